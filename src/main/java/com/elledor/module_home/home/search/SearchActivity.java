/*
 * Runs a news search screen: search_edit's text is mirrored into keyword, and each trigger
 * (button, keyboard search key, history row, pull-to-refresh, reload, load-more) calls
 * SearchPresenter.search, or searchByCatalog when catalogId is set, with lastId "0" for a first
 * page or the stored lastId for the next. The presenter answers through the
 * SearchContract.SearchView methods: showNews converts each NewsBean to a GlobalNewsBean, fills
 * newsList, moves lastId and records history, while the others stop the spinners and show a toast
 * or a LoadingLayout state. History is loaded from Hawk in initHistory and saved back in
 * onDestroy.
 */
package com.elledor.module_home.home.search;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mobstat.StatService;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_home.utils.aboutrecyclerview.HistortyAdapter;
import com.elledor.module_home.utils.aboutrecyclerview.HistoryItemTouchHelper;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.home.NewsBean;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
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
import com.elledor.webtv.commonlib.item.ItemPicture;
import com.elledor.webtv.commonlib.item.ItemSmallVideo;
import com.elledor.webtv.commonlib.item.ItemTitleNews;
import com.elledor.webtv.commonlib.item.ItemTopNews;
import com.elledor.webtv.commonlib.item.ItemTopNoPicture;
import com.elledor.webtv.commonlib.item.ItemVideoLarge;
import com.elledor.webtv.commonlib.item.ItemVideoLeft;
import com.elledor.webtv.commonlib.item.ItemVideoRight;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页2
 */
@Route(path = "/home/search")
public class SearchActivity extends BaseActivity implements SearchContract.SearchView {

    /**
     * Paging cursor sent only by load-more, while every other trigger sends "0"; showNews
     * overwrites it only when a batch is non-empty, so an empty batch keeps the previous cursor.
     */
    private String lastId = "0";

    /**
     * Set from the "catalogId" extra by SearchActivity$$ARouter$$Autowired; every search trigger
     * uses presenter.search when this is empty and searchByCatalog otherwise.
     */
    @Autowired(name = "catalogId")
    String catalogId;

    /**
     * Only passed on to searchByCatalog; it stays 0 when the extra is missing, because the
     * injector falls back to the field's current value.
     */
    @Autowired(name = "subCatalog")
    int subCatalog;

    private SearchPresenter presenter;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.listview)
    RecyclerView listview;

    /**
     * The adapter is built over this same list object, so showNews must change it in place with
     * clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<GlobalNewsBean> newsList;
    private MultiItemTypeAdapter<GlobalNewsBean> newsAdapter;
    /**
     * Kept equal to search_edit's full text by afterTextChanged and null until the first edit;
     * every search trigger except a history row reads it, and showNews stores it in history.
     */
    private String keyword;
    @BindView(R2.id.search_edit)
    EditText search_edit;
    @BindView(R2.id.gosearch)
    TextView gosearch;

    @BindView(R2.id.loadingMask)
    LoadingLayout loadingMask;
    @BindView(R2.id.cleartext)
    ImageView cleartext;
    @BindView(R2.id.clear_history)
    ImageView clear_history;
    @BindView(R2.id.history_layout)
    RelativeLayout history_layout;

    /*历史搜索列表*/
    private List<String> historyList = new ArrayList<>();
    /*历史搜索的适配器*/
    private HistortyAdapter historyAdapter;
    @BindView(R2.id.history_recyclerView)
    RecyclerView history_recyclerView;

    /**
     * Sets up the result list and creates newsList, so it must run before the presenter can
     * deliver results; it also enables load-more and registers the row delegates and the row click
     * handler.
     */
    private void initNewsList() {//初始化新闻列表

        // The ripple background is only applied on API 21 and above; older devices keep whatever
        // background the layout gives the button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gosearch.setBackground(ContextCompat.getDrawable(this, R.drawable.home_ripple_click));
        }
        newsList = new ArrayList<>();
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // The list cannot be touched while a refresh runs, so no row can be tapped until showNews
        // or another callback calls finishRefresh.
        refresh.setDisableContentWhenRefresh(true);

        newsAdapter = new MultiItemTypeAdapter<>(this, newsList);

        // Eighteen delegates are registered; for each GlobalNewsBean the adapter picks a layout
        // through the delegates' own matching rules, which are defined in their classes.
        newsAdapter.addItemViewDelegate(new ItemAdvCommon(this));
        newsAdapter.addItemViewDelegate(new ItemAdvGroup(this));
        newsAdapter.addItemViewDelegate(new ItemAdvLarge(this));
        newsAdapter.addItemViewDelegate(new ItemCatchNews(this));
        newsAdapter.addItemViewDelegate(new ItemCommonLarge(this));
        newsAdapter.addItemViewDelegate(new ItemCommonRight(this));
        newsAdapter.addItemViewDelegate(new ItemCommonLeft(this));
        newsAdapter.addItemViewDelegate(new ItemGoodLife(this));
        newsAdapter.addItemViewDelegate(new ItemNoPicture(this));
        newsAdapter.addItemViewDelegate(new ItemPicture(this));
        newsAdapter.addItemViewDelegate(new ItemTitleNews(this));
        newsAdapter.addItemViewDelegate(new ItemTopNews(this));
        newsAdapter.addItemViewDelegate(new ItemTopNoPicture(this));
        newsAdapter.addItemViewDelegate(new ItemVideoLarge(this));
        newsAdapter.addItemViewDelegate(new ItemVideoLeft(this));
        newsAdapter.addItemViewDelegate(new ItemVideoRight(this));
        newsAdapter.addItemViewDelegate(new ItemSmallVideo(this));
        newsAdapter.addItemViewDelegate(new ItemCommonThreePics(this));


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(newsAdapter);

        newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                //隐藏历史弹出
                history_layout.setVisibility(View.GONE);
                history_recyclerView.setVisibility(View.GONE);

                // pos indexes newsList directly because the adapter was built over that list with
                // no extra rows.
                GlobalNewsBean newsBean = newsList.get(pos);

                // Opening the tapped item is left to ItemSkipUtils, which gets the whole bean and
                // this activity.
                ItemSkipUtils.getInstance().skipByType(newsBean, SearchActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    /**
     * Reads the list saved under the Hawk key "history" if there is one, otherwise keeps the empty
     * list; it must run before initListeners3, which sets a listener on historyAdapter.
     */
    private void initHistory() {//初始化历史搜索的数据
        if (Hawk.contains("history")) {
            historyList = Hawk.get("history");
        }
        historyAdapter = new HistortyAdapter(historyList);

        history_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        /* 动画效果 */
        history_recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The gesture helper is given the same adapter that the history list displays, so its
        // gestures act on that adapter.
        HistoryItemTouchHelper touchHelper = new HistoryItemTouchHelper(historyAdapter);
        touchHelper.attachToRecyclerView(history_recyclerView);

        history_recyclerView.setAdapter(historyAdapter);
    }

    /**
     * Connects every user action to the presenter or to the history panel. All search triggers
     * share one rule: search when catalogId is empty, otherwise searchByCatalog with catalogId and
     * subCatalog.
     */
    private void initListeners3() {
        // Tapping the input shows the history panel; a search, a tap on a result or a scroll of
        // the results hides it again.
        search_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);

                /* 展示历史搜索布局 */
                history_layout.setVisibility(View.VISIBLE);
                history_recyclerView.setVisibility(View.VISIBLE);
            }
        });

        // Retries from the first page with the current keyword; the button shows the "加载中..."
        // label until a view callback sets the retry label back.
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingMask.setReloadButtonText("加载中...");

                if (StringUtils.isEmpty(catalogId)) {
                    presenter.search(keyword, "0");
                } else {
                    presenter.searchByCatalog(keyword, "0", catalogId, subCatalog);
                }
            }
        });

        // Pull-to-refresh always starts again from the first page ("0") with the current keyword.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                if (StringUtils.isEmpty(catalogId)) {
                    presenter.search(keyword, "0");
                } else {
                    presenter.searchByCatalog(keyword, "0", catalogId, subCatalog);
                }
            }
        });

        // Asks for the page after the last item received: if the last batch ended with an item
        // whose ID is "345", the request carries "345".
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                if (StringUtils.isEmpty(catalogId)) {
                    presenter.search(keyword, lastId);
                } else {
                    presenter.searchByCatalog(keyword, lastId, catalogId, subCatalog);
                }
            }
        });

        // The button hides the history panel first, then either rejects an empty keyword with a
        // toast or searches from the first page.
        gosearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);

                /* 隐藏历史搜索布局 */
                history_layout.setVisibility(View.GONE);
                history_recyclerView.setVisibility(View.GONE);

                if (StringUtils.isEmpty(keyword)) {
                    Toasty.normal(SearchActivity.this, "关键字不能为空！", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (StringUtils.isEmpty(catalogId)) {
                        presenter.search(keyword, "0");
                    } else {
                        presenter.searchByCatalog(keyword, "0", catalogId, subCatalog);
                    }

                    /* 统计搜索词，埋点 */
                    if (CommonUtils.getInstance().getSiteId() == 148
                            || CommonUtils.getInstance().getSiteId() == 227) {
                        Statistics2MainInit.recordSearch(CommonUtils.getInstance().getUserName(), keyword);
                    }
                }
            }
        });

        /* 历史记录的点击 */
        historyAdapter.setOnItemViewClickListener((int position) -> {
            // setText runs afterTextChanged straight away, so keyword equals the tapped entry
            // before the search and showNews records that entry; position must match historyList's
            // order.
            search_edit.setText(historyList.get(position));
            // Moves the cursor to the end of the text: an entry of 5 characters puts it at index
            // 5.
            search_edit.setSelection(historyList.get(position).length());

            if (StringUtils.isEmpty(catalogId)) {
                presenter.search(historyList.get(position), "0");
            } else {
                presenter.searchByCatalog(historyList.get(position), "0", catalogId, subCatalog);
            }
            history_layout.setVisibility(View.GONE);
            history_recyclerView.setVisibility(View.GONE);
        });

        // Clearing the box also sets keyword to "" through the text watcher, so the next button
        // press shows the empty-keyword toast.
        cleartext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);

                search_edit.setText("");
            }
        });

        // Only the in-memory list is emptied; the empty list reaches Hawk when onDestroy writes
        // the history back.
        clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);

                historyList.clear();
                historyAdapter.notifyDataSetChanged();
            }
        });

        // Only afterTextChanged does work; it also runs for setText calls made in code, such as a
        // history tap or the clear button.
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
            }
        });

        // RecyclerView also calls onScrolled with dx and dy of 0 after a layout pass that changes
        // the visible rows, so a data refresh can hide the history panel too.
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                history_layout.setVisibility(View.GONE);
                history_recyclerView.setVisibility(View.GONE);
            }
        });

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored; the search key does the same as the button and
                // also hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    history_layout.setVisibility(View.GONE);
                    history_recyclerView.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(keyword)) {
                        Toasty.normal(SearchActivity.this, "关键字不能为空！", Toast.LENGTH_SHORT)
                                .show();
                    } else {

                        if (StringUtils.isEmpty(catalogId)) {
                            presenter.search(keyword, "0");
                        } else {
                            presenter.searchByCatalog(keyword, "0", catalogId, subCatalog);
                        }

                        hideKeyboard();

                        /* 统计搜索词，埋点 */
                        if (CommonUtils.getInstance().getSiteId() == 148
                                || CommonUtils.getInstance().getSiteId() == 227) {
                            Statistics2MainInit.recordSearch(CommonUtils.getInstance().getUserName(), keyword);
                        }
                    }
                }

                // Returning false leaves the action unconsumed, so the TextView's own handling of
                // it still runs.
                return false;
            }
        });
    }

    /**
     * No base-class presenter is used; this screen's SearchPresenter is created in initViews and
     * kept in presenter.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity_search2;
    }

    /**
     * Left empty because the listeners are set up in initListeners3, called from initViews.
     */
    @Override
    protected void initListeners() {
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
    }

    /**
     * The order matters: initHistory creates historyAdapter, which initListeners3 uses, and the
     * presenter exists before any listener is set.
     */
    @Override
    protected void initViews() {
        presenter = new SearchPresenter(this);
        initNewsList();
        initHistory();
        initListeners3();
    }

    /**
     * Every callback ends both load-more and refresh, since it cannot tell which gesture started
     * the request; here the mask stays on Success, so the current rows remain visible under the
     * toast.
     */
    @Override
    public void showErrorToast(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Covers the list with the mask's No_Network state, showing the message given, and sets the
     * retry label for its reload button.
     */
    @Override
    public void showEmptyView(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadingMask.setNoNetworkText(message);
        loadingMask.setStatus(LoadingLayout.No_Network);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Covers the list with the mask's Empty state, showing the message given, and sets the retry
     * label for its reload button.
     */
    @Override
    public void showErrorView(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadingMask.setEmptyText(message);
        loadingMask.setStatus(LoadingLayout.Empty);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Adds the keyword to history, gives type "1" and "5" items the site-wide styles, maps each
     * NewsBean to a GlobalNewsBean and then replaces or appends newsList. An empty batch still
     * stops the spinners and records the keyword, but it leaves newsList and lastId unchanged.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showNews(List<NewsBean> newsBeans, boolean isLoadMore) {

        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");

        List<GlobalNewsBean> globalNewsBeans = new ArrayList<>();

        /*获取搜索成功后将数据缓存到历史搜索里*/
        if (!historyList.contains(keyword) && !TextUtils.isEmpty(keyword)) {
            /* 保存 历史搜索 */
            if (historyList.size() >= 8) {
                // History holds at most 8 entries: with entries a to h, a new keyword i drops a,
                // the oldest at index 0, and leaves b to h followed by i. A keyword already in the
                // list is neither added again nor moved.
                historyList.remove(0);
            }
            historyList.add(keyword);
        }

        historyAdapter.notifyDataSetChanged();

        // Integer.parseInt throws NumberFormatException if either setting is not numeric text,
        // which ends showNews before any row is added.
        int commonstyle = Integer.parseInt(CommonUtils.getInstance().getGlobalCommon());
        int videostyle = Integer.parseInt(CommonUtils.getInstance().getGlobalVideo());

        // Type "1" and "5" items get the site-wide styles here, as the switch below reads
        // getCommonStyle for type "1" and getVideoStyle for type "5".
        for (int i = 0; i < newsBeans.size(); i++) {
            if ("1".equalsIgnoreCase(newsBeans.get(i).getType())
                    || "5".equalsIgnoreCase(newsBeans.get(i).getType())) {
                newsBeans.get(i).setCommonStyle(commonstyle);
                newsBeans.get(i).setVideoStyle(videostyle);
            }
        }
        if (newsBeans.size() > 0) {
            // lastId is read before the conversion loop, so a last item of type "8" gives its
            // original ID, not the room ID swapped in under case "8".
            lastId = newsBeans.get(newsBeans.size() - 1).getID();
            for (int i = 0; i < newsBeans.size(); i++) {
                NewsBean newsBeanRsp = newsBeans.get(i);
                // Stays 0 except for types "1" and "5", which take the common style and the video
                // style.
                int commonStyle = 0;
                String title = newsBeanRsp.getTitle();
                // Holds the item's ID, not the activity's catalogId field, which this local hides
                // inside the loop; it becomes the second GlobalNewsBean argument.
                String catalogId = newsBeanRsp.getID();
                String redirectUrl = newsBeanRsp.getRedirectURL();
                String logo = newsBeanRsp.getLogo();
                String publishDate = newsBeanRsp.getPublishDate();
                String module = "";
                // A null or empty hit count counts as 0.
                int hitCount = Integer.parseInt(StringUtils.isNotEmpty(newsBeanRsp.getHitCount()) ? newsBeanRsp.getHitCount() : "0");
                String source = newsBeanRsp.getSource();
                String channelId = newsBeanRsp.getCatalogID();
                // Starts as "has a logo"; type "2" overrides it from the number of images.
                Boolean hasThumb = StringUtils.isNotEmpty(newsBeanRsp.getLogo());
                String thumb01 = "";
                String thumb02 = "";
                String thumb03 = "";
                String isVideo = newsBeanRsp.getLivetype();
                String children = newsBeanRsp.getCommentCount() + "";

                // Maps the source type to the GlobalNewsBean type: 1→1, 2→2, 3→9, 4→8, 5→3,
                // 101→10, 8→5; any other value leaves type "", and a null type throws
                // NullPointerException at the switch.
                String type = "";
                switch (newsBeanRsp.getType()) {
                    case "1":
                        type = "1";
                        commonStyle = newsBeanRsp.getCommonStyle();
                        break;
                    case "2":

                        type = "2";

                        // Up to the first three images become thumb01 to thumb03: 2 images fill
                        // thumb01 and thumb02 and leave thumb03 "", while 5 images use only the
                        // first three. No images sets hasThumb to false even when a logo exists.
                        if (newsBeanRsp.getImagess().size() == 1) {
                            hasThumb = Boolean.TRUE;
                            thumb01 = newsBeanRsp.getImagess().get(0).getImageUrlString();
                            thumb02 = "";
                            thumb03 = "";
                        } else if (newsBeanRsp.getImagess().size() == 2) {
                            hasThumb = Boolean.TRUE;
                            thumb01 = newsBeanRsp.getImagess().get(0).getImageUrlString();
                            thumb02 = newsBeanRsp.getImagess().get(1).getImageUrlString();
                            thumb03 = "";
                        } else if (newsBeanRsp.getImagess().size() >= 3) {
                            hasThumb = Boolean.TRUE;
                            thumb01 = newsBeanRsp.getImagess().get(0).getImageUrlString();
                            thumb02 = newsBeanRsp.getImagess().get(1).getImageUrlString();
                            thumb03 = newsBeanRsp.getImagess().get(2).getImageUrlString();
                        } else {
                            hasThumb = Boolean.FALSE;
                        }
                        break;
                    case "3":
                        type = "9";
                        break;
                    case "4":
                        type = "8";
                        break;
                    case "5":
                        type = "3";
                        commonStyle = newsBeanRsp.getVideoStyle();
                        break;
                    case "101":
                        type = "10";
                        break;
                    case "8":
                        type = "5";
                        // The room ID replaces the bean's ID and is also the ID passed to
                        // GlobalNewsBean, so the converted row carries the room ID.
                        newsBeanRsp.setID(newsBeanRsp.getRoomId());
                        catalogId = newsBeanRsp.getID();
                        break;
                }
                globalNewsBeans.add(new GlobalNewsBean(title, catalogId, redirectUrl, logo, commonStyle, publishDate, type, hitCount, source, channelId, hasThumb, thumb01, thumb02, thumb03, isVideo, children));
            }

            // A fresh batch replaces the rows and a load-more batch is appended; since this only
            // runs for a non-empty batch, an empty fresh search leaves the previous results on
            // screen.
            if (!isLoadMore) {
                newsList.clear();
            }
            newsList.addAll(globalNewsBeans);
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does the same as showErrorToast: it stops both spinners, keeps the current rows visible and
     * toasts the message.
     */
    @Override
    public void showLoadFailed(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         *  设置状态栏文字颜色及图标为深色
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag is set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // setSystemUiVisibility replaces the whole flag set, so afterwards only the
            // light-status-bar flag remains.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Written under the same "history" key that initHistory reads, so the next search screen
        // starts from this list.
        Hawk.put("history", historyList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        // The page names given here must match those given in onResume, so that each start is
        // paired with its end for the same page.
        StatService.onPageEnd(this, "搜索页");
        ActionLogUtils.getInstance().logPageVisit(this, "search");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "搜索页");
        // Starts the same "搜索页" and "search" pages that onPause ends.
        ActionLogUtils.getInstance().onPageStart(this, "search");
    }
}
