/*
 * Renders one list row for an item whose ppzc list is not empty. The row shows the item's title, a
 * "全部N件 >" total and its subtitle, above a horizontal strip with one card per ppzc entry.
 * isForViewType decides which items a multi-type adapter sends here, and convert rebuilds the
 * strip on each bind. Tapping a card opens GoodsDetailsActivity for that card's item id, read from
 * the same list the strip displays.
 */
package com.elledor.module_home.coupon.selected.delegate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.module_home.R;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.elledor.module_home.coupon.detail.GoodsDetailsActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 带品牌尊享的商品
 */

public class GoodsItemDelagate implements ItemViewDelegate<ShopDetailsBean> {
    /**
     * Used for the nested layout manager, the nested adapter, the Glide loads and for starting the
     * details activity when a card is tapped.
     */
    private final Context mContext;

    public GoodsItemDelagate(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean isForViewType(ShopDetailsBean item, int position) {
        // Both null and empty give false, so only items with at least one ppzc entry use this
        // layout; TagGoodsDelagate tests the exact opposite, so each item matches one of the two.
        return null != item.getPpzc() && item.getPpzc().size() != 0;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_select_tag;
    }

    @Override
    public void convert(final ViewHolder holder, ShopDetailsBean bean, int position) {
        holder.setText(R.id.goods_tag_title, bean.getTitle());
        // With a ppzc_total of 12 the label reads "全部12件   >".
        holder.setText(R.id.goods_tag_num, "全部" + bean.getPpzc_total() + "件 " + "  >");
        holder.setText(R.id.zk_pre, bean.getSubtitle());
        RecyclerView goodsList = holder.getView(R.id.tag_goods_list);
        // A new layout manager and adapter are built on every bind because the holder may have
        // been recycled from another item; reusing the old ones would keep showing the previous
        // item's cards.
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setLayoutManager(layout);
        // Held as a final local so the click listener below reads the same list the adapter shows,
        // and a click position indexes straight into it.
        final List<ShopDetailsBean> data = bean.getPpzc();
        CommonAdapter<ShopDetailsBean> listCommonAdapter = new CommonAdapter<ShopDetailsBean>(mContext, R.layout.item_rank_shop, bean.getPpzc()) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean shopDetailsBean, int position) {
                holder.setText(R.id.rank_goods_title, "" + shopDetailsBean.getTitle());
                // Only the after-coupon price gets the "券后" prefix; the original price below is
                // shown struck through.
                holder.setText(R.id.rank_goods_subtitle, "券后 ￥" + shopDetailsBean.getPrice_behind());

                TextView textView = holder.getView(R.id.rank_goods_q);
                textView.setText("￥"+shopDetailsBean.getPrice_pre());
                // The strikethrough flag is added to the existing paint flags, so the other flags on
                // this TextView's paint are kept.
                textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                ImageView imageView = holder.getView(R.id.rank_goods_cover);

                // The placeholder shows while the cover loads, and the error drawable replaces it
                // if the load fails.
                Glide.with(mContext)
                        .load(shopDetailsBean.getCover())
                        .apply(new RequestOptions().error(R.drawable.load_error).placeholder(R.drawable.video_loading_bg))
                        .into(imageView);

            }
        };
        goodsList.setAdapter(listCommonAdapter);
        listCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position is the index within this strip, so in a strip of three cards a tap on
                // the second reads data.get(1).
                ShopDetailsBean item1 = data.get(position);
                Bundle bundle = new Bundle();
                // The id is turned into a string by concatenation and passed under the "itemId"
                // key.
                bundle.putString("itemId",""+item1.getItem_id());
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }
}
