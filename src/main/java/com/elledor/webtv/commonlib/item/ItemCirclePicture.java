/*
 * Binds a news item of type "15" with style 2 into a row of up to three rounded images, as one
 * delegate of a multi-type RecyclerView adapter. The adapter asks isForViewType whether this
 * delegate applies, inflates the layout from getItemViewLayoutId, then calls convert for each
 * bound position. convert fills the title and greys it when the item's id is a key in the read
 * history, then sets the topic label, the publisher line, a read count gated by a minimum
 * threshold, and the image row. Each view's visibility and color is set on every call because
 * holders are reused between positions.
 */
package com.elledor.webtv.commonlib.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

public class ItemCirclePicture implements ItemViewDelegate<GlobalNewsBean> {

    /**
     * Used for color resources and as the Glide request scope; set once in the constructor.
     */
    private Context context;

    public ItemCirclePicture(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.news_item_newslist_circle_pic;
    }

    @Override
    public boolean isForViewType(GlobalNewsBean item, int position) {
        // Matches only type "15" with style 2; the text and video delegates take styles 1 and 3 of
        // the same type.
        return "15".equals(item.getType()) && item.getNewsStyle() == 2;
    }

    @Override
    public void convert(ViewHolder holder, GlobalNewsBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        // Reset to black first, because a recycled holder may still carry the grey of a previously
        // read item and the loop below only ever sets grey.
        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
        //历史浏览
        if (CommonUtils.getInstance().hasHistory()) {
            if (Hawk.contains("readHistory")) {
                // Scans the history entries one by one, comparing each key to this item's news id
                // and stopping at the first match.
                for (Map.Entry<String, String> item : CommonUtils.getInstance().getReadHistory().entrySet()) {
                    //若存在
                    if (bean.getNewsId().equals(item.getKey())) {
                        title.setTextColor(context.getResources().getColor(R.color.global_gray_lv1));
                        break;
                    }
                }
            }
        }

        //圈子（专辑）
        TextView topicName = holder.getView(R.id.topic_name);
        // An empty origin hides the label; otherwise origin "abc" appears as "#abc#".
        if (StringUtils.isNotEmpty(bean.getOrigin())) {
            topicName.setVisibility(View.VISIBLE);
            topicName.setText("#" + bean.getOrigin() + "#");
        } else {
            topicName.setVisibility(View.GONE);
        }
        //发布人
        TextView name = holder.getView(R.id.nickName);
        // The catalog id text fills the nickname view; when it is empty the fixed anonymous label
        // is shown instead.
        if (StringUtils.isNotEmpty(bean.getCatalogId())) {
            name.setText(bean.getCatalogId());
        } else {
            name.setText("匿名");
        }
        //阅读数
        TextView scan = holder.getView(R.id.scan);
        // The read count shows only when the configured minimum parses to a non-zero int and the
        // item's count reaches it. With a minimum of "100", a count of 250 shows the formatted
        // count plus "阅", and 50 hides the view. Any exception in the block, such as a non-numeric
        // minimum, also hides it.
        try {
            int playNum = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (playNum == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty("" + bean.getScanNum())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (bean.getScanNum() >= playNum) {
                        scan.setText(StringUtils.formatCount("" + bean.getScanNum()) + "阅");
                        scan.setVisibility(View.VISIBLE);
                    } else
                        scan.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
        //图片展示
        LinearLayout imageLayout = holder.getView(R.id.image_layout);
        RoundedImageView imageLeft = holder.getView(R.id.image_one);
        CardView imageLeftLayout = holder.getView(R.id.image_one_layout);
        RoundedImageView imageCenter = holder.getView(R.id.image_two);
        CardView imageCenterLayout = holder.getView(R.id.image_two_layout);
        RoundedImageView imageRight = holder.getView(R.id.image_three);
        CardView imageRightLayout = holder.getView(R.id.image_three_layout);
        TextView photoTag = holder.getView(R.id.photo_tag);
        // The comment count field is used as the number of pictures here. 0 drops the whole row,
        // and 1 to 3 fill that many slots from left to right.
        switch (bean.getCommentNum()) {
            case 0:
                imageLayout.setVisibility(View.GONE);
                break;
            case 1:
                imageLayout.setVisibility(View.VISIBLE);
                imageLeftLayout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the space of the empty slots, so a single image
                // keeps the same width and position as in a full row.
                imageCenterLayout.setVisibility(View.INVISIBLE);
                imageRightLayout.setVisibility(View.INVISIBLE);
                photoTag.setVisibility(View.GONE);
                // Placeholder and error use the same default cover, so a failed load looks like
                // one still pending.
                Glide.with(context).load(bean.getPictureOne())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(imageLeft);
                break;
            case 2:
                imageLayout.setVisibility(View.VISIBLE);
                imageLeftLayout.setVisibility(View.VISIBLE);
                imageCenterLayout.setVisibility(View.VISIBLE);
                imageRightLayout.setVisibility(View.INVISIBLE);
                photoTag.setVisibility(View.GONE);
                Glide.with(context).load(bean.getPictureOne())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(imageLeft);
                Glide.with(context).load(bean.getPictureTwo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(imageCenter);
                break;
            case 3:
                imageLayout.setVisibility(View.VISIBLE);
                imageLeftLayout.setVisibility(View.VISIBLE);
                imageCenterLayout.setVisibility(View.VISIBLE);
                imageRightLayout.setVisibility(View.VISIBLE);
                photoTag.setVisibility(View.GONE);
                Glide.with(context).load(bean.getPictureOne())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(imageLeft);
                Glide.with(context).load(bean.getPictureTwo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(imageCenter);
                Glide.with(context).load(bean.getPictureThree())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(imageRight);
                break;
            // Any other count, for instance 5, shows the first three pictures plus the tag "共5张"
            // carrying the full count.
            default:
                imageLayout.setVisibility(View.VISIBLE);
                imageLeftLayout.setVisibility(View.VISIBLE);
                imageCenterLayout.setVisibility(View.VISIBLE);
                imageRightLayout.setVisibility(View.VISIBLE);
                photoTag.setVisibility(View.VISIBLE);
                Glide.with(context).load(bean.getPictureOne())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(imageLeft);
                Glide.with(context).load(bean.getPictureTwo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(imageCenter);
                Glide.with(context).load(bean.getPictureThree())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(imageRight);
                // This is the same view as photoTag, looked up again by the same id.
                TextView textView = holder.getView(R.id.photo_tag);
                textView.setText("共" + bean.getCommentNum() + "张");
                break;
        }
    }
}
