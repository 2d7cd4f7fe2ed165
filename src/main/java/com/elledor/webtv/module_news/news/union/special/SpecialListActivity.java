/*
 * Full-screen list of special topics for one section, opened by the /news/specialList route.
 * ARouter injects the sectionId, title and hasSearch extras. initViews sets up the search button,
 * the SpecialListPresenter and the list adapter, and initListeners binds the listeners and starts
 * the first load. Results come back through the SpecialView methods, which update the loading mask
 * and refill the unionList that the adapter reads. Tapping a row routes to /news/detailSpecial
 * with that item's name, id and logo.
 */
package com.elledor.webtv.module_news.news.union.special;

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
import com.alibaba.android.arouter.launcher.ARouter;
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

@Route(path = "/news/specialList")
public class SpecialListActivity extends BaseActivity implements SpecialListContract.SpecialView {
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.listview)
    ListView listview;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.search_btn)
    TextView searchBtn;
    private SpecialListPresenter presenter;
    /**
     * The adapter was built around this list. showUnionList replaces its contents in place and
     * item clicks index into it by position, so it must stay the same instance the adapter
     * received.
     */
    private List<UnionBean> unionList;
    private RequestOptions requestOptions;

    /**
     * Filled from the intent by the generated Autowired injector. It is also passed on as the
     * search screen's catalogId.
     */
    @Autowired(name = "sectionId")
    String sectionId;
    @Autowired(name = "title")
    String mTitle;
    /**
     * Keeps its current value, false unless already set, when the intent lacks this extra.
     */
    @Autowired(name="hasSearch")
    boolean hasSearch;

    @BindView(R2.id.back_btn)
    ImageView backBtn;

    /**
     * Creates the backing list before the adapter so both hold the same instance, and falls back
     * to a default title when none was passed. It also builds one set of Glide options, using
     * cover_normal_default and GlideRoundTransform(4), which every row reuses.
     */
    private void setupViews() {
        loadMask.setStatus(LoadingLayout.Loading);

        unionList = new ArrayList<>();
        title.setText(StringUtils.isEmpty(mTitle) ? "专题" : mTitle);
        requestOptions = new RequestOptions().placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        listview.setAdapter(new CommonAdapter<UnionBean>(this, R.layout.news_item_union_special, unionList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean unionBean, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                title.setText(unionBean.getName());
                Glide.with(SpecialListActivity.this)
                        .load(unionBean.getLogo())
                        .apply(requestOptions)
                        .into(cover);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_union_special;
    }

    /**
     * Returns null because this screen builds its SpecialListPresenter itself in initViews.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    private void bindListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload re-requests the same section after resetting the mask text; it leaves the
                // current list entries in place.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadSections(sectionId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadSections(sectionId);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes unionList directly. This holds because no header views are
                // added to the list here.
                UnionBean bean = unionList.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getName());
                bundle.putString("id",bean.getId());
                bundle.putString("cover",bean.getLogo());
                RouterManager.navigateToPathWithBundle("/news/detailSpecial", bundle);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                finish();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Search opens /home/search scoped to this section's id, with subCatalog fixed at
                // 0.
                ARouter.getInstance().build("/home/search")
                        .withString("catalogId",sectionId)
                        .withInt("subCatalog",0)
                        .navigation();
            }
        });
    }

    @Override
    protected void initViews() {
            // Visibility is set explicitly in both branches, so the layout's default for the
            // button has no effect.
            if(hasSearch){
                searchBtn.setVisibility(View.VISIBLE);
            }else{
                searchBtn.setVisibility(View.GONE);
            }
        // The presenter must exist before initListeners calls loadSections and before any listener
        // can fire.
        presenter = new SpecialListPresenter(this);
        setupViews();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        bindListeners();
        // This is the first load. Later loads come only from pull-to-refresh or the mask's reload
        // listener.
        presenter.loadSections(sectionId);
    }

    /**
     * Each error state ends the refresh, puts the message on the mask and sets the same retry
     * text. The status differs: 2 here, 3 for showNetworkError and 1 for showNoData. Entries
     * already in unionList are kept.
     */
    @Override
    public void showParseError(String message) {
        refresh.finishRefresh();
        loadMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNetworkError(String message) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");

    }

    @Override
    public void showNoData(String message) {
        refresh.finishRefresh();
        loadMask.setEmptyText(message);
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

    /**
     * Success sets mask status 0 and refills unionList in place rather than replacing the
     * reference, so the adapter and the click handler still read the same list.
     */
    @Override
    public void showUnionList(List<UnionBean> list) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");

        unionList.clear();
        unionList.addAll(list);
        ((CommonAdapter<?>) listview.getAdapter()).notifyDataSetChanged();
    }
}
