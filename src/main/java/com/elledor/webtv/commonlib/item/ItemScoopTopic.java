/*
 * Gives items of type "17" their own row layout: isForViewType selects them, getItemViewLayoutId
 * names the layout, and convert leaves the inflated row unchanged.
 */
package com.elledor.webtv.commonlib.item;

import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Matches type "17" items; convert binds nothing, so the row shows only what its layout holds.
 */
public class ItemScoopTopic implements ItemViewDelegate<GlobalNewsBean> {
    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int i) {
        // Calling equals on the literal makes a null type return false instead of throwing.
        if ("17".equals(globalNewsBean.getType())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_scoop_topic;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int i) {
    }
}
