/*
 * Shows the user's own items in a two-tab pager. Each page is a ScoopMineFragment; newIn(0) builds
 * the first page and newIn(1) the second. onCreate sets the layout and, on API 23 and up, styles
 * the status bar. It then binds the views, and init connects the pager to the tab layout. onResume
 * and onPause open and close page statistics in two analytics libraries under the same page name.
 * onPause also stops any playing audio item and releases all video players before calling super.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

@Route("scoop_mine")
public class ScoopMineActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_scoop_mine);
        // The light status bar flag needs API 23 (M). On those versions the bar gets a white
        // background with dark icons.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xffffffff);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come after setContentView so the views exist. It must also come before
        // init, which dereferences every bound field.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mTitle.setText("我的问答");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Set the private tab padding of SlidingTabLayout via reflection
        try {
            // Sets the tab layout's private mTabPadding field to 15dp, converted to pixels. If the
            // lookup or set throws, the exception is caught and the layout keeps its own padding.
            Class  c = tabLayout.getClass();
            Field  field = c.getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(tabLayout,StringUtils.dip2px(this, 15f));
        } catch (Exception e) {
        }
        viewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager()));
        // Must follow setAdapter, because the tab layout builds its tabs from the adapter's count
        // and getPageTitle.
        tabLayout.setViewPager(viewPager);
        tabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        tabLayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        // Tab views exist only after setViewPager has built them. Index 0 is the first tab, which
        // starts selected, so it is drawn bold here.
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatService.onResume(this);
        StatService.onPageStart(this, "我的内容");
        MobclickAgent.onPageStart("我的内容");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // If the audio manager reports playback, this releases it and stops its text view
        // animation. It then resets that view to the current item's audio duration.
        MediaManager jcvd = MediaManager.getIntance();
        if (jcvd.isPlay()) {
            jcvd.release();
            jcvd.getTextView().endAnimation();
            jcvd.getTextView().setContent(jcvd.getContentBean().getBrokeNews().getAudioDuration());
        }
        GSYVideoPlayer.releaseAllVideos();
        super.onPause();

        StatService.onPause(this);
        StatService.onPageEnd(this, "我的内容");
        MobclickAgent.onPageEnd("我的内容");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // When this call returns true, it has handled the back press itself, by leaving a
        // full-window video player. The activity then stays open.
        if (GSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Builds both pages up front in its constructor and serves them by position. The count is
     * always the list size, which is 2.
     */
    private class ViewPageAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragmentList = new ArrayList<>(2);

        public ViewPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // Position 0 gets newIn(0) and the first title; position 1 gets newIn(1) and the
            // second title.
            fragmentList.add(ScoopMineFragment.newIn(0));
            fragmentList.add(ScoopMineFragment.newIn(1));
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 falls through to the second title.
            if (position == 0) {
                return "公开问答";
            }
            return "私密问答";
        }

    }
}
