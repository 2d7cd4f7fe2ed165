/*
 * Binds a type-1 (text-only) circle post into the same item_circle_user layout the picture and
 * video delegates use. The date-header logic is identical: row 0 always shows it, and later rows
 * hide it when they share a creation day with the previous entry in mDataList. The cover block,
 * video badge and picture count are all hidden, so only the content text shows, drawn on its own
 * background.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ItemCircleUserTxt implements ItemViewDelegate<CircleHomeBean> {

    private Context context;
    /**
     * The adapter's data list; it must match the rendered order so that position - 1 is the row
     * above.
     */
    private final List<CircleHomeBean> mDataList;

    public ItemCircleUserTxt(Context context, List<CircleHomeBean> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Type 1 is the text-only case among the three delegates in this package.
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean dbean, int position) {
        TextView mDateStartTextView = holder.getView(R.id.date);
        // INVISIBLE rather than GONE keeps the header's space, so same-day rows stay aligned with
        // the rows that show a date.
        if (position != 0) {
            String upDate = mDataList.get(position - 1).getGmtCreate();
            String currentDate = dbean.getGmtCreate();
            if (DateUtils.isSameDay(currentDate, upDate)) {
                mDateStartTextView.setVisibility(View.INVISIBLE);
            } else {
                mDateStartTextView.setVisibility(View.VISIBLE);
                String date = DateUtils.circleUcenterTime(dbean.getGmtCreate());
                SpanUtils spanUtils = new SpanUtils(context);
                // With a "|", the text after it is drawn at size 25 and the text before it at size
                // 14, in that order; otherwise the whole date uses size 20.
                if (date.contains("|")) {
                    spanUtils.append(date.substring(date.indexOf("|") + 1)).setBold().setFontSize(25, true).append(date.substring(0, date.indexOf("|"))).setBold().setFontSize(14, true);
                } else {
                    spanUtils.append(date).setFontSize(20, true).setBold();
                }
                mDateStartTextView.setText(spanUtils.create());
            }
        } else {
            mDateStartTextView.setVisibility(View.VISIBLE);
            String date = DateUtils.circleUcenterTime(dbean.getGmtCreate());
            SpanUtils spanUtils = new SpanUtils(context);
            if (date.contains("|")) {
                spanUtils.append(date.substring(date.indexOf("|") + 1)).setBold().setFontSize(25, true).append(date.substring(0, date.indexOf("|"))).setBold().setFontSize(14, true);
            } else {
                spanUtils.append(date).setFontSize(20, true).setBold();
            }
            mDateStartTextView.setText(spanUtils.create());
        }
        // Text posts have no image, so the whole cover container is removed from layout with GONE.
        RelativeLayout coverRelativeLayout = holder.getView(R.id.cover_layout);
        coverRelativeLayout.setVisibility(View.GONE);
        ImageView videoTag = holder.getView(R.id.video_tag);
        videoTag.setVisibility(View.GONE);
        TextView oneImgTextView = holder.getView(R.id.picture_num);
        oneImgTextView.setVisibility(View.INVISIBLE);
        TextView content = holder.getView(R.id.content);
        content.setText(dbean.getContent());
        // Only text posts give the content this background; the padding values are in pixels (left
        // 10, top 15, right 4, bottom 10) and keep the text off the background's edges.
        content.setBackgroundResource(R.drawable.circle_txt_bg);
        content.setPadding(10, 15, 4, 10);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_user;
    }
}
