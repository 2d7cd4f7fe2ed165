/*
 * Binds a list row for an order whose nested item has type 0. It fills in the title, price,
 * quantity, cover, creation time and shipping state. Title and cover come from the nested item,
 * while price and quantity come from the order itself.
 */
package com.elledor.webtv.module_user.shop.item;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.commonlib.entity.user.ShoppingOrderBean;
import com.elledor.webtv.module_user.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemShopOrderOne implements ItemViewDelegate<ShoppingOrderBean> {

    private Context context;

    public ItemShopOrderOne(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.login_item_shop_order_one;
    }

    @Override
    public void convert(ViewHolder holder, ShoppingOrderBean order, int i) {
        holder.setText(R.id.title, order.getItem().getItemName());
        holder.setText(R.id.score, order.getItemPrice());
        holder.setText(R.id.number, "X" + order.getItemNumber());
        ImageView imageView = holder.getView(R.id.cover);
        // The placeholder and the error image are the same default cover, so a missing or failed
        // URL looks the same as loading.
        Glide.with(context).load(order.getItem().getItemPic())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default))
                .into(imageView);
        holder.setText(R.id.date, "兑换时间：" + order.getCreateTime());
        // Only "DELIVERED" shows the carrier and tracking rows, and a null carrier shows "暂无" in
        // both. Any other status hides those rows. Because the holder is recycled, hiding them
        // stops a previous delivered row's shipping lines from showing on an undelivered one.
        if (order.getOrderStatus().equals("DELIVERED")) {
            holder.setVisible(R.id.transport, true);
            holder.setVisible(R.id.order_id, true);
            holder.setText(R.id.transport, "承运商：" +
                    (order.getCarrier() == null ? "暂无" : order.getCarrier().getCarrierName()));
            holder.setText(R.id.order_id, "运单号：" +
                    (order.getCarrier() != null ? order.getCarrier().getCarrierNumber() : "暂无"));
            holder.setText(R.id.status, "您的订单已发货");
            holder.setBackgroundRes(R.id.status, R.drawable.login_shop_order_status_on_bg);
            holder.setTextColorRes(R.id.status, R.color.shop_base_color);
        } else {
            holder.setVisible(R.id.transport, false);
            holder.setVisible(R.id.order_id, false);
            holder.setText(R.id.status, "您的订单尚未发货");
            holder.setBackgroundRes(R.id.status, R.drawable.login_shop_order_status_off_bg);
            holder.setTextColorRes(R.id.status, R.color.global_base);
        }
    }

    @Override
    public boolean isForViewType(ShoppingOrderBean order, int i) {
        // getItem must be non-null here. Type 0 selects this delegate, and ItemShopOrderTwo
        // handles type 1.
        return order.getItem().getItemType() == 0;
    }
}
