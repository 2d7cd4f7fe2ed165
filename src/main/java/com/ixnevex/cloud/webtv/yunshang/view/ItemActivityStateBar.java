/*
 * Status bar for an activity list item. It inflates its layout into itself and caches the child
 * views once at construction. isOffLine then writes the follow count and end time, and switches
 * the icon and colours between an ended look and an ongoing look. isOffLine returns the same
 * instance, so a caller can chain it straight after creating the bar.
 */
package com.ixnevex.cloud.webtv.yunshang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * 活动item状态栏组件，用于初始化状态数据
 */
public class ItemActivityStateBar extends RelativeLayout {

    /**
     * Holds the result of inflate with attachToRoot true, which is the root passed in (this bar),
     * so the lookups below search the bar's own inflated children.
     */
    View view;
    ImageView activityIsContinueIv;
    TextView activityFollowNumTv;
    TextView activityFollowWordTv;
    TextView activityFinishTime;
    TextView activityFinishTimeWord;

    public ItemActivityStateBar(Context context) {
        super(context);
        init(context);
    }

    public ItemActivityStateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemActivityStateBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so the child references are set however the bar is
     * created, whether from code or from XML.
     */
    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.include_activity_statebar, this, true);

        activityIsContinueIv = (ImageView) view.findViewById(R.id.activity_isContinue_iv);
        activityFollowNumTv = (TextView) view.findViewById(R.id.activity_followNum_tv);
        activityFollowWordTv = (TextView) view.findViewById(R.id.activity_followWord_tv);
        activityFinishTime = (TextView) view.findViewById(R.id.activity_finishTime);
        activityFinishTimeWord = (TextView) view.findViewById(R.id.activity_finishTimeWord);
    }

    /**
     * 初始化数据
     * @param follow 关注数
     * @param time 结束时间
     * @param offLine 是否已结束
     * @return 初始化后的组件
     */
    public ItemActivityStateBar isOffLine(String follow, String time, boolean offLine) {
        // Both branches write the same follow and time text. Only the icon and the colours of the
        // two follow views differ: both are grey when the activity has ended, and base and black
        // while it is ongoing.
        if (offLine) {//已结束
            activityIsContinueIv.setImageResource(R.drawable.activity_off_icon);
            activityFollowNumTv.setText(follow);
            activityFollowNumTv.setTextColor(getResources().getColor(R.color.global_gray_lv2));
            activityFollowWordTv.setTextColor(getResources().getColor(R.color.global_gray_lv2));
            activityFinishTime.setText(time);
        } else {//未结束
            activityIsContinueIv.setImageResource(R.drawable.activity_on_icon);
            activityFollowNumTv.setText(follow);
            activityFollowNumTv.setTextColor(getResources().getColor(R.color.global_base));
            activityFollowWordTv.setTextColor(getResources().getColor(R.color.global_black_lv1));
            activityFinishTime.setText(time);
        }

        return this;
    }

}
