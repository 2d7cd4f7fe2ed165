/*
 * Shows a vertical tab strip of cities beside a vertical pager that holds one
 * JLMultiNewsItemFragment per city, loaded from the network when the fragment first becomes
 * visible. initView creates the presenter and the empty lists, initData wires the tab and page
 * listeners, and onFirstVisible starts loadCities, whose result returns through showCities or
 * showError. Tab taps move the pager and page swipes select the tab, which keeps the strip and the
 * pages in step. cityNames and fragments share indexes, so entry i of each belongs to the same
 * city.
 */
package com.elledor.webtv.module_news.news.jlnews.multi;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.entity.news.JLCityBean;
import com.elledor.webtv.commonlib.utils.vertical.QTabView;
import com.elledor.webtv.commonlib.utils.vertical.TabAdapter;
import com.elledor.webtv.commonlib.utils.vertical.TabView;
import com.elledor.webtv.commonlib.utils.vertical.VerticalTabLayout;
import com.elledor.webtv.commonlib.utils.vertical.VerticalViewPager;
import com.elledor.webtv.module_news.news.jlnews.multi.fragment.JLMultiNewsItemFragment;
import com.elledor.webtv.module_news.news.union.town2.Town2ListPagerAdapter;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class JLMultiNewsFragment extends BaseFragment implements JLMultiNewsContract.JLMultiNewsView {
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.tablayout)
    VerticalTabLayout tablayout;
    @BindView(R2.id.verticalviewpager)
    VerticalViewPager verticalviewpager;
    private View rootView;
    /**
     * These are the floors for the page transformer: pages never shrink below 75% size or fade
     * below 75% opacity.
     */
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_ALPHA = 0.75f;
    /**
     * These are created in initLists and must exist before showCities runs; index i matches
     * cityNames index i.
     */
    private List<Fragment> fragments;
    private List<String> cityNames;
    private JLMultiNewsPresenter presenter;

    @Override
    public void showCities(List<JLCityBean> list) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // An empty list gives zero tabs and zero pages, since the loop below adds nothing.
        fragments.clear();
        cityNames.clear();
        for (int i = 0; i < list.size(); i++) {
            cityNames.add(list.get(i).getCity());
            fragments.add(JLMultiNewsItemFragment.newInstance(list.get(i).getId()));
        }
        // Both the tab adapter and the pager adapter read cityNames, so the tab count always
        // matches the page count.
        tablayout.setTabAdapter(new MyTabAdapter(cityNames));
        // The first tab starts white to match the page shown first; any exception here is only
        // printed, so the pager setup below still runs.
        try {
            tablayout.getTabAt(0).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pages are managed through this fragment's child manager, not the activity's fragment
        // manager.
        Town2ListPagerAdapter adapter = new Town2ListPagerAdapter(getChildFragmentManager(), fragments);
        adapter.setData(cityNames);
        verticalviewpager.setAdapter(adapter);
        verticalviewpager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.news_pagemargin));
        verticalviewpager.setPageMarginDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        // position is the page's offset from the centre in pages, so 0 is fully shown and ±1 is
        // one page away.
        verticalviewpager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen.
                    view.setAlpha(0);

                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // With scaleFactor 0.75 on a 400×800 page, vertMargin = 800·0.25/2 = 100 and
                    // horzMargin = 400·0.25/2 = 50.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Pages above the centre move down and pages below move up; with the numbers
                    // above the shift is 100 − 25 = 75 px each way, pulling shrunken pages toward
                    // the centre.
                    if (position < 0) {
                        view.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        view.setTranslationY(-vertMargin + horzMargin / 2);
                    }

                    // Scale the page down (between MIN_SCALE and 1)
                    view.setScaleX(scaleFactor);
                    // Opacity maps the scale linearly from [0.75, 1] onto [0.75, 1]. At position
                    // 0.1 the scale is 0.9, giving 0.75 + 0.15/0.25·0.25 = 0.9; from |position|
                    // 0.25 onward both values stay at 0.75.
                    view.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    view.setAlpha(MIN_ALPHA +
                            (scaleFactor - MIN_SCALE) /
                                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

                } else { // (1,+Infinity]
                    // This page is way off-screen.
                    view.setAlpha(0);
                }
            }
        });
    }

    /**
     * Supplies only a title per tab; the badge, icon and background all return 0 or null, and the
     * tab count is the size of titles.
     */
    class MyTabAdapter implements TabAdapter {
        List<String> titles;

        public MyTabAdapter(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public int getBadge(int position) {
            return 0;
        }

        @Override
        public QTabView.TabIcon getIcon(int position) {
            return null;
        }

        @Override
        public QTabView.TabTitle getTitle(int position) {

            // A title is built on each call from titles.get(position), so position must be below
            // getCount().
            return new QTabView.TabTitle.Builder(getContext())
                    .setContent(titles.get(position))
                    .setTextColor(getResources().getColor(R.color.global_base),
                            getResources().getColor(R.color.global_black_lv1))
                    .build();
        }

        public void setTitles(List<String> titles) {
            this.titles = titles;
        }

        @Override
        public int getBackground(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }

    @Override
    public void showError() {
        // The retry text set here goes with onRetryClick, which is registered on the same loading
        // layout.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText("暂无内容或获取失败！");
    }

    private void initLists() {
        // A status is set before any request starts, and the lists that showCities fills are
        // created here.
        loadMask.setStatus(LoadingLayout.Loading);
        fragments = new ArrayList<>();
        cityNames = new ArrayList<>();
    }

    /**
     * The label changes first, then the request reruns; the result comes back through showCities
     * or showError.
     */
    private void onRetryClick(View view) {
        loadMask.setReloadButtonText("加载中...");
        presenter.loadCities();
    }

    private void loadData() {
        presenter.loadCities();
    }

    /**
     * 实例化
     */
    public static JLMultiNewsFragment newInstance() {
        JLMultiNewsFragment fragment = new JLMultiNewsFragment();
        return fragment;
    }

    /**
     * @ title：添加事件
     **/
    private void initListeners() {
        loadMask.setOnReloadListener(this::onRetryClick);

        // Selecting a tab moves the pager and repaints every tab, white for the selected one and
        // global_background for the rest, matching the white that showCities gives tab 0.
        tablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                verticalviewpager.setCurrentItem(position);

                for (int i = 0; i < cityNames.size(); i++) {
                    if (i == position) {
                        tab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    } else {
                        tablayout.getTabAt(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.global_background));
                    }
                }
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
            }
        });

        // A page swipe selects the matching tab, so the strip follows the pager.
        verticalviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tablayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initView() {
        // Both the presenter and the lists are created here; loadData and showCities depend on
        // them.
        presenter = new JLMultiNewsPresenter(this);
        initLists();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment_jlmulti_list, null);
        return rootView;
    }

    @Override
    protected void onFirstVisible() {
        // The network load waits until the fragment is first shown rather than starting when the
        // view is created.
        loadData();
    }

    @Override
    protected void initData() {
        initListeners();
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    public void onRefresh() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
