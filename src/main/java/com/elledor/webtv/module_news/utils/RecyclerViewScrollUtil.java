/*
 * Snaps items of a LinearLayoutManager RecyclerView into a top, center or bottom alignment. When a
 * user drag comes to rest, the child closest to the center is aligned. scrollToItem aligns a
 * visible item at once. For an item off screen, it first smooth-scrolls there and aligns it at the
 * next idle state. targetPosition and pendingScroll pass work from scrollToItem to the scroll
 * listener, and dragging marks a user gesture. currentPosition makes onItemSelected fire only when
 * the chosen position changes.
 */
package com.elledor.webtv.module_news.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollUtil {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearInterpolator interpolator;
    /**
     * Starts in MODE_CENTER (2). Values other than the three MODE constants make moveToItem scroll
     * nothing.
     */
    private int scrollMode = 2;

    /**
     * -1 means no item has been chosen yet, so the first move always counts as a new selection.
     */
    private int currentPosition = -1;
    private int targetPosition = -1;
    private boolean dragging = false;
    private boolean pendingScroll = false;
    private ScrollListener scrollListener;

    public static final int MODE_TOP = 1;
    public static final int MODE_CENTER = 2;
    public static final int MODE_BOTTOM = 3;

    public RecyclerViewScrollUtil(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The RecyclerView must already have its LinearLayoutManager when this object is built,
        // because the manager is cast and stored once.
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.interpolator = new LinearInterpolator();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // A user drag cancels any scroll requested by code, so a pending target is
                        // not aligned after the finger lets go.
                        dragging = true;
                        targetPosition = -1;
                        pendingScroll = false;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The alignment scroll started here ends in another IDLE state. dragging
                        // is already false by then, so it does not snap again in a loop.
                        if (dragging) {
                            dragging = false;
                            moveToItem(findCenterItem());
                        }
                        // Set by scrollToItem for an off-screen target. Now that the target is
                        // laid out, it can be found as a child and aligned.
                        if (pendingScroll) {
                            pendingScroll = false;
                            moveToItem(targetPosition);
                        }
                        break;
                }

            }
        });
    }

    /**
     * 寻找中央位置的子View，并返回其position
     */
    private int findCenterItem() {
        // The most centered child is the one whose space above (top) and space below (parent
        // height - top - height) differ least. Example: parent 1000, child top 400, height 200
        // gives 400 above and 400 below, a difference of 0.
        int centerPosition = 0;
        // Differences of 10000 or more never win. If none is smaller, child index 0 is returned.
        int centerOffsetMin = 10000;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null) {
                int beginOffset = child.getTop();
                int endOffset = ((ViewGroup) child.getParent()).getHeight() - child.getTop() - child.getHeight();
                int currentCenterOffset = Math.abs(beginOffset - endOffset);
                if (currentCenterOffset < centerOffsetMin) {
                    centerPosition = i;
                    centerOffsetMin = Math.abs(beginOffset - endOffset);
                }
            }
        }
        // Child indexes count from the first laid-out child, so the value of findFirstVisibleItemPosition() is added to turn
        // the index into an adapter position.
        int pos = centerPosition + layoutManager.findFirstVisibleItemPosition();
        return pos;
    }

    /**
     * 移动到某个item.
     * 按对齐方式计算选中的子View需要移动的距离，再进行平滑移动
     */
    private void moveToItem(int position) {
        // The first and last adapter items are never chosen, so a move lands on their neighbour.
        // Example: with 10 items, 0 becomes 1 and 9 becomes 8.
        if (position == 0) {
            position = 1;
        } else if (position == recyclerView.getAdapter().getItemCount() - 1) {
            position = recyclerView.getAdapter().getItemCount() - 2;
        }
        // Turns the adapter position into a child index. If the item is not laid out, no scroll
        // happens, but the listeners below are still called.
        View selectView = recyclerView.getChildAt(position - layoutManager.findFirstVisibleItemPosition());
        if (selectView != null) {
            if (scrollMode == MODE_TOP) { //上对齐
                // Scrolling by the child's top moves that top edge to the top of the RecyclerView.
                recyclerView.smoothScrollBy(0, selectView.getTop(), interpolator);
            } else {
                int beginOffset = selectView.getTop();
                int endOffset = ((ViewGroup) selectView.getParent()).getHeight() - selectView.getTop() - selectView.getHeight();
                if (scrollMode == MODE_CENTER) { //居中
                    // Half the difference between the space above and below evens the two out.
                    // Example: 600 above and 200 below scrolls by 200, leaving 400 on each side.
                    recyclerView.smoothScrollBy(0, (beginOffset - endOffset) / 2, interpolator);
                } else if (scrollMode == MODE_BOTTOM){ //下对齐
                    // A negative dy moves the content down by the space below, so the child's
                    // bottom edge meets the RecyclerView's bottom.
                    recyclerView.smoothScrollBy(0, -endOffset, interpolator);
                }
            }
        }
        // onItemMoved fires on every move, even a repeat. onItemSelected below fires only when the
        // position changes.
        if (scrollListener != null) {
            scrollListener.onItemMoved(position);
        }
        if (currentPosition != position) {
            currentPosition = position;
            if (scrollListener != null) {
                scrollListener.onItemSelected(currentPosition);
            }
        }
    }

    /**
     * 移动到某个条目.
     * 如果该条目可见，直接移动到对应位置；反之先滚动至该条目，然后再移动到相应位置
     */
    public void scrollToItem(int position) {
        // Nothing happens when no item is laid out yet, when the position is at or past the item
        // count, or when it is already the target.
        if (layoutManager.findFirstVisibleItemPosition() == RecyclerView.NO_POSITION
                || position >= recyclerView.getAdapter().getItemCount() || targetPosition == position) {
            return;
        }

        targetPosition = position;
        // A target outside the visible range is scrolled into view first, and the IDLE branch of
        // the listener aligns it later.
        if (position < layoutManager.findFirstVisibleItemPosition() || position > layoutManager.findLastVisibleItemPosition()) {
            pendingScroll = true;
            recyclerView.smoothScrollToPosition(position);
        } else {
            moveToItem(position);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public interface ScrollListener {
        void onItemSelected(int position);

        void onItemMoved(int position);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScrollMode(int mode) {
        this.scrollMode = mode;
    }
}
