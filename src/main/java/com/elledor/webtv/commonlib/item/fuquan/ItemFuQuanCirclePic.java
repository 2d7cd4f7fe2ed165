/*
 * Renders circle posts (type "15", style 2) as a picture post. In a single bind, convert fills the
 * title, an optional #topic# label, a poster name with an anonymous fallback, the read count and a
 * grid of up to three images. The picture count is read from the comment-count field and drives
 * which image slots appear and whether the "共N张" total tag is shown. Text and video posts of the
 * same type are handled by sibling delegates that check styles 1 and 3.
 */
package com.elledor.webtv.commonlib.item.fuquan;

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

/**
 * @describe 圈子（新闻类型为15）图文样式
 */
public class ItemFuQuanCirclePic implements ItemViewDelegate<GlobalNewsBean> {

    private Context context;

    public ItemFuQuanCirclePic(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fuquan_circle_pic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Style 2 separates picture posts from text posts (1) and video posts (3) of the same
        // type.
        return ("15".equals(item.getType()) && item.getNewsStyle() == 2);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, GlobalNewsBean globalNewsBean, int position) {
        holder.setText(R.id.title, globalNewsBean.getTitle());

        TextView topicName = (TextView)holder.getView(R.id.topic_name);
        // The topic label appears only when origin is non-empty, wrapped as #name#; otherwise it
        // is removed from the layout so no blank line remains.
        if (StringUtils.isNotEmpty(globalNewsBean.getOrigin())){
            topicName.setVisibility(View.VISIBLE);
            topicName.setText("#" + globalNewsBean.getOrigin() + "#");
        }else{
            topicName.setVisibility(View.GONE);
        }

        TextView nickName = (TextView) holder.getView(R.id.nickName);
        // The catalog id value is shown in the nickname slot; when it is empty, the row shows 匿名
        // instead.
        if (StringUtils.isNotEmpty(globalNewsBean.getCatalogId())){
            nickName.setText(globalNewsBean.getCatalogId());
        }else{
            nickName.setText("匿名");
        }

        TextView scan = (TextView) holder.getView(R.id.scan);
        //设置普通新闻阅读数
        try {
            // The read-count rule matches the other delegates: it is hidden when the threshold is
            // 0, shown when the scan count reaches the threshold, and hidden on any parsing
            // failure. For example, with a threshold of "10", a count of 12 is shown and a count
            // of 9 is hidden.
            int minLike = Integer.parseInt(CommonUtils.getInstance().getMinPlay());

            if (minLike == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(globalNewsBean.getScanNum() + "")) {
                    scan.setVisibility(View.GONE);
                } else if (globalNewsBean.getScanNum() >= minLike) {
                    scan.setText(StringUtils.formatCount(globalNewsBean.getScanNum() + "") + "阅");
                    scan.setVisibility(View.VISIBLE);
                } else {
                    scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }

        LinearLayout gridLayout = (LinearLayout) holder.getView(R.id.image_layout);
        RoundedImageView coverOne = (RoundedImageView) holder.getView(R.id.cover_one);
        RoundedImageView coverTwo = (RoundedImageView) holder.getView(R.id.cover_two);
        RoundedImageView coverThree = (RoundedImageView) holder.getView(R.id.cover_three);
        RelativeLayout coverThreeLayout = (RelativeLayout) holder.getView(R.id.cover_three_layout);

        TextView photoTag = (TextView)holder.getView(R.id.photo_tag);
        // 图片数量存放在评论数字段中
        int structureType = globalNewsBean.getCommentNum();
        // Each case sets the visibility of every slot, because the holder may be reused from a
        // post that had a different number of pictures.
        switch (structureType) {
            case 0:
                // With no pictures, the whole image row is removed, and the slot views inside it
                // keep whatever state they had before.
                gridLayout.setVisibility(View.GONE);
                break;
            case 1:
                gridLayout.setVisibility(View.VISIBLE);
                coverOne.setVisibility(View.VISIBLE);
                // Unused slots are INVISIBLE rather than GONE so they keep their space in the row,
                // and the first image stays in its position.
                coverTwo.setVisibility(View.INVISIBLE);
                coverThreeLayout.setVisibility(View.INVISIBLE);
                photoTag.setVisibility(View.GONE);

                Glide.with(context).load(globalNewsBean.getPictureOne()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)).into(coverOne);
                break;

            // Two pictures fill the first two slots, and the third slot's container keeps its
            // space but shows nothing.
            case 2:
                gridLayout.setVisibility(View.VISIBLE);
                coverOne.setVisibility(View.VISIBLE);
                coverTwo.setVisibility(View.VISIBLE);
                coverThreeLayout.setVisibility(View.INVISIBLE);
                photoTag.setVisibility(View.GONE);

                Glide.with(context).load(globalNewsBean.getPictureOne()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)).into(coverOne);

                Glide.with(context).load(globalNewsBean.getPictureTwo()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)).into(coverTwo);
                break;

            // Exactly three pictures fill all slots with no total tag, since every picture is
            // already visible.
            case 3:
                gridLayout.setVisibility(View.VISIBLE);
                coverOne.setVisibility(View.VISIBLE);
                coverTwo.setVisibility(View.VISIBLE);
                coverThreeLayout.setVisibility(View.VISIBLE);
                photoTag.setVisibility(View.GONE);

                Glide.with(context).load(globalNewsBean.getPictureOne()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)).into(coverOne);

                Glide.with(context).load(globalNewsBean.getPictureTwo()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)).into(coverTwo);

                Glide.with(context).load(globalNewsBean.getPictureThree()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)).into(coverThree);
                break;
            default:
                // Any other count, for example 7 (or a negative value, which also lands here),
                // shows the first three pictures plus a tag reading "共7张". This tells the reader
                // that more pictures exist than are displayed.
                gridLayout.setVisibility(View.VISIBLE);
                coverOne.setVisibility(View.VISIBLE);
                coverTwo.setVisibility(View.VISIBLE);
                coverThreeLayout.setVisibility(View.VISIBLE);
                photoTag.setVisibility(View.VISIBLE);

                // Only pictures one to three are loaded; any further pictures are represented
                // solely by the count in the tag.
                Glide.with(context).load(globalNewsBean.getPictureOne()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)).into(coverOne);

                Glide.with(context).load(globalNewsBean.getPictureTwo()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)).into(coverTwo);

                Glide.with(context).load(globalNewsBean.getPictureThree()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)).into(coverThree);

                ((TextView) holder.getView(R.id.photo_tag)).setText("共" + globalNewsBean.getCommentNum() + "张");
                break;
        }
    }
}
