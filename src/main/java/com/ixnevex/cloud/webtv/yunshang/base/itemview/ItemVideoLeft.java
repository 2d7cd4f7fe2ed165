/*
 * Renders a video-style row with its cover on one side, for the item_newslist_commonleft layout in
 * a RecyclerView multi-type adapter. It claims pictured items of type "3" with style 0 or 1, and
 * all pictured items of types "5" and "9". convert sets the title and origin. It gates the scan
 * and comment counters on AppContext thresholds and loads a cover URL first passed through
 * ImageUrlUtils.CutImageUrl. A constructor flag decides whether the video tag icon is drawn.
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

public class ItemVideoLeft implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;
/**
 * When true, convert hides the video tag icon on every row. It is false unless the two-argument
 * constructor sets it.
 */
private  boolean isHideTag=false;
    public ItemVideoLeft(Context context, boolean isHideTag) {
        this.context = context;
        this.isHideTag = isHideTag;
    }

    /**
     * Leaves isHideTag at false, so rows built this way always show the video tag icon.
     */
    public ItemVideoLeft(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {

        // The hasPicture check applies to all three type branches. For example, type "5" with
        // style 7 and a picture matches, while type "3" with style 2 does not and falls to
        // ItemVideoRight.
        return ((("3".equals(item.getType())&&(item.getNewsStyle() == 1||item.getNewsStyle() == 0))||"5".equals(item.getType())||"9".equals(item.getType()))&&item.isHasPicture());
    }

    @Override
    public void convert(ViewHolder holder, final GlobalNewsBean item, int position) {

        ImageView video_tag = holder.getView(R.id.video_tag_icon);
        // Both branches set visibility because holder views are reused across items.
        if (isHideTag){
            video_tag.setVisibility(View.GONE);
        }else {
            video_tag.setVisibility(View.VISIBLE);

        }
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());

        TextView scan = holder.getView(R.id.scan);

        try{
            // A threshold of 0 hides the scan counter. With threshold 50, a count of 120 shows
            // transformNum's text plus 阅, and 30 hides it. An exception from reading or casting
            // the config value hides it as well.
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
        // Unlike ItemVideoLarge, the cover URL is passed through ImageUrlUtils.CutImageUrl before
        // Glide loads it.
        Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(item.getCover())).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_large_default, R.drawable.cover_large_default)).into(cover);
        TextView gather_txt = holder.getView(R.id.gather_txt);
        // An empty origin hides the label so a reused row drops the previous item's source.
        if (StringUtils.isNotEmpty(item.getOrigin())){
            gather_txt.setVisibility(View.VISIBLE);
            gather_txt.setText(item.getOrigin());
        }else {
            gather_txt.setVisibility(View.GONE);

        }
        TextView comment = holder.getView(R.id.comment);
        try{
            // The comment threshold here is read from the key "commentNum", as in the other rows.
            int minPlay = (int)AppContext.getApp().getConValue("commentNum");
            // Zero disables the comment counter. Otherwise, counts at or above the threshold show
            // with the suffix 评, and counts below it are hidden.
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
        return R.layout.item_newslist_commonleft;
    }

}
