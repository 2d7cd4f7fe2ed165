/*
 * Shows an activity's themes as swipeable tabs: a "全部" tab first, then one tab per theme, each
 * backed by a ShortVideoThemeNewFragment. The title and activity id come from the launching
 * intent. initViews reads them and starts the load, and showThemes builds the tabs from the
 * result. Errors and retries go through the loading mask, and the toolbar's home button closes the
 * screen.
 */
package com.elledor.webtv.module_microvideo.shortvideo.theme;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.elledor.webtv.module_microvideo.shortvideo.theme.fragment.ShortVideoThemeNewFragment;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频专题
 */
@Route(path = "/micro/themeNew")
public class ShortVideoThemeNewActivity extends BaseActivity implements ShortVideoThemeContract.ShortVideoThemeView {
    /**
     * Pager adapter over two parallel lists: fragment i is shown under title i, so both lists must
     * have the same length and order.
     */
    static class Adapter extends FragmentPagerAdapter{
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
            // The page count comes from fragments alone, so titles must hold at least as many
            // entries.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.tabs)
    SlidingTabLayout tabLayout;

    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    private ShortVideoThemePresenter presenter;
    /**
     * Read from the "actId" intent extra and used for the request and for every tab fragment.
     */
    private String actId;

    private void reloadThemes(View v) {
        loadMask.setReloadButtonText("加载中...");
        presenter.loadThemes(actId);
    }

    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);

        presenter = new ShortVideoThemePresenter(this);

        // Read before the load below, because the request needs actId.
        String title = getIntent().getStringExtra("title");
        actId = getIntent().getStringExtra("actId");
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        presenter.loadThemes(actId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        bar.statusBarDarkFont(true).titleBar(toolbar).init();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(
                v -> reloadThemes(v)
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_short_video_theme_new;
    }

    /**
     * Returns null because this screen builds its own ShortVideoThemePresenter in initViews.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void showError(String msg) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        // Same icon choice as the fragment: "网络" gives the network image, "暂无" the empty image,
        // and anything else the error image.
        if (msg.contains("网络")) {
            loadMask.setErrorImage(R.drawable.error_network);
        } else if (msg.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
        }
    }

    @Override
    public void showThemes(List<ShortVideoThemeBean> themes) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        // 1、新建Fragment的List
        List<Fragment> fragments = new ArrayList<>();
        List<String> tabs = new ArrayList<>();

        // The "全部" tab is always first. It gets the activity id as its first argument and true,
        // while theme tabs get their own id and false. For example, themes A (id 3) and B (id 5)
        // give tabs 全部, A, B with fragments (act, act, true), ("3", act, false) and ("5", act,
        // false).
        tabs.add("全部");
        fragments.add(ShortVideoThemeNewFragment.newInstance(actId, actId, true));

        for (int i = 0; i < themes.size(); i++) {
            tabs.add(themes.get(i).getName());
            fragments.add(ShortVideoThemeNewFragment.newInstance(themes.get(i).getId() + "", actId, false));
        }

        // A fresh adapter is built for each result, replacing the earlier pages. The tab layout is
        // bound after the pager has its adapter, since the tabs take their titles from it.
        Adapter adapter = new Adapter(getSupportFragmentManager(), fragments, tabs);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen without further handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
