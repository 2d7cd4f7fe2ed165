/*
 * Binds a text-only news row with the title, an optional view count, the source and an optional
 * comment count. It shows no image, so it holds no Context. It accepts any item without a picture
 * unless the type is one of five excluded values. The counts are shown only when they reach
 * thresholds read from AppContext on each bind.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功能：无图新闻
 */

public class ItemNoPicture implements ItemViewDelegate<GlobalNewsBean> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_nopicture;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Items with a picture never reach this delegate. Because each equals call has its
        // constant first, a null type passes all four exclusions and is accepted.
        return !item.isHasPicture() && !"0".equals(item.getType())
                && !"15".equals(item.getType()) && !"16".equals(item.getType())
                && !"17".equals(item.getType()) && !"18".equals(item.getType());

    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        //******************************************************标题
        TextView title = holder.getView(R.id.newslist_nopic_title);
        // An empty title hides the view rather than leaving a blank line.
        if (StringUtils.isNotEmpty(bean.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(bean.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }
        //******************************************************播放量
        TextView scanNum = holder.getView(R.id.newslist_nopic_scan);
        try {
            // "minPlay" is a threshold, and 0 hides the count. With minPlay 100, a scan count of
            // 250 is shown through transformNum with the "阅" suffix and 99 is hidden.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scanNum.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getScanNum())) {
                    scanNum.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= minPlay) {
                        scanNum.setText(StringUtils.transformNum("" + bean.getScanNum()) + "阅");
                        scanNum.setVisibility(View.VISIBLE);
                    } else {
                        scanNum.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception ee) {
            // An exception while reading or casting the setting hides the count instead of failing
            // the bind.
            scanNum.setVisibility(View.GONE);
        }
        //*************************************************汇聚
        TextView newsFrom = holder.getView(R.id.newslist_nopic_gather);
        // Both branches set visibility, so a recycled row never shows a previous item's source.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            newsFrom.setVisibility(View.VISIBLE);
            newsFrom.setText(bean.getOrigin());
        } else {
            newsFrom.setVisibility(View.GONE);
        }
        //**************************************************评论数
        TextView comment = holder.getView(R.id.newslist_nopic_comment);
        try {
            // The same threshold rule applies with the "commentNum" setting and the "评" suffix.
            // With commentNum 5, an item with 5 comments shows the count and one with 4 hides it.
            int commentNum = (int) AppContext.getApp().getConValue("commentNum");
            if (commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getCommentNum())) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (bean.getCommentNum() >= commentNum) {
                        comment.setText(StringUtils.transformNum("" + bean.getCommentNum()) + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception ee) {
            // Failure here hides only the comment count; the title, view count and source are
            // already set.
            comment.setVisibility(View.GONE);
        }
    }
}
