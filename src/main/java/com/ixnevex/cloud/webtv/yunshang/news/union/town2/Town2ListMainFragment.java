/*
 * Shows the sub-sections under one parent section as a vertical tab list beside a vertical pager
 * of child list fragments. Once the fragment is visible and its view exists, lazyLoad asks the
 * presenter for data, and the presenter calls back into setData or one of the error methods, which
 * drive the loading overlay. setData groups the flat bean list into top-level entries whose parent
 * is sectionId, each with its own children, then builds one tab and one Town2ListFragment per
 * group. Tab selection and page selection are wired to follow each other, and a page transformer
 * shrinks and fades pages as they slide.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.QTabView;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.TabAdapter;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.TabView;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.VerticalTabLayout;
import com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager.VerticalViewPager;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Town2ListMainFragment extends BaseFragment implements Town2ListContract.Town2ListView {

    /**
     * These are the floors for page scale and alpha in the transformer, so an on-screen page never
     * shrinks below 75% or fades below 75% opacity.
     */
    private static final float MIN_ALPHA = 0.75F;
    private static final float MIN_SCALE = 0.75F;

    private View view;
    @BindView(R.id.tablayout)
    VerticalTabLayout tablayout;
    @BindView(R.id.verticalviewpager)
    VerticalViewPager verticalViewPager;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    private String sectionId;
    private List<UnionBean> mDataList;
    private List<String> titleList;
    private List<Fragment> fragmentList;
    private Town2ListPagerAdapter mPagerAdapter;
    private Town2ListPresenter mPresenter;

    /**
     * mIsPrepared marks that the view and presenter exist, and mIsInited makes lazyLoad run its
     * body at most once per fragment instance.
     */
    private boolean mIsInited;
    private boolean mIsPrepared;

    public static Town2ListMainFragment newInstance(String sectionId) {
        Town2ListMainFragment fragment = new Town2ListMainFragment();
        fragment.setUrl(sectionId);
        return fragment;
    }

    private void setUrl(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * The hint can arrive before onCreateView, in which case lazyLoad does nothing until the view
     * is ready and onCreateView tries it again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept when the view is re-created, so binding, presenter creation
        // and loading happen only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_town2_list_main, null);
            ButterKnife.bind(this, view);

            mPresenter = new Town2ListPresenter(this);
            mIsPrepared = true;

            lazyLoad();

        }
        return view;
    }

    private void lazyLoad() {

        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            // It is set before the request so a second visibility callback cannot start a
            // duplicate load.
            mIsInited = true;
            initView();
            setListener();

            mPresenter.getData(sectionId);
        }
    }

    private void setListener() {
        // Retry sends the same request again, and the button text shows the waiting state until
        // setData or an error method sets it back.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(sectionId);
            }
        });
        // 选中监听,滑动ViewPager后Tab的切换也会得到回调，所以此方法是选中状态改变的统一回调
        tablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                verticalViewPager.setCurrentItem(position);
                // Every tab is repainted on each selection, the selected one white and the rest
                // the global background, so only one tab looks selected.
                for (int i = 0; i < titleList.size(); i++) {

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

        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 对应TabLayout滑动到对应位置
                tablayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        // The lists are created here, so setData must not run before lazyLoad has called initView.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
    }

    @Override
    public void setData(List<UnionBean> unionList) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        // The fragment list is rebuilt from scratch on each delivery, and the new pager adapter
        // below is given the rebuilt list.
        mDataList = unionList;
        fragmentList.clear();

        // A null map means the grouping threw, and it is shown as the parse error state.
        Map<UnionBean, List<UnionBean>> map = group(mDataList);
        if (map == null) {
            setError("解析异常，加载失败！");
            return;
        }
        for (Map.Entry<UnionBean, List<UnionBean>> entry : map.entrySet()) {
            titleList.add(entry.getKey().getName());
            fragmentList.add(Town2ListFragment.newInstance(entry.getValue()));
        }

        tablayout.setTabAdapter(new MyTabAdapter(titleList));
        // Any exception while highlighting the first tab is ignored so that the pager setup below
        // still runs.
        try {
            tablayout.getTabAt(0).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        } catch (Exception e) {
        }

        // Uses this fragment's child fragment manager, so the child fragments are owned by this
        // fragment.
        mPagerAdapter = new Town2ListPagerAdapter(getChildFragmentManager(), fragmentList);
        mPagerAdapter.setData(titleList);
        verticalViewPager.setAdapter(mPagerAdapter);
        verticalViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.pagemargin));
        verticalViewPager.setPageMarginDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        // position is the page's offset from the current one: 0 when centered, -1 one page above
        // and 1 one page below.
        verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();
                if (position < -1) {
                    // This page is way off-screen above.
                    page.setAlpha(0);
                } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 ~ -1 ；b页从1 ~ 0.0
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // Example: position -0.1, height 1000 and width 600 give scaleFactor 0.9,
                    // vertMargin 50, horzMargin 30, translationY 50 - 15 = 35 and alpha 0.75 + 0.6
                    // * 0.25 = 0.9; from |position| 0.25 onward, scale and alpha stay at 0.75.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // When the page is taller than half its width, the shift pulls the shrunken
                    // page back toward the center, down for pages above and up for pages below.
                    if (position < 0) {
                        page.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        page.setTranslationY(-vertMargin + horzMargin / 2);
                    }

                    // Scale the page down (between MIN_SCALE and 1)
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

                } else {
                    // This page is way off-screen below.
                    page.setAlpha(0);
                }

            }
        });
    }

    /**
     * Groups the list on two levels by scanning it in full once per bean: every bean whose parent
     * id equals sectionId becomes a key, and its value collects every bean whose parent id equals
     * that key's id, in list order. Example with sectionId "5": A(id 7, parent 5), B(id 8, parent
     * 7) and C(id 9, parent 5) give {A: [B], C: []}. LinkedHashMap keeps the keys in list order,
     * which sets the tab order.
     */
    private Map<UnionBean, List<UnionBean>> group(List<UnionBean> mDataList) {

        Map<UnionBean, List<UnionBean>> map = new LinkedHashMap<>();

        try {

            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getParentid().equals(sectionId)) {

                    List<UnionBean> temp = new ArrayList<>();
                    for (int j = 0; j < mDataList.size(); j++) {

                        if (mDataList.get(j).getParentid().equals(mDataList.get(i).getId())) {
                            temp.add(mDataList.get(j));
                        }
                    }

                    map.put(mDataList.get(i), temp);
                }
            }
        } catch (Exception e) {
            // A null list or a null parent id throws inside the loop and turns the whole result
            // into null.
            return null;
        }

        return map;
    }

    @Override
    public void setError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setEmptyText(msg);
    }

    @Override
    public void setNetError(String msg) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setNoNetworkText(msg);
    }

    /**
     * Only titles are supplied; background, badge and icon are left at 0 or null.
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
        public int getCount() {
            return titles.size();
        }

        @Override
        public QTabView.TabTitle getTitle(int position) {
            return new QTabView.TabTitle.Builder(getActivity())
                    .setContent(titles.get(position))
                    .setTextColor(getResources().getColor(R.color.global_base), getResources().getColor(R.color.global_black_lv1))
                    .build();
        }

        @Override
        public int getBackground(int position) {
            return 0;
        }

        @Override
        public int getBadge(int position) {
            return 0;
        }

        @Override
        public QTabView.TabIcon getIcon(int position) {
            return null;
        }
    }
}
