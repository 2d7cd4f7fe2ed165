/*
 * Binds type "15" items with newsStyle 2 into a post row with a title, an optional "#topic#" line,
 * a nickname, a threshold-gated read count, and up to three thumbnails. The number of thumbnails
 * comes from getCommentNum, which also feeds the total shown on the photo tag.
 * itemPanZhouCircleText handles the same type when newsStyle is 1.
 */
package com.elledor.webtv.commonlib.item.panzhou;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class itemPanZhouCirclePic implements ItemViewDelegate<GlobalNewsBean> {
    private Context context;
    public itemPanZhouCirclePic(Context context) {
        this.context = context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_panzhou_circle_pic;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean mData, int position) {
        // All visibility changes below are made on every bind, because the holder is reused and a
        // previous post's topic, count or images would otherwise remain.
        holder.setText(R.id.title, mData.getTitle());
        TextView topicName = holder.getView(R.id.topic_name);
        // The topic text is taken from getOrigin and wrapped in '#' on both sides. For example, an
        // origin of "abc" shows "#abc#". An empty origin hides the line instead of showing a bare
        // "##".
        if (StringUtils.isNotEmpty(mData.getOrigin())) {
            //有话题名
            topicName.setVisibility(View.VISIBLE);
            topicName.setText("#"+mData.getOrigin()+"#");
        } else {
            //无话题名
            topicName.setVisibility(View.GONE);
        }
        TextView nickName = holder.getView(R.id.nickName);
        // The nickname is read from getCatalogId. An empty value falls back to the fixed anonymous
        // label, so the field is never left blank or holding an earlier row's name.
        if (StringUtils.isNotEmpty(mData.getCatalogId())) {
            //有昵称
            nickName.setText(mData.getCatalogId());
        } else {
            //无昵称
            nickName.setText("匿名");
        }
        TextView scan = holder.getView(R.id.scan);//根据条件显示或影藏阅读量
        // The read count hides when the parsed minimum is 0, when parsing throws, or when scanNum
        // is below the minimum. With a minimum of 10, a scanNum of 10 shows and 9 hides.
        try {
            int scanNumCount = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (scanNumCount == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mData.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (mData.getScanNum() >= scanNumCount) {
                        scan.setText(StringUtils.formatCount(mData.getScanNum() + "") + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
        LinearLayout image_layout = holder.getView(R.id.image_layout);
        RoundedImageView coverOne = holder.getView(R.id.cover_one);
        RoundedImageView coverTwo = holder.getView(R.id.cover_two);
        RoundedImageView coverThree = holder.getView(R.id.cover_three);
        RelativeLayout coverThreeLayout = holder.getView(R.id.cover_three_layout);
        TextView photo_tag = holder.getView(R.id.photo_tag);
        // This value decides both how many thumbnail slots are used and the number printed in the
        // photo tag.
        int count=mData.getCommentNum();
        switch (count) {
            // With no pictures the whole image row is removed, so the post collapses to text.
            case 0:
                image_layout.setVisibility(View.GONE);
                break;
            case 1:
                image_layout.setVisibility(View.VISIBLE);
                coverOne.setVisibility(View.VISIBLE);
                // Unused slots are made INVISIBLE, not GONE, so they still take up their width and
                // the visible thumbnails keep the same size and position as in a three-picture
                // post.
                coverTwo.setVisibility(View.INVISIBLE);
                coverThreeLayout.setVisibility(View.INVISIBLE);
                // The photo tag only appears in the default case, so each numbered case hides it
                // to clear a tag left from a reused row.
                photo_tag.setVisibility(View.GONE);
                Glide.with(context).load(mData.getPictureOne()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(coverOne);
                break;
            case 2:
                image_layout.setVisibility(View.VISIBLE);
                coverOne.setVisibility(View.VISIBLE);
                coverTwo.setVisibility(View.VISIBLE);
                coverThreeLayout.setVisibility(View.INVISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(context).load(mData.getPictureOne()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(coverOne);
                Glide.with(context).load(mData.getPictureTwo()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(coverTwo);
                break;
            case 3:
                image_layout.setVisibility(View.VISIBLE);
                coverOne.setVisibility(View.VISIBLE);
                coverTwo.setVisibility(View.VISIBLE);
                coverThreeLayout.setVisibility(View.VISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(context).load(mData.getPictureOne()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(coverOne);
                Glide.with(context).load(mData.getPictureTwo()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(coverTwo);
                Glide.with(context).load(mData.getPictureThree()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(coverThree);
                break;
            // Any count outside 0 to 3, including a negative one, ends up here. All three
            // thumbnails show and the tag shows the total.
            default:
                image_layout.setVisibility(View.VISIBLE);
                coverOne.setVisibility(View.VISIBLE);
                coverTwo.setVisibility(View.VISIBLE);
                coverThreeLayout.setVisibility(View.VISIBLE);
                photo_tag.setVisibility(View.VISIBLE);
                Glide.with(context).load(mData.getPictureOne()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(coverOne);
                Glide.with(context).load(mData.getPictureTwo()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(coverTwo);
                Glide.with(context).load(mData.getPictureThree()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(coverThree);
                TextView photo_tag_text = holder.getView(R.id.photo_tag);
                // This finds the same view as photo_tag above. For a count of 7, three thumbnails
                // appear and the tag reads "共7张".
                photo_tag_text.setText("共"+mData.getCommentNum()+"张");
        }
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Type "15" with newsStyle 2 is the picture form. Style 1 goes to itemPanZhouCircleText.
        return "15".equals(item.getType()) && item.getNewsStyle() == 2;
    }
}
