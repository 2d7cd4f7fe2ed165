/*
 * Screen, reachable through the router as "activity_mine", that shows the user's activities in two
 * swipeable tabs: signed-up and favourited. It sets a white status bar, binds its views, and
 * widens the tab padding by reflection. It then attaches a two-page pager to the tab strip. On
 * resume and pause it reports the start and end of the page to two analytics services.
 */
package com.ixnevex.cloud.webtv.yunshang.user.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityTempFragment;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

@Route(value = "activity_mine")
public class MyActivityActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView back_btn;

    @BindView(R.id.acttablayout)
    SlidingTabLayout acttablayout;
    @BindView(R.id.act_vp)
    ViewPager act_vp;

    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_activity);
        // The light status bar flag needs API 23. It turns the status bar icons dark so they stay
        // visible on the white bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView because it looks the views up in the inflated layout,
        // and initView uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //通过反射调整tab间距
        try {
            // The private mTabPadding field of SlidingTabLayout is set directly to 15dp converted
            // to pixels. If the field cannot be found or set, the exception is ignored and the
            // library's own padding stays.
            Field field = acttablayout.getClass().getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(acttablayout, StringUtils.dip2px(this, 15));
        } catch (Exception e) {
        }

        fragmentList = new ArrayList<>();
        fragmentList.add(ActivityTempFragment.newInstance("", false, 2));//已报名
        fragmentList.add(ActivityTempFragment.newInstance("", false, 3));//已收藏

        act_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // Every position other than 0 gets the second title, which fits because
                // fragmentList holds exactly two entries.
                if (position == 0) {
                    return "已报名活动";
                } else {
                    return "已收藏活动";
                }
            }
        });

        // Linked only after the adapter is set, because the tab strip builds its tabs from the
        // pager's adapter and page titles.
        acttablayout.setViewPager(act_vp);

        acttablayout.setTextSelectColor(ContextCompat.getColor(ContextUtilts.getInstance().getmContext(), R.color.global_base_0));
        acttablayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());

        // Only the first tab is made bold, matching the page shown first. Nothing in this class
        // updates the bold styling when the user switches tabs.
        acttablayout.getTitleView(0).getPaint().setFakeBoldText(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both analytics services receive the same page name here and in onPause, so each page
        // start pairs with its matching end.
        StatService.onResume(this);
        StatService.onPageStart(this, "我的活动");
        MobclickAgent.onPageStart("我的活动");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "我的活动");
        MobclickAgent.onPageEnd("我的活动");
        MobclickAgent.onPause(this);
    }
}
