/*
 * Binds type "15" items with newsStyle 1 into a text-only post row: a title, an optional "#topic#"
 * line, a nickname with an anonymous fallback, and a threshold-gated read count. It loads no
 * images, so unlike its sibling delegates it keeps no Context and uses the default constructor.
 */
package com.elledor.webtv.commonlib.item.panzhou;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class itemPanZhouCircleText implements ItemViewDelegate<GlobalNewsBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_circle_txt;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean mData, int position) {
        holder.setText(R.id.title, mData.getTitle());
        TextView topicName = holder.getView(R.id.topic_name);
        // The topic comes from getOrigin and is wrapped in '#'. When it is empty the line is
        // hidden rather than showing "##", and the line is made visible again when a reused row
        // gets a topic.
        if (StringUtils.isNotEmpty(mData.getOrigin())) {
            //有话题名
            topicName.setVisibility(View.VISIBLE);
            topicName.setText("#"+mData.getOrigin()+"#");
        } else {
            //无话题名
            topicName.setVisibility(View.GONE);
        }
        TextView nickName = holder.getView(R.id.nickName);
        // getCatalogId supplies the nickname. An empty value shows the fixed anonymous label, so a
        // recycled row never keeps an earlier name.
        if (StringUtils.isNotEmpty(mData.getCatalogId())) {
            //有昵称
            nickName.setText(mData.getCatalogId());
        } else {
            //无昵称
            nickName.setText("匿名");
        }
        TextView scan = holder.getView(R.id.scan);//根据条件显示或影藏阅读量
        try {
            // A minimum parsed as 0 hides counts everywhere, and a non-numeric minimum throws into
            // the catch, which also hides the count.
            int scanNumCount = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (scanNumCount == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mData.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    // The test is inclusive. With a minimum of 20, a scanNum of 20 shows the
                    // formatted count with "阅" and 19 hides it.
                    if (mData.getScanNum() >= scanNumCount) {
                        scan.setText(StringUtils.formatCount(mData.getScanNum() + "") + "阅");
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

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // This matches the text form of type "15". itemPanZhouCirclePic takes newsStyle 2.
        return "15".equals(item.getType()) && item.getNewsStyle() == 1;
    }
}
