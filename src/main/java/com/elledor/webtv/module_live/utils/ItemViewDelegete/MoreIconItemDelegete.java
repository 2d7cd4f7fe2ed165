/*
 * Renders a text-live entry of type "0" that does not have exactly one image. The row shows the
 * time, the author, expandable text, an optional date header and a nine-grid of thumbnails.
 * convert fills every view from the bean and compares its publish time with the previous entry in
 * the shared list to decide whether the date header shows. The grid gets thumbnail URLs through
 * the inner Adapter, while a tap opens the image browser on the full-size URLs of the same bean,
 * starting at the tapped cell.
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
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.entity.Image;
import com.elledor.webtv.commonlib.entity.live.TeleTextLiveBean;
import com.elledor.webtv.commonlib.utils.view.NineGridLayout.NineAdapter;
import com.elledor.webtv.commonlib.utils.view.NineGridLayout.NineLayout;
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.elledor.webtv.module_live.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MoreIconItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {

    private Context context;
    /**
     * Must be the same list the recycler adapter displays, because convert indexes it with the
     * adapter position to find the previous entry.
     */
    List<TeleTextLiveBean> beans;

    public MoreIconItemDelegete(Context context, List<TeleTextLiveBean> beanList){
        this.context = context;
        this.beans = beanList;
    }

    /**
     * Wraps each image's thumbnail URL in an Image with zero width and height, since the inner
     * Adapter reads only the URL; an empty input gives an empty grid.
     */
    private List<Image> toImages(List<TeleTextLiveBean.Images> images){
        List<Image> imageList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            imageList.add(new Image(images.get(i).getThumbnailUrl(),0,0));
        }
        return imageList;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_teletext_live_icon;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Beans of type "0" with zero, two or more images match, for example three images gives
        // true, while exactly one image gives false.
        if("0".equalsIgnoreCase(item.getType()) && item.getImages().size() != 1) return true;
        else return false;
    }

    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean bean, int position) {
        TextView time = (TextView) holder.getView(R.id.item_time);//文字直播内容，上面显示时间
        time.setText(DateUtils.formatTimeOrUnknown(bean.getPublishtime()));

        TextView author = (TextView) holder.getView(R.id.item_author);//作者
        if (StringUtils.isEmpty(bean.getAuthor())) {
            author.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.toDisplayName(bean.getAuthor()));
        }

        ExpandableTextView content = (ExpandableTextView) holder.getView(R.id.item_content);//内容标题
        if (StringUtils.isEmpty(bean.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(bean.getContent(), position);
        }

        TextView date = (TextView) holder.getView(R.id.item_date);//文日期
        LinearLayout topLayout = (LinearLayout) holder.getView(R.id.top_layout);//日期上的分隔线
        //判断是否为第一个项目
        if (position != 0) {
            if (beans.size()>0) {
                if (DateUtils.isSameDate(bean.getPublishtime(), beans.get(position - 1).getPublishtime()))
                    topLayout.setVisibility(View.GONE);
                else {
                    topLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.formatDateOrUnknown(bean.getPublishtime()));
                }
            } else topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.formatDateOrUnknown(bean.getPublishtime()));
        }

        NineLayout layout = (NineLayout) holder.getView(R.id.nine_layout);//九宫格布局
        layout.setGap(10);
        List<Image> images = toImages(bean.getImages());
        Adapter adapter = new Adapter(context, images);
        layout.setAdapter(adapter);

        // Stores the bean under a keyed tag so the click handler can read it back from the view it
        // receives.
        layout.setTag(R.id.live_nineLayout, bean);
        layout.setOnItemClickListerner(new NineLayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View v, int position) {
                TeleTextLiveBean teleTextLiveBean = (TeleTextLiveBean) v.getTag(R.id.live_nineLayout);//系统框架的tag特性
                ArrayList<String> pics = new ArrayList<>();
                for (int j = 0; j < teleTextLiveBean.getImages().size(); j++) {
                    pics.add(teleTextLiveBean.getImages().get(j).getUrl());
                }
                MNImageBrowser.showImageBrowser(context, v, position, pics);
            }
        });
    }

    /**
     * Grid adapter over the Image list held by NineAdapter; a null list counts as empty and
     * getItem returns null for it.
     */
    class Adapter extends NineAdapter {
        public Adapter(Context context, List<Image> beans) {
            super(context, beans);
        }

        @Override
        public int getCount() {
            return null == list ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null == list ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the cell index, so ids are unique only within one grid.
            return position;
        }

        @Override
        public String getImageUrl(int position) {
            // Returns null instead of throwing when there is no list, so callers must handle a
            // null URL.
            return getItem(position) == null ? null : ((Image) getItem(position)).getUrl();
        }

        @Override
        public View getView(int position, View convertView) {
            // A new ImageView is created on every call and convertView is ignored; Glide shows the
            // same default cover as placeholder and on error, skips the fade-in and rounds the
            // corners with radius 4.
            ImageView imageView = new ImageView(context);
            Glide.with(context).load(list.get(position).getUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.cover_normal_default)
                            .error(R.drawable.cover_normal_default)
                            .dontAnimate()
                            .transform(new GlideRoundTransform(4)))
                    .into(imageView);
            return imageView;
        }
    }

}
