/*
 * Binds list rows whose type is "19" to the activity row layout of a multi-type RecyclerView
 * adapter. The adapter asks isForViewType to pick this delegate, inflates the layout id from
 * getItemViewLayoutId, then calls convert for each bound row. convert fills the title, the cover
 * image, a text line taken from catalogId, and a participant count whose visibility depends on the
 * app-wide "minPlay" config value.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.util.Log;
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
 * 活动类型（type 为 19）的item view
 */

public class ItemActivity implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context that owns the Glide requests, so cover loads are scoped to it.
     */
    private Context context;

    public ItemActivity(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_activity;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // equals is called on the type itself, so the item's type must be non-null here.
        if (item.getType().equals("19")) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        TextView mTitle = (TextView) holder.getView(R.id.title);
        mTitle.setText(globalNewsBean.getTitle());

        final RoundAngleImageView mCover = (RoundAngleImageView) holder.getView(R.id.cover);
        Glide.with(context)
                .load(globalNewsBean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_error_large_default, R.drawable.cover_error_large_default))
                .into(mCover);

        TextView mGather = (TextView) holder.getView(R.id.content);
        // The holder is recycled, so both branches set visibility explicitly; without the GONE
        // branch a row could keep the previous item's text.
        if (StringUtils.isNotEmpty(globalNewsBean.getCatalogId())) {
            mGather.setVisibility(View.VISIBLE);
            mGather.setText(globalNewsBean.getCatalogId());
        } else {
            mGather.setVisibility(View.GONE);
        }

         TextView scanNum = (TextView)holder.getView(R.id.scan_num);
        try{
            // The count is shown only when the threshold is non-zero and the scan count reaches
            // it. For example, minPlay 100 with scanNum 250 shows transformNum("250") followed by
            // " 人参与", while scanNum 50 or minPlay 0 hides it.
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
        } catch (Exception e){
            // Any exception while reading the config or formatting the count hides it and logs the
            // message, using a fixed placeholder text when the message is null.
            scanNum.setVisibility(View.GONE);
            Log.e("error_scannum", e.getMessage()==null?"空":e.getMessage());
        }

    }

}
