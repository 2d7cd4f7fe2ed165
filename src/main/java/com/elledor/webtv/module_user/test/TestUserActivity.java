/*
 * Shows a screen with a back button and two swipeable tabs, each holding its own
 * FriendListFragment instance, titled 已报名活动 and 已收藏活动. initViews wires the back button, widens the
 * tab padding through reflection, builds the pager adapter from the fragments list, then attaches
 * the tab strip to the pager and styles it. The styling has to come after setViewPager, because
 * the title views it reads are created from the adapter at that point.
 */
package com.elledor.webtv.module_user.test;

import android.text.TextPaint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.R2;
import com.elledor.webtv.module_user.share.FriendListFragment;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * ARouter registers this path, so other modules can open the screen by the path string without
 * referring to the class.
 */
@Route(path = "/user/test_user")
public class TestUserActivity extends BaseActivity {

    //返回按钮
    @BindView(R2.id.back_btn)
    ImageButton back_btn;

    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R2.id.act_vp)
    ViewPager act_vp;

    @BindView(R2.id.act_tablayout)
    SlidingTabLayout act_tablayout;

    /**
     * Pages in tab order; the adapter reads them by position, so index 0 pairs with the first
     * title returned by getPageTitle.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_test_user;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // This screen uses no presenter; its content comes only from the fragments.
        return null;
    }

    @Override
    protected void initViews() {
        // The tap is reported to the tracker before the activity finishes, so it is logged even
        // though the screen closes.
        back_btn.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            closeActivity(view);
        });

        // If the library's private field is missing or cannot be set, the exception is only
        // printed and the tabs keep the library's default padding.
        try {
            // 通过反射设置Tab的内边距
            Field mTabPadding = act_tablayout.getClass().getDeclaredField("mTabPadding");//指定我们需要操作的对象以及希望操作的属性
            mTabPadding.setAccessible(true);//关键：对我们上面设定对象的属性进行赋权，只有这样才可以对他赋值。
            // The 15dp padding is converted to pixels for the current screen density before it is
            // written into the field.
            mTabPadding.set(act_tablayout, StringUtils.dp2px(this, 15.0F));//设置你想要的值
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragments = new ArrayList<>();
        fragments.add(FriendListFragment.newInstance());
        fragments.add(FriendListFragment.newInstance());

        // FragmentPagerAdapter calls getItem only when a page is first created; afterwards the
        // fragment manager keeps that fragment.
        act_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);//显示第几个页面
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 gets the second title, which is enough because the
                // list holds exactly two pages.
                if (position == 0){
                    return "已报名活动";
                }else {
                    return "已收藏活动";
                }
            }
        });

        // setViewPager builds one tab per adapter page from getPageTitle, so the adapter must
        // already be set at this point.
        act_tablayout.setViewPager(act_vp);
        act_tablayout.setTextSelectColor(ContextCompat.getColor(ContextUtilts.getInstance().getContext(), R.color.global_base_0));
        act_tablayout.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        // Only the first tab's title is made bold, and nothing here moves the bold style when
        // another tab is selected.
        TextView tvTitle = act_tablayout.getTitleView(0);
        TextPaint paint = tvTitle.getPaint();
        paint.setFakeBoldText(true);//加粗
    }

    private void closeActivity(View view) {
        finish();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // Sets the status bar colour with dark icons; fitsSystemWindows keeps the layout below the
        // status bar.
        immersionBar.statusBarColor(R.color.room_comment_user).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }
}
