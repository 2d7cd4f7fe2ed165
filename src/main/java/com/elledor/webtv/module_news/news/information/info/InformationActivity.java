/*
 * Shows the sections of one menu as tabs. On start it asks InformationPresenter to load the
 * sections for the routed id and type, and the presenter calls back one of the show methods. On
 * success each section becomes a page fragment in a ViewPager, and the ViewPager is linked to a
 * SlidingTabLayout. On error, no network or empty, the LoadingLayout mask shows the message, and
 * tapping it reruns the same load. ARouter injects the route extras and BrokeService in onCreate,
 * and initViews must create the presenter and lists before initListeners starts the first load.
 */
package com.elledor.webtv.module_news.news.information.info;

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
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.news.SectionBean;
import com.elledor.webtv.commonlib.service.BrokeService;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.module_news.news.information.info.fragment.InformationFragment;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/info")
public class InformationActivity extends BaseActivity implements InformationContract.InformationView {
    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R2.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R2.id.title)
    TextView title;
    /**
     * Filled by ARouter from the route's "id" extra and passed as menuId to every loadSections
     * call. The type field below is passed the same way as menuType.
     */
    @Autowired(name = "id")
    String id;
    @Autowired(name = "type")
    String type;
    @Autowired(name = "title")
    String mTitle;//标题
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    private InformationPresenter presenter;
    /**
     * Created empty in initData and only appended to in showSections, where it holds one fragment
     * per section in server order.
     */
    private List<Fragment> fragments;
    private List<SectionBean> sections;
    /**
     * Injected by ARouter and used only to build the page for sections whose menu type is 3.
     */
    @Autowired(name = "/broke/service")
    public BrokeService brokeService;

    /**
     * The lists must be created here before any callback arrives, since showSections adds to
     * fragments directly. A missing route title falls back to the default heading.
     */
    private void initData() {
        loadMask.setStatus(LoadingLayout.Loading);
        sections = new ArrayList<>();
        fragments = new ArrayList<>();
        title.setText(mTitle == null ? "资讯" : mTitle);
    }

    /**
     * Retries with the same injected id and type. The answer comes back through the same show
     * callbacks as the first load.
     */
    private void retryLoad(View v) {//重新加载
        loadMask.setReloadButtonText("加载中...");
        presenter.loadSections(id, type);//加载网络数据
    }

    private void exit(View v) {
        finish();
    }

    private void setListeners() {
        loadMask.setOnReloadListener(this::retryLoad);
        backBtn.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            exit(v);
        });
    }


    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * The presenter is built here because setListeners and the first load in initListeners both
     * dereference it.
     */
    @Override
    protected void initViews() {
        presenter = new InformationPresenter(this);
        initData();
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        // Listeners are attached before the request is sent, so a fast error already has a working
        // retry tap on the mask.
        setListeners();
        presenter.loadSections(id, type);//加载网络数据
    }

    /**
     * Reached through dispatchMessage type 1. It shows the message on the mask under its own
     * status, and tapping the mask then runs retryLoad.
     */
    @Override
    public void showError(String msg) {
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNetworkError(String msg) {
        // Reached through dispatchMessage type 0. Like the other two error states, it keeps the
        // mask tappable for retry.
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmpty(String msg) {
        // Reached through dispatchMessage type 2, which InformationModel sends both for server
        // code 202 and for an empty section list.
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showSections(List<SectionBean> sectionList) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        sections = sectionList;
        // Pages are built in the same order as sectionList, so page i matches the section handed
        // to the adapter through setData. For example, a section with id 12 and menuType 1 gives
        // InformationFragment.newInstance("12"), while menuType 3 gives
        // brokeService.getFragment(true, 12).
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getMenuType() == 3) {
                fragments.add(brokeService.getFragment(true, sections.get(i).getSectionId()));
            } else {
                fragments.add(InformationFragment.newInstance("" + sections.get(i).getSectionId()));
            }
        }
        InformationPageAdapter pageAdapter = new InformationPageAdapter(getSupportFragmentManager(), fragments);
        pageAdapter.setData(sections);
        mViewPager.setAdapter(pageAdapter);
        // The tab padding is a private field of SlidingTabLayout, so it is set to 15dp by
        // reflection before setViewPager builds the tabs. If the field lookup or the set throws,
        // the stack trace is printed and the tabs keep their own padding.
        try {
            Field field = mTabLayout.getClass().getDeclaredField("mTabPadding");
            field.setAccessible(true);
            field.set(mTabLayout, StringUtils.dp2px(InformationActivity.this, 15));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabLayout.setViewPager(mViewPager);
        // Tab text colours come from the home theme, so these tabs match the rest of the app.
        mTabLayout.setTextSelectColor(HomeThemeColorUtil.getSelectedColor());
        mTabLayout.setTextUnselectColor(HomeThemeColorUtil.getNormalColor());
        mTabLayout.getTitleView(0).getPaint().setFakeBoldText(true);//设置为默认选择加粗
        pageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Autowired fields stay null until this runs, so id, type, mTitle and brokeService
        // are only valid after it.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_information;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
