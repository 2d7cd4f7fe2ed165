/*
 * Builds a three-tab pager of ranked volunteer lists, sorted by projects, by time and by points.
 * Each page is a PracticeVolunteerNewFragment created with type 0, 1 or 2 in that order. Setup
 * runs from initData through initViews to initTabs, which needs the bound tab layout and pager.
 * The search button opens the volunteer search route.
 */
package com.elledor.module_practice.volunteer.newlist.newvol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.module_practice.volunteer.newlist.newvol.fragment.PracticeVolunteerNewFragment;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.utils.router.RouterManager;

import java.util.ArrayList;
import java.util.List;

public class PracticeNewVolunteerListFragment extends BaseFragment {
    private View rootView;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    /**
     * Pages over two parallel lists; getCount follows fragments, so titles must have at least as
     * many entries, in the same order, or getPageTitle fails with an index error.
     */
    class Adapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        Adapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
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

    private void initTabs() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        // Each title's position must match its fragment's position below, e.g. index 2 pairs the
        // points title with type 2.
        titles.add("项目排序");
        titles.add("时间排序");
        titles.add("积分排序");

        fragments.add(PracticeVolunteerNewFragment.newInstance(0));
        fragments.add(PracticeVolunteerNewFragment.newInstance(1));
        fragments.add(PracticeVolunteerNewFragment.newInstance(2));

        // The child fragment manager is used because the pages live inside this fragment; the
        // adapter is set before setViewPager since the tab layout builds its tabs from the pager's
        // adapter.
        Adapter adapter = new Adapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    private void initViews() {
        initTabs();
    }

    private void initListeners() {

    }

    public static PracticeNewVolunteerListFragment newInstance() {
        return new PracticeNewVolunteerListFragment();
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.practice_fragment_volunteer_list_new, null);
        return rootView;
    }


    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void initImmersionBar() {

    }

    @OnClick(R2.id.left_search)
    public void onViewClicked() {
        // Navigation goes by route path, so this fragment needs no reference to the search
        // screen's class.
        RouterManager.navigateToPath("/practice/volSearch");
    }
}
