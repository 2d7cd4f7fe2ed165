/*
 * Binds the picture-only news row for items of type "11", "12" or "13" with newsStyle 3:
 * isForViewType selects it, and convert only loads the cover into the cover view with Glide using
 * the shared placeholder options, with no title, read history or tag.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 纯图片, newsStyle=3
 * type 11 镇街 12 行局 13 专题
 */
public class ItemUnionPic implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemUnionPic(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_union_pic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // newsStyle 3 keeps this apart from ItemUnion (1) and ItemUnionLarge (2) for the same
        // types.
        return ("11".equals(item.getType()) || "12".equals(item.getType()) || "13".equals(item.getType())) && item.getNewsStyle() == 3;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        ImageView cover = holder.getView(R.id.cover);

        // The cover URL goes to Glide as given, not through ImageUrlUtils as in ItemUnion.
        Glide.with(context).load(bean.getCover())
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);
    }
}
