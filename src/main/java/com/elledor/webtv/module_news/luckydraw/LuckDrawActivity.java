/*
 * Runs the lucky-draw screen. On start it asks LuckDrawPresenter for the sections of catalogId
 * with type "1", and the presenter answers through one of the four LuckDrawView methods.
 * showSections builds a pager whose first page is a LuckDrawFragment given every section id,
 * followed by one news-list page per section. showDefaultPage builds a single lucky-draw page with
 * the tabs hidden. The presenter is created in initViews and must exist before initListeners fires
 * the first request; the retry and share clicks reuse the same catalogId and title.
 */
package com.elledor.webtv.module_news.luckydraw;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.SectionBean;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.module_news.luckydraw.fragment.LuckDrawFragment;
import com.elledor.webtv.module_news.news.newslist.NewListFragment;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * catalogId and title are declared as the route parameters "id" and "title". The code allows
 * either to be empty: an empty title gets a fixed fallback, and an empty catalogId makes the share
 * click show a toast instead of sharing.
 */
@Route(path = "/news/luckDraw")
public class LuckDrawActivity extends BaseActivity implements LuckDrawContract.LuckDrawView {
    @Autowired(name = "id")
    String catalogId;
    @Autowired(name = "title")
    String title;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.tablayout)
    SlidingTabLayout mTabLayout;

    @BindView(R2.id.viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.title)
    TextView mTitle;
    private LuckDrawPresenter presenter;
    /**
     * Starts as an empty list in initLayout and is replaced as a whole by showSections.
     */
    private List<SectionBean> sectionList;
    private List<String> tabTitles;
    private LuckDrawPageAdapter pageAdapter;
    private List<Fragment> fragments;
    /**
     * Comma-joined section ids for the first page, rebuilt from scratch on every showSections
     * call.
     */
    private StringBuilder sectionIds;
    @BindView(R2.id.shareBtn)
    ImageView shareBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_luck_draw;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is handed to the base class; LuckDrawPresenter is built in initViews and
        // kept in the presenter field instead.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        // Must run before initListeners, because initListeners calls loadSections on this
        // presenter.
        presenter = new LuckDrawPresenter(this);
        initLayout();
    }

    private void initLayout() {
        loadMask.setStatus(LoadingLayout.Loading);
        sectionList = new ArrayList<>();
        // Uses a fixed title when the route gave none; onShareClick applies the same fallback when
        // it builds the share board.
        mTitle.setText(StringUtils.isEmpty(title) ? "开票有喜" : title);
    }

    @Override
    protected void initListeners() {
        bindListeners();
        // First request, sending "1" as menuSecType where LuckDrawHomeFragment sends "2".
        presenter.loadSections(catalogId, "1");
    }

    private void bindListeners() {
        // The lambda given to loadMask repeats the same request for a retry. Back and share clicks
        // go through the static dispatch methods, so each click is reported to the tracker before
        // it is handled.
        loadMask.setOnReloadListener(view -> loadSections(view));
        back.setOnClickListener(v -> dispatchBackClick(this, v));
        shareBtn.setOnClickListener(v -> dispatchShareClick(this, v));
    }

    /**
     * Every retry issues a fresh request with the same catalogId and type, so a failed load can be
     * repeated any number of times.
     */
    private void loadSections(View view) {
        loadMask.setReloadButtonText("加载中...");
        presenter.loadSections(catalogId, "1");
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The presenter calls this for any error code other than 0 and 2; for example, the model's
     * code 1 for a failed or unparsable response ends up here.
     */
    @Override
    public void showError(String error) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(error);
    }

    /**
     * Reached only when the presenter receives error code 0.
     */
    @Override
    public void showLoadFailed(String error) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setNoNetworkText(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also hands the result to UMShareAPI, because sharing is started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page logging is paired: onResume starts the "luckDrawHome" page and onPause logs the
        // visit.
        ActionLogUtils.getInstance().logPageVisit(this,"luckDrawHome");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this,"luckDrawHome");
    }

    /**
     * Requests storage write permission with request code 1 before sharing. If the permission is
     * granted, a share board opens only when catalogId is non-empty; otherwise a toast asks the
     * user to wait for loading. If it is denied, a dialog leads to the settings.
     */
    private void onShareClick(View view) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        MPermissionUtils.requestPermissions(this, 1, new String[]{permission}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (StringUtils.isNotEmpty(catalogId)) {
                    // Two empty strings sit between the title and the banner id. The last argument
                    // is 17 here, while LuckDrawHomeFragment passes 18.
                    MShareBoard shareBoard = new MShareBoard(LuckDrawActivity.this, catalogId, StringUtils.isEmpty(title) ? "开票有喜" : title, "", "", CommonUtils.getInstance().getBannerId(), 17);
                    shareBoard.showPopupWindow();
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

    @Override
    public void showSections(List<SectionBean> sections) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        mTabLayout.setVisibility(View.VISIBLE);
        sectionList = sections;
        sectionIds = new StringBuilder();
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        // The home title is added before the loop to line up with the lucky-draw page inserted at
        // index 0 after it, so titles and fragments keep the same indexes.
        tabTitles.add("首页");
        for (int i = 0; i < sectionList.size(); i++) {
            fragments.add(NewListFragment.newInstance("" + sectionList.get(i).getSectionId()));
            tabTitles.add(sectionList.get(i).getSectionName());
            // Commas go only between ids, so a single section yields just its own id.
            if (i == 0) {
                sectionIds.append("" + sectionList.get(i).getSectionId());
            } else {
                sectionIds.append("," + sectionList.get(i).getSectionId());
            }
        }
        // Inserted after the loop because the id list is complete only then. This activity passes
        // false and null, where LuckDrawHomeFragment passes true and its HomeActivityInterface.
        fragments.add(0, LuckDrawFragment.newInstance(sectionIds.toString(), catalogId, false, null));
        // A new adapter is made on every call, so a repeated load replaces all pages instead of
        // adding to them.
        pageAdapter = new LuckDrawPageAdapter(getSupportFragmentManager(), fragments);
        pageAdapter.setData(tabTitles);

        mViewPager.setAdapter(pageAdapter);

        //修改tab的间距
        Field mTabStrip = null;
        try {
            // Sets the tab layout's private mTabPadding field by reflection to 15dp converted to
            // pixels, before setViewPager builds the tabs. If the field cannot be found or set,
            // the exception is printed and the default padding stays.
            mTabStrip = mTabLayout.getClass().getDeclaredField("mTabPadding");
            mTabStrip.setAccessible(true);
            mTabStrip.set(mTabLayout, StringUtils.dp2px(this, 15.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        // Index 0 is the lucky-draw page, which the pager shows first.
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);

        pageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDefaultPage() {
        // The tabs are hidden because only one page exists, and that page gets an empty section id
        // list.
        mTabLayout.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add("首页");
        fragments.add(LuckDrawFragment.newInstance("", catalogId, false, null));
        pageAdapter = new LuckDrawPageAdapter(getSupportFragmentManager(), fragments);
        pageAdapter.setData(tabTitles);

        mViewPager.setAdapter(pageAdapter);

        //修改tab的间距
        Field mTabStrip = null;
        try {
            mTabStrip = mTabLayout.getClass().getDeclaredField("mTabPadding");
            mTabStrip.setAccessible(true);
            mTabStrip.set(mTabLayout, StringUtils.dp2px(this, 15.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);

        pageAdapter.notifyDataSetChanged();
    }

    // Reports the click to the tracker before handling it
    static void dispatchBackClick(LuckDrawActivity activity, View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        activity.onBackClick(view);
    }

    /**
     * Same tracker report first, then the permission-gated share flow.
     */
    static void dispatchShareClick(LuckDrawActivity activity, View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        activity.onShareClick(view);
    }
}
