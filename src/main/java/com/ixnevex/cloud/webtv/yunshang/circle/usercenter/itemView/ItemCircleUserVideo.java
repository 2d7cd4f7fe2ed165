/*
 * Binds a type-3 (video) circle post into the shared item_circle_user layout. It shows the same
 * per-day date header as the picture and text delegates, loads the video thumbnail into the cover
 * with rounded corners, and shows the video badge. The header check reads the previous entry of
 * mDataList, so that list must be the adapter's rendered list in display order.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ItemCircleUserVideo implements ItemViewDelegate<CircleHomeBean> {

    private Context context;
    /**
     * Shared with the adapter and read only to fetch the entry at position - 1.
     */
    private final List<CircleHomeBean> mDataList;

    public ItemCircleUserVideo(Context context, List<CircleHomeBean> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Type 3 routes video posts here.
        return item.getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean dbean, int position) {
        TextView mDateStartTextView = holder.getView(R.id.date);
        // Row 0 always shows its date; any other row hides it when isSameDay matches the previous
        // row's creation time.
        if (position != 0) {
            String upDate = mDataList.get(position - 1).getGmtCreate();
            String currentDate = dbean.getGmtCreate();
            if (DateUtils.isSameDay(currentDate, upDate)) {
                mDateStartTextView.setVisibility(View.INVISIBLE);
            } else {
                mDateStartTextView.setVisibility(View.VISIBLE);
                String date = DateUtils.circleUcenterTime(dbean.getGmtCreate());
                SpanUtils spanUtils = new SpanUtils(context);
                // A "|" splits the date: the part after it goes first at size 25 and the part
                // before it second at size 14; with no "|" the date is one size-20 run.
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
        ImageView cover = holder.getView(R.id.cover);
        // Unlike the picture delegate, the cover here also gets a GlideRoundTransform(4), and the
        // default cover is used both while loading and on failure.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .transform(new GlideRoundTransform(4));
        // The image comes from the video thumbnail field, not the preview field the picture
        // delegate uses.
        Glide.with(context).load(dbean.getVideoThumb()).apply(options).into(cover);
        ImageView videoTag = holder.getView(R.id.video_tag);
        // This delegate makes the video badge visible, marking the row as a video in the shared
        // layout.
        videoTag.setVisibility(View.VISIBLE);
        TextView oneImgTextView = holder.getView(R.id.picture_num);
        oneImgTextView.setVisibility(View.INVISIBLE);
        TextView content = holder.getView(R.id.content);
        content.setText(dbean.getContent());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_user;
    }
}
