/*
 * Renders items of type "18" in a row that shows a title, an optional content line, an optional
 * topic line and a status label. The adapter selects this delegate through isForViewType and then
 * calls convert. convert sets text and visibility on every view, so a recycled row carries nothing
 * over from its previous item.
 */
package com.elledor.webtv.commonlib.item;

import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemScoop implements ItemViewDelegate<GlobalNewsBean> {
    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int i) {
        if ("18".equals(globalNewsBean.getType())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_scoop;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int i) {
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());

        TextView content = holder.getView(R.id.content);

        // The catalog id fills the content view. When StringUtils reports it empty, the view is
        // collapsed with GONE.
        if (StringUtils.isNotEmpty(globalNewsBean.getCatalogId())) {
            content.setVisibility(View.VISIBLE);
            content.setText(globalNewsBean.getCatalogId());
        } else {
            content.setVisibility(View.GONE);
        }

        TextView topicName = holder.getView(R.id.topic_name);
        if (StringUtils.isNotEmpty(globalNewsBean.getOrigin())) {
            topicName.setVisibility(View.VISIBLE);
            // The origin is wrapped in hash marks, so an origin of "abc" shows as "#abc#".
            topicName.setText("#" + globalNewsBean.getOrigin() + "#");
        } else {
            topicName.setVisibility(View.GONE);
        }

        TextView status = holder.getView(R.id.status);
        status.setVisibility(View.VISIBLE);
        // Only livetype "2", "21" and "22" show a status label. Any other value, such as "1",
        // hides the view that was made visible just above.
        switch (globalNewsBean.getLivetype()) {
            case "2":
                status.setText("未处理");
                break;
            case "21":
                status.setText("处理中");
                break;
            case "22":
                status.setText("已处理");
                break;
            default:
                status.setVisibility(View.GONE);
                break;
        }
    }
}
