/*
 * Shows the same section-tab screen as a fragment inside a home host. It requests sections with
 * type "2" and passes its HomeActivityInterface on to every lucky-draw page it creates. catalogId,
 * title and the interface are set through newInstance's setters rather than route parameters. The
 * pager's pages use the child fragment manager because they are nested in this fragment. Unlike
 * the activity it wires no back button, and its immersion setup is given the luckTitle layout.
 */
package com.elledor.webtv.module_news.luckydraw;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.SectionBean;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;
import com.elledor.webtv.module_news.luckydraw.fragment.LuckDrawFragment;
import com.elledor.webtv.module_news.news.newslist.NewListFragment;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LuckDrawHomeFragment extends BaseFragment implements LuckDrawContract.LuckDrawView {
    private String catalogId;
    private String title;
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
    private List<SectionBean> sectionList;
    private List<String> tabTitles;
    private LuckDrawPageAdapter pageAdapter;
    private List<Fragment> fragments;
    private StringBuilder sectionIds;
    @BindView(R2.id.shareBtn)
    ImageView shareBtn;
    /**
     * Passed unchanged to every LuckDrawFragment this fragment creates, both in showSections and
     * in showDefaultPage.
     */
    HomeActivityInterface homeInterface;
    @BindView(R2.id.luckTitle)
    RelativeLayout luck_title;
    private View rootView;

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores title, catalogId and homeInterface as plain fields; title and catalogId also go into
     * the arguments, which initView reads when a recreated fragment has lost the fields. All three
     * must be set before initData sends the request and before any share click.
     */
    public static LuckDrawHomeFragment newInstance(String catalogId, String title, HomeActivityInterface homeInterface) {
        LuckDrawHomeFragment luckDrawHomeFragment = new LuckDrawHomeFragment();
        Bundle args = new Bundle();
        args.putString("catalogId", catalogId);
        args.putString("title", title);
        luckDrawHomeFragment.setArguments(args);
        luckDrawHomeFragment.setTitle(title);
        luckDrawHomeFragment.setCatalogId(catalogId);
        luckDrawHomeFragment.setHomeInterface(homeInterface);
        return luckDrawHomeFragment;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setHomeInterface(HomeActivityInterface homeInterface) {
        this.homeInterface = homeInterface;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            if (catalogId == null) {
                catalogId = args.getString("catalogId");
            }
            if (title == null) {
                title = args.getString("title");
            }
        }
        // initView builds the presenter, and initData later uses it to load the sections.
        presenter = new LuckDrawPresenter(this);
        initViews();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment_home_luck_draw, null);
        return rootView;
    }

    @Override
    protected void initData() {
        bindListeners();
        // Sends "2" as menuSecType, unlike the activity's "1".
        presenter.loadSections(catalogId, "2");
    }

    private void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        sectionList = new ArrayList<>();
        // Uses the same fixed fallback title as the share board when no title was given.
        mTitle.setText(StringUtils.isEmpty(title) ? "开票有喜" : title);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    private void bindListeners() {
        // Only the retry and share actions are wired here. The share click goes through the
        // tracker dispatch.
        loadMask.setOnReloadListener(view -> loadSections(view));
        shareBtn.setOnClickListener(v -> dispatchShareClick(this, v));
    }

    private void loadSections(View view) {
        loadMask.setReloadButtonText("加载中...");
        // Each retry repeats the request with the same catalogId and type "2".
        presenter.loadSections(catalogId, "2");
    }

    /**
     * Reached for any error code other than 0 and 2, such as the model's code 1.
     */
    @Override
    public void showError(String error) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setErrorText(error);
    }

    @Override
    public void showLoadFailed(String error) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setNoNetworkText(error);
    }

    @Override
    public void initImmersionBar() {
        // Runs the base immersion setup first, then applies it again for this fragment using the
        // luckTitle layout.
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(luck_title).init();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        tabTitles.add("首页");
        for (int i = 0; i < sectionList.size(); i++) {
            fragments.add(NewListFragment.newInstance("" + sectionList.get(i).getSectionId()));
            tabTitles.add(sectionList.get(i).getSectionName());
            if (i == 0) {
                sectionIds.append("" + sectionList.get(i).getSectionId());
            } else {
                sectionIds.append("," + sectionList.get(i).getSectionId());
            }
        }
        // Inserted at index 0 once the id list is complete. It receives true and homeInterface,
        // where the activity passes false and null.
        fragments.add(0, LuckDrawFragment.newInstance(sectionIds.toString(), catalogId, true, homeInterface));
        // The child fragment manager is used because these pages live inside this fragment, not
        // directly in the activity.
        pageAdapter = new LuckDrawPageAdapter(getChildFragmentManager(), fragments);
        pageAdapter.setData(tabTitles);

        mViewPager.setAdapter(pageAdapter);

        //修改tab的间距
        Field mTabStrip = null;
        try {
            // Reflection sets the 15dp padding before setViewPager builds the tabs. Any failure is
            // printed and leaves the default padding in place.
            mTabStrip = mTabLayout.getClass().getDeclaredField("mTabPadding");
            mTabStrip.setAccessible(true);
            mTabStrip.set(mTabLayout, StringUtils.dp2px(getContext(), 15.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        // Index 0 is the lucky-draw page, which is shown first.
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);

        pageAdapter.notifyDataSetChanged();


    }

    @Override
    public void showDefaultPage() {
        mTabLayout.setVisibility(View.GONE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        tabTitles.add("首页");
        fragments.add(LuckDrawFragment.newInstance("", catalogId, true, homeInterface));
        // A fresh adapter replaces any pages left from an earlier successful load.
        pageAdapter = new LuckDrawPageAdapter(getChildFragmentManager(), fragments);
        pageAdapter.setData(tabTitles);

        mViewPager.setAdapter(pageAdapter);

        //修改tab的间距
        Field mTabStrip = null;
        try {
            mTabStrip = mTabLayout.getClass().getDeclaredField("mTabPadding");
            mTabStrip.setAccessible(true);
            mTabStrip.set(mTabLayout, StringUtils.dp2px(getContext(), 15.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getNormalColor());
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);

        pageAdapter.notifyDataSetChanged();
    }

    private void onShareClick(View view) {
        // The permission request and the share board both use the host activity. The last
        // MShareBoard argument is 18 here instead of the activity's 17.
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        MPermissionUtils.requestPermissions(getActivity(), 1, new String[]{permission}, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // An empty catalogId, meaning newInstance was given none, leads to the toast
                // instead of a share.
                if (StringUtils.isNotEmpty(catalogId)) {
                    MShareBoard shareBoard = new MShareBoard(getActivity(), catalogId, StringUtils.isEmpty(title) ? "开票有喜" : title, "", "", CommonUtils.getInstance().getBannerId(), 18);
                    shareBoard.showPopupWindow();
                } else {
                    Toasty.normal(getContext(), "请加载完成后再分享！").show();
                }
            }

            @Override
            public void onPermissionDenied() {
                MPermissionUtils.showTipsDialog(getActivity());
            }
        });
    }

    // Reports the click to the tracker before handling it
    static void dispatchShareClick(LuckDrawHomeFragment fragment, View view) {
        // Same tracker-first dispatch as the activity's share click.
        AutoTrackerAgent.onViewClickAgent(view);
        fragment.onShareClick(view);
    }
}
