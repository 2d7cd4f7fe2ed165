/*
 * Binds a three-picture news row for items of type "1" with news style 4 that carry a picture, as
 * one delegate of a multi-item-type RecyclerView adapter. convert fills the title and an optional
 * view count, then loads up to three images from the bean's picture fields. It finishes with the
 * source and an optional comment count. Each image URL passes through ImageUrlUtils.CutImageUrl
 * before Glide loads it. The counts are shown only when they reach thresholds read from AppContext
 * on each bind.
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
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功能：普通的，三图
 */

public class ItemCommonThreePics implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCommonThreePics(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 4 is the only value routed here. The picture flag must also be set, even though
        // the three picture fields are checked one by one in convert.
        return "1".equals(item.getType()) && item.getNewsStyle() == 4 && item.isHasPicture();            //三图
    }

    @Override
    public void convert(final ViewHolder holder, final GlobalNewsBean bean, int position) {
        //**********************************************************标题
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //**********************************************************播放量
        TextView scanNum = holder.getView(R.id.scan);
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
            // Any exception while reading or casting the setting hides the count rather than
            // aborting the bind.
            scanNum.setVisibility(View.GONE);
        }
        //**************************************************三个图片
        RoundAngleImageView coverOne = (RoundAngleImageView)holder.getView(R.id.cover_one);
        RoundAngleImageView coverTwo = holder.getView(R.id.cover_two);
        RoundAngleImageView coverThree = holder.getView(R.id.cover_three);
        // These options are built directly rather than through GlideOptionsUtils, with the large
        // default drawable for both placeholder and error. The single instance serves all three
        // loads.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default);
        // An empty picture makes its slot INVISIBLE rather than GONE, so the slot keeps its space
        // and the other images stay in position. With only pictures one and three set, the middle
        // slot becomes a blank gap.
        if (StringUtils.isEmpty(bean.getPictureOne())) {
            coverOne.setVisibility(View.INVISIBLE);
        } else {
            // The slot is set back to VISIBLE because a recycled row may have hidden it for an
            // earlier item.
            coverOne.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureOne())).apply(options).into(coverOne);
        }

        if (StringUtils.isEmpty(bean.getPictureTwo())) {
            coverTwo.setVisibility(View.INVISIBLE);
        } else {
            coverTwo.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureTwo())).apply(options).into(coverTwo);
        }

        if (StringUtils.isEmpty(bean.getPictureThree())) {
            coverThree.setVisibility(View.INVISIBLE);
        } else {
            coverThree.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureThree())).apply(options).into(coverThree);
        }
        //*************************************************汇聚
        TextView newsFrom = holder.getView(R.id.gather_txt);
        // Both branches set visibility, so a recycled row never keeps an old source line.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            newsFrom.setVisibility(View.VISIBLE);
            newsFrom.setText(bean.getOrigin());
        } else {
            newsFrom.setVisibility(View.GONE);
        }
        //***********************************************评论
        TextView comment = holder.getView(R.id.comment);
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
            // Failure here hides only the comment count.
            comment.setVisibility(View.GONE);
        }
    }
}
