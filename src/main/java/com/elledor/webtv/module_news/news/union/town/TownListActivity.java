/*
 * Shows the towns of one section as a single-column ListView of cover and name, opened through
 * /news/townList with the router extras title and sectionId. It follows the same sequence as the
 * grid variant. initViews creates the TownListPresenter and the list adapter, then initListeners
 * wires retry, pull-to-refresh, row clicks and back, and starts presenter.loadList(sectionId).
 * Results arrive through the TownListView methods, which set the loadMask status and text and, on
 * success, refill unionList. A row tap forwards the town's id, name and logo to /news/detailTown.
 */
package com.elledor.webtv.module_news.news.union.town;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡镇列表
 */
@Route(path = "/news/townList")
public class TownListActivity extends BaseActivity implements TownListContract.TownListView {

    /**
     * Router extra "title"; when it is empty, initView uses the "乡镇" fallback.
     */
    @Autowired(name = "title")
    String mTitle;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.listview)
    ListView listview;
    /**
     * Sent unchanged on the first load, every retry and every pull-to-refresh.
     */
    @Autowired(name = "sectionId")
    String sectionId;

    /**
     * Shared with the adapter and the row-click handler. After initView creates it, only its
     * contents change.
     */
    private List<UnionBean> unionList;
    @BindView(R2.id.backBtn)
    ImageView backBtn;

    @Override
    protected void initListeners() {
        setListeners();
        // The first load starts after the listeners are attached, so a retry handler is already
        // registered if it fails.
        presenter.loadList(sectionId);
    }

    /**
     * The error page is status 2, a network error 3 and empty 1. Content is 0 in showUnions, and
     * the initial loading state is 4.
     */
    @Override
    public void showError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNetworkError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showUnions(List<UnionBean> unionBeans) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // The list is refilled in place because the adapter was constructed over this exact list.
        // An empty result shows an empty list with status 0.
        unionList.clear();
        unionList.addAll(unionBeans);
        adapter.notifyDataSetChanged();
    }

    private RequestOptions coverOptions;
    /**
     * Uses the abslistview CommonAdapter, which fits ListView, unlike the RecyclerView adapter in
     * the grid screens.
     */
    private CommonAdapter<UnionBean> adapter;
    private TownListPresenter presenter;

    @Override
    protected void initViews() {
        // The presenter is created before initView and kept in its own field, because
        // createPresenter returns null.
        presenter = new TownListPresenter(this);
        initView();
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);// 默认显示加载中状态
        unionList = new ArrayList<>();
        title.setText(StringUtils.isEmpty(mTitle) ? "乡镇" : mTitle);

        // Built once and applied to every row's cover load, with a corner radius of 4.
        coverOptions = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4/*圆角大小*/));

        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);

        // The adapter field is assigned inside the setAdapter call, so it is set before any
        // listener or showUnions uses it.
        listview.setAdapter(adapter = new CommonAdapter<UnionBean>(this, R.layout.news_item_union_town, unionList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean item, int position) {
                TextView itemTitle = (TextView) holder.getView(R.id.title);
                ImageView itemCover = (ImageView) holder.getView(R.id.cover);
                itemTitle.setText(item.getName());
                Glide.with(TownListActivity.this)
                        .load(item.getLogo())
                        .apply(coverOptions)
                        .into(itemCover);
            }
        });
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    private void setListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.loadList(sectionId);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadList(sectionId);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // i is the row position and indexes unionList directly, since no header views are
                // added to this ListView.
                bundle.putString("id", unionList.get(i).getId());
                bundle.putString("title", unionList.get(i).getName());
                bundle.putString("cover", unionList.get(i).getLogo());
                RouterManager.navigateToPathWithBundle("/news/detailTown", bundle);
            }
        });

        // 返回按钮
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded with the tracking agent before the activity finishes.
                AutoTrackerAgent.onViewClickAgent(v);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_union_town;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }
}
