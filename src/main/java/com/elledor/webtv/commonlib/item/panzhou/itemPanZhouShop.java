/*
 * Binds product rows, meaning type "20", into a card with a title, a score line filled from the
 * origin field, a cover image, a state badge and an exchange button. The badge and button images
 * are chosen from the comment count and scan count fields, read together as a status pair.
 */
package com.elledor.webtv.commonlib.item.panzhou;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @描述 磐州部落商品
 */
public class itemPanZhouShop implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context for the Glide cover load in convert.
     */
    private Context context;

    public itemPanZhouShop(Context context) {
        this.context = context;
    }

    @Override

    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_shop;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean model, int position) {
        holder.setText(R.id.title, model.getTitle());
        holder.setText(R.id.score, model.getOrigin());
        RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
        Glide.with(context).load(model.getCover()).apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(cover);
        //商品状态
        if (model.getCommentNum() == 0) {
            if (model.getScanNum() == 0) {
                holder.setImageResource(R.id.sale_out, R.drawable.shop_sale_out_icon);
                holder.setVisible(R.id.sale_out, true);
                holder.setImageResource(R.id.exchange_btn, R.drawable.shop_exchange_btn_off);
            } else {
                holder.setVisible(R.id.sale_out, false);
                holder.setImageResource(R.id.exchange_btn, R.drawable.shopping_top_exchange_btn);
            }
        } else if (model.getCommentNum() == 3) {
            holder.setImageResource(R.id.sale_out, R.drawable.shop_sale_overdue_icon);
            holder.setVisible(R.id.sale_out, true);
            holder.setImageResource(R.id.exchange_btn, R.drawable.shop_exchange_btn_off);
        } else {
            holder.setImageResource(R.id.sale_out, R.drawable.shop_sale_off_icon);
            holder.setVisible(R.id.sale_out, true);
            holder.setImageResource(R.id.exchange_btn, R.drawable.shop_exchange_btn_off);

        }
    }

    @Override
    public boolean isForViewType(GlobalNewsBean model, int position) {
        return "20".equals(model.getType());
    }
}
