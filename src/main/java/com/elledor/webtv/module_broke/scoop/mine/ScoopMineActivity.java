/*
 * Hosts a two-page pager of ScoopMineFragment instances (types 0 and 1), labelled public and
 * private Q&A, under a toolbar whose title depends on the site id. BaseActivity drives setup:
 * getLayoutId supplies the layout and initViews calls setupViews, which wires the back button, the
 * tab padding, the adapter and the tab colours. No presenter is created here. On pause, any audio
 * playing through the shared MediaManager is stopped and its button restored before the pause
 * continues.
 */
package com.elledor.webtv.module_broke.scoop.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.module_broke.R;
import com.elledor.webtv.module_broke.R2;
import com.elledor.webtv.module_broke.utils.radiobutton.MediaManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

@Route(path = "/broke/scoopMine", extras = 1)
public class ScoopMineActivity extends BaseActivity {

    @BindView(R2.id.toolbar_back_btn)
    ImageView backBtn;
    @BindView(R2.id.tv_title)
    TextView mTitle;
    @BindView(R2.id.stl_tab)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.broke_myq_vp)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.broke_fragment_scoop_mine;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        //初始化页面控件
        setupViews();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null, so this activity itself issues no requests.
        return null;
    }

    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        //暂停语音播放
        MediaManager videoManager = MediaManager.getInstance();
        // Acts only while audio is playing. Playback is stopped, then the current button is reset
        // and its label set back to the clip's duration, so it does not stay in a playing state
        // after the screen is left.
        if(videoManager.isPlaying()){
            videoManager.stop();
            videoManager.getCurrentButton().showStoppedState();
            videoManager.getCurrentButton().setContent(videoManager.getCurrentBean().getBrokeNews().getAudioDuration());
        }
        GSYVideoManager.releaseAllVideos();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    /**
     * 初始化页面控件
     */
    private void setupViews() {
        // Site 174 gets the shorter title "我的"; every other site id gets "我的问答".
        if (CommonUtils.getInstance().getSiteId() == 174){
            mTitle.setText("我的");
        }else {
            mTitle.setText("我的问答");
        }
        // The click goes through onBackClick, so it is reported to AutoTrackerAgent before
        // finish() runs.
        backBtn.setOnClickListener(v -> onBackClick(this, v));
        // mTabPadding is written by reflection to 15dp converted to pixels. If the field is
        // missing or cannot be set, the exception is only printed and the tab layout keeps its own
        // padding.
        try {
            Field field = tabLayout.getClass().getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(tabLayout, StringUtils.dp2px(this, 15.0f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is set before setViewPager, because the tab layout builds its tabs from the
        // pager's adapter and its page titles.
        viewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
        tabLayout.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        tabLayout.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
    }

    private void goBack(View v) {
        finish();
    }

    /**
     * Both fragments are created up front in the constructor, and getItem always returns those
     * same two instances.
     */
    private class ViewPageAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments = new ArrayList<>(2);

        ViewPageAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(ScoopMineFragment.newInstance(0));
            fragments.add(ScoopMineFragment.newInstance(1));
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 is labelled private; with two fragments, only positions 0
            // and 1 occur.
            if (position == 0) {
                return "公开问答";
            } else {
                return "私密问答";
            }
        }
    }


    /**
     * This is a static bridge for the back-button lambda. It records the click and then finishes
     * the activity through goBack.
     */
    static void onBackClick(ScoopMineActivity activity, View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        activity.goBack(view);
    }
}
