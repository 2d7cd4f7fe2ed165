/*
 * Renders text-live entries of type "0" as a row with time, author, expandable text and an
 * optional date header, followed by a vertical list of full-size images in a nested RecyclerView.
 * The date header is decided by comparing the publish date with the previous entry in the shared
 * list. Each bind builds a new layout manager and CommonAdapter over the bean's images, and
 * tapping an image opens the image browser on all of the bean's image URLs, starting at the tapped
 * one.
 */
package com.elledor.webtv.module_live.utils.ItemViewDelegete;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.Image;
import com.elledor.webtv.commonlib.entity.live.TeleTextLiveBean;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.elledor.webtv.module_live.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NanBuIconItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {

    private Context context;
    /**
     * Indexed with the adapter position in convert, so it must match the list the recycler adapter
     * shows.
     */
    private List<TeleTextLiveBean> beans;

    public NanBuIconItemDelegete(Context context, List<TeleTextLiveBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Keeps the full-size URL of each image with zero width and height; only the URL is read
     * later.
     */
    private List<Image> toImages(List<TeleTextLiveBean.Images> images){
        List<Image> imageList = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            imageList.add(new Image(images.get(i).getUrl(),0,0));
        }
        return imageList;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.live_item_nanbu_icon;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Any type "0" bean matches, whatever its image count, including none.
        if ("0".equalsIgnoreCase(item.getType())) return true;
        else return false;
    }

    @Override
    public void convert(ViewHolder holder, final TeleTextLiveBean bean, int position) {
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

        RecyclerView coverRecycler = (RecyclerView) holder.getView(R.id.cover_recycler);
        // A fresh layout manager and adapter replace the previous ones on every bind, so a
        // recycled row shows only this bean's images.
        coverRecycler.setLayoutManager(new LinearLayoutManager(context));
        CommonAdapter<TeleTextLiveBean.Images> imagesCommonAdapter = new CommonAdapter<TeleTextLiveBean.Images>(context, R.layout.live_item_nanbu_pic, bean.getImages()) {
            @Override
            protected void convert(ViewHolder holder, TeleTextLiveBean.Images images, int position) {
                ResizableImageView imageView = (ResizableImageView) holder.getView(R.id.cover);
                // The enclosing context is named explicitly because the inner holder and position
                // parameters hide the outer ones; the large default cover serves as placeholder
                // and error image.
                Glide.with(NanBuIconItemDelegete.this.context).load(images.getUrl()).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(imageView);
            }
        };
        coverRecycler.setAdapter(imagesCommonAdapter);
        imagesCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                List<Image> imageList = toImages(bean.getImages());
                ArrayList<String> pics = new ArrayList<>();
                for (int j = 0; j < imageList.size(); j++) {
                    pics.add(imageList.get(j).getUrl());
                }
                MNImageBrowser.showImageBrowser(NanBuIconItemDelegete.this.context, view, position, pics);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }
}
