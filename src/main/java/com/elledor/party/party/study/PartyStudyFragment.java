/*
 * Shows a study page made of a header and one row per configured catalog, with a score from the
 * host at the top. Loading runs in two waves through PartyStudyPresenter. The config reply fills
 * configs, then showBuildConfig asks for each row's catalog details and, for rows of home style 0,
 * a news list, and each reply carries the row index. showCatalog and showNews write each reply
 * into that config, and they end the loading mask and pull-to-refresh only once every row has what
 * it needs. Clicks go through ARouter or RouterManager to the subject, news, search and
 * user-center pages.
 */
package com.elledor.party.party.study;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.party.R;
import com.elledor.party.R2;
import com.elledor.party.party.PartyHomeActivity;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.Catalog;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.PartyBuildConfigBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The view side of the contract: the presenter calls back into showBuildConfig, showCatalog,
 * showNews and showError.
 */
public class PartyStudyFragment extends BaseFragment implements PartyStudyContract.PartyStudyView {
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycler)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R2.id.score)
    TextView score;

    /**
     * Score passed in through newInstance and written to the score view once in initView; setting
     * it later does not update the view.
     */
    private int points;

    private PartyStudyPresenter presenter;

    /**
     * Backing list shared by reference with catalogAdapter, so it is cleared and refilled in place
     * rather than replaced; indexes into it are the positions that catalog and news replies echo
     * back.
     */
    private List<PartyBuildConfigBean> configs = new ArrayList<>();
    private CommonAdapter<PartyBuildConfigBean> catalogAdapter;

    /**
     * Wraps catalogAdapter to put the header view at adapter position 0, so every catalog row sits
     * one position after its index in configs.
     */
    private HeaderAndFooterWrapper<PartyBuildConfigBean> headerWrapper;

    /**
     * Passed on to the user center page when the center button is clicked.
     */
    private String token;

    /**
     * Stores both values in plain fields through the setters rather than in an arguments Bundle.
     */
    public static PartyStudyFragment newInstance(String token, int points) {
        PartyStudyFragment fragment = new PartyStudyFragment();
        fragment.setToken(token);
        fragment.setPoints(points);

        return fragment;
    }

    @Override
    public void showBuildConfig(List<PartyBuildConfigBean> list) {
        // Cleared and refilled in place so that the adapter, which holds this same list, sees the
        // new rows.
        configs.clear();
        configs.addAll(list);

        // Sends one catalog request for each row and one news request for each home style 0 row,
        // keyed by index; for example, three configs with styles 0, 1, 0 send five requests. An
        // empty list sends nothing, so showCatalog and showNews never run and the mask and refresh
        // state stay as they were.
        for (int i = 0; i < configs.size(); i++) {
            presenter.loadCatalog(configs.get(i).getCatalogId() + "", i);
            if (configs.get(i).getHomeStyle() == 0) {
                presenter.loadNews(configs.get(i).getCatalogId() + "", i);
            }
        }
    }

    @SuppressLint("")
    @Override
    protected void initView() {
        // The mask stays on Loading until showCatalog or showNews finds every row complete, or
        // until showError switches it to Error.
        loadMask.setStatus(LoadingLayout.Loading);
        // The presenter builds its own model, so it must exist before loadBuildConfig runs at the
        // end of this method.
        presenter = new PartyStudyPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // Only pull-to-refresh is used; the list is loaded in one piece, with no paging.
        refresh.setEnableLoadMore(false);
        score.setText(points + "");

        // Inflated without a parent and added below as the first item of headerWrapper.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.party_header_study, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration;
        itemDecoration = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.party_study_item_divider)));
        recyclerView.addItemDecoration(itemDecoration);

        // Binds rows straight from configs; the cover and the all button read getInfo().getLogo(),
        // so a row relies on its catalog info having been set.
        catalogAdapter = new CommonAdapter<PartyBuildConfigBean>(getContext(), R.layout.party_item_study, configs) {
            @Override
            protected void convert(ViewHolder holder, final PartyBuildConfigBean config, int position) {
                holder.setText(R.id.title, config.getCatalogName());

                ImageView imageView = holder.getView(R.id.cover);

                Glide.with(PartyStudyFragment.this)
                        .load(config.getInfo().getLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default))
                        .into(imageView);

                // The all button opens the same subject pages as a row click. For home style 0,
                // though, it passes the first news item's logo when the news list is not empty,
                // and the catalog logo otherwise.
                holder.setOnClickListener(R.id.all_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        if (config.getHomeStyle() == 0) {
                            ARouter.getInstance()
                                    .build("/party/party_subject_single")
                                    .withString("InnerCode", config.getCatalogId() + "")
                                    .withString("title", config.getCatalogName())
                                    .withString("logo",  config.getNewsList().isEmpty() ? config.getInfo().getLogo() : config.getNewsList().get(0).getLogo())
                                    .navigation();
                        } else {
                            ARouter.getInstance()
                                    .build("/party/party_subject")
                                    .withInt("style", config.getChildStyle())
                                    .withString("title", config.getCatalogName())
                                    .withString("logo", config.getInfo().getLogo())
                                    .withInt("catalogId", config.getCatalogId())
                                    .navigation();
                        }
                    }
                });

                // Home style 0 rows show their news in a nested recycler; other rows hide it.
                if (config.getHomeStyle() == 0) {
                    holder.setVisible(R.id.news_recycler, true);

                    RecyclerView newsRecycler = (RecyclerView) holder.getView(R.id.news_recycler);
                    newsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    DividerItemDecoration newsItemDecoration;
                    newsItemDecoration = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL);
                    newsItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.party_study_item_divider)));
                    newsRecycler.addItemDecoration(newsItemDecoration);

                    // Items come from config.getNewsList(), which showNews trims to at most two
                    // entries.
                    CommonAdapter<NewsBean> newsAdapter = new CommonAdapter<NewsBean>(getContext(), R.layout.party_item_study_item, config.getNewsList()) {
                        @Override
                        protected void convert(ViewHolder holder, NewsBean item, int position) {
                            holder.setText(R.id.title, item.getTitle());

                            if (StringUtils.isNotEmpty(item.getSource())) {
                                holder.setVisible(R.id.origin, true);
                                holder.setText(R.id.origin, item.getSource());
                            } else {
                                holder.setVisible(R.id.origin, false);
                            }

                            try {
                                // The view count shows only when the site minimum from CommonUtils
                                // is non-zero and the item's count reaches it. With a minimum of
                                // 100, a count of 250 is shown formatted and a count of 50 is
                                // hidden.
                                int hitLimit = Integer.parseInt(CommonUtils.getInstance().getMinPlay());

                                if (hitLimit == 0) {
                                    holder.setVisible(R.id.scan_num,  false);
                                } else {
                                    if (StringUtils.isEmpty(item.getHitCount() + "")) {
                                        holder.setVisible(R.id.scan_num,  false);
                                    } else {
                                        if (Integer.parseInt(item.getHitCount()) >= hitLimit) {
                                            holder.setText(R.id.scan_num,  StringUtils.formatCount(item.getHitCount()) + "");
                                            holder.setVisible(R.id.scan_num,  true);
                                        } else {
                                            holder.setVisible(R.id.scan_num,  false);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                // A minimum or count that does not parse as an integer throws and
                                // lands here, so the count is hidden rather than failing the bind.
                                holder.setVisible(R.id.scan_num,  false);
                            }
                        }
                    };

                    newsRecycler.setAdapter(newsAdapter);
                    newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // The nested adapter has no header, so position indexes the news list
                            // directly.
                            NewsBean bean = config.getNewsList().get(position);
                            // The news type string picks the detail route, and types not listed
                            // here do nothing. Each opened item records an action log entry:
                            // watchAudio for types 3 and 5, dangShiStudy for the rest.
                            switch (bean.getType()) {
                                case "1": {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("", bean.getID());
                                    RouterManager.navigateToPathWithBundle("/news/normal", bundle);
                                    ActionLogUtils.getInstance().logAction("dangShiStudy");
                                    break;
                                }
                                case "2": {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("", bean.getID());
                                    // The picture page also receives the item's catalog id under
                                    // section.
                                    bundle.putString("section", bean.getCatalogID());
                                    RouterManager.navigateToPathWithBundle("/news/picture", bundle);
                                    ActionLogUtils.getInstance().logAction("dangShiStudy");
                                    break;
                                }
                                case "3": {
                                    Bundle bundle = new Bundle();
                                    // The live page takes its id under newsId along with the live
                                    // type, unlike the other routes.
                                    bundle.putString("newsId", bean.getID());
                                    bundle.putString("liveType", bean.getLivetype());
                                    RouterManager.navigateToPathWithBundle("/news/live", bundle);
                                    ActionLogUtils.getInstance().logAction("watchAudio");
                                    break;
                                }
                                case "4": {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("", bean.getID());
                                    // Type 4 also passes the title and the redirect URL to the
                                    // target page.
                                    bundle.putString("title", bean.getTitle());
                                    bundle.putString("url",  bean.getRedirectURL());
                                    RouterManager.navigateToPathWithBundle("", bundle);
                                    ActionLogUtils.getInstance().logAction("dangShiStudy");
                                    break;
                                }
                                case "5": {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("", bean.getID());
                                    RouterManager.navigateToPathWithBundle("/news/video", bundle);
                                    ActionLogUtils.getInstance().logAction("watchAudio");
                                    break;
                                }
                                case "101": {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("", bean.getID());
                                    RouterManager.navigateToPathWithBundle("/news/catch", bundle);
                                    ActionLogUtils.getInstance().logAction("dangShiStudy");
                                    break;
                                }
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                } else {
                    holder.setVisible(R.id.news_recycler, false);
                }
            }
        };

        // The wrapper, not catalogAdapter, is attached to the recycler, so changes must be
        // notified on headerWrapper.
        headerWrapper = new HeaderAndFooterWrapper<>(catalogAdapter);
        headerWrapper.addHeaderView(header);
        recyclerView.setAdapter(headerWrapper);

        // Starts the first load; results arrive later through the view callbacks.
        presenter.loadBuildConfig();
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.party_fragment_study, null);
    }

    /**
     * Called when the config, a catalog or a news request fails. One failed row puts the whole
     * page into the error state and stops the refresh animation.
     */
    @Override
    public void showError(String msg) {
        loadMask.setReloadButtonText("");
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        refresh.finishRefresh();
    }

    @Override
    protected void initData() {
        // Retrying from the error mask restarts from the config request, which then re-sends every
        // catalog and news request.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                presenter.loadBuildConfig();
            }
        });
        // A pull-to-refresh reloads everything the same way; finishRefresh is called only on error
        // or once every row is complete.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadBuildConfig();
            }
        });

        // Needs catalogAdapter from initView, so initView must already have run. For example, a
        // click at wrapper position 1 maps to configs index 0.
        catalogAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // the header view takes the first position
                PartyBuildConfigBean bean = configs.get(position - 1);

                // Unlike the all button, this single-subject route always passes the catalog logo.
                if (bean.getHomeStyle() == 0) {
                    ARouter.getInstance()
                            .build("/party/party_subject_single")
                            .withString("InnerCode", bean.getCatalogId() + "")
                            .withString("title", bean.getCatalogName())
                            .withString("logo",  bean.getInfo().getLogo())
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/party/party_subject")
                            .withInt("style", bean.getChildStyle())
                            .withString("title", bean.getCatalogName())
                            .withString("logo", bean.getInfo().getLogo())
                            .withInt("catalogId", bean.getCatalogId())
                            .navigation();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .titleBar(R.id.title_layout)
                .init();
    }

    @Override
    public void showNews(List<NewsBean> newsBeanList, int position) {
        // Keeps only the first two items in a new list. For a reply of five items only indexes 0
        // and 1 are kept, and an empty reply gives an empty list, which still counts as loaded
        // below.
        List<NewsBean> newsBeans = new ArrayList<>();

        for (int i = 0; i < Math.min(newsBeanList.size(), 2); i++) {
            newsBeans.add(newsBeanList.get(i));
        }

        // position is the configs index that showBuildConfig sent with this request.
        configs.get(position).setNewsList(newsBeans);

        // 判断所有条目是否加载完毕了
        boolean loaded = true;
        // A row is complete once its catalog info is set and, for home style 0, its news list is
        // set. The page is redrawn only when every row is complete, so it draws once, after the
        // last reply of either kind.
        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).getHomeStyle() == 0 && configs.get(i).getNewsList() == null) {
                loaded = false;
            }
            if (configs.get(i).getInfo() == null) {
                loaded = false;
            }
        }
        if (loaded) {
            loadMask.setReloadButtonText("");
            loadMask.setStatus(LoadingLayout.Success);
            refresh.finishRefresh();

            // Notifies through the wrapper so the header offset is kept.
            headerWrapper.notifyDataSetChanged();
        }
    }

    /**
     * Only initView reads this, so it has to be set before the view is created for the score to
     * show.
     */
    public void setPoints(int points) {
        this.points = points;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * One handler for the four header and title buttons bound here.
     */
    @OnClick({R2.id.search_bar, R2.id.center, R2.id.back_btn, R2.id.score_rule})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        if (view.getId() == R.id.center) {
            ARouter.getInstance()
                    .build("/party/party_user_center")
                    .withString("token", token)
                    .navigation();
        } else if (view.getId() == R.id.score_rule) {
            // The score rules open in a centered dialog 80% of the screen width, closed by its
            // close_btn.
            new OtherDialog.Builder(getContext())
                    .setContentView(R.layout.party_dialog_score_rule)
                    .setGravity(Gravity.CENTER)
                    .setWidthPercent(0.8f)
                    .setCloseButton(R.id.close_btn)
                    .show();
        } else if (view.getId() == R.id.search_bar) {
            RouterManager.navigateToPath("/home/search");
        } else if (view.getId() == R.id.back_btn) {
            // Back acts only when the host is PartyHomeActivity; in any other host the click does
            // nothing beyond the tracking call.
            if (getActivity() instanceof PartyHomeActivity) {
                ((PartyHomeActivity) getActivity()).exitActivity();
            }
        }
    }

    @Override
    public void showCatalog(Catalog catalog, int position) {
        // Stores the catalog in the row at the index sent by showBuildConfig, then runs the same
        // completeness check as showNews.
        configs.get(position).setInfo(catalog);
        // 判断所有条目是否加载完毕了
        boolean loaded = true;
        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i).getHomeStyle() == 0 && configs.get(i).getNewsList() == null) {
                loaded = false;
            }
            if (configs.get(i).getInfo() == null) {
                loaded = false;
            }
        }

        if (loaded) {
            loadMask.setReloadButtonText("");
            loadMask.setStatus(LoadingLayout.Success);
            refresh.finishRefresh();

            headerWrapper.notifyDataSetChanged();
        }
    }

    /**
     * The visibility callbacks need no work here, since loading starts from initView.
     */
    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }
}
