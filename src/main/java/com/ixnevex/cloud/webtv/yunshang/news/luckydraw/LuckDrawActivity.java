/*
 * Hosts the lucky draw page. It reads a title and catalog id from the launching intent, asks
 * LuckDrawPresenter for that catalog's sections, and builds tabs from the answer. setDatas builds
 * a LuckDrawFragment page followed by one news list per section. setEmpty builds only the
 * LuckDrawFragment page with the tab strip hidden. The two error callbacks switch the loading
 * layout to a retryable state, and the share button opens a share board once storage permission is
 * granted.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment.LuckDrawFragment;
import com.ixnevex.cloud.webtv.yunshang.news.newslist.NewListFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the route name "luck_draw"; the page reads its "title" and "id" string extras
 * from the launching intent.
 */
@Route(value = "luck_draw")
public class LuckDrawActivity extends BaseActivity implements LuckDrawContract.LuckDrawView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    private LuckDrawPageAdapter mViewPageadapter;
    private List<String> titleList;
    private List<Fragment> mFragmentList;
    /**
     * Sections from the last successful load. It starts empty in initView and is replaced in
     * setDatas.
     */
    private List<SectionBean> mList;
    /**
     * Comma-joined section ids, handed to LuckDrawFragment.
     */
    private StringBuilder sections;
    private LuckDrawPresenter mPresenter;
    private String title;
    private String catalogId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which is why the
        // transitions are set up first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }
        setContentView(R.layout.activity_luck_draw);
        ButterKnife.bind(this);
        // White status bar with dark icons; SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API
        // 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mPresenter = new LuckDrawPresenter(this);
        title = getIntent().getStringExtra("title");
        catalogId = getIntent().getStringExtra("id");
        initView();
        setListener();
        // The first load and the reload both call getSections with the same arguments, tag "1".
        mPresenter.getSections(catalogId, "1");
    }

    private void initView() {
        // The mask stays in its loading state until one of the view callbacks replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        mTitle.setText(StringUtils.isEmpty(title) ? "开票有喜" : title);
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows progress while the retry runs, and every result callback sets
                // it back to the retry label.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getSections(catalogId, "1");


            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(LuckDrawActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // catalogId is assigned only from the intent, so a launch without an id
                        // can never share; the user gets a toast instead.
                        if (StringUtils.isNotEmpty(catalogId)) {
                            MShareBoard mShareBoard = new MShareBoard(LuckDrawActivity.this,
                                    catalogId,
                                    StringUtils.isEmpty(title) ? "开票有喜" : title,
                                    "", "", "18121703", 17);
                            mShareBoard.showPopupWindow();
                        } else {
                            Toasty.normal(LuckDrawActivity.this, "请加载完成后再分享！").show();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(LuckDrawActivity.this);
                    }
                });

            }
        });
    }

    @Override
    public void setDatas(List<SectionBean> list) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        mTabLayout.setVisibility(View.VISIBLE);
        mList = list;
        sections = new StringBuilder();
        mFragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("首页");
        // Builds pages and titles in step. For sections with ids 5 and 8, the fragments are two
        // news lists, the titles are "首页" plus both section names, and sections becomes "5,8".
        for (int i = 0; i < mList.size(); i++) {
            mFragmentList.add(NewListFragment.newInstance(mList.get(i).getSectionId() + ""));
            titleList.add(mList.get(i).getSectionName());
            if (i == 0) {
                sections.append(mList.get(i).getSectionId() + "");
            } else {
                sections.append("," + mList.get(i).getSectionId() + "");
            }
        }


        // Inserted at index 0 so it lines up with the "首页" title added first. The fragment and
        // title lists must keep the same length and order.
        mFragmentList.add(0, LuckDrawFragment.newInstance(sections.toString(), catalogId, false));
        mViewPageadapter = new LuckDrawPageAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPageadapter.setData(titleList);
        mViewPager.setAdapter(mViewPageadapter);
        try {
            // Sets SlidingTabLayout's private mTabPadding field by reflection to 15dp converted to
            // pixels. This happens before setViewPager builds the tab views. If the field is
            // missing, the exception is only logged and the default padding stays.
            Field mTabPadding = mTabLayout.getClass().getDeclaredField("mTabPadding");
            mTabPadding.setAccessible(true);
            mTabPadding.set(mTabLayout, StringUtils.dip2px(this, 15));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        // Tab 0 always exists, because the LuckDrawFragment page is added in both setDatas and
        // setEmpty.
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        mViewPageadapter.notifyDataSetChanged();


    }

    @Override
    public void setError(String message) {
        // Tapping reload from either error state repeats getSections with the same catalog id.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(message);
    }

    @Override
    public void setNetError(String message) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setNoNetworkText(message);
    }

    @Override
    public void setEmpty() {
        // No sections means a single page, so the tab strip is hidden. The adapter still receives
        // one title to match its one fragment.
        mTabLayout.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");


        mFragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        titleList.add("首页");


        // Passes an empty sections string, since there are no section ids to join.
        mFragmentList.add(LuckDrawFragment.newInstance("", catalogId, false));
        mViewPageadapter = new LuckDrawPageAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPageadapter.setData(titleList);
        mViewPager.setAdapter(mViewPageadapter);
        try {
            Field mTabPadding = mTabLayout.getClass().getDeclaredField("mTabPadding");
            mTabPadding.setAccessible(true);
            mTabPadding.set(mTabLayout, StringUtils.dip2px(this, 15));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        mViewPageadapter.notifyDataSetChanged();
    }
}
