package com.velravex.bannerview.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills the view of one banner page.
 */
public interface SimpleHolder<T> {

    /**
     * Creates the page view; called once per page.
     */
    View createView(Context context);

    /**
     * Shows the item at position in the view made by createView.
     */
    void bindData(Context context, int position, T data);
}
