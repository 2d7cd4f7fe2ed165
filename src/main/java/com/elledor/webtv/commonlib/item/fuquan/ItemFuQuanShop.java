/*
 * Renders type "20" entries as shop rows using the item_panzhou_shop layout. convert sets the
 * title and places the origin value in the score view. It loads the cover through Glide with
 * placeholder options from GlideOptionsUtils. It then picks the sale_out badge and the exchange
 * button image from the entry's numeric status and stock fields.
 */
package com.elledor.webtv.commonlib.item.fuquan;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemFuQuanShop implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemFuQuanShop(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_shop;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "20".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean newsBean, int position) {
        holder.setText(R.id.title, newsBean.getTitle());

        // The score view is fed from origin, so the score text arrives in that field.
        holder.setText(R.id.score, newsBean.getOrigin());

        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        // Placeholder and error both use cover_large_default, built by GlideOptionsUtils instead
        // of a new RequestOptions.
        Glide.with(context)
                .load(newsBean.getCover())
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);

        // commentNum carries the goods status, scanNum the remaining stock
        if (newsBean.getCommentNum() == 0){
            // Status 0 with stock 0 gets the sold-out badge and the disabled button. Status 0 with
            // any other stock leaves the button enabled.
            if (newsBean.getScanNum() == 0){
                holder.setImageResource(R.id.sale_out, R.drawable.shop_sale_out_icon);
                holder.setVisible(R.id.sale_out, true);
                holder.setImageResource(R.id.exchange_btn, R.drawable.shop_exchange_btn_off);
            } else {
                // The badge is only hidden here, and its image is left as is. Any branch that
                // shows the badge sets its image first, so a stale icon never appears.
                holder.setVisible(R.id.sale_out, false);
                holder.setImageResource(R.id.exchange_btn, R.drawable.shopping_top_exchange_btn);
            }
        } else if (newsBean.getCommentNum() == 3){
            // Status 3 gets the overdue badge. Any other non-zero status falls to the else branch,
            // which shows the off badge. Every branch except in-stock status 0 disables the
            // exchange button.
            holder.setImageResource(R.id.sale_out, R.drawable.shop_sale_overdue_icon);
            holder.setVisible(R.id.sale_out, true);
            holder.setImageResource(R.id.exchange_btn, R.drawable.shop_exchange_btn_off);
        } else {
            holder.setImageResource(R.id.sale_out, R.drawable.shop_sale_off_icon);
            holder.setVisible(R.id.sale_out, true);
            holder.setImageResource(R.id.exchange_btn, R.drawable.shop_exchange_btn_off);
        }
    }
}
