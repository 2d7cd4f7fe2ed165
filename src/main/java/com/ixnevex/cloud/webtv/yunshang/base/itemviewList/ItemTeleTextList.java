/*
 * Binds rows whose type is "14" into the item_newslist_teletext layout for a RecyclerView
 * multi-type adapter. isForViewType claims the row, getItemViewLayoutId names the layout, and
 * convert fills the title, the cover, a status label chosen from the origin code, and a
 * participant count. The count is shown only when the configured "minPlay" threshold is non-zero
 * and the row's scan number reaches it. Any exception while reading that threshold hides the
 * count.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 展示图文直播Bean
 */

public class ItemTeleTextList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Used only as the Glide load scope for the cover image in convert.
     */
    private Context context;

    public ItemTeleTextList(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int position) {
        // Only the exact string "14" matches; a null type gives false because equals is called on
        // the literal.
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
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        // 头条标题
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        // 头部图片
        ImageView cover = holder.getView(R.id.cover);
        // The cover URL passes through ImageUrlUtils.CutImageUrl before loading, and the same
        // default drawable is given for both drawable arguments of the options.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default, 4))
                .into(cover);
        // 标签
        TextView status = holder.getView(R.id.status);
        TextView startTime = holder.getView(R.id.start_time);
        // Every branch sets the visibility of both status and startTime, because a reused holder
        // may still show the views from an earlier row. The origin must be non-null here, since a
        // String switch dereferences its value.
        switch (globalNewsBean.getOrigin()) {
            case "2":
                status.setText("直播");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.GONE);
                break;
            case "7":
                status.setText("回顾");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.GONE);
                break;
            case "6":
                status.setText("预告");
                status.setVisibility(View.VISIBLE);
                startTime.setVisibility(View.VISIBLE);
                // Only the "6" branch shows a start time, formatted from the publish date by
                // DateUtils.foreShowTime.
                startTime.setText(DateUtils.foreShowTime(globalNewsBean.getPublishDate()));
                break;
            default:
                status.setVisibility(View.GONE);
                startTime.setVisibility(View.GONE);
                break;
        }
        //参与人数
        // 查看数
        TextView scanNum = holder.getView(R.id.scan_num);
        try {
            // A threshold of 0 turns the count off entirely; it does not mean "show all". Example:
            // minPlay 100 and scanNum 250 show transformNum("250") followed by " 人参与", while
            // scanNum 50 hides the view.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            // 显示数据为0，就不显示了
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
        } catch (Exception ex) {
            scanNum.setVisibility(View.GONE);
        }
    }
}
