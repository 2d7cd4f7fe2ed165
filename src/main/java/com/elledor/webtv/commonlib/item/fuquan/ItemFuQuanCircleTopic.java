/*
 * Renders topic items (type 16) as a row with a cover image, a title wrapped in # marks and a read
 * count. Matching uses the type alone, so the news style plays no part here.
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
 * @describe 话题（新闻类型为16）
 */
public class ItemFuQuanCircleTopic implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemFuQuanCircleTopic(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_circle_topic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // No style check is made, so every type-16 item is drawn with this single layout.
        return "16".equals(item.getType());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        RoundedImageView roundedImageView = (RoundedImageView) holder.getView(R.id.cover);
        Glide.with(context).load(globalNewsBean.getCover()).apply(new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)).into(roundedImageView);
        // The title is shown between # marks, so a title of "abc" displays as #abc#.
        holder.setText(R.id.title, "#" + globalNewsBean.getTitle() + "#");

        TextView scan = (TextView) holder.getView(R.id.scan);
        //设置普通新闻阅读数
        try {
            // Same threshold rule as the other rows: a threshold of 0 hides the count, and
            // otherwise the count shows once it reaches the threshold. For example, with a
            // threshold of "1000", a count of 1200 is shown and a count of 800 is hidden.
            int minLike = Integer.parseInt(CommonUtils.getInstance().getMinPlay());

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
            // Parse errors and any other exception thrown while reading the threshold or the count
            // only hide the read-count view.
            scan.setVisibility(View.GONE);
        }
    }
}
