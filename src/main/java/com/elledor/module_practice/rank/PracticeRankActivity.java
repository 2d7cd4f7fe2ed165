/*
 * Hosts a ranking screen made of a title bar and a ViewPager with three tabs. Every tab is a
 * PracticeRankFragment built with the same instId and volunteer id, and each uses a different
 * type: 1, 2 or 3. initViews reads the launch extras, sets the title, and builds the fragments and
 * their tab titles in matching order. It hands both lists to the inner Adapter, and
 * SlidingTabLayout takes its tab labels from that pager.
 */
package com.elledor.module_practice.rank;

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
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice/rank")
public class PracticeRankActivity extends BaseActivity {

    @BindView(R2.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.title)
    TextView title;


    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_rank;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // There is no presenter at this level; each tab fragment creates its own in its initView.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        // Hands off to initImmersionBar instead of configuring the bar passed in.
        initImmersionBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page logging uses the same key, practiceRank, in both places: onResume starts the page
        // and onPause records the visit.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceRank");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceRank");
    }

    @Override
    protected void initViews() {
        // instId may be null, id falls back to 0 when the extra is absent, and a null or empty
        // title (per StringUtils.isEmpty) is replaced by a fixed default heading.
        String instId = getIntent().getStringExtra("instId");
        int id = getIntent().getIntExtra("id", 0);
        String name = getIntent().getStringExtra("title");
        if(StringUtils.isEmpty(name)){
            title.setText("排行榜");
        }else{
            title.setText(name);
        }
        // Titles and fragments are index-aligned: tab i shows titles[i] over a fragment of type i
        // + 1, so tab 0 is type 1.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("服务时长");
        titles.add("志愿数据");
        titles.add("爱心积分");
        fragments.add(PracticeRankFragment.newInstance(instId, id, 1));
        fragments.add(PracticeRankFragment.newInstance(instId, id, 2));
        fragments.add(PracticeRankFragment.newInstance(instId, id, 3));
        viewPager.setAdapter(new Adapter(getSupportFragmentManager(), fragments, titles));
        // Runs after setAdapter so the tab layout can read the page count and titles from the
        // pager's adapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Returns prebuilt fragments by position, and getPageTitle indexes titles with the same
     * position, so both lists must have the same length.
     */
    class Adapter extends FragmentPagerAdapter {
        private List<String> titles;
        private List<Fragment> fragments;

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
}
