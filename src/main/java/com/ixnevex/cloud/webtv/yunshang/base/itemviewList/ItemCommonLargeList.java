/*
 * Renders pictured items of type "1" with news style 3 into the item_newslist_commonlarge layout
 * of an abslistview multi-type adapter. convert hides the video tag, sets the title and origin,
 * gates the scan and comment counters on AppContext thresholds, and loads the cover with Glide
 * using cover_normal_default options. Every branch sets visibility because list rows are recycled.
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

public class ItemCommonLargeList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Context used for the Glide cover request.
     */
    private Context context;

    public ItemCommonLargeList(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {

        // All three conditions are required. Type "1" items with any other style, or without a
        // picture, are not claimed here.
        return "1".equals(item.getType())&&item.getNewsStyle() == 3&&item.isHasPicture();
    }

    @Override
    public void convert(ViewHolder holder,final GlobalNewsBean item, int position) {
        ImageView video_tag = holder.getView(R.id.video_tag);
        // The large layout carries a video tag, which this row type always hides.
        video_tag.setVisibility(View.GONE);
        TextView title = holder.getView(R.id.title);
        title.setText(item.getTitle());

        TextView scan = holder.getView(R.id.scan);

        try{
            // A threshold of 0 hides the scan counter. With threshold 20, 35 scans show
            // transformNum's text plus 阅, and 15 hides it. Any exception while reading or casting
            // the value hides it as well.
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
        ImageView cover = holder.getView(R.id.cover);
        // The stored cover URL is loaded directly, and the options use cover_normal_default rather
        // than the large default.
        Glide.with(context).load(item.getCover()).apply(GlideOptionsUtils.getInstance().getOptions(R.drawable.cover_normal_default, R.drawable.cover_normal_default,4)).into(cover);
        TextView gather_txt = holder.getView(R.id.gather_txt);
        // The origin label is shown only for non-empty text and is cleared otherwise.
        if (StringUtils.isNotEmpty(item.getOrigin())){
            gather_txt.setVisibility(View.VISIBLE);
            gather_txt.setText(item.getOrigin());
        }else {
            gather_txt.setVisibility(View.GONE);

        }
        TextView comment = holder.getView(R.id.comment);
        try{
            // Same gate as the scan counter, using "commentNum" and the suffix 评. A threshold of 0
            // hides the comment counter entirely.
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
