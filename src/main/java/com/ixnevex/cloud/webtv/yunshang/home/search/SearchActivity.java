/*
 * Runs the search screen: the text in the search box is sent through SearchPresenter and
 * SearchModel, and the results come back through the SearchView callbacks as a list of news cards.
 * The first page of a query is requested with newsId "0". Load-more passes the ID of the last item
 * received, so the server continues after it. Each NewsBean is converted into a GlobalNewsBean
 * whose type code picks a card layout. A history of up to eight keywords is loaded from Hawk,
 * changed in memory while the screen is open, and written back in onDestroy.
 */
package com.ixnevex.cloud.webtv.yunshang.home.search;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvCommon;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvGroup;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCatchNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonRight;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonThreePics;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemGoodLife;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSmallVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTitleNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.home.search.aboutrecyclerview.HistortyAdapter;
import com.ixnevex.cloud.webtv.yunshang.home.search.aboutrecyclerview.HistoryItemTouchHelper;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(value = {"search"})
public class SearchActivity extends BaseActivity implements SearchContract.SearchView {

    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.history_layout)
    RelativeLayout history_layout;
    @BindView(R.id.cleartext)
    ImageView cleartext;
    @BindView(R.id.gosearch)
    TextView gosearch;
    @BindView(R.id.history_recyclerView)
    RecyclerView history_recyclerView;
    @BindView(R.id.clear_history)
    ImageView clear_history;
    // Kept equal to the edit box text by the TextWatcher's afterTextChanged. Refresh, reload and
    // the search button all query with this value rather than reading the view.
    private String mKeyWord;
    private SearchPresenter mPresenter;
    // Paging cursor sent as the ID parameter. "0" asks for the first page, and setData replaces it
    // with the ID of the last item received, so the next load-more continues from there.
    private String newsId = "0";
    private MultiItemTypeAdapter mAdapter;
    // Backing list of mAdapter. It is changed in place and then notifyDataSetChanged is called, so
    // it must never be reassigned after initView.
    private List<GlobalNewsBean> mDataList;
    // Rebuilt on each setData call to hold only the converted items from that response, before
    // they are merged into mDataList.
    private List<GlobalNewsBean> indexList;
    private boolean hasPicture;
    private HistortyAdapter histortyAdapter;
    private HistoryItemTouchHelper historyItemTouchHelper;
    // Keyword history, oldest first. It starts empty and is replaced from Hawk in setHistory if a
    // saved list exists.
    private List<String> lastSearches = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Draw the system bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            // 设置Status Bar字体颜色为黑色。
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The order matters: initView and setHistory create the adapters and views that
        // setListener attaches listeners to, so setListener must run last.
        mPresenter = new SearchPresenter(this);
        initView();
        setHistory();
        setListener();

    }


    // Loads the saved keywords and builds the history list with swipe handling. lastSearches is
    // reassigned before the adapter is built from it, and after that it is only changed in place,
    // so notifyDataSetChanged reflects those changes.
    private void setHistory() {
        if (Hawk.contains("history")) {

            lastSearches = Hawk.get("history");

        }

        histortyAdapter = new HistortyAdapter(lastSearches);
        history_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        history_recyclerView.setItemAnimator(new DefaultItemAnimator());
        historyItemTouchHelper = new HistoryItemTouchHelper(histortyAdapter);
        historyItemTouchHelper.attachToRecyclerView(history_recyclerView);
        history_recyclerView.setAdapter(histortyAdapter);
    }

    // Sets up pull-to-refresh and load-more on the result list, and registers one delegate per
    // card layout with the multi-type adapter. Each GlobalNewsBean is drawn by one of these
    // delegates, chosen by its type and style.
    private void initView() {
        // The ripple drawable is only applied on API 21 and above. Older devices keep the layout's
        // own background.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            gosearch.setBackground(ContextCompat.getDrawable(this, R.drawable.ripple_click));
        }
        mDataList = new ArrayList<>();
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Blocks touches on the list while a refresh runs, so a tap cannot hit a row of a list
        // that is about to be replaced.
        refresh.setDisableContentWhenRefresh(true);
        mAdapter = new MultiItemTypeAdapter<GlobalNewsBean>(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommon(this));
        mAdapter.addItemViewDelegate(new ItemAdvGroup(this));
        mAdapter.addItemViewDelegate(new ItemAdvLarge(this));
        mAdapter.addItemViewDelegate(new ItemCatchNews(this));
        mAdapter.addItemViewDelegate(new ItemCommonLarge(this));
        mAdapter.addItemViewDelegate(new ItemCommonRight(this));
        mAdapter.addItemViewDelegate(new ItemCommonLeft(this));
        mAdapter.addItemViewDelegate(new ItemGoodLife(this));
        mAdapter.addItemViewDelegate(new ItemNoPicture());
        mAdapter.addItemViewDelegate(new ItemPicture(this));
        mAdapter.addItemViewDelegate(new ItemTitleNews(this));
        mAdapter.addItemViewDelegate(new ItemTopNews(this));
        mAdapter.addItemViewDelegate(new ItemTopNoPicture(this));
        mAdapter.addItemViewDelegate(new ItemVideoLarge(this));
        mAdapter.addItemViewDelegate(new ItemVideoLeft(this));
        mAdapter.addItemViewDelegate(new ItemVideoRight(this));
        mAdapter.addItemViewDelegate(new ItemSmallVideo(this));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listview.setLayoutManager(manager);
        listview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opening a result also closes the history panel, so it is not showing when the
                // user comes back.
                history_layout.setVisibility(View.GONE);
                history_recyclerView.setVisibility(View.GONE);
                GlobalNewsBean bean = mDataList.get(position);
                ItemSkipUtils.getInstance().itemSkip(bean, SearchActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    // Wires every user action to a presenter request. Refresh, reload, the search button and
    // history taps all request page "0", while load-more sends the current newsId cursor.
    private void setListener() {
        // Tapping the edit box shows the history panel again. Scrolling the list, starting a
        // search or opening a result hides it.
        search_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history_layout.setVisibility(View.VISIBLE);
                history_recyclerView.setVisibility(View.VISIBLE);
            }
        });
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Changes the button text while the retry runs. setData and the error callbacks
                // set it back to the retry prompt.
                loadingMask.setReloadButtonText("加载中...");
                mPresenter.getData(mKeyWord, "0");
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getData(mKeyWord, "0");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getData(mKeyWord, newsId);
            }
        });
        gosearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                history_layout.setVisibility(View.GONE);
                history_recyclerView.setVisibility(View.GONE);
                // An empty box shows a toast and sends no request. A keyword of only spaces is
                // still sent, as long as StringUtils.isEmpty accepts it.
                if (StringUtils.isEmpty(mKeyWord)) {
                    Toasty.normal(SearchActivity.this, "关键字不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.getData(mKeyWord, "0");
                }
            }
        });
        histortyAdapter.setOnItemClickListener(new HistortyAdapter.OnItemViewClickListener() {
            @Override
            public void ClickListener(int position) {
                // setText fires the TextWatcher, so mKeyWord becomes the tapped keyword. The
                // cursor is then moved to the end of the text.
                search_edit.setText(lastSearches.get(position));
                search_edit.setSelection(lastSearches.get(position).length());
                mPresenter.getData(lastSearches.get(position).toString(), "0");
                history_layout.setVisibility(View.GONE);
                history_recyclerView.setVisibility(View.GONE);
            }
        });
        cleartext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box also empties mKeyWord through the TextWatcher, so the search
                // button will then refuse to search.
                search_edit.setText("");
            }
        });
        clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the history in memory only. The empty list is written to Hawk in
                // onDestroy.
                lastSearches.clear();
                histortyAdapter.notifyDataSetChanged();
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mKeyWord = s.toString();
            }
        });
        // Any scroll movement, even a small one, hides the history panel so it does not cover the
        // results.
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                history_layout.setVisibility(View.GONE);
                history_recyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    // Handles a successful page. It stops both refresh indicators and records the keyword in the
    // history. It then converts each NewsBean into a GlobalNewsBean with a card type code and
    // either appends the result (load-more) or replaces the list (first page or refresh).
    @Override
    public void setData(List<NewsBean> newsList, boolean isPullLoad) {
        // Both indicators are stopped because this callback cannot tell whether a pull-to-refresh
        // or a load-more started the request.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");
        indexList = new ArrayList<GlobalNewsBean>();
        // Keeps the history free of duplicates and empty strings. The keyword recorded is the box
        // text at the time the response arrives.
        if (!lastSearches.contains(mKeyWord) && !TextUtils.isEmpty(mKeyWord)) {
            // Caps the history at eight entries by dropping the oldest. For example, with eight
            // saved keywords, index 0 is removed and the new one is appended, which leaves eight.
            if (lastSearches.size() >= 8) {
                lastSearches.remove(0);
            }
            lastSearches.add(mKeyWord);
        }
        histortyAdapter.notifyDataSetChanged();
        // Reads the app-wide card styles from AppContext. They are stamped onto every item of
        // source type "2" in the loop below.
        int globalCommonStyle = (int) ((AppContext) (getApplication())).getConValue("globalCommon");
        int globalVideoStyle = (int) ((AppContext) (getApplication())).getConValue("globalVideo");
        for (int i = 0; i < newsList.size(); i++) {
            if ("2".equalsIgnoreCase(newsList.get(i).getType())) {
                newsList.get(i).setCommonStyle(globalCommonStyle);
                newsList.get(i).setVideoStyle(globalVideoStyle);
            }
        }
        // SearchModel only calls setData with a non-empty list. For an empty list, this guard
        // would leave the cursor and the shown list unchanged.
        if (newsList.size() > 0) {
            // Moves the paging cursor to the last item's ID. Load-more sends it as the ID
            // parameter to continue after that item.
            newsId = newsList.get(newsList.size() - 1).getID();
            for (int i = 0; i < newsList.size(); i++) {
                NewsBean indexBean = newsList.get(i);
                int commonStyle = 0;
                String type = "";
                String imgUrl = "";
                String imgUrl2 = "";
                String imgUrl3 = "";
                // By default an item counts as having a picture when its logo passes
                // StringUtils.isPictureSuccess. Source type "2" overrides this below, based on how
                // many images it has.
                hasPicture = StringUtils.isPictureSuccess(indexBean.getLogo());
                // map the search result type to the list item type
                switch (indexBean.getType()) {
                    // 新闻
                    case "1":
                        type = "1";
                        commonStyle = indexBean.getCommonStyle();
                        break;
                    // 组图
                    case "2":
                        type = "2";
                        //这是三种图片模式判断
                        if (indexBean.getImagess().size() == 1) {
                            imgUrl = indexBean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else if (indexBean.getImagess().size() == 2) {
                            imgUrl = indexBean.getImagess().get(0).getImageUrlString();
                            imgUrl2 = indexBean.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (indexBean.getImagess().size() >= 3) {
                            imgUrl = indexBean.getImagess().get(0).getImageUrlString();
                            imgUrl2 = indexBean.getImagess().get(1).getImageUrlString();
                            imgUrl3 = indexBean.getImagess().get(2).getImageUrlString();
                            hasPicture = true;
                        } else {
                            hasPicture = false;
                        }
                        break;
                    // Source types "3" and "4" map to card types "9" and "8" and keep commonStyle
                    // at 0.
                    case "3":
                        type = "9";
                        break;
                    case "4":
                        type = "8";
                        break;
                    // 视频
                    case "5":
                        type = "3";
                        commonStyle = indexBean.getVideoStyle();
                        break;
                    //小直播
                    case "8":
                        //item的id即为直播间的RoomId
                        indexBean.setID(indexBean.getRoomId());
                        type = "5";
                        break;
                    // Source type "101" maps to card type "10". Any type not listed here keeps
                    // type "" and commonStyle 0.
                    case "101":
                        type = "10";
                        break;
                }
                // The hit count goes through Integer.parseInt, so a value that is not a decimal
                // integer makes it throw NumberFormatException.
                indexList.add(new GlobalNewsBean(indexBean.getTitle(), indexBean.getID(),
                        indexBean.getRedirectURL(),
                        indexBean.getLogo(),
                        commonStyle, indexBean.getPublishDate(), type,
                        Integer.parseInt(indexBean.getHitCount()),
                        indexBean.getSource(),
                        indexBean.getCatalogID(),
                        hasPicture,
                        imgUrl, imgUrl2, imgUrl3,
                        indexBean.getLivetype(),
                        indexBean.getCommentCount()));
            }
            // A load-more response (isPullLoad true) is added after the current items. A
            // first-page response replaces the whole list.
            if (isPullLoad) {
                mDataList.addAll(indexList);
            } else {
                mDataList.clear();
                mDataList.addAll(indexList);
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    // A first page with no results. The loading mask switches to its empty state with the server's
    // message.
    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadingMask.setEmptyText(msg);
        loadingMask.setStatus(LoadingLayout.Empty);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    // A first-page network failure. The list is covered by the no-network state, whose reload
    // button triggers onReload.
    @Override
    public void setNetError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadingMask.setNoNetworkText(msg);
        loadingMask.setStatus(LoadingLayout.No_Network);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    // A load-more that returned nothing more. The list stays visible and only a toast explains
    // why.
    @Override
    public void showMessage(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }

    // Load-more network failure: keep the current list visible and only show a toast.
    @Override
    public void showError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each page-start and resume call here is matched in onPause with the same page name, so
        // both analytics services record the visit for this page.
        StatService.onResume(this);
        StatService.onPageStart(this, "搜索页");
        MobclickAgent.onPageStart("搜索页");
        MobclickAgent.onResume(this);
        ActionLogUtils.getInstance().onResume(this, "search");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "搜索页");
        MobclickAgent.onPageEnd("搜索页");
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this, "search");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The history is saved only here, so additions and clears made during this visit are
        // written once, when the activity is destroyed.
        Hawk.put("history", lastSearches);
    }
}
