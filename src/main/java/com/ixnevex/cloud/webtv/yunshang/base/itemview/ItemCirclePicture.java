/*
 * Binds type "15" circle posts with newsStyle 2, the picture variant, to a layout with up to three
 * thumbnails. convert fills the title, a "#topic#" line from origin, the poster name from
 * catalogId (with a fixed anonymous fallback) and a read count gated by the "minPlay" config
 * value. The thumbnail row is driven by commentNum, which this type reuses as the picture count. A
 * count of 0 hides the row, 1 to 3 show that many slots, and more than 3 shows three slots plus a
 * total-count tag. The images come from pictureOne, pictureTwo and pictureThree.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 图文圈子显示的item view
 */
public class ItemCirclePicture implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Context used for every thumbnail Glide request, so those loads are scoped to it.
     */
    private Context context;

    public ItemCirclePicture(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_circle_pic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 2 separates this delegate from the text-only circle delegate, which takes style 1
        // of the same type "15".
        return "15".equals(item.getType()) && item.getNewsStyle() == 2;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        TextView mTitle = (TextView) holder.getView(R.id.title);
        mTitle.setText(globalNewsBean.getTitle());

        TextView mTopic = (TextView) holder.getView(R.id.topic_name);

        //话题名称
        if (StringUtils.isNotEmpty(globalNewsBean.getOrigin())) {
            // The topic view is recycled with the holder, so both branches set visibility
            // explicitly.
            mTopic.setVisibility(View.VISIBLE);
            mTopic.setText("#" + globalNewsBean.getOrigin() + "#");
        } else {
            mTopic.setVisibility(View.GONE);
        }

        final TextView nickName = (TextView) holder.getView(R.id.nickName);
        // Rows with no catalogId get a fixed anonymous label rather than an empty name.
        if (StringUtils.isNotEmpty(globalNewsBean.getCatalogId())) {
            nickName.setText(globalNewsBean.getCatalogId());
        } else {
            nickName.setText("匿名");
        }

        final TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // For example, minPlay 50 with scanNum 80 shows transformNum("80") + "阅". scanNum 30
            // or minPlay 0 hides it, as does any exception while reading the config.
            int minPlay = (int) AppContext.getApp().getConValue("minPlay");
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
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }


        //图文圈子的图片布局

        LinearLayout layoutImages = (LinearLayout) holder.getView(R.id.image_layout);
        // Each image view sits inside its own CardView, and visibility is set on the CardView so
        // the card hides together with its image.
        RoundAngleImageView imageOne = (RoundAngleImageView) holder.getView(R.id.image_one);
        CardView layoutImageOne = (CardView) holder.getView(R.id.image_one_layout);
        RoundAngleImageView imageTwo = (RoundAngleImageView) holder.getView(R.id.image_two);
        CardView layoutImageTwo = (CardView) holder.getView(R.id.image_two_layout);
        RoundAngleImageView imageThree = (RoundAngleImageView) holder.getView(R.id.image_three);
        CardView layoutImageThree = (CardView) holder.getView(R.id.image_three_layout);
        
        TextView photoTag= (TextView) holder.getView(R.id.photo_tag);

        //注意：commentNum字段里存放的是 图片个数，这里是特殊处理的
        //根据图片数量显示样式，图片数量 >3 的，显示图片总数标签
        int imgCount = globalNewsBean.getCommentNum();
        // Cases 1, 2, 3 and default set every slot and the tag, because a recycled holder may
        // still show a row with a different picture count. Case 0 only hides the parent row, which
        // hides the slots with it.
        switch (imgCount) {
            case 0: //没有图片
                layoutImages.setVisibility(View.GONE);
                break;
            case 1: //1张图片
                layoutImages.setVisibility(View.VISIBLE);
                layoutImageOne.setVisibility(View.VISIBLE);
                // Unused slots are INVISIBLE rather than GONE, so they keep their space in the
                // layout instead of letting the shown thumbnails take it.
                layoutImageTwo.setVisibility(View.INVISIBLE);
                layoutImageThree.setVisibility(View.INVISIBLE);
                photoTag.setVisibility(View.GONE);

                // Each load builds its own RequestOptions, with the normal default drawable as
                // both placeholder and error image.
                Glide.with(context)
                        .load(globalNewsBean.getPictureOne())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.cover_normal_default)
                                        .error(R.drawable.cover_normal_default))
                        .into(imageOne);

                break;
            case 2: //2张图片
                layoutImages.setVisibility(View.VISIBLE);
                layoutImageOne.setVisibility(View.VISIBLE);
                layoutImageTwo.setVisibility(View.VISIBLE);
                layoutImageThree.setVisibility(View.INVISIBLE);
                photoTag.setVisibility(View.GONE);

                Glide.with(context)
                        .load(globalNewsBean.getPictureOne())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.cover_normal_default)
                                        .error(R.drawable.cover_normal_default))
                        .into(imageOne);
                Glide.with(context)
                        .load(globalNewsBean.getPictureTwo())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.cover_normal_default)
                                        .error(R.drawable.cover_normal_default))
                        .into(imageTwo);


                break;
            case 3: //3张图片
                layoutImages.setVisibility(View.VISIBLE);
                layoutImageOne.setVisibility(View.VISIBLE);
                layoutImageTwo.setVisibility(View.VISIBLE);
                layoutImageThree.setVisibility(View.VISIBLE);
                photoTag.setVisibility(View.GONE);

                Glide.with(context)
                        .load(globalNewsBean.getPictureOne())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.cover_normal_default)
                                        .error(R.drawable.cover_normal_default))
                        .into(imageOne);
                Glide.with(context)
                        .load(globalNewsBean.getPictureTwo())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.cover_normal_default)
                                        .error(R.drawable.cover_normal_default))
                        .into(imageTwo);
                Glide.with(context)
                        .load(globalNewsBean.getPictureThree())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.cover_normal_default)
                                        .error(R.drawable.cover_normal_default))
                        .into(imageThree);

                break;
            // Takes every count not matched above, including any above 3 and any negative count.
            // For example, commentNum 7 shows three thumbnails and the tag "共7张".
            default:    //图片数量大于3张
                layoutImages.setVisibility(View.VISIBLE);
                layoutImageOne.setVisibility(View.VISIBLE);
                layoutImageTwo.setVisibility(View.VISIBLE);
                layoutImageThree.setVisibility(View.VISIBLE);
                // Only this branch shows the tag; cases 1 to 3 set it GONE so a recycled row keeps
                // no stale total.
                photoTag.setVisibility(View.VISIBLE);

                Glide.with(context)
                        .load(globalNewsBean.getPictureOne())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.cover_normal_default)
                                        .error(R.drawable.cover_normal_default))
                        .into(imageOne);
                Glide.with(context)
                        .load(globalNewsBean.getPictureTwo())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.cover_normal_default)
                                        .error(R.drawable.cover_normal_default))
                        .into(imageTwo);
                Glide.with(context)
                        .load(globalNewsBean.getPictureThree())
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.cover_normal_default)
                                        .error(R.drawable.cover_normal_default))
                        .into(imageThree);


                // Same view id as photoTag, so this sets the text of the tag made visible above.
                TextView mImageCount = (TextView) holder.getView(R.id.photo_tag);
                mImageCount.setText("共"+imgCount+"张");

                break;
        }

    }

}
