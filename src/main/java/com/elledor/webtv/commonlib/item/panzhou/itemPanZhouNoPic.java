/*
 * Binds text-only rows: any row without a picture whose type is not "0", "15", "16", "17" or "18",
 * so a type "1" or "3" row lacking a picture lands here. It holds no Context because it loads no
 * images. convert fills the title, an optional source line, and a read count shown only when the
 * configured threshold is nonzero and reached.
 */
package com.elledor.webtv.commonlib.item.panzhou;

import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @描述 纯新闻无图片模式
 */
public class itemPanZhouNoPic implements ItemViewDelegate<GlobalNewsBean> {

    @Override

    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_news_no_pic;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean model, int position) {
        //标题
        holder.setText(R.id.title, model.getTitle());
        //来源
        TextView origin = (TextView) holder.getView(R.id.origin);
        // Visibility is reset in both branches because holders are recycled.
        if (StringUtils.isNotEmpty(model.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(model.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }
        //阅读量
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // With threshold 20, a row with 20 reads shows the count. A row with 19 reads, a
            // threshold of 0, or a threshold parseInt rejects hides it.
            int minPlay = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + model.getScanNum())) {
                    scan.setVisibility(View.GONE);
                } else if (model.getScanNum() >= minPlay) {
                    scan.setText(StringUtils.formatCount("" + model.getScanNum()) + "阅");
                    scan.setVisibility(View.VISIBLE);
                } else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isForViewType(GlobalNewsBean model, int position) {
        // Types "0" and "18" are excluded here; the top and scoop delegates take them without
        // checking for a picture.
        return !model.isHasPicture() && !"0".equals(model.getType()) && !"15".equals(model.getType()) && !"16".equals(model.getType()) && !"17".equals(model.getType()) && !"18".equals(model.getType());
    }
}
