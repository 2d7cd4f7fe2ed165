/*
 * Pager adapter that serves fragments and tab titles from two parallel collections supplied by the
 * caller.
 */
package com.elledor.module_home.coupon.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class SearGoodsPageAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list itself, not a copy, so refilling it and then calling notifyDataSetChanged
     * changes the pages.
     */
    private final List<Fragment> mFragment;


    public SearGoodsPageAdapter(FragmentManager fm, List<Fragment> fragments ,String[] titls) {
        super(fm);
        mFragment = fragments;
        data = titls;
    }

    /**
     * Tab titles. getCount uses this array's length, so the fragment list needs at least as many
     * entries, or getItem throws IndexOutOfBoundsException.
     */
    private String[] data ;

    @Override
    public CharSequence getPageTitle(int position) {
        return data[position];
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }

    @Override
    public int getCount() {
        return data.length;
    }
}
