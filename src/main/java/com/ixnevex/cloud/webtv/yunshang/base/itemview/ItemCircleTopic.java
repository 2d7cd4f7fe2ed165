/*
 * Binds type "16" items, circle topics, to the topic layout with no newsStyle check, so every type
 * "16" row uses it. convert shows the title wrapped as "#title#", origin as the description text
 * and the cover image. It also shows a participant count only when the "minPlay" config threshold
 * is non-zero and the scan count reaches it.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 圈子话题显示的Item view
 */
public class ItemCircleTopic implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;

    public ItemCircleTopic(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_circle_topic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // A null type gives false; the ternary returns the same value as the equals call alone.
        return "16".equals(item.getType()) ? true : false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        TextView mTitle = (TextView) holder.getView(R.id.title);
        // Here the topic's own title is wrapped in # marks, and origin goes to the content line
        // with no empty check, unlike the circle post delegates.
        mTitle.setText("#" + globalNewsBean.getTitle() + "#");

        TextView mContent = (TextView) holder.getView(R.id.content);
        mContent.setText(globalNewsBean.getOrigin());


        final RoundAngleImageView mCover = (RoundAngleImageView) holder.getView(R.id.cover);
        // The cover is loaded unchanged, with the normal default drawable given for both option
        // arguments.
        Glide.with(context)
                .load(globalNewsBean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default))
                .into(mCover);

        final TextView scanNum = (TextView) holder.getView(R.id.scan);
        try {
            // For example, minPlay 20 with scanNum 35 shows transformNum("35") + " 人参与". Any
            // exception, including one from the config lookup, hides the count without logging.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scanNum.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(globalNewsBean.getScanNum() + "")) {
                    scanNum.setVisibility(View.GONE);
                } else {
                    if (globalNewsBean.getScanNum() >= minPlay) {
                        scanNum.setText(StringUtils.transformNum(globalNewsBean.getScanNum() + "") + " 人参与");
                        scanNum.setVisibility(View.VISIBLE);
                    } else {
                        scanNum.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scanNum.setVisibility(View.GONE);
        }


    }

}
