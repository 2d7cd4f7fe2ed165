/*
 * Shows a grid of local image file paths in which tapping a cell toggles whether that path is
 * selected. getView inflates or reuses an ImageView and tints it half-transparent black when its
 * path is in the shared selection list. It attaches a click listener that adds or removes the path
 * and updates the tint, then Glide loads the file into the view, centre-cropped. The selection
 * list is static, so every adapter instance shares it and it persists until some caller clears it.
 * notifyDataSetChanged(list, isFirstPage) replaces or extends the paths for paged loading.
 */
package com.elledor.webtv.commonlib.utils.AddPictureView;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.commonlib.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * mSelectedImage is static, so selections made in one grid appear in any other adapter instance.
 * The click handler adds a path only after contains returns false, so a click never puts a
 * duplicate in the list.
 */
public class PhotoGalleyAdapter extends BaseAdapter {

    //已选择图片集合
    public static List<String> mSelectedImage = new LinkedList<>();
    protected Context mContext;

    protected LayoutInflater mLayoutInflater;

    /**
     * 存储图片路径
     */
    protected List<String> mList;

    public PhotoGalleyAdapter(Context context) {
        this(context, null);
    }

    /**
     * A null list becomes a new empty ArrayList, so getCount never dereferences null. A non-null
     * list is kept by reference, so the later clear and addAll calls also change the caller's
     * list.
     */
    public PhotoGalleyAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        //初始化路径
        this.mList = mList == null ? new ArrayList<String>() : mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String item = getItem(position);

        ImageView imageView;

        // The layout's root view must be an ImageView, because both the inflated view and a
        // recycled convertView are cast to it.
        if (convertView == null) {
            imageView = (ImageView) mLayoutInflater.inflate(R.layout.item_grid_photo, parent, false);
        } else {
            imageView = (ImageView) convertView;
        }
        // Both branches set the filter because a recycled view may still carry the tint from the
        // row it showed before.
        if (mSelectedImage.contains(item)) {
            imageView.setColorFilter(Color.parseColor("#80000000"));
        } else {
            imageView.setColorFilter(null);
        }
        final ImageView finalImageView = imageView;
        // A new listener replaces the old one on every bind and captures this position's path, so
        // a recycled view toggles the path it currently shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                if (mSelectedImage.contains(item)) {
                    //清除
                    mSelectedImage.remove(item);
                    finalImageView.setColorFilter(null);
                } else {
                    //设置
                    mSelectedImage.add(item);
                    finalImageView.setColorFilter(Color.parseColor("#80000000"));
                }
            }
        });
        Glide.with(mContext).load("file://" + item).apply(new RequestOptions().centerCrop()).into(imageView);
        return imageView;
    }

    /**
     * With isFirstPage true the list is cleared first, otherwise pages append: 30 items plus a
     * 20-item second page gives 40. A null or empty page still notifies, so a cleared first page
     * redraws as an empty grid.
     */
    public void notifyDataSetChanged(List<String> list, boolean isFirstPage) {
        //初始化
        if (isFirstPage) {
            this.mList.clear();
        }
        if (list == null || list.size() == 0) {
            notifyDataSetChanged();
            return;
        }

        this.mList.addAll(list);
        notifyDataSetChanged();
    }
}
