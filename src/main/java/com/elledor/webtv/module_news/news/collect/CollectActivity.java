/*
 * Shows a paged list of collected news items and lets a long press remove one. The activity is the
 * view in a loop: it asks CollectPresenter for a page, CollectModel fetches it over HTTP, and the
 * result comes back through the presenter into showNewsList or one of the state methods here.
 * Paging rests on lastCollectId: "0" asks for the first page and replaces the list, and any other
 * value asks for the page after that ID and appends to it. A successful delete, or a
 * CollectMessage on the event bus, resets the cursor to "0" and reloads from the top. Each
 * NewsBean is turned into a GlobalNewsBean whose styleType, itemStyle and image fields are derived
 * from the bean's type.
 */
package com.elledor.webtv.module_news.news.collect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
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
import com.elledor.webtv.commonlib.item.ItemUnion;
import com.elledor.webtv.commonlib.item.ItemVideoLarge;
import com.elledor.webtv.commonlib.item.ItemVideoLeft;
import com.elledor.webtv.commonlib.item.ItemVideoRight;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.module_news.utils.view.RecyclerViewImplementsContextMenu;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：收藏列表<br>
 */
@Route(path = "/news/collect", extras = 1)
public class CollectActivity extends BaseActivity implements CollectContract.CollectView {

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.listview)
    RecyclerViewImplementsContextMenu listview;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.back_btn)
    ImageView backBtn;

    /**
     * Created in initViews and used for every load and delete; it keeps a reference back to this
     * activity so it can deliver the results.
     */
    private CollectPresenter presenter;

    /**
     * Built in setupViews with a fixed message and set not cancelable; reloadCollection, showToast
     * and hideLoading each dismiss it.
     */
    private LoadingDialog.Builder loadingDialog;

    /**
     * Paging cursor sent as the ID parameter. "0" means a first page, which ends in a replace
     * rather than an append. After a non-empty page it holds that page's last collect ID, and
     * after an empty one it is "-1".
     */
    private String lastCollectId = "0";//列表接口最后一条数据id
    /**
     * Rows given to the adapter. The click and context-menu handlers index into it by adapter
     * position, so it is changed only in showNewsList, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<GlobalNewsBean> newsList;
    /**
     * Converted rows of the latest page only, rebuilt on every showNewsList call.
     */
    private List<GlobalNewsBean> pageItems;
    private MultiItemTypeAdapter adapter;
    /**
     * Although it is a field, it serves as scratch for one row at a time in showNewsList: it is
     * reset from the logo for each bean and may then be overridden by the image-count branches.
     */
    private boolean hasImage;//是否有图片

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        // The presenter builds its own CollectModel. initListeners loads the first page through
        // it, so this must run before initListeners.
        presenter = new CollectPresenter(this);
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_collect;
    }

    private void setupViews() {
        //设置加载中布局
        loadMask.setStatus(LoadingLayout.Loading);

        // Must exist before the adapter is built on it. This method also registers the activity on
        // the event bus, and onDestroy undoes that.
        newsList = new ArrayList<>();
        //注册事件处理
        BusFactory.getBus().register(this);//进行EventBus的注册

        refresh.setEnableLoadMore(true);
        //设置 Header 为 Material样式
        refresh.setRefreshHeader(new MaterialHeader(this));
        //设置 Footer 为 经典样式
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("处理中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);

        //设置item布局样式
        listview.setLayoutManager(new LinearLayoutManager(this));
        //设置item之间的间隔
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv4));
        listview.addItemDecoration(divider);
        //设置适配器
        //init adapter
        adapter = new MultiItemTypeAdapter<GlobalNewsBean>(this, newsList);
        //各item分类型展示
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
        listview.setAdapter(adapter);
        //注册长按事件
        registerForContextMenu(listview);
        // A tap passes the newsList entry at the tapped position to ItemSkipUtils together with
        // this activity; the other callback returns false.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean newsBean = newsList.get(position);
                ItemSkipUtils.getInstance().skipByType(newsBean, CollectActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initListeners() {
        setupListeners();
        // The first load runs with the cursor still at "0", so the model treats it as a first page
        // and the list is replaced.
        presenter.loadCollectList(lastCollectId);
    }

    /**
     * 下拉刷新
     */
    private void refreshData(RefreshLayout refreshLayout) {
        // Resetting the cursor means a later load-more continues from the fresh first page;
        // showNewsList advances it again once that page arrives.
        lastCollectId = "0";
        presenter.loadCollectList("0");
    }

    /**
     * 上拉加载
     */
    private void loadMoreData(RefreshLayout refreshLayout) {
        // Sends the previous page's last collect ID, or "-1" after an empty page, so the model
        // treats the request as a follow-on page and the results are appended.
        presenter.loadCollectList(lastCollectId);
    }

    /**
     * 重新加载
     */
    private void retryLoad(View view) {
        // A retry from the mask restarts from the first page, just as a pull-down refresh does.
        loadMask.setReloadButtonText("加载中...");
        lastCollectId = "0";
        presenter.loadCollectList("0");
    }

    /**
     * 返回
     */
    private void onBackClicked(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        closePage(view);
    }

    /**
     * 关闭页面
     */
    private void closePage(View view) {
        finish();
    }

    private void setupListeners() {
        //刷新加载事件处理
        refresh.setOnRefreshListener(refreshLayout -> refreshData(refreshLayout));
        //加载更多
        refresh.setOnLoadMoreListener(refreshLayout -> loadMoreData(refreshLayout));
        //重新加载
        loadMask.setOnReloadListener(view -> retryLoad(view));
        //进行返回相关操作
        backBtn.setOnClickListener(view -> onBackClicked(view));
        loadingDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        //长按列表
        listview.setOnCreateContextMenuListener((contextMenu, view, info) -> {
            // The item ID 0 must match case 0 in onContextItemSelected; that match is what turns a
            // long press into a delete request.
            contextMenu.add(0, 0, 0, "取消收藏");
        });
    }

    @Override
    public void showNoNetworkState(String title) {
        // Reached only from the presenter's state 0, which CollectModel never sends. It sets the
        // mask status to 3.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setNoNetworkText(title);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmptyState(String title) {
        // Used when the first page comes back empty or with code 202. It sets the mask status to
        // 1.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setEmptyText(title);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showErrorState(String title) {
        // Used when the first page fails with any code other than 202. A failed later page goes to
        // showErrorToast instead, so the rows already loaded stay visible.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setErrorText(title);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void reloadCollection() {
        // Called after the server confirms a delete. The removed row disappears only because the
        // whole list is fetched again from "0" and replaced.
        loadingDialog.dismiss();
        lastCollectId = "0";
        presenter.loadCollectList("0");
    }

    @Override
    public void showToast(String toast) {
        // Reports a failed delete and also dismisses the loading dialog, so the dialog does not
        // stay up behind the message.
        loadingDialog.dismiss();
        Toasty.normal(this, toast).show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showErrorToast(String errorMsg) {
        // Leaves newsList and the mask as they were and only shows the message, so rows loaded
        // earlier stay on screen.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishRefresh(String title) {
        // Used for an empty or 202 follow-on page ("no more"). The list and the mask are left
        // unchanged and the title is not shown.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    /**
     * 接收收藏信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.CollectMessage event) {
        // Any CollectMessage, delivered on the main thread, restarts paging from "0" and rebuilds
        // the list from the first page.
        if (event != null) {
            lastCollectId = "0";
            presenter.loadCollectList("0");
        }
    }

    @Override
    public void showNewsList(final List<NewsBean> newItems, boolean isLoadMore) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        //设置显示列表页面
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // A fresh list is made on each call, so rows from an earlier page are not appended a
        // second time.
        pageItems = new ArrayList<>();

        // Both styles come from CommonUtils as strings and must parse as integers; otherwise
        // Integer.parseInt throws before any row is converted.
        int commonStyle = Integer.parseInt(CommonUtils.getInstance().getGlobalCommon());
        int videoStyle = Integer.parseInt(CommonUtils.getInstance().getGlobalVideo());
        for (int i = 0; i < newItems.size(); i++) {
            // Every bean except type "2" gets these styles written in. The type "1" and type "5"
            // branches below read getCommonStyle and getVideoStyle from the bean.
            if (!"2".equalsIgnoreCase(newItems.get(i).getType())) {
                newItems.get(i).setCommonStyle(commonStyle);//处理样式
                newItems.get(i).setVideoStyle(videoStyle);//处理样式
            }
        }

        if (newItems.size() > 0) {
            // Moves the cursor to this page's last row. For example, if getZccollectID() on that
            // row returns "57", the next load-more sends ID=57.
            lastCollectId = newItems.get(newItems.size() - 1).getZccollectID();
            for (int i = 0; i < newItems.size(); i++) {
                NewsBean bean = newItems.get(i);
                //首先判断是否有横幅图
                hasImage = StringUtils.isNotEmpty(bean.getLogo());
                String type = bean.getType();
                // Fallback styleType. Only type "4" keeps it; every other branch assigns its own.
                String styleType = "8";
                String image11;
                String image22;
                String image33;
                int itemStyle;
                // type must not be null, because a switch on a null String throws
                // NullPointerException.
                switch (type) {
                    case "1":
                        int isPlural = bean.getPluralPicsFlag();//取到图组样式
                        if (isPlural == 0) {
                            styleType = "1";
                            itemStyle = bean.getCommonStyle();
                            image11 = "";
                            image22 = "";
                            image33 = "";
                        } else if (isPlural == 1) {
                            // Picture set: itemStyle 4 and up to three image URLs. For example,
                            // two images fill image11 and image22, leave image33 empty and set
                            // hasImage true. No images set hasImage false even when a logo exists.
                            hasImage = false;
                            itemStyle = 4;
                            styleType = "1";
                            if (bean.getImagess().size() == 1) {
                                image11 = bean.getImagess().get(0).getImageUrlString();
                                hasImage = true;
                                image22 = "";
                                image33 = "";
                            } else if (bean.getImagess().size() == 2) {
                                image11 = bean.getImagess().get(0).getImageUrlString();
                                image22 = bean.getImagess().get(1).getImageUrlString();
                                hasImage = true;
                                image33 = "";
                            } else if (bean.getImagess().size() >= 3) {
                                image11 = bean.getImagess().get(0).getImageUrlString();
                                image22 = bean.getImagess().get(1).getImageUrlString();
                                image33 = bean.getImagess().get(2).getImageUrlString();
                                hasImage = true;
                            } else {
                                hasImage = false;
                                image11 = "";
                                image22 = "";
                                image33 = "";
                            }
                        } else if (isPlural == 2) {
                            // Flag value 2 gives itemStyle 3 with no extra images, and hasImage
                            // keeps its logo-based value.
                            itemStyle = 3;
                            styleType = "1";
                            image11 = "";
                            image22 = "";
                            image33 = "";
                        } else {
                            itemStyle = bean.getCommonStyle();
                            styleType = "1";
                            image11 = "";
                            image22 = "";
                            image33 = "";
                        }
                        break;
                    case "2":
                        // Type "2" uses styleType "2" and itemStyle 0. Its image fields follow the
                        // same count rules as a picture set, and hasImage is set purely from the
                        // image count.
                        styleType = "2";
                        itemStyle = 0;
                        if (bean.getImagess().size() == 1) {
                            image11 = bean.getImagess().get(0).getImageUrlString();
                            hasImage = true;
                            image22 = "";
                            image33 = "";
                        } else if (bean.getImagess().size() == 2) {
                            image11 = bean.getImagess().get(0).getImageUrlString();
                            image22 = bean.getImagess().get(1).getImageUrlString();
                            hasImage = true;
                            image33 = "";
                        } else if (bean.getImagess().size() < 3) {
                            hasImage = false;
                            image11 = "";
                            image22 = "";
                            image33 = "";
                        } else {
                            image11 = bean.getImagess().get(0).getImageUrlString();
                            image22 = bean.getImagess().get(1).getImageUrlString();
                            image33 = bean.getImagess().get(2).getImageUrlString();
                            hasImage = true;
                        }
                        break;
                    case "3":
                        // Type "3" becomes styleType "9" with no extra images.
                        styleType = "9";
                        itemStyle = 0;
                        image11 = "";
                        image22 = "";
                        image33 = "";
                        break;
                    case "4":
                        itemStyle = 0;
                        image11 = "";
                        image22 = "";
                        image33 = "";
                        break;
                    case "5":
                        // Type "5" becomes styleType "3" and takes itemStyle from the bean's video
                        // style.
                        itemStyle = bean.getVideoStyle();
                        styleType = "3";
                        image11 = "";
                        image22 = "";
                        image33 = "";
                        break;
                    case "8":
                        // Type "8" replaces the bean's ID with its room ID, so the row carries the
                        // room ID.
                        bean.setID(bean.getRoomId());
                        styleType = "5";
                        itemStyle = 0;
                        image11 = "";
                        image22 = "";
                        image33 = "";
                        break;
                    case "101":
                        styleType = "10";
                        itemStyle = 0;
                        image11 = "";
                        image22 = "";
                        image33 = "";
                        break;
                    default:
                        styleType = "";
                        itemStyle = 0;
                        image11 = "";
                        image22 = "";
                        image33 = "";
                        break;
                }
                // The hit count must be a decimal integer string. Integer.parseInt throws on
                // anything else, including null, and that stops the conversion of this page.
                pageItems.add(new GlobalNewsBean(bean.getTitle(), bean.getID(),
                        bean.getRedirectURL(), bean.getLogo(),
                        itemStyle, bean.getPublishDate(),
                        styleType, Integer.parseInt(bean.getHitCount()),
                        bean.getSource(), bean.getCatalogID(),
                        hasImage, image11, image22,
                        image33, bean.getLivetype(),
                        bean.getCommentCount()));
            }
            // A follow-on page is appended. A first page, from initial load, refresh, retry,
            // delete or a bus event, replaces everything.
            if (isLoadMore) {
                newsList.addAll(pageItems);
            } else {
                //重新加载的情况需要清空集合数据重新添加
                newsList.clear();
                newsList.addAll(pageItems);
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty page leaves the rows as they are and sets the cursor to "-1". CollectModel
            // itself never passes an empty list here.
            lastCollectId = "-1";
        }
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * 长按监听事件
     *
     * @param item
     * @return
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info is cast to AdapterView.AdapterContextMenuInfo, so the list view must
        // supply that type for its long presses.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            // Item 0 is the remove entry added in setupListeners. Its position indexes newsList,
            // and that row's news ID is sent for deletion. On success the list is reloaded through
            // reloadCollection.
            case 0:
                //position对应的item的下标
                int position = menuInfo.position;
                //处理选中后的逻辑事件
                presenter.deleteCollect(newsList.get(position).getNewsId());
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 说 明：活动销毁
     */
    @Override
    protected void onDestroy() {
        // Undoes the event-bus registration from setupViews and the context-menu registration, so
        // no bus event reaches a destroyed activity.
        super.onDestroy();
        //反注册事件
        BusFactory.getBus().unregister(this);
        //取消注册长按事件
        unregisterForContextMenu(listview);
    }
}
