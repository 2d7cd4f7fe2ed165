/*
 * Shows two tabbed pages of user lists, each a UserListFragment (one built with type 1, one with
 * type 2), and opens on the page chosen by the "type" intent extra. onCreate styles the status bar
 * and binds views, then initView wires the adapter, pager and tabs. onResume and onPause report
 * matching page start and end events to the Baidu and Umeng analytics SDKs under the same page
 * name.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment.UserListFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

@Route("user_list")
public class UserListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Read from the intent in onCreate. The default 0 opens the first tab and any other value
     * opens the second.
     */
    private int type;
    private List<String> mList;
    private List<Fragment> mFragmentList;
    private UserListPageAdapter mViewPageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // Light status bar icons need API 23, so older devices keep their default bar. The white
        // background plus the light flag gives dark icons on white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Success);
        mFragmentList = new ArrayList<>();
        mList = new ArrayList<>();
        mList.add("关注");
        mList.add("粉丝");
        // Titles in mList and fragments in mFragmentList pair up by index, so both lists must keep
        // the same order.
        mFragmentList.add(UserListFragment.newInstance(1));
        mFragmentList.add(UserListFragment.newInstance(2));

        mViewPageAdapter = new UserListPageAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPageAdapter.setData(mList);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(mViewPageAdapter);
        // With only two pages, both stay alive, so switching tabs does not rebuild either fragment
        // or repeat its first load.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager builds the tabs from the adapter's pages, so the adapter has to be
        // set before this call.
        tabLayout.setupWithViewPager(viewPager);
        mViewPageAdapter.notifyDataSetChanged();

        // Example: an extra of 0 selects page 0, the type 1 fragment, and an extra of 5 selects
        // page 1, the type 2 fragment.
        if (type == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
        ActionLogUtils.getInstance().onPause(this, "circleFans");
    }


    @Override
    public void onResume() {
        super.onResume();
        // 百度
        StatService.onResume(this);
        // The start here and the end in onPause use the same page name, so the SDKs can pair them
        // into one visit.
        StatService.onPageStart(this, "圈子用户列表");
        //友盟
        MobclickAgent.onPageStart("圈子用户列表"); //统计页面
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(UserListActivity.this, "circleFans");
    }

    @Override
    public void onPause() {
        super.onPause();
        // 百度
        StatService.onPause(this);
        StatService.onPageEnd(this, "圈子用户列表");
        // 友盟
        MobclickAgent.onPageEnd("圈子用户列表"); //统计页面
        MobclickAgent.onPause(this);
    }

}
