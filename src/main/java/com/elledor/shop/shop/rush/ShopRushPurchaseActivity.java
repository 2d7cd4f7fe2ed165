/*
 * Shows a paged, pull-to-refresh list of rush-purchase gifts, either for one shop or for the whole
 * site when shopId is 0. initViews sets up the view and the adapter, then asks
 * ShopRushPurchasePresenter for page 1. That presenter's model calls back into showList or
 * showError. The shared page counter decides whether a reply replaces the list or is appended, and
 * whether the header or the footer animation is finished. Event-bus messages reload the first page
 * or patch single rows in place. The bus registration in initViews must be paired with the
 * unregistration in onDestroy.
 */
package com.elledor.shop.shop.rush;

import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.shop.view.SaleProgressView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopRushListBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this screen through this path, and the injector fills shopId from the intent extra
 * of the same name.
 */
@Route(path = "/shop/rush_purchase_list")
public class ShopRushPurchaseActivity extends BaseActivity implements ShopRushPurchaseContract.ShopRushPurchaseView {

    @Autowired(name = "shopId")
    int shopId;

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Holds the next page to request. showList increments it after each non-null reply, and every
     * full reload resets it to 1 first.
     */
    private int page = 1;

    /**
     * Backing list shared with the adapter by reference, so it is changed in place and followed by
     * a notify call, never replaced.
     */
    private List<ShopRushListBean> items = new ArrayList<>();

    private CommonAdapter<ShopRushListBean> adapter;
    private ShopRushPurchasePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_rush_purchase_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The base class gets no presenter. This activity creates its own
        // ShopRushPurchasePresenter in initViews instead.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.fullScreen(true).statusBarDarkFont(false).init();
    }

    @Override
    protected void initViews() {
        // Needed for doRefresh and refresh to receive events. It is undone in onDestroy.
        BusFactory.getBus().register(this);

        // The mask stays in its loading state until showList or showError changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShopRushPurchasePresenter(this);

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The assignment keeps the adapter in a field, because initListeners and the callbacks
        // later need it for the click listener and notify calls.
        recycleView.setAdapter(adapter = new CommonAdapter<ShopRushListBean>(this, R.layout.shop_item_rush_purchase_list, items) {
            @Override
            protected void convert(ViewHolder holder, ShopRushListBean item, int position) {
                RoundedImageView cover = holder.getView(R.id.cover);
                Glide.with(ShopRushPurchaseActivity.this).load(item.getCoverPicUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(cover);

                holder.setText(R.id.title, item.getName());

                TextView price = holder.getView(R.id.price);
                SpanUtils spanUtils = new SpanUtils(ShopRushPurchaseActivity.this);
                // A free gift gets only the first style; a priced gift also appends the number in
                // a second style, so a price of 25 appends the text 25.
                if (item.getPrice() == 0) {
                    spanUtils.append("")
                            .setSpans(new TextAppearanceSpan(ShopRushPurchaseActivity.this, R.style.shop_gift_price_one));
                } else {
                    spanUtils.append("")
                            .setSpans(new TextAppearanceSpan(ShopRushPurchaseActivity.this, R.style.shop_gift_price_three))
                            .append(item.getPrice() + "")
                            .setSpans(new TextAppearanceSpan(ShopRushPurchaseActivity.this, R.style.shop_gift_price_two));
                }
                price.setText(spanUtils.create());

                SaleProgressView progress = holder.getView(R.id.spv);
                // Rows are recycled, so visibility is reset here. Otherwise a bar hidden for a
                // status-5 item would stay hidden on whatever item reuses the holder.
                progress.setVisibility(View.VISIBLE);
                // The maximum is 100, so getReceivePercent is read on a 0 to 100 scale, and the
                // receive status is passed along for the view to draw its state.
                progress.setProgressWithState(100, item.getReceivePercent(), item.getReceiveStatus()); // 设置商品售卖进度

                TextView button = holder.getView(R.id.rush_purchase_btn);
                // Every branch below sets enabled explicitly for the same recycling reason. An
                // item already grabbed is enabled only while still unpaid; an item not grabbed is
                // disabled for status 4 or 5.
                if (item.isReceived()) {// 用户是否抢购
                    if (item.isPay()) {// 用户是否支付
                        button.setEnabled(false);
                        button.setText("");
                    } else {
                        button.setEnabled(true);
                        button.setText("");
                    }
                    if (item.getReceiveStatus() == 5) {
                        progress.setVisibility(View.GONE);
                    }
                } else {
                    if (item.getReceiveStatus() == 4) {
                        button.setEnabled(false);
                        button.setText("");
                    } else if(item.getReceiveStatus() == 5) {
                        button.setEnabled(false);
                        button.setText("");
                        progress.setVisibility(View.GONE);
                    } else {
                        button.setEnabled(true);
                        button.setText("");
                    }
                }
                // A new listener is attached on each bind so that it captures the item now shown
                // in this holder.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        // A grabbed but unpaid gift goes to its order using getUserGiftId; every
                        // other case opens the detail page using the item's own id.
                        if (item.isReceived() && !item.isPay()) {
                            ARouter.getInstance().build("/shop/gift_order").withInt("id", item.getUserGiftId()).navigation();
                        } else {
                            ARouter.getInstance().build("/shop/rush_purchase_detail").withInt("id", item.getId()).navigation();
                        }

                    }
                });
            }
        });

        // This same shop-or-site choice is repeated by reload, refresh, load-more and the
        // OrderRefresh handler.
        if (shopId == 0)
            presenter.loadList(page);
        else
            presenter.loadListByShop(shopId, page);
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadMask.setReloadButtonText("");
                // Resetting to 1 makes showList clear the old items and showError use the
                // full-screen error path for this request.
                page = 1;
                if (shopId == 0)
                    presenter.loadList(page);
                else
                    presenter.loadListByShop(shopId, page);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                if (shopId == 0)
                    presenter.loadList(page);
                else
                    presenter.loadListByShop(shopId, page);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is not changed here. It already points past the last loaded page
                // because showList advanced it, so after loading page 1 this requests page 2.
                if (shopId == 0)
                    presenter.loadList(page);
                else
                    presenter.loadListByShop(shopId, page);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap on the row itself always opens the detail page, even where the button
                // would open the order.
                ARouter.getInstance().build("/shop/rush_purchase_detail").withInt("id", items.get(position).getId()).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showError(String msg) {
        // A page above 1 means a load-more failed: only the footer is finished and the loaded rows
        // stay. A first load or a refresh that fails ends the header and covers the list with the
        // error mask instead.
        if (page != 1) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(this))
                showToast("");
            else {
                if (!msg.contains(""))
                    showToast(msg);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("");
            // The image is chosen by network state first; otherwise the server message is shown as
            // the error text.
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("");
            } else {
                if (msg.contains("")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(msg);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(msg);
                }
            }
        }
    }

    @Override
    public void showList(List<ShopRushListBean> giftList) {
        // The mask is set to Success before the null check, and showError may then switch it
        // straight back to Error.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        if (giftList == null) {
            // With page 1 this ends as the full-screen error state. With a higher page it only
            // finishes the load-more.
            showError("\u6682\u65e0\u4efb\u4f55\u5185\u5bb9!");
            return;
        }
        // page is still the number that was just requested, so a value of 1 marks a refresh whose
        // rows must replace the current ones.
        if (page != 1)
            refresh.finishLoadMore();
        else {
            refresh.finishRefresh();
            items.clear();
        }

        // page advances for any non-null reply, including an empty list, so the next load-more
        // asks for the following page anyway.
        page++;

        items.addAll(giftList);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRefresh(Event.OrderRefresh event) {
        if (event != null) {
            // An order change reloads from page 1 rather than patching rows, because which row
            // changed is not known here.
            page = 1;
            if (shopId == 0)
                presenter.loadList(page);
            else
                presenter.loadListByShop(shopId, page);
        }
    }

    @OnClick({R2.id.back_btn, R2.id.rule_btn})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.rule_btn) {
            // The rule button routes with a bundle carrying title, url and a hasShare flag set to
            // false through RouterManager.
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("url", "http://wxshare.shop.example/buyRule/index.html");
            bundle.putBoolean("hasShare", false);
            RouterManager.navigateToPathWithBundle("", bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so the bus no longer delivers events to this
        // finished activity.
        BusFactory.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.GiftRefresh event) {
       if (event != null) {
           // The loop has no break, so every row with the event's gift id is updated and redrawn.
           for (int i = 0; i < items.size(); i++) {
               if (items.get(i).getId() == event.getGiftId()) {
                   // A gift number of 4 only marks the row with receive status 4. Any other value
                   // records a completed grab and payment.
                   if (event.getGiftNum() == 4) {
                       items.get(i).setReceiveStatus(4); // 修改商品领取状态
                   } else {
                       // The received count is the quantity minus the event's combo count, so a
                       // quantity of 50 with a combo count of 12 gives 38.
                       items.get(i).setReceiveCount(items.get(i).getQuantity() - event.getComboCount()); // 修改已领人数
                       items.get(i).setReceived(true); // 修改商品领取状态
                       items.get(i).setPay(true);
                   }
                   // Only this row is rebound, so convert reapplies the button state and progress
                   // from the changed fields.
                   adapter.notifyItemChanged(i);
               }
           }
       }
    }
}
