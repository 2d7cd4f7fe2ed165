/*
 * Binds scoop rows, meaning type "18", into a text card with the title and a content line; it
 * loads no images and shows no read count.
 */
package com.elledor.webtv.commonlib.item.panzhou;

import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @描述 磐州部落爆料
 */
public class itemPanZhouScoop implements ItemViewDelegate<GlobalNewsBean> {

    @Override

    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_scoop;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean model, int position) {
        //标题
        holder.setText(R.id.title, model.getTitle());
        TextView content = (TextView) holder.getView(R.id.content);
        // The content line shows the catalog id field and is hidden when that is empty. Both
        // branches set visibility so a recycled holder is reset.
        if (StringUtils.isNotEmpty(model.getCatalogId())) {
            content.setVisibility(View.VISIBLE);
            content.setText(model.getCatalogId());
        } else {
            content.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isForViewType(GlobalNewsBean model, int position) {
        return "18".equals(model.getType());
    }
}
