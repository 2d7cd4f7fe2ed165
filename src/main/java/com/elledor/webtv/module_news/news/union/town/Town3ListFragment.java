/*
 * Fragment version of the two-column town grid. It is built with newInstance(title, sectionId) and
 * loads its data lazily, the first time it becomes visible. initViews creates the
 * TownListPresenter and the adapter, initData attaches the retry, refresh and item-click
 * listeners, and onFirstVisible issues the first presenter.loadList(sectionId). Results come back
 * through the TownListView methods, which update refresh and loadMask and, on success, replace the
 * contents of unionList. Unlike the activity, it has no back button, hides its title bar when no
 * title is given, and logs a scene change before opening a town.
 */
package com.elledor.webtv.module_news.news.union.town;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡镇列表--两列网格
 */
public class Town3ListFragment extends BaseFragment implements TownListContract.TownListView {

    /**
     * Set only through newInstance or setSectionTitle. A null or empty value hides the title bar
     * and skips the immersion bar setup.
     */
    private String sectionTitle;
    /**
     * Defaults to an empty string, so a fragment built without newInstance still passes a non-null
     * id to loadList.
     */
    private String sectionId = "";

    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R2.id.title)
    TextView mTitle;

    private List<UnionBean> unionList;
    private View rootView;

    @Override
    public void initImmersionBar() {
        // Status-bar styling is applied only when a title was provided, which is also the only
        // case in which initView keeps the bar layout visible.
        if (!StringUtils.isEmpty(sectionTitle)) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .init();
        }
    }

    /**
     * Both values are stored in plain fields on this instance and mirrored in fragment arguments.
     */
    public static Town3ListFragment newInstance(String title, String sectionId) {
        Town3ListFragment fragment = new Town3ListFragment();
        fragment.setArguments(new Bundle());
        fragment.setSectionTitle(title);
        fragment.setSectionId(sectionId);
        return fragment;
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onFirstVisible() {
        // This is the only data load. Nothing is requested until the fragment is first shown, and
        // later visibility changes (onVisible, onVisibleStop) do nothing.
        loadData();
    }

    @Override
    protected void initView() {
        presenter = new TownListPresenter(this);
        setupViews();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and the returned root is also kept in rootView.
        rootView = inflater.inflate(R.layout.news_fragment_union_town3, null);
        return rootView;
    }

    /**
     * Unlike the activities, these state methods do not call setReloadButtonText on loadMask. The statuses are 2 for
     * error, 3 for network error, 1 for empty and 0 for content.
     */
    @Override
    public void showError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    protected void initData() {
        // initListeners registers the item-click handler on adapter, so it depends on initViews
        // having run first.
        initListeners();
    }

    @Override
    public void showNetworkError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void showEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sectionTitle = args.getString("sectionTitle");
            sectionId = args.getString("sectionId", sectionId);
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

    @Override
    public void showUnions(List<UnionBean> unionBeans) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // The list the adapter was built over is changed in place, which keeps the adapter in
        // sync; a new list instance would not be seen. An empty result shows an empty grid with
        // status 0.
        unionList.clear();
        unionList.addAll(unionBeans);
        adapter.notifyDataSetChanged();
    }

    private RequestOptions coverOptions;
    private CommonAdapter adapter;
    private TownListPresenter presenter;

    private void setupViews() {
        loadMask.setStatus(LoadingLayout.Loading);// 默认显示加载中状态
        unionList = new ArrayList<>();
        // With no title, the whole bar layout is hidden, matching the check in initImmersionBar.
        if (StringUtils.isEmpty(sectionTitle)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(StringUtils.isEmpty(sectionTitle) ? "乡镇" : sectionTitle);
        }

        // Glide options are reused for every cell, with a corner radius of 4 here versus 2 in
        // Town3ListActivity.
        coverOptions = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4/*圆角大小*/));

        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);

        // Two columns, using the same item layout as Town3ListActivity.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new CommonAdapter<UnionBean>(getContext(), R.layout.news_item_union_town3, unionList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean item, int position) {
                TextView itemTitle = (TextView) holder.getView(R.id.title);
                ImageView itemCover = (ImageView) holder.getView(R.id.cover);
                itemTitle.setText(item.getName());
                Glide.with(Town3ListFragment.this)
                        .load(item.getLogo())
                        .apply(coverOptions)
                        .into(itemCover);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        presenter.loadList(sectionId);
    }

    private void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry and pull-to-refresh both repeat the same loadList call for sectionId.
                presenter.loadList(sectionId);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadList(sectionId);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A scene change from home to townDetail is logged before navigating.
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                Bundle bundle = new Bundle();
                // position maps straight into unionList, since no header items are added to the
                // grid.
                bundle.putString("id", unionList.get(position).getId());
                bundle.putString("title", unionList.get(position).getName());
                bundle.putString("cover", unionList.get(position).getLogo());
                RouterManager.navigateToPathWithBundle("/news/detailTown", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Private, so sectionId can only be set through newInstance.
     */
    private void setSectionId(String sectionId) {
        this.sectionId = sectionId;
        if (getArguments() != null) {
            getArguments().putString("sectionId", sectionId);
        }
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
        if (getArguments() != null) {
            getArguments().putString("sectionTitle", sectionTitle);
        }
    }
}
