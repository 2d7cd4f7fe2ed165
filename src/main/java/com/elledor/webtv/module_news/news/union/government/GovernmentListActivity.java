/*
 * Shows a grid of government service entries for one section, opened through the "/news/gov" route
 * with sectionId and title injected by ARouter. Setup builds a GovernmentListPresenter, which in
 * turn builds a GovernmentListModel; the model's HTTP callback comes back through the presenter
 * into showData, showError, showNetworkError or showEmpty. initListeners relies on the presenter
 * and dataList created in initViews, so initViews has to run first. Retry, pull-to-refresh and the
 * first load all fetch the whole list again for the same sectionId, and tapping a cell routes to
 * "/news/detailGov".
 */
package com.elledor.webtv.module_news.news.union.government;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/gov")
public class GovernmentListActivity extends BaseActivity implements GovernmentListContract.GovernmentListView {
    /**
     * The adapter is given this exact list instance, so results are copied into it in place.
     * Assigning a new list here would leave the grid reading the old one.
     */
    private List<UnionBean> dataList;
    /**
     * Built once in setupViews with cover_normal_default, Priority.HIGH and a
     * GlideRoundTransform(4), then reused by every cell's image load.
     */
    private RequestOptions options;
    /**
     * Passed unchanged to every loadList call: the first load, retry and refresh.
     */
    @Autowired(name = "sectionId")
    String sectionId;
    /**
     * When null or empty, setupViews shows "政务" as the heading instead.
     */
    @Autowired(name = "title")
    String mTitle;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.gridview)
    GridView gridview;

    private GovernmentListPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The presenter reaches this only with a non-null, non-empty list. clear before addAll makes
     * each refresh replace the earlier rows rather than append to them.
     */
    @Override
    public void showData(List<UnionBean> dataBeans) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        dataList.clear();
        dataList.addAll(dataBeans);
        ((CommonAdapter<?>) gridview.getAdapter()).notifyDataSetChanged();
    }


    /**
     * The four result methods share one order: refresh.finishRefresh() first, then the message and status on
     * loadMask, then the "点击重试~~" text. This one is reached through dispatchError state 1.
     */
    @Override
    public void showError(String errorMsg) {
        refresh.finishRefresh();
        loadMask.setErrorText(errorMsg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Reached through dispatchError state 0.
     */
    @Override
    public void showNetworkError(String errorMsg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(errorMsg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Reached through dispatchError state 2, which the model sends for HTTP code 202 or for a null
     * or empty list.
     */
    @Override
    public void showEmpty(String errorMsg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(errorMsg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        // Must exist before initListeners, which starts the first load through it.
        presenter = new GovernmentListPresenter(this);
        setupViews();
    }


    @Override
    protected void initListeners() {
        bindListeners();
        // The first request goes out only after the listeners are bound, so a retry tap or refresh
        // during that load is already handled.
        presenter.loadList(sectionId);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_union_gov;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void setupViews() {
        // Status 4 is set before any result arrives. Each result method later sets 0, 1, 2 or 3.
        loadMask.setStatus(LoadingLayout.Loading);
        dataList = new ArrayList<>();
        title.setText(StringUtils.isEmpty(mTitle) ? "政务" : mTitle);
        options =
                new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)
                        .priority(Priority.HIGH).optionalTransform(new GlideRoundTransform(4));
        // 下拉刷新
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        gridview.setColumnWidth(4);
        // convert fills one cell: the name goes into R.id.title and the logo URL is loaded into
        // R.id.cover with the shared options. Rows come from dataList in order.
        gridview.setAdapter(new CommonAdapter<UnionBean>(this, R.layout.news_item_union_gov, dataList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean dataBean, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(dataBean.getName());
                Glide.with(GovernmentListActivity.this).load(dataBean.getLogo()).apply(options).into(cover);
            }
        });
    }

    // 绑定控件事件
    private void bindListeners() {
        // 重试
        loadMask.setOnReloadListener((v) -> retryLoad(v));
        // 刷新
        refresh.setOnRefreshListener((r) -> refreshList(r));
        // 服务列表的点击事件
        gridview.setOnItemClickListener((parent, view, position, id) -> openDetail(parent, view, position, id));
        // The lambda goes through the static onBackClick so the view is passed to
        // AutoTrackerAgent.onViewClickAgent before closePage finishes the activity.
        backBtn.setOnClickListener((v) -> onBackClick(this, v));
    }

    /**
     * Puts "加载中..." on loadMask. Every result method sets the text back to "点击重试~~".
     */
    private void retryLoad(View v) {
        loadMask.setReloadButtonText("加载中...");
        presenter.loadList(sectionId);
    }

    /**
     * r is not used. The layout is handled by refresh.finishRefresh() in whichever result method runs.
     */
    private void refreshList(RefreshLayout r) {
        presenter.loadList(sectionId);
    }

    /**
     * position indexes dataList directly, which holds because the adapter renders exactly that
     * list. Tapping the third cell gives position 2, so dataList.get(2)'s id, name and logo are
     * sent as "id", "title" and "cover".
     */
    private void openDetail(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundleTemp = new Bundle();
        bundleTemp.putString("id", dataList.get(position).getId());
        bundleTemp.putString("title", dataList.get(position).getName());
        bundleTemp.putString("cover", dataList.get(position).getLogo());
        RouterManager.navigateToPathWithBundle("/news/detailGov", bundleTemp);
    }

    private void closePage(View view) {
        finish();
    }

    static void onBackClick(GovernmentListActivity target, View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        target.closePage(v);
    }
}
