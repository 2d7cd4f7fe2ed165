/*
 * Supplies one icon entry to a PageGridView: a title for its label, and an image that Glide loads
 * into the ImageView the grid passes in. The title and image URL can both be changed after
 * construction, and loadImage reads the current URL each time it runs.
 */
package com.elledor.module_home.home.fuquan;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.module_home.R;
import com.elledor.webtv.commonlib.utils.PageGridView;

public class MyIconModel implements PageGridView.ItemModel {
    private String title;
    /**
     * Held for the object's lifetime and handed to Glide on every loadImage call.
     */
    private Context context;
    private String imageUrl;

    public MyIconModel(String title, Context context, String imageUrl) {
        this.title = title;
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void loadImage(ImageView iv) {
        // The same default cover drawable is shown while the image loads and if loading fails.
        Glide.with(context).load(imageUrl).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(iv);
    }

    @Override
    public void bindItemView(View holderView) {

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the same field as getTitle.
     */
    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
