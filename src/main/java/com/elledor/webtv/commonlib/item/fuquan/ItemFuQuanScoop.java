/*
 * Renders type "18" entries as item_fuquan_scoop rows with a title and an optional content line.
 * The content text comes from the entry's catalogId field, not from a body field. No images are
 * loaded, so the delegate needs no Context.
 */
package com.elledor.webtv.commonlib.item.fuquan;

import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemFuQuanScoop implements ItemViewDelegate<GlobalNewsBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_scoop;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        return "18".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean entity, int position) {
        holder.setText(R.id.title, entity.getTitle());
        TextView tvContent = (TextView)holder.getView(R.id.content);
        // catalogId is what fills the content view. When it is empty the view is set to GONE so a
        // recycled row shows no stale text.
        if (StringUtils.isNotEmpty(entity.getCatalogId())){
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(entity.getCatalogId());
        }else {
            tvContent.setVisibility(View.GONE);
        }
    }
}
