/*
 * Renders type "0" entries that lack a picture as item_fuquan_top_no_pic rows, holding only a
 * title and a thresholded view count. It is the text-only counterpart of ItemFuQuanTop. With
 * nothing to load it needs no Context.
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

public class ItemFuQuanTopNoPic implements ItemViewDelegate<GlobalNewsBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_top_no_pic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // hasPicture is the only thing separating this delegate from ItemFuQuanTop, which claims
        // type "0" entries that do have a picture.
        return "0".equals(item.getType()) && !item.isHasPicture() && !"2".equals(item.getType());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        holder.setText(R.id.title, bean.getTitle());
        TextView tvScan = (TextView) holder.getView(R.id.scan);
        try {
            // A minimum of 0 or an unparsable one hides the count. Otherwise, for example, a
            // minimum of 30 shows a count of 45 and hides a count of 12.
            int scan = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (scan == 0) {
                tvScan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(bean.getScanNum()+"")) {
                tvScan.setVisibility(View.GONE);
            } else {
                if (bean.getScanNum() >= scan) {
                    tvScan.setText(StringUtils.formatCount(bean.getScanNum()+"") + "阅");
                    tvScan.setVisibility(View.VISIBLE);
                } else {
                    tvScan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            tvScan.setVisibility(View.GONE);
        }
    }
}
