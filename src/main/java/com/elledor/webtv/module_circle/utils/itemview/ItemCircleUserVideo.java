/*
 * Binds video posts (type 3) on the row layout shared with the text and picture delegates. Each
 * bind first settles the date header by comparing the row's day with the previous entry in items.
 * It then loads the video thumbnail with rounded corners, shows the video badge, hides the picture
 * count and sets the text.
 */
package com.elledor.webtv.module_circle.utils.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.module_circle.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ItemCircleUserVideo implements ItemViewDelegate<CircleHomeBean> {
    private Context context;
    /**
     * Must match the adapter's list, since the date check reads the entry one position above.
     */
    private final List<CircleHomeBean> items;

    public ItemCircleUserVideo(Context context, List<CircleHomeBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.circle_item_circle_user;
    }

    @Override
    public boolean isForViewType(CircleHomeBean item, int position) {
        // Type 3 selects this delegate.
        return item.getType() == 3;
    }

    @Override
    public void convert(ViewHolder holder, CircleHomeBean item, int position) {
        TextView date = holder.getView(R.id.date);
        // The first row always shows its date; later rows only when the day changes, otherwise
        // INVISIBLE so the space stays.
        if (position == 0) {
            date.setVisibility(View.VISIBLE);
            String dateTip = DateUtils.formatMonthDayOrLabel(item.getGmtCreate());
            SpanUtils contentUtils = new SpanUtils(context);
            // "A|B" renders B bold at 25 followed by A bold at 14; a label without "|" is bold at
            // 20.
            if (dateTip.contains("|")) {
                contentUtils.append(dateTip.substring(dateTip.indexOf("|") + 1)).setBold().setFontSize(25, true).append(dateTip.substring(0, dateTip.indexOf("|"))).setBold().setFontSize(14, true);
            } else {
                contentUtils.append(dateTip).setFontSize(20, true).setBold();
            }
            date.setText(contentUtils.create());
        } else {
            if (DateUtils.isSameDate(item.getGmtCreate(), items.get(position - 1).getGmtCreate())) {
                date.setVisibility(View.INVISIBLE);
            } else {
                date.setVisibility(View.VISIBLE);
                String dateTip = DateUtils.formatMonthDayOrLabel(item.getGmtCreate());
                SpanUtils contentUtils = new SpanUtils(context);
                if (dateTip.contains("|")) {
                    contentUtils.append(dateTip.substring(dateTip.indexOf("|") + 1)).setBold().setFontSize(25, true).append(dateTip.substring(0, dateTip.indexOf("|"))).setBold().setFontSize(14, true);
                } else {
                    contentUtils.append(dateTip).setFontSize(20, true).setBold();
                }
                date.setText(contentUtils.create());
            }
        }

        ImageView cover = holder.getView(R.id.cover);
        // Loads the video thumbnail rather than a preview image, with the default cover as
        // placeholder and error image and a GlideRoundTransform of 4 applied to the result.
        Glide.with(context)
                .load(item.getVideoThumb())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)
                        .transform(new GlideRoundTransform(4)))
                .into(cover);
        ImageView videoTag = holder.getView(R.id.video_tag);
        // Shown on each bind; the picture delegate hides this badge on the same layout.
        videoTag.setVisibility(View.VISIBLE);

        TextView pictureNum = holder.getView(R.id.picture_num);
        // Video posts carry no picture count, but the label keeps its space.
        pictureNum.setVisibility(View.INVISIBLE);

        TextView content = holder.getView(R.id.content);
        content.setText(item.getContent());
    }
}
