/*
 * Click listener that scrolls content back to the top on a double click, where a click within 300
 * ms of the last single click counts as a double.
 */
package com.elledor.webtv.commonlib.utils;

import android.view.View;

import androidx.annotation.NonNull;

import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

/**
 * backToContentTopView 返回顶部 【双击】点击事件Listener
 */
public class DoubleClickBackToContentTopListener implements View.OnClickListener {

    public interface IBackToContentTopView {
        void scrollToTop();
    }

    private final IBackToContentTopView backToTopView;
    private final long clickIntervalMillis = 300;
    private long lastClickTime = 0;

    public DoubleClickBackToContentTopListener(@NonNull IBackToContentTopView backToTopView) {
        this.backToTopView = backToTopView;
    }

    public void onDoubleClick(View v) {
        //返回顶部
        backToTopView.scrollToTop();
    }

    @Override
    public final void onClick(View view) {
        // Every click is reported to the tracker before the timing check.
        AutoTrackerAgent.onViewClickAgent(view);
        long clickTimeMillis = System.currentTimeMillis();
        long intervalMillis = clickTimeMillis - lastClickTime;
        // Only a single click updates lastClickTime, so a double click does not restart the
        // window. Clicks at 1000, 1200 and 1250 ms call scrollToTop twice, since both later clicks
        // fall within 300 ms of 1000.
        if (intervalMillis > clickIntervalMillis) {
            //单击
            lastClickTime = clickTimeMillis;
        } else {
            onDoubleClick(view);
        }
    }


}
