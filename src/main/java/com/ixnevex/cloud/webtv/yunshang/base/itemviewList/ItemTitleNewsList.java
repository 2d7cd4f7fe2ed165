/*
 * Binds type "8" rows that have a picture into the item_newslist_commonleft layout for an
 * AbsListView multi-type adapter. This layout is shared with ItemVideoLeftList, but the video tag
 * icon is always hidden here. convert sets the title, a read count, the cover, an origin text and
 * a comment count. Each count is gated by its own config threshold, "minPlay" or "commentNum",
 * which is read again on every bind. A zero threshold, a count below the threshold, or any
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
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 中部左标题右图 左视频右图
 */

public class ItemTitleNewsList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Glide load scope for the cover.
     */
    private Context context;

    public ItemTitleNewsList(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int position) {
        // Both conditions must hold: the type must be exactly "8" and hasPicture must be true.
        return "8".equals(globalNewsBean.getType()) && globalNewsBean.isHasPicture();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        //在视频的左上角显示一个固定的小标识
        holder.getView(R.id.video_tag_icon).setVisibility(View.GONE);
        // 标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        // 查看数
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // Example: minPlay 1000 and scanNum 12345 show transformNum("12345") followed by "阅";
            // scanNum 999 hides the view, and so does a failing config lookup.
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
        // The cover is trimmed through CutImageUrl and uses the large default drawable.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(globalNewsBean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default, 4))
                .into(cover);
        //显示数据聚合,消息的来源
        //判断如果有数据，就显示，没有就隐藏
        TextView gatherarea = (TextView) holder.getView(R.id.gather_txt);
        // The origin string is shown verbatim, not mapped to a label; an empty origin hides the
        // view.
        if (StringUtils.isNotEmpty(globalNewsBean.getOrigin())) {
            gatherarea.setVisibility(View.VISIBLE);
            gatherarea.setText(globalNewsBean.getOrigin());
        } else {
            gatherarea.setVisibility(View.GONE);
        }
        // 评论数
        TextView commentNum = (TextView) holder.getView(R.id.comment);
        try {
            // The comment count uses the same gate as the read count, keyed on "commentNum". The
            // comparison is >=, so a threshold of 5 with exactly 5 comments shows the count.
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
