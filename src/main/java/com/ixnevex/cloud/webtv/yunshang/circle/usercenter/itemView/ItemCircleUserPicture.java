/*
 * Binds a type-2 (picture) circle post into the shared item_circle_user layout for a multi-type
 * RecyclerView adapter. It fills a date header, a cover loaded by Glide from the preview URL, a
 * picture count and the post text. The header appears only when this post's creation day differs
 * from the previous entry in mDatalist. That list must therefore be the same list, in the same
 * order, that the adapter renders, or position - 1 will point at the wrong row.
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ItemCircleUserPicture implements ItemViewDelegate<CircleHomeBean> {

    private Context context;
    /**
     * The adapter's own data list, read only to find the row above the current position for the
     * same-day check.
     */
    private final List<CircleHomeBean> mDatalist;

    public ItemCircleUserPicture(Context context, List<CircleHomeBean> mDataList) {
        this.context = context;
        mDatalist = mDataList;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Type 2 selects this delegate, while the text and video delegates in this package take
        // types 1 and 3.
        return item.getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean dbean, int position) {
        TextView mDateStartTextView = holder.getView(R.id.date);
        // Row 0 has nothing above it, so it always shows the header; later rows hide it with
        // INVISIBLE, which keeps its space, when the row above was created on the same day.
        if (position != 0) {
            String upDate = mDatalist.get(position - 1).getGmtCreate();
            String currentDate = dbean.getGmtCreate();
            if (DateUtils.isSameDay(currentDate, upDate)) {
                mDateStartTextView.setVisibility(View.INVISIBLE);
            } else {
                mDateStartTextView.setVisibility(View.VISIBLE);
                String date = DateUtils.circleUcenterTime(dbean.getGmtCreate());
                SpanUtils spanUtils = new SpanUtils(context);
                // A "|" in the formatted date splits it: the part after the bar is written first
                // at size 25 and the part before it follows at size 14, so "A|B" renders as a
                // large "B" and then a small "A"; without a bar the whole string is size 20.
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
        // The same drawable is used as placeholder and error image, so a slow, missing or failed
        // preview still shows the default cover.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default);
        Glide.with(context).load(dbean.getPreview()).apply(options).into(cover);
        ImageView videoTag = holder.getView(R.id.video_tag);
        // The shared layout carries a video badge, which picture posts keep hidden.
        videoTag.setVisibility(View.GONE);
        TextView oneImgTextView = holder.getView(R.id.picture_num);
        // A null or empty picture list hides the count; three pictures, for example, show "共3张".
        if (dbean.getPicList() != null && dbean.getPicList().size() > 0) {
            oneImgTextView.setVisibility(View.VISIBLE);
            oneImgTextView.setText("共" + dbean.getPicList().size() + "张");
        } else {
            oneImgTextView.setVisibility(View.INVISIBLE);
        }
        TextView content = holder.getView(R.id.content);
        content.setText(dbean.getContent());
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_circle_user;
    }
}
