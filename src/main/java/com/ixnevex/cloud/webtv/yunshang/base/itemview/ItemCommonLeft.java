/*
 * Binds a news row with the picture on the left, for items of type "1" with news style 0 or 1 that
 * carry a picture. It is one delegate of a multi-item-type RecyclerView adapter: isForViewType
 * selects it, and convert fills the title, an optional view count, the cover, the source and an
 * optional comment count. The two counts are shown only when they reach thresholds read from
 * AppContext on every bind. The cover URL passes through ImageUrlUtils.CutImageUrl before Glide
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
 * 功能：普通的，图在左边
 */

public class ItemCommonLeft implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemCommonLeft(Context context) {
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style values 0 and 1 both map to this layout. Style 2 goes to the right-picture
        // delegate, 3 to the large one and 4 to the three-picture one.
        return "1".equals(item.getType()) && (item.getNewsStyle() == 1 || item.getNewsStyle() == 0) && item.isHasPicture();// 图在左边
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        //******************************************************视频状态图标
        ImageView videoIcon = holder.getView(R.id.video_tag_icon);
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
            // An exception while reading or casting the setting hides the count rather than
            // breaking the bind.
            scanNum.setVisibility(View.GONE);
        }
        //***************************************************图片
        final RoundAngleImageView cover = holder.getView(R.id.cover);
        RequestOptions options = GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default);
        // Unlike the large-picture row, the URL is passed through CutImageUrl before loading. The
        // normal default drawable serves as placeholder and error image.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover())).apply(options).into(cover);
        //************************************************汇聚
        TextView newsFrom = holder.getView(R.id.gather_txt);
        // Visibility is set on both branches because recycled views keep the previous item's
        // state.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            newsFrom.setVisibility(View.VISIBLE);
            newsFrom.setText(bean.getOrigin());
        } else {
            newsFrom.setVisibility(View.GONE);
        }
        //***********************************************评论
        TextView comment = holder.getView(R.id.comment);
        try {
            // Same rule with the "commentNum" setting and the "评" suffix. With commentNum 5, an
            // item with 5 comments shows the count and one with 4 hides it.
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
            // Failure here hides only the comment count; the title, cover and source are already
            // set.
            comment.setVisibility(View.GONE);
        }
    }
}
