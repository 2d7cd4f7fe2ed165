/*
 * Snaps a vertical RecyclerView so that one item rests at the start, centre or end of the list
 * area, and reports that item's position to a listener. A scroll listener waits for the list to go
 * idle. After a user drag it picks the child nearest the centre and snaps to it. After a requested
 * jump to an off-screen position, it snaps to that position once it is on screen. scroll() calls
 * stopSrcoll on every snap but change only when the snapped position differs from the last one.
 * The layout manager must be a LinearLayoutManager already set on the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

public class RecyclerViewScrollUtil {

    private RecyclerView recyclerView;

    /**
     * Alignment mode, TYPE_CENTER by default; any other value skips the scroll but still runs the
     * callbacks.
     */
    private int TYPE = TYPE_CENTER;
    /**
     * Last position passed to change(); -1 until the first snap.
     */
    private int position = -1;//最终停留的位置
    /**
     * Target position, shared by checkPosition() and the idle handler, which overwrites it after a
     * drag.
     */
    private int checkPosition = -1;//任意移动到的位置
    public static final int TYPE_START = 1;
    public static final int TYPE_CENTER = 2;
    public static final int TYPE_END = 3;
    private boolean isScroll = false;//是否执行了滚动动画（滚动完全停止后才计算位置）
    private boolean isCheckScroll = false;//是否是checkPosition决定的滚动

    private LinearLayoutManager linearLayoutManager;
    private LinearInterpolator linearInterpolator;
    private ScrollListener listener;

    /**
     * The layout manager is read only once, so replacing it later leaves this object using the old
     * one; a non-linear manager fails the cast.
     */
    public RecyclerViewScrollUtil(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        linearInterpolator = new LinearInterpolator();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // A finished drag snaps to whichever child is now nearest the centre.
                        if (isScroll) {
                            isScroll = false;
                            checkPosition = choiceChild();
                            scroll(checkPosition);
                        }
                        // smoothScrollToPosition only brings the target into view, so a second
                        // scroll aligns it exactly once motion stops.
                        if (isCheckScroll) {
                            isCheckScroll = false;
                            scroll(checkPosition);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isScroll = true;
                        break;
                }
            }
        });
    }

    /**
     * Positions are adapter positions; the first and last items are never snapped to. With 10
     * items, 0 becomes 1 and 9 becomes 8.
     */
    private void scroll(int choicePosition) {
        if (choicePosition == 0) {
            choicePosition = 1;
        } else if (choicePosition == recyclerView.getAdapter().getItemCount() - 1) {
            choicePosition = recyclerView.getAdapter().getItemCount() - 2;
        }
        // Subtracting the first visible position turns the adapter position into a child index; if
        // that child is not laid out, nothing scrolls but the callbacks still run.
        View child = recyclerView.getChildAt(choicePosition - linearLayoutManager.findFirstVisibleItemPosition());
        if (child != null) {
            if (TYPE == TYPE_START) {
                recyclerView.smoothScrollBy(0, child.getTop(), linearInterpolator);
            } else {
                // Gap between the child's bottom and the parent's bottom.
                int childPddingBottom = ((ViewGroup) child.getParent()).getHeight() - child.getTop() - child.getHeight();//item举例底部的距离
                if (TYPE == TYPE_CENTER) {
                    // Scrolling by half the difference of the top and bottom gaps makes them
                    // equal. Example: parent 1000, top 200, height 200, bottom gap 600, dy = -200,
                    // so the child ends at top 400 with a bottom gap of 400.
                    recyclerView.smoothScrollBy(0, (child.getTop() - childPddingBottom) / 2, linearInterpolator);
                } else if (TYPE == TYPE_END) {
                    // A negative dy moves the content down by the bottom gap, so the child's
                    // bottom meets the parent's bottom.
                    recyclerView.smoothScrollBy(0, -childPddingBottom, linearInterpolator);
                }
            }
        }
        // Fires on every snap, even when the position is unchanged.
        if (listener != null) {
            listener.stopSrcoll(choicePosition);
        }
        if (position != choicePosition) {//执行回调
            position = choicePosition;
            if (listener != null) {
                listener.change(position);
            }
        }
    }

    /**
     * Returns the adapter position of the child whose top and bottom gaps differ least, which is
     * the one nearest the centre. Example: parent 1000, child A at top 0 with height 400 gives a
     * difference of 600; child B at top 400 with height 400 gives 200, so B wins. If no difference
     * is below 10000, index 0 is used.
     */
    private int choiceChild() {
        //找到一个中间的item位置
        int choicePosition = 0;//用于计算应该显示在中间的内容
        int min = 10000;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null) {
                int childPaddingBottom = ((ViewGroup) child.getParent()).getHeight() - child.getTop() - child.getHeight();//item距离底部的距离
                if (Math.abs(child.getTop() - childPaddingBottom) < min) {
                    min = Math.abs(child.getTop() - childPaddingBottom);
                    choicePosition = i;
                }
            }
        }
        // Child index order is taken to match adapter order, counting from the first visible item.
        return choicePosition + linearLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * 检测到指定位置
     *
     * @param checkPosition
     */
    public void checkPosition(int checkPosition) {
        // -1 means no items are laid out yet, so there is nothing to measure.
        if (linearLayoutManager.findFirstVisibleItemPosition() == -1)//当前未初始化数据
            return;
        if (checkPosition >= recyclerView.getAdapter().getItemCount())//超过总长度
            return;
        // Asking again for the last requested or snapped-to position does nothing.
        if (this.checkPosition == checkPosition) {//点中了同一个
            return;
        }
        this.checkPosition = checkPosition;
        // A visible target is aligned at once; an off-screen one is scrolled into view and
        // finished by the idle handler.
        if (checkPosition >= linearLayoutManager.findFirstVisibleItemPosition() && checkPosition <= linearLayoutManager.findLastVisibleItemPosition()) {//在其中
            scroll(checkPosition);
        } else {
            isCheckScroll = true;
            recyclerView.smoothScrollToPosition(checkPosition);
        }
    }

    /**
     * Takes effect at the next snap; it does not move the list now.
     */
    public void setType(int type) {
        this.TYPE = type;
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    /**
     * -1 until the first snap.
     */
    public int getPosition() {
        return position;
    }

    /**
     * stopSrcoll fires after every snap; change fires only when the snapped position changes.
     */
    public interface ScrollListener {
        void stopSrcoll(int position);

        void change(int position);
    }
}
