/*
 * Shows a two-page ranking screen for one subject. The subject id comes from the launching
 * intent's "id" extra and goes to two QuestionRankFragment pages that differ only in range,
 * "realtime" or "lastMonth". The pages sit in a ViewPager, and the SlidingTabLayout takes its tabs
 * from that pager. The @Route path lets ARouter open this screen, and the title-bar back control
 * closes it.
 */
package com.elledor.question.question.rank;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.question.R;
import com.elledor.question.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/question/rank")
public class QuestionRankActivity extends BaseActivity {
    @BindView(R2.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @Override
    protected int getLayoutId() {
        return R.layout.question_activity_rank;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null because this screen loads nothing itself; each page fragment creates its
        // own QuestionRankPresenter.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        // Draws the layout under the status bar and uses light status-bar text.
        mImmersionBar.fullScreen(true).statusBarDarkFont(false).init();
    }

    @Override
    protected void initViews() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Both pages get this same value, so the two tabs always show the same subject.
        String subjectId = getIntent().getStringExtra("id");
        titles.add("实时榜单");
        titles.add("上月榜单");
        fragments.add(QuestionRankFragment.newInstance(subjectId,"realtime"));
        fragments.add(QuestionRankFragment.newInstance(subjectId,"lastMonth"));
        // The adapter is set before setViewPager because the tab layout builds its tabs from the
        // pager's adapter.
        viewPager.setAdapter(new Adapter(getSupportFragmentManager(),fragments,titles));
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Serves pages and titles by index. getCount uses only the fragment list while getPageTitle
     * indexes the title list with the same position, so both lists must have the same length and
     * order.
     */
    class Adapter extends FragmentPagerAdapter{
        private List<Fragment> fragments;
        private List<String> titles;
        Adapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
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
            return titles.get(position);
        }
    }

    @OnClick(R2.id.title_left)
    public void onViewClicked() {
        finish();
    }
}
