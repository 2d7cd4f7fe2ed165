/*
 * Binds video-style rows with a picture into item_newslist_commonleft, the same layout
 * ItemTitleNewsList uses. It matches type "3" with newsStyle 0 or 1, or type "5" or "9". A
 * constructor flag decides whether the video tag icon is shown. convert fills the title, read
 * count, cover, origin and comment count, gating both counts on config thresholds that are read on
 * every bind.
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
 * 展示视频样式一 左视频右图
 */

public class ItemVideoLeftList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Fixed at construction and defaults to false. When true, every row bound by this instance
     * hides the video icon.
     */
    private boolean isHideTag = false;// 是否隐藏视频标识
    private Context context;

    /**
     * Leaves isHideTag false, so the video icon is shown on every row.
     */
    public ItemVideoLeftList(Context context) {
        this.context = context;
    }

    public ItemVideoLeftList(Context context, boolean isHideTag) {
        this.context = context;
        this.isHideTag = isHideTag;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean globalNewsBean, int position) {
        // The outer parentheses make hasPicture apply to all three alternatives. Example: type "3"
        // with newsStyle 1 and a picture matches; newsStyle 3 does not, and goes to
        // ItemVideoLargeList; type "9" without a picture does not match.
        return (("3".equals(globalNewsBean.getType()) && (globalNewsBean.getNewsStyle() == 1 || globalNewsBean.getNewsStyle() == 0))||
                "5".equals(globalNewsBean.getType()) || "9".equals(globalNewsBean.getType()))  && globalNewsBean.isHasPicture();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        //在视频的左上角显示一个固定的小标识
        ImageView VideoTag = (ImageView) holder.getView(R.id.video_tag_icon);
        // Visibility is set in both directions on every bind, because holders are reused between
        // rows.
        if (isHideTag)
            VideoTag.setVisibility(View.GONE);
        else
            VideoTag.setVisibility(View.VISIBLE);

        //获取需要展示的内容，图片，标题，时间等
        // 标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(globalNewsBean.getTitle());
        // 查看数
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // Example: minPlay 100 with scanNum 2000 shows transformNum("2000") followed by "阅";
            // scanNum 80 hides the view, and so does any exception from the lookup or cast.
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
            // The comment count is gated the same way, on "commentNum". Example: cn 10 with 12
            // comments shows transformNum("12") followed by "评"; 9 comments hide the view.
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
