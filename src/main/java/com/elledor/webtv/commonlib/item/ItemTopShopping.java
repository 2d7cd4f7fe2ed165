/*
 * Binds type-"20" items to a product-exchange layout. convert writes the title, puts the origin
 * string in the score view, and loads the cover with the large default image. It chooses the sale
 * badge and the exchange button image from getCommentNum and getScanNum, which this layout reads
 * as a status code and a stock count.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.glide.GlideOptionsUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/***
 *
 * 栏目头条-商品兑换
 */
public class ItemTopShopping implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;


    public ItemTopShopping(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_shopping;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Matched on type alone.
        if ("20".equals(item.getType())) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean item, int position) {

        holder.setText(R.id.title, item.getTitle());
        // The score text comes from getOrigin.
        holder.setText(R.id.score, item.getOrigin());

        RoundedImageView cover = holder.getView(R.id.cover);
        Glide.with(context)
                .load(item.getCover())
                .apply(GlideOptionsUtils.getInstance().createPlaceholderOptions(
                R.drawable.cover_large_default,
                R.drawable.cover_large_default))
                .into(cover);
        // Status 0 with stock above 0 (for example 5) hides the badge and shows the active button,
        // while status 0 with stock 0 shows the sold-out badge. Status 3 shows the expired badge,
        // and any other status, such as 1, shows the off-shelf badge. Every case other than
        // in-stock shows the disabled button.
        if (item.getCommentNum() == 0) {//正常在售
            if (item.getScanNum() == 0) {//库存为0
                holder.setImageResource(R.id.sale_out, R.drawable.shop_sale_out_icon);
                holder.setVisible(R.id.sale_out,true);
                holder.setImageResource(R.id.exchange_btn,R.drawable.shop_exchange_btn_off);
            } else {//正常销售
                // The badge is hidden explicitly because a recycled holder may still be showing
                // one.
                holder.setVisible(R.id.sale_out,false);
                holder.setImageResource(R.id.exchange_btn,R.drawable.shopping_top_exchange_btn);
            }

        } else if(item.getCommentNum() == 3){//到期了
            holder.setImageResource(R.id.sale_out, R.drawable.shop_sale_overdue_icon);
            holder.setVisible(R.id.sale_out,true);
            holder.setImageResource(R.id.exchange_btn,R.drawable.shop_exchange_btn_off);
        }else{//已下架
            holder.setImageResource(R.id.sale_out, R.drawable.shop_sale_off_icon);
            holder.setVisible(R.id.sale_out,true);
            holder.setImageResource(R.id.exchange_btn,R.drawable.shop_exchange_btn_off);
        }
    }

}
