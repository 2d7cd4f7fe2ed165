/*
 * Renders advertisement items (type "4") with news style 2 as a group-image ad row. It binds only
 * a single cover and a title, exactly as the style 0 and style 1 ad delegates do, so the
 * difference between them lies in the inflated layout.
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
 * @describe 广告组图（新闻类型为4）
 */
public class ItemFuQuanAdvGroup implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemFuQuanAdvGroup(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_adv_group;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Both the type and the style must match; style 2 keeps this delegate apart from the large
        // (0) and common (1) ad rows.
        return ("4".equals(item.getType()) && item.getNewsStyle() == 2);
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        RoundedImageView roundedImageView = (RoundedImageView) holder.getView(R.id.cover);
        // A failed or empty cover URL falls back to the default cover drawable, the same as while
        // the image is loading.
        Glide.with(context).load(globalNewsBean.getCover()).apply(new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)).into(roundedImageView);
        holder.setText(R.id.title, globalNewsBean.getTitle());
    }
}
