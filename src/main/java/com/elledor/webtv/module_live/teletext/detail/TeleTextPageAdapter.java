package com.elledor.webtv.module_live.teletext.detail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pages of a live room (live feed, summary, link, chat, votes). The titles set through setData
 * run parallel to the fragments: the title at index i labels the page at index i.
 */
public class TeleTextPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private List<String> titles = new ArrayList<>();

    public TeleTextPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setData(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @NonNull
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
        return position < titles.size() ? titles.get(position) : "";
    }
}
