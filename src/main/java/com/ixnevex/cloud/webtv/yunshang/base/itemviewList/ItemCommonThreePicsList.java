/*
 * Binds a news row with a title over up to three images, for type "1" items in style 4 that have a
 * picture. Each of the three image slots is filled from its own picture field, and an empty field
 * leaves its slot invisible. One RequestOptions object is built per convert call and shared by all
 * three Glide loads. Read and comment counters follow the same AppContext thresholds as the other
 * news rows and are hidden when the threshold is zero, the count falls short, or reading the
 * threshold throws.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemviewList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.utils.qiniu.ImageUrlUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * Description: 文字，左中右图
 */

public class ItemCommonThreePicsList implements ItemViewDelegate<GlobalNewsBean>{

    /**
     * Context passed to Glide.with for each of the three image loads.
     */
    private Context context;

    public ItemCommonThreePicsList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // ItemPictureList uses this same layout and fills the same three cover views for type "2"
        // items.
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Only type "1" with newsStyle 4 and a picture matches; the other type "1" styles are
        // split between ItemCommonLeftList and ItemCommonRightList.
        if ("1".equals(item.getType())) {
            //左右样式（左中右图），有图
            if(item.getNewsStyle() == 4){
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
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView scanTxt = holder.getView(R.id.scan);
        try {
            // With minPlay 1000, scanNum 3000 shows transformNum("3000") with a 阅 suffix and
            // scanNum 999 hides it. A zero threshold or an exception from the lookup also hides
            // the counter.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scanTxt.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getScanNum())) {
                    scanTxt.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= minPlay) {
                        scanTxt.setText(StringUtils.transformNum("" + bean.getScanNum()) + "阅");
                        scanTxt.setVisibility(View.VISIBLE);
                    } else {
                        scanTxt.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scanTxt.setVisibility(View.GONE);
        }
        ImageView coverOne = holder.getView(R.id.cover_one);
        ImageView coverTwo = holder.getView(R.id.cover_two);
        ImageView coverThree = holder.getView(R.id.cover_three);
        // Built once and applied to all three loads. The large default drawable shows while
        // loading and on failure, and GlideRoundTransform(4) rounds the corners through
        // optionalTransform.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .optionalTransform(new GlideRoundTransform(4));//图片圆角
        //第一张图
        if(StringUtils.isEmpty(bean.getPictureOne())){
            // An empty pictureOne sets INVISIBLE, which, unlike GONE, keeps the view's space in
            // the layout.
            coverOne.setVisibility(View.INVISIBLE);
        }else{
            coverOne.setVisibility(View.VISIBLE);
            // Each non-empty picture URL goes through ImageUrlUtils.CutImageUrl before loading.
            // VISIBLE is set again because a reused row may have hidden this slot for an earlier
            // item.
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureOne()))
                    .apply(options)
                    .into(coverOne);

        }
        //第二张图
        if(StringUtils.isEmpty(bean.getPictureTwo())){
            // The second and third slots follow the same rule as the first.
            coverTwo.setVisibility(View.INVISIBLE);
        }else{
            coverTwo.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureTwo()))
                    .apply(options)
                    .into(coverTwo);
        }
        //第三张图
        if(StringUtils.isEmpty(bean.getPictureThree())){
            coverThree.setVisibility(View.INVISIBLE);
        }else{
            coverThree.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureThree()))
                    .apply(options)
                    .into(coverThree);

        }
        // The origin label shows only when non-empty and is hidden otherwise, so reused rows lose
        // stale text.
        TextView gatherTxt = holder.getView(R.id.gather_txt);
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            gatherTxt.setVisibility(View.VISIBLE);
            gatherTxt.setText(bean.getOrigin());
        } else {
            gatherTxt.setVisibility(View.GONE);
        }
        TextView commentTxt = holder.getView(R.id.comment);
        //评论
        try {
            // The comment counter is gated by "commentNum" in the same way and suffixed with 评: a
            // threshold of 5 with commentNum 8 shows it.
            int minComment = (int) AppContext.getApp().getConValue("commentNum");
            if (minComment == 0) {
                commentTxt.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getCommentNum())) {
                    commentTxt.setVisibility(View.GONE);
                } else {
                    if (bean.getCommentNum() >= minComment) {
                        commentTxt.setText(StringUtils.transformNum("" + bean.getCommentNum()) + "评");
                        commentTxt.setVisibility(View.VISIBLE);
                    } else {
                        commentTxt.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            commentTxt.setVisibility(View.GONE);
        }
    }
}
