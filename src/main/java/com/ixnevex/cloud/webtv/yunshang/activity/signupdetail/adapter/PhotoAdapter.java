/*
 * Shows each image path or URL in the list as a center-cropped thumbnail, with Glide loading it
 * asynchronously into a recycled row's image view.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;

/**
 * Items are strings passed straight to Glide's `load`.
 */
public class PhotoAdapter extends MyBaseAdapter<String> {

    public PhotoAdapter(Context mc) {
        super(mc);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mC).inflate(R.layout.item_signup_upload_photoview, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.upload_img_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Center-crop fills the thumbnail view and trims any overflow instead of letterboxing the
        // image.
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(mC).load(list.get(position)).apply(options).into(holder.img);
        return convertView;
    }

    class ViewHolder {
        ImageView img;
    }
}
