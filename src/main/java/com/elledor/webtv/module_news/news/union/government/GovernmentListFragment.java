/*
 * Shows the same government grid as GovernmentListActivity, but as a fragment created through
 * newInstance(title, sectionId) instead of route injection. The request waits until onFirstVisible
 * rather than starting during setup, and retry and pull-to-refresh repeat it. An empty title hides
 * the heading bar and skips the immersion bar call in initImmersionBar. Results arrive through the shared
 * presenter and model, and taps log an action event before routing to "/news/detailGov".
 */
package com.elledor.webtv.module_news.news.union.government;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务 列表类
 */
public class GovernmentListFragment extends BaseFragment implements GovernmentListContract.GovernmentListView {
    private View rootView;
    @BindView(R2.id.barlayout)
    RelativeLayout barlayout;
    /**
     * This field and sectionId are set only by newInstance. The empty constructor leaves both
     * null, which hides the bar and sends null to loadList.
     */
    private String title;
    private String sectionId;
    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.gridview)
    GridView gridview;
    /**
     * The adapter holds this same instance, so showData must mutate it rather than reassign it.
     */
    private List<UnionBean> dataList;
    private RequestOptions options;

    private GovernmentListPresenter presenter;

    /**
     * Private, so from outside the class the section can only be set through newInstance.
     */
    private void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Public and argument-free, as Android requires to instantiate fragments.
     */
    public GovernmentListFragment() {

    }

    /**
     * Both setters run before the fragment is attached, so initViews and onFirstVisible already
     * see the values.
     */
    public static GovernmentListFragment newInstance(String title, String sectionId) {
        GovernmentListFragment fragment = new GovernmentListFragment();
        fragment.setTitle(title);
        fragment.setSectionId(sectionId);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            sectionId = args.getString("sectionId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        presenter = new GovernmentListPresenter(this);
        initViews();
    }

    private void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        dataList = new ArrayList<>();
        // A missing title hides the whole barlayout instead of showing a default heading.
        if (StringUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(StringUtils.isEmpty(title) ? "政务" : title);
        }
        options =
                new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)
                        .priority(Priority.HIGH).optionalTransform(new GlideRoundTransform(4));
        // 下拉刷新
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);
        gridview.setColumnWidth(4);
        // Binds cells the same way as the activity, using getContext() and the fragment-scoped
        // Glide call.
        gridview.setAdapter(new CommonAdapter<UnionBean>(getContext(), R.layout.news_item_union_gov, dataList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean dataBean, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(dataBean.getName());
                Glide.with(GovernmentListFragment.this).load(dataBean.getLogo()).apply(options).into(cover);
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, and the view is returned for the base class to attach.
        rootView = inflater.inflate(R.layout.news_fragment_union_gov, null);
        return rootView;
    }

    @Override
    protected void onFirstVisible() {
        // Loading is deferred to the first time the fragment becomes visible, not done at view
        // creation.
        loadData();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * 数据处理、监听事件等初始化操作
     */
    @Override
    protected void initData() {
        // Only binds listeners; the first request is left to onFirstVisible.
        bindListeners();
    }

    @Override
    public void showData(List<UnionBean> dataBeans) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        dataList.clear();
        dataList.addAll(dataBeans);
        ((BaseAdapter) gridview.getAdapter()).notifyDataSetChanged();
    }


    @Override
    public void showError(String errorMsg) {
        refresh.finishRefresh();
        loadMask.setErrorText(errorMsg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showNetworkError(String errorMsg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(errorMsg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void showEmpty(String errorMsg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(errorMsg);
        loadMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void initImmersionBar() {
        // Runs only when the bar is shown, matching the title check in initViews.
        if (!StringUtils.isEmpty(title)) {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white)
                    .init();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadData() {
        presenter.loadList(sectionId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    // 绑定控件事件
    private void bindListeners() {
        // 重试
        loadMask.setOnReloadListener((v) -> retryLoad(v));
        // 刷新
        refresh.setOnRefreshListener((r) -> refreshList(r));
        // 服务列表的点击事件
        gridview.setOnItemClickListener((parent, view, position, id) -> openDetail(parent, view, position, id));
    }

    /**
     * Reloads without changing the loadMask text, unlike the activity's retry.
     */
    private void retryLoad(View v) {
        presenter.loadList(sectionId);
    }

    private void refreshList(RefreshLayout r) {
        presenter.loadList(sectionId);
    }

    /**
     * Logs "flowScene", "home", "govDetail" before routing. position indexes dataList directly:
     * the cell at position 2 sends dataList.get(2)'s id, name and logo.
     */
    private void openDetail(AdapterView<?> parent, View view, int position, long id) {
        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "govDetail");
        Bundle bundleTemp = new Bundle();
        bundleTemp.putString("id", dataList.get(position).getId());
        bundleTemp.putString("title", dataList.get(position).getName());
        bundleTemp.putString("cover", dataList.get(position).getLogo());
        RouterManager.navigateToPathWithBundle("/news/detailGov", bundleTemp);
    }
}
