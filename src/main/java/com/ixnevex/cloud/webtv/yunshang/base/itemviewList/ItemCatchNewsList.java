/*
 * Renders pictured items of type "10" for abslistview adapters, reusing the
 * item_newslist_commonleft layout with the video tag icon always hidden. convert fills the title
 * and origin. It shows the scan and comment counters only when they reach AppContext thresholds,
 * then loads the cover through ImageUrlUtils.CutImageUrl and Glide.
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

public class ItemCatchNewsList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Context passed to Glide for the cover.
     */
    private Context context;

    public ItemCatchNewsList(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {

        // Both conditions must hold: a type "10" item without a picture is not claimed here.
        return "10".equals(item.getType())&&item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean item, int position) {
        ImageView video_tag = holder.getView(R.id.video_tag_icon);
        // Hidden on every bind because this row type never shows the video icon, even in a reused
        // view.
        video_tag.setVisibility(View.GONE);
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());

        TextView gather_txt = holder.getView(R.id.gather_txt);
        // An empty origin hides the label so a reused row does not keep the previous item's text.
        if (StringUtils.isNotEmpty(item.getOrigin())) {
            gather_txt.setVisibility(View.VISIBLE);
            gather_txt.setText(item.getOrigin());
        } else {
            gather_txt.setVisibility(View.GONE);
        }
        TextView scan = holder.getView(R.id.scan);

        try {
            // Zero disables the counter. With threshold 1000, 1500 scans show transformNum's text
            // plus 阅, and 900 hides it. Any exception from reading or casting the config value
            // hides the counter too.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty("" + item.getScanNum())) {
                scan.setVisibility(View.GONE);
            } else if (item.getScanNum() >= minPlay) {
                scan.setText(StringUtils.transformNum("" + item.getScanNum()) + "阅");
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
        TextView comment = holder.getView(R.id.comment);
        try {
            // The comment counter uses the same rule with the "commentNum" threshold and the
            // suffix 评.
            int minPlay = (int) AppContext.getApp().getConValue("commentNum");
            if (minPlay == 0) {
                comment.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty("" + item.getCommentNum())) {
                comment.setVisibility(View.GONE);
            } else if (item.getCommentNum() >= minPlay) {
                comment.setText(StringUtils.transformNum("" + item.getCommentNum()) + "评");
                comment.setVisibility(View.VISIBLE);
            } else {
                comment.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            comment.setVisibility(View.GONE);
        }

        ImageView cover = holder.getView(R.id.cover);
        // The cover URL is cut with ImageUrlUtils.CutImageUrl and loaded with cover_large_default
        // options and the extra argument 4.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default,4)).into(cover);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

}
