/*
 * Binds advertisement items of type "4" with news style 1 into the item_newslist_advcommon layout,
 * for ListView-style adapters that use the abslistview ViewHolder. Only the title and a cover
 * image are bound.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 广告
 */
public class ItemAdvCommonList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Context that Glide uses for the cover request.
     */
    private Context context;

    public ItemAdvCommonList(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {

        // The three ad delegates split type "4" by style: 0 is large, 1 is common, and 2 is group.
        // No picture check is made here.
        return "4".equals(item.getType()) && item.getNewsStyle() == 1;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean item, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());
        ImageView cover = holder.getView(R.id.cover);
        // The cover URL is passed through ImageUrlUtils.CutImageUrl, and the Glide options take
        // cover_large_default with an extra argument of 4.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default,4)).into(cover);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advcommon;
    }


}
