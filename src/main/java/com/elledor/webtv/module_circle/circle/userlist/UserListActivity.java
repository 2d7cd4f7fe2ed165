/*
 * Shows two UserListFragment pages in a ViewPager linked to a TabLayout, and is reached through
 * the router path "/circle/userList". Index 0 holds list type 1 and index 1 holds list type 2. The
 * injected "type" value only decides which page is shown first. initViews builds the pager through
 * initPager, which also logs a page visit. onResume logs a page start under the same "circleFans"
 * key each time the activity comes back to the foreground.
 */
package com.elledor.webtv.module_circle.circle.userlist;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;
import com.elledor.webtv.module_circle.circle.userlist.fragment.UserListFragment;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/circle/userList")
public class UserListActivity extends BaseActivity {
    @BindView(R2.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    /**
     * Stays 0 unless a value is injected. 0 opens the first page, and any other value opens the
     * second. For example, type 5 selects index 1.
     */
    @Autowired(name = "type")
    int type = 0;

    private List<Fragment> fragments;
    private UserListPageAdapter pageAdapter;
    private List<String> titles;

    /**
     * The fragments and titles lists must stay in matching order because the adapter pairs them by
     * index. Index 0 is UserListFragment type 1 and index 1 is type 2.
     */
    private void initPager() {
        loadMask.setStatus(LoadingLayout.Success);
        fragments = new ArrayList<>();

        titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        fragments.add(UserListFragment.newInstance(1));
        fragments.add(UserListFragment.newInstance(2));

        // setData has to run before setupWithViewPager, because the tabs take their labels from
        // the adapter's page titles.
        pageAdapter = new UserListPageAdapter(getSupportFragmentManager(), fragments);
        pageAdapter.setData(titles);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(pageAdapter);
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
        // not tear down the other page's views or its loaded list.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        pageAdapter.notifyDataSetChanged();

        if (type == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
        ActionLogUtils.getInstance().logPageVisit(this, "circleFans");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.circle_activity_user_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter at activity level; each fragment creates its own UserListPresenter.
        return null;
    }

    @Override
    protected void initViews() {
        initPager();
    }

    @Override
    protected void initListeners() {
    }

    /**
     * 初始化沉浸式状态栏
     */
    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, while logPageVisit in initPager runs only when the views are first
        // set up.
        ActionLogUtils.getInstance().onPageStart(this, "circleFans");
    }
}
