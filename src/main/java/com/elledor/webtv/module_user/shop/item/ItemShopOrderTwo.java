/*
 * Binds a list row for an order whose nested item has type 1. It writes the same status label into
 * two views and shows the shop name and address, order id, cover, title, quantity, price and
 * exchange deadline. getShop and getItem must be non-null.
 */
package com.elledor.webtv.module_user.shop.item;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.user.ShoppingOrderBean;
import com.elledor.webtv.module_user.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemShopOrderTwo implements ItemViewDelegate<ShoppingOrderBean> {

    private Context context;

    public ItemShopOrderTwo(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.login_item_shop_order_two;
    }

    @Override
    public void convert(ViewHolder holder, ShoppingOrderBean order, int i) {
        if (order.getOrderStatus().equals("NOT_CHECKED")) {
            // An empty deadline plays the part that "不限期" plays in the activity. For example,
            // NOT_CHECKED with no deadline shows "待兑换", and NOT_CHECKED with a deadline for which
            // isBeforeNow is false shows "已过期".
            if (StringUtils.isEmpty(order.getItem().getExchangeDeadline())||DateUtils.isBeforeNow(order.getItem().getExchangeDeadline())){
                holder.setText(R.id.status,"待兑换");
                holder.setText(R.id.status_two,"待兑换");
            } else {
                holder.setText(R.id.status,"已过期");
                holder.setText(R.id.status_two,"已过期");
            }
        } else {
            holder.setText(R.id.status,"已兑换");
            holder.setText(R.id.status_two,"已兑换");
        }
        holder.setText(R.id.shop_name, order.getShop().getName());
        holder.setText(R.id.address, "店铺地址:" + order.getShop().getAddress());
        holder.setText(R.id.orderId, "订单编号:" + order.getId());
        RoundedImageView imageView = holder.getView(R.id.cover);
        // Unlike ItemShopOrderOne, the cover, title, quantity and price all come from the order,
        // and only the deadline and type come from the nested item.
        Glide.with(context).load(order.getItemPic())
                .apply(new RequestOptions()
                        .error(R.drawable.cover_normal_default)
                        .placeholder(R.drawable.cover_normal_default))
                .into(imageView);
        holder.setText(R.id.title, order.getItemName());
        holder.setText(R.id.number, "x" + order.getItemNumber());
        holder.setText(R.id.score, order.getItemPrice());
        // A non-empty deadline is formatted, and an empty one shows "不限期".
        holder.setText(R.id.deadline, StringUtils.isNotEmpty(order.getItem().getExchangeDeadline()) ?
                DateUtils.formatChineseDateTimeShort(order.getItem().getExchangeDeadline()) : "不限期");
    }

    @Override
    public boolean isForViewType(ShoppingOrderBean order, int i) {
        // Type 1 selects this delegate, and ItemShopOrderOne handles type 0.
        return order.getItem().getItemType() == 1;
    }

}
