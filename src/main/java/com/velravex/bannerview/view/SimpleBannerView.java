/*
 * Lays out a ViewPager that fills the view, with a translucent bar along the bottom holding a
 * one-line title and a row of indicator points. setPages copies the items and installs a new
 * adapter. That adapter asks the creator for a fresh holder for every page it instantiates, and
 * each page's view doubles as the pager's key object. Every page selection goes through showPage,
 * which keeps the points and title in step with the current page. Automatic turning is a
 * self-reposting Runnable driven by the turning flag and the interval; attaching to a window
 * reposts it and detaching removes it.
 */
package com.velravex.bannerview.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager showing one page per item (views made by a SimpleHolder), with a bottom bar
 * holding the current page's title and a row of indicator points; pages can turn by themselves.
 */
public class SimpleBannerView<T> extends RelativeLayout {

    /**
     * A single value; setPageIndicatorAlign maps it to end-aligned, and any other argument (only
     * null is possible) centres the points.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_RIGHT
    }

    private final BannerViewPager viewPager;
    private final TextView titleView;
    private final LinearLayout indicatorLayout;
    /**
     * One ImageView per item, in page order, filled only when indicatorIds has at least two
     * entries; showPage indexes it by page position.
     */
    private final List<ImageView> pointViews = new ArrayList<>();
    /**
     * Owned copy of the caller's list, so the adapter's count and items change only through
     * setPages.
     */
    private final List<T> data = new ArrayList<>();
    private SimpleHolderCreator holderCreator;
    private OnItemClickListener onItemClickListener;
    private int[] indicatorIds;
    private String[] titles;
    private boolean canLoop = true;
    /**
     * Stays true while the view is detached, so onAttachedToWindow can resume; it turns false only
     * when a non-looping banner reaches its last page.
     */
    private boolean turning;
    private long turningTime;

    /**
     * Each run moves one page forward and schedules the next run. With three items on page 2, next
     * becomes 3, which is not below the count. It wraps to 0 and jumps there without the smooth
     * scroll that ordinary steps use. With one item or none it only reschedules.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            int count = data.size();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= count) {
                    if (!canLoop) {
                        // Clearing the flag ends the chain here and also keeps a later re-attach
                        // from restarting it.
                        turning = false;
                        return;
                    }
                    next = 0;
                }
                viewPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, turningTime);
        }
    };

    public SimpleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        // A generated id lets the framework save and restore the pager's state like any other view
        // with an id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding of 8dp and vertical of 4dp, converted to pixels by dp.
        int padding = dp(8);
        bottomBar.setPadding(padding, padding / 2, padding, padding / 2);
        bottomBar.setBackgroundColor(0x66000000);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, barParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the title all the width the points leave, and long titles
        // are cut with an ellipsis.
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.addView(indicatorLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Covers swipes, automatic turns and setCurrentItem calls alike, so points and title
        // follow every selection.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /**
     * Sets the items; each page gets its own holder from the creator.
     */
    public SimpleBannerView<T> setPages(SimpleHolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        // Null data gives an empty banner with no pages and no points.
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        // A new adapter each call makes the pager drop all pages built from the previous items.
        viewPager.setAdapter(new BannerPagerAdapter());
        // Points are rebuilt only once setPageIndicator has supplied images; otherwise that call
        // builds them later from this data.
        if (indicatorIds != null) {
            buildPoints();
        }
        showPage(0);
        return this;
    }

    /**
     * Turns to the next page every turningTime ms; without loop, turning stops at the last page.
     */
    public SimpleBannerView<T> startTurning(long turningTime) {
        // Removing any pending run first keeps repeated calls from stacking two chains of posts at
        // once.
        removeCallbacks(turnTask);
        this.turningTime = turningTime;
        this.turning = true;
        postDelayed(turnTask, turningTime);
        return this;
    }

    /**
     * Indicator points drawn with indicatorIds[0] (other pages) and indicatorIds[1] (current
     * page); titles[i] is shown while page i is current.
     */
    public SimpleBannerView<T> setPageIndicator(int[] indicatorIds, String[] titles) {
        this.indicatorIds = indicatorIds;
        this.titles = titles;
        // The points are rebuilt here because data may already be set, and the current page is
        // then marked with the second image.
        buildPoints();
        showPage(viewPager.getCurrentItem());
        return this;
    }

    public SimpleBannerView<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        // The cast holds because the constructor added indicatorLayout to the LinearLayout bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicatorLayout.getLayoutParams();
        params.gravity = align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER;
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public SimpleBannerView<T> setPointViewVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Whether the user may swipe between pages.
     */
    public SimpleBannerView<T> setManualPageable(boolean manualPageable) {
        // Read by BannerViewPager's touch overrides on every event, so a change applies from the
        // next touch.
        viewPager.manualPageable = manualPageable;
        return this;
    }

    public SimpleBannerView<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Shows a fixed text in the title bar (used when there is a single page).
     */
    public void setTextBanner(String text) {
        // showPage overwrites this text whenever titles holds an entry for the selected page.
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting only after removing keeps a single pending run, even if one was left over.
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The turning flag is left untouched here, so a later attach resumes the turning.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    /**
     * Builds one point per item, all using the "other page" image; showPage then marks the current
     * one. With fewer than two image ids no points are made, and that keeps showPage's
     * indicatorIds lookups out of reach.
     */
    private void buildPoints() {
        indicatorLayout.removeAllViews();
        pointViews.clear();
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(dp(3), 0, dp(3), 0);
            point.setImageResource(indicatorIds[0]);
            indicatorLayout.addView(point);
            pointViews.add(point);
        }
    }

    /**
     * The point at position takes indicatorIds[1] and all others take indicatorIds[0]. A position
     * with no matching title leaves the previous title showing.
     */
    private void showPage(int position) {
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(i).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
        if (titles != null && position >= 0 && position < titles.length) {
            titleView.setText(titles[position]);
        }
    }

    private int dp(int value) {
        // The float result is cast, which truncates it: 3dp at a density of 2.625 gives 7.875,
        // which becomes 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page View itself, so identity comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // The cast is unchecked because the creator returns Object; a holder for another item
            // type fails when bindData receives a T.
            SimpleHolder<T> holder = (SimpleHolder<T>) holderCreator.createHolder();
            View page = holder.createView(container.getContext());
            holder.bindData(container.getContext(), position, data.get(position));
            // The click reports the adapter position the page was built for.
            page.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing the view the page was keyed by is the whole teardown; the holder is not
            // kept anywhere.
            container.removeView((View) object);
        }
    }

    private static class BannerViewPager extends ViewPager {
        boolean manualPageable = true;

        BannerViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // With paging turned off this returns false without calling super. The pager then
            // neither consumes nor intercepts touches, so they reach the page views and their
            // click listeners.
            return manualPageable && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manualPageable && super.onInterceptTouchEvent(ev);
        }
    }
}
