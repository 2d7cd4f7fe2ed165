/*
 * Binds a text-only news item of type "15" with style 1 for the multi-type adapter. convert sets
 * the title, the "#origin#" topic label, the publisher line and the read count, with no images and
 * no context field.
 */
package com.elledor.webtv.commonlib.item;

import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemCircleText implements ItemViewDelegate<GlobalNewsBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_circle_text;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Styles 2 and 3 of the same type go to the picture and video delegates.
        return "15".equals(item.getType()) && item.getNewsStyle() == 1;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        // Unlike its sibling delegates, this one never changes the title color, so read items are
        // not greyed here.
        title.setText(bean.getTitle());
        //圈子（专辑）
        TextView topicName = holder.getView(R.id.topic_name);
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            topicName.setVisibility(View.VISIBLE);
            topicName.setText("#" + bean.getOrigin() + "#");
        } else {
            topicName.setVisibility(View.GONE);
        }
        //发布人
        TextView name = holder.getView(R.id.nickName);
        // Falls back to the fixed anonymous label when the catalog id is empty.
        if (StringUtils.isNotEmpty(bean.getCatalogId())) {
            name.setText(bean.getCatalogId());
        } else {
            name.setText("匿名");
        }
        //阅读数
        TextView scan = holder.getView(R.id.scan);
        // Shown only when the minimum from CommonUtils parses to a non-zero int and the scan count
        // is at least that value; a parse failure or any other exception hides the view.
        try {
            int playNum = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (playNum == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getScanNum())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= playNum) {
                        scan.setText(StringUtils.formatCount("" + bean.getScanNum()) + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else
                        scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
    }
}
