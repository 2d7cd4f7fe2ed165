/*
 * Binds the large-image news row for items of type "11", "12" or "13" with newsStyle 2, under the
 * same adapter delegate contract as ItemUnion: isForViewType picks it, getItemViewLayoutId names
 * the layout and convert fills it. convert resets the title to black and grays it from the
 * read-history map, hides the video mark, loads the cover with Glide and labels the type, turning
 * the "13" label red.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

/**
 * 新闻列表的大图item, newsStyle=2
 * type 11 镇街 12 行局 13 专题
 */

public class ItemUnionLarge implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Supplies color resources and the Glide request owner for convert.
     */
    private Context context;

    public ItemUnionLarge(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_union_large;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // newsStyle 2 separates this row from ItemUnion (1) and ItemUnionPic (3), which accept the
        // same three types, so at most one of the three claims an item.
        return ("11".equals(item.getType()) || "12".equals(item.getType()) || "13".equals(item.getType())) && item.getNewsStyle() == 2;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //已读历史
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        // Gray only when the history flag is set, Hawk holds "readHistory", and some key of the
        // map equals this item's news id; the black color set just above clears any gray left by a
        // reused holder.
        if (CommonUtils.getInstance().hasHistory() && Hawk.contains("readHistory")) {
            Map<String, String> readHistory = CommonUtils.getInstance().getReadHistory();
            for (Map.Entry<String, String> entry : readHistory.entrySet()) {
                if (bean.getNewsId().equals(entry.getKey())) {
                    title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                    break;
                }
            }
        }
        ImageView videoTag = holder.getView(R.id.video_tag);
        // Hidden on every bind so a recycled row shows no video mark.
        videoTag.setVisibility(View.GONE);

        RoundedImageView cover = holder.getView(R.id.cover);
        // Loads the raw cover URL without passing it through ImageUrlUtils, unlike ItemUnion.
        // Placeholder and error images are set by the placeholder and error options.
        Glide.with(context).load(bean.getCover())
                .apply(new RequestOptions().error(R.drawable.cover_error_large_default).placeholder(R.drawable.cover_error_large_default))
                .into(cover);
        TextView tag = holder.getView(R.id.tag);
        // Type "13" also sets the tag red, while "11" and "12" set only the text.
        switch (bean.getType()) {
            case "11":
                tag.setText("镇街");
                break;
            case "12":
                tag.setText("行局");
                break;
            case "13":
                tag.setText("专题");
                tag.setTextColor(context.getResources().getColor(R.color.tag_red));
                break;
            default:
                tag.setText("未知");
                break;
        }
    }
}
