/*
 * Abstract callbacks a GridImageView uses to draw its tiles and report clicks. Subclasses must
 * bind images and handle the add tile, and may override item clicks, the add icon and the layout
 * mode.
 */
package com.elledor.webtv.commonlib.utils.AddPictureView;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.elledor.webtv.commonlib.R;

import java.util.List;

/**
 * 图片选择控件适配器
 *
 * @param <T> 自定义图片数据bean
 */
public abstract class GridImageViewAdapter <T> {

    /**
     * Called for each item on every layout pass, so it may run many times for the same view.
     */
    protected abstract void bindImage(Context context, ImageView imageView, T item);

    /**
     * 点击添加回调
     *
     * @param list    已选数据列表
     */
    protected abstract void onAddClick(Context context, List<T> list);


    /**
     * 点击图片回调
     *
     * @param position item位置
     * @param list     已选数据列表
     */
    protected void onItemClick(Context context, int position, List<T> list) {

    }

    @DrawableRes
    protected int getAddImageResId() {
        return R.drawable.add_image;
    }

    /**
     * Read once in setAdapter; return MODE_HORIZONTAL for a single scrolling row.
     */
    protected int getMode() {
        return GridImageView.MODE_GRID;
    }
}
