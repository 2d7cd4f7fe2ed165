package com.elledor.webtv.module_microvideo.shortvideo.play.pagerlayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that snaps one item per page with PagerSnapHelper and reports page changes
 * to OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private static final String TAG = ViewPagerLayoutManager.class.getSimpleName();
    private PagerSnapHelper snapHelper;
    private OnViewPagerListener pageListener;
    //记录最近一次滚动的偏移量
    private int scrollDelta;

    private RecyclerView recyclerView;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    /**
     * Returns -1 when no snapped child view can be found.
     */
    public int getCurrentPosition() {
        View view = snapHelper.h(this);
        if (view != null) {
            return u0(view);
        }
        return -1;
    }

    public void setPageListener(OnViewPagerListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public int S1(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.scrollDelta = dx;
        return super.S1(dx, recycler, state);
    }

    @Override
    public int U1(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.scrollDelta = dy;
        return super.U1(dy, recycler, state);
    }

    @Override
    public void Z0(RecyclerView view) {
        super.Z0(view);
        // The snap helper is bound to the RecyclerView here so paging and the attach listener only
        // start once this manager is attached.
        snapHelper.b(view);
        this.recyclerView = view;
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void x1(int state) {
        // Pages are only reported once scrolling stops, and only while at most two children are
        // laid out, so a page is not chosen mid-transition.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = snapHelper.h(this);
            if (view != null && pageListener != null && S() <= 2) {
                int position = u0(view);
                // isBottom is true for the last adapter item: with 10 items, position 9.
                pageListener.onPageSelected(position, position == i0() - 1);
            }
        }
    }

    /**
     * 重写RecyclerView的ChildAttachStateChangeListener事件
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void b(View view) {
            //大于0：向下滚动 小于0：向上滚动
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onPageAttached(true, u0(view));
                }
            } else {
                if (pageListener != null) {
                    pageListener.onPageAttached(false, u0(view));
                }
            }
        }

        @Override
        public void d(View view) {
            // Fires only when a detach leaves a single child, meaning the page change is complete.
            if (pageListener != null && S() == 1) {
                pageListener.onPageDetached();
            }
        }
    };
}
