/*
 * Binds news items of type "100" to the item_union_title layout as one row type of a multi-type
 * RecyclerView adapter. The title goes into one text view. A counter tag shows the item's scan
 * number over its news style.
 */
package com.elledor.webtv.commonlib.item;

import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemUnionTag implements ItemViewDelegate<GlobalNewsBean> {
    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        if ("100".equals(item.getType())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean item, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());
        TextView numtag = holder.getView(R.id.numtag);
        // If either value is 0, the tag is hidden. Otherwise scanNum 3 and newsStyle 12 render as
        // "3/12". Visibility is set in both branches because the holder's views are reused between
        // items.
        if (item.getScanNum()==0||item.getNewsStyle()==0){
            numtag.setVisibility(View.GONE);
        }else {
            numtag.setVisibility(View.VISIBLE);
            numtag.setText(item.getScanNum()+"/"+item.getNewsStyle());
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_union_title;
    }
}
