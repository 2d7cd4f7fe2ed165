/*
 * Draws one shop entry as a special-list row inside a multi-type recycler adapter. It claims only
 * items whose getPpzc list is null or empty. It fills the title, subtitle and cover image, and
 * puts a badge before the title when is_tmall is 1.
 */
package com.elledor.module_home.coupon.special.delagate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.module_home.R;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TagListDelagate implements ItemViewDelegate<ShopDetailsBean> {

    private final Context context;

    public TagListDelagate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_spe_shop;
    }

    @Override
    public boolean isForViewType(ShopDetailsBean item, int position) {
        // True for a null or empty getPpzc list. Items with a non-empty list are not drawn by this
        // delegate, so another delegate on the same adapter must accept them.
        return item.getPpzc() == null || item.getPpzc() != null && item.getPpzc().size() == 0;
    }

    @Override
    public void convert(ViewHolder holder, ShopDetailsBean bean, int position) {
        holder.setText(R.id.spe_list_title, bean.getTitle());
        holder.setText(R.id.spe_list_sub_title, bean.getSubtitle());
        ImageView cover = (ImageView) holder.getView(R.id.spe_list_cover);
        // The placeholder shows while the cover loads, and the error drawable replaces it if the
        // load fails.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.error_content)
                .placeholder(R.drawable.jc_loading_bg);
        Glide.with(context).load(bean.getCover()).apply(options).into(cover);
        TextView tvTitle = (TextView) holder.getView(R.id.spe_list_title);
        // The badge is only set when is_tmall is 1; otherwise it is cleared, so a reused row does
        // not keep an earlier badge.
        if (bean.getIs_tmall() == 1) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_tilmal);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvTitle.setCompoundDrawables(null, null, null, null);
        }
    }
}
