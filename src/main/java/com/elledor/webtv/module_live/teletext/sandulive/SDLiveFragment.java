/*
 * Hosts a two-tab pager: the first tab is a mixed live list, and the second is a column fragment
 * supplied by the routed news service for columnId. newInstance stores columnId through
 * setColumnId. initData then injects newsService through ARouter, builds matching title and
 * fragment lists, hands them to the nested Adapter on the child fragment manager, and binds the
 * tab layout to the pager.
 */
package com.elledor.webtv.module_live.teletext.sandulive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.service.NewsService;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.elledor.webtv.module_live.teletext.mixlive.MixLiveListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * SDLiveFragment.java
 * 主要功能：
 *  处理新闻栏目的显示。根据传入的 columnId 加载相应的新闻栏目数据，
 *  并使用 TabLayout 和 ViewPager 实现选项卡切换功能。
 *  增加一个直播栏目和点播栏目，默认显示直播内容。
 */
public class SDLiveFragment extends BaseFragment {
    @BindView(R2.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    /**
     * Null until ARouter.inject runs at the start of initData, and read only after it.
     */
    @Autowired(name = "/news/service")
    public NewsService newsService;

    private String columnId;
    /**
     * fragments and titles are matching lists. getCount comes from fragments, so titles must hold
     * at least as many entries for getPageTitle to succeed.
     */
    static class Adapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public Adapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments=fragments;
            this.titles=titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
    public static SDLiveFragment newInstance(String columnId) {
        SDLiveFragment fragment = new SDLiveFragment();
        fragment.setColumnId(columnId);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        // Dark status bar text on a white bar, with the layout kept clear of system windows.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).fitsSystemWindows(true).init();
    }

    @Override
    protected void initData() {
        // Must run before getSDColumnFragment is called below, since newsService stays null until
        // then.
        ARouter.getInstance().inject(this);

        List<String> titles=new ArrayList<>();
        List<Fragment> fragments=new ArrayList<>();
        //默认增加直播和点播两个页面
        titles.add("直播");
        titles.add("点播");

        //存放被添加到Viewpager中的Fragment
        fragments.add(MixLiveListFragment.newInstance("", ""));
        // Added in the same order as the titles, so page 0 is "直播" and page 1 is "点播". The stored
        // columnId and the literal 1 are passed as they stand.
        fragments.add(newsService.getSDColumnFragment(columnId,1));
        //Vp配置一个适配器
        viewPager.setAdapter(new Adapter(getChildFragmentManager(), fragments, titles));
        //Viewpager与TabLayout关联（同步滑动）
        tabLayout.setViewPager(viewPager);
    }
    @Override
    protected void onVisible() {}

    @Override
    protected void onInvisible() {}

    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, which is why the InflateParams lint warning is suppressed.
        return inflater.inflate(R.layout.live_fragment_sandu_live, null);
    }

    @Override
    protected void initView() {}

    @Override
    protected void onFirstVisible() {}

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }
}
