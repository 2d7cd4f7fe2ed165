/*
 * Binds type "0" rows without a picture into item_newslist_top_no_picture, setting only the title;
 * it is the no-picture counterpart of ItemTopNewsList for the same type.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 头条没图
 */

public class ItemTopNoPictureList implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemTopNoPictureList(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int position) {
        // The negated hasPicture check keeps this delegate disjoint from ItemTopNewsList, so a
        // type "0" row never matches both.
        return "0".equals(globalNewsBean.getType()) && !globalNewsBean.isHasPicture();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_top_no_picture;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        // 头条标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
    }
}
