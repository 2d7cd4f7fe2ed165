/*
 * Renders a single goods row for items whose ppzc list is null or empty, the complement of
 * GoodsItemDelagate's test. The is_tmall value picks the form: 3 is an advert row that shows the
 * subtitle in place of the original price, hides the coupon price and sales volume, and reports
 * itself through TagGoodsLisenter on each bind. Any other value gives an ordinary goods row.
 * is_tmall also chooses the icon drawn left of the title, and the cover is loaded with Glide in
 * every case.
 */
package com.elledor.module_home.coupon.selected.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.module_home.R;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 精选页面商品样式
 */

public class TagGoodsDelagate implements ItemViewDelegate<ShopDetailsBean> {
    private final Context context;
    /**
     * Receives the bound row view and its item whenever an advert row is bound; it is called
     * without a null check, so the constructor needs a non-null listener.
     */
    private final TagGoodsLisenter mTagLisenter;

    public interface TagGoodsLisenter {
        void onAdvShow(View view, ShopDetailsBean bean);
    }

    public TagGoodsDelagate(Context context, TagGoodsLisenter lisenter) {
        this.context = context;
        this.mTagLisenter = lisenter;
    }

    @Override
    public boolean isForViewType(ShopDetailsBean item, int position) {
        // An item with no ppzc entries lands here, so between this test and GoodsItemDelagate's
        // each item matches exactly one.
        return null == item.getPpzc() || item.getPpzc().size() == 0;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_album_shop;
    }

    @Override
    public void convert(ViewHolder holder, ShopDetailsBean shopDetailsBean, int position) {
        ImageView shopCover = holder.getView(R.id.shop_cover);
        //一般商品
        if (shopDetailsBean.getIs_tmall() != 3) {
            holder.setText(R.id.shop_name, shopDetailsBean.getTitle());
            holder.setText(R.id.yuan_pre, "原价 ￥" + shopDetailsBean.getPrice_pre());
            holder.setText(R.id.zk_pre, "券后 ￥" + shopDetailsBean.getPrice_behind());
            // Visibility is set back to true here because a recycled holder may last have shown an
            // advert, which hid these two views.
            holder.setVisible(R.id.zk_pre, true);
            holder.setVisible(R.id.goods_volume, true);
            holder.setText(R.id.goods_volume, "销量" + shopDetailsBean.getVolume());
        } else {//广告
            holder.setText(R.id.shop_name, shopDetailsBean.getTitle());
            holder.setText(R.id.yuan_pre, shopDetailsBean.getSubtitle());
            holder.setVisible(R.id.zk_pre, false);
            holder.setVisible(R.id.goods_volume, false);
        }
        Glide.with(context)
                .load(shopDetailsBean.getCover())
                .apply(new RequestOptions().error(R.drawable.load_error)
                        .placeholder(R.drawable.video_loading_bg))
                .into(shopCover);

        // The same title view gets an icon from one of three branches; each branch replaces any
        // icon left by an earlier bind.
        TextView textView = holder.getView(R.id.shop_name);
        if (shopDetailsBean.getIs_tmall() == 1) {//天猫
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first; every branch does the same.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_tilmal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        } else if (shopDetailsBean.getIs_tmall() == 3) {//广告
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_coupion_adv);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            // Called on every bind of an advert row with its item; the listener reports each ad
            // once.
            mTagLisenter.onAdvShow(holder.getConvertView(), shopDetailsBean);
        } else {//淘宝
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_taobao);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
