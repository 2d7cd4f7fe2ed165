/*
 * Renders a video row with a large cover inside a RecyclerView multi-type adapter. isForViewType
 * claims items of type "3" with news style 3 that have a picture, and convert fills the
 * item_newslist_commonlarge layout. The scan and comment counters appear only when they reach
 * thresholds read from AppContext under "minPlay" and "commentNum". Every branch sets visibility
 * explicitly so a reused row never keeps the previous item's state.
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
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ItemVideoLarge implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Context used only to start the Glide request for the cover.
     */
    private Context context;

    public ItemVideoLarge(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {

        // All three conditions must hold. Type "3" items with style 0 or 1 match ItemVideoLeft,
        // and those with style 2 match ItemVideoRight.
        return "3".equals(item.getType())&&item.getNewsStyle() == 3&&item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean item, int position) {
        ImageView video_tag = holder.getView(R.id.video_tag);
        // This layout is also used by ItemCommonLargeList, which hides the tag, so it is made
        // visible on every bind.
        video_tag.setVisibility(View.VISIBLE);
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());

        TextView scan = holder.getView(R.id.scan);

        try{
            // A threshold of 0 turns the counter off. With threshold 100, a scan count of 250
            // shows transformNum's text followed by 阅, while 80 hides it. Any exception while
            // reading or casting the config value also hides the counter.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay==0){
                scan.setVisibility(View.GONE);
            }else if (StringUtils.isEmpty(""+item.getScanNum())){
                scan.setVisibility(View.GONE);
            }else if (item.getScanNum()>=minPlay){
                scan.setText(StringUtils.transformNum(""+item.getScanNum())+"阅");
                scan.setVisibility(View.VISIBLE);
            }else {
                scan.setVisibility(View.GONE);
            }
        }catch (Exception e){
            scan.setVisibility(View.GONE);
        }
        RoundAngleImageView cover = holder.getView(R.id.cover);

        // The cover URL is passed to Glide as stored, without ImageUrlUtils.CutImageUrl, using
        // options built from cover_large_default.
        Glide.with(context).load(item.getCover()).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(cover);
        TextView gather_txt = holder.getView(R.id.gather_txt);
        if (StringUtils.isNotEmpty(item.getOrigin())){
            gather_txt.setVisibility(View.VISIBLE);
            gather_txt.setText(item.getOrigin());
        }else {
            gather_txt.setVisibility(View.GONE);
        }
        TextView comment = holder.getView(R.id.comment);
        try{
            // Same rule as the scan counter, keyed on "commentNum" with the suffix 评. For example,
            // threshold 5 with 3 comments leaves the view hidden.
            int minPlay = (int) AppContext.getApp().getConValue("commentNum");
            if (minPlay==0){
                comment.setVisibility(View.GONE);
            }else if (StringUtils.isEmpty(""+item.getCommentNum())){
                comment.setVisibility(View.GONE);
            }else if (item.getCommentNum()>=minPlay){
                comment.setText(StringUtils.transformNum(""+item.getCommentNum())+"评");
                comment.setVisibility(View.VISIBLE);
            }else {
                comment.setVisibility(View.GONE);
            }
        }catch (Exception e){
            comment.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }
}
