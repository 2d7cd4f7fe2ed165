/*
 * Shows a single news column as a refreshable, paged list under a header image. The column id,
 * title and cover arrive as intent extras, and initViews builds the list and asks
 * NewsListPresenter for the first batch. The presenter answers through the NewsListView callbacks:
 * showNews hands each batch to appendNews, and the other callbacks settle the refresh layout and
 * loading mask. appendNews gives each item a display style, advances the paging cursor (page
 * number or last ID, chosen by the column id), and converts the items into GlobalNewsBean rows in
 * newsList. newsList is the adapter's backing list, so the header wrapper is notified after every
 * change.
 */
package com.elledor.webtv.module_news.news.column.detail;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.NewsStyleBean;
import com.elledor.webtv.commonlib.item.ItemAdvCommon;
import com.elledor.webtv.commonlib.item.ItemAdvGroup;
import com.elledor.webtv.commonlib.item.ItemAdvLarge;
import com.elledor.webtv.commonlib.item.ItemCatchNews;
import com.elledor.webtv.commonlib.item.ItemCommonLarge;
import com.elledor.webtv.commonlib.item.ItemCommonLeft;
import com.elledor.webtv.commonlib.item.ItemCommonRight;
import com.elledor.webtv.commonlib.item.ItemCommonThreePics;
import com.elledor.webtv.commonlib.item.ItemGoodLife;
import com.elledor.webtv.commonlib.item.ItemNoPicture;
import com.elledor.webtv.commonlib.item.ItemOtherAdv;
import com.elledor.webtv.commonlib.item.ItemPicture;
import com.elledor.webtv.commonlib.item.ItemSmallVideo;
import com.elledor.webtv.commonlib.item.ItemTitleNews;
import com.elledor.webtv.commonlib.item.ItemTopNews;
import com.elledor.webtv.commonlib.item.ItemTopNoPicture;
import com.elledor.webtv.commonlib.item.ItemUnion;
import com.elledor.webtv.commonlib.item.ItemVideoLarge;
import com.elledor.webtv.commonlib.item.ItemVideoLeft;
import com.elledor.webtv.commonlib.item.ItemVideoRight;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.module_news.news.newslist.NewsListContract;
import com.elledor.webtv.module_news.news.newslist.NewsListPresenter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the "/news/column" route and acts as the view half of the news list contract for
 * one column.
 */
@Route(path = "/news/column")
public class ColumnNewsDetailActivity extends BaseActivity implements NewsListContract.NewsListView {

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    private NewsListPresenter presenter;
    private HeaderAndFooterWrapper<GlobalNewsBean> headerWrapper;
    private MultiItemTypeAdapter<GlobalNewsBean> adapter;
    /**
     * Paging cursor for columns whose id is below 1000000; "0" asks for the first batch, and
     * appendNews replaces it with the last item's ID.
     */
    private String lastId = "0";
    private String columnId;
    /**
     * Page counter for columns whose id is 1000000 or more; starts at 1 and is incremented once
     * per appended batch.
     */
    private int page = 1;

    /**
     * Index into the style bean list for the item being styled; isStylePosition sets it, and
     * appendNews may shift it by one.
     */
    private int stylePosition;//插入样式标注
    /**
     * One-based item positions that take a special style; it stays null when the style list is
     * empty, which isStylePosition treats as no match.
     */
    private int[] stylePositions;//标注其所有样式的位置

    /**
     * Shared with the adapter as its backing list, so any change here needs a notify on
     * headerWrapper to show.
     */
    private List<GlobalNewsBean> newsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_column_detail;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        // The id must be a numeric string, because it is later passed to Integer.parseInt to
        // choose the paging mode.
        columnId = getIntent().getStringExtra("id");
        String titleString = getIntent().getStringExtra("title");
        String cover = getIntent().getStringExtra("cover");
        presenter = new NewsListPresenter(this);
        title.setText(titleString);
        View headerView = LayoutInflater.from(this).inflate(R.layout.news_header_column_detail, null);
        ImageView coverImageView = headerView.findViewById(R.id.cover);
        // The default large cover is shown while loading and also when the cover URL is null or
        // fails.
        Glide.with(this).load(cover).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(coverImageView);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        // Builds stylePositions from the style list; how its indexes map back to style list
        // entries depends on the style mode.
        List<NewsStyleBean> newsStyleList = CommonUtils.getInstance().getStyleBeanList();
        if (CommonUtils.getInstance().isGlobalStyle()) {//true为原有的插入样式
            if (newsStyleList.size() > 0) {
                // In the global mode the first entry is skipped, so stylePositions[k] belongs to
                // style entry k+1. For entries [a, pos 3, pos 0, pos 7] the result is [3, 0, 7]; a
                // zero position stays 0 and can never match.
                stylePositions = new int[newsStyleList.size() - 1];
                for (int i = 1; i < newsStyleList.size(); i++) {
                    if (newsStyleList.get(i).getPosition() != 0) {
                        stylePositions[i - 1] = newsStyleList.get(i).getPosition();
                    }
                }
            }
        } else {//使用的是自制的插入样式
            if (newsStyleList != null && newsStyleList.size() > 0) {
                // In the custom mode the indexes line up one to one, so stylePositions[k] belongs
                // to style entry k.
                stylePositions = new int[newsStyleList.size()];
                for (int i = 0; i < newsStyleList.size(); i++) {
                    stylePositions[i] = newsStyleList.get(i).getPosition();
                }
            }
        }


        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv4)));

        // The adapter reads newsList directly rather than a copy, so appendNews and showNews
        // change what it shows.
        adapter = new MultiItemTypeAdapter<>(this, newsList);


        // For each item, the adapter asks these delegates which one handles it and uses that
        // delegate's layout.
        adapter.addItemViewDelegate(new ItemAdvCommon(this));
        adapter.addItemViewDelegate(new ItemAdvGroup(this));
        adapter.addItemViewDelegate(new ItemAdvLarge(this));
        adapter.addItemViewDelegate(new ItemCatchNews(this));
        adapter.addItemViewDelegate(new ItemCommonLarge(this));
        adapter.addItemViewDelegate(new ItemCommonRight(this));
        adapter.addItemViewDelegate(new ItemCommonLeft(this));
        adapter.addItemViewDelegate(new ItemGoodLife(this));
        adapter.addItemViewDelegate(new ItemNoPicture(this));
        adapter.addItemViewDelegate(new ItemPicture(this));
        adapter.addItemViewDelegate(new ItemTitleNews(this));
        adapter.addItemViewDelegate(new ItemTopNews(this));
        adapter.addItemViewDelegate(new ItemTopNoPicture(this));
        adapter.addItemViewDelegate(new ItemVideoLarge(this));
        adapter.addItemViewDelegate(new ItemVideoLeft(this));
        adapter.addItemViewDelegate(new ItemVideoRight(this));
        adapter.addItemViewDelegate(new ItemSmallVideo(this));
        adapter.addItemViewDelegate(new ItemUnion(this));
        adapter.addItemViewDelegate(new ItemCommonThreePics(this));
        adapter.addItemViewDelegate(new ItemOtherAdv(this));

        // The wrapper puts the cover header at adapter position 0, so every news row is shifted
        // down by one.
        headerWrapper = new HeaderAndFooterWrapper<>(adapter);
        headerWrapper.addHeaderView(headerView);
        recycleView.setAdapter(headerWrapper);
        // Ids of 1000000 and above page by number and the rest by last-seen ID. For example,
        // "1000005" requests page "1", while "42" requests with lastId "0".
        if (Integer.parseInt(columnId) >= 1000000) {
            presenter.loadNewsList(columnId, page + "");
        } else {
            presenter.loadNewsList(columnId, lastId);
        }

    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both cursors are reset so a pull-to-refresh asks for the first batch again in
                // either paging mode.
                page = 1;
                lastId = "0";
                if (Integer.parseInt(columnId) >= 1000000) {
                    presenter.loadNewsList(columnId, page + "");
                } else {
                    presenter.loadNewsList(columnId, lastId);
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more sends the cursor as appendNews last left it: the next page number, or
                // the last item's ID.
                if (Integer.parseInt(columnId) >= 1000000) {
                    presenter.loadNewsList(columnId, page + "");
                } else {
                    presenter.loadNewsList(columnId, lastId);
                }
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // The button text shows loading while the request runs; each result callback sets
                // it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                lastId = "0";
                if (Integer.parseInt(columnId) >= 1000000) {
                    presenter.loadNewsList(columnId, page + "");
                } else {
                    presenter.loadNewsList(columnId, lastId);
                }
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 0 is the header row, so news rows are read from newsList at position -
                // 1.
                if (position != 0) {
                    GlobalNewsBean newsBean = newsList.get(position - 1);
                    ItemSkipUtils.getInstance().skipByTypeWithView(newsBean, ColumnNewsDetailActivity.this, view);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * The back button only closes the screen.
     */
    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showNews(List<NewsBean> newsBean, boolean isLoadMore) {
        // A batch that is not a load-more replaces the list, so newsList is cleared before the new
        // items are appended.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            newsList.clear();
        }
        appendNews(newsBean);
    }

    /**
     * Makes two passes over the batch: the first writes a style onto each NewsBean, and the second
     * maps each one to a GlobalNewsBean. Between them the paging cursor is advanced.
     */
    private void appendNews(List<NewsBean> newsBean) {
        List<GlobalNewsBean> list = new ArrayList<>();

        int commonStyle;
        int videoStyle = 0;
        boolean use_old_newstyle;
        // If any setting fails to parse, the old-style flag and commonStyle fall back to false and
        // 0. videoStyle stays 0 because it is assigned last.
        try {
            use_old_newstyle = CommonUtils.getInstance().isGlobalStyle();//true为使用原有的插入样式
            commonStyle = Integer.parseInt(CommonUtils.getInstance().getGlobalCommon());//默认新闻样式
            videoStyle = Integer.parseInt(CommonUtils.getInstance().getGlobalVideo());//默认视频样式
        } catch (Exception e) {
            use_old_newstyle = false;
            commonStyle = 0;
        }

        // i is the index within this batch, not within the whole list, so the style slots are
        // matched again for every page.
        for (int i = 0; i < newsBean.size(); i++) {
            // In the global mode the matched index is shifted up by one to skip the list's first
            // entry. With stylePositions [3, 0, 7], the item at i = 2 matches index 0, so it uses
            // style entry 1.
            if (isStylePosition(i)) {//如果使用的是原有的插入样式并且找到样式位置进行加一，否则依然使用原来的样式索引
                if (use_old_newstyle) {
                    stylePosition++;
                }
                List<NewsStyleBean> newsStyleBeans = CommonUtils.getInstance().getStyleBeanList();

                // The item takes both its common and video style from the matched style entry;
                // unmatched items take the defaults read above.
                newsBean.get(i).setCommonStyle(newsStyleBeans.get(stylePosition).getCommonStyle());
                newsBean.get(i).setVideoStyle(newsStyleBeans.get(stylePosition).getVideoStyle());
            } else {
                newsBean.get(i).setCommonStyle(commonStyle);
                newsBean.get(i).setVideoStyle(videoStyle);
            }
        }

        // The cursor moves even when the batch is empty. For the last-ID mode, an empty batch
        // makes get(-1) throw, which sets lastId to "-1".
        if (Integer.parseInt(columnId) >= 1000000) {
            page++;
        } else {
            try {
                lastId = newsBean.get(newsBean.size() - 1).getID();
            } catch (Exception e) {
                lastId = "-1";
            }
        }

        for (int i = 0; i < newsBean.size(); i++) {
            GlobalNewsBean globalNewsBean;
            boolean isValid = true;//标注是否为完整的新闻呈现方式
            String img1 = "";
            String img2 = "";
            String img3 = "";
            int style;
            String type;
            NewsBean news = newsBean.get(i);
            // isValid starts from whether the item has a logo; the multi-image branches below
            // override it from the image count.
            isValid = StringUtils.isNotEmpty(news.getLogo());
            switch (news.getType()) {
                case "1"://正常新闻
                    // With flag 1, one or two images fill img1/img2, three or more fill the first
                    // three slots, and none marks the row invalid; the style is 4. Flag 2 uses
                    // style 3 with no image URLs, and any other flag falls back to the item's
                    // common style.
                    if (news.getPluralPicsFlag() != 0) {//是否为多图新闻
                        if (news.getPluralPicsFlag() == 1) {//混合小图
                            if (news.getImagess().size() == 1) {
                                img1 = news.getImagess().get(0).getImageUrlString();
                                isValid = true;
                            } else if (news.getImagess().size() == 2) {
                                img1 = news.getImagess().get(0).getImageUrlString();
                                img2 = news.getImagess().get(1).getImageUrlString();
                                isValid = true;
                            } else if (news.getImagess().size() < 3) {
                                isValid = false;
                            } else {
                                img1 = news.getImagess().get(0).getImageUrlString();
                                img2 = news.getImagess().get(1).getImageUrlString();
                                img3 = news.getImagess().get(2).getImageUrlString();
                                isValid = true;
                            }
                            style = 4;
                        } else if (news.getPluralPicsFlag() == 2) {//三张小图
                            style = 3;
                        } else {
                            style = news.getCommonStyle();
                        }
                    } else {//单图新闻
                        style = news.getCommonStyle();
                    }
                    type = "1";
                    break;
                // Video items are mapped to row type "3" and use the video style assigned in the
                // first pass.
                case "5"://正常视频
                    style = news.getVideoStyle();
                    type = "3";
                    break;
                // Picks images with the same rules as the mixed small-picture case, but always
                // uses style 0.
                case "2"://文本无图
                    if (news.getImagess().size() == 1) {
                        img1 = news.getImagess().get(0).getImageUrlString();
                        isValid = true;
                    } else if (news.getImagess().size() == 2) {
                        img1 = news.getImagess().get(0).getImageUrlString();
                        img2 = news.getImagess().get(1).getImageUrlString();
                        isValid = true;
                    } else if (news.getImagess().size() < 3) {
                        isValid = false;
                    } else {
                        img1 = news.getImagess().get(0).getImageUrlString();
                        img2 = news.getImagess().get(1).getImageUrlString();
                        img3 = news.getImagess().get(2).getImageUrlString();
                        isValid = true;
                    }
                    style = 0;
                    type = "2";
                    break;
                case "3"://文本无图-二楼
                    style = 0;
                    type = "9";
                    break;
                case "101"://美好生活项目
                    style = 0;
                    type = "10";
                    break;
                // The live item's ID is replaced with its room id, so the row and any click on it
                // carry the room id.
                case "8"://直播
                    style = 0;
                    /**
                     * 当广告链接参数为roomid时用
                     */
                    news.setID(news.getRoomId());
                    type = "5";
                    break;
                case "4":
                    style = 0;
                    type = "8";
                    break;
                // Unknown source types get an empty row type and style 0.
                default:
                    style = 0;
                    type = "";
                    break;
            }
            // The hit count must be a numeric string; otherwise Integer.parseInt throws and the
            // whole batch is lost before anything is added.
            globalNewsBean = new GlobalNewsBean(news.getTitle(), news.getID(), news.getRedirectURL(),
                    news.getLogo(), style, news.getPublishDate(),
                    type, Integer.parseInt(news.getHitCount()), news.getSource(),
                    news.getCatalogID(), isValid, img1, img2, img3, news.getLivetype(), news.getCommentCount());
            list.add(globalNewsBean);
        }
        // The wrapper is notified rather than the inner adapter, because the RecyclerView is
        // attached to the wrapper.
        newsList.addAll(list);
        headerWrapper.notifyDataSetChanged();
    }

    @Override
    public void showEmptyMessage(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * The contract's advert and top-article callbacks are left empty because this screen shows
     * neither.
     */
    @Override
    public void showAdv(List<AdvHomeBean> advBeans) {

    }

    @Override
    public void showAdvMessage(String msg) {

    }

    @Override
    public void showTopArticle(int commentCount) {

    }

    @Override
    public void showTopArticleError() {

    }

    /**
     * Only the indicators are stopped, so the rows already loaded stay visible.
     */
    @Override
    public void showNoMore(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * A parse failure covers the list with the error state of the loading mask.
     */
    @Override
    public void showParseError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * A failed refresh shows the mask's no-network state with the given message.
     */
    @Override
    public void showRefreshError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * A failed load-more only shows a toast, so the rows already loaded stay on screen.
     */
    @Override
    public void showLoadError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * The presenter is built in initViews and kept in the presenter field, not returned here.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * 判断该位置是否为样式插入的位置
     */
    private boolean isStylePosition(int position) {
        // Reset first, so a miss leaves stylePosition at 0. The loop returns the first index whose
        // value equals the 1-based position. A null stylePositions is caught and treated as no
        // match.
        stylePosition = 0;
        try {
            for (int i = 0; i < stylePositions.length; i++) {
                if (stylePositions[i] == position + 1) {
                    stylePosition = i;
                    return true;
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }
}
