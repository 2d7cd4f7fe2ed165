/*
 * Binds advertisement items of type "4" with news style 0 into the item_newslist_advlarge layout
 * of an abslistview multi-type adapter. Only the title and the cover image are set.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 广告
 */
public class ItemAdvLargeList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Context that Glide needs for the cover request.
     */
    private Context context;

    public ItemAdvLargeList(Context context) {
        this.context = context;
    }
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 0 is claimed here, and styles 1 and 2 are handled by ItemAdvCommonList and
        // ItemAdvGroupList.
        return "4".equals(item.getType())&& item.getNewsStyle() == 0;
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean item, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());
        ImageView cover = holder.getView(R.id.cover);
        // Unlike the other two ad rows, this one hands the stored cover URL to Glide without
        // ImageUrlUtils.CutImageUrl.
        Glide.with(context).load(item.getCover()).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default,4)).into(cover);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advlarge;
    }

}
