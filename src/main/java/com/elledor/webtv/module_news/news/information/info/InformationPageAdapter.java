/*
 * Pager adapter that pairs two lists by position: page i shows fragment i, titled with the name of
 * section i. setData must be called before the pager asks for a count or title, because data
 * starts as null. The count comes from the section list, so the fragment list must be at least as
 * long.
 */
package com.elledor.webtv.module_news.news.information.info;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elledor.webtv.commonlib.entity.news.SectionBean;

import java.util.List;

public class InformationPageAdapter extends FragmentPagerAdapter {

    private List<SectionBean> data;
    private final List<Fragment> mFragment;

    public InformationPageAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        mFragment = fragments;
    }

    public void setData(List<SectionBean> list) {
        this.data = list;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getSectionName();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragment.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
