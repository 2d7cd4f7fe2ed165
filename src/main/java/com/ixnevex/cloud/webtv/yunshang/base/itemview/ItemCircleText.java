/*
 * Binds type "15" circle posts with newsStyle 1, the text-only variant, to a layout without
 * images, so no Context is kept. convert shows the title and the topic from origin wrapped as
 * "#topic#". It also shows the poster name from catalogId with a fixed anonymous fallback, and a
 * read count gated by the "minPlay" config threshold.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 纯文字圈子显示的item view
 */

public class ItemCircleText implements ItemViewDelegate<GlobalNewsBean> {

    public ItemCircleText() {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_circle_text;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 1 here and style 2 in the picture delegate keep both circle layouts from matching
        // one row; a null type gives false.
        return "15".equals(item.getType()) && item.getNewsStyle() == 1;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        TextView mTitle = (TextView) holder.getView(R.id.title);
        mTitle.setText(globalNewsBean.getTitle());

        TextView mTopic = (TextView) holder.getView(R.id.topic_name);

        //Origin 字段存放话题名称，显示为 #话题#
        if (StringUtils.isNotEmpty(globalNewsBean.getOrigin())) {
            mTopic.setVisibility(View.VISIBLE);
            mTopic.setText("#" + globalNewsBean.getOrigin() + "#");
        } else {
            mTopic.setVisibility(View.GONE);
        }

        final TextView nickName = (TextView) holder.getView(R.id.nickName);
        // An empty catalogId falls back to the anonymous label, so the name line is never blank.
        if (StringUtils.isNotEmpty(globalNewsBean.getCatalogId())) {
            nickName.setText(globalNewsBean.getCatalogId());
        } else {
            nickName.setText("匿名");
        }

        final TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // The check is inclusive: minPlay 10 with scanNum 10 shows transformNum("10") + "阅".
            // scanNum 9 hides it, minPlay 0 hides it on all rows, and any exception also hides it.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(globalNewsBean.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (globalNewsBean.getScanNum() >= minPlay) {
                        scan.setText(StringUtils.transformNum(globalNewsBean.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

    }

}
