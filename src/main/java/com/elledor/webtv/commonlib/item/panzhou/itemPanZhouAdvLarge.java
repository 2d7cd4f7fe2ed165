/*
 * Binds type "4" items with newsStyle 0 into the large layout, with a Glide-loaded cover and a
 * title. It is the style-0 member of the three type "4" delegates; itemPanZhouAdvCommon and
 * itemPanZhouAdvGroup take styles 1 and 2.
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

public class itemPanZhouAdvLarge implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public itemPanZhouAdvLarge(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_adv_large;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean mData, int position) {
        RoundedImageView cover = holder.getView(R.id.cover);
        // The shared placeholder and error drawable reset the cover of a reused view before and
        // after the load.
        Glide.with(context).load(mData.getCover()).apply(
                new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)
        ).into(cover);
        holder.setText(R.id.title, mData.getTitle());
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Matching needs both conditions, so a type "4" item with a style outside 0 to 2 gets no
        // delegate among these three.
        return "4".equals(item.getType()) && item.getNewsStyle() == 0;
    }
}
