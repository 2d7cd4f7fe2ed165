/*
 * Binds one row of the news list for items whose type is "11", "12" or "13" and whose newsStyle is
 * 1, acting as a delegate that a multi-type RecyclerView adapter consults. The adapter calls
 * isForViewType to choose this delegate, inflates the layout named by getItemViewLayoutId, then
 * calls convert on each bind. convert sets the title and its read-history color, hides the video
 * mark, loads the cover through ImageUrlUtils with Glide and writes the type label.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

/**
 * 新闻列表的item, newsStyle=1
 * type 11 镇街 12 行局 13 专题
 */

public class ItemUnion implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Used for color resources and as the Glide request owner on every convert call.
     */
    private Context context;

    public ItemUnion(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_union;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Both the type and newsStyle must match, and the same three types with newsStyle 2 or 3
        // go to ItemUnionLarge and ItemUnionPic instead; the "11".equals(...) form returns false
        // for a null type rather than throwing.
        return ("11".equals(item.getType()) || "12".equals(item.getType()) || "13".equals(item.getType())) && item.getNewsStyle() == 1;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //已读历史
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        // The title is reset to black first because the holder may be reused. It turns gray only
        // when there is history, Hawk.contains("readHistory") holds, and the news id is a key in the
        // read-history map.
        if (CommonUtils.getInstance().hasHistory() && Hawk.contains("readHistory")) {
            // The loop compares each key of the map with the news id and stops at the first match;
            // the map's values are never read.
            Map<String, String> readHistory = CommonUtils.getInstance().getReadHistory();
            for (Map.Entry<String, String> entry : readHistory.entrySet()) {
                if (bean.getNewsId().equals(entry.getKey())) {
                    title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                    break;
                }
            }
        }
        ImageView videoTag = holder.getView(R.id.video_tag);
        // Set to GONE on every bind, so a recycled view never keeps a visible video mark from an
        // earlier item.
        videoTag.setVisibility(View.GONE);

        RoundedImageView cover = holder.getView(R.id.cover);
        Glide.with(context).load(ImageUrlUtils.getInstance().getImageUrl(bean.getCover()))
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
        TextView tag = holder.getView(R.id.tag);
        // A String switch throws NullPointerException on a null type; since isForViewType admits
        // only "11", "12" and "13", the default branch is reached only when convert runs for an
        // item this delegate did not claim.
        switch (bean.getType()) {
            case "11":
                tag.setText("镇街");
                break;
            case "12":
                tag.setText("行局");
                break;
            case "13":
                tag.setText("专题");
                // Only type "13" changes the tag color; the other branches set text alone.
                tag.setTextColor(context.getResources().getColor(R.color.tag_red));
                break;
            default:
                tag.setText("未知");
                break;
        }
    }
}
