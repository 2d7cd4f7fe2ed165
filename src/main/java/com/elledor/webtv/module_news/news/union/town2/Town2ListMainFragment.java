/*
 * Fragment form of the same tabbed view: given a parent section id, it loads that section's
 * sub-sections and shows them as vertical tabs beside a vertical pager of child grids. The id
 * travels through newInstance and is read back from the arguments in onCreate. initView creates
 * the presenter and empty lists, and initData attaches the listeners. The request is sent only in
 * onFirstVisible, so nothing loads until the fragment is first shown. The presenter's callbacks
 * then drive the loading mask and, on success, showData rebuilds tabs and pages.
 */
package com.elledor.webtv.module_news.news.union.town2;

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
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.utils.vertical.QTabView;
import com.elledor.webtv.commonlib.utils.vertical.TabAdapter;
import com.elledor.webtv.commonlib.utils.vertical.TabView;
import com.elledor.webtv.commonlib.utils.vertical.VerticalTabLayout;
import com.elledor.webtv.commonlib.utils.vertical.VerticalViewPager;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Town2ListMainFragment extends BaseFragment implements Town2ListContract.Town2ListView {
    @BindView(R2.id.tablayout)
    VerticalTabLayout tablayout;
    @BindView(R2.id.verticalViewPager)
    VerticalViewPager verticalViewPager;

    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    private Town2ListPagerAdapter pagerAdapter;

    private Town2ListPresenter presenter;
    private List<UnionBean> beans;
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * Root inflated by createView and handed back unchanged from onCreateView.
     */
    private View rootView;
    private static final float MIN_SCALE = 0.75f;  //缩放比例
    private static final float MIN_ALPHA = 0.75f;  //缩放时子控件的透明度
    /**
     * Id whose direct children become tabs; it is also sent as the request's section id.
     */
    private String parentId;


    /**
     * Same grouping as the activity, rooted at parentId: beans whose parentid equals parentId
     * become groups, each paired with the beans whose parentid equals its id. For parentId "5" and
     * A(id 10, parent 5), B(id 11, parent 10), C(id 12, parent 5), the result is {A:[B], C:[]}.
     * Insertion order sets tab order, and any exception returns null, which showData reports as an
     * error.
     */
    private Map<UnionBean, List<UnionBean>> buildGroupMap(List<UnionBean> unionBeans) {
        try {
            Map<UnionBean, List<UnionBean>> map = new LinkedHashMap<>();
            for (int i = 0; i < unionBeans.size(); i++) {
                //如果小于id的上级为id父级，则符合条件
                if (unionBeans.get(i).getParentid().equals(parentId)) {
                    List<UnionBean> subs = new ArrayList<>();
                    for (int j = 0; j < unionBeans.size(); j++) {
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

    /**
     * Shows the loading state and creates the lists that showData later clears; it is called from
     * initView.
     */
    private void initLists() {
        loadMask.setStatus(LoadingLayout.Loading);
        beans = new ArrayList<>();
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
    }

    /**
     * parentId is also kept in the arguments, which onCreate reads back, so it survives the system
     * recreating the fragment.
     */
    public static Town2ListMainFragment newInstance(String sectionId) {
        Town2ListMainFragment fragment = new Town2ListMainFragment();
        fragment.setParentId(sectionId);
        Bundle args = new Bundle();
        args.putString("parentId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs on every create, not only on recreation, so the arguments are the lasting source of
        // parentId.
        if (getArguments() != null) {
            parentId = getArguments().getString("parentId");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Reload resends the request for parentId, and the tab and page listeners keep the chosen tab
     * and the current page in step.
     */
    private void bindListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("\u52a0\u8f7d\u4e2d...");
                presenter.loadSections(parentId);
            }
        });
        tablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabView tab, int position) {
                // Moves the pager to the picked tab, then repaints every tab: white for the picked
                // one, the global background colour for the rest.
                verticalViewPager.setCurrentItem(position);
                for (int i = 0; i < titles.size(); i++) {
                    if (i == position) {
                        tab.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                    } else {
                        TabView tabView = tablayout.getTabAt(i);
                        tabView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.global_background));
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
                // Swiping the pager selects the matching tab.
                tablayout.setTabSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view cached by createView instead of inflating a second time.
        return rootView;
    }

    private void setParentId(String id) {
        this.parentId = id;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initView() {
        // The presenter must exist before onFirstVisible sends the first request and before a
        // reload can fire.
        presenter = new Town2ListPresenter(this);
        initLists();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes get no container to apply to;
        // the result is kept in rootView.
        return rootView = inflater.inflate(R.layout.news_fragment_town2_list_main, null);
    }

    @Override
    protected void onFirstVisible() {
        // The first load waits until the fragment is first visible; later loads come only from the
        // reload button.
        presenter.loadSections(parentId);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        bindListeners();
    }

    @Override
    public void initImmersionBar() {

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

    @Override
    public void showEmpty(String errorMsg) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("\u70b9\u51fb\u91cd\u8bd5~");
        loadMask.setEmptyText(errorMsg);
    }

    /**
     * Same rebuild as the activity. Both fragments and titles are cleared first, so a second call
     * replaces the previous tabs instead of appending to them.
     */
    @Override
    public void showData(List<UnionBean> beans) {
        // Success is set first; a grouping failure below switches the mask to the error state.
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
        // One title and one page per group, in map order, so tab i and page i always match.
        for (Map.Entry<UnionBean, List<UnionBean>> entry : map.entrySet()) {
            titles.add(entry.getKey().getName());
            fragments.add(Town2ListFragment.newInstance(entry.getValue()));
        }
        // The adapter holds the titles list that this method refills in place.
        tablayout.setTabAdapter(new MyTabAdapter(titles));
        // With no groups there is no first tab, and the catch lets the pager setup still run;
        // otherwise the first tab is painted white by hand.
        try {
            TabView tabView = tablayout.getTabAt(0);
            //这里采用直接设置背景颜色的方式
            tabView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } catch (Exception e) {

        }
        // Uses the child fragment manager, so the page fragments are attached to this
        // fragment.
        pagerAdapter = new Town2ListPagerAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setData(titles);
        // A fresh adapter replaces any pages from an earlier call, with news_pagemargin pixels of
        // white between pages.
        verticalViewPager.setAdapter(pagerAdapter);
        verticalViewPager.setPageMargin(this.getResources()
                .getDimensionPixelSize(R.dimen.news_pagemargin));
        verticalViewPager.setPageMarginDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Position 0 is the current page, and ±1 is one page away. At 0.2 the scale is
                // 0.8, the shift is -0.1h + 0.05w, and the alpha is 0.8. From 0.25 outward the
                // scale stays at 0.75.
                int w = page.getWidth();
                int h = page.getHeight();

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(0);

                } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0

                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    float vertMargin = h * (1 - scaleFactor) / 2;
                    float horzMargin = w * (1 - scaleFactor) / 2;
                    // The shift equals (1 - scale)/2 × (h - w/2), so for pages taller than half
                    // their width, earlier pages move down and later ones move up.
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
     * Tab texts come from titles by index, with two text colours and no icon, background or badge;
     * the count equals the number of pages.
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
            return new QTabView.TabTitle.Builder(getActivity())
                    .setContent(titles.get(i))
                    .setTextColor(getResources().getColor(
                            R.color.global_base), getResources().getColor(R.color.global_black_lv1))
                    .build();
        }

        @Override
        public int getCount() {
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
