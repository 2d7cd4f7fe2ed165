/*
 * Binds type "4" items with newsStyle 2 into the group layout, showing a cover loaded by Glide and
 * a title. This is one of three delegates for type "4", split by newsStyle 0, 1 and 2 across
 * itemPanZhouAdvLarge, itemPanZhouAdvCommon and this class.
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

public class itemPanZhouAdvGroup implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;
    public itemPanZhouAdvGroup(Context context) {
        this.context = context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_adv_group;
    }
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean mData, int position) {
        RoundedImageView cover = holder.getView(R.id.cover);
        // Setting both the placeholder and the error drawable keeps a recycled view from showing
        // the last item's cover during or after a failed load.
        Glide.with(context).load(mData.getCover()).apply(
                new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)
        ).into(cover);
        holder.setText(R.id.title, mData.getTitle());
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only newsStyle 2 matches here. Styles 0 and 1 go to the large and common delegates.
        return "4".equals(item.getType()) && item.getNewsStyle() == 2;
    }
}
