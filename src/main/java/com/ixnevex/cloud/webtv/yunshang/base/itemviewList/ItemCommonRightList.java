/*
 * Binds a news row with the title and one large cover image, chosen for type "1" items in style 2
 * that have a picture. The list adapter inflates the layout from getItemViewLayoutId and calls
 * convert with a reused ViewHolder, so each optional view's visibility is set on every path. Read
 * and comment counters follow thresholds read from AppContext. A counter is hidden when its
 * threshold is zero, when the count is below the threshold, or when reading the threshold throws.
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
 * Description: 右文字，左图，适配
 */

public class ItemCommonRightList implements ItemViewDelegate<GlobalNewsBean>{
    /**
     * Context handed to Glide.with when loading the cover.
     */
    private Context context;

    public ItemCommonRightList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only newsStyle 2 with a picture matches. Styles 0 and 1 go to ItemCommonLeftList and
        // style 4 to ItemCommonThreePicsList, so these type "1" delegates do not overlap.
        if("1".equals(item.getType())){
            //左右样式（大图，有图）
            if(item.getNewsStyle() == 2){
                if(item.isHasPicture()){
                    //有图
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean bean, int position) {
        ImageView videoTag = holder.getView(R.id.video_tag);
        // This layout looks up R.id.video_tag rather than video_tag_icon, and the icon is likewise
        // hidden for every item.
        videoTag.setVisibility(View.GONE);
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView scanTxt = holder.getView(R.id.scan);
        try {
            // With minPlay 500, scanNum 1200 shows transformNum("1200") followed by 阅, while
            // scanNum 499 falls below the threshold and hides the counter. minPlay 0 hides it
            // whatever the count.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if(minPlay == 0){
                scanTxt.setVisibility(View.GONE);
            }else{
                if(StringUtils.isEmpty(""+bean.getScanNum())){
                    scanTxt.setVisibility(View.GONE);
                }else{
                    if(bean.getScanNum()>=minPlay){
                        scanTxt.setText(StringUtils.transformNum("" + bean.getScanNum())+"阅");
                        scanTxt.setVisibility(View.VISIBLE);
                    }else{
                        scanTxt.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scanTxt.setVisibility(View.GONE);
        }
        ImageView cover = holder.getView(R.id.cover);
        // The URL passes through ImageUrlUtils.CutImageUrl, and the large default drawable serves
        // as placeholder and error image for this layout's large cover.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(
                        R.drawable.cover_large_default,
                        R.drawable.cover_large_default,
                        4
                ))
                .into(cover);
        TextView gatherTxt = holder.getView(R.id.gather_txt);
        // Shown only for a non-empty origin and hidden otherwise, so the reused view drops a
        // previous item's source.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            gatherTxt.setVisibility(View.VISIBLE);
            gatherTxt.setText(bean.getOrigin());
        } else {
            gatherTxt.setVisibility(View.GONE);
        }
        TextView commentTxt = holder.getView(R.id.comment);
        //评论
        try {
            // The comment counter uses the "commentNum" threshold the same way. A threshold of 20
            // with commentNum 20 shows it, since the comparison is greater-or-equal.
            int minComment = (int) AppContext.getApp().getConValue("commentNum");
            if(minComment == 0){
                commentTxt.setVisibility(View.GONE);
            }else{
                if(StringUtils.isEmpty(""+bean.getCommentNum())){
                    commentTxt.setVisibility(View.GONE);
                }else{
                    if(bean.getCommentNum()>=minComment){
                        commentTxt.setText(StringUtils.transformNum("" + bean.getCommentNum())+"评");
                        commentTxt.setVisibility(View.VISIBLE);
                    }else{
                        commentTxt.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            commentTxt.setVisibility(View.GONE);
        }
    }
}
