/*
 * Renders entries without a picture as text-only item_fuquan_news_no_pic rows, showing title,
 * origin, relative publish date and a thresholded view count. No Context is kept because nothing
 * is loaded by Glide. The view-count rule matches the other delegates in this package: hidden when
 * the CommonUtils minimum is 0 or unparsable, shown when the count reaches it.
 */
package com.elledor.webtv.commonlib.item.fuquan;

import android.view.View;
import android.widget.TextView;

import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemFuQuanNoPic implements ItemViewDelegate<GlobalNewsBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_news_no_pic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Accepts any type except "0", "15", "16", "17" and "18". This keeps it apart from
        // ItemFuQuanTopNoPic, which takes "0", and ItemFuQuanScoop, which takes "18". For example,
        // a type "3" entry without a picture is claimed here.
        return !item.isHasPicture() && !"0".equals(item.getType()) && !"15".equals(item.getType()) && !"16".equals(item.getType()) && !"17".equals(item.getType()) && !"18".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        holder.setText(R.id.title, bean.getTitle());
        // Origin is hidden when empty so the row does not show a blank source line.
        TextView tvOririn = (TextView)holder.getView(R.id.origin);
        if (StringUtils.isNotEmpty(bean.getOrigin())){
            tvOririn.setVisibility(View.VISIBLE);
            tvOririn.setText(bean.getOrigin());
        }else {
            tvOririn.setVisibility(View.GONE);
        }

        holder.setText(R.id.publish_date, DateUtils.formatRelativeTime(bean.getPublishDate()));

        TextView tvScan = (TextView) holder.getView(R.id.scan);
        try {
            // For example, with a minimum of 100, a count of 250 is shown as formatCount("250")
            // followed by 阅. A count of 80 hides the label.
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
