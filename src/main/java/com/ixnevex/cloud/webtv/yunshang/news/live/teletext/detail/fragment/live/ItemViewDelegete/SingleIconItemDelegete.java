/*
 * Binds a live teletext entry of type "0" with exactly one image to a row that shows the time, the
 * masked author, expandable text, a day header and a single picture. The list passed in must be
 * the adapter's own data, since the header is hidden when the previous position has the same
 * publish day. The picture loads the image's compressed URL with Glide, and a tap opens
 * MNImageBrowser at index 0 with every image's getUrl value.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.ItemViewDelegete;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.Image;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * item单图
 */
public class SingleIconItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {

    private Context context;

    /**
     * Adapter data list, read at position - 1 when choosing whether to show the day header.
     */
    private List<TeleTextLiveBean> liveBean;

    public SingleIconItemDelegete(Context context, List<TeleTextLiveBean> liveBean) {
        this.context = context;
        this.liveBean = liveBean;
    }



    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Takes type "0" entries with exactly one image; all other counts go to
        // MoreIconItemDelegete.
        if ("0".equalsIgnoreCase(item.getType())) {
            if (item.getImages().size() == 1) {
                return true;
            } else {
                return false;
            }

        }

        return false;
    }

    @Override
    public void convert(ViewHolder holder, final TeleTextLiveBean teleTextLiveBean, int position) {
        //单图
        TextView itemTime = holder.getView(R.id.item_time);
        itemTime.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));

        TextView itemAuthor = holder.getView(R.id.item_author);
        if(StringUtils.isEmpty(teleTextLiveBean.getAuthor())){
            itemAuthor.setVisibility(View.GONE);
        }else{
            itemAuthor.setVisibility(View.VISIBLE);
            itemAuthor.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }
        //文字
        ExpandableTextView itemContent = holder.getView(R.id.item_content);

        if(StringUtils.isEmpty(teleTextLiveBean.getContent())){
            itemContent.setVisibility(View.GONE);
        }else{
            itemContent.setVisibility(View.VISIBLE);
            itemContent.setText(teleTextLiveBean.getContent(),position);
        }


        //日期处理
        TextView itemDate = holder.getView(R.id.item_date);
        LinearLayout topLayout = holder.getView(R.id.top_layout);
        // Position 0 always shows the date header; later rows show it only when the day changes
        // from the row above.
        if (position != 0) {
            if (liveBean.size() > 0) {
                if ((DateUtils.isSameDay(teleTextLiveBean.getPublishtime(), liveBean.get(position - 1).getPublishtime()))) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    itemDate.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
                }
            } else {
                topLayout.setVisibility(View.GONE);
            }

        } else {
            topLayout.setVisibility(View.VISIBLE);
            itemDate.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
        }
        //图片
        ImageView itemImage = holder.getView(R.id.item_sign_image);
        // Shows the compressed version of the first image; getImages() must have an element at
        // index 0, which isForViewType guarantees.
        Glide.with(context)
                .load(teleTextLiveBean.getImages().get(0).getCompressUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_video_default)//图片加载出来前，显示的图片
                        .error(R.drawable.cover_video_default))//图片加载失败后，显示的图片
                .into(itemImage);
        // The click handler reads the bean back with this tag key.
        itemImage.setTag(R.id.single_image, teleTextLiveBean);
        itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TeleTextLiveBean liveBean = (TeleTextLiveBean) v.getTag(R.id.single_image);
                List<Image> image = initDatas(liveBean.getImages());
                ArrayList<String> imgUrl = new ArrayList<>();
                for (int i = 0; i < image.size(); i++) {
                    imgUrl.add(image.get(i).getUrl());
                }
                // With one image the browser opens at index 0, on that image.
                MNImageBrowser.showImageBrowser(context, v, 0, imgUrl);

            }
        });


    }

    /**
     * Wraps each image's getUrl value, not the thumbnail, in an Image with width and height left
     * at 0.
     */
    private List<Image> initDatas(List<TeleTextLiveBean.Images> images) {
        List<Image> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            list.add(new Image(images.get(i).getUrl(), 0, 0));
        }
        return list;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_singleicon;
    }


}
