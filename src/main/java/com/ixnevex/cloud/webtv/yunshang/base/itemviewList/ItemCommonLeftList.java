/*
 * Binds a news row with the title beside a single cover image. The list adapter picks this
 * ItemViewDelegate through isForViewType, inflates the layout from getItemViewLayoutId and then
 * calls convert with a reused ViewHolder. Because rows are reused, every optional view gets an
 * explicit visibility on each branch. The read and comment counters appear only when a threshold
 * read from AppContext is nonzero and the item's count reaches it; if reading that threshold
 * throws, the counter is hidden.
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
 * Description:左文字,右图，适配
 */

public class ItemCommonLeftList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Context given to Glide.with for the cover load in convert.
     */
    private Context context;

    public ItemCommonLeftList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Claims type "1" items with newsStyle 0 or 1 that have a picture. Type "1" items in style
        // 2 or 4 go to ItemCommonRightList or ItemCommonThreePicsList, and items without a picture
        // return false here.
        if("1".equals(item.getType())){
            //左右样式（有大小，有无图）
            if(item.getNewsStyle() == 1 || item.getNewsStyle() == 0){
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
        ImageView videoTag = holder.getView(R.id.video_tag_icon);
        // The video tag icon is hidden for every item this delegate binds.
        videoTag.setVisibility(View.GONE);
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView scanTxt = holder.getView(R.id.scan);
        try {
            // "minPlay" holds the minimum read count, and 0 turns the counter off. With a
            // threshold of 100, scanNum 250 shows transformNum("250") plus 阅, while scanNum 50
            // hides it. Any exception from reading or casting the value lands in the catch below
            // and hides the counter.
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
        // The cover URL goes through ImageUrlUtils.CutImageUrl first, and the normal-size default
        // drawable is used both while loading and when the load fails.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getCover()))
                .apply(GlideOptionsUtils.getInstance().getOptions(
                        R.drawable.cover_normal_default,
                        R.drawable.cover_normal_default,
                        4
                ))
                .into(cover);
        TextView gatherTxt = holder.getView(R.id.gather_txt);
        // Origin is shown as the source label only when non-empty; the else branch hides it so a
        // reused row does not keep an earlier item's source.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            gatherTxt.setVisibility(View.VISIBLE);
            gatherTxt.setText(bean.getOrigin());
        } else {
            gatherTxt.setVisibility(View.GONE);
        }
        TextView commentTxt = holder.getView(R.id.comment);
        //评论
        try {
            // Same rule as the read counter, keyed by "commentNum" with a 评 suffix: with a
            // threshold of 10, commentNum 3 hides the counter and commentNum 12 shows it.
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
