/*
 * Binds a text-only news row with a title, a source label and optional read and comment counters.
 * It holds no Context because it loads no images. It matches any item without a picture unless the
 * type is "0", "15", "16", "17" or "18". Counters follow thresholds read from AppContext and are
 * hidden when the threshold is zero, the count is below it, or reading the threshold throws.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * Description: 无图  适配
 */

public class ItemNoPictureList implements ItemViewDelegate<GlobalNewsBean> {


    @Override
    public int getItemViewLayoutId() {
        // This layout has its own newslist_nopic view ids, which convert looks up instead of the
        // title, scan and comment ids used by the picture rows.
        return R.layout.item_newslist_nopicture;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Matches only when hasPicture is false, so picture items of any type are rejected. The
        // type checks then exclude the five listed types from text-only handling.
        if (!item.isHasPicture()) {
            if (!"0".equals(item.getType()) && !"15".equals(item.getType()) && !"16".equals(item.getType()) && !"17".equals(item.getType()) && !"18".equals(item.getType())) {
                //无图
                return true;
            }
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView nopicTitle = holder.getView(R.id.newslist_nopic_title);
        nopicTitle.setText(bean.getTitle());
        TextView scanTxt = holder.getView(R.id.newslist_nopic_scan);
        try {
            // With minPlay 200, scanNum 350 shows transformNum("350") with 阅 and scanNum 120 hides
            // it; minPlay 0 hides it whatever the count.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scanTxt.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getScanNum())) {
                    scanTxt.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= minPlay) {
                        scanTxt.setText(StringUtils.transformNum("" + bean.getScanNum()) + "阅");
                        scanTxt.setVisibility(View.VISIBLE);
                    } else {
                        scanTxt.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scanTxt.setVisibility(View.GONE);
        }
        TextView gatherTxt = holder.getView(R.id.newslist_nopic_gather);
        // The source label is set and shown only for a non-empty origin; otherwise it is hidden so
        // a reused row does not keep stale text.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            gatherTxt.setVisibility(View.VISIBLE);
            gatherTxt.setText(bean.getOrigin());
        } else {
            gatherTxt.setVisibility(View.GONE);
        }
        TextView commentTxt = holder.getView(R.id.newslist_nopic_comment);
        //评论
        try {
            // Same gating with the "commentNum" threshold and a 评 suffix: a threshold of 3 with
            // commentNum 2 hides the counter.
            int minComment = (int) AppContext.getApp().getConValue("commentNum");
            if (minComment == 0) {
                commentTxt.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getCommentNum())) {
                    commentTxt.setVisibility(View.GONE);
                } else {
                    if (bean.getCommentNum() >= minComment) {
                        commentTxt.setText(StringUtils.transformNum("" + bean.getCommentNum()) + "评");
                        commentTxt.setVisibility(View.VISIBLE);
                    } else {
                        commentTxt.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            commentTxt.setVisibility(View.GONE);
        }
    }

}
