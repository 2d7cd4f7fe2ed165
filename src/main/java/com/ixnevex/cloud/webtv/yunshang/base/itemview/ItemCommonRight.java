/*
 * Binds a news row with the picture on the right, for items of type "1" with news style 2 that
 * carry a picture. As one delegate of a multi-item-type RecyclerView adapter, it is picked through
 * isForViewType. convert then fills the title, an optional view count, the cover, the source and
 * an optional comment count. The counts appear only when they reach thresholds read from
 * AppContext on each bind. The cover URL passes through ImageUrlUtils.CutImageUrl before Glide
 * loads it.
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
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功能：普通的，图在右边
 */

public class ItemCommonRight implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCommonRight(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 2 is the only value routed here. Items without a picture never match.
        return "1".equals(item.getType()) && item.getNewsStyle() == 2 && item.isHasPicture();    //图在右边
    }

    @Override
    public void convert(final ViewHolder holder, final GlobalNewsBean bean, int position) {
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
            // Any exception while reading or casting the setting hides the count instead of
            // failing the bind.
            scanNum.setVisibility(View.GONE);
        }
        //***************************************************图片
        final RoundAngleImageView cover = holder.getView(R.id.cover);
        // This row uses the large default drawable as placeholder and error image, where the
        // left-picture row uses the normal one.
        RequestOptions options = GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default);
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover())).apply(options).into(cover);
        //************************************************汇聚
        TextView newsFrom = holder.getView(R.id.gather_txt);
        // Both branches set visibility, so a recycled row never shows the previous item's source.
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
            // Failure here hides only the comment count; everything above it has already been
            // bound.
            comment.setVisibility(View.GONE);
        }
    }
}
