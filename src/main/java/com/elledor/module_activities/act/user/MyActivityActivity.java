/*
 * Shows the current user's activities as two swipeable tabs, signed-up and favourited, under a
 * title bar with a back button. initViews does all the wiring. It widens the tab padding, builds
 * two ActivityTempFragment pages with different list types, gives them to a ViewPager adapter and
 * then links the SlidingTabLayout to that pager. The fragments list supplies both page content and
 * page count, so its order decides which title each page gets.
 */
package com.elledor.module_activities.act.user;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_activities.R;
import com.elledor.module_activities.R2;
import com.elledor.module_activities.act.ActivityTempFragment;
import com.elledor.module_activities.act.ActivityTempPresenter;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

@Route(path = "/act/activityMine", extras = 1)
public class MyActivityActivity extends BaseActivity {
    @BindView(R2.id.back_btn)
    ImageButton back_btn;

    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R2.id.act_tablayout)
    SlidingTabLayout act_tablayout;

    @BindView(R2.id.act_vp)
    ViewPager act_vp;

    /**
     * Filled once in initViews. Index 0 and index 1 must stay in step with the titles that
     * getPageTitle returns.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_activity_my_activity;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // The click is reported to the tracker before finish runs.
        back_btn.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            onBackClick(v);
        });
        // mTabPadding is a private field of SlidingTabLayout, so it is reached by reflection, and
        // 15 dp is converted to pixels for the current screen. If the field is missing or cannot
        // be set, the exception is only printed and the tabs keep their default padding.
        try {
            // 取出字段
            Field field = act_tablayout.getClass().getDeclaredField("mTabPadding");
            // 设置可访问权限
            field.setAccessible(true);
            // 设置属性给定字段
            field.set(act_tablayout, StringUtils.dp2px(this, 15.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragments = new ArrayList<>();
        // The third argument picks the list: TYPE_COLLECTION backs the "signed up" tab and TYPE_USER
        // the "favourites" tab, matching the titles in getPageTitle.
        fragments.add(ActivityTempFragment.newInstance("", false, ActivityTempPresenter.TYPE_COLLECTION));
        fragments.add(ActivityTempFragment.newInstance("", false, ActivityTempPresenter.TYPE_USER));
        act_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // Position 0 gets the signed-up title. Any other position falls through to the
                // favourites title, which with two pages means position 1.
                if (position == 0) {
                    return "已报名活动";
                }
                return "已收藏活动";
            }
        });
        // Must run after setAdapter, because the tab strip takes its titles and tab count from the
        // pager's adapter.
        act_tablayout.setViewPager(act_vp);
        act_tablayout.setTextSelectColor(ContextCompat.getColor(ContextUtilts.getInstance().getContext(), R.color.global_base_0));
        act_tablayout.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        // Only the first tab's title is made bold. This relies on the title views that
        // setViewPager has just created.
        act_tablayout.getTitleView(0).getPaint().setFakeBoldText(true);

    }

    @Override
    protected void initListeners() {

    }

    private void onBackClick(View v) {
        finish();
    }
}
