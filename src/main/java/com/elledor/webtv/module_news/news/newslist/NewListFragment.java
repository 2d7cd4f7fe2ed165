/*
 * Shows one news column as a pull-to-refresh list with an image banner as its header, and acts as
 * the view that a NewsListPresenter reports back to. A load runs as a chain. It starts from
 * initData, a pull refresh, a reload tap or a bus event. The top-article count is fetched first
 * and decides how many leading items go to the banner, then the advert groups, then the news page
 * itself. showNews splits the first page between the banner and the list. appendNews turns each
 * NewsBean into a GlobalNewsBean with a display style, may insert adverts, and moves the paging
 * cursor forward. The cursor, the advert slot index and the banner count are fields that the
 * listeners reset and the presenter callbacks read.
 */
package com.elledor.webtv.module_news.news.newslist;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.tools.ScreenUtils;
import com.orhanobut.hawk.Hawk;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.AdvertiseBean;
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
import com.elledor.webtv.commonlib.item.ItemScoopTopic;
import com.elledor.webtv.commonlib.item.ItemSmallVideo;
import com.elledor.webtv.commonlib.item.ItemTitleNews;
import com.elledor.webtv.commonlib.item.ItemTopNews;
import com.elledor.webtv.commonlib.item.ItemTopNoPicture;
import com.elledor.webtv.commonlib.item.ItemUnion;
import com.elledor.webtv.commonlib.item.ItemVideoLarge;
import com.elledor.webtv.commonlib.item.ItemVideoLeft;
import com.elledor.webtv.commonlib.item.ItemVideoRight;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAct;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAdvCommon;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAdvGroup;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAdvLarge;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCirclePic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCircleText;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCircleTopic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCircleVideo;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanLive;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanNews;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanNewsLarge;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanNoPic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanPic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanScoop;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanShop;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanTop;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanUnion;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanUnionLarge;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewListFragment extends BaseFragment implements NewsListContract.NewsListView {
    @BindView(R2.id.news_new_list_list_view)
    RecyclerView listview;
    /**
     * Not bound by ButterKnife: setupData looks it up in the inflated header layout, so it stays
     * null until setupData has run, and setListeners and setupBanner need that to have happened.
     */
    SimpleBannerView bannerView;
    @BindView(R2.id.news_fragment_new_list_LoadingLayout)
    LoadingLayout loadMask;
    @BindView(R2.id.news_fragment_new_list_refresh)
    SmartRefreshLayout refresh;
    /**
     * The adapter reads this exact list object, so the code clears and appends it in place and
     * never replaces it; assigning a new list would leave the adapter showing the old one.
     */
    private List<GlobalNewsBean> newsItems;
    private List<AdvHomeBean> advHomeList;
    /**
     * Rebuilt on every appendNews call. It holds one converted page plus its inserted adverts
     * until they are added to newsItems in one step.
     */
    private List<GlobalNewsBean> displayItems;

    /**
     * Holds the leading items shown as banner pages; setupBanner reads its titles and the banner
     * click listener indexes into it, so it must stay in step with the pages handed to setPages.
     */
    private List<NewsBean> bannerNews;
    /**
     * Holds the first-page items left after the banner takes its share; showNews fills it and
     * passes it to appendNews.
     */
    private List<NewsBean> listNews;
    /**
     * How many leading items the banner takes. showTopArticle sets it to the smaller of the
     * top-article count and the configured banner number; showTopArticleError sets it to 0, which
     * hides the banner.
     */
    private int bannerCount = 0;
    /**
     * Paging cursor for columns whose id is below 1000000. It is "0" after a reset, then the ID of
     * the last item of the previous page, or "-1" when that page came back empty.
     */
    private String lastNewsId = "0";
    /**
     * Paging cursor for columns whose id is 1000000 or more. It starts at 1 and grows by one after
     * every appended page.
     */
    private int pageNum = 1;
    /**
     * Index of the next advert group in advHomeList that an advert slot will use. Each slot uses
     * one group even if that group is empty. Refresh, reload and load-more all reset it to 0, so
     * every page starts again from the first group.
     */
    private int advIndex = 0;
    /**
     * Shared by every banner page: the same default cover is both placeholder and error image, and
     * requests get high priority.
     */
    private RequestOptions glideOptions;
    private View rootView;

    /**
     * Parsed with Integer.parseInt in the load-more listener, appendNews, showAdv and
     * showAdvMessage, so it must be a decimal integer string; any other non-empty value makes
     * those calls throw NumberFormatException.
     */
    private String columnId;
    private String categoryId;
    private NewsListPresenter presenter;
    private HeaderAndFooterWrapper wrapperAdapter;

    /**
     * Scratch flag that each item conversion overwrites before building its GlobalNewsBean; it
     * carries no meaning between items.
     */
    private boolean hasPicture;
    /**
     * Changed only by onHiddenChanged, so it stays false until the fragment has been hidden and
     * shown once; appendNews reads it.
     */
    private boolean isVisibleToUser = false;

    /**
     * The column id is set on the instance and kept in the fragment arguments, so a recreated
     * fragment reads it back in initView.
     */
    public static NewListFragment newInstance(String columnId) {
        NewListFragment fragment = new NewListFragment();
        Bundle args = new Bundle();
        args.putString("columnId", columnId);
        fragment.setArguments(args);
        fragment.setColumnId(columnId);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not resolved
        // against a container here.
        rootView = inflater.inflate(R.layout.news_fragment_new_list, null);
        return rootView;
    }

    /**
     * 初始化banner显示
     */
    private void setupBanner() {
        // The cast means the banner view must sit directly inside a LinearLayout in the header
        // layout; otherwise this line throws ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        // The banner height is half of the value ScreenUtils.getScreenWidth returns for the activity. Example:
        // 1080 gives 540.
        int width = ScreenUtils.getScreenWidth(getActivity()) / 2 * 1;// 取控件高度
        linearParams.height = width;
        bannerView.setLayoutParams(linearParams);
        // Titles are collected in bannerNews order, so titles[i] is the caption of page i for the
        // indicator.
        List<String> descriptions = new ArrayList<>();
        for (int i = 0; i < bannerNews.size(); i++) {
            descriptions.add(bannerNews.get(i).getTitle());
        }

        String[] titles = new String[descriptions.size()];
        descriptions.toArray(titles);
        // With exactly one banner item, looping is turned off and its title is set as a text
        // banner; titles[0] is safe here because the array length equals the list size of 1.
        if (bannerNews.size() == 1) {
            bannerView.setCanLoop(false);
            bannerView.setTextBanner(titles[0]);

        } else {
            bannerView.setCanLoop(true);
        }

        // startTurning, setPageIndicator and setPageIndicatorAlign are chained on the value
        // setPages returns. The holder creator makes one BannerViewHolder per page, and each
        // holder binds the NewsBean at its position.
        bannerView.setPages(
                new SimpleHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerViewHolder();// 轮播图片展示的holder
                    }
                }, bannerNews).startTurning(3000L)// 设置轮播图切换时间间隔
                .setPageIndicator(new int[]{R.drawable.news_banner_indicator_off,
                                R.drawable.news_banner_indicator_on},
                        titles).setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT
        );
    }

    @Override
    public void showNews(List<NewsBean> newsBeans, boolean isLoadMore) {
        // The same callback answers both a pull refresh and a load-more, so both animations are
        // finished whichever one started the request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // A load-more page goes straight to appendNews. Only a first page is split between the
        // banner and the list.
        if (isLoadMore) {
            appendNews(newsBeans);
        } else {
            // Example: with bannerCount 3 and 10 beans, items 0–2 go to the banner and removeAll
            // takes them out of newsBeans, leaving 7 for the list. With bannerCount 5 and only 4
            // beans, all 4 go to the banner and the list gets none.
            bannerNews.clear();
            if (bannerCount != 0) {
                bannerView.setVisibility(View.VISIBLE);
                if (bannerCount >= newsBeans.size()) {
                    bannerNews.addAll(newsBeans);
                    setupBanner();
                    // The list part becomes empty here. appendNews then hits its catch on the
                    // empty page and sets lastNewsId to "-1".
                    listNews = new ArrayList<>();
                } else {
                    for (int i = 0; i < bannerCount; i++) {
                        bannerNews.add(newsBeans.get(i));
                    }
                    // removeAll changes the list the presenter passed in, and it removes by
                    // equals, so the list keeps only the beans not already in the banner.
                    newsBeans.removeAll(bannerNews);
                    listNews.clear();
                    listNews.addAll(newsBeans);
                    setupBanner();
                }
            } else {
                bannerView.setVisibility(View.GONE);
                listNews.clear();
                listNews.addAll(newsBeans);
            }
            // The old items are dropped before the new first page is appended, so a refresh
            // replaces the list content rather than adding to it.
            newsItems.clear();
            appendNews(listNews);
        }

    }

    @Override
    public void showNoMore(String errorMsg) {
        // Only stops the animations: the items already shown and the mask status stay as they are.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLoadError(String msg) {
        // The error is shown as a short toast and the mask status is left alone, so content
        // already on screen stays visible.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(getActivity(), msg, Toast.LENGTH_SHORT).show();
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showParseError(String loadAllTip) {
        // Switches the whole content area to the mask's error page with the given text; the reload
        // button then restarts the chain.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(loadAllTip);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showRefreshError(String data) {
        // Switches the content area to the mask's no-network page with the given text.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(data);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmptyMessage(String errorMsg) {
        // Also called directly by initData when there is no column id, so the empty page can
        // appear without any request being made.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setEmptyText(errorMsg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showLoading() {

    }

    /**
     * 绑定事件监听
     */
    private void setListeners() {

        // 设置下拉刷新监听器
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh resets both paging cursors and the advert slot, then restarts the
                // chain. The chain runs loadTopArticle, showTopArticle or showTopArticleError, loadAdv,
                // showAdv or showAdvMessage, loadNewsList, and finally showNews.
                pageNum = 1;
                lastNewsId = "0";
                advIndex = 0;
                presenter.loadTopArticle("" + CommonUtils.getInstance().getSiteId(), columnId);
            }
        });

        // 设置上拉刷新监听
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more skips the top-article and advert steps and calls loadNewsList
                // directly. It reuses the advert groups from the last showAdv, starting again at
                // group 0. Example: column "1000005" with pageNum 2 sends "2"; a column below
                // 1000000 sends the last item's ID.
                advIndex = 0;
                if (Integer.parseInt(columnId) >= 1000000) {
                    presenter.loadNewsList(columnId, "" + pageNum);
                } else {
                    presenter.loadNewsList(columnId, lastNewsId);
                }
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {

            @Override
            public void onReload(View v) {
                // The reload button is reached from the error, empty and no-network pages. Its
                // text shows loading while the chain runs; showNews and the error callbacks set
                // the retry text again.
                loadMask.setReloadButtonText("加载中...");
                pageNum = 1;
                lastNewsId = "0";
                advIndex = 0;
                presenter.loadTopArticle("" + CommonUtils.getInstance().getSiteId(), columnId);
            }
        });

        // 为banner设置监听器，用于消息的单击事件
        bannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // index is the page position, so it maps directly into bannerNews. The click then
                // goes through the same type-to-style mapping that appendNews uses, before
                // ItemSkipUtils picks the screen.
                NewsBean newsBean = bannerNews.get(index);
                // Starts from whether a logo is set. The multi-picture branches below replace this
                // with a check on how many images there are.
                hasPicture = StringUtils.isNotEmpty(newsBean.getLogo());
                String style = "";
                String image1 = "";
                String image2 = "";
                String image3 = "";
                int type = 0;
                // Mapping: "1" uses commonStyle as type, or type 4 for pluralPicsFlag 1 and type 3
                // for flag 2. "2" collects up to three images. "3" gives style "9" and "4" gives
                // "8". "5" gives style "3" with videoStyle as type, "8" gives "5" and "101" gives
                // "10". Any other type keeps style "" and type 0.
                switch (newsBean.getType()) {
                    case "1":
                        type = newsBean.getCommonStyle();
                        style = "1";
                        switch (newsBean.getPluralPicsFlag()) {
                            case 1:
                                hasPicture = false;
                                // Up to three image URLs are taken in order. Example: two images
                                // fill image1 and image2, leave image3 as "" and set hasPicture
                                // true; no images set hasPicture false.
                                if (newsBean.getImagess().size() == 1) {
                                    image1 = newsBean.getImagess().get(0).getImageUrlString();
                                    hasPicture = true;
                                } else if (newsBean.getImagess().size() == 2) {
                                    image1 = newsBean.getImagess().get(0).getImageUrlString();
                                    image2 = newsBean.getImagess().get(1).getImageUrlString();
                                    hasPicture = true;
                                } else if (newsBean.getImagess().size() >= 3) {
                                    image1 = newsBean.getImagess().get(0).getImageUrlString();
                                    image2 = newsBean.getImagess().get(1).getImageUrlString();
                                    image3 = newsBean.getImagess().get(2).getImageUrlString();
                                    hasPicture = true;
                                } else {
                                    hasPicture = false;
                                }
                                style = "1";
                                type = 4;
                                break;
                            case 2:
                                style = "1";
                                type = 3;
                                break;
                        }

                        break;
                    case "2":
                        if (newsBean.getImagess().size() == 1) {
                            image1 = newsBean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else if (newsBean.getImagess().size() == 2) {
                            image1 = newsBean.getImagess().get(0).getImageUrlString();
                            image2 = newsBean.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (newsBean.getImagess().size() >= 3) {
                            image1 = newsBean.getImagess().get(0).getImageUrlString();
                            image2 = newsBean.getImagess().get(1).getImageUrlString();
                            image3 = newsBean.getImagess().get(2).getImageUrlString();
                            hasPicture = true;
                        } else {
                            hasPicture = false;
                        }
                        style = "2";
                        break;
                    case "3":
                        style = "9";
                        break;
                    case "4":
                        style = "8";
                        break;
                    case "5":
                        type = newsBean.getVideoStyle();
                        style = "3";
                        break;
                    case "8":
                        // setID writes the room id into the bean held in bannerNews, so the ID
                        // passed on for navigation is the room id.
                        newsBean.setID(newsBean.getRoomId());
                        style = "5";
                        break;
                    case "101":
                        style = "10";
                        break;
                }
                // The hit count is parsed with Integer.parseInt, so a hit count that is not an
                // integer string throws here and the click does nothing further.
                GlobalNewsBean newsItem = new GlobalNewsBean(newsBean.getTitle(),
                        newsBean.getID(), newsBean.getRedirectURL(),
                        newsBean.getLogo(), type, newsBean.getPublishDate(),
                        style, Integer.parseInt(newsBean.getHitCount()),
                        newsBean.getSource(), newsBean.getCatalogID(),
                        hasPicture, image1, image2, image3, newsBean.getLivetype());

                ItemSkipUtils.getInstance().skipByType(newsItem, getActivity());


            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleToUser = !hidden;
    }

    /**
     * 初始化数据
     */
    private void setupData() {
        // The lists must exist before the adapter is built on newsItems below. setListeners later
        // uses bannerView and refresh, so it depends on this method having run first.
        loadMask.setStatus(LoadingLayout.Loading);
        newsItems = new ArrayList<>();
        advHomeList = new ArrayList<>();
        bannerNews = new ArrayList<>();
        listNews = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(getActivity()));
        refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        refresh.setEnableLoadMore(true);
        // Blocks touches on the list while a refresh or a load-more is running, so items cannot be
        // clicked while newsItems is being replaced.
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);

        RequestOptions options = new RequestOptions();
        int defaultCover = R.drawable.cover_large_default;
        glideOptions = options.placeholder(defaultCover)
                .error(defaultCover)
                .priority(Priority.HIGH);

        // 获取风格状态图的列表
        List<NewsStyleBean> styleList = CommonUtils.getInstance().getStyleBeanList();

        // In global style, entry 0 of styleList is skipped and entry i goes to slot i−1. Example:
        // positions [p0, 3, 0, 7] give stylePositions [3, 0, 7]. appendNews later adds 1 to
        // styleIndex to map back.
        if (CommonUtils.getInstance().isGlobalStyle()) {
            if (styleList.size() > 0) {
                stylePositions = new int[styleList.size() - 1];
                for (int i = 1; i < styleList.size(); i++) {
                    if (styleList.get(i).getPosition() != 0) {
                        stylePositions[i - 1] = styleList.get(i).getPosition();
                    }
                }
            }
        } else {
            // Not in global style, the mapping is one to one: slot i holds the position of
            // styleList entry i. An empty or null list leaves stylePositions null.
            if (styleList != null && styleList.size() > 0) {
                stylePositions = new int[styleList.size()];

                for (int i = 0; i < styleList.size(); i++) {
                    stylePositions[i] = styleList.get(i).getPosition();
                }
            }
        }

        // Inflated with no parent and added below as the wrapper's header. This makes it adapter
        // position 0 and moves every news row down by one in the wrapper.
        View banner = LayoutInflater.from(getContext()).inflate(R.layout.news_header_infomation_layout, null);
        bannerView = banner.findViewById(R.id.infomation_banner);

        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv4)));
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), newsItems);
        // Site ids 222 and 227 get the delegate set from the fuquan package, and every other site
        // gets the common set. The adapter picks one registered delegate per item by asking each
        // delegate whether it handles that item.
        if (CommonUtils.getInstance().getSiteId() == 222 || CommonUtils.getInstance().getSiteId() == 227) {
            adapter.addItemViewDelegate(new ItemFuQuanCircleTopic(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanNews(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanNewsLarge(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanPic(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanAct(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanLive(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanCircleTopic(getContext()));

            adapter.addItemViewDelegate(new ItemFuQuanNoPic());
            adapter.addItemViewDelegate(new ItemFuQuanScoop());
            adapter.addItemViewDelegate(new ItemFuQuanUnion(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanTop(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanUnionLarge(getContext()));

            adapter.addItemViewDelegate(new ItemFuQuanAdvCommon(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanAdvGroup(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanAdvLarge(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanCircleText());
            adapter.addItemViewDelegate(new ItemFuQuanCirclePic(getContext()));

            adapter.addItemViewDelegate(new ItemFuQuanCircleVideo(getContext()));
            adapter.addItemViewDelegate(new ItemGoodLife(getContext()));
            adapter.addItemViewDelegate(new ItemSmallVideo(getContext()));
            adapter.addItemViewDelegate(new ItemFuQuanShop(getContext()));
            adapter.addItemViewDelegate(new ItemScoopTopic());

        } else {
            adapter.addItemViewDelegate(new ItemAdvCommon(getActivity()));
            adapter.addItemViewDelegate(new ItemAdvGroup(getActivity()));
            adapter.addItemViewDelegate(new ItemAdvLarge(getActivity()));
            adapter.addItemViewDelegate(new ItemCatchNews(getActivity()));
            adapter.addItemViewDelegate(new ItemCommonLarge(getActivity()));
            adapter.addItemViewDelegate(new ItemCommonRight(getActivity()));
            adapter.addItemViewDelegate(new ItemCommonLeft(getActivity()));
            adapter.addItemViewDelegate(new ItemGoodLife(getActivity()));
            adapter.addItemViewDelegate(new ItemNoPicture(getActivity()));
            adapter.addItemViewDelegate(new ItemPicture(getActivity()));

            adapter.addItemViewDelegate(new ItemTitleNews(getActivity()));
            adapter.addItemViewDelegate(new ItemTopNews(getActivity()));
            adapter.addItemViewDelegate(new ItemTopNoPicture(getActivity()));
            adapter.addItemViewDelegate(new ItemVideoLarge(getActivity()));
            adapter.addItemViewDelegate(new ItemVideoLeft(getActivity()));

            adapter.addItemViewDelegate(new ItemVideoRight(getActivity()));
            adapter.addItemViewDelegate(new ItemSmallVideo(getActivity()));
            adapter.addItemViewDelegate(new ItemUnion(getActivity()));
            adapter.addItemViewDelegate(new ItemCommonThreePics(getActivity()));
            adapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));

            adapter.addItemViewDelegate(new ItemOtherAdv(getActivity()));
        }
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        wrapperAdapter.addHeaderView(banner);
        listview.setAdapter(wrapperAdapter);
        wrapperAdapter.notifyDataSetChanged();

        // The listener sits on the inner adapter while clicks arrive through the header wrapper.
        // When the wrapper's count equals newsItems.size() there is no header offset; otherwise
        // position 0 is the banner and item n is at position n+1.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean newsItem = null;

                if (listview.getAdapter().getItemCount() == newsItems.size()) {
                    newsItem = newsItems.get(position);
                    ItemSkipUtils.getInstance().skipByTypeWithView(newsItem, getContext(), view);
                } else if (position != 0) {
                    newsItem = newsItems.get(position - 1);
                }

                ItemSkipUtils.getInstance().skipByTypeWithView(newsItem, getContext(), view);

                if (newsItem != null) {
                    // When history is on, the clicked news id is stored with the current
                    // timestamp, in the existing "readHistory" map if Hawk has one. The map is
                    // saved both to the app config and to Hawk, and the row is notified so it can
                    // redraw.
                    if (CommonUtils.getInstance().hasHistory()) {
                        Map<String, String> map;
                        if (Hawk.contains("readHistory")) {
                            map = CommonUtils.getInstance().getReadHistory();
                        } else {
                            map = new HashMap<>();
                        }
                        map.put(newsItem.getNewsId(), DateUtils.getCurrentTimestamp());
                        CommonUtils.getInstance().putAppConfig("readHistory", map);
                        Hawk.put("readHistory", map);

                        wrapperAdapter.notifyItemChanged(position);
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * One-based list positions that carry their own style; they are filled by setupData and read
     * by hasStyleAt.
     */
    private int[] stylePositions;
    /**
     * Output of hasStyleAt: the slot in stylePositions that matched, or 0 when nothing matched;
     * appendNews reads it right after the call.
     */
    private int styleIndex;

    // 查找第index条新闻是否配置了单独的样式，命中时记下样式下标
    private boolean hasStyleAt(int index) {
        // Positions are 1-based, so item index 0 matches position 1, and the first matching slot
        // wins. When stylePositions is null, the loop throws and the catch returns false, so every
        // item gets the global styles.
        styleIndex = 0;
        try {
            for (int i = 0; i < stylePositions.length; i++) {
                if (stylePositions[i] == index + 1) {
                    styleIndex = i;
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    @Override
    protected void initView() {
        // Takes the id from the arguments when newInstance's direct assignment is gone, as happens
        // when the system recreates the fragment.
        if (columnId == null && getArguments() != null) {
            columnId = getArguments().getString("columnId");
        }
        // Registering lets doRefresh receive bus events; onDestroy unregisters, and the two calls
        // must stay paired.
        BusFactory.getBus().register(this);
        presenter = new NewsListPresenter(this);
        setupData();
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

    @Override
    protected void initData() {
        // Listeners are set before the first request, so the callbacks find the reload and refresh
        // handlers ready. A missing column id shows the empty page and sends no request.
        setListeners();
        categoryId = CommonUtils.getInstance().getHttpCodeUrl();
        if (StringUtils.isNotEmpty(columnId)) {
            presenter.loadTopArticle("" + CommonUtils.getInstance().getSiteId(), columnId);
        } else {
            showEmptyMessage("暂无任何内容！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRefresh(Event.HomeAdvRefresh event) {
        if (event != null) {
            refresh.autoRefresh();
        }
    }

    /**
     * One instance per banner page. createView makes a FIT_XY ImageView, so each logo is stretched
     * to the banner size set in setupBanner.
     */
    class BannerViewHolder implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void bindData(Context context, int position, NewsBean data) {
            // Glide is bound to the application context, so the request is not tied to the
            // activity's lifecycle; glideOptions supplies the placeholder and error image.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(glideOptions)
                    .into(imageView);
        }
    }

    /**
     * 添加数据
     */
    private void appendNews(List<NewsBean> newsBeans) {
        // Steps in order: give each bean its styles, move the paging cursor on, convert each bean
        // and insert advert slots, then add the page to newsItems and notify the wrapper.
        displayItems = new ArrayList<>();
        List<NewsStyleBean> styleList = CommonUtils.getInstance().getStyleBeanList();
        boolean isFix = CommonUtils.getInstance().isGlobalStyle();
        // The global common and video styles are stored as strings and parsed here; a value that
        // is not an integer throws before anything is appended.
        int commonStyle = Integer.parseInt(CommonUtils.getInstance().getGlobalCommon());
        int videoStyle = Integer.parseInt(CommonUtils.getInstance().getGlobalVideo());
        for (int i = 0; i < newsBeans.size(); i++) {
            // Example in global style with stylePositions [3, 0, 7]: item index 6 matches slot 2,
            // and styleIndex then becomes 3, so the item takes styleList.get(3). Outside global
            // style, slot 2 maps to styleList.get(2).
            if (hasStyleAt(i)) {
                if (isFix) {
                    styleIndex++;
                }
                newsBeans.get(i).setCommonStyle(styleList.get(styleIndex).getCommonStyle());
                newsBeans.get(i).setVideoStyle(styleList.get(styleIndex).getVideoStyle());
            } else {
                newsBeans.get(i).setCommonStyle(commonStyle);
                newsBeans.get(i).setVideoStyle(videoStyle);
            }
        }

        // 表示上拉加载下一页
        if (Integer.parseInt(columnId) >= 1000000) {
            // Example: column 1000005 goes from page 1 to page 2 after its first page. Below
            // 1000000 the cursor becomes the ID of the last bean; for an empty page, get(-1)
            // throws and the cursor becomes "-1".
            pageNum += 1;
        } else {
            try {
                lastNewsId = newsBeans.get(newsBeans.size() - 1).getID();// 获取最后一条消息的newsId
            } catch (Exception e) {
                lastNewsId = "-1";
            }
        }

        for (int i = 0; i < newsBeans.size(); i++) {
            NewsBean newsBean = newsBeans.get(i);
            int type = 0;
            String imagePath1 = "", imagePath2 = "", imagePath3 = "";
            String style = "";
            // The logo decides the flag unless a picture branch below replaces it; for
            // pluralPicsFlag 1, the image count sets the final value.
            hasPicture = StringUtils.isNotEmpty(newsBean.getLogo());

            switch (newsBean.getType()) {
                case "1":
                    type = newsBean.getCommonStyle();
                    style = "1";
                    switch (newsBean.getPluralPicsFlag()) {
                        case 1:
                            hasPicture = true;
                            if (newsBean.getImagess().size() == 1) {
                                imagePath1 = newsBean.getImagess().get(0).getImageUrlString();
                                hasPicture = true;
                            } else if (newsBean.getImagess().size() == 2) {
                                imagePath1 = newsBean.getImagess().get(0).getImageUrlString();
                                imagePath2 = newsBean.getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else if (newsBean.getImagess().size() >= 3) {
                                imagePath1 = newsBean.getImagess().get(0).getImageUrlString();
                                imagePath2 = newsBean.getImagess().get(1).getImageUrlString();
                                imagePath3 = newsBean.getImagess().get(2).getImageUrlString();
                                hasPicture = true;
                            } else {
                                hasPicture = false;
                            }
                            style = "1";
                            type = 4;
                            break;
                        case 2:
                            style = "1";
                            type = 3;
                            break;
                    }
                    break;
                case "2":
                    if (newsBean.getImagess().size() == 1) {
                        imagePath1 = newsBean.getImagess().get(0).getImageUrlString();
                        hasPicture = true;
                    } else if (newsBean.getImagess().size() == 2) {
                        imagePath1 = newsBean.getImagess().get(0).getImageUrlString();
                        imagePath2 = newsBean.getImagess().get(1).getImageUrlString();
                        hasPicture = true;
                    } else if (newsBean.getImagess().size() >= 3) {
                        imagePath1 = newsBean.getImagess().get(0).getImageUrlString();
                        imagePath2 = newsBean.getImagess().get(1).getImageUrlString();
                        imagePath3 = newsBean.getImagess().get(2).getImageUrlString();
                        hasPicture = true;
                    } else {
                        hasPicture = false;
                    }
                    style = "2";
                    break;
                case "3":
                    style = "9";
                    break;
                case "4":
                    style = "8";
                    break;
                case "5":
                    type = newsBean.getVideoStyle();
                    style = "3";
                    break;
                case "8":
                    // Like the banner click, this writes the room id into the bean, so the list
                    // item and its navigation both use that id.
                    newsBean.setID(newsBean.getRoomId());
                    style = "5";
                    break;
                case "101":
                    style = "10";
                    break;
            }

            // Unlike the banner click, this constructor also passes the comment count and the
            // original flag for the list rows to use.
            GlobalNewsBean newsItem = new GlobalNewsBean(newsBean.getTitle(),
                    newsBean.getID(), newsBean.getRedirectURL(),
                    newsBean.getLogo(), type, newsBean.getPublishDate(),
                    style, Integer.parseInt(newsBean.getHitCount()),
                    newsBean.getSource(), newsBean.getCatalogID(),
                    hasPicture, imagePath1, imagePath2, imagePath3,
                    newsBean.getLivetype(), newsBean.getCommentCount(), newsBean.getOriginal());
            displayItems.add(newsItem);

            // Slots come after items at index 3, 7, 11 and so on, only while the "adv_switch"
            // preference is true (default true). Example: 10 items with groups [A, empty] insert
            // one advert from A after the fourth item; the empty group uses the second slot but
            // adds nothing.
            if ((i + 1) % 4 == 0 && SpfManager.getInstance(getContext()).getBoolean("adv_switch", true)) {//每四条插入一条广告
                if (advIndex < advHomeList.size()) {
                    List<AdvertiseBean> list = advHomeList.get(advIndex).getAdvertise();
                    advIndex++;
                    if (list != null && list.size() > 0) {
                        Random random = new Random();
                        // One advert is picked at random from the group, so the same slot can show
                        // a different advert from the group on each load.
                        AdvertiseBean advertiseBean = list.get(random.nextInt(list.size()));
                        // An advert item gets style "4", a type parsed from the advert's style
                        // string and hasPicture true; a non-integer style makes parseInt throw.
                        newsItem = new GlobalNewsBean(advertiseBean.getTitle(), advertiseBean.getId() + "", advertiseBean.getLink(),
                                advertiseBean.getImageUrl(), Integer.parseInt(advertiseBean.getStyle()), advertiseBean.getCatalogID(), "4", 0, advertiseBean.getContentType(),
                                advertiseBean.getLinkId(), true, advertiseBean.getLinkType());
                        displayItems.add(newsItem);
                    }
                }
            }
        }

        String jumpScreen = CommonUtils.getInstance().getListAdv();
        // If the fragment is visible, jumpScreen is "1", there are at least 5 display items and
        // storage permission is granted, a native advert would go into the page; this program has
        // no native advert loader, so the page is appended without it, as in the other case.
        if (!isVisibleToUser || !jumpScreen.equals("1") || displayItems.size() < 5 || !MPermissionUtils.checkPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // notifyDataSetChanged goes to the wrapper so that the header and every row are
            // rebound after the append.
            newsItems.addAll(displayItems);
            wrapperAdapter.notifyDataSetChanged();
        } else {
            newsItems.addAll(displayItems);
            wrapperAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void showAdv(List<AdvHomeBean> data) {
        // The advert groups are replaced only on success. The list request then goes out with
        // whichever cursor the column id selects; after a reset that is page 1 or ID "0".
        advHomeList.clear();
        advHomeList.addAll(data);
        if (Integer.parseInt(columnId) >= 1000000) {
            presenter.loadNewsList(columnId, "" + pageNum);
        } else {
            presenter.loadNewsList(columnId, lastNewsId);
        }
    }

    @Override
    public void showTopArticle(int ActTopCount) {
        // Takes the smaller of the two. Example: 5 top articles with a configured banner number of
        // "3" gives 3; 2 top articles gives 2.
        int bannNum = Integer.parseInt(CommonUtils.getInstance().getSectionBannerNum());
        if (ActTopCount <= bannNum) {
            bannerCount = ActTopCount;
        } else {
            bannerCount = bannNum;
        }
        presenter.loadAdv(columnId);
    }

    @Override
    public void showTopArticleError() {
        // Without a top-article count the banner is turned off, but the chain still goes on to the
        // advert request.
        bannerCount = 0;
        presenter.loadAdv(columnId);
    }

    @Override
    public void showAdvMessage(String errorMsg) {
        // A failed advert request does not stop the chain. advHomeList keeps whatever the last
        // successful showAdv stored, so earlier groups can still fill slots.
        if (Integer.parseInt(columnId) >= 1000000) {
            presenter.loadNewsList(columnId, "" + pageNum);
        } else {
            presenter.loadNewsList(columnId, lastNewsId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView so the bus stops delivering refresh events to a
        // destroyed fragment.
        BusFactory.getBus().unregister(this);
    }


    @Override
    public void onResume() {
        // Only calls through to the superclass; nothing is reloaded or saved when the fragment
        // resumes or pauses.
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
