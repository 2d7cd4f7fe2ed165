/*
 * Builds a home tab with pull-to-refresh: a header view (top-news banner, a paged one-row
 * navigation grid with dot indicators, an advertisement banner) sits above a feed of rows of many
 * types. The fragment is the view side of HomeListContract. The presenter created in onCreateView
 * fetches config, advertisement data and a page of "gather" items, and calls back setBanner,
 * setNavigation, setAdvBanner, setGatherNews and the show* methods. Loading is lazy and happens
 * once: it waits until the view exists and the fragment is visible, and cached Hawk entries are
 * rendered first. Paging state (page, lastNewsId, lastType) goes with each request; setGatherNews
 * turns each batch into GlobalNewsBean rows and copies them into mDataList, the list behind the
 * adapter.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2.main;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.ad4.quad.base.QuadNativeAd;
import cn.com.ad4.quad.biyi.QUAD;
import cn.com.ad4.quad.listener.QuadNativeAdLoadListener;
import cn.com.ad4.quad.loader.QuadNativeAdLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.orhanobut.hawk.Hawk;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvCommon;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvGroup;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCatchNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCirclePicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleText;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleTopic;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonRight;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonThreePics;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemGoodLife;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemOtherAdv;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemScoop;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemScoopTopic;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSmallVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTeleText;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTitleNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemUnion;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GatherBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.gridviewpager.GridViewPager;
import com.ixnevex.cloud.webtv.yunshang.view.gridviewpager.GridViewPagerDataAdapter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
    首页Fragment
 */

public class HomeListFragment extends Fragment implements HomeListContract.HomeListView {

    /**
     * The adapter set on this list is the header wrapper, so adapter position 0 is the header view
     * and data row n sits at adapter position n + 1. The scroll and click handlers below both rely
     * on this offset of one.
     */
    @BindView(R.id.listview)
    RecyclerView listview;
    /**
     * Every result callback (setAdvBanner, setGatherNews, showError, showMessage, showEmpty)
     * finishes both refresh and load-more, so the spinner stops whichever gesture started the
     * request.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Inflated on the first onCreateView and kept; later calls return the same view, so binding,
     * adapter setup and the cache rendering run once per fragment instance.
     */
    private View view;
    /**
     * isCreated, isVisible and isloaded together gate lazyLoad. isloaded turns true on the first
     * real load and is never cleared here, so later visibility changes do not reload.
     */
    private boolean isCreated = false;
    private boolean isVisible = false;
    private boolean isloaded = false;
    private HomeListContract.HomeListViewPresenter presenter;
    /**
     * One-based page number sent to the presenter. Load-more increments it before requesting,
     * showMessage steps it back after a failure, and refresh and reload set it to 1.
     */
    private int page = 1;
    /**
     * Cursor taken from the last item of the latest batch and sent with the page number. Refresh,
     * reload and initCache reset it to 0 and "0".
     */
    private int lastNewsId = 0;
    private String lastType = "0";
    /**
     * Glide options for top-banner images, created in initview. BannerImageHolderView reads them,
     * so initview must run before any setBanner call.
     */
    private RequestOptions options;
    private SimpleBannerView mBanner;
    private LinearLayout mPointLayout;
    private GridViewPager mNavigation;
    private SimpleBannerView mAdvBanner;
    private View headView;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Backing list shared with the MultiItemTypeAdapter. It is only changed in place
     * (clear/addAll) and then the wrapper is notified, so the adapter keeps the same list object.
     */
    private List<GlobalNewsBean> mDataList;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    /**
     * Lists kept for click handlers. Each click maps a banner or grid position back to the item at
     * the same index.
     */
    private List<HomeBean.TopNews> bannerList;
    private List<AdvertiseBean> advList;
    private List<HomeBean.SecMenus> navigationList;
    /**
     * Rows of the batch being converted. A new list is made on every setGatherNews call, and the
     * ad callbacks read this field when they copy rows into mDataList.
     */
    private List<GlobalNewsBean> indexList;
    /**
     * Scratch flag reused while converting each gather item. Each branch sets it before building
     * its GlobalNewsBean.
     */
    private boolean hasPicture;
    /**
     * One dot per navigation page, built in setNavigation and recoloured by setIndicator.
     */
    private ImageView imgs[];
    /**
     * Each navigation page is one row of five cells. A cell's list index is position + currentPage
     * * COLUMNS_NUM.
     */
    private static final int COLUMNS_NUM = 5;
    private static final int ROWS_NUM = 1;
    private LinearLayoutManager mLayoutManager;
    /**
     * True only while initCache replays the cached gather batch. setGatherNews checks it so cached
     * rows never trigger a native-ad request.
     */
    private boolean isCache;

    /**
     * This hint can arrive before or after onCreateView. lazyLoad also checks isCreated, so the
     * first request waits until both have happened, whichever comes last.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoad();
        }
    }

    /**
     * The order matters. The views are bound before initview uses them, the presenter exists
     * before any listener can call it, and the adapter and header are ready before initCache
     * renders cached data. lazyLoad runs last, once isCreated is true.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with no parent; the returned view is stored in the field and reused.
            view = inflater.inflate(R.layout.fragment_home_tab, null);
            ButterKnife.bind(this, view);
            presenter = new HomeListPresenterImpl(this);
            initview();
            isCreated = true;
            initCache();
            lazyLoad();
        }
        return view;
    }

    /**
     * Renders whatever the Hawk cache holds under "home", "gather" and "homeAdv", using the same
     * view callbacks as network results. This gives the screen content before the first request
     * returns.
     */
    private void initCache() {
        if (Hawk.contains("home")) {
            HomeBean homeBean = Hawk.get("home");
            List<HomeBean.TopNews> topNews = homeBean.getTopNews();
            List<HomeBean.SecMenus> secMenus = homeBean.getSecMenus();
            // A null or empty cached top-news list hides the banner, and the same rule applies to
            // the navigation menus below.
            if (topNews == null || topNews.size() == 0) {
                setBanner(false, null);
            } else {
                setBanner(true, topNews);
            }
            if (secMenus == null || secMenus.size() == 0) {
                setNavigation(false, null);
            } else {
                setNavigation(true, secMenus);
            }
        }

        if (Hawk.contains("gather")) {
            // The flag is raised only around this call, so setGatherNews skips the native-ad path
            // for cached rows. The flag is lowered straight after.
            isCache = true;
            JsonGather jsonGather = Hawk.get("gather");
            // isLoadMore is false, so the cached rows replace mDataList instead of being appended.
            setGatherNews(jsonGather.getData(), false);
            isCache = false;
        }

        if (Hawk.contains("homeAdv")) {
            JsonHomeAdv jsonHomeAdv = Hawk.get("homeAdv");
            setAdvBanner(true, jsonHomeAdv.getData());
        }
        // setGatherNews has just set the cursor from the cached batch's last item. Resetting it
        // here makes the first network request start from page 1 with a zero cursor, not continue
        // after cached data.
        page = 1;
        lastNewsId = 0;
        lastType = "0";
    }

    /**
     * Prepares the header, list, adapter and listeners. The loading mask starts at status 4;
     * setGatherNews and showEmpty later set 0, and showError sets 2.
     */
    private void initview() {
        loadingMask.setStatus(4);
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default);
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // The header holds the navigation pager, its dot layout, the top banner and the
        // advertisement banner. It is added to the list as a header, not as a data row.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.header_homefragment2, null);
        mNavigation = (GridViewPager) headView.findViewById(R.id.navigation);
        mPointLayout = (LinearLayout) headView.findViewById(R.id.point_layout);
        mBanner = (SimpleBannerView) headView.findViewById(R.id.banner);
        mAdvBanner = (SimpleBannerView) headView.findViewById(R.id.adv_banner);
        mDataList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(getContext());
        listview.setLayoutManager(mLayoutManager);
        RecycleViewDivider divider = new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.global_gray_lv3));
        listview.addItemDecoration(divider);
        // Each registered delegate renders the rows of mDataList that it accepts. A row whose type
        // no delegate accepts cannot be shown, so a new row type built in setGatherNews needs a
        // matching delegate here.
        MultiItemTypeAdapter mAdapter = new MultiItemTypeAdapter<>(getContext(), mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommon(getContext()));
        mAdapter.addItemViewDelegate(new ItemAdvGroup(getContext()));
        mAdapter.addItemViewDelegate(new ItemAdvLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemCatchNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonRight(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonLeft(getContext()));
        mAdapter.addItemViewDelegate(new ItemGoodLife(getContext()));
        mAdapter.addItemViewDelegate(new ItemNoPicture());
        mAdapter.addItemViewDelegate(new ItemPicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemTitleNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemTopNews(getContext()));
        mAdapter.addItemViewDelegate(new ItemTopNoPicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoLarge(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoLeft(getContext()));
        mAdapter.addItemViewDelegate(new ItemVideoRight(getContext()));
        mAdapter.addItemViewDelegate(new ItemSmallVideo(getContext()));
        mAdapter.addItemViewDelegate(new ItemUnion(getContext()));
        mAdapter.addItemViewDelegate(new ItemTeleText(getContext()));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));
        mAdapter.addItemViewDelegate(new ItemCircleVideo(getContext()));
        mAdapter.addItemViewDelegate(new ItemCirclePicture(getContext()));
        mAdapter.addItemViewDelegate(new ItemCircleText());
        mAdapter.addItemViewDelegate(new ItemCircleTopic(getContext()));
        mAdapter.addItemViewDelegate(new ItemScoop());
        mAdapter.addItemViewDelegate(new ItemScoopTopic());
        mAdapter.addItemViewDelegate(new ItemActivity(getContext()));
        mAdapter.addItemViewDelegate(new ItemOtherAdv(getActivity()));
        // The wrapper puts headView at adapter position 0 and shifts every data row down by one.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<GlobalNewsBean>(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        listview.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();

        // Reports native-ad impressions. Rows of type "101" are the ones setGatherNews builds from
        // a QuadNativeAd, and onAdShowed receives that row's on-screen view.
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Subtracting 1 turns adapter positions into mDataList indices, because of the
                // header row.
                int last = layoutManager.findLastVisibleItemPosition() - 1;
                int first = layoutManager.findFirstVisibleItemPosition() - 1;
                if (mDataList == null || mDataList.size() == 0)
                    return;
                // Scrolling down checks the last visible row, and scrolling up checks the first.
                // isUp together with mLast/mFirst stops repeat reports: with an ad at data index 5
                // as the last visible row, the first downward event reports it and stores isUp =
                // true, mLast = 5. Further downward events with last = 5 then return early, until
                // the direction changes or another ad row becomes last.
                if (dy > 0) {
                    // When only the header is visible, last is -1: there is no row to check.
                    if (last < 0) return;
                    GlobalNewsBean bean = mDataList.get(last);
                    // The last > 0 test leaves out data index 0, so an ad in the first data row is
                    // never reported from this branch.
                    if ("101".equals(bean.getType()) && last > 0) {
                        if (!isUp || mLast != last) {
                            isUp = true;
                        } else {
                            return;
                        }
                        mLast = last;
                        QuadNativeAd ad = bean.getQuadNativeAd();
                        try {
                            // last + 1 converts the data index back to an adapter position for
                            // findViewByPosition.
                            ad.onAdShowed(layoutManager.findViewByPosition(last + 1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (first >= 0) {
                    // Going up, first is the data index of the first visible row, -1 while the
                    // header is the first visible row.
                    GlobalNewsBean bean = mDataList.get(first);
                    // Mirror of the downward branch. It stores mFirst and sets isUp to false, so
                    // the next downward pass can report again.
                    if ("101".equals(bean.getType()) && first > 0) {
                        if (isUp || mFirst != first) {
                            isUp = false;
                        } else {
                            return;
                        }
                        mFirst = first;
                        QuadNativeAd ad = bean.getQuadNativeAd();
                        try {
                            ad.onAdShowed(layoutManager.findViewByPosition(first + 1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
        // Converts the click position into a data row. When the adapter count equals the data
        // size, the position is used as is. Otherwise position 0 is the header and leaves bean
        // null, and position n maps to mDataList index n - 1.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean bean = null;
                if (listview.getAdapter().getItemCount() == mDataList.size()) {
                    bean = mDataList.get(position);
                } else if (position != 0) {
                    bean = mDataList.get(position - 1);
                }
                // For a header click, bean is still null when it is passed on.
                ItemSkipUtils.getInstance().itemSkip(bean, getContext(), view);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        setListener();
    }

    /**
     * Wires the reload button, pull-to-refresh, load-more, both banners and the navigation pager.
     * initview calls it after the header views have been found.
     */
    private void setListener() {
        // Reload and pull-to-refresh do the same thing: reset the cursor to page 1, id 0, type
        // "0", then fetch config, advertisements and the first page of gather items.
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingMask.setReloadButtonText("加载中...");
                page = 1;
                lastNewsId = 0;
                lastType = "0";
                presenter.getConfig();
                presenter.getAdvData();
                getData();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                lastNewsId = 0;
                lastType = "0";
                presenter.getConfig();
                presenter.getAdvData();
                getData();
            }
        });
        // Keeps lastNewsId and lastType from the previous batch, so the next request continues
        // after it. If the request fails, showMessage undoes this increment.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });

        // Converts the banner item's type into the code that itemTopSkip uses to choose a
        // destination. For example, type "4" gives "8" and type "5" gives "3". For type "0", the
        // activity's own type chooses "11" or "12". Types "1", "2", "4", "5" and "101" also log an
        // event, and a type not listed leaves newsType null.
        mBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeBean.TopNews topNews = bannerList.get(position);
                String newsType = null;
                String type = topNews.getType();
                switch (type) {
                    case "0":
                        if ("1".equals(topNews.getActivityJson().getType())) {
                            newsType = "11";
                        } else {
                            newsType = "12";
                        }
                        break;
                    case "1":
                        newsType = "1";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "2":
                        newsType = "2";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "3":
                        newsType = "9";
                        break;
                    case "4":
                        newsType = "8";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "5":
                        newsType = "3";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "101":
                        newsType = "10";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topRecommendNews");
                        break;
                    case "102":
                        newsType = "7";
                        break;
                }
                // The bean carries both the raw banner type and the mapped newsType, and only the
                // fields a banner item has; the others are 0, null or false.
                GlobalNewsBean bean = new GlobalNewsBean(topNews.getArticleTitle(),
                        topNews.getArticleID(),
                        topNews.getArticleURL(),
                        topNews.getArticleImg(),
                        0,
                        null,
                        topNews.getType(),
                        0,
                        null,
                        topNews.getCatalogID(),
                        false,
                        newsType,
                        topNews.getLivetype());
                ItemSkipUtils.getInstance().itemTopSkip(bean, getContext());
            }
        });

        // An empty link routes inside the app by linkType, and for link type "3" also by
        // contentType. A non-empty link opens the "adv" page with the URL. The event is logged in
        // every case, including content types "3" and "4", which do nothing.
        mAdvBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AdvertiseBean bean = advList.get(position);
                if (StringUtils.isEmpty(bean.getLink())) {
                    String linkType = bean.getLinkType();
                    switch (linkType) {
                        case "1":
                            if (bean.getContentType().equals("0")) {
                                Router.build("teletext_detail")
                                        .with("id", bean.getLinkId())
                                        .go(getContext());
                            } else {
                                Router.build("teletext_video")
                                        .with("id", bean.getLinkId())
                                        .go(getContext());
                            }
                            break;
                        case "2":
                            // Integer.parseInt means link ids for scoop, live-room and activity
                            // targets must be numeric strings; other strings throw
                            // NumberFormatException.
                            Router.build("scoop_detail")
                                    .with("id", Integer.parseInt(bean.getLinkId()))
                                    .go(getContext());
                            break;
                        case "3"://栏目新闻ContentType
                            switch (bean.getContentType()) {
                                case "1"://图文详情
                                    Router.build("news_normal")
                                            .with("id", bean.getLinkId())
                                            .go(getContext());
                                    break;
                                case "2"://图片集详情
                                    Router.build("news_picture")
                                            .with("id", bean.getLinkId())
                                            .with("section", bean.getCatalogID())
                                            .go(getContext());
                                    break;
                                case "3":
                                    break;
                                case "4":
                                    break;
                                case "5"://视频详情
                                    Router.build("news_video")
                                            .with("id", bean.getLinkId())
                                            .go(getContext());
                                    break;
                                case "8"://直播间
                                    Router.build("room_act")
                                            .with("roomId", Integer.parseInt(bean.getLinkId()))
                                            .go(getContext());
                                    break;
                                case "101":
                                    Router.build("news_catch")
                                            .with("id", bean.getLinkId())
                                            .go(getContext());
                                    break;
                            }
                            break;
                        case "4"://活动
                            Router.build("activity_newdetail")
                                    .with("actId", Integer.parseInt(bean.getLinkId()))
                                    .go(getContext());
                            break;
                    }
                } else {
                    Router.build("adv")
                            .with("title", bean.getTitle())
                            .with("id", bean.getId() + "")
                            .with("url", bean.getLink())
                            .go(getContext());
                }
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "adv");
            }
        });

        // Only page selection matters here: it moves the highlighted dot to the new page.
        mNavigation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Runs the first load once, and only after both onCreateView and a visible hint. Whichever of
     * the two comes second triggers it, and isloaded blocks every later call.
     */
    private void lazyLoad() {
        if (!isCreated || !isVisible || isloaded) {
            return;
        }
        isloaded = true;
        presenter.getConfig();
        presenter.getAdvData();
        getData();
    }

    @Override
    public void setBanner(boolean isShow, final List<HomeBean.TopNews> topNewsList) {
        int bannerNum = (int) AppContext.getApp().getConValue("bannerNum");
        if (!isShow || bannerNum == 0) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        bannerList = new ArrayList<>();
        if (topNewsList.size() <= bannerNum) {
            bannerList = topNewsList;
        } else {
            for (int i = 0; i < bannerNum; i++) {
                bannerList.add(topNewsList.get(i));
            }
        }
        mBanner.setVisibility(View.VISIBLE);
        List titleList = new ArrayList<String>();

        for (int i = 0; i < bannerList.size(); i++) {
            titleList.add(bannerList.get(i).getArticleTitle());
        }
        String[] titles = new String[titleList.size()];
        titleList.toArray(titles);
        if (bannerList.size() == 1) {
            mBanner.setTextBanner(titles[0]);
            mBanner.setCanLoop(false);
        }
        mBanner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolderView();
            }
        }, bannerList).startTurning(3000).setPageIndicator(new int[]{
                R.drawable.banner_indicator_off,
                R.drawable.banner_indicator_on}, titles)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    @Override
    public void setAdvBanner(boolean isShow, final List<AdvHomeBean> advHomeList) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (!isShow) {
            mAdvBanner.setVisibility(View.GONE);
            return;
        }
        advList = new ArrayList<>();
        mAdvBanner.setVisibility(View.VISIBLE);
        for (int i = 0; i < advHomeList.size(); i++) {
            advList.addAll(advHomeList.get(i).getAdvertise());
        }
        if (advList.size() == 0) {
            mAdvBanner.setVisibility(View.GONE);
        } else if (advList.size() == 1) {
            mAdvBanner.setVisibility(View.VISIBLE);
            mAdvBanner.setCanLoop(false);
        } else {
            mAdvBanner.setVisibility(View.VISIBLE);
            mAdvBanner.setCanLoop(true);
        }
        // Pages turn every 4000 ms, with no dots, no touch scrolling and captions hidden. The
        // transformer below turns the slide into a fade.
        mAdvBanner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new AdvsImageHolderView();
            }
        }, advList).startTurning(4000)
                .setPointViewVisible(false)
                .canTouchScroll(false)
                .setPageTransformer(new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        int pageWidth = page.getWidth();
                        if (position < -1) {
                            page.setAlpha(MIN_ALPHA);
                        } else if (position <= 1) {
                            if (position < 0) {
                                page.setTranslationX(-pageWidth * position);
                            } else {
                                page.setTranslationX(pageWidth);
                                page.setTranslationX(-pageWidth * position);
                            }
                            page.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(position)));
                        } else {
                            page.setAlpha(MIN_ALPHA);
                        }
                    }
                })
                .hideBannerText(true);
    }

    /**
     * Impression-tracking state for the scroll listener: the last ad index reported going down,
     * the last one reported going up, and the direction of the latest report.
     */
    private int mLast = 0;
    private int mFirst = 0;
    boolean isUp = false;

    @Override
    public void setGatherNews(final List<GatherBean> newsList, final boolean isLoadMore) {
        refresh.finishRefresh();
        refresh.finishLoadMore();

        indexList = new ArrayList<>();
        loadingMask.setStatus(0);
        loadingMask.setReloadButtonText("点击重试~~");
        // The configured global styles are written into each type "2" NewsBean before conversion.
        // That branch later reads them back through getCommonStyle and getVideoStyle.
        int globalCommon = (int) ((AppContext) getActivity().getApplication()).getConValue("globalCommon");
        int globalVideo = (int) ((AppContext) getActivity().getApplication()).getConValue("globalVideo");
        for (int i = 0; i < newsList.size(); i++) {
            if ("2".equalsIgnoreCase(newsList.get(i).getType())) {
                newsList.get(i).getNews().setCommonStyle(globalCommon);
                newsList.get(i).getNews().setVideoStyle(globalVideo);
            }
        }
        try {
            // lastType becomes the last item's type, and lastNewsId comes from that type's own
            // object. For example, a last item of type "6" with innercode "120" gives 120. For an
            // empty batch, get(-1) throws before either is set, so both keep their earlier values.
            // If only the id lookup or parse fails, lastType is already updated.
            lastType = newsList.get(newsList.size() - 1).getType();
            switch (newsList.get(newsList.size() - 1).getType()) {
                case "5":
                    lastNewsId = newsList.get(newsList.size() - 1).getAdv().getId();
                    break;
                case "6":
                    lastNewsId = Integer.parseInt(newsList.get(newsList.size() - 1).getCatalog().getInnercode());
                    break;
                case "7":
                    lastNewsId = Integer.parseInt(newsList.get(newsList.size() - 1).getCatalog().getInnercode());
                    break;
                case "8":
                    lastNewsId = Integer.parseInt(newsList.get(newsList.size() - 1).getCatalog().getInnercode());
                    break;
                case "9":
                    lastNewsId = newsList.get(newsList.size() - 1).getLiveNews().getId();
                    break;
                case "10":
                    lastNewsId = newsList.get(newsList.size() - 1).getTopicInfo().getId();
                    break;
                case "11":
                    lastNewsId = newsList.get(newsList.size() - 1).getCircleTag().getId();
                    break;
                case "12":
                    lastNewsId = newsList.get(newsList.size() - 1).getBrokeNewsPlate().getId();
                    break;
                case "13":
                    lastNewsId = newsList.get(newsList.size() - 1).getBrokeNews().getBrokeNews().getId();
                    break;
                default:
                    lastNewsId = Integer.parseInt(newsList.get(newsList.size() - 1).getNews().getID());
                    break;
            }
        } catch (Exception e) {
        }
        // The gather type picks the source object, the GlobalNewsBean constructor and the row type
        // code. Gather types with no case here add no row.
        for (int i = 0; i < newsList.size(); i++) {
            String gatherModel = newsList.get(i).getType();
            switch (gatherModel) {
                case "1":
                    HomeBean.TopNews topNews = newsList.get(i).getTop();
                    String type = "";
                    // Same mapping as the banner click, plus type "8": it copies roomId into the
                    // article id and uses code "5".
                    switch (topNews.getType()) {
                        case "0":
                            if ("1".equals(topNews.getActivityJson().getType())) {
                                type = "11";
                            } else {
                                type = "12";
                            }
                            break;
                        case "1":
                            type = "1";
                            break;
                        case "2":
                            type = "2";
                            break;
                        case "3":
                            type = "9";
                            break;
                        case "4":
                            type = "8";
                            break;
                        case "5":
                            type = "3";
                            break;
                        case "8":
                            topNews.setArticleID(topNews.getRoomId());
                            type = "5";
                            break;
                        case "101":
                            type = "10";
                            break;
                        case "102":
                            type = "7";
                            break;
                    }
                    // hasPicture depends on whether StringUtils accepts the article image.
                    hasPicture = StringUtils.isPictureSuccess(topNews.getArticleImg());
                    indexList.add(new GlobalNewsBean(
                            topNews.getArticleTitle(),
                            topNews.getArticleID(),
                            topNews.getArticleURL(),
                            topNews.getArticleImg(),
                            0,
                            null,
                            "0",
                            0, null,
                            topNews.getCatalogID(),
                            hasPicture, type, topNews.getLivetype()));
                    break;
                case "2": {
                    NewsBean newsBean = newsList.get(i).getNews();
                    hasPicture = StringUtils.isPictureSuccess(newsBean.getLogo());
                    String newsType = newsBean.getType();
                    String picType = "";
                    String pic1 = "";
                    String pic2 = "";
                    String pic3 = "";
                    int commonStyle = 0;
                    // An empty news type becomes "10000". That value matches no case, so the row
                    // is built with picType "" and commonStyle 0.
                    if (StringUtils.isEmpty(newsType)) {
                        newsType = "10000";
                    }
                    switch (newsType) {
                        case "101":
                            picType = "10";
                            break;
                        case "8"://直播间
                            picType = "5";
                            newsBean.setID(newsBean.getRoomId());
                            break;
                        case "1"://普通图文
                            picType = "1";
                            // pluralPicsFlag 0 keeps the configured common style. Flag 1 takes up
                            // to three image URLs and forces style 4; for example, 4 images fill
                            // pic1 to pic3 and set hasPicture, while no images leave it false.
                            // Flag 2 clears the pictures and uses style 3.
                            switch (newsBean.getPluralPicsFlag()) {//图集类型
                                case 0://普通新闻
                                    commonStyle = newsBean.getCommonStyle();
                                    break;
                                case 1://多图
                                    hasPicture = false;
                                    if (newsBean.getImagess().size() == 1) {
                                        hasPicture = true;
                                        picType = "1";
                                        pic1 = newsBean.getImagess().get(0).getImageUrlString();
                                    } else if (newsBean.getImagess().size() == 2) {
                                        picType = "1";
                                        pic1 = newsBean.getImagess().get(0).getImageUrlString();
                                        pic2 = newsBean.getImagess().get(1).getImageUrlString();
                                        hasPicture = true;
                                    } else if (newsBean.getImagess().size() >= 3) {
                                        picType = "1";
                                        pic1 = newsBean.getImagess().get(0).getImageUrlString();
                                        pic2 = newsBean.getImagess().get(1).getImageUrlString();
                                        pic3 = newsBean.getImagess().get(2).getImageUrlString();
                                        hasPicture = true;
                                    } else {
                                        hasPicture = false;
                                    }
                                    commonStyle = 4;
                                    break;
                                case 2:
                                    picType = "1";
                                    pic1 = "";
                                    pic2 = "";
                                    pic3 = "";
                                    commonStyle = 3;
                                    break;
                                default:
                                    commonStyle = newsBean.getCommonStyle();
                                    break;
                            }
                            break;
                        // continue applies to the enclosing for loop, so a picture-set news item
                        // with no images adds no row at all.
                        case "2"://多图
                            picType = "2";
                            if (newsBean.getImagess() == null || newsBean.getImagess().size() < 1) {
                                continue;
                            }
                            if (newsBean.getImagess().size() == 1) {
                                hasPicture = true;
                                pic1 = newsBean.getImagess().get(0).getImageUrlString();
                            } else if (newsBean.getImagess().size() == 2) {
                                pic1 = newsBean.getImagess().get(0).getImageUrlString();
                                pic2 = newsBean.getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else if (newsBean.getImagess().size() >= 3) {
                                pic1 = newsBean.getImagess().get(0).getImageUrlString();
                                pic2 = newsBean.getImagess().get(1).getImageUrlString();
                                pic3 = newsBean.getImagess().get(2).getImageUrlString();
                                hasPicture = true;
                            } else {
                                hasPicture = false;
                            }
                            break;
                        case "3":
                            picType = "9";
                            break;
                        case "4":
                            picType = "8";
                            break;
                        case "5"://视频
                            // Video rows take their style from the video style set earlier from
                            // the "globalVideo" config.
                            picType = "3";
                            commonStyle = newsBean.getVideoStyle();
                            break;
                    }
                    // Integer.parseInt needs a numeric hit count here. The activity-news branch
                    // below falls back to 0 when the hit count is empty.
                    indexList.add(new GlobalNewsBean(
                            newsBean.getTitle(),
                            newsBean.getID(),
                            newsBean.getRedirectURL(),
                            newsBean.getLogo(),
                            commonStyle,
                            newsBean.getPublishDate(),
                            picType,
                            Integer.parseInt(newsBean.getHitCount()),
                            newsBean.getSource(),
                            newsBean.getCatalogID(),
                            hasPicture, pic1, pic2, pic3,newsBean.getLivetype(),newsBean.getCommentCount()));
                    break;
                }
                // Web news (code "7") and activity news (code "6") always count as having a
                // picture. A null news object adds no row.
                case "3":
                    NewsBean webNews = newsList.get(i).getNews();
                    if (webNews != null) {
                        indexList.add(new GlobalNewsBean(
                                webNews.getTitle(),
                                webNews.getID(),
                                webNews.getLink(),
                                webNews.getLogo(),
                                0,
                                webNews.getPublishDate(),
                                "7",
                                webNews.getCommentCount(),
                                webNews.getSource(),
                                webNews.getCatalogID(),
                                true, webNews.getLivetype()));
                    }
                    break;
                case "4":
                    NewsBean actNews = newsList.get(i).getNews();
                    if (actNews != null) {
                        indexList.add(new GlobalNewsBean(
                                actNews.getTitle(),
                                actNews.getID(),
                                actNews.getRedirectURL(),
                                actNews.getLogo(),
                                0,
                                actNews.getPublishDate(),
                                "6",
                                StringUtils.isNotEmpty(actNews.getHitCount()) ? Integer.parseInt(actNews.getHitCount()) : 0,
                                actNews.getSource(),
                                actNews.getCatalogID(),
                                true, actNews.getLivetype()));
                    }
                    break;
                // Advertisement rows use code "4". The style string must parse as an int, and the
                // catalog id, content type, link id and link type go in constructor slots that
                // other row types use for other fields.
                case "5":
                    final AdvertiseBean advBean = newsList.get(i).getAdv();
                    if (advBean != null) {
                        indexList.add(new GlobalNewsBean(
                                advBean.getTitle(),
                                advBean.getId() + "",
                                advBean.getLink(),
                                advBean.getImageUrl(),
                                Integer.parseInt(advBean.getStyle()),
                                advBean.getCatalogID(),
                                "4",
                                0,
                                advBean.getContentType(),
                                advBean.getLinkId(),
                                true, advBean.getLinkType()));
                    }
                    break;
                // Catalog-backed rows from gather types 6, 7 and 8 differ only in their codes
                // "11", "12" and "13". The innercode becomes the row id.
                case "6":
                    UnionBean catalog = newsList.get(i).getCatalog();
                    if (catalog != null) {
                        indexList.add(new GlobalNewsBean(
                                catalog.getName(),
                                catalog.getInnercode() + "",
                                "",
                                catalog.getLogo(),
                                0,
                                null,
                                "11",
                                0,
                                null,
                                catalog.getId(),
                                true, null));
                    }
                    break;
                case "7":
                    UnionBean city = newsList.get(i).getCatalog();
                    if (city != null) {
                        indexList.add(new GlobalNewsBean(
                                city.getName(),
                                city.getInnercode() + "",
                                "",
                                city.getLogo(),
                                0,
                                null,
                                "12",
                                0,
                                null,
                                city.getId(),
                                true, null));
                    }
                    break;
                case "8":
                    UnionBean company = newsList.get(i).getCatalog();
                    if (company != null) {
                        indexList.add(new GlobalNewsBean(
                                company.getName(),
                                company.getInnercode() + "",
                                "",
                                company.getLogo(),
                                0,
                                null,
                                "13",
                                0,
                                null,
                                company.getId(),
                                true, null));
                    }
                    break;
                // Teletext rows use code "14"; the hits string is parsed as an int.
                case "9":
                    TeleTextBean teleTextBean = newsList.get(i).getLiveNews();
                    if (teleTextBean != null) {
                        indexList.add(new GlobalNewsBean(
                                teleTextBean.getTitle(),
                                teleTextBean.getId() + "",
                                teleTextBean.getType(),
                                teleTextBean.getCoverPic(),
                                0,
                                teleTextBean.getCreatetime(),
                                "14",
                                Integer.parseInt(teleTextBean.getHits()),
                                teleTextBean.getStatus(),
                                teleTextBean.getChatroomId(),
                                true, null));
                    }
                    break;
                case "10":
                    // The label is the first tag's name, or "" when there are no tags. Up to three
                    // thumbnails are kept, and picCount is the full list size: 5 pictures give
                    // three thumbnails and picCount 5. The row code is "15".
                    CircleHomeBean topic = newsList.get(i).getTopicInfo();
                    hasPicture = false;
                    if (topic != null) {
                        String labelBase = topic.getTagList() != null && topic.getTagList().size() > 0 ? topic.getTagList().get(0).getName() : "";
                        int picCount = 0;
                        String pic1 = "";
                        String pic2 = "";
                        String pic3 = "";
                        if (topic.getPicList() != null && topic.getPicList().size() > 0) {
                            hasPicture = true;
                            if (topic.getPicList().size() == 1) {
                                pic1 = topic.getPicList().get(0).getThumb();
                                picCount = 1;
                            } else if (topic.getPicList().size() == 2) {
                                pic1 = topic.getPicList().get(0).getThumb();
                                pic2 = topic.getPicList().get(1).getThumb();
                                picCount = 2;
                            } else if (topic.getPicList().size() == 3) {
                                pic1 = topic.getPicList().get(0).getThumb();
                                pic2 = topic.getPicList().get(1).getThumb();
                                pic3 = topic.getPicList().get(2).getThumb();
                                picCount = 3;
                            } else {
                                pic1 = topic.getPicList().get(0).getThumb();
                                pic2 = topic.getPicList().get(1).getThumb();
                                pic3 = topic.getPicList().get(2).getThumb();
                                picCount = topic.getPicList().size();
                            }
                        }
                        indexList.add(new GlobalNewsBean(
                                topic.getContent(),
                                topic.getId() + "",
                                topic.getVideo(),
                                topic.getVideoThumb(),
                                "",
                                topic.getType(),
                                topic.getGmtCreate(),
                                "15",
                                topic.getPageview(),
                                labelBase,
                                topic.getUser().getNickName(),
                                hasPicture, "", pic1, pic2, pic3, picCount));

                    }
                    break;
                case "11":
                    // Circle tags (code "16") always count as having a picture. Scoop plates (code
                    // "17") have no image and never do.
                    CircleHomeBean.TagList tag = newsList.get(i).getCircleTag();
                    if (tag != null) {
                        indexList.add(new GlobalNewsBean(
                                tag.getName(),
                                tag.getId() + "",
                                "",
                                tag.getPic(),
                                0,
                                "",
                                "16",
                                0,
                                tag.getDesc(),
                                "",
                                true, ""));
                    }
                    break;
                case "12":
                    ScoopTopicBean broke = newsList.get(i).getBrokeNewsPlate();
                    if (broke != null) {
                        indexList.add(new GlobalNewsBean(
                                broke.getName(),
                                broke.getId() + "",
                                "",
                                "",
                                0,
                                "",
                                "17",
                                0,
                                "",
                                "",
                                false, ""));
                    }
                    break;
                case "13": {
                    // Up to three thumbnails fill pic, pic1 and pic2. picCount is set only for
                    // more than three images: 2 images give picCount 0, and 5 give three
                    // thumbnails and picCount 5. The row code is "18".
                    ScoopListBean brokeList = newsList.get(i).getBrokeNews();
                    hasPicture = false;
                    String pic = "";
                    String pic1 = "";
                    String pic2 = "";
                    int picCount = 0;
                    if (brokeList != null) {
                        if (brokeList.getImages() != null && brokeList.getImages().size() > 0) {
                            hasPicture = true;
                            if (brokeList.getImages().size() == 1) {
                                pic = brokeList.getImages().get(0).getThumbnailUrl();
                            } else if (brokeList.getImages().size() == 2) {
                                pic = brokeList.getImages().get(0).getThumbnailUrl();
                                pic1 = brokeList.getImages().get(1).getThumbnailUrl();
                            } else if (brokeList.getImages().size() == 3) {
                                pic = brokeList.getImages().get(0).getThumbnailUrl();
                                pic1 = brokeList.getImages().get(1).getThumbnailUrl();
                                pic2 = brokeList.getImages().get(2).getThumbnailUrl();
                            } else {
                                pic = brokeList.getImages().get(0).getThumbnailUrl();
                                pic1 = brokeList.getImages().get(1).getThumbnailUrl();
                                pic2 = brokeList.getImages().get(2).getThumbnailUrl();
                                picCount = brokeList.getImages().size();
                            }
                        }

                        indexList.add(new GlobalNewsBean(
                                brokeList.getBrokeNews().getTitle(),
                                brokeList.getBrokeNews().getId() + "",
                                brokeList.getBrokeNews().getUrl(),
                                brokeList.getBrokeNews().getCoverImgUrl(),
                                brokeList.getBrokeNews().getStatus() + "",
                                brokeList.getBrokeNews().getType(),
                                brokeList.getBrokeNews().getCreatetime(),
                                "18",
                                brokeList.getBrokeNews().getClickAmount(),
                                brokeList.getBrokePlate() != null ? brokeList.getBrokePlate().getName() : "",
                                brokeList.getBrokeNews().getContent(),
                                hasPicture, "", pic, pic1, pic2, picCount));
                    }
                    break;
                }
                case "14":
                    // The page-view count is read inside the try, so missing nested data leaves
                    // hite at 0 and the row is still built. "19" is passed both as the row code
                    // and as the last argument.
                    ActDetailsBean activity = newsList.get(i).getActivity();
                    int hite = 0;
                    try {
                        hite = activity.getActivity().getActivity().getPageViews().intValue();
                    } catch (Exception e) {
                    }
                    if (activity != null) {
                        indexList.add(new GlobalNewsBean(
                                activity.getActivity().getActivity().getActName(),
                                activity.getActivity().getActivity().getId() + "",
                                "",
                                activity.getActivity().getActivity().getPosterUrl(),
                                0,
                                activity.getActivity().getActivity().getCreateTime(),
                                "19",
                                hite,
                                "",
                                activity.getActivity().getActivity().getDigest(), true, "19"));
                    }
                    break;
            }
        }

        // Each condition must hold: the ad switch is on, there are at least 5 rows, both
        // permissions are granted, and the data is not from the cache. At least 5 rows are needed
        // because the ad goes in at index 5. With 12 rows it becomes the sixth of 13; with exactly
        // 5 it is appended.
        int adv = (int) AppContext.getApp().getConValue("homeAdv");
        //广告开关打开且有权限时才加载广告
        if (adv == 1 && indexList.size() >= 5 && MPermissionUtils.checkPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !isCache) {
            QuadNativeAdLoader loader = QUAD.getNativeAdLoader(getActivity(), "YOUR_AD_SLOT_ID", new QuadNativeAdLoadListener() {
                @Override
                public void onAdLoadSuccess(QuadNativeAd quadNativeAd) {
                    // The ad row uses the content's title and first "contentimg" entry and has
                    // type "101", which the scroll listener looks for to report impressions. If
                    // building it throws a JSONException, the batch is still published without the
                    // ad.
                    JSONObject json = quadNativeAd.getContent();
                    try {
                        indexList.add(5, new GlobalNewsBean(
                                json.optString("title"),
                                json.optJSONArray("contentimg").get(0).toString(),
                                "101",
                                json.optInt("action_type", 0),
                                true, quadNativeAd));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isLoadMore) {
                        mDataList.addAll(indexList);
                    } else {
                        mDataList.clear();
                        mDataList.addAll(indexList);
                    }
                    Log.i("http_result", indexList.toString());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }

                @Override
                public void onAdLoadFailed(int i, String s) {
                    Log.e("error_adv", s);
                    if (isLoadMore) {
                        mDataList.addAll(indexList);
                    } else {
                        mDataList.clear();
                        mDataList.addAll(indexList);
                    }
                    Log.i("http_result", indexList.toString());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
            });
            // If no loader is returned, this page's rows are added at once without the native ad.
            if (loader != null) {
                loader.loadAds();
            } else {
                if (isLoadMore) {
                    mDataList.addAll(indexList);
                } else {
                    mDataList.clear();
                    mDataList.addAll(indexList);
                }
                Log.i("http_result", indexList.toString());
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        } else {
            // Path without an ad: the batch is published at once.
            if (isLoadMore) {
                mDataList.addAll(indexList);
            } else {
                mDataList.clear();
                mDataList.addAll(indexList);
            }
            Log.i("http_result", indexList.toString());
            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(String errorMsg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        loadingMask.setStatus(2);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String errorMsg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (page > 1) {
            page--;
        }
        Toasty.normal(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpty(String errorMsg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadingMask.setStatus(0);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNavigation(boolean isShow, List<HomeBean.SecMenus> secList) {
        if (isShow) {
            mNavigation.setVisibility(View.VISIBLE);
            mPointLayout.setVisibility(View.VISIBLE);
            navigationList = secList;
            mNavigation.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter(navigationList, ROWS_NUM, COLUMNS_NUM) {

                @Override
                public BaseAdapter getGridViewAdapter(List pageData, int currentPage) {
                    return new MyGridViewAdapter(getContext(), pageData);
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id, int currentPage) {
                    // Maps a cell to its menu: position 3 on the second page (currentPage 1) gives
                    // index 3 + 1 × 5 = 8.
                    HomeBean.SecMenus item = navigationList.get(position + (currentPage * COLUMNS_NUM));
                    navigationSkip(item);
                }
            });
        } else {
            mNavigation.setVisibility(View.GONE);
            mPointLayout.setVisibility(View.GONE);
        }
        // The dots are rebuilt on every call. They are hidden when there is no menu, when the
        // first menu has no image, or when there are fewer than two pages. The first dot starts
        // highlighted to match page 0.
        mPointLayout.removeAllViewsInLayout();
        if (navigationList == null || navigationList.isEmpty() || StringUtils.isEmpty(navigationList.get(0).getMenuImg())) {
            mPointLayout.setVisibility(View.GONE);


        } else {
            try {
                imgs = new ImageView[mNavigation.getPageCount()]; // 与导航页数相同长度的指示点数组
                if (imgs.length < 2) {
                    mPointLayout.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < mNavigation.getPageCount(); i++) {
                        imgs[i] = new ImageView(getActivity());
                        if (i == 0) {
                            imgs[i].setImageResource(R.drawable.navigation_indicator_on);
                        } else {
                            imgs[i].setImageResource(R.drawable.navigation_indicator_off);
                        }

                        imgs[i].setPadding(5, 0, 5, 0);
                        mPointLayout.addView(imgs[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses a route from the menu's typeId, and styleId further splits types 1 and 9. Some
     * routes log a flow event. Type 5 does nothing, an unknown type-9 style shows an error toast,
     * and any other unknown type opens "activity_default". Types 21 and 22 route from the fragment
     * itself, not from its activity.
     */
    private void navigationSkip(HomeBean.SecMenus secMenus) {
        switch (secMenus.getTypeId()) {
            case 1://资讯
                if (secMenus.getStyleId() == 1) {
                    Router.build("info")
                            .with("title", secMenus.getMenuName())
                            .with("id", secMenus.getSecondId() + "")
                            .with("type", "-1")
                            .go(getActivity());
                } else {
                    Router.build("program")
                            .with("title", secMenus.getMenuName())
                            .with("menuId", secMenus.getSecondId() + "")
                            .with("type", "-1")
                            .go(getActivity());
                }
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "information");
                break;
            case 2://活动
                Router.build("activity_list")
                        .with("title", secMenus.getMenuName())
                        .go(getActivity());
                break;
            case 3://直播list
                Router.build("liveList")
                        .with("title", secMenus.getMenuName())
                        .go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "liveList");
                break;
            case 4://广告
                Router.build("adv")
                        .with("title", secMenus.getMenuName())
                        .with("url", secMenus.getUrl())
                        .with("id", "")
                        .go(getActivity());
                break;
            case 5:
                break;
            case 6:
                Router.build("newslist")
                        .with("title", secMenus.getMenuName())
                        .with("id", secMenus.getUrl())
                        .go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "sections");
                break;
            case 7://生活
                RouterManager.router("goodlife", getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                break;
            case 8://短视频
                Router.build("smallvideo")
                        .go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "smallvideo");
                break;
            case 9:
                switch (secMenus.getStyleId()) {
                    case 1:
                        Router.build("town")
                                .with("title", secMenus.getMenuName())
                                .with("sectionId", secMenus.getUrl())
                                .go(getActivity());
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                        break;
                    case 2:
                        Router.build("gov")
                                .with("title", secMenus.getMenuName())
                                .with("sectionId", secMenus.getUrl())
                                .go(getActivity());
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "govDetail");
                        break;
                    case 3:
                        Router.build("special")
                                .with("title", secMenus.getMenuName())
                                .with("sectionId", secMenus.getUrl())
                                .go(getActivity());
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "speciaDetail");
                        break;
                    case 4:
                        Router.build("union_town3")
                                .with("title", secMenus.getMenuName())
                                .with("sectionId", secMenus.getUrl())
                                .go(getActivity());
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                        break;
                    default:
                        Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 10://图文直播
                Router.build("teletext_list")
                        .with("title", secMenus.getMenuName())
                        .go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextList");
                break;
            case 11://直播间
                Router.build("newlive")
                        .with("title", secMenus.getMenuName())
                        .with("id", secMenus.getUrl())
                        .with("type", secMenus.getStyleId())
                        .go(getActivity());
                break;
            case 12:
                Router.build("mix_live")
                        .with("title", secMenus.getMenuName())
                        .with("type", "")
                        .go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 13:
                Router.build("mix_live")
                        .with("title", secMenus.getMenuName())
                        .with("type", "2")
                        .go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 14:
                Router.build("mix_live")
                        .with("title", secMenus.getMenuName())
                        .with("type", "1")
                        .go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 15:
                Router.build("union_town2")
                        .with("title", secMenus.getMenuName())
                        .with("id", secMenus.getUrl())
                        .go(getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                break;
            case 16:
                Router.build("activity_list_temp")
                        .with("title", secMenus.getMenuName())
                        .go(getActivity());
                break;
            case 17:
                Router.build("luck_draw")
                        .with("title", secMenus.getMenuName())
                        .with("id", secMenus.getSecondId() + "")
                        .go(getActivity());
                break;
            case 18:
                Router.build("city")
                        .with("title", secMenus.getMenuName())
                        .go(getActivity());
                break;
            case 19:
                Router.build("scoop")
                        .with("title", secMenus.getMenuName())
                        .go(getActivity());
                break;
            case 20:
                Router.build("coupon_home_activity")
                        .with("title", secMenus.getMenuName())
                        .go(getActivity());
                break;
            case 21:
                RouterManager.router("bestone_type", this);
                break;
            case 22:
                Router.build("newlive_list")
                        .with("title", secMenus.getMenuName())
                        .go(this);
                break;
            default:
                Router.build("activity_default")
                        .with("title", secMenus.getMenuName())
                        .go(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is told before the fragment's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 获取新闻列表数据
     */
    public void getData() {
        presenter.getGatherData(page, lastNewsId, lastType);
    }

    /**
     * Banner page holder: createView builds one FIT_XY ImageView, and UpdateUI loads the item's
     * article image into it with the shared options. Glide gets the application context, so these
     * requests follow the application's lifecycle, not the fragment's.
     */
    class BannerImageHolderView implements SimpleHolder<HomeBean.TopNews> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeBean.TopNews topNews) {
            Glide.with(context.getApplicationContext()).load(topNews.getArticleImg()).apply(options).into(imageView);
        }
    }

    /**
     * Advertisement page holder with its own placeholder and error image, used for every page of
     * mAdvBanner.
     */
    class AdvsImageHolderView implements SimpleHolder<AdvertiseBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean advertiseBean) {
            Glide.with(context.getApplicationContext())
                    .load(advertiseBean.getImageUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.adv_group_no_img)
                            .error(R.drawable.adv_group_no_img))
                    .into(imageView);
        }
    }

    /**
     * 切换导航指示点
     *
     * @param selectItems 当前选中的页
     */
    private void setIndicator(int selectItems) {
        for (int i = 0; i < imgs.length; i++) {
            if (i == selectItems) {
                imgs[i].setImageResource(R.drawable.navigation_indicator_on);
            } else {
                imgs[i].setImageResource(R.drawable.navigation_indicator_off);
            }
        }
    }

    /**
     * Alpha for pages fully off screen in the advertisement transformer; 0 makes them invisible.
     */
    private static final float MIN_ALPHA = 0.0f;
}
