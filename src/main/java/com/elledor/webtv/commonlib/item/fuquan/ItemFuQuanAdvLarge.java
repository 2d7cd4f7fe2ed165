/*
 * Renders advertisement items (type "4") with news style 0 as a large-image ad row, binding a
 * cover and a title into its own layout. Styles 1 and 2 of the same type go to the common and
 * group ad delegates instead.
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
 * @describe 广告大图（新闻类型为4）
 */
public class ItemFuQuanAdvLarge implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemFuQuanAdvLarge(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_adv_large;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 0 is the value this delegate claims; any ad with a different style goes to another
        // delegate or to none at all.
        return ("4".equals(item.getType()) && item.getNewsStyle() == 0);
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        RoundedImageView roundedImageView = (RoundedImageView) holder.getView(R.id.cover);
        // Glide shows the default cover both before loading finishes and when the load fails.
        Glide.with(context).load(globalNewsBean.getCover()).apply(new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)).into(roundedImageView);
        holder.setText(R.id.title, globalNewsBean.getTitle());
    }
}
