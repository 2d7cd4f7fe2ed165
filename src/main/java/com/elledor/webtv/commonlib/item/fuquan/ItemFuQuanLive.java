/*
 * Turns a news entry of type "14" into an item_fuquan_live row of a multi-type RecyclerView list.
 * isForViewType claims the entry, getItemViewLayoutId names the row layout, and convert fills the
 * row. convert loads the cover through Glide with the Context given at construction, sets the
 * title, and shows a view-count label only when the count reaches a minimum read from CommonUtils
 * on every bind.
 */
package com.elledor.webtv.commonlib.item.fuquan;

import android.annotation.SuppressLint;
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

public class ItemFuQuanLive implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Only used as the scope passed to Glide.with for each cover load.
     */
    private Context context;

    public ItemFuQuanLive(Context context){
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_live;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Matches on type alone, so a type "14" entry is claimed whether or not hasPicture is set.
        return "14".equals(item.getType());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        RoundedImageView ivCover = (RoundedImageView) holder.getView(R.id.cover);
        Glide.with(context)
                .load(bean.getCover())
                .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                .into(ivCover);
        holder.setText(R.id.title, bean.getTitle());

        TextView tvScan = (TextView) holder.getView(R.id.scan);
        // If getMinPlay returns null or a non-integer string, parseInt throws and the catch hides
        // the label instead of letting the bind fail.
        try {
            int scan = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            // A threshold of 0 switches the count off. Each branch sets visibility explicitly
            // because a recycled row would otherwise keep the previous entry's label.
            if (scan == 0) {
                tvScan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(bean.getScanNum() + "")) {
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
