/*
 * Turns the items of a GridViewPagerDataAdapter into sideways-swiped pages, one grid view per
 * page, served to the pager through an inline PagerAdapter. setGridViewPagerDataAdapter builds
 * every page up front into the pages list, which both the pager adapter and onMeasure read, so
 * nothing shows until it has been called. When the parent does not fix the height, onMeasure
 * measures each page at the pager's inner width and uses the tallest, so the pager keeps one
 * height while swiping.
 */
package com.elledor.webtv.commonlib.utils.view.gridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elledor.webtv.commonlib.utils.view.MyGridView;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu pager: the items of a {@link GridViewPagerDataAdapter} shown as pages of grids (for example
 * two rows of four icons per page), swiped sideways. Its height is that of the tallest page.
 */
public class GridViewPager extends ViewPager {

    /**
     * Null until setGridViewPagerDataAdapter runs; getPageCount falls back to 0 while it is null.
     */
    private GridViewPagerDataAdapter<?> dataAdapter;
    /**
     * Every page lives here for the pager's whole life; instantiateItem hands out these same
     * instances and onMeasure measures each of them.
     */
    private final List<GridView> pages = new ArrayList<>();

    public GridViewPager(Context context) {
        super(context);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setGridViewPagerDataAdapter(final GridViewPagerDataAdapter<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        // Cleared so that setting data again replaces the old pages instead of appending to them.
        pages.clear();
        int pageCount = dataAdapter.getPageCount();
        for (int i = 0; i < pageCount; i++) {
            // Final copy of the loop index, so each grid's click listener reports its own page.
            final int page = i;
            MyGridView gridView = new MyGridView(getContext());
            gridView.setNumColumns(dataAdapter.getColumnCount());
            gridView.setSelector(android.R.color.transparent);
            // Each grid's adapter sees only its page's slice, so a click's position is the index
            // within the page: with 8 items per page, the third cell on page 1 gives position 2
            // and page 1, item 10 of the whole list.
            gridView.setAdapter(dataAdapter.getGridViewAdapter(dataAdapter.getPageData(i), i));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AutoTrackerAgent.onViewClickAgent(view);
                    dataAdapter.onGridItemClick(parent, view, position, id, page);
                }
            });
            pages.add(gridView);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                // A page view is reused, and ViewGroup.addView throws if the view already has a
                // parent, so it is added only when detached.
                if (page.getParent() == null) {
                    container.addView(page);
                }
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The view is only detached; it stays in pages and is added again when the pager
                // comes back to it.
                container.removeView((View) object);
            }
        });
        // Forces onMeasure to run again with the new pages.
        requestLayout();
    }

    /**
     * Number of pages the items fill; 0 before data is set.
     */
    public int getPageCount() {
        return dataAdapter == null ? 0 : dataAdapter.getPageCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height the pager keeps it; otherwise the height comes from the pages.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Clamped at 0 so padding wider than the pager cannot give a negative size.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()),
                    MeasureSpec.EXACTLY);
            // With no pages the height ends up as just the vertical padding.
            int height = 0;
            for (GridView page : pages) {
                page.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, page.getMeasuredHeight());
            }
            // Example: pages measuring 300 and 220 px with 10 px padding top and bottom give an
            // exact height of 320.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
