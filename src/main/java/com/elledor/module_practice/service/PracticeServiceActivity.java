/*
 * Shows a two-tab volunteer screen, with a team list on the first tab and an activity list on the
 * second. The title comes from the launching intent and falls back to a fixed default. instId,
 * volId and volStatus are also read from the intent and passed to the two fragments. A pager
 * adapter serves the fragments, and the sliding tab strip reads its tab titles from that adapter.
 * Page-visit logging brackets the time between resume and pause under one page key.
 */
package com.elledor.module_practice.service;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.module_practice.activity.PracticeActFragment;
import com.elledor.module_practice.team.list.PracticeTeamListFragment;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice/practice_service")
public class PracticeServiceActivity extends BaseActivity {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_service;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {

    }

    @Override
    protected void initViews() {
        String titleStr = getIntent().getStringExtra("title");
        String instId = getIntent().getStringExtra("instId");
        String volId = getIntent().getStringExtra("volId");
        // volStatus falls back to 0 when the intent carries no such extra.
        int volStatus = getIntent().getIntExtra("volStatus", 0);
        // The default title is used whenever StringUtils.isNotEmpty rejects the extra; otherwise
        // the passed title is shown unchanged.
        title.setText(!StringUtils.isNotEmpty(titleStr) ? "志愿服务" : titleStr);

        // titles and fragments are parallel lists. Index i in titles labels the fragment at index
        // i, so both must be added in the same order and to the same length.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("志愿团体");
        titles.add("志愿活动");
        fragments.add(PracticeTeamListFragment.newInstance(instId, volId, volStatus, "", false, false));
        fragments.add(PracticeActFragment.newInstance(instId, 0, instId, "0,3"));
        // The adapter is attached before setViewPager, because the tab strip builds its tabs from
        // the pager's adapter.
        viewPager.setAdapter(new Adapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Serves a fixed list of fragments. getCount follows the fragment list, while getPageTitle
     * indexes the title list with the same position.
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

    /**
     * Logs the visit under "practiceService", pairing with the onPageStart call in onResume that
     * uses the same key.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "practiceService");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceService");
    }

    @OnClick({R2.id.iv_back})
    public void onViewClicked() {
        finish();
    }
}
