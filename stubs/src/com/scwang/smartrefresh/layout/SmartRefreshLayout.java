// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served here): a layout around one content view; pulling down at the top (or autoRefresh) refreshes, pulling up at the end or scrolling a RecyclerView to its end loads more; finish* reset the state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private View content;
    private RecyclerView autoLoadTarget;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    /**
     * These two flags are only stored, because this stub has no over-scroll bounce or drag; the
     * library applies them when content is flung or dragged past its edge.
     */
    private boolean enableOverScrollBounce = true;
    private boolean enableOverScrollDrag = false;
    private boolean disableContentWhenRefresh = false;
    private boolean disableContentWhenLoading = false;
    private boolean noMoreData = false;

    private int state = STATE_NONE;
    private int dragOffset;
    private float downY;
    private final int touchSlop;

    private final RecyclerView.OnScrollListener autoLoadListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
                enableLoadMore = !manualLoadMore || enableLoadMore;
            } else if (content == null) {
                setContent(child);
            }
        }
        bringHeaderAndFooterToFront();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
            setContent(child);
        }
    }

    private void setContent(View view) {
        content = view;
    }

    /** Scrolling a RecyclerView (the content or one inside it) to its end loads more. */
    private void attachAutoLoad() {
        RecyclerView list = findRecyclerView(content);
        if (list != autoLoadTarget) {
            if (autoLoadTarget != null) {
                autoLoadTarget.removeOnScrollListener(autoLoadListener);
            }
            autoLoadTarget = list;
            if (list != null) {
                list.addOnScrollListener(autoLoadListener);
            }
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void bringHeaderAndFooterToFront() {
        if (header != null && header.getView().getParent() == this) {
            header.getView().bringToFront();
        }
        if (footer != null && footer.getView().getParent() == this) {
            footer.getView().bringToFront();
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int hPad = getPaddingLeft() + getPaddingRight();
        int vPad = getPaddingTop() + getPaddingBottom();
        int contentHeight = 0;
        int contentWidth = 0;
        if (content != null && content.getVisibility() != GONE) {
            LayoutParams lp = content.getLayoutParams();
            int cw = getChildMeasureSpec(widthMeasureSpec, hPad, lp.width);
            int ch = getChildMeasureSpec(heightMeasureSpec, vPad, lp.height);
            content.measure(cw, ch);
            contentWidth = content.getMeasuredWidth();
            contentHeight = content.getMeasuredHeight();
        }
        int edgeWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - hPad), MeasureSpec.EXACTLY);
        for (View v : new View[]{header == null ? null : header.getView(), footer == null ? null : footer.getView()}) {
            if (v != null && v.getParent() == this) {
                LayoutParams lp = v.getLayoutParams();
                int h = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                v.measure(edgeWidth, h);
            }
        }
        setMeasuredDimension(resolveSize(contentWidth + hPad, widthMeasureSpec),
                resolveSize(contentHeight + vPad, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        attachAutoLoad();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = b - t;
        // While refreshing or loading, the content goes back to its place and the header or footer
        // is laid over it; the library keeps the content pushed aside by the header or footer
        // height.
        int contentOffset = 0;
        if (state == STATE_PULL_DOWN) {
            contentOffset = dragOffset;
        } else if (state == STATE_PULL_UP) {
            contentOffset = -dragOffset;
        }
        if (content != null) {
            content.layout(left, top + contentOffset, left + content.getMeasuredWidth(), top + contentOffset + content.getMeasuredHeight());
        }
        if (header != null && header.getView().getParent() == this) {
            View v = header.getView();
            int hh = v.getMeasuredHeight();
            int bottom;
            if (state == STATE_REFRESHING) {
                bottom = top + hh;
            } else if (state == STATE_PULL_DOWN) {
                bottom = top + Math.min(dragOffset, hh);
            } else {
                bottom = top;
            }
            v.layout(left, bottom - hh, left + v.getMeasuredWidth(), bottom);
        }
        if (footer != null && footer.getView().getParent() == this) {
            View v = footer.getView();
            int fh = v.getMeasuredHeight();
            int bottomEdge = height - getPaddingBottom();
            int topPos;
            if (state == STATE_LOADING) {
                topPos = bottomEdge - fh;
            } else if (state == STATE_PULL_UP) {
                topPos = bottomEdge - Math.min(dragOffset, fh);
            } else {
                topPos = bottomEdge;
            }
            v.layout(left, topPos, left + v.getMeasuredWidth(), topPos + fh);
        }
    }

    // ---- touch ----

    private boolean contentBlocked() {
        return (state == STATE_REFRESHING && disableContentWhenRefresh) || (state == STATE_LOADING && disableContentWhenLoading);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentBlocked()) {
            return true;
        }
        return detectPull(ev);
    }

    /** Starts a pull when a drag begins down at the content's top or up at its end. */
    private boolean detectPull(MotionEvent ev) {
        // A pull can start only through this touch check; the library also reacts to nested
        // scrolling from scrollable children.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != STATE_NONE || content == null) {
                    break;
                }
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !canScroll(content, -1)) {
                    state = STATE_PULL_DOWN;
                    downY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && enableLoadMore && !noMoreData && !canScroll(content, 1)) {
                    state = STATE_PULL_UP;
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /** Whether the view or a visible view inside it can still scroll in the direction (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentBlocked()) {
            return true;
        }
        if (state != STATE_PULL_DOWN && state != STATE_PULL_UP) {
            // touches the content did not take (e.g. a plain view) can still start a pull
            detectPull(ev);
            if (state != STATE_PULL_DOWN && state != STATE_PULL_UP) {
                return ev.getActionMasked() == MotionEvent.ACTION_DOWN && (enableRefresh || enableLoadMore);
            }
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The offset is half of the finger travel, with no limit and no curve; the library
                // damps the drag so it slows toward a maximum height.
                dragOffset = (int) Math.max(0, (state == STATE_PULL_DOWN ? dy : -dy) / 2);
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulledDown = state == STATE_PULL_DOWN;
                int needed = pulledDown ? edgeHeight(header == null ? null : header.getView())
                        : edgeHeight(footer == null ? null : footer.getView());
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP && dragOffset >= needed;
                state = STATE_NONE;
                dragOffset = 0;
                if (release) {
                    if (pulledDown) {
                        startRefresh();
                    } else {
                        startLoadMore();
                    }
                } else {
                    // The header or footer snaps back on the next layout with no animation; the
                    // library animates it closed.
                    requestLayout();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private int edgeHeight(View v) {
        int h = v != null ? v.getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    // ---- state ----

    private void startRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return;
        }
        state = STATE_REFRESHING;
        if (header != null) {
            header.onStartAnimator(this, header.getView().getMeasuredHeight(), 0);
        }
        requestLayout();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (state != STATE_NONE || !enableLoadMore || noMoreData) {
            return;
        }
        state = STATE_LOADING;
        if (footer != null) {
            footer.onStartAnimator(this, footer.getView().getMeasuredHeight(), 0);
        }
        requestLayout();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            if (header != null) {
                // The duration that onFinish returns is ignored, so the header closes at once; the
                // library keeps the header shown for that time before animating it closed.
                header.onFinish(this, true);
            }
            requestLayout();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            if (footer != null) {
                footer.onFinish(this, true);
            }
            requestLayout();
        }
        return this;
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null && this.header.getView().getParent() == this) {
            removeView(this.header.getView());
        }
        this.header = header;
        if (header != null) {
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null && this.footer.getView().getParent() == this) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.setNoMoreData(noMoreData);
        }
        enableLoadMore = !manualLoadMore || enableLoadMore;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }
}
