/*
 * Renders advertisement items (type "4") with news style 1 as a common ad row showing a cover
 * image and a title. The sibling ad delegates accept the same type with styles 0 and 2, so
 * matching depends on both fields.
 */
package com.elledor.webtv.commonlib.item.fuquan;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @describe 广告普通样式（新闻类型为4）
 */
public class ItemFuQuanAdvCommon implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemFuQuanAdvCommon(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_adv_common;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // An ad whose style is not 0, 1 or 2 matches none of the three ad delegates shown.
        return ("4".equals(item.getType()) && item.getNewsStyle() == 1);
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        RoundedImageView roundedImageView = (RoundedImageView) holder.getView(R.id.cover);
        // The placeholder and error drawables are the same default cover, so a missing or broken
        // URL still leaves an image in the slot.
        Glide.with(context).load(globalNewsBean.getCover()).apply(new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)).into(roundedImageView);
        holder.setText(R.id.title, globalNewsBean.getTitle());
    }
}
