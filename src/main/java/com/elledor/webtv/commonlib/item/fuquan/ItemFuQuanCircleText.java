/*
 * Renders text-only circle posts (type "15", style 1) with a title, an optional #topic# label, a
 * poster name and a read count. Unlike the picture and video variants, it loads no images, so it
 * needs no Context and has only the default constructor.
 */
package com.elledor.webtv.commonlib.item.fuquan;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @describe 圈子（新闻类型为15）文字样式
 */
public class ItemFuQuanCircleText implements ItemViewDelegate<GlobalNewsBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_circle_text;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 1 is the text-only form; styles 2 and 3 of type 15 are taken by the picture and
        // video delegates.
        return ("15".equals(item.getType()) && item.getNewsStyle() == 1);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        holder.setText(R.id.title, globalNewsBean.getTitle());

        TextView topicName = (TextView)holder.getView(R.id.topic_name);
        // The topic view is removed when origin is empty and shown as #origin# otherwise.
        if (StringUtils.isNotEmpty(globalNewsBean.getOrigin())){
            topicName.setVisibility(View.VISIBLE);
            topicName.setText("#" + globalNewsBean.getOrigin() + "#");
        }else{
            topicName.setVisibility(View.GONE);
        }

        TextView nickName = (TextView) holder.getView(R.id.nickName);
        // The catalog id fills the nickname view, and an empty value falls back to 匿名 so the slot
        // is never blank.
        if (StringUtils.isNotEmpty(globalNewsBean.getCatalogId())){
            nickName.setText(globalNewsBean.getCatalogId());
        }else{
            nickName.setText("匿名");
        }

        TextView scan = (TextView) holder.getView(R.id.scan);
        //设置普通新闻阅读数
        try {
            // The count appears only when the parsed threshold is non-zero and the scan count is
            // at least that threshold. For example, with a threshold of "5", counts of 5 and above
            // are shown with 阅.
            int minLike = Integer.parseInt(CommonUtils.getInstance().getMinPlay());

            if (minLike == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(globalNewsBean.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else if (globalNewsBean.getScanNum() >= minLike) {
                    scan.setText(StringUtils.formatCount(globalNewsBean.getScanNum() + "") + "阅");
                    scan.setVisibility(View.VISIBLE);
                } else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A threshold that cannot be parsed hides the count rather than failing the whole row.
            scan.setVisibility(View.GONE);
        }
    }
}
