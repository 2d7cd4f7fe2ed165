/*
 * Binds top rows, meaning type "0", into a compact card with only the title and a read count: no
 * image and no source line.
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

/**
 * @描述 磐州部落顶部
 */
public class itemPanZhouTop implements ItemViewDelegate<GlobalNewsBean> {

    @Override

    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_top;
    }

    @SuppressLint("SetTextI18n")

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean model, int position) {
        //标题
        holder.setText(R.id.title, model.getTitle());
        //阅读量
        TextView scan = (TextView) holder.getView(R.id.scan);
        // The count shows only when the configured threshold parses to a nonzero integer and the
        // scan count reaches it. For example, threshold 5 with 7 reads shows the formatted 7 plus
        // "阅", while 3 reads hides it. Any exception in this block, including a parse failure,
        // hides the count.
        try {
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
        // The no-picture delegate also excludes type "0", so a top row comes here whether or not
        // it has a picture.
        return "0".equals(model.getType());
    }
}
