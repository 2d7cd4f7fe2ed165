/*
 * Shows page i as fragment i of the list given to the constructor. The page count follows that
 * fragment list. Titles come separately through setData and may be shorter than the list.
 */
package com.elledor.webtv.module_circle.circle.home;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子首页的分页适配器：“最新动态”“好友动态”两页，标题由 setData 给出。
 */
public class CirclePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private List<String> titles = new ArrayList<>();

    public CirclePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setData(List<String> titles) {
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A page past the end of the title list gets a null title instead of an exception; for
        // example, three fragments with two titles leave page 2 untitled.
        return position < titles.size() ? titles.get(position) : null;
    }
}
