/*
 * Shows a paged, pull-to-refresh news list for one category and opens a detail route on tap.
 * initData sets up the RecyclerView with a multi-type adapter over items and asks the presenter
 * for page 1. Refresh, retry and load-more listeners adjust page and request again. Results return
 * through showNews, which converts NewsBean entries into GlobalNewsBean rows and appends or
 * replaces items. showError rolls back the page counter and reports the failure. categoryId must
 * be set, normally by newInstance, before the view is initialised, since every request reads it.
 */
package com.elledor.webtv.module_news.news.jlnews.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.NewsStyleBean;
import com.elledor.webtv.commonlib.item.ItemActivity;
import com.elledor.webtv.commonlib.item.ItemAdvCommon;
import com.elledor.webtv.commonlib.item.ItemAdvGroup;
import com.elledor.webtv.commonlib.item.ItemAdvLarge;
import com.elledor.webtv.commonlib.item.ItemCatchNews;
import com.elledor.webtv.commonlib.item.ItemCirclePicture;
import com.elledor.webtv.commonlib.item.ItemCircleText;
import com.elledor.webtv.commonlib.item.ItemCircleTopic;
import com.elledor.webtv.commonlib.item.ItemCircleVideo;
import com.elledor.webtv.commonlib.item.ItemCommonLarge;
import com.elledor.webtv.commonlib.item.ItemCommonLeft;
import com.elledor.webtv.commonlib.item.ItemCommonRight;
import com.elledor.webtv.commonlib.item.ItemCommonThreePics;
import com.elledor.webtv.commonlib.item.ItemGoodLife;
import com.elledor.webtv.commonlib.item.ItemNoPicture;
import com.elledor.webtv.commonlib.item.ItemOtherAdv;
import com.elledor.webtv.commonlib.item.ItemPicture;
import com.elledor.webtv.commonlib.item.ItemScoop;
import com.elledor.webtv.commonlib.item.ItemScoopTopic;
import com.elledor.webtv.commonlib.item.ItemSmallVideo;
import com.elledor.webtv.commonlib.item.ItemTeleText;
import com.elledor.webtv.commonlib.item.ItemTitleNews;
import com.elledor.webtv.commonlib.item.ItemTopNews;
import com.elledor.webtv.commonlib.item.ItemTopNoPicture;
import com.elledor.webtv.commonlib.item.ItemUnion;
import com.elledor.webtv.commonlib.item.ItemVideoLarge;
import com.elledor.webtv.commonlib.item.ItemVideoLeft;
import com.elledor.webtv.commonlib.item.ItemVideoRight;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class JLNewsListFragment extends BaseFragment implements JLNewsListContract.JLNewsListView {

    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MultiItemTypeAdapter<GlobalNewsBean> adapter;

    /**
     * 1-based page to request. Refresh and retry reset it to 1, and load-more increments it.
     * showError decrements it again when that load fails.
     */
    private int page = 1;
    private int categoryId;
    /**
     * Backing list shared with the adapter. It is changed in place and never reassigned, so the
     * adapter always sees the current rows.
     */
    private List<GlobalNewsBean> items = new ArrayList<>();
    /**
     * Rows built by the latest convertNews call. A new list is created for every response and then
     * copied into items.
     */
    private List<GlobalNewsBean> newsList;
    private boolean hasLogo;
    private JLNewsListPresenter presenter;
    /**
     * Values findStyleIndex compares with 1-based positions in a response. The index of a match
     * selects an entry of the shared news style list.
     */
    private int styleIds[];
    /**
     * Index into the news style list. findStyleIndex sets it, and convertNews may advance it by
     * one.
     */
    private int styleIndex;
    private View rootView;
    @Override
    protected void initView() {
        presenter = new JLNewsListPresenter(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getInt("categoryId", categoryId);
        }
        rootView = inflater.inflate(R.layout.news_fragment_jlnews_list, null);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("categoryId", categoryId);
    }

    @Override
    protected void initData() {
        initViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    public void refresh() {

    }

    /**
     * Makes two passes over the response: the first gives each NewsBean a common and a video
     * style, the second builds one GlobalNewsBean row per item. Defaults come from CommonUtils. If
     * reading or parsing them throws, sort mode is off and commonStyle drops to 0, while
     * videoStyle keeps whatever was parsed before the failure.
     */
    private void convertNews(List<NewsBean> newsBeans) {
        newsList = new ArrayList<>();

        int commonStyle = 0;
        int videoStyle = 0;
        boolean isShowBySort = false;

        try {
            isShowBySort = CommonUtils.getInstance().isGlobalStyle();
            String tempCommonStyle = CommonUtils.getInstance().getGlobalCommon();
            commonStyle = Integer.parseInt(tempCommonStyle);
            String tempVideoStyle = CommonUtils.getInstance().getGlobalVideo();
            videoStyle = Integer.parseInt(tempVideoStyle);
        } catch (Exception e) {
            isShowBySort = false;
            commonStyle = 0;
        }

        for (int i = 0; i < newsBeans.size(); i++) {

            // A position-specific style wins over the defaults. Example: with styleIds {3, 5},
            // item i = 4 looks up 5 and matches index 1. With sort mode on, styleIndex becomes 2,
            // so the third entry of getNewsStyles supplies both styles.
            if (findStyleIndex(i)) {
                if (isShowBySort) {
                    styleIndex++;
                }
                List<NewsStyleBean> newsStyleBeans = CommonUtils.getInstance().getStyleBeanList();
                newsBeans.get(i).setCommonStyle(newsStyleBeans.get(styleIndex).getCommonStyle());
                newsBeans.get(i).setVideoStyle(newsStyleBeans.get(styleIndex).getVideoStyle());
            } else {
                newsBeans.get(i).setCommonStyle(commonStyle);
                newsBeans.get(i).setVideoStyle(videoStyle);
            }
        }

        for (int j = 0; j < newsBeans.size(); j++) {
            NewsBean newsBean = newsBeans.get(j);
            String title = newsBean.getTitle();
            String newsId = newsBean.getID();
            String logo = newsBean.getLogo();
            // hasLogo is a field but is recomputed for each item, so after the loop it reflects
            // only the last one.
            hasLogo = StringUtils.isNotEmpty(logo);
            String hitCount = newsBean.getHitCount();
            String source = newsBean.getSource();

            String type = newsBean.getType();

            int style = 0;
            String columnType = "";

            // Maps the server type to a column type and picks the matching style. Video news uses
            // its video style with "3", out news gets "8" with style 0, and common news uses its
            // common style with "1". Any other type keeps column type "" and style 0.
            switch (type) {
                case "JLVideoNews":
                    columnType = "3";
                    style = newsBean.getVideoStyle();
                    break;
                case "JLOutNews":
                    columnType = "8";
                    break;
                case "JLCommonNews":
                    columnType = "1";
                    style = newsBean.getCommonStyle();
                    break;

            }

            int commentCount = newsBean.getCommentCount();
            // hitCount should be a numeric string. Anything else is counted as 0.
            newsList.add(new GlobalNewsBean(title, newsId, logo, style, columnType, parseHitCount(hitCount), source, hasLogo, commentCount));
        }
    }

    /**
     * Sets the mask to loading, configures the header, the footer and a divided vertical list,
     * registers every item delegate, and attaches the adapter. Only then does it request page 1,
     * so the adapter exists before any response arrives.
     */
    private void initRecyclerView() {
        loadMask.setStatus(LoadingLayout.Loading);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv3)));
        adapter = new MultiItemTypeAdapter<>(getContext(), items);
        adapter.addItemViewDelegate(new ItemAdvCommon(getContext()));
        adapter.addItemViewDelegate(new ItemAdvGroup(getContext()));
        adapter.addItemViewDelegate(new ItemAdvLarge(getContext()));
        adapter.addItemViewDelegate(new ItemCatchNews(getContext()));
        adapter.addItemViewDelegate(new ItemCommonLarge(getContext()));
        adapter.addItemViewDelegate(new ItemCommonRight(getContext()));
        adapter.addItemViewDelegate(new ItemCommonLeft(getContext()));
        adapter.addItemViewDelegate(new ItemGoodLife(getContext()));
        adapter.addItemViewDelegate(new ItemNoPicture(getContext()));
        adapter.addItemViewDelegate(new ItemPicture(getContext()));
        adapter.addItemViewDelegate(new ItemTitleNews(getContext()));
        adapter.addItemViewDelegate(new ItemTopNews(getContext()));
        adapter.addItemViewDelegate(new ItemTopNoPicture(getContext()));
        adapter.addItemViewDelegate(new ItemVideoLarge(getContext()));
        adapter.addItemViewDelegate(new ItemVideoLeft(getContext()));
        adapter.addItemViewDelegate(new ItemVideoRight(getContext()));
        adapter.addItemViewDelegate(new ItemSmallVideo(getContext()));
        adapter.addItemViewDelegate(new ItemUnion(getContext()));
        adapter.addItemViewDelegate(new ItemTeleText(getContext()));
        adapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));
        adapter.addItemViewDelegate(new ItemCircleVideo(getContext()));
        adapter.addItemViewDelegate(new ItemCirclePicture(getContext()));
        adapter.addItemViewDelegate(new ItemCircleText());
        adapter.addItemViewDelegate(new ItemCircleTopic(getContext()));
        adapter.addItemViewDelegate(new ItemScoop());
        adapter.addItemViewDelegate(new ItemScoopTopic());
        adapter.addItemViewDelegate(new ItemActivity(getContext()));
        adapter.addItemViewDelegate(new ItemOtherAdv(getActivity()));

        recycleView.setAdapter(adapter);
        // The page travels as a string. The model compares it with "1" to tell a first load from
        // load-more.
        presenter.loadNews(categoryId, page + "");
    }

    /**
     * Returns true when some styleIds entry equals tempCategoryID + 1, leaving styleIndex at that
     * entry's index. A miss, or any exception during the scan, returns false with styleIndex at 0.
     */
    private boolean findStyleIndex(int tempCategoryID) {
        try {
            styleIndex = 0;
            for (int i = 0; i < styleIds.length; i++) {
                if (styleIds[i] == (tempCategoryID + 1)) {
                    styleIndex = i;
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    private int parseHitCount(String hitCount) {
        try {
            return Integer.parseInt(hitCount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Retry restarts from page 1, so its response replaces the list instead of appending to it.
     */
    private void onRetryClick(View view) {
        loadMask.setReloadButtonText("加载中...");
        page = 1;
        presenter.loadNews(categoryId, page + "");
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        presenter.loadNews(categoryId, page + "");
    }

    /**
     * initRecyclerView creates the adapter that initListeners attaches the click listener to, so
     * this order is required.
     */
    private void initViews() {
        initRecyclerView();
        initListeners();
    }

    /**
     * categoryId is set on the instance through setCategoryId, not through fragment arguments.
     */
    public static JLNewsListFragment newInstance(int categoryId) {
        JLNewsListFragment newsListFragment = new JLNewsListFragment();
        newsListFragment.setCategoryId(categoryId);
        return newsListFragment;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    private void initListeners() {
        loadMask.setOnReloadListener(view -> onRetryClick(view));
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            onRefresh(refreshlayout);
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The increment happens before the request, and a failure is undone in showError.
                // Example: after page 2 loads, load-more asks for 3; if that fails, page returns
                // to 2 and the next load-more asks for 3 again.
                page++;
                presenter.loadNews(categoryId, page + "");
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // position indexes items, the same list the adapter shows. The news id goes under
                // "id" to the detail route.
                bundle.putString("id", items.get(position).getNewsId());
                RouterManager.navigateToPathWithBundle("/news/jlNews",bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


    }

    @Override
    public void showNews(List<NewsBean> newsBeans, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        convertNews(newsBeans);

        if (isLoadMore) {
            refreshLayout.finishLoadMore();
            items.addAll(newsList);
        } else {
            items.clear();
            items.addAll(newsList);
            refreshLayout.finishRefresh();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int type, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");

        if (isLoadMore) {
            page--;
            refreshLayout.finishLoadMore();
            if (type == 1) {
                showToastWithDuration("获取失败，请稍后再试！", 4);
            }

        } else {
            refreshLayout.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setErrorText("暂无内容或获取列表失败！");
        }
    }
}
