/*
 * Hosts a tabbed feed of small videos. A ViewPager shows one SmallVideoFragment per entry of
 * SECTION_IDS, and the SlidingTabLayout labels each tab from SECTION_NAMES at the same position.
 * The routed "index" extra picks the starting tab and "title" sets the toolbar text.
 * GSYVideoManager, a player manager shared across the process, is released when tabs change and
 * when the activity is destroyed. It is also paused when the activity pauses, and asked to leave
 * full screen on back.
 */
package com.elledor.webtv.module_news.news.smallvideo;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.module_news.news.smallvideo.fragment.SmallVideoFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Small-video feed: one tab per video section ("精选" mixes them all), each a SmallVideoFragment.
 * The "index" extra picks the tab to open on (the detail page passes its video's section), and
 * "title" replaces the page title.
 */
@Route(path = "/news/smallvideo")
public class SmallVideoActivity extends BaseActivity {
    /** Section ids in tab order; "0" asks the server for all of them together. */
    private static final String[] SECTION_IDS = {"0", "1000006", "1000007", "1000008", "1000009", "1000010"};
    /**
     * Labels pair with SECTION_IDS by position; getPageTitle indexes this array with every pager
     * position, so it must be at least as long as SECTION_IDS.
     */
    private static final String[] SECTION_NAMES = {"精选", "搞笑", "萌物", "运动", "娱乐", "现场"};

    @Autowired(name = "index")
    String index;
    @Autowired(name = "title")
    String title;

    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R2.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewpager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_small_video;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // This screen itself uses no presenter; each tab's content comes from its
        // SmallVideoFragment.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }

    @Override
    protected void initViews() {
        // A null or empty title falls back to "小视频".
        toolbarTitle.setText(StringUtils.isEmpty(title) ? "小视频" : title);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SmallVideoFragment.newInstance(SECTION_IDS[position]);
            }

            @Override
            public int getCount() {
                return SECTION_IDS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return SECTION_NAMES[position];
            }
        });
        // One page is kept alive on each side of the current tab, so a neighbouring fragment may
        // still hold a player after its tab is left.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setViewPager(viewPager);
        int start = 0;
        try {
            // For example, "3" opens the fourth tab, "运动". A null or non-numeric index makes
            // parseInt throw NumberFormatException, so start stays 0.
            start = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            // No or unknown index: the feed opens on "精选".
        }
        // 0 is already the current page, and out-of-range values such as 6 or -1 are dropped
        // rather than passed to setCurrentItem.
        if (start > 0 && start < SECTION_IDS.length) {
            viewPager.setCurrentItem(start);
        }
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            finish();
        });
        // Switching tabs stops the video playing in the tab that was left.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // releaseAllVideos acts on every video the manager holds, not only the one on the
                // page that was left.
                GSYVideoManager.releaseAllVideos();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When a video is in full screen, back only leaves full screen and the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whatever the shared manager is playing once the screen is no longer in front.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players after super.onDestroy, so no video keeps playing once the feed is
        // gone.
        GSYVideoManager.releaseAllVideos();
    }
}
