/*
 * Hosts a three-page tab pager for picking a department and returns the chosen department to
 * whoever started this screen. Each page is a PartyDepartmentFragment built with the routed depId
 * and one of the levels 2, 3 or 4. When a list row is tapped, the fragment calls returnSelection,
 * which sets an OK result carrying the id and name and closes the screen. The back button closes
 * it without setting a result. The activity creates no presenter of its own; each page builds its
 * own.
 */
package com.elledor.party.party.supplement.department;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.party.R;
import com.elledor.party.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/party/party_supplement_department")
public class PartyDepartmentActivity extends BaseActivity {

    /**
     * Filled from the route's "depId" extra by ARouter injection and stays 0 if nothing fills it;
     * each page gets it so it can highlight that department.
     */
    @Autowired(name = "depId")
    int depId;

    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void initViews() {
        // Must hold one entry per fragment, because getPageTitle indexes this list by the same
        // position as getItem.
        List<String> titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        titles.add("");
        List<Fragment> fragments = new ArrayList<>();
        // The level is passed unchanged into each page's load request, so every tab lists one
        // level.
        fragments.add(PartyDepartmentFragment.newInstance(depId, 2));
        fragments.add(PartyDepartmentFragment.newInstance(depId, 3));
        fragments.add(PartyDepartmentFragment.newInstance(depId, 4));
        viewPager.setAdapter(new Adapter(getSupportFragmentManager(), fragments, titles));
        // The adapter is set on the pager first because SlidingTabLayout builds its tabs from the
        // pager's adapter.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Serves pages straight from the lists given to the constructor, so page count and titles
     * follow those lists.
     */
    static class Adapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        Adapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * 重新选择
     *
     * @param id
     * @param name
     */
    public void returnSelection(int id, String name) {
        // The caller reads the "depId" and "name" extras from this intent in its activity-result
        // handling.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("depId", id);
        returnIntent.putExtra("name", name);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void initListeners() {

    }

    //绑定监听事件
    @OnClick({R2.id.back_btn})
    public void onClick() {
        // Closes without calling setResult, so the caller gets a cancelled result.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.party_activity_department;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null because the list pages build their own presenters.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
    }
}
