/*
 * Binds a live teletext entry of type "0" that does not have exactly one image to a row layout.
 * The row shows the time, the masked author, expandable text, a day header and a nine-cell grid of
 * thumbnails. The list passed to the constructor must be the same list the adapter displays,
 * because convert reads the previous position from it to decide whether the day header is shown.
 * The grid gets thumbnail URLs through the inner Adapter, while a tap opens MNImageBrowser with
 * each image's getUrl value for the bean tagged on the grid.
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
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineAdapter;
import com.ixnevex.cloud.webtv.yunshang.view.NineGridLayout.NineLayout;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.text.ExpandableTextView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.umeng.socialize.utils.Log;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * item多图
 */
public class MoreIconItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {
    private Context context;
    /**
     * Adapter data list, indexed by the same positions convert receives; it is read at position -
     * 1 to compare publish days.
     */
    List<TeleTextLiveBean> liveBeen;

    public MoreIconItemDelegete(Context context, List<TeleTextLiveBean> beans) {
        this.context = context;
        this.liveBeen = beans;
    }

    /**
     * True for type "0" whenever the image count is not 1, so both 3 images and 0 images land
     * here, while exactly 1 goes to SingleIconItemDelegete; getImages() must not be null.
     */
    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        if ("0".equalsIgnoreCase(item.getType())) {
            if (item.getImages().size() == 1) {
                return false;
            } else {
                return true;
            }

        }

        return false;
    }

    /**
     * Fills the text fields, then sets up the day header from the previous item, then builds a
     * fresh grid adapter on every bind.
     */
    @Override
    public void convert(ViewHolder holder, final TeleTextLiveBean teleTextLiveBean, int position) {
        TextView itemTime = holder.getView(R.id.item_time);
        itemTime.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));

        TextView itemAuthor = holder.getView(R.id.item_author);
        // Authors are shown through StringUtils.encodePhoneNum, and an empty author hides the view
        // so a recycled row keeps no old text.
        if (StringUtils.isEmpty(teleTextLiveBean.getAuthor())) {
            itemAuthor.setVisibility(View.GONE);
        } else {
            itemAuthor.setVisibility(View.VISIBLE);
            itemAuthor.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }


        //文字
        ExpandableTextView itemContent = holder.getView(R.id.item_content);

        if (StringUtils.isEmpty(teleTextLiveBean.getContent())) {
            itemContent.setVisibility(View.GONE);
        } else {
            itemContent.setVisibility(View.VISIBLE);
            // The position is passed with the text, so the expandable view can keep per-row state
            // across recycling.
            itemContent.setText(teleTextLiveBean.getContent(),position);
        }

        //日期处理
        TextView itemDate = holder.getView(R.id.item_date);
        LinearLayout topLayout = holder.getView(R.id.top_layout);
        // Position 0 always shows the header; a later row shows it only when its day differs from
        // the row above, e.g. rows 4 and 5 on the same day leave row 5 without a header.
        if (position != 0) {
            if (liveBeen.size() > 0) {
                if (DateUtils.isSameDay(teleTextLiveBean.getPublishtime(), liveBeen.get(position - 1).getPublishtime())) {
                    topLayout.setVisibility(View.GONE);
                } else {
                    topLayout.setVisibility(View.VISIBLE);
                    itemDate.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
                }
            } else {
                // An empty backing list hides the header instead of reading position - 1.
                topLayout.setVisibility(View.GONE);
            }

        } else {
            topLayout.setVisibility(View.VISIBLE);
            itemDate.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
        }

        //图片处理
        NineLayout nineLayout = holder.getView(R.id.nine_layout);
        nineLayout.setGap(10);
        // Grid cells show thumbnail URLs; the browser opened on tap uses getUrl instead.
        List<Image> img_url = initDatas(teleTextLiveBean.getImages());
        Adapter mAdapter = new Adapter(context, img_url);
        nineLayout.setAdapter(mAdapter);
        // The click listener reads the bean back with this same tag key, so both must keep using
        // R.id.nineLayout.
        nineLayout.setTag(R.id.nineLayout, teleTextLiveBean);
        nineLayout.setOnItemClickListerner(new NineLayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View v, int position) {
                // This position is the tapped cell's index, shadowing convert's position, and it
                // becomes the browser's starting image.
                TeleTextLiveBean liveBean = (TeleTextLiveBean) v.getTag(R.id.nineLayout);
                ArrayList<String> imgUrl = new ArrayList<>();
                for (int i = 0; i < liveBean.getImages().size(); i++) {
                    imgUrl.add(liveBean.getImages().get(i).getUrl());
                }
                MNImageBrowser.showImageBrowser(context, v, position, imgUrl);
            }
        });
    }

    /**
     * Wraps each image's thumbnail URL in an Image with width and height left at 0.
     */
    private List<Image> initDatas(List<TeleTextLiveBean.Images> images) {
        List<Image> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            list.add(new Image(images.get(i).getThumbnailUrl(), 0, 0));
        }
        return list;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_icon;
    }

    /**
     * Grid adapter over the Image list held by NineAdapter; each cell loads its URL with Glide.
     */
    class Adapter extends NineAdapter {

        public Adapter(Context context, List<Image> list) {
            super(context, list);
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return list == null ? 0 : list.size();
        }

        @Override
        public String getUrl(int position) {
            // Calls getItem twice, so a null list yields a null URL instead of an exception.
            return getItem(position) == null ? null : ((Image) getItem(position)).getUrl();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : (Image) list.get(position);
        }


        @Override
        public View getView(int position, View convertView) {
            // A new ImageView is built for every cell; convertView is not reused.
            ImageView imageView = new ImageView(context);
            Log.e("getView Image Url", list.get(position).getUrl());
            //载入图片
            Glide.with(context)
                    .load(list.get(position).getUrl())
                    .apply(new RequestOptions()
                            .error(R.drawable.cover_normal_default)//图片加载失败后，显示的图片
                            .placeholder(R.drawable.cover_normal_default)//图片加载中占位的图片
                            .centerCrop()
                            .optionalTransform(new GlideRoundTransform(4))

                    )//圆角图片
                    .into(imageView);
            return imageView;
        }

        @Override
        public long getItemId(int position) {
            // The cell index is used as the id.
            return position;
        }
    }
}
