/*
 * Binds type "10" news items that report a picture into a left-image row. The row shows the title,
 * greyed when read, plus origin text and a read count and a comment count. Each count is gated by
 * its own numeric threshold from CommonUtils. The cover is loaded through ImageUrlUtils and Glide.
 * Both count sections follow one pattern: parse the threshold, hide on 0, show when the item's
 * count is at or above it, and hide on any exception.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

public class ItemCatchNews implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemCatchNews(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Both conditions must hold, so a type "10" item with hasPicture false returns false here.
        if ("10".equals(item.getType()) && item.isHasPicture()) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        ImageView video_tag_icon = (ImageView) holder.getView(R.id.video_tag_icon);
        // Hidden on every bind, so this row type never shows the icon the layout contains.
        video_tag_icon.setVisibility(View.GONE);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(item.getTitle());
        // Reset before the history check because holders are reused; otherwise a recycled row
        // keeps the grey read color.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        if (CommonUtils.getInstance().hasHistory()) {
            boolean isHistory = Hawk.contains("readHistory");
            if (isHistory) {
                for (Map.Entry<String, String> readHistory : CommonUtils.getInstance().getReadHistory().entrySet()) {
                    String newId = readHistory.getKey();
                    // The first history key equal to this news id greys the title and ends the
                    // loop.
                    if (item.getNewsId().equals(newId)) {
                        title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                        break;
                    }

                }
            }
        }

        TextView commonPic = (TextView) holder.getView(R.id.gather_txt);
        // Shown only when the origin is non-empty; otherwise set to GONE so it takes no space,
        // which also clears a reused row.
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            commonPic.setVisibility(View.VISIBLE);
            commonPic.setText(item.getOrigin());
        } else {
            commonPic.setVisibility(View.GONE);
        }

        TextView scanText = (TextView) holder.getView(R.id.scan);
        try {
            // A non-numeric threshold string throws here and the catch hides the read count; a
            // threshold of 0 hides it on purpose.
            int minPlay = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (minPlay == 0) {
                scanText.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getScanNum() + "")) {
                    scanText.setVisibility(View.GONE);
                } else if (item.getScanNum() >= minPlay) {
                    scanText.setText(StringUtils.formatCount(item.getScanNum() + "") + "阅");
                    scanText.setVisibility(View.VISIBLE);

                } else {
                    scanText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure hides the count so stale text from a reused row is not left visible.
            scanText.setVisibility(View.GONE);
        }

        TextView commentText = (TextView) holder.getView(R.id.comment);
        try {
            // The comment threshold comes from getCommentNum, separate from the read threshold, so
            // either count can be turned off alone by setting its threshold to 0.
            int cmmNum = Integer.parseInt(CommonUtils.getInstance().getCommentNum());
            if (cmmNum == 0) {
                commentText.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(item.getCommentNum() + "")) {
                    commentText.setVisibility(View.GONE);
                } else if (item.getCommentNum() >= cmmNum) {
                    commentText.setText(StringUtils.formatCount(item.getCommentNum() + "") + "评");
                    commentText.setVisibility(View.VISIBLE);
                } else {
                    commentText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Parsing or formatting errors hide the comment count rather than throwing out of the
            // bind.
            commentText.setVisibility(View.GONE);
        }

        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        // The cover string is rewritten by ImageUrlUtils.getImageUrl before loading, with the
        // large default drawable in both placeholder arguments.
        Glide.with(context).load(ImageUrlUtils.getInstance().getImageUrl(item.getCover())).apply(GlideOptionsUtils.getInstance()
                .createPlaceholderOptions(R.drawable.cover_large_default,
                        R.drawable.cover_large_default)).into(cover);
    }
}
