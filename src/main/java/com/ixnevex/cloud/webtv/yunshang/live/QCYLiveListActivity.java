/*
 * Shows a titled screen with a fixed tab bar over a two-page ViewPager, configured by the intent
 * extras "title", "id" and "type". onCreate binds the views and reads the extras, then initView
 * picks the tab labels and fragments. Type 1 gives two LiveFragment pages with types "1" and "2".
 * Any other value gives a LiveFragment with type "3" plus an OrderFragment fed part of the section
 * id. The label list and fragment list are filled in the same order, so index i of one matches
 * index i of the other, and both go to NewLivePageAdapter. onResume and onPause report the page to
 * Baidu and Umeng analytics under one page name.
 */
package com.ixnevex.cloud.webtv.yunshang.live;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.live.fragment.live.LiveFragment;
import com.ixnevex.cloud.webtv.yunshang.live.fragment.order.OrderFragment;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

@Route("newlive")
public class QCYLiveListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    private List<Fragment> mFragmentList;
    private NewLivePageAdapter mViewPageadapter;
    private List<String> mList;
    private String mTitle;

    private int type;
    private String sectionId;
    @BindView(R.id.back_btn)
    ImageView backBtn;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlive_list);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23. Below that the status bar keeps
        // its default look, because a white bar with light icons would be unreadable.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView, so the ids can be found, and must precede initView,
        // which uses every bound field.
        ButterKnife.bind(this);
        mTitle = getIntent().getStringExtra("title");
        sectionId = getIntent().getStringExtra("id");
        // A missing extra reads as 0, which takes the non-1 branch, live plus on-demand.
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        loadMask.setStatus(0);
        mFragmentList = new ArrayList<>();
        mList = new ArrayList<>();
        // A missing title extra falls back to the default label.
        title.setText(mTitle == null ? "电视" : mTitle);
        if (type == 1) {
            mList.add("直播");
            mList.add("可视直播");
            mFragmentList.add(LiveFragment.newInstance("1"));
            mFragmentList.add(LiveFragment.newInstance("2"));
        } else {
            mList.add("直播");
            mList.add("点播");
            mFragmentList.add(LiveFragment.newInstance("3"));
            // Only the text after the first comma is passed on: "12,34" gives "34". With no comma,
            // indexOf returns -1, and -1 + 1 = 0 keeps the whole string.
            mFragmentList.add(OrderFragment.newInstance(sectionId.substring(sectionId.indexOf(",")+1)));
        }
        mViewPageadapter = new NewLivePageAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPageadapter.setData(mList);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(mViewPageadapter);
        // With only two pages, this limit keeps both fragments alive once created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        mViewPageadapter.notifyDataSetChanged();


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 百度统计API,埋点
         */
        StatService.onResume(this);
        // The same page name is passed to onPageEnd in onPause so the two calls pair up.
        StatService.onPageStart(this, "直播点播列表");
        MobclickAgent.onPageStart("直播点播列表"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         *  百度统计API,埋点
         */
        StatService.onPause(this);
        StatService.onPageEnd(this, "直播点播列表");
        MobclickAgent.onPageEnd("直播点播列表");
        MobclickAgent.onPause(this);
    }
}
