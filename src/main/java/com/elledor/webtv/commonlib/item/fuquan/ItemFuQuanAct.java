/*
 * Renders news items of type 19 as an activity card in a multi-type RecyclerView list. The adapter
 * picks this delegate through isForViewType, inflates the layout named by getItemViewLayoutId, and
 * then calls convert to fill in the cover, title and read count for each bound row. The Context
 * passed to the constructor is used only for Glide image loads.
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

/**
 * @describe 活动样式（新闻类型为19）
 */
public class ItemFuQuanAct implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemFuQuanAct(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_act;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Uses the "19".equals form, like the other delegates, so an item with a null type
        // simply does not match.
        return "19".equals(item.getType());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        RoundedImageView roundedImageView = (RoundedImageView) holder.getView(R.id.cover);
        // The same default cover serves as placeholder and error image, so a reused row shows it
        // instead of the previous item's picture while loading or after a failed load.
        Glide.with(context).load(globalNewsBean.getCover()).apply(new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)).into(roundedImageView);
        holder.setText(R.id.title, globalNewsBean.getTitle());

        TextView scan = (TextView) holder.getView(R.id.scan);
        //设置普通新闻阅读数
        try {
            // The threshold string comes from CommonUtils and is parsed again on every bind, so a
            // changed setting takes effect on the next scroll. For example, with a threshold of
            // "100", a scan count of 250 is shown as its formatted count plus 阅, while 50 is
            // hidden.
            int minLike = Integer.parseInt(CommonUtils.getInstance().getMinPlay());

            // A threshold of 0 switches the read count off entirely. Every branch sets the
            // visibility explicitly because the holder may come from a row where the count was
            // visible.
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
            // Any failure, such as a threshold that is not an integer, hides the count so the rest
            // of the row still binds.
            scan.setVisibility(View.GONE);
        }
    }
}
