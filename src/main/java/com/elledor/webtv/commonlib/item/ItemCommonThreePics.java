/*
 * Binds a type "1" news item that has a picture and style 4 into a row with a title over three
 * images, as a delegate of a multi-type RecyclerView adapter. convert greys the title for ids
 * found in the read history. It shows the read and comment counts only when they reach thresholds
 * from CommonUtils, and loads each of three pictures separately. A missing picture leaves its slot
 * blank but keeps its space, so the other two stay in place. The source label and the original tag
 * are toggled on each bind as in the single-image rows.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

/**
 * 三张图片
 */

public class ItemCommonThreePics implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Used for colour resources and as the scope of all three Glide loads.
     */
    private Context context;

    public ItemCommonThreePics(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only style 4 matches, and the item must still report a picture even though each of the
        // three URLs is checked again in convert.
        return "1".equals(item.getType()) && item.getNewsStyle() == 4 && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView textView = holder.getView(R.id.title);
        textView.setText(bean.getTitle());
        // Reset first, because a recycled holder may still show the grey read colour.
        textView.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        if (CommonUtils.getInstance().hasHistory()) {//有历史记录
            if (Hawk.contains("readHistory")) {//存在
                Map<String, String> map = CommonUtils.getInstance().getReadHistory();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Any key equal to this news id marks it read; the loop stops at the first
                    // match.
                    if (bean.getNewsId().equals(entry.getKey())) {//如果记录有咱们id，说明已读
                        textView.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                        break;
                    }
                }
            }
        }
        //阅读量
        TextView text_scan =  holder.getView(R.id.scan);
        try {
            // Example: threshold "1000" with 1200 reads shows formatCount("1200") plus the read
            // suffix, 900 reads hides it, "0" hides it always, and a non-numeric value throws into
            // the catch.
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
            // A failed parse or format hides the count rather than leaving old text.
            text_scan.setVisibility(View.GONE);
        }

        RoundedImageView imageView1 =  holder.getView(R.id.cover_one);
        RoundedImageView imageView2 =  holder.getView(R.id.cover_two);
        RoundedImageView imageView3 =  holder.getView(R.id.cover_three);
        // One options object serves all three loads, with the large default as both placeholder
        // and error image.
        RequestOptions myOptions = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default);
        // INVISIBLE rather than GONE keeps the empty slot's width, so the remaining images do not
        // shift or stretch. Setting VISIBLE on the other branch undoes this for a recycled row.
        if (StringUtils.isEmpty(bean.getPictureOne())) {
            imageView1.setVisibility(View.INVISIBLE);
        } else {
            imageView1.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ImageUrlUtils.getInstance().getImageUrl(bean.getPictureOne()))
                    .apply(myOptions)
                    .into(imageView1);
        }
        // The second slot follows the same rule independently, so any combination of the three
        // pictures can be blank.
        if (StringUtils.isEmpty(bean.getPictureTwo())) {
            imageView2.setVisibility(View.INVISIBLE);
        } else {
            imageView2.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ImageUrlUtils.getInstance().getImageUrl(bean.getPictureTwo()))
                    .apply(myOptions)
                    .into(imageView2);
        }
        // The third slot is handled the same way; every non-empty value goes through ImageUrlUtils
        // before loading.
        if (StringUtils.isEmpty(bean.getPictureThree())) {
            imageView3.setVisibility(View.INVISIBLE);
        } else {
            imageView3.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ImageUrlUtils.getInstance().getImageUrl(bean.getPictureThree()))
                    .apply(myOptions)
                    .into(imageView3);
        }
        TextView text_gather =  holder.getView(R.id.gather_txt);
        // The source label shows only when non-empty, and is hidden otherwise.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            text_gather.setVisibility(View.VISIBLE);
            text_gather.setText(bean.getOrigin());
        } else {
            text_gather.setVisibility(View.GONE);
        }
        TextView text_comment =  holder.getView(R.id.comment);
        try {
            // The comment count is shown with its suffix only when the threshold is non-zero,
            // parses, and the count reaches it; every other case hides it.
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
        // The original tag is visible only when the field equals "1".
        boolean borigin = StringUtils.isNotEmpty(bean.getOriginal()) && bean.getOriginal().equals("1");
        holder.setVisible(R.id.origin_tag, borigin);
    }

}
