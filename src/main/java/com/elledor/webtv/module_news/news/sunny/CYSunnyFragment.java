/*
 * Loads the sections of one menu and shows each section as a tab page. initView sets the mask to
 * Loading and asks a new CYSunnyPresenter for sections with menuType "-1", and the answer arrives
 * at showSections or showError. showSections maps each section's menu type to a page fragment,
 * then binds the pages to the ViewPager and tab strip. The reload listener set in initData repeats
 * the same request. menuId has to be set through newInstance before the view is created.
 */
package com.elledor.webtv.module_news.news.sunny;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.news.SectionBean;
import com.elledor.webtv.commonlib.service.BrokeService;
import com.elledor.webtv.module_news.news.information.program.ProgramFragment;
import com.elledor.webtv.module_news.news.newslist.NewListFragment;
import com.elledor.webtv.module_news.news.union.government.GovernmentListFragment;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class CYSunnyFragment extends BaseFragment implements CYSunnyContract.CYSunnyView {
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;
    /**
     * Sent with every section request. Set by setMenuId, which newInstance calls, or read back from
     * the arguments in initView.
     */
    private String menuId;
    private CYSunnyPresenter presenter;
    /**
     * Filled by the ARouter injector with the service at "/broke/service", and used only to build
     * pages for menu type 3.
     */
    @Autowired(name = "/broke/service")
    public BrokeService brokeService;

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    public void onPageVisible() {

    }

    public static CYSunnyFragment newInstance(String menuId) {
        CYSunnyFragment fragment = new CYSunnyFragment();
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        fragment.setArguments(args);
        fragment.setMenuId(menuId);
        return fragment;
    }
    @Override
    protected void initView() {
        if (menuId == null && getArguments() != null) {
            menuId = getArguments().getString("menuId");
        }
        // The mask stays in Loading until showSections or showError sets another status.
        loadMask.setStatus(LoadingLayout.Loading);
        // Each initView run creates a new presenter, and through it a new model, with this
        // fragment as the view.
        presenter = new CYSunnyPresenter(this);
        // 加载栏目
        presenter.loadSections(menuId, "-1");
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from news_fragment_sunny are not
        // applied.
        View layout = inflater.inflate(R.layout.news_fragment_sunny, null);
        return layout;
    }

    @Override
    public void showError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        // Connectivity is checked first, so with no network the network image and message are
        // always shown, whatever msg says. Otherwise a msg containing "暂无", as the model sends for
        // code 202 or an empty list, gets the empty-content image, and any other text gets the
        // error-content image.
        if(!NetUtil.isNetworkAvailable(getContext())) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if(msg.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(msg);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(msg);
        }
    }

    @Override
    protected void initData() {
        // Retrying sends the same menuId and "-1" again, and the result returns through
        // showSections or showError as before.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.loadSections(menuId, "-1");
            }
        });
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public void showSections(List<SectionBean> sectionList) {
        // 显示栏目
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        // Titles and pages are built side by side in section order, and the adapter reads both by
        // position.
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();

        for (int i = 0; i < sectionList.size(); i++) {
            titleList.add(sectionList.get(i).getSectionName());
            // Menu type 1 gives a news list, 3 a page from brokeService, 4 a government list and 5
            // a program list. Any other type adds no page and no title.
            switch (sectionList.get(i).getMenuType()) {
                case 1:
                    // 新闻列表
                    fragmentList.add(NewListFragment.newInstance(sectionList.get(i).getSectionId() + ""));
                    break;
                case 3:
                    // 爆料页面
                    fragmentList.add(brokeService.getFragment(true, sectionList.get(i).getSectionId()));
                    break;
                case 4:
                    // 问政列表
                    fragmentList.add(GovernmentListFragment.newInstance("", sectionList.get(i).getSectionId() + ""));
                    break;
                case 5:
                    // 节目列表
                    fragmentList.add(ProgramFragment.newInstanceWithHasNew(sectionList.get(i).getSectionId() + "", "1", true));
                    break;
                default:
                    titleList.remove(titleList.size() - 1);
                    break;
            }
        }

        // 给ViewPager设置适配器
        viewPager.setAdapter(new Adapter(getChildFragmentManager(), fragmentList, titleList));

        // 将TabLayout与ViewPager绑定在一起
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Serves fixed lists: getItem(position) returns the fragment at that index, getCount follows the
     * fragment list, and getPageTitle reads the title list at the same index.
     */
    class Adapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        Adapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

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
            return titles.get(position);
        }
    }
}
