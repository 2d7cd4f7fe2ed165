/*
 * Shows a voice clip control that inflates its own layout of an animation image, a play or stop
 * icon and a duration label, and switches between a playing look and an idle look. start() and
 * reset() each set both images and then start the AnimationDrawable that the new animation image
 * resource produces, so both of those drawables must be animation lists or the cast throws
 * ClassCastException; setContent only changes the label.
 */
package com.elledor.webtv.commonlib.utils.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elledor.webtv.commonlib.R;

/**
 * 爆料录音播放按钮
 */

public class ScoopButton extends RelativeLayout {
    private View view;

    //录音播放动画
    private ImageView mAnimaView;

    //播放按钮
    private ImageView mPlayerBtn;

    //时长
    private TextView mPlayerDuration;

    /**
     * Refers to the drawable from the latest start() or reset() call; the next call replaces it
     * without stopping it first.
     */
    AnimationDrawable animationDrawable;

    public ScoopButton(Context context) {
        super(context);
        initView(context);
    }

    public ScoopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoopButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the layout's children are added to this view and the returned
        // view is this view itself, so the lookups below search those children.
        view = LayoutInflater.from(context).inflate(R.layout.view_scoop_btn, this, true);
        mAnimaView = (ImageView) view.findViewById(R.id.scoop_radio_anima);

        mPlayerBtn = (ImageView) view.findViewById(R.id.radio_player_state);
        mPlayerDuration = (TextView) view.findViewById(R.id.radio_duration);
    }

    // 开始播放声音
    public void start() {
        mPlayerBtn.setImageResource(R.drawable.radio_player_stop);
        mAnimaView.setImageResource(R.drawable.scoop_voice_start);
        animationDrawable = (AnimationDrawable) mAnimaView.getDrawable();
        animationDrawable.start();
    }

    // 停止播放声音
    public void reset() {
        mPlayerBtn.setImageResource(R.drawable.radio_player_btn);
        mAnimaView.setImageResource(R.drawable.scoop_voice_end);
        animationDrawable = (AnimationDrawable) mAnimaView.getDrawable();
        animationDrawable.start();
    }

    public void setContent(String duration) {
        mPlayerDuration.setText(duration);
    }
}
