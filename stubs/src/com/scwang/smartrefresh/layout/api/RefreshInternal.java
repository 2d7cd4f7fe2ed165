// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served here): what a refresh header or footer offers the layout.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();

    /** The layout starts refreshing or loading and shows this view. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The layout finished refreshing or loading; returns how long the finish is shown (ms). */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
