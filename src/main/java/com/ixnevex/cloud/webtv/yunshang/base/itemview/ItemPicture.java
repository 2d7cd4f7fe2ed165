/*
 * Binds items of type "2" that carry pictures to a three-image row, filling the title, view count,
 * up to three covers, an origin line and a comment count. Each count is shown only when it reaches
 * a threshold read from app configuration through AppContext, under "minPlay" or "commentNum". A
 * threshold of 0, or any exception while reading it, hides that count. Each cover URL is passed
 * through ImageUrlUtils.CutImageUrl before Glide loads it. Every branch sets visibility explicitly
 * because the adapter reuses row views.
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
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemPicture implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context that Glide uses to start image loads.
     */
    private Context context;

    public ItemPicture(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int i) {
        // Reads the hasPicture field directly, so items of type "2" without pictures are left for
        // other delegates to claim.
        if ("2".equals(globalNewsBean.getType()) && globalNewsBean.hasPicture) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int i) {
        TextView title = holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());

        TextView scan = holder.getView(R.id.scan);

        // Example: with minPlay 100, a scan count of 250 shows the transformNum text of "250"
        // followed by "阅", while a count of 99 hides the view.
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
            // Any exception from the configuration lookup or the int cast lands here and hides the
            // count instead of failing the bind.
            scan.setVisibility(View.GONE);
        }
        RoundAngleImageView coverOne = holder.getView(R.id.cover_one);
        RoundAngleImageView coverTwo = holder.getView(R.id.cover_two);
        RoundAngleImageView coverThree = holder.getView(R.id.cover_three);
        // Empty picture slots use INVISIBLE rather than GONE, so the slot keeps its space in the
        // layout and the other images keep their positions.
        if (StringUtils.isEmpty(globalNewsBean.getPictureOne())) {
            coverOne.setVisibility(View.INVISIBLE);
        } else {
            coverOne.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getPictureOne()))
                    .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                    .into(coverOne);
        }
        if (StringUtils.isEmpty(globalNewsBean.getPictureTwo())) {
            coverTwo.setVisibility(View.INVISIBLE);
        } else {
            coverTwo.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getPictureTwo()))
                    .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                    .into(coverTwo);
        }
        if (StringUtils.isEmpty(globalNewsBean.getPictureThree())) {
            coverThree.setVisibility(View.INVISIBLE);
        } else {
            coverThree.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getPictureThree()))
                    .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default))
                    .into(coverThree);
        }

        TextView gather = holder.getView(R.id.gather_txt);
        // The origin text is shown as-is, without the hash marks ItemScoop adds. An empty origin
        // collapses the view.
        if (StringUtils.isNotEmpty(globalNewsBean.getOrigin())) {
            gather.setVisibility(View.VISIBLE);
            gather.setText(globalNewsBean.getOrigin());
        } else {
            gather.setVisibility(View.GONE);
        }

        TextView comment = holder.getView(R.id.comment);

        // Uses the same gating as the view count, with the "commentNum" threshold and the "评"
        // suffix. For a threshold of 10, a count of exactly 10 is shown because the test is >=.
        try {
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
