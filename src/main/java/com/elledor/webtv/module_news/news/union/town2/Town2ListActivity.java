/*
 * Shows one section's sub-sections as a vertical tab list beside a vertical pager, one page per
 * tab. initViews creates the presenter and asks it to load the routed section id. The presenter
 * then calls back showData, showError, showNetworkError or showEmpty, and these drive the loading
 * mask. showData groups the flat list into top-level groups with their children, and builds one
 * tab title and one child page per group. It also gives the pager a scale-and-fade transform,
 * while a tab listener and a page listener keep the chosen tab and the current page matched.
 */
package com.elledor.webtv.module_news.news.union.town2;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.utils.vertical.QTabView;
import com.elledor.webtv.commonlib.utils.vertical.TabAdapter;
import com.elledor.webtv.commonlib.utils.vertical.TabView;
import com.elledor.webtv.commonlib.utils.vertical.VerticalTabLayout;
import com.elledor.webtv.commonlib.utils.vertical.VerticalViewPager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under a router path; the two Autowired fields take the "title" and "id" extras by
 * name.
 */
@Route(path = "/news/union_town2")
public class Town2ListActivity extends BaseActivity implements Town2ListContract.Town2ListView {
    /**
     * Smallest scale a neighbouring page shrinks to during a swipe, and the floor used by the fade
     * formula below.
     */
    private static final float MIN_SCALE = 0.75f;  //缩放比例
    /**
     * Because it equals MIN_SCALE, the fade formula below makes a page's alpha equal its scale
     * factor.
     */
    private static final float MIN_ALPHA = 0.75f;  //缩放时子控件的透明度
    @BindView(R2.id.tablayout)
    VerticalTabLayout tablayout;
    @BindView(R2.id.verticalViewPager)
    VerticalViewPager verticalViewPager;
    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @Autowired(name = "title")
    String name;

    private Town2ListPagerAdapter pagerAdapter;

    private Town2ListPresenter presenter;
    /**
     * Replaced by showData with the list received, so grouping reads the latest result.
     */
    private List<UnionBean> beans;
    /**
     * showData clears and refills this same list object, which the tab adapter and the
     * tab-selection loop both read.
     */
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * Root id, used both as the request's section id and to pick the top-level groups in
     * buildGroupMap.
     */
    @Autowired(name = "id")
    String sectionId;

    /**
     * Groups a flat list two levels deep: each bean whose parentid equals sectionId becomes a key,
     * and its value holds the beans whose parentid equals that key's id. For sectionId "5" and
     * beans A(id 10, parent 5), B(id 11, parent 10) and C(id 12, parent 5), the result is {A:[B],
     * C:[]}. The LinkedHashMap keeps list order, which becomes tab order, and a key with no
     * children still gets a tab. Beans further down are left out. Any exception returns null,
     * which showData turns into an error state.
     */
    private Map<UnionBean, List<UnionBean>> buildGroupMap(List<UnionBean> unionBeans) {
        try {
            Map<UnionBean, List<UnionBean>> map = new LinkedHashMap<>();
            for (int i = 0; i < unionBeans.size(); i++) {
                // A null sectionId only makes equals return false, but a bean with a null parentid
                // throws, which ends in the null result.
                if (unionBeans.get(i).getParentid().equals(sectionId)) {
                    List<UnionBean> subs = new ArrayList<>();
                    for (int j = 0; j < unionBeans.size(); j++) {
                        // The inner scan covers the whole list for each top-level bean, so the
                        // work grows with the square of the list size.
                        if (unionBeans.get(j).getParentid().equals(unionBeans.get(i).getId())) {
                            subs.add(unionBeans.get(j));
                        }
                    }
                    map.put(unionBeans.get(i), subs);
                }
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    private void closePage(View view) {
        finish();
    }

    /**
     * Reload handler: changes the button text while the request runs, then repeats the same
     * request for sectionId.
     */
    private void onReloadClick(View view) {
        loadMask.setReloadButtonText("\u52a0\u8f7d\u4e2d...");
        presenter.loadSections(sectionId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_union_town2;
    }

    /**
     * Returns no base presenter; this screen builds its own Town2ListPresenter in initViews.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // The presenter must exist before the request below and before the reload listener can
        // fire.
        presenter = new Town2ListPresenter(this);
        loadMask.setStatus(LoadingLayout.Loading);
        // showData clears these lists, so it relies on them being created here first.
        beans = new ArrayList<>();
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        title.setText(name);
        presenter.loadSections(sectionId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(view -> onReloadClick(view));
        tablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabView tab, int position) {
                // Moves the pager to the picked tab, then repaints every tab: the picked one
                // white, the others in the global background colour.
                verticalViewPager.setCurrentItem(position);
                // Bounded by titles, whose size matches the tab count the adapter reports.
                for (int i = 0; i < titles.size(); i++) {
                    if (i == position) {
                        tab.setBackgroundColor(ContextCompat.getColor(Town2ListActivity.this, R.color.white));
                    } else {
                        TabView tabView = tablayout.getTabAt(i);
                        tabView.setBackgroundColor(ContextCompat.getColor(Town2ListActivity.this, R.color.global_background));
                    }
                }
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
            }
        });

        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping the pager selects the matching tab, so the list follows the pages in
                // this direction too.
                tablayout.setTabSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Goes through handleBackClick so the click is reported to the tracker before the page
        // closes.
        backBtn.setOnClickListener(view -> handleBackClick(this, view));
    }


    @Override
    public void showError(String errorMsg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~");
        loadMask.setErrorText(errorMsg);
    }

    @Override
    public void showNetworkError(String msg) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~");
        loadMask.setNoNetworkText(msg);
    }

    /**
     * Receives the presenter's status 2, which the model uses for an empty result, so "no content"
     * appears in the mask's empty state.
     */
    @Override
    public void showEmpty(String errorMsg) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~");
        loadMask.setEmptyText(errorMsg);
    }

    /**
     * Rebuilds the tabs and pages from a fresh list. Both fragments and titles are cleared first,
     * so a second call replaces the previous tabs instead of appending to them.
     */
    @Override
    public void showData(List<UnionBean> beans) {
        // Success is set first; if grouping fails, the error state below replaces it.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~");
        this.beans = beans;
        fragments.clear();
        titles.clear();
        Map<UnionBean, List<UnionBean>> map = buildGroupMap(this.beans);
        if (map == null) {
            showError("\u89e3\u6790\u5f02\u5e38\uff0c\u52a0\u8f7d\u5931\u8d25\uff01");
            return;
        }
        // One title and one page per group, in map order, so tab i and page i always refer to the
        // same group.
        for (Map.Entry<UnionBean, List<UnionBean>> entry : map.entrySet()) {
            titles.add(entry.getKey().getName());
            fragments.add(Town2ListFragment.newInstance(entry.getValue()));
        }
        tablayout.setTabAdapter(new MyTabAdapter(titles));
        // With no groups there is no first tab, and the catch lets the pager setup below still
        // run.
        try {
            // The first tab is painted white by hand because the selection listener repaints only
            // when a tab is selected.
            TabView tabView = tablayout.getTabAt(0);
            tabView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        } catch (Exception e) {

        }
        // A new adapter on the activity's fragment manager replaces any pages from an earlier
        // call.
        pagerAdapter = new Town2ListPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setData(titles);
        verticalViewPager.setAdapter(pagerAdapter);
        // Pages are separated by a gap of news_pagemargin pixels, filled with white.
        verticalViewPager.setPageMargin(this.getResources()
                .getDimensionPixelSize(R.dimen.news_pagemargin));
        verticalViewPager.setPageMarginDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.white)));
        // The true flag makes ViewPager draw pages in reverse order while this transform is
        // applied.
        verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Position is the page's offset from the current page in page widths: 0 is
                // current, -1 one page before, 1 one page after.
                int w = page.getWidth();
                int h = page.getHeight();

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(0);

                } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0

                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // Example at position 0.2: the scale is max(0.75, 0.8) = 0.8, vertMargin is
                    // 0.1h and horzMargin is 0.1w. The page moves by -0.1h + 0.05w, and its alpha
                    // is 0.75 + 0.05 / 0.25 × 0.25 = 0.8. From 0.25 outward the scale stays at
                    // 0.75.
                    float vertMargin = h * (1 - scaleFactor) / 2;
                    float horzMargin = w * (1 - scaleFactor) / 2;
                    // The shift is (1 - scale)/2 × (h - w/2). For pages taller than half their
                    // width, this moves pages before the current one down and pages after it up.
                    if (position < 0) {
                        page.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        page.setTranslationY(-vertMargin + horzMargin / 2);
                    }

                    // Scale the page down (between MIN_SCALE and 1)
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
                            / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(0);
                }
            }
        });
    }

    /**
     * Reports the click to the tracker first, then closes the activity through closePage.
     */
    static void handleBackClick(Town2ListActivity town2ListActivity, View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        town2ListActivity.closePage(view);
    }

    /**
     * Feeds the tab list: each tab's text comes from titles by index with two text colours, and no
     * icon, background or badge.
     */
    class MyTabAdapter implements TabAdapter {

        List<String> titles;

        public MyTabAdapter(List<String> titles) {
            this.titles = titles;
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public QTabView.TabTitle getTitle(int i) {
            return new QTabView.TabTitle.Builder(Town2ListActivity.this)
                    .setContent(titles.get(i))
                    .setTextColor(getResources().getColor(
                            R.color.global_base), getResources().getColor(R.color.global_black_lv1)
                    )
                    .build();
        }

        @Override
        public int getCount() {
            // Equals the number of groups, and so the number of pager pages.
            return titles.size();
        }

        @Override
        public QTabView.TabIcon getIcon(int i) {
            return null;
        }

        @Override
        public int getBackground(int i) {
            return 0;
        }

        @Override
        public int getBadge(int i) {
            return 0;
        }
    }
}
