/*
 * Supplies one PageGridView cell from a name and an image URL. The name is the title, and the
 * image loads through Glide, with the same default cover shown while loading and on failure.
 */
package com.elledor.shop.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.shop.R;

public class MyIconModel implements PageGridView.ItemModel {
    private String name;
    private Context context;
    private String imageUrl;

    public MyIconModel(String name, Context context, String imageUrl) {
        this.name = name;
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public void loadImage(ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default))
                .into(imageView);
    }

    /**
     * No extra binding: the cell shows only the title and image that the grid fills in itself.
     */
    @Override
    public void bindItemView(View itemView) {

    }

    @Override
    public String getTitle() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    /**
     * A new URL takes effect the next time the grid binds this cell and calls loadImage.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
