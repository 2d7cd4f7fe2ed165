/*
 * Binds type "100" rows into item_union_title as a heading: the title, plus a numtag text built
 * from scanNum and newsStyle. There is no Context field, since nothing is loaded with Glide.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 展示联合类型标签Bean
 */

public class ItemUnionTagList implements ItemViewDelegate<GlobalNewsBean> {

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int position) {
        // Only the exact string "100" matches; null gives false.
        if ("100".equals(globalNewsBean.getType())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_union_title;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        //标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        //标签
        TextView database = (TextView) holder.getView(R.id.numtag);
        // The tag reads scanNum/newsStyle, so scanNum 3 and newsStyle 10 give "3/10". If either
        // value is 0, the tag is hidden instead.
        if (globalNewsBean.getScanNum() == 0 || globalNewsBean.getNewsStyle() == 0) {
            database.setVisibility(View.GONE);
        } else {
            database.setVisibility(View.VISIBLE);
            database.setText(globalNewsBean.getScanNum() + "/" + globalNewsBean.getNewsStyle());
        }
    }
}
