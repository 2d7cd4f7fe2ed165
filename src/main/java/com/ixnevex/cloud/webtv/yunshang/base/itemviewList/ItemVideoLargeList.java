/*
 * Binds video rows (type "3", newsStyle 3, with a picture) into the large-card layout
 * item_newslist_commonlarge, and always shows the video tag. convert fills the title, read count,
 * cover, origin and comment count. Each count is gated by its config threshold, "minPlay" or
 * "commentNum", looked up on every bind. A zero threshold, a count below the threshold, or any
 * exception hides that view.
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
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideOptionsUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 展示视频样式三
 */

public class ItemVideoLargeList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Glide load scope for the cover.
     */
    private Context context;

    public ItemVideoLargeList(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int position) {
        // newsStyle 3 selects this large card. Type "3" rows with newsStyle 0 or 1 match
        // ItemVideoLeftList instead, so the two do not overlap.
        return "3".equals(globalNewsBean.getType()) && globalNewsBean.getNewsStyle() == 3 && globalNewsBean.isHasPicture();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        //在视频的左上角显示一个固定的小标识
        holder.getView(R.id.video_tag).setVisibility(View.VISIBLE);
        //获取需要展示的内容，图片，标题，时间等
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        // 查看数
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // Example: minPlay 500 and scanNum 500 show transformNum("500") followed by "阅",
            // because the test is >=; scanNum 499 hides the view.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            // 显示数据为0，就不显示了
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(globalNewsBean.getScanNum() + "")) {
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
        } catch (Exception ex) {
            scan.setVisibility(View.GONE);
        }
        // 头部图片
        ImageView cover = (ImageView) holder.getView(R.id.cover);
        // Unlike the other delegates that load a cover, this one passes the cover URL straight to
        // Glide, without ImageUrlUtils.CutImageUrl.
        Glide.with(context).load(globalNewsBean.getCover())
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default, 4))
                .into(cover);
        //显示数据聚合,消息的来源
        //判断如果有数据，就显示，没有就隐藏
        TextView gatherarea = (TextView) holder.getView(R.id.gather_txt);
        // The origin text is shown verbatim; an empty origin hides the view.
        if (StringUtils.isNotEmpty(globalNewsBean.getOrigin())) {
            gatherarea.setVisibility(View.VISIBLE);
            gatherarea.setText(globalNewsBean.getOrigin());
        } else {
            gatherarea.setVisibility(View.GONE);
        }
        // 评论数
        TextView commentNum = (TextView) holder.getView(R.id.comment);
        try {
            // The comment count follows the same rules as the read count, with "commentNum" as its
            // threshold. A threshold of 0 hides the comment count for every row.
            int cn = (int) AppContext.getApp().getConValue("commentNum");
            if (cn == 0) {
                commentNum.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(globalNewsBean.getCommentNum() + "")) {
                    commentNum.setVisibility(View.GONE);
                } else {
                    if (globalNewsBean.getCommentNum() >= cn) {
                        commentNum.setText(StringUtils.transformNum(globalNewsBean.getCommentNum() + "") + "评");
                        commentNum.setVisibility(View.VISIBLE);
                    } else {
                        commentNum.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception ex) {
            commentNum.setVisibility(View.GONE);
        }
    }
}
