/*
 * Binds type "4" rows with newsStyle 0 to the large advert layout, setting the title and loading
 * the cover. Unlike the style-1 and style-2 advert delegates, it hands the cover string to Glide
 * unchanged, without CutImageUrl.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemAdvLarge implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemAdvLarge(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 0 is the third value of the type "4" split, and a null type gives false.
        return "4".equals(item.getType()) && item.getNewsStyle() == 0;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        TextView mTitle = (TextView) holder.getView(R.id.title);
        mTitle.setText(globalNewsBean.getTitle());

        final RoundAngleImageView mCover = (RoundAngleImageView) holder.getView(R.id.cover);
        // The raw cover string is loaded as is, with the large default drawable given for both
        // option arguments.
        Glide.with(context)
                .load(globalNewsBean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(mCover);
    }

}
