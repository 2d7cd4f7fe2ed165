/*
 * Shows a three-tab pager. The first two tabs are MixLiveListFragment lists requested with type
 * "1" and "2", and the third is a TeleTextFragment. initView builds parallel title and page lists,
 * wraps them in the nested Adapter on the child fragment manager, and hands the pager to the
 * SlidingTabLayout so the tabs follow the pages. The remaining lifecycle hooks do nothing here.
 */
package com.elledor.webtv.module_live.teletext.luohelive;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.elledor.webtv.module_live.teletext.TeleTextFragment;
import com.elledor.webtv.module_live.teletext.mixlive.MixLiveListFragment;

import java.util.ArrayList;
import java.util.List;

public class LHLiveFragment extends BaseFragment {
    @BindView(R2.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    public static LHLiveFragment newInstance() {
        LHLiveFragment fragment=new LHLiveFragment();
        return fragment;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        // Titles are matched to pages by index, so this list must keep the same order as
        // fragmentList and be at least as long. The tabs read "watch TV", "listen to radio" and
        // "all-media live".
        titleList.add("看电视");
        titleList.add("听广播");
        titleList.add("全媒体直播");
        // An empty title makes MixLiveListFragment hide its own title bar, since the tab already
        // labels the page. "1" and "2" are sent as the type parameter of its list request.
        fragmentList.add(MixLiveListFragment.newInstance("", "1"));
        fragmentList.add(MixLiveListFragment.newInstance("", "2"));
        fragmentList.add(TeleTextFragment.newInstance(""));

        // The child fragment manager makes the pages belong to this fragment, not to the hosting
        // activity.
        Adapter adapter = new Adapter(getChildFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(adapter);
        // The tab layout builds its tabs from the pager's adapter, so this call must come after
        // setAdapter.
        tabLayout.setViewPager(viewPager);
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_sandu_live, null);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initData() {

    }


    @Override
    public void initImmersionBar() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Serves pages and titles by position straight from the lists it was given. getCount follows
     * the fragment list, so a title list shorter than it would make getPageTitle throw.
     */
    static class Adapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public Adapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
            super(fm);
            this.fragments = fragmentList;
            this.titles = titleList;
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
}
