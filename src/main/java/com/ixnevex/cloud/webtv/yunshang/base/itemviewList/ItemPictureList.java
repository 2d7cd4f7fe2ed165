/*
 * Binds a photo-gallery row of type "2" with a title, up to three images, a source label and read
 * and comment counters. It uses the item_newslist_photo layout of ItemCommonThreePicsList and
 * fills the same three cover views. Unlike that delegate, it builds a fresh options object from
 * GlideOptionsUtils for each image instead of sharing one. Empty picture fields leave their slot
 * invisible. The counters show only when the AppContext thresholds are nonzero and the item's
 * counts reach them.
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
 * Description: 图集
 */

public class ItemPictureList implements ItemViewDelegate<GlobalNewsBean> {
    /**
     * Context passed to Glide.with for each image load.
     */
    private Context context;

    public ItemPictureList(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Matches type "2" only when hasPicture is true, read here straight from the field rather
        // than through isHasPicture. A type "2" item without a picture returns false here and is
        // matched by ItemNoPictureList, which does not exclude type "2".
        if ("2".equals(item.getType())) {
            //图集
            if(item.hasPicture){
                //有图
                return true;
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
            // With minPlay 50, scanNum 80 shows transformNum("80") followed by 阅 and scanNum 30
            // hides it. A zero threshold or an exception while reading it also hides the counter.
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
        //第一张图
        if(StringUtils.isEmpty(bean.getPictureOne())){
            // INVISIBLE, unlike GONE, keeps the empty slot's space in the layout.
            coverOne.setVisibility(View.INVISIBLE);
        }else{
            // VISIBLE is restored because the reused row may have hidden this slot for an earlier
            // item. The URL passes through ImageUrlUtils.CutImageUrl, and the large default
            // drawable covers loading and failure.
            coverOne.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureOne()))
                    .apply(GlideOptionsUtils.getInstance().getOptions(
                            R.drawable.cover_large_default,
                            R.drawable.cover_large_default,
                            4))
                    .into(coverOne);
        }
        //第二张图
        if(StringUtils.isEmpty(bean.getPictureTwo())){
            // The second and third slots follow the same rule as the first, each with its own
            // options object.
            coverTwo.setVisibility(View.INVISIBLE);
        }else{
            coverTwo.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureTwo()))
                    .apply(GlideOptionsUtils.getInstance().getOptions(
                            R.drawable.cover_large_default,
                            R.drawable.cover_large_default,
                            4))
                    .into(coverTwo);
        }
        //第三张图
        if(StringUtils.isEmpty(bean.getPictureThree())){
            coverThree.setVisibility(View.INVISIBLE);
        }else{
            coverThree.setVisibility(View.VISIBLE);
            Glide.with(context).load(ImageUrlUtils.getInstance().CutImageUrl(bean.getPictureThree()))
                    .apply(GlideOptionsUtils.getInstance().getOptions(
                            R.drawable.cover_large_default,
                            R.drawable.cover_large_default,
                            4))
                    .into(coverThree);
        }
        TextView gatherTxt = holder.getView(R.id.gather_txt);
        // The source label is shown only for a non-empty origin and hidden otherwise.
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            gatherTxt.setVisibility(View.VISIBLE);
            gatherTxt.setText(bean.getOrigin());
        } else {
            gatherTxt.setVisibility(View.GONE);
        }
        TextView commentTxt = holder.getView(R.id.comment);
        //评论
        try {
            // The comment counter follows the "commentNum" threshold the same way with a 评 suffix.
            // A threshold of 10 with commentNum 10 shows it, since the check is greater-or-equal.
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
