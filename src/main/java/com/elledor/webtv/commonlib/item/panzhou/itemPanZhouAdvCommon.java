/*
 * Binds type "4" items with newsStyle 1 into the common layout: a cover loaded by Glide plus a
 * title. itemPanZhouAdvLarge and itemPanZhouAdvGroup cover newsStyle 0 and 2 for the same type, so
 * a type "4" item with any other style matches none of the three delegates.
 */
package com.elledor.webtv.commonlib.item.panzhou;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class itemPanZhouAdvCommon implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public itemPanZhouAdvCommon(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_adv_common;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean mData, int position) {
        RoundedImageView cover = holder.getView(R.id.cover);
        // The placeholder and error image clear the previous row's cover in a reused view.
        Glide.with(context).load(mData.getCover()).apply(
                new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)
        ).into(cover);
        holder.setText(R.id.title, mData.getTitle());
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The constant-first equals makes a null type return false instead of throwing.
        return "4".equals(item.getType()) && item.getNewsStyle() == 1;
    }
}
