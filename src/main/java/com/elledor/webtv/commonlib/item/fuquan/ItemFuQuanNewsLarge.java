/*
 * Binds type "1" news entries with newsStyle 3 and a picture into the item_fuquan_news_large row.
 * convert loads the cover through Glide using the Context given at construction. It sets the title
 * and shows the origin only when present. It formats the publish date as relative text and decides
 * whether the view count appears by comparing it with the minimum from CommonUtils.
 */
package com.elledor.webtv.commonlib.item.fuquan;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemFuQuanNewsLarge implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemFuQuanNewsLarge(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_news_large;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // This is the exact slice that ItemFuQuanNews excludes for style 3. An entry without a
        // picture falls to ItemFuQuanNoPic instead.
        return ("1".equals(item.getType()) && item.getNewsStyle() == 3 && item.isHasPicture());
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean newsBean, int position) {
        RoundedImageView ivCover = (RoundedImageView) holder.getView(R.id.cover);
        // The cover value goes to Glide unchanged, and cover_normal_default is used both as
        // placeholder and on a failed load.
        Glide.with(context)
                .load(newsBean.getCover())
                .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                .into(ivCover);

        holder.setText(R.id.title, newsBean.getTitle());

        TextView origin = (TextView) holder.getView(R.id.origin);
        // Visibility is set in both branches so a recycled row hides an origin left over from a
        // previous entry.
        if (StringUtils.isNotEmpty(newsBean.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(newsBean.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }
        holder.setText(R.id.publish_date, DateUtils.formatRelativeTime(newsBean.getPublishDate()));

        TextView tvScan = (TextView) holder.getView(R.id.scan);
        try {
            // A threshold of 0 hides the label outright. A value that does not parse as an integer
            // reaches the catch, which also hides it.
            int scan = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (scan == 0) {
                tvScan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(newsBean.getScanNum()+"")) {
                tvScan.setVisibility(View.GONE);
            } else {
                // With threshold 50, a count of 50 is shown (the comparison is inclusive) and 49
                // is hidden.
                if (newsBean.getScanNum() >= scan) {
                    tvScan.setText(StringUtils.formatCount(newsBean.getScanNum() + "") + "阅");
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
