/*
 * Binds advertisement items of type "4" with news style 2 into the item_newslist_advgroup layout
 * of an abslistview multi-type adapter. It sets only the title text and loads the cover through
 * Glide.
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
public class ItemAdvGroupList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Context used only to start the Glide cover load.
     */
    private Context context;

    public ItemAdvGroupList(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 2 alone selects this delegate. Style 0 goes to ItemAdvLargeList and style 1 goes
        // to ItemAdvCommonList. There is no hasPicture check.
        return "4".equals(item.getType())&&item.getNewsStyle() == 2;
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean item, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());
        ImageView cover = holder.getView(R.id.cover);
        // The cover URL goes through ImageUrlUtils.CutImageUrl before Glide loads it with the
        // cover_large_default options.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default,4)).into(cover);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_advgroup;
    }

}
