/*
 * Builds the school column page from a title bar, a tab strip and a pager of six list fragments.
 * The title bar's look depends on the hosting activity. initView pairs six tab titles with six
 * SchoolColumnListFragment instances created with indexes 0 through 5, so the title at position n
 * labels the list created with n. The back button asks whichever of the two known activities hosts
 * the fragment to close.
 */
package com.elledor.school.school.column;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.school.school.SchoolHomeActivity;
import com.elledor.school.school.column.list.SchoolColumnListFragment;
import com.elledor.webtv.basiclib.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SchoolColumnFragment extends BaseFragment {

    @BindView(R2.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R2.id.title)
    ImageView title;
    @BindView(R2.id.back_btn)
    ImageButton backBtn;

    public static SchoolColumnFragment newInstance() {
        return new SchoolColumnFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so layout parameters on the layout's root are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_school_column_home, null);
    }

    @Override
    protected void initView() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Inside SchoolColumnActivity the bar is white with dark images to match that activity's
        // white status bar; any other host gets the default background and white images.
        if (getActivity() instanceof SchoolColumnActivity) {
            titleLayout.setBackgroundResource(R.color.white);
            title.setImageResource(R.drawable.school_column_title_dark);
            backBtn.setImageResource(R.drawable.btn_back_default);
        } else {
            titleLayout.setBackgroundResource(R.drawable.school_title_bg);
            title.setImageResource(R.drawable.school_column_title);
            backBtn.setImageResource(R.drawable.btn_white_back_default);
        }
        // Titles and fragments must keep the same length and order, since the adapter indexes both
        // lists by the same position.
        titles.add("全部");
        titles.add("小学");
        titles.add("中学");
        titles.add("高中");
        titles.add("大专");
        titles.add("本科");
        fragments.add(SchoolColumnListFragment.newInstance(0));
        fragments.add(SchoolColumnListFragment.newInstance(1));
        fragments.add(SchoolColumnListFragment.newInstance(2));
        fragments.add(SchoolColumnListFragment.newInstance(3));
        fragments.add(SchoolColumnListFragment.newInstance(4));
        fragments.add(SchoolColumnListFragment.newInstance(5));
        viewPager.setAdapter(new Adapter(getChildFragmentManager(), fragments, titles));
        // A limit equal to the page count keeps all six lists alive once created, so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The tab strip reads its tabs from the pager's adapter, so the adapter must be set first.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Pager adapter over fixed lists; getCount follows the fragment list, so getPageTitle would
     * throw if titles were shorter.
     */
    static class Adapter extends FragmentPagerAdapter {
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


    @OnClick(R2.id.back_btn)
    public void onClick() {
        // With any other host activity the click has no effect.
        if (getActivity() instanceof SchoolHomeActivity) {
            ((SchoolHomeActivity) getActivity()).exitActivity();
        } else if (getActivity() instanceof SchoolColumnActivity) {
            ((SchoolColumnActivity) getActivity()).closeActivity();
        }
    }
}
