/*
 * A linear layout manager that makes a RecyclerView snap one page at a time and reports page
 * events to an OnViewPagerListener. The scroll overrides store the latest scroll delta, and the
 * child-attach listener uses it to tell the listener which direction the newly attached page came
 * from. When scrolling stops, the snapped page is reported as selected, with a flag for the last
 * item.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play.pagerlayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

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

    public int getCurrentPosition() {
        // Asks the snap helper for the view it would snap to; returns -1 when there is none, e.g.
        // for an empty list.
        View view = snapHelper.findSnapView(this);
        if (view != null) {
            return getPosition(view);
        }
        return -1;
    }

    public void setPageListener(OnViewPagerListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Saves the delta before scrolling, so the attach callback that this scroll triggers sees
        // its sign.
        this.scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaches the snap helper, then removes the listener before adding it so that attaching
        // again does not register it twice.
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = snapHelper.findSnapView(this);
            // Reports a page only when at most two children are laid out, i.e. when the snap has
            // settled on a page.
            if (view != null && pageListener != null && getChildCount() <= 2) {
                int position = getPosition(view);
                // isBottom is true for the last adapter position, e.g. position 9 of 10 items.
                pageListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    /**
     * 重写RecyclerView的ChildAttachStateChangeListener事件
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            //大于0：向下滚动 小于0：向上滚动
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onPageAttached(true, getPosition(view));
                }
            } else {
                if (pageListener != null) {
                    pageListener.onPageAttached(false, getPosition(view));
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Fires only after a detach leaves exactly one child, meaning a single page fills the
            // list.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onPageDetached();
            }
        }
    };
}
