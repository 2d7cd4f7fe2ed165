/*
 * Holds a vertical LinearLayout strip inside a ScrollView; setTabAdapter fills it with one
 * QTabView per adapter position, and each tab's click goes through setTabSelected.
 * selectedPosition is the shared state: setTabSelected uses it to uncheck the old tab, check the
 * new one, scroll it into view, and choose between onTabSelected and onTabReselected for every
 * listener. setTabAdapter checks tab 0 itself without notifying, so listeners hear only of taps
 * and later setTabSelected calls.
 */
package com.elledor.webtv.commonlib.utils.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Column of tabs, one under the other, that scrolls when they do not fit. Tapping a tab selects it
 * and tells the listeners; the screen keeps its pager in step through them.
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private TabAdapter tabAdapter;
    /**
     * -1 means no tab is selected; getTabAt returns null for it, so setTabSelected skips
     * unchecking.
     */
    private int selectedPosition = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // fillViewport stretches the strip to at least the visible height when the tabs are few.
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces all tabs with those of the adapter and selects the first, without notifying.
     */
    public void setTabAdapter(TabAdapter adapter) {
        this.tabAdapter = adapter;
        tabStrip.removeAllViews();
        // Reset before the early return, so a null adapter leaves no tabs and no selection.
        selectedPosition = -1;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final QTabView tab = new QTabView(getContext());
            tab.setTitle(adapter.getTitle(i));
            tab.setIcon(adapter.getIcon(i));
            tab.setBadge(adapter.getBadge(i));
            // A background of 0 leaves the tab's own default background.
            if (adapter.getBackground(i) != 0) {
                tab.setBackgroundResource(adapter.getBackground(i));
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClickAgent(v);
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The first tab is checked directly, not through setTabSelected, so no listener is called
        // and no scroll is posted.
        if (adapter.getCount() > 0) {
            selectedPosition = 0;
            getTabAt(0).setChecked(true);
        }
    }

    /**
     * @return the tab at {@code position}, or null when there is none
     */
    public TabView getTabAt(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return null;
        }
        return (TabView) tabStrip.getChildAt(position);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Selects the tab, scrolls it into view and tells the listeners (as reselected when it was
     * already selected).
     */
    public void setTabSelected(int position) {
        TabView tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        // Tapping the selected tab again changes no state and only fires onTabReselected.
        boolean reselected = position == selectedPosition;
        if (!reselected) {
            TabView old = getTabAt(selectedPosition);
            if (old != null) {
                old.setChecked(false);
            }
            tab.setChecked(true);
            selectedPosition = position;
            scrollToTab(tab);
        }
        // Iterates over a copy, so a listener that adds another listener during the callback does
        // not break the loop.
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    private void scrollToTab(final TabView tab) {
        // Posted so the scroll runs after any pending layout, when the tab's top and bottom are
        // current.
        post(new Runnable() {
            @Override
            public void run() {
                int top = tab.getTop();
                int bottom = tab.getBottom();
                // Scrolls only as far as needed; for example, a tab spanning 600 to 700 in a 500
                // px view scrolled to 0 moves the view to 200, which lines its bottom up with the
                // view's bottom.
                if (top < getScrollY()) {
                    smoothScrollTo(0, top);
                } else if (bottom > getScrollY() + getHeight()) {
                    smoothScrollTo(0, bottom - getHeight());
                }
            }
        });
    }
}
