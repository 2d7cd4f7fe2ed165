/*
 * Shows a two-column grid of town entries for one section, loaded through TownListPresenter, with
 * pull-to-refresh and a LoadingLayout mask that switches between loading, content, empty, error
 * and no-network states. onCreate reads the section id and title from the launching intent, builds
 * the views and listeners, then starts the first load. The initial call, the reload button and
 * pull-down all ask the presenter for the same section. The presenter answers through the four
 * TownListView callbacks, each of which stops the refresh header and sets the mask state. Tapping
 * a cell opens the "detail_town" route with that entry's id, name and logo.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the route name "union_town3", so Router can open this screen by that name.
 */
@Route("union_town3")
public class Town3ListActivity extends BaseActivity implements TownListContract.TownListView {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    private TownListPresenter mPresenter;
    /**
     * Backing list shared with commonAdapter. It is refilled in place and never replaced, because
     * the adapter keeps this same reference.
     */
    private List<UnionBean> mList;
    private CommonAdapter commonAdapter;

    /**
     * Section to load, read from the intent extra "sectionId". It is null when the extra is absent
     * and is passed on unchanged.
     */
    private String sectionId;
    private String mTitle;

    private RequestOptions options;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_town3);
        // From API 23 the status bar is drawn white with the light-status-bar flag, so its icons
        // show dark against it. Older versions keep the theme's bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding has to follow setContentView, since the views are looked up in the content that
        // was just set.
        ButterKnife.bind(this);

        mPresenter = new TownListPresenter(this);
        sectionId = getIntent().getStringExtra("sectionId");
        mTitle = getIntent().getStringExtra("title");

        // initView must run before setListener, because setListener attaches the click listener to
        // commonAdapter, which initView creates.
        initView();
        setListener();

        mPresenter.getDatas(sectionId);
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        // A null or empty title falls back to the fixed text "乡镇" (town).
        title.setText(StringUtils.isEmpty(mTitle) ? "乡镇" : mTitle);
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(2));
        // Only pull-down refresh is used, with no paging. Touches on the grid are disabled while a
        // refresh runs.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setAdapter(commonAdapter = new CommonAdapter<UnionBean>(this,R.layout.item_union_town3,mList) {
            @Override
            protected void convert(ViewHolder viewHolder, UnionBean item, int position) {
                TextView title = (TextView) viewHolder.getView(R.id.title);
                ImageView image = (ImageView) viewHolder.getView(R.id.cover);
                title.setText(item.getName());
                // Each cell loads the logo with the shared options, which show the default cover
                // while loading and on failure.
                Glide.with(Town3ListActivity.this).load(item.getLogo()).apply(options).into(image);
            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button reads "加载中..." (loading) while the request runs; every result
                // callback sets it back to "点击重试~~".
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDatas(sectionId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas(sectionId);
            }
        });

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mList directly, which matches what the adapter shows
                // because both use the same list.
                Router.build("detail_town")
                        .with("id",mList.get(position).getId())
                        .with("title",mList.get(position).getName())
                        .with("cover",mList.get(position).getLogo())
                        .go(Town3ListActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setDatas(List<UnionBean> list) {
        // Ends any running pull-to-refresh first, so the header stops spinning whatever the
        // outcome; every callback below does the same.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mList.clear();
        // list must be non-null, since addAll is called on it. Its items are copied into the
        // adapter's own list.
        mList.addAll(list);
        // A full redraw is needed because the whole content was swapped.
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page time is reported to both StatService and MobclickAgent under "乡镇". onPause closes
        // the same page name, so the two names must stay matched.
        StatService.onResume(this);
        StatService.onPageStart(this, "乡镇");
        MobclickAgent.onPageStart("乡镇");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "乡镇");
        MobclickAgent.onPageEnd("乡镇");
        MobclickAgent.onPause(this);
    }

}
