/*
 * Shows a tabbed pager of live listings, with one fixed first tab followed by one tab per tag
 * fetched from the server. initView sets the loading state, creates the presenter, applies the
 * optional title bar and back button, and then requests the tags. The presenter's result lands in
 * showTags, which builds the tabs, or in showError, which fills the loading layout's error state.
 * The reload button set up in initData repeats the same request. The title and back-button
 * settings must be given through the factories or setters before initView runs, because only
 * initView reads them.
 */
package com.elledor.webtv.module_live.teletext.nanbu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.live.NanBuLiveTagBean;
import com.elledor.webtv.commonlib.utils.view.NoScrollViewPager;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.elledor.webtv.module_live.teletext.nanbu.fragment.NanBuLiveFragment;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class NanBuLiveListFragment extends BaseFragment implements NanBuLiveListContract.NanBuLiveListView {

    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.backBtn)
    ImageView backBtn;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R2.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewPager)
    NoScrollViewPager viewPager;

    /**
     * Set in initView; the reload listener also calls through it.
     */
    private NanBuLiveListPresenter presenter;

    /**
     * Null or empty hides the whole title bar in initView.
     */
    private String pageTitle;
    /**
     * When false the back button is made INVISIBLE rather than GONE, so it keeps its space in the
     * title bar.
     */
    private boolean showBack;


    /**
     * Variant with no title bar and no back button.
     */
    public static NanBuLiveListFragment newInstance() {
        NanBuLiveListFragment nanBuLiveListFragment = new NanBuLiveListFragment();
        nanBuLiveListFragment.setPageTitle("");
        nanBuLiveListFragment.setShowBack(false);

        return nanBuLiveListFragment;
    }

    public static NanBuLiveListFragment newInstanceWithTitle(String title) {
        NanBuLiveListFragment nanBuLiveListFragment = new NanBuLiveListFragment();
        nanBuLiveListFragment.setPageTitle(title);
        nanBuLiveListFragment.setShowBack(false);

        return nanBuLiveListFragment;
    }

    /**
     * The hosting activity uses this with showBack true, so the back button can close the page.
     */
    public static NanBuLiveListFragment newInstanceWithOptions(String title, boolean showBack) {
        NanBuLiveListFragment nanBuLiveListFragment = new NanBuLiveListFragment();
        nanBuLiveListFragment.setPageTitle(title);
        nanBuLiveListFragment.setShowBack(showBack);

        return nanBuLiveListFragment;
    }

    @Override
    public void showTags(List<NanBuLiveTagBean> tags) {
        // Switch the loading layout to the content, and restore the retry label that the reload
        // listener changed while loading.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // The first tab always passes an empty tag to its child. For example, two server tags give
        // three tabs, and tabs two and three get those tags' ids as text.
        titles.add("全部");
        fragments.add(NanBuLiveFragment.newInstance(""));

        // A null or empty list leaves only the fixed first tab.
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                titles.add(tags.get(i).getTypeName());
                fragments.add(NanBuLiveFragment.newInstance("" + tags.get(i).getId()));
            }
        }

        // The titles and fragments lists are filled in step, so index i of each describes the same
        // tab. Each call to showTags installs a new adapter.
        viewPager.setAdapter(new Adapter(getChildFragmentManager(), fragments, titles));
        // The tab strip is bound after the adapter is set, so it can read the page titles from
        // that adapter.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        // Creating the presenter also creates its model, which reports back through this
        // presenter.
        presenter = new NanBuLiveListPresenter(this);

        if (StringUtils.isNotEmpty(pageTitle)) {
            titleLayout.setVisibility(View.VISIBLE);
            title.setText(pageTitle);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        if (showBack) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.INVISIBLE);
        }

        // The request is sent last, after the views are configured, because its result arrives in
        // showTags or showError and those touch these views.
        presenter.loadTags();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_nanbu_live, null);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // The retry button switches its label to the in-progress text and repeats the tag request;
        // showTags or showError later restore the label.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.loadTags();
            }
        });
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setPageTitle(String title) {
        this.pageTitle = title;
    }

    @OnClick(R2.id.backBtn)
    public void onClick() {
        // Closes only when hosted by NanbuLiveListActivity; in any other activity the click does
        // nothing.
        if (getActivity() instanceof NanbuLiveListActivity) {
            ((NanbuLiveListActivity) getActivity()).closePage();
        }
    }

    @Override
    public void showError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");

        // Lack of network takes priority over the message: the network image and text are shown
        // whatever msg says.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else {
            // Both empty-result messages from the model contain this substring, so they get the
            // empty-content image. Any other failure gets the error image and keeps msg as its
            // text.
            if (msg.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
            }

            loadMask.setErrorText(msg);
        }
    }

    /**
     * Pages are looked up by position in the lists passed to the constructor, so titles must hold
     * an entry for every fragment position.
     */
    static class Adapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private List<String> titles;

        public Adapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
