/*
 * Binds type "0" entries that have a picture into the item_fuquan_top row. convert loads the cover
 * through Glide with the Context given at construction, then sets the title and the origin, which
 * is hidden when empty. Unlike the news rows, this row shows no publish date. The view-count label
 * appears only when the count reaches the minimum read from CommonUtils on each bind.
 */
package com.elledor.webtv.commonlib.item.fuquan;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemFuQuanTop implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemFuQuanTop(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_top;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Picture-less type "0" entries are taken by ItemFuQuanTopNoPic, so the two together cover
        // every type "0" entry.
        return "0".equals(item.getType()) && item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean newsBean, int position) {
        RoundedImageView ivCover = (RoundedImageView) holder.getView(R.id.cover);
        // The cover is loaded as given, with cover_normal_default while loading and on error.
        Glide.with(context)
                .load(newsBean.getCover())
                .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                .into(ivCover);

        holder.setText(R.id.title, newsBean.getTitle());

        // Both branches set visibility because the row view is reused across entries.
        TextView origin = (TextView) holder.getView(R.id.origin);
        if (StringUtils.isNotEmpty(newsBean.getOrigin())) {
            origin.setVisibility(View.VISIBLE);
            origin.setText(newsBean.getOrigin());
        } else {
            origin.setVisibility(View.GONE);
        }

        TextView tvScan = (TextView) holder.getView(R.id.scan);
        // If the minimum is null or not an integer, parseInt throws and the catch hides the label.
        try {
            int scan = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (scan == 0) {
                tvScan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(newsBean.getScanNum()+"")) {
                tvScan.setVisibility(View.GONE);
            } else {
                // The comparison is inclusive. With a minimum of 1000, a count of 1000 shows
                // formatCount("1000") followed by 阅, while 999 hides it.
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
