/*
 * Binds items of type "14" to a row with a title, a cover, a status label with an optional start
 * time, and a participant count. The origin string selects the status: three codes map to labels,
 * and anything else hides both the status and the time. The count is gated by the "minPlay" value
 * from app configuration, the same rule the picture rows use. Every branch sets visibility because
 * rows are recycled.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemTeleText implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context that Glide uses to start image loads.
     */
    private Context context;

    public ItemTeleText(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int i) {
        if ("14".equals(globalNewsBean.getType())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_teletext;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int i) {
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());

        RoundAngleImageView cover = holder.getView(R.id.cover);

        // RequestOptions is built inline so the normal-size default drawable stands in both while
        // loading and on error. The URL is not passed through ImageUrlUtils.
        Glide.with(context)
                .load(globalNewsBean.getCover())
                .apply(new RequestOptions()
                        .error(R.drawable.cover_normal_default)
                        .placeholder(R.drawable.cover_normal_default)
                )
                .into(cover);

        TextView status = holder.getView(R.id.status);
        TextView startTime = holder.getView(R.id.start_time);

        // A null origin is treated as an unknown code; unknown codes hide both
        // views.
        switch (globalNewsBean.getOrigin() == null ? "" : globalNewsBean.getOrigin()) {
            // Codes "2" and "7" show only the label. Only code "6" also reveals the start time, so
            // a recycled row that switches from "6" to "2" hides the old time.
            case "2":
                status.setText("直播");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.GONE);
                break;
            case "6":
                status.setText("预告");
                status.setVisibility(View.VISIBLE);
                // The start time is shown with the formatted publish date.
                startTime.setVisibility(View.VISIBLE);
                startTime.setText(DateUtils.foreShowTime(globalNewsBean.getPublishDate()));
                break;
            case "7":
                status.setText("回顾");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.GONE);
                break;
            default:
                status.setVisibility(View.GONE);
                startTime.setVisibility(View.GONE);
                break;
        }

        TextView scan = holder.getView(R.id.scan_num);

        // Example: with minPlay 50, a count of 80 reads as the transformNum text of "80" followed
        // by " 人参与". A count of 20, a zero threshold, or any exception while reading the setting
        // hides the view.
        try {
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + globalNewsBean.getScanNum())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (globalNewsBean.getScanNum() >= minPlay) {
                        scan.setText(StringUtils.transformNum(globalNewsBean.getScanNum() + "") + " 人参与");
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
}
