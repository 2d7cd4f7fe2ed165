/*
 * Binds items with type code "19" into a row with a cover image, a title and a threshold-gated
 * read count. The adapter selects it through isForViewType, inflates item_panzhou_act, and calls
 * convert on each bind. The read-count rule reads the minimum from CommonUtils on every bind, so a
 * changed setting takes effect on the next bind of each row.
 */
package com.elledor.webtv.commonlib.item.panzhou;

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

public class itemPanZhouAct implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public itemPanZhouAct(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_act;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean mData, int position) {
        //活动
        RoundedImageView coverLand = holder.getView(R.id.cover);
        // The placeholder and error drawable replace any image left in the reused view from an
        // earlier row.
        Glide.with(context).load(mData.getCover()).apply(
                new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)
        ).into(coverLand);
        holder.setText(R.id.title, mData.getTitle());
        TextView scan = holder.getView(R.id.scan);//根据条件显示或影藏阅读量
        // Each path sets the visibility because the holder is recycled; a missing branch would
        // leave a stale count visible. A minimum that cannot be parsed as an integer throws and
        // lands in the catch, which hides the count.
        try {
            int scanNumCount = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            // A minimum of 0 turns counts off entirely rather than showing every count.
            if (scanNumCount == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mData.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    // The comparison is inclusive. With a minimum of 500, a scanNum of exactly 500
                    // is shown and 499 is hidden.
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
        // This calls equals on the constant, so a null type returns false here
        // instead of throwing.
        return "19".equals(item.getType());
    }
}
