/*
 * Shows a two-column grid of news items for one section, with pull-to-refresh, load-more paging
 * and a loading/error mask. On start it asks the presenter to resolve the section id from the
 * intent into an inner code, then loads the first news page for that code. The presenter hands
 * results back through onSectionLoaded, showNews and showError. Paging state lives in innerCode
 * and pageId: pageId "0" asks for the first page, and afterwards it holds the ID of the last item
 * shown. An item click converts the loaded list into GlobalNewsBean entries and passes the tapped
 * one to ItemSkipUtils for navigation.
 */
package com.elledor.module_practice.study.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through ARouter at this path; callers pass the "title" and "id" extras that initViews
 * reads.
 */
@Route(path = "/practice/practice_study_new")
public class PracticeNewStudyActivity extends BaseActivity implements PracticeNewStudyContract.PracticeNewStudyView {

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.title)
    TextView title;
    /**
     * Backing list shared with the adapter; showNews clears it or appends to it in place, so the
     * adapter must keep this same instance.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    /**
     * Rebuilt from newsList on every item click, so its indices line up one-to-one with adapter
     * positions.
     */
    private List<GlobalNewsBean> globalNewsList;
    private CommonAdapter<NewsBean> adapter;
    /**
     * Section id from the intent, used only to look up innerCode.
     */
    private String sectionId;

    /**
     * Paging cursor. For example, a page ending with ID "57" makes the next load-more send ID=57,
     * and the model then reports the result as a load-more.
     */
    private String pageId = "0";
    /**
     * Stays null or empty until onSectionLoaded receives a non-empty code; refresh and reload
     * check it to choose between reloading news and retrying the section lookup.
     */
    private String innerCode;

    private PracticeNewStudyPresenter presenter;

    /**
     * Builds a fresh globalNewsList with one entry per news item, in the same order, choosing a
     * catalog id and content style from the item's type; unknown types get an empty catalog id and
     * style 0.
     */
    private void convertNewsToGlobal(List<NewsBean> newsList) {
        globalNewsList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            String catalogId;
            int contentType;
            NewsBean newsBean = newsList.get(i);
            boolean logoEmpty = StringUtils.isEmpty(newsBean.getLogo());
            // map the news type to the type code and style used by GlobalNewsBean
            switch (newsBean.getType()) {
                case "1":
                    catalogId = "1";
                    // Type 1 takes its style from the multi-picture flag: 0 keeps the common
                    // style, 1 maps to 4, 2 maps to 3, and any other flag falls back to the common
                    // style.
                    if (newsBean.getPluralPicsFlag() == 0) {
                        contentType = newsBean.getCommonStyle();
                    } else if (newsBean.getPluralPicsFlag() == 1) {
                        contentType = 4;
                    } else if (newsBean.getPluralPicsFlag() == 2) {
                        contentType = 3;
                    } else {
                        contentType = newsBean.getCommonStyle();
                    }
                    break;
                case "2":
                    catalogId = "2";
                    contentType = 0;
                    break;
                case "3":
                    catalogId = "9";
                    contentType = 0;
                    break;
                case "4":
                    catalogId = "8";
                    contentType = 0;
                    break;
                case "5":
                    catalogId = "3";
                    contentType = newsBean.getVideoStyle();
                    break;
                case "8":
                    catalogId = "5";
                    // Live items navigate by room id, so the bean's own ID is overwritten; the
                    // change stays on the bean held in newsList.
                    newsBean.setID(newsBean.getRoomId());
                    contentType = 0;
                    break;
                case "101":
                    catalogId = "10";
                    contentType = 0;
                    break;
                default:
                    catalogId = "";
                    contentType = 0;
                    break;
            }

            globalNewsList.add(
                    new GlobalNewsBean(
                            newsBean.getTitle(),
                            newsBean.getID(),
                            newsBean.getRedirectURL(),
                            newsBean.getLogo(),
                            contentType,
                            newsBean.getPublishDate(),
                            catalogId,
                            Integer.parseInt(newsBean.getHitCount()),
                            newsBean.getSource(),
                            newsBean.getCatalogID(),
                            logoEmpty,
                            "",
                            "",
                            "",
                            newsBean.getLivetype(),
                            newsBean.getCommentCount()));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_study_new;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // The mask shows loading until showNews or an error path replaces it.
        loadMask.setStatus(LoadingLayout.Loading);

        // The presenter is built here, and it creates the model, so this must run before any load
        // call, including the one at the end of this method.
        presenter = new PracticeNewStudyPresenter(this);

        String titleText = getIntent().getStringExtra("title");
        sectionId = getIntent().getStringExtra("id");

        title.setText(titleText);

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        // Two columns per row.
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new CommonAdapter<NewsBean>(this, R.layout.practice_item_study_two, newsList) {
            @Override
            protected void convert(ViewHolder holder, final NewsBean newsBean, int position) {
                holder.setText(R.id.title, newsBean.getTitle());

                RoundedImageView imageView = holder.getView(R.id.cover);
                Glide.with(PracticeNewStudyActivity.this)
                        .load(newsBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_normal_default)
                                .placeholder(R.drawable.cover_normal_default))
                        .into(imageView);
            }
        };

        recycleView.setAdapter(adapter);

        // Starts the chain: the section lookup ends in onSectionLoaded, which requests the first
        // news page.
        presenter.loadSection(sectionId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        /**
         * 下拉刷新监听
         */
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With a known inner code, refresh restarts at page "0"; otherwise the section
                // lookup is retried, because the earlier one gave no code.
                if (StringUtils.isNotEmpty(innerCode)) {
                    pageId = "0";
                    presenter.loadNews(innerCode, pageId);
                } else {
                    presenter.loadSection(sectionId);
                }
            }
        });

        /**
         * 上拉加载监听
         */
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Continues from the last shown item's ID, so the model marks the result as a
                // load-more.
                presenter.loadNews(innerCode, pageId);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shown on the mask's button while the retry runs.
                loadMask.setReloadButtonText("加载中...");

                if (StringUtils.isNotEmpty(innerCode)) {
                    pageId = "0";
                    presenter.loadNews(innerCode, pageId);
                } else {
                    presenter.loadSection(sectionId);
                }
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Regenerated on each tap so it reflects the current newsList, including pages
                // appended since the last tap.
                convertNewsToGlobal(newsList);

                // The position indexes globalNewsList directly because it is built in adapter
                // order.
                ItemSkipUtils.getInstance().skipByTypeWithView(globalNewsList.get(position), PracticeNewStudyActivity.this, view);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onSectionLoaded(String innerCode) {
        // Kept for later refresh, reload and load-more calls.
        this.innerCode = innerCode;

        // An empty code means the lookup failed or found no sub-section. The mask then shows a
        // network error if the device is offline, and an empty-content message otherwise.
        if (StringUtils.isNotEmpty(innerCode)) {
            pageId = "0";
            presenter.loadNews(this.innerCode, pageId);
        } else {
            loadMask.setReloadButtonText("点击重试~");
            refresh.finishRefresh();

            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText("暂无任何内容！");
            }
        }
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");

        // A failed load-more only closes the footer and keeps the shown list; a failed first page
        // or refresh replaces the content with the error mask.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();

            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                // Messages from the model for error code 202 or an empty list contain this marker
                // and get the empty-content image; other messages get the content-error image.
                if (msg.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(msg);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(msg);
                }
            }
        }
    }

    /**
     * Switches the mask to the content view and closes whichever refresh or load-more animation is
     * running.
     */
    @Override
    public void showNews(List<NewsBean> newsList, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        // A first page or refresh replaces the list; a load-more appends to it.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            this.newsList.clear();
        }
        // The model calls this only with a non-empty list, so the last element exists; its ID
        // becomes the cursor for the next load-more.
        pageId = newsList.get(newsList.size() - 1).getID();
        this.newsList.addAll(newsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs the visit under the same page key that onResume starts.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceStudy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceStudy");
    }
}
