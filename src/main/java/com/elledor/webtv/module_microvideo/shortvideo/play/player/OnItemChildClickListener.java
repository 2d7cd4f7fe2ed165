package com.elledor.webtv.module_microvideo.shortvideo.play.player;

import android.view.View;

/**
 * Basic listener for click events of views in item.
 */
public interface OnItemChildClickListener<T> {

    /**
     * Called by the adapters for taps on the comment, like and share views of an item; the view
     * tells the receiver which control was tapped.
     */
    void onItemChildClick(View view, T data, int position);


    void onItemChildClickWithState(View view, T data, int position, boolean isLike);
}
