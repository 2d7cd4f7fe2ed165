/*
 * Shows a paged, pull-to-refresh news list for one catalog and routes a tapped item to the screen
 * for its type. initView wires the refresh layout, picks a grid or list layout from layoutType,
 * builds the adapter over the shared newsList and requests the first page at once. initData then
 * attaches the reload, refresh, load-more and click listeners. The presenter answers through
 * showNews or showError. The page counter shared by every load path advances only on success.
 */
package com.elledor.webtv.module_news.news.nanbu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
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

public class NanBuNewsFragment extends BaseFragment implements NanBuNewsContract.NanBuNewsView {

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    // adapter
    private CommonAdapter<NewsBean> adapter;
    /**
     * Created in initView; every load path below assumes it exists.
     */
    private NanBuNewsPresenter presenter;

    private String catalogId;

    /**
     * Handed to the adapter, and only cleared or extended in place. Item clicks look up their
     * position in this same list.
     */
    private List<NewsBean> newsList = new ArrayList<>();

    /**
     * catalogId and layoutType are set by setter and must be in place before initView reads them.
     */
    public static NanBuNewsFragment newInstance(String catalogId,int layoutType) {
        NanBuNewsFragment nanbuNewsFragment = new NanBuNewsFragment();
        nanbuNewsFragment.setArguments(new Bundle());
        nanbuNewsFragment.setCatalogId(catalogId);
        nanbuNewsFragment.setLayoutType(layoutType);
        return nanbuNewsFragment;
    }

    /**
     * Next page to request, sent as a string. It starts at 1, is reset to 1 by refresh and reload,
     * and is bumped after every successful load. The first load sends "1" and leaves page at 2;
     * load-more then sends "2" and leaves 3.
     */
    private int page = 1;
    // 类型
    private int layoutType;

    @Override
    public void showNews(List<NewsBean> newsList, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // A load-more result is appended. A first-page result replaces the list, so 20 old rows
        // followed by 20 new ones give 20.
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
            this.newsList.clear();
        }
        // Bumped even when the returned list is empty, so the next load-more asks for the page
        // after it.
        page++;
        this.newsList.addAll(newsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            catalogId = getArguments().getString("catalogId", catalogId);
            layoutType = getArguments().getInt("layoutType", layoutType);
        }
        presenter = new NanBuNewsPresenter(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setEnableLoadMore(true);
        loadMask.setStatus(LoadingLayout.Loading);
        // 配置recycleview
        int layout = R.layout.news_item_nanbu_newslist;
        // layoutType 6 gives a two-column grid with news_item_nanbu_newslist. Any other value
        // gives a vertical list with the leader divider and news_item_nanbu_newslist2, so the
        // initial value of layout is always overwritten.
        if (layoutType == 6) {
            recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            layout = R.layout.news_item_nanbu_newslist;
        } else {
            DividerItemDecoration decor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            decor.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.news_item_leader_divider));
            recycleView.addItemDecoration(decor);
            recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
            layout = R.layout.news_item_nanbu_newslist2;
        }
        adapter = new CommonAdapter<NewsBean>(getContext(), layout, newsList) {
            @Override
            protected void convert(ViewHolder holder, NewsBean newsBean, int position) {
                holder.setText(R.id.title, newsBean.getTitle());
                // The column_title view receives the source text and A(..., true) only when the
                // source is non-empty; otherwise it receives A(..., false).
                if (StringUtils.isNotEmpty(newsBean.getSource())) {
                    holder.setVisible(R.id.column_title, true);
                    holder.setText(R.id.column_title, newsBean.getSource());
                } else {
                    holder.setVisible(R.id.column_title, false);
                }
                // The read count shows only when the minimum from getMinPlay is non-zero and the
                // hit count reaches it. With minimum 100, hit count "1520" shows the formatted
                // count plus "阅", while "50" hides it. A non-numeric minimum or hit count throws
                // into the catch, which hides the view.
                try {
                    int num = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
                    if (num == 0) {
                        holder.setVisible(R.id.scan_num, false);
                    } else {
                        if (StringUtils.isEmpty("" + newsBean.getHitCount())) {
                            holder.setVisible(R.id.scan_num, false);
                        } else {
                            if (Integer.parseInt(newsBean.getHitCount()) < num) {
                                holder.setVisible(R.id.scan_num, false);
                            } else {
                                holder.setText(R.id.scan_num, StringUtils.formatCount(newsBean.getHitCount()) + "阅");
                                holder.setVisible(R.id.scan_num, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    holder.setVisible(R.id.scan_num, false);
                }
                // Same rule for comments with the getCommentNum minimum, except that only the
                // minimum is parsed and the comment count is compared as a number. A zero minimum
                // always hides the view.
                try {
                    int s = Integer.parseInt(CommonUtils.getInstance().getCommentNum());
                    if (s == 0) {
                        holder.setVisible(R.id.comment_num, false);
                    } else {
                        if (StringUtils.isEmpty("" + newsBean.getCommentCount())) {
                            holder.setVisible(R.id.comment_num, false);
                        } else {
                            if (newsBean.getCommentCount() < s) {
                                holder.setVisible(R.id.comment_num, false);
                            } else {
                                holder.setText(R.id.comment_num, StringUtils.formatCount(newsBean.getCommentCount() + "") + "评");
                                holder.setVisible(R.id.comment_num, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    holder.setVisible(R.id.comment_num, false);
                }

                RoundedImageView headImage = holder.getView(R.id.cover);
                // Glide is bound to this fragment, and the default large cover is given to both error
                // and placeholder.
                Glide.with(NanBuNewsFragment.this).load(newsBean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_large_default)
                        .placeholder(R.drawable.cover_large_default)).into(headImage);
            }
        };
        recycleView.setAdapter(adapter);


        // The first page loads straight from initView; onFirstVisible stays empty.
        presenter.loadNews(catalogId, page + "");

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.news_fragment_nanbu_news, null);
        return root;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initData() {
        // Retry from the error mask passes the loading text to setReloadButtonText and restarts from page 1.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                presenter.loadNews(catalogId, page + "");
            }
        });
        // Pull-to-refresh restarts from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadNews(catalogId, page + "");
            }
        });
        // Load-more sends the current page unchanged. Because showError never touches page, a
        // failed load-more asks for the same page again next time.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNews(catalogId, page + "");
            }
        });
        // 加入点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                NewsBean content = newsList.get(position);

                // The item's type string picks the route. "1" opens an article by id. "2" opens
                // pictures by id and catalog section. "3" opens live by newsId and liveType. "4"
                // opens web detail with title and redirect URL. "5" opens video by id. "101" opens
                // a topic by id. Any other type ignores the tap.
                switch (newsList.get(position).getType()) {

                    case "1":
                        Bundle articleBundle = new Bundle();
                        articleBundle.putString("id", content.getID());
                        RouterManager.navigateToPathWithBundle("/news/normal", articleBundle);
                        break;
                    case "2":
                        Bundle imageBundle = new Bundle();
                        imageBundle.putString("id", content.getID());
                        imageBundle.putString("section", content.getCatalogID());
                        RouterManager.navigateToPathWithBundle("/news/picture", imageBundle);
                        break;
                    case "3":
                        Bundle videoBundle = new Bundle();
                        videoBundle.putString("newsId", content.getID());
                        videoBundle.putString("liveType", content.getLivetype());
                        RouterManager.navigateToPathWithBundle("/news/live", videoBundle);
                        break;
                    case "4":
                        Bundle adsBundle = new Bundle();
                        adsBundle.putString("id", content.getID());
                        adsBundle.putString("title", content.getTitle());
                        adsBundle.putString("url", content.getRedirectURL());
                        RouterManager.navigateToPathWithBundle("/adv/advDetail", adsBundle);
                        break;
                    case "5":
                        Bundle liveBundle = new Bundle();
                        liveBundle.putString("id", content.getID());
                        RouterManager.navigateToPathWithBundle("/news/video", liveBundle);
                        break;
                    case "101":
                        Bundle topicBundle = new Bundle();
                        topicBundle.putString("id", content.getID());
                        RouterManager.navigateToPathWithBundle("/news/catch", topicBundle);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more keeps the current rows and only shows a toast when there is no
        // network. A failed first page puts the mask into error status 2.
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(getContext())) {
                // 网络异常
                showToast("网络异常，请检查您的网络！");
            }
        } else {
            refreshLayout.finishRefresh();
            // 显示布局中错误的文字
            loadMask.setStatus(LoadingLayout.Error);
            // Without a network the mask gets the network icon and message. Otherwise a message
            // containing "暂无" gets the empty-content icon and any other message the error icon,
            // each keeping msg as its text.
            if (!NetUtil.isNetworkAvailable(getContext())) {
                // 网络异常
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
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

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
        if (getArguments() != null) {
            getArguments().putString("catalogId", catalogId);
        }
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        if (getArguments() != null) {
            getArguments().putInt("layoutType", layoutType);
        }
    }

    /**
     * Overridden with an empty body; reloading goes through the refresh and reload listeners
     * instead.
     */
    public void refresh() {

    }
}
