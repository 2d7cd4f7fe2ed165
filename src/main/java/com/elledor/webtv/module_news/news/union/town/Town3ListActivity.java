/*
 * Shows the towns of one section as a two-column grid of cover image and name, opened through the
 * router path /news/unionTown3 with a title and a sectionId. The base class's initViews builds the
 * TownListPresenter and the adapter over unionList. initListeners then wires retry,
 * pull-to-refresh, item clicks and the back button, and starts the first load. Every load goes
 * through presenter.loadList(sectionId), and the answer comes back through one of the four
 * TownListView methods, which update refresh and loadMask; showUnions also swaps the list content.
 * Tapping a town passes its id, name and logo to /news/detailTown.
 */
package com.elledor.webtv.module_news.news.union.town;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡镇列表--两列网格
 */
@Route(path = "/news/unionTown3")
public class Town3ListActivity extends BaseActivity implements TownListContract.TownListView {

    /**
     * Bound to the router extra "title". When it is empty, initView shows the "乡镇" fallback
     * instead.
     */
    @Autowired(name = "title")
    String mTitle;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Section whose towns are listed. It is passed unchanged to every loadList call, including
     * retries and pull-to-refresh.
     */
    @Autowired(name = "sectionId")
    String sectionId;

    /**
     * Created in initView and handed to the adapter. It must stay the same instance, because both
     * the adapter and the click handler read from it.
     */
    private List<UnionBean> unionList;
    @BindView(R2.id.backBtn)
    ImageView backBtn;

    @Override
    protected void initListeners() {
        // setListeners calls adapter.setOnItemClickListener, so initViews must already have built
        // the adapter. The first load starts only after the retry handler is registered, so a
        // failure can be retried.
        setListeners();
        presenter.loadList(sectionId);
    }

    /**
     * Each state method pairs its message with a loadMask status: 2 here, 3 for a network error, 1
     * for empty, and 0 in showUnions once content arrives. initView starts at 4, the loading
     * state.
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
        // The list is cleared and refilled rather than replaced, so the adapter keeps pointing at
        // the same data. An empty result leaves an empty grid with status 0.
        unionList.clear();
        unionList.addAll(unionBeans);
        adapter.notifyDataSetChanged();
    }

    private RequestOptions coverOptions;
    private CommonAdapter adapter;
    private TownListPresenter presenter;

    @Override
    protected void initViews() {
        // The presenter is created here and kept in its own field, because createPresenter returns
        // null.
        presenter = new TownListPresenter(this);
        initView();
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);// 默认显示加载中状态
        unionList = new ArrayList<>();
        title.setText(StringUtils.isEmpty(mTitle) ? "乡镇" : mTitle);

        // One options object is shared by every cell's Glide request, so binding a cell does not
        // rebuild it. The corner radius is 2 here.
        coverOptions = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(2/*圆角大小*/));

        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);

        // Two columns; each cell uses the news_item_union_town3 layout.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CommonAdapter<UnionBean>(this, R.layout.news_item_union_town3, unionList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean item, int position) {
                TextView itemTitle = (TextView) holder.getView(R.id.title);
                ImageView itemCover = (ImageView) holder.getView(R.id.cover);
                itemTitle.setText(item.getName());
                Glide.with(Town3ListActivity.this)
                        .load(item.getLogo())
                        .apply(coverOptions)
                        .into(itemCover);
            }
        };
        recyclerView.setAdapter(adapter);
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
                // The retry handler repeats the same loadList call for sectionId.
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
                Bundle bundle = new Bundle();
                // position indexes unionList directly. This holds because the adapter was built
                // over this list and no header items are added.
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

        // 返回按钮
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the tracking agent before the activity closes.
                AutoTrackerAgent.onViewClickAgent(v);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_union_town3;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }
}
