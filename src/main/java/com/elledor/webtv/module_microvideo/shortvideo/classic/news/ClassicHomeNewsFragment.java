/*
 * Shows a scrolling list of news items for one column id, with pull-to-refresh and load-more, and
 * opens a detail screen chosen by the tapped item's type. initView restores the id and refresh
 * flag from the arguments, builds the presenter, adapter and refresh widgets, and issues the first
 * load. initData wires reload, refresh, load-more and item clicks. Each load passes through the
 * presenter to the model, which answers through showNews or showError. Paging state lives in
 * pageNum and lastId: an id of 1000000 or more pages by number, a smaller one by the ID of the
 * last item received. Refresh and reload reset both values before loading.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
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

public class ClassicHomeNewsFragment extends BaseFragment implements ClassicHomeNewsContract.ClassicHomeNewsView {
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private ClassicHomeNewsPresenter presenter;

    private CommonAdapter<NewsBean> adapter;
    private List<NewsBean> newsList = new ArrayList<>();

    /**
     * Cursor for ids below 1000000. "0" requests the first page; after a load it holds the ID of
     * the last item shown, or "-1" when no cursor can be taken.
     */
    private String lastId = "0";

    private String newsId;
    private boolean refreshEnabled;

    /**
     * Page counter for ids of 1000000 or more. It starts at 1 and showNews advances it after each
     * successful load.
     */
    private int pageNum = 1;

    /**
     * Same as newInstanceWithFlag, but with refresh and load-more turned off.
     */
    public static ClassicHomeNewsFragment newInstance(String id) {
        ClassicHomeNewsFragment fragment = new ClassicHomeNewsFragment();
        fragment.setNewsId(id);
        fragment.setRefreshEnabled(false);
        Bundle args = new Bundle();
        // The id and flag also go into the arguments because fields set directly are lost when the
        // system recreates the fragment; initView reads them back from there.
        args.putString("newsId", fragment.newsId);
        args.putBoolean("refreshEnabled", false);
        fragment.setArguments(args);
        return fragment;
    }

    public static ClassicHomeNewsFragment newInstanceWithFlag(String id,boolean refreshEnabled) {
        ClassicHomeNewsFragment fragment = new ClassicHomeNewsFragment();
        fragment.setNewsId(id);
        fragment.setRefreshEnabled(refreshEnabled);
        Bundle args = new Bundle();
        args.putString("newsId", fragment.newsId);
        args.putBoolean("refreshEnabled", refreshEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        // newsId is null only when the fragment was rebuilt without its setters running. setNewsId
        // turns an empty argument into "0".
        if (newsId == null && args != null && args.containsKey("newsId")) {
            setNewsId(args.getString("newsId"));
            refreshEnabled = args.getBoolean("refreshEnabled");
        }
        presenter = new ClassicHomeNewsPresenter(this);
        // 加载中
        loadMask.setStatus(LoadingLayout.Loading);
        // 刷新头部
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        // 加载底部
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Without the flag both gestures are off, so the list shows only the first load.
        if (refreshEnabled){
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(true);
        }else {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
        }

        // 设置布局管理器
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置适配器
        recycleView.setAdapter(adapter = new CommonAdapter<NewsBean>(getContext(), R.layout.micro_item_classic_home_news, newsList) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean newsBean, int i) {
                viewHolder.setText(R.id.title, newsBean.getTitle());
                // 判断是否有来源渠道
                if (StringUtils.isNotEmpty(newsBean.getCatalogName())) {
                    // Rows are recycled, so the source label is made visible or hidden explicitly
                    // in each case.
                    viewHolder.setVisible(R.id.source, true);
                    viewHolder.setText(R.id.source, newsBean.getCatalogName());
                } else {
                    viewHolder.setVisible(R.id.source, false);
                }
                viewHolder.setText(R.id.summary, newsBean.getSummary());
                RoundedImageView cover = viewHolder.getView(R.id.cover);
                // Glide is bound to the fragment so the request follows its lifecycle; the default
                // cover shows while loading and on failure.
                Glide.with(ClassicHomeNewsFragment.this)
                        .load(newsBean.getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_large_default)
                                .placeholder(R.drawable.cover_large_default))
                        .into(cover);
            }
        });

        // 加载新闻
        if (StringUtils.isNotEmpty(newsId)) {
            // Example: id "1000005" sends pageNum "1" as the second argument, while id "42" sends
            // lastId "0". The model treats both values as a first load.
            if (Integer.parseInt(newsId) >= 1000000) {
                presenter.loadNews(newsId, pageNum + "");
            } else {
                presenter.loadNews(newsId, lastId);
            }
        }
    }

    @Override
    protected void initData() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Reload and refresh reset both cursors, so the model sees a first-page value and
                // showNews replaces the list rather than appending to it.
                pageNum = 1;
                lastId = "0";
                if (Integer.parseInt(newsId) >= 1000000) {
                    presenter.loadNews(newsId, pageNum + "");
                } else {
                    presenter.loadNews(newsId, lastId);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                lastId = "0";
                if (Integer.parseInt(newsId) >= 1000000) {
                    presenter.loadNews(newsId, pageNum + "");
                } else {
                    presenter.loadNews(newsId, lastId);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the current cursor without resetting it, because showNews
                // already advanced it after the previous success.
                if (Integer.parseInt(newsId) >= 1000000) {
                    presenter.loadNews(newsId, pageNum + "");
                } else {
                    presenter.loadNews(newsId, lastId);
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {// item点击监听
                NewsBean newsBean=newsList.get(i);
                String type=newsList.get(i).getType();
                // Types not listed here match no case, so the tap does nothing. The routes use
                // different keys: live passes "newsId" and "liveType", the others pass "id".
                switch (type) {
                    case "1":// 普通新闻
                        Bundle normalBundle = new Bundle();
                        normalBundle.putString("id", newsBean.getID());
                        RouterManager.navigateToPathWithBundle("/news/normal", normalBundle);
                        break;
                    case "2":// 图集新闻
                        Bundle pictureBundle = new Bundle();
                        pictureBundle.putString("id", newsBean.getID());
                        pictureBundle.putString("section", newsBean.getCatalogID());
                        RouterManager.navigateToPathWithBundle("/news/picture", pictureBundle);
                        break;
                    case "3":// 直播新闻
                        Bundle liveBundle = new Bundle();
                        liveBundle.putString("newsId", newsBean.getID());
                        liveBundle.putString("liveType", newsBean.getLivetype());
                        // 跳转
                        RouterManager.navigateToPathWithBundle("/news/live", liveBundle);
                        break;
                    case "4":// 广告详情
                        Bundle advBundle = new Bundle();
                        advBundle.putString("id", newsBean.getID());
                        advBundle.putString("title", newsBean.getTitle());
                        advBundle.putString("url", newsBean.getRedirectURL());
                        RouterManager.navigateToPathWithBundle("/adv/advDetail", advBundle);
                        break;
                    case "5":// 视频新闻
                        Bundle videoBundle = new Bundle();
                        videoBundle.putString("id", newsBean.getID());
                        // 跳转
                        RouterManager.navigateToPathWithBundle("/news/video", videoBundle);
                        break;
                    case "101":
                        Bundle snapBundle = new Bundle();
                        snapBundle.putString("id", newsBean.getID());
                        RouterManager.navigateToPathWithBundle("/news/catch", snapBundle);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    public void onReload() {

    }

    @Override
    public void showNews(List<NewsBean> newsList, boolean isMore) {
        // 加载成功
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // For a first page, the refresh animation is finished and the list emptied before the new
        // items are added. For later pages, the load-more footer is finished and the items are
        // appended.
        if (isMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            this.newsList.clear();
        }

        if (StringUtils.isNotEmpty(newsId)) {
            // Page mode example: a first load of page 1 leaves pageNum at 2, so the next load-more
            // asks for page 2. Cursor mode example: if the last item's ID is "842", the next
            // load-more sends "842".
            if (Integer.parseInt(newsId) >= 1000000) {
                pageNum++;
            } else {
                try {
                    lastId = newsList.get(newsList.size() - 1).getID();
                } catch (Exception e) {
                    // Any failure reading the last item leaves "-1" as the cursor.
                    lastId = "-1";
                }
            }
        } else {
            lastId = "-1";
        }

        // this.newsList is the list the adapter was built with, so clearing or adding to it and
        // then calling notifyDataSetChanged redraws the rows.
        this.newsList.addAll(newsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error, boolean isMore) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more keeps the shown list and only finishes the footer; a toast appears
        // when the network is down.
        if (isMore) {
            refreshLayout.finishLoadMore();
            if (NetUtil.isNetworkAvailable(getContext())) {
            } else {
                showToast("网络异常，请检查您的网络！");
            }
        } else {
            refreshLayout.finishRefresh();
            // 加载失败
            loadMask.setStatus(LoadingLayout.Error);
            if (NetUtil.isNetworkAvailable(getContext())) {
                // The model's empty-result message contains this text, so it selects the
                // empty-content image instead of the error image.
                if (error.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(error);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(error);
                }
            } else {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.micro_fragment_classic_home_news, null);

        return parentView;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    /**
     * A null or empty id is stored as "0", which is below 1000000 and so selects cursor paging.
     */
    public void setNewsId(String newsId) {
        if (StringUtils.isEmpty(newsId)) {
            this.newsId = "0";
        } else {
            this.newsId = newsId;
        }
    }

}
