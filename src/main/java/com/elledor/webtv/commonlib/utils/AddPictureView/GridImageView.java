/*
 * Lays out a list of image items plus a trailing "add" tile, either as a wrapping grid or as a
 * single horizontally scrolling row, as chosen by the adapter's mode. The add tile is created in
 * the constructor and kept as the last child. refreshViews inserts or removes item views in front
 * of it, so child i shows dataList.get(i). onMeasure picks a square tile size from the width and
 * column count, and onLayout binds each item through the adapter and positions it. In horizontal
 * mode the touch handlers drag the content with scrollTo/scrollBy between leftEdge and rightEdge
 * and hand flings to the Scroller, which computeScroll advances frame by frame.
 */
package com.elledor.webtv.commonlib.utils.AddPictureView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

public class GridImageView <T> extends ViewGroup {
    public static final int MODE_HORIZONTAL = 1;
    public static final int MODE_GRID = 0;

    /**
     * Supplies image binding, click callbacks, the add icon and the layout mode; while it is null,
     * clicks do nothing and tiles are not bound during layout.
     */
    private GridImageViewAdapter<T> adapter;
    /**
     * Item data; entry i matches child view i. setDataList with clear can swap in the caller's own
     * list.
     */
    private List<T> dataList = new ArrayList();
    private int gap = 5;
    private int columnCount = 3;
    /**
     * Side length in pixels of every square tile, set during measure and read during layout.
     */
    private int itemSize;
    /**
     * Copied from the adapter in setAdapter; any value other than MODE_HORIZONTAL is laid out as a
     * grid.
     */
    private int layoutMode = MODE_GRID;
    /**
     * X of the previous touch event, so each move scrolls by the distance since the last one
     * rather than since the down event.
     */
    private float lastTouchX;
    /**
     * Scroll bounds in content coordinates, recomputed only in layoutHorizontal: the left of the
     * first child and the right of the add tile.
     */
    private int leftEdge;
    private int rightEdge;
    private ImageView addImageView;
    /**
     * Holds the most recently created item view; each createItemView call overwrites it.
     */
    private GridItemView itemView;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    /**
     * Platform thresholds scaled for the screen: drag distance before a move is intercepted, and
     * the velocity range for flings.
     */
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        addImageView = new ImageView(context);
        addImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                if (adapter != null)
                    adapter.onAddClick(getContext(), dataList);
            }
        });
        // Added first, so it stays the last child once refreshViews inserts item views ahead of
        // it.
        addView(addImageView, generateDefaultLayoutParams());
    }

    /**
     * 记录触摸事件，用于计算滑动速度
     */
    private void trackVelocity(MotionEvent event) {
        // Obtained lazily on the first event of a gesture and released by recycleVelocityTracker
        // after an up or cancel.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();

        velocityTracker.addMovement(event);
    }

    /**
     * The position is captured when the view is built, and both the click and delete callbacks use
     * that fixed index into dataList.
     */
    private GridItemView createItemView(final int position) {
        itemView = new GridItemView(getContext());
        itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                if (adapter != null)
                    adapter.onItemClick(getContext(), position, dataList);
            }
        });
        itemView.setOnDelClickL(new GridItemView.OnDelButtonClickL() {
            @Override
            public void onDelClick() {
                // Deletion removes the data entry, then refreshViews drops the surplus view; the
                // remaining views are rebound by position on the next layout.
                dataList.remove(position);
                refreshViews();
            }
        });
        return itemView;
    }

    private void layoutHorizontal(boolean changed, int left, int top, int right, int bottom) {
        int count = dataList.size();

        for (int index = 0; index < count; ++index) {
            // Children 0..count-1 are item views because refreshViews keeps the add tile last.
            ImageView child = (ImageView) getChildAt(index);
            if (adapter != null) {
                adapter.bindImage(getContext(), child, dataList.get(index));
            }

            // Tiles sit side by side separated by the gap; for example, itemSize 106 and gap 5 put
            // index 2 at padding + 222.
            int childLeft = getPaddingLeft() + (itemSize + gap) * index;
            int childTop = getPaddingTop();
            child.layout(childLeft, childTop, childLeft + itemSize, childTop + itemSize);
        }
        //layout add ImageView
        int addLeft = getPaddingLeft() + (itemSize + gap) * count;
        int addTop = getPaddingTop();
        addImageView.layout(addLeft, addTop, addLeft + itemSize, addTop + itemSize);

        //compute leftEdge and rightEdge
        leftEdge = getChildAt(0).getLeft();
        // Child count is the add tile. With zero items child 0 is also the add tile, so both edges
        // then come from it.
        rightEdge = getChildAt(count).getRight();

        // Every layout pass resets the scroll to show the tail of the row when the content is
        // wider than the view. For example, five items with tile 106 and gap 5 make the add tile
        // end at 661, so a 330px view scrolls to 331.
        if (rightEdge - leftEdge > getWidth()) {
            scrollTo(rightEdge - getWidth(), 0);
        } else {
            scrollTo(leftEdge, 0);
        }
    }

    private void layoutGrid(boolean changed, int left, int top, int right, int bottom) {
        int count = dataList.size();

        for (int index = 0; index < count; ++index) {
            ImageView child = (ImageView) getChildAt(index);
            if (adapter != null) {
                adapter.bindImage(getContext(), child, dataList.get(index));
            }

            // Row-major placement: with 3 columns, index 4 lands in row 1, column 1.
            int row = index / columnCount;
            int column = index % columnCount;
            int childLeft = getPaddingLeft() + (itemSize + gap) * column;
            int childTop = getPaddingTop() + (itemSize + gap) * row;
            child.layout(childLeft, childTop, childLeft + itemSize, childTop + itemSize);
        }
        //layout add ImageView
        int addRow = count / columnCount;
        int addColumn = count % columnCount;
        int addLeft = getPaddingLeft() + (itemSize + gap) * addColumn;
        int addTop = getPaddingTop() + (itemSize + gap) * addRow;
        addImageView.layout(addLeft, addTop, addLeft + itemSize, addTop + itemSize);
    }

    /**
     * The row is one tile high. The tile width still divides the width by columnCount, so that
     * many tiles fit across and the rest are reached by scrolling.
     */
    private void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // Integer division: width 330 with no padding, gap 5 and 3 columns gives (330 - 10) / 3 =
        // 106, and leftover pixels stay unused.
        itemSize = (contentWidth - gap * (columnCount - 1)) / columnCount;
        int height = itemSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    private void measureGrid(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // The add tile counts as an item when sizing rows.
        int itemCount = dataList.size() + 1;
        itemSize = (contentWidth - gap * (columnCount - 1)) / columnCount;
        // Rows round up: 4 items plus the add tile over 3 columns need ceil(5/3) = 2 rows, giving
        // a height of 2*106 + 5 with size 106 and gap 5.
        int rowCount = (int) Math.ceil(1.0D * (double) itemCount / (double) columnCount);
        int height = itemSize * rowCount + gap * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }


    /**
     * 重置并回收速度追踪器
     */
    private void recycleVelocityTracker() {
        // Clears the tracker and returns it to the pool, then nulls the field so the next gesture
        // obtains a fresh one.
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    @Override
    public void computeScroll() {
        // While a fling runs, each frame moves to the scroller's current position and requests
        // another frame, until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Each mutator changes dataList and then calls refreshViews to bring the child views in line.
     */
    public void addItem(T item) {
        dataList.add(item);
        refreshViews();
    }

    public void addItems(List<T> items) {
        dataList.addAll(items);
        refreshViews();
    }

    public void clearItems() {
        dataList.clear();
        refreshViews();
    }

    /**
     * Returns the live internal list, not a copy; changes made through it bypass refreshViews.
     */
    public List<T> getImgDataList() {
        return dataList;
    }

    public void refreshViews() {
        int childCount = getChildCount();
        // The target is one view per item plus the add tile.
        int targetCount = dataList.size() + 1;
        int index;
        if (childCount > targetCount) {
            // Surplus item views are removed from just before the add tile; for example, 4
            // children and 1 item remove 2 views starting at index 1.
            removeViews(targetCount - 1, childCount - targetCount);
        } else if (childCount < targetCount) {
            for (index = childCount; index < targetCount; ++index) {
                // Missing item views are inserted at index - 1 so the add tile stays last;
                // requestLayout then measures, binds and places them.
                addView(createItemView(index - 1), index - 1, generateDefaultLayoutParams());
            }
        }

        requestLayout();
    }

    public void removeItem(int position) {
        dataList.remove(position);
        refreshViews();
    }

    /**
     * The adapter must be non-null. Its add icon and layout mode are read once here, so later
     * changes in its getMode are not seen.
     */
    public void setAdapter(GridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
        addImageView.setImageResource(adapter.getAddImageResId());
        layoutMode = adapter.getMode();
    }

    public void setDataList(List<T> list, boolean clear) {
        // A null or empty list is ignored; with clear the caller's list replaces the internal one
        // and is used from then on, otherwise its items are appended.
        if (list != null && !list.isEmpty()) {
            if (clear) {
                if (list != dataList) {
                    dataList.clear();
                }
                dataList = list;
            } else {
                dataList.addAll(list);
            }

            refreshViews();
        }
    }

    /**
     * The new gap is read by the next measure and layout; this method does not request one itself.
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only horizontal mode takes a drag away from the child tiles, and only once the drag
        // passes the touch slop; grid mode leaves every touch to the children.
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                // Recorded here as well, because when a child handles the down event, onTouchEvent
                // first sees the gesture at the intercepted move.
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Without a return, MOVE falls through to the default branch and defers to the
                // superclass.
                if (Math.abs((int) (x - lastTouchX)) > touchSlop && layoutMode == MODE_HORIZONTAL) {
                    return true;
                }
            default:
                return super.onInterceptTouchEvent(event);
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (layoutMode == MODE_HORIZONTAL) {
            layoutHorizontal(changed, left, top, right, bottom);
        } else {
            layoutGrid(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layoutMode == MODE_HORIZONTAL) {
            measureHorizontal(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureGrid(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //判断是否处于滑动状态
                if (scroller != null && !scroller.isFinished()) {
                    //若正处于滑动状态，终止动画
                    scroller.abortAnimation();
                }

                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                //计算滑动距离
                int deltaX = (int) (lastTouchX - x);
                // deltaX is positive when the finger moves left, which scrolls toward rightEdge. A
                // move that would pass an edge snaps to that edge instead of moving by deltaX.
                if (getScrollX() + deltaX < leftEdge) {
                    scrollTo(leftEdge, 0);
                } else if (getScrollX() + getWidth() + deltaX > rightEdge) {
                    // When the content is narrower than the view there is nothing to scroll, so it
                    // stays at leftEdge.
                    if (rightEdge - leftEdge > getWidth()) {
                        scrollTo(rightEdge - getWidth(), 0);
                    } else {
                        scrollTo(leftEdge, 0);
                    }
                } else {
                    scrollBy(deltaX, 0);
                }

                lastTouchX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is computed in pixels per second and capped at the platform maximum.
                velocityTracker.computeCurrentVelocity(1000, (float) maxFlingVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                if (Math.abs(velocityX) > minFlingVelocity) {
                    // The scroll offset moves opposite to the finger, hence the negated velocity;
                    // the fling is bounded by leftEdge and rightEdge minus the view width.
                    scroller.fling(getScrollX(), 0, -velocityX, 0, leftEdge, rightEdge - getWidth(), 0, 0);
                    invalidate();
                }
                recycleVelocityTracker();
        }

        return false;
    }
}
