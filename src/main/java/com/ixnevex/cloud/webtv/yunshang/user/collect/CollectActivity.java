/*
 * Shows the user's collected items as a paged list with pull-to-refresh, load-more and a
 * long-press menu to remove an entry. onCreate builds the views, creates the presenter and asks
 * for page "0". Results come back through the CollectView callbacks: setDatas maps each NewsBean
 * to a GlobalNewsBean and fills the list, and the error callbacks switch the loading mask. The
 * pageId field is the paging cursor that every refresh, load-more, reload, remove and bus event
 * reads or resets. Removing an entry reloads from page "0" once it succeeds.
 */
package com.ixnevex.cloud.webtv.yunshang.user.collect;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.decoration.RecycleViewDivider;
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
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemUnion;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the router under "collect", so other screens can open it by that path.
 */
@Route("collect")
public class CollectActivity extends BaseActivity implements CollectContract.CollectView {


    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    /**
     * A RecyclerView subclass that supports context menus, so long-pressing a row can show the
     * remove entry.
     */
    @BindView(R.id.listview)
    RecyclerViewImplementsContextMenu listview;

    /**
     * Paging cursor sent as the request ID: "0" asks for the first page, the last item's collect
     * ID asks for the next page, and "-1" is set once a page comes back empty.
     */
    private String pageId = "0";


    private CollectPresenter mPresenter;

    /**
     * The adapter renders mDataList directly, so that list must only be changed in place and then
     * followed by notifyDataSetChanged.
     */
    private MultiItemTypeAdapter mAdapter;
    private List<GlobalNewsBean> mDataList;

    /**
     * Per-item scratch value kept as a field: setDatas resets it from each bean's logo before the
     * type switch may overwrite it.
     */
    private boolean hasPicture;
    private LoadingDialog.Builder builder;

    /**
     * Rebuilt on every setDatas call to hold the converted page before it is merged into
     * mDataList.
     */
    private List<GlobalNewsBean> indexList;


    /**
     * ButterKnife.bind must run before initView and setListener, because both use the bound views;
     * the first load starts only after the listeners are in place.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // On API 23 and above, paints the status bar white and switches its icons to the dark
        // style so they stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);

        mPresenter = new CollectPresenter(this);
        initView();
        setListener();
        mPresenter.getData(pageId);
    }


    /**
     * Sets up the loading mask, refresh layout, loading dialog and adapter, and registers for bus
     * events so that getMessage can receive them.
     */
    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        // Paired with the unregister in onDestroy; without it, getMessage never receives
        // CollectMessage events.
        BusFactory.getBus().register(this);
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Blocks touches on the list while a refresh or load-more runs, so a row cannot be tapped
        // while mDataList is being replaced.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        //dialog
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("处理中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        //list
        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv4)));//添加间隔线
        // Each delegate decides for itself which GlobalNewsBean style it draws; an item that none
        // of them accepts cannot be shown.
        mAdapter = new MultiItemTypeAdapter(this, mDataList);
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
        mAdapter.addItemViewDelegate(new ItemUnion(this));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        listview.setAdapter(mAdapter);
        // Lets the list open the context menu built in setListener on a long press.
        registerForContextMenu(listview);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes mDataList directly, because the adapter has no
                // header rows.
                GlobalNewsBean itemEntity = mDataList.get(position);
                //跳转页面
                ItemSkipUtils.getInstance().itemSkip(itemEntity, CollectActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    /**
     * Every path that reloads from the start resets pageId to "0" first; load-more keeps the
     * cursor that setDatas saved.
     */
    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageId = "0";
                mPresenter.getData(pageId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Reuses the cursor saved by the last non-empty page, or "-1" if the previous page
                // was empty.
                mPresenter.getData(pageId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                pageId = "0";
                mPresenter.getData(pageId);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When the loading dialog is closed, any OkHttp request tagged with this activity is
        // cancelled.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(CollectActivity.this);
            }
        });
        // Adds a single entry with item ID 0, which onContextItemSelected handles as "remove from
        // collection".
        listview.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                menu.add(0, 0, 0, "取消收藏");
            }
        });
    }


    /**
     * Menu item 0 sends a remove request for the long-pressed row; the list is refreshed later in
     * cancelCollectSuccess, not here.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        ContextMenu.ContextMenuInfo info = item.getMenuInfo();
        // The cast relies on the list view supplying AdapterContextMenuInfo, whose position
        // indexes mDataList.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) info;
        switch (item.getItemId()) {
            case 0: {
                mPresenter.cancelCollect(mDataList.get(menuInfo.position).getNewsId());
                return true;
            }
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }


    /**
     * Converts one page of NewsBean into GlobalNewsBean rows. It first ends both refresh
     * animations and shows the list, saves the last item's collect ID as the next cursor, then
     * appends the page (load-more) or replaces the list (refresh).
     */
    @Override
    public void setDatas(List<NewsBean> list, boolean loadMore) {
        refresh.finishRefresh();
        refresh.finishLoadMore();

        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");

        indexList = new ArrayList<GlobalNewsBean>();

        // Both values are cast to Integer, so the app config must hold integers under these keys
        // or the cast fails.
        int globalCommon = (Integer) ((AppContext) getApplication()).getConValue("globalCommon");
        int globalVideo = (Integer) ((AppContext) getApplication()).getConValue("globalVideo");
        // Applies the app-wide common and video styles to every item of type "2".
        for (int i = 0; i < list.size(); i++) {
            if ("2".equalsIgnoreCase(list.get(i).getType())) {
                list.get(i).setCommonStyle(globalCommon);
                list.get(i).setVideoStyle(globalVideo);
            }
        }

        int size = list.size();
        // An empty page leaves mDataList as it is and only moves the cursor to "-1".
        if (size > 0) {
            pageId = list.get(size - 1).getZccollectID();
            for (int i = 0; i < list.size(); i++) {
                NewsBean bean = list.get(i);

                // Starts from whether the logo counts as a usable picture; the type "1" branch
                // with flag 1 and the type "2" branch recompute it from the image list instead.
                hasPicture = StringUtils.isPictureSuccess(bean.getLogo());

                String styleType = "";
                String image1 = "";
                String image2 = "";
                String image3 = "";
                int styleId = 0;

                // map the collected item's type to the list style type and style id
                String type = bean.getType();
                // Maps the item type to a list style type, for example "3"→"9", "4"→"8", "5"→"3"
                // (using the bean's video style as styleId) and "101"→"10". Unknown types keep
                // styleType "" and styleId 0.
                switch (type) {
                    case "1":
                        styleType = "1";
                        switch (bean.getPluralPicsFlag()) {
                            case 0: {
                                styleId = bean.getCommonStyle();
                                break;
                            }
                            // Multi-picture item: takes up to the first three image URLs and uses
                            // style 4. For example, two images give image1 and image2, leave
                            // image3 as "", and set hasPicture to true; an empty list gives
                            // hasPicture false.
                            case 1: {

                                hasPicture = false;//无图

                                if (bean.getImagess().size() == 1) {
                                    hasPicture = true;
                                    image1 = bean.getImagess().get(0).getImageUrlString();
                                } else {
                                    if (bean.getImagess().size() == 2) {
                                        image1 = bean.getImagess().get(0).getImageUrlString();
                                        image2 = bean.getImagess().get(1).getImageUrlString();
                                        hasPicture = true;
                                    } else {
                                        if (bean.getImagess().size() >= 3) {
                                            image1 = bean.getImagess().get(0).getImageUrlString();
                                            image2 = bean.getImagess().get(1).getImageUrlString();
                                            image3 = bean.getImagess().get(2).getImageUrlString();
                                            hasPicture = true;
                                        } else {
                                            hasPicture = false;
                                        }
                                    }
                                }
                                styleId = 4;

                                break;
                            }
                            // Flag 2 uses style 3 with no images; hasPicture keeps the logo-based
                            // value.
                            case 2: {
                                styleId = 3;
                                image1 = "";
                                image2 = "";
                                image3 = "";
                                break;
                            }
                            default:
                                styleId = bean.getCommonStyle();
                                break;
                        }
                        break;
                    // Takes images the same way as the multi-picture case, but styleId stays 0.
                    case "2": {
                        styleType = "2";
                        if (bean.getImagess().size() == 1) {
                            image1 = bean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else {
                            if (bean.getImagess().size() == 2) {
                                image1 = bean.getImagess().get(0).getImageUrlString();
                                image2 = bean.getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else {
                                if (bean.getImagess().size() >= 3) {
                                    image1 = bean.getImagess().get(0).getImageUrlString();
                                    image2 = bean.getImagess().get(1).getImageUrlString();
                                    image3 = bean.getImagess().get(2).getImageUrlString();
                                    hasPicture = true;
                                } else {
                                    hasPicture = false;
                                }
                            }
                        }
                        break;
                    }
                    case "3":
                        styleType = "9";
                        break;
                    case "4":
                        styleType = "8";
                        break;
                    case "5": {
                        styleId = bean.getVideoStyle();
                        styleType = "3";
                        break;
                    }
                    // Replaces the item ID with the room ID, so the row's ID (and therefore its
                    // click handling) refers to the room.
                    case "8": {
                        bean.setID(bean.getRoomId());
                        styleType = "5";
                        break;
                    }
                    case "101":
                        styleType = "10";
                        break;
                    default:
                        break;
                }
                // hitCount must parse as an int; otherwise Integer.parseInt throws
                // NumberFormatException.
                GlobalNewsBean globalNewsBean = new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(), bean.getLogo(),
                        styleId, bean.getPublishDate(), styleType, Integer.parseInt(bean.getHitCount()), bean.getSource(), bean.getCatalogID(),
                        hasPicture, image1, image2, image3, bean.getLivetype(), bean.getCommentCount());
                indexList.add(globalNewsBean);
            }
            // Load-more appends the page after the existing rows; a refresh clears the list first
            // so that items removed on the server disappear.
            if (loadMore) {
                mDataList.addAll(indexList);
            } else {
                mDataList.clear();
                mDataList.addAll(indexList);
            }

            mAdapter.notifyDataSetChanged();
        } else {
            pageId = "-1";
        }
    }

    /**
     * Like setError and setEmpty below: ends both refresh animations, then shows the matching mask
     * state with the given text and a retry button.
     */
    @Override
    public void setNetError(String errorInfo) {
        refresh.finishRefresh();
        refresh.finishLoadMore();

        loadMask.setNoNetworkText(errorInfo);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String errorInfo) {
        refresh.finishRefresh();
        refresh.finishLoadMore();

        loadMask.setErrorText(errorInfo);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String errorInfo) {
        refresh.finishRefresh();
        refresh.finishLoadMore();

        loadMask.setEmptyText(errorInfo);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Shows the message as a toast without changing the mask, so the rows already loaded stay
     * visible.
     */
    @Override
    public void showMessage(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();

        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Only ends the refresh animations and logs the message, leaving the list and mask unchanged.
     */
    @Override
    public void setLog(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Log.i("info_collect", message);
    }

    /**
     * Closes the loading dialog and reloads from the first page, so the removed item drops out of
     * the list.
     */
    @Override
    public void cancelCollectSuccess() {
        builder.dismiss();
        pageId = "0";
        mPresenter.getData(pageId);
    }

    @Override
    public void cancelCollectError(String errorInfo) {
        builder.dismiss();
        Toasty.normal(this, errorInfo).show();
    }

    /**
     * Called when the remove request was cancelled; it only closes the dialog.
     */
    @Override
    public void cancelCollect() {
        builder.dismiss();
    }

    /**
     * Runs on the main thread; any CollectMessage reloads the list from page "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.CollectMessage message) {
        if (message != null) {
            pageId = "0";
            mPresenter.getData(pageId);
        }
    }

    /**
     * Starts page tracking for this screen in both analytics SDKs; onPause ends it under the same
     * page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //移动统计
        StatService.onResume(this);
        StatService.onPageStart(this, "资讯收藏");
        //友盟统计
        MobclickAgent.onPageStart("资讯收藏");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "资讯收藏");
        MobclickAgent.onPageEnd("资讯收藏");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register and registerForContextMenu calls made in initView.
        BusFactory.getBus().unregister(this);
        unregisterForContextMenu(listview);
    }

}
