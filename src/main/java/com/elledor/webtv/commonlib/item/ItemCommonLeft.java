/*
 * Binds a type "1" news item that has a picture and style 0 or 1 into a row with a single image on
 * the left, as one delegate of a multi-type RecyclerView adapter. The adapter calls isForViewType
 * to pick this delegate, getItemViewLayoutId to inflate the row, and then convert on every bind.
 * convert greys the title when the item's id is a key in the read history. It shows the read and
 * comment counts only when they reach thresholds read from CommonUtils. It also loads the cover
 * through Glide and switches the source label and the original tag on or off.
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

/**
 * 单张图片，图片在左
 */

public class ItemCommonLeft implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Supplies colour resources and scopes the Glide requests made in convert.
     */
    private Context context;

    public ItemCommonLeft(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Styles 0 and 1 both come here; style 2 goes to ItemCommonRight and style 4 to
        // ItemCommonThreePics, and both of those also need type "1" and a picture.
        return "1".equals(item.getType()) && (item.getNewsStyle() == 1 || item.getNewsStyle() == 0) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        //标题阅读记录控制
        ImageView news_item_news_type = holder.getView(R.id.video_tag_icon);
        // The type icon in this layout is hidden for every item this delegate binds.
        news_item_news_type.setVisibility(View.GONE);
        TextView textView = holder.getView(R.id.title);
        textView.setText(bean.getTitle());
        // Reset to the unread colour before the history check, because a recycled holder may still
        // be grey from an item bound earlier.
        textView.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        if (CommonUtils.getInstance().hasHistory()) {//有历史记录
            if (Hawk.contains("readHistory")) {//存在
                Map<String, String> map = CommonUtils.getInstance().getReadHistory();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Only the map keys are compared, never the values; getNewsId() is
                    // dereferenced, so the item must carry a non-null id once history exists.
                    if (bean.getNewsId().equals(entry.getKey())) {//如果记录有咱们id，说明已读
                        textView.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                        break;
                    }
                }
            }
        }
        //阅读量
        TextView text_scan = holder.getView(R.id.scan);
        try {
            // The threshold comes in as a string. Example: "100" with 250 reads shows
            // formatCount("250") plus the read suffix, 50 reads hides the count, "0" hides it for
            // every item, and a non-number throws and goes to the catch.
            int minPlay = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (minPlay == 0) {//恒不显示
                text_scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getScanNum() + "")) {
                    text_scan.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= minPlay) {//大于则显示
                        text_scan.setText(StringUtils.formatCount(bean.getScanNum() + "") + "阅");
                        text_scan.setVisibility(View.VISIBLE);
                    } else {//否则消除
                        text_scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or formatting leaves the count hidden rather than showing
            // stale text from a recycled row.
            text_scan.setVisibility(View.GONE);
        }

        RoundedImageView imageView = holder.getView(R.id.cover);
        // The cover value passes through ImageUrlUtils before loading, and the placeholder and
        // error image are both the normal-size default.
        Glide.with(context)
                .load(ImageUrlUtils.getInstance().getImageUrl(bean.getCover()))
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default))
                .into(imageView);
        TextView text_gather = holder.getView(R.id.gather_txt);
        // Visibility is set on both branches so a recycled row never keeps an old source label.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            text_gather.setVisibility(View.VISIBLE);
            text_gather.setText(bean.getOrigin());
        } else {
            text_gather.setVisibility(View.GONE);
        }
        TextView text_comment = holder.getView(R.id.comment);
        try {
            // Same rules as the read count: zero or an unparsable value hides it, otherwise it
            // shows when the count is at least the threshold, with the comment suffix.
            int minComment = Integer.parseInt(CommonUtils.getInstance().getCommentNum());
            if (minComment == 0) {
                text_comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getCommentNum() + "")) {
                    text_comment.setVisibility(View.GONE);
                } else {
                    if (bean.getCommentNum() >= minComment) {
                        text_comment.setText(StringUtils.formatCount(bean.getCommentNum() + "") + "评");
                        text_comment.setVisibility(View.VISIBLE);
                    } else {
                        text_comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            text_comment.setVisibility(View.GONE);
        }
        // The tag shows only when the original field is exactly "1"; null, empty or any other
        // value hides it.
        boolean borigin = StringUtils.isNotEmpty(bean.getOriginal()) && bean.getOriginal().equals("1");
        holder.setVisible(R.id.origin_tag, borigin);
    }

}
