/*
 * Renders one image-text live entry whose type is "0" and that carries exactly one image, as a
 * RecyclerView item delegate. convert fills the time, author and expandable content, and decides
 * whether a day header is shown by comparing the entry with the one before it in the shared list.
 * It loads the image's compressed URL as a thumbnail. On tap it opens an image browser on the full
 * URLs of that entry's images.
 */
package com.elledor.webtv.module_live.utils.ItemViewDelegete;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.Image;
import com.elledor.webtv.commonlib.entity.live.TeleTextLiveBean;
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.elledor.webtv.module_live.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SingleIconItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {
    /**
     * Holds the same list reference the caller passes in; the day-header check reads the previous
     * entry from it, so it must stay in step with the adapter's positions.
     */
    private List<TeleTextLiveBean> beanList;
    private Context  context;

    public SingleIconItemDelegete(Context context, List<TeleTextLiveBean> beanList){
        this.context = context;
        this.beanList = beanList;
    }

    //转换Images集合
    private List<Image> convertImages(List<TeleTextLiveBean.Images> imageArray){
        // Wraps each image's full URL in an Image with width and height 0; an empty input list
        // yields an empty result.
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < imageArray.size(); i++) {
            Image image =new Image(imageArray.get(i).getUrl(), 0, 0);
            images.add(image);
        }
        return images;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_teletext_live_singleicon;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Exactly one image is required: a type "0" entry with, say, three images does not match
        // here and is left to another delegate.
        if("0".equalsIgnoreCase(item.getType()) && item.getImages().size() == 1){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void convert(ViewHolder viewHolder, TeleTextLiveBean item, final int position) {
        TextView time = viewHolder.getView(R.id.item_time);
        time.setText(DateUtils.formatTimeOrUnknown(item.getPublishtime()));
        TextView author = viewHolder.getView(R.id.item_author);
        if (StringUtils.isEmpty(item.getAuthor())) {
            author.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.toDisplayName(item.getAuthor()));
        }
        ExpandableTextView content = viewHolder.getView(R.id.item_content);
        if (StringUtils.isEmpty(item.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(item.getContent(), position);
        }
        TextView date = viewHolder.getView(R.id.item_date);
        LinearLayout dateLayout = viewHolder.getView(R.id.top_layout);
        // The first row always gets a header. Later rows hide it when the entry shares a day with
        // the one before it: entries published at 09:00 and 18:00 on the same day show the header
        // only above the first. An empty list also keeps it hidden.
        if (position != 0) {
            if (beanList.size() > 0) {
                if (DateUtils.isSameDate(item.getPublishtime(), beanList.get(position-1).getPublishtime())) {
                    dateLayout.setVisibility(View.GONE);
                } else {
                    dateLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.formatDateOrUnknown(item.getPublishtime()));
                }
            } else {
                dateLayout.setVisibility(View.GONE);
            }
        } else {
            dateLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.formatDateOrUnknown(item.getPublishtime()));
        }
        // The thumbnail uses the compressed URL, while the browser opened on tap uses the full URL
        // of the same images.
        ImageView image = viewHolder.getView(R.id.item_sign_image);
        Glide.with(context)
                .load(item.getImages().get(0).getCompressUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_video_default)
                        .error(R.drawable.cover_video_default))
                .into(image);
        // The entry rides on the view's tag, so the listener reads the entry bound now rather than
        // one captured when a recycled view was first set up.
        image.setTag(R.id.live_single_image, item);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                TeleTextLiveBean ttBean = (TeleTextLiveBean) v.getTag(R.id.live_single_image);
                List<Image> images = convertImages(ttBean.getImages());
                ArrayList<String> imageUrls = new ArrayList<>();
                for (int j = 0; j < images.size(); j++) {
                    imageUrls.add(images.get(j).getUrl());
                }
                // Index 0 opens the browser on the first image, which here is also the only one.
                MNImageBrowser.showImageBrowser(context, v, 0, imageUrls);
            }
        });
    }
}
