/*
 * Binds a large-picture news row for items of type "1" with news style 3 that carry a picture, as
 * one delegate of a multi-item-type RecyclerView adapter. After isForViewType selects it, convert
 * fills the title, an optional view count, the cover, the source text and an optional comment
 * count. Both counts are gated by app-wide thresholds that are read from AppContext on every bind.
 * A change to those settings therefore shows up as rows are rebound.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功能：普通的，大图
 */

public class ItemCommonLarge implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCommonLarge(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // The left, right and three-picture delegates also accept type "1"; only the news style
        // value (3 here) separates them. Items without a picture fall through to other delegates.
        return "1".equals(item.getType()) && item.getNewsStyle() == 3 && item.isHasPicture();       //大图
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        //******************************************************视频状态图标
        ImageView videoIcon = holder.getView(R.id.video_tag);
        // The video tag is always hidden for this row type.
        videoIcon.setVisibility(View.GONE);
        //**********************************************************标题
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //**********************************************************播放量
        TextView scanNum = holder.getView(R.id.scan);
        try {
            // "minPlay" acts as a threshold, and 0 hides the count entirely. Otherwise, with
            // minPlay 100, a scan count of 250 is shown through transformNum with the "阅" suffix
            // and 99 is hidden.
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
            // A failure while reading or casting the setting hides the count instead of aborting
            // the bind.
            scanNum.setVisibility(View.GONE);
        }
        //***************************************************图片
        final RoundAngleImageView cover = holder.getView(R.id.cover);
        RequestOptions options = GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default);
        // The cover URL is loaded as is, with the normal default drawable as placeholder and error
        // image.
        Glide.with(context).load(bean.getCover()).apply(options).into(cover);
        //************************************************汇聚
        TextView newsFrom = holder.getView(R.id.gather_txt);
        // Each branch sets visibility explicitly, so a recycled view never keeps a previous item's
        // source line.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            newsFrom.setVisibility(View.VISIBLE);
            newsFrom.setText(bean.getOrigin());
        } else {
            newsFrom.setVisibility(View.GONE);
        }
        //***********************************************评论
        TextView comment = holder.getView(R.id.comment);
        try {
            // Same threshold logic as the view count, but using the "commentNum" setting and the
            // "评" suffix. With commentNum 5, an item with 5 comments shows the count and one with
            // 4 hides it.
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
            // Any exception here hides only the comment view; the rest of the row is already
            // bound.
            comment.setVisibility(View.GONE);
        }
    }
}
