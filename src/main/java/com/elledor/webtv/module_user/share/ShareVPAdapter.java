package com.elledor.webtv.module_user.share;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the share centre (ShareHome): the tutorial tab at index 0, then the invited-friends
 * list. The tab layout reads its titles from getPageTitle in the same order.
 */
public class ShareVPAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"邀请攻略", "我的好友"};
    private final List<Fragment> fragments;

    public ShareVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
        return TITLES[position];
    }
}
