/*
 * Binds items of type "8" that have pictures to a row filling the title, view count, cover, origin
 * and comment count. The video tag icon in this layout is always hidden here. Each count is shown
 * only when it reaches a threshold read from app configuration under "minPlay" or "commentNum". A
 * zero threshold, or any exception while reading one, hides that count. Visibility is set on every
 * path because the adapter reuses rows.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemTitleNews implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Context that Glide uses to start image loads.
     */
    private Context context;

    public ItemTitleNews(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int i) {
        if ("8".equals(globalNewsBean.getType()) && globalNewsBean.isHasPicture()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int i) {
        // Hidden on every bind, so a reused row never shows the icon for this item type.
        ImageView img = holder.getView(R.id.video_tag_icon);
        img.setVisibility(View.GONE);

        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());

        TextView scan = holder.getView(R.id.scan);

        // Example: with minPlay 100, a scan count of 1500 shows the transformNum text of "1500"
        // plus "阅". A count of 99 hides it, and so does a threshold of 0.
        try {
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + globalNewsBean.getScanNum())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (globalNewsBean.getScanNum() >= minPlay) {
                        scan.setText(StringUtils.transformNum(globalNewsBean.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the configuration lookup or the int cast hide the count rather than
            // abort the bind.
            scan.setVisibility(View.GONE);
        }

        RoundAngleImageView cover = holder.getView(R.id.cover);

       // The cover URL goes through ImageUrlUtils.CutImageUrl before Glide loads it, with the
       // large default drawable supplied for both getOptions arguments.
       Glide.with(context)
                .load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
               .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                .into(cover);

        TextView gather = holder.getView(R.id.gather_txt);
        if (StringUtils.isNotEmpty(globalNewsBean.getOrigin())) {
            gather.setVisibility(View.VISIBLE);
            gather.setText(globalNewsBean.getOrigin());
        } else {
            gather.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);

        try {
            // Same rule with the "commentNum" threshold and the "评" suffix. Because the test is
            // >=, a count equal to the threshold is shown.
            int commentNum = (int) AppContext.getApp().getConValue("commentNum");
            if (commentNum == 0) {
                comment.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + globalNewsBean.getCommentNum())) {
                    comment.setVisibility(View.GONE);
                } else {
                    if (globalNewsBean.getCommentNum() >= commentNum) {
                        comment.setText(StringUtils.transformNum(globalNewsBean.getCommentNum() + "") + "评");
                        comment.setVisibility(View.VISIBLE);
                    } else {
                        comment.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }
    }
}
