/*
 * Shows one shop item from the "id" intent extra and runs the points exchange for it. The screen
 * is filled in through a chain of callbacks: initViews asks the presenter for the item and
 * showItemDetail fills the views. Tapping exchange checks login, then loads user info
 * (onUserInfoLoaded), then checks the deadline and loads stock (onStockLoaded), then checks points
 * and places the order. The chain ends in showOrderSuccess or showOrderError. shopItem and
 * userInfo are set by earlier steps and read by later ones, so the steps must run in that order.
 */
package com.elledor.webtv.module_live.teletext.detail.popview.detail.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingUserInfoBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.elledor.webtv.module_live.teletext.detail.popview.detail.TeleTextShopDetailContract;
import com.elledor.webtv.module_live.teletext.detail.popview.detail.TeleTextShopDetailPresenter;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

/**
 * 商品详情
 **/
@Route(path = "/live/shopDetail")
public class TeleTextShopDetailActivity extends BaseActivity implements TeleTextShopDetailContract.TeleTextShopDetailView {
    @BindView(R2.id.minus_btn)
    TextView minusBtn;
    @BindView(R2.id.num)
    TextView num;
    @BindView(R2.id.cover)
    RoundedImageView cover;
    @BindView(R2.id.sale_out)
    RoundedImageView saleOut;
    @BindView(R2.id.deadline)
    TextView deadline;
    @BindView(R2.id.address)
    TextView address;

    @BindView(R2.id.exchange_btn)
    TextView exchangeBtn;
    @BindView(R2.id.stock)
    TextView stock;
    @BindView(R2.id.score)
    TextView score;
    @BindView(R2.id.tips)
    TextView tips;
    @BindView(R2.id.tips_tag)
    TextView tipTag;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.description)
    TextView description;
    @BindView(R2.id.plus_btn)
    TextView plusBtn;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    // 参数
    private TeleTextShopDetailPresenter presenter;
    /**
     * Item id from the intent, reused for every reload, stock query and order.
     */
    private String shopId;
    /**
     * Set by showItemDetail and read by onUserInfoLoaded, onStockLoaded and the success dialog;
     * stays null until the first detail load succeeds.
     */
    private ShoppingListBean shopItem;
    /**
     * Set by onUserInfoLoaded just before stock is requested, so onStockLoaded can compare the
     * user's points with the price.
     */
    private ShoppingUserInfoBean userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_shop_detail;
    }

    @Override
    protected void initViews() {
        // Starts in the loading state; showItemDetail switches it to success and showError
        // switches it to error.
        loadMask.setStatus(LoadingLayout.Loading);
        shopId = getIntent().getStringExtra("id");
        presenter = new TeleTextShopDetailPresenter(this);
        // Only the item detail is loaded up front; user info and stock are fetched later, when the
        // exchange button is tapped.
        presenter.loadItemDetail(shopId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showItemDetail(ShoppingListBean shopItemBean) {
        loadMask.setStatus(LoadingLayout.Success);
        // Resets the reload text that the reload listener changed to a loading message.
        loadMask.setReloadButtonText("点击重试~");
        this.shopItem = shopItemBean;
        title.setText(shopItemBean.getItemName());
        score.setText(shopItemBean.getPrice());
        stock.setText("库存：" + shopItemBean.getStock() + "件");
        // The default cover is used both while loading and when the picture fails.
        Glide.with(this).load(shopItemBean.getItemPic()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(cover);
        // An empty deadline shows the "no limit" text; otherwise only the date part is formatted.
        deadline.setText(StringUtils.isNotEmpty(shopItemBean.getExchangeDeadline()) ? DateUtils.formatDateOnly(shopItemBean.getExchangeDeadline()) : "不限期");
        if (shopItemBean.getShop() != null) {
            address.setText(shopItemBean.getShop().getAddress());
        } else {
            address.setText("暂无商铺地址信息");
        }
        description.setText(shopItemBean.getItemDesc());

        if (StringUtils.isEmpty(shopItemBean.getOtherDesc())) {
            tips.setVisibility(View.GONE);
            tipTag.setVisibility(View.GONE);
        } else {
            tips.setVisibility(View.VISIBLE);
            tipTag.setVisibility(View.VISIBLE);
            tips.setText(shopItemBean.getOtherDesc());
        }

        // Status picks the button state: 0 is on sale (sold out when stock is 0), 3 is expired,
        // and any other value is off shelf. For example, status 0 with stock 0 shows the sold-out
        // badge and disables the button, while status 0 with stock 4 enables it and hides the
        // badge.
        if (shopItemBean.getStatus() == 0) {
            //销售中
            if (shopItemBean.getStock() == 0) {
                //已售完
                saleOut.setImageResource(R.drawable.shop_sale_out_icon);
                saleOut.setVisibility(View.VISIBLE);
                exchangeBtn.setEnabled(false);
                exchangeBtn.setText("已售罄");
            } else {
                exchangeBtn.setEnabled(true);
                // The button text is not reset here, so it keeps whatever text it had before.
                saleOut.setVisibility(View.GONE);

            }
        } else if (shopItemBean.getStatus() == 3) {
            saleOut.setImageResource(R.drawable.shop_sale_overdue_icon);
            saleOut.setVisibility(View.VISIBLE);
            exchangeBtn.setEnabled(false);
            exchangeBtn.setText("已过期");
        } else {
            //已下架
            saleOut.setImageResource(R.drawable.shop_sale_off_icon);
            saleOut.setVisibility(View.VISIBLE);
            exchangeBtn.setEnabled(false);
            exchangeBtn.setText("已下架");
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null; this screen keeps its own presenter in the field built in initViews.
        return null;
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Retries the same detail request with the id kept from the intent.
                presenter.loadItemDetail(shopId);
            }

        });


    }

    @Override
    public void onStockLoaded(int stock) {
        //库存加载完成
        switch (shopItem.getPriceType()) {
            // Price type 0 has no matching points balance; types 1 and 2 use app points and
            // civilized points. Any other type takes no action.
            case 0:
                dismissLoadingDialogs();
                showToast("暂无该类型积分！");
                break;
            case 1:
                //APP积分
                if (userInfo.getAppScore() >= Integer.parseInt(shopItem.getPrice())) {
                    if (stock <= 0) {
                        dismissLoadingDialogs();
                        showToast("库存不足！");
                        // Reloading the detail refreshes the stock and button state shown on
                        // screen.
                        presenter.loadItemDetail(shopId);
                    } else {
                        // Orders a quantity of "1" as the current user; the presenter's result
                        // arrives in showOrderSuccess or showOrderError.
                        presenter.placeOrder(CommonUtils.getInstance().getNickName(), CommonUtils.getInstance().getUserName(), shopId, "1");
                    }
                } else {
                    dismissLoadingDialogs();
                    showToast("积分不足！");
                }
                break;
            case 2:
                //文明积分
                if (userInfo.getCivilizedScore() >= Integer.parseInt(shopItem.getPrice())) {
                    if (stock <= 0) {
                        dismissLoadingDialogs();
                        showToast("库存不足！");
                        presenter.loadItemDetail(shopId);
                    } else {
                        presenter.placeOrder(CommonUtils.getInstance().getNickName(), CommonUtils.getInstance().getUserName(), shopId, "1");
                    }
                } else {
                    dismissLoadingDialogs();
                    showToast("积分不足！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Also closes any loading dialog from the exchange flow, since failures from those
        // requests land here too.
        dismissLoadingDialogs();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        // Checks connectivity first, so a missing network wins over whatever the message says.
        // Otherwise a message containing "暂无" shows the empty-content image, and any other message
        // shows the data-error image.
        if (!NetUtil.isNetworkAvailable(this)) {
            //无网络
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else {
            if (errorMsg.contains("暂无")) {
                //空数据
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(errorMsg);
            } else {
                //数据错误
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(errorMsg);
            }
        }
    }

    @Override
    public void showOrderError(String errorMsg) {
        dismissLoadingDialogs();
        new OtherDialog.Builder(this)
                .setContentView(R.layout.live_dialog_shop_order_error)
                .setText(R.id.error_msg, errorMsg)
                .setCloseButton(R.id.cancel_btn).show();
        //重新加载这条数据
        if (errorMsg.equals("库存不足！")) {
            // The reload runs only when the message matches this exact text, so the stock and
            // button state on screen refresh after a stock conflict.
            presenter.loadItemDetail(shopId);
        }
    }

    @Override
    public void showOrderSuccess(String code) {
        dismissLoadingDialogs();
        new OtherDialog.Builder(this)
                .setContentView(R.layout.live_dialog_shop_order_success)
                .setClickListener(R.id.check_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", code);
                        // Falls back to the "no limit" text when the deadline is empty, the same
                        // way the detail view does.
                        bundle.putString("deadline", StringUtils.isNotEmpty(shopItem.getExchangeDeadline()) ? shopItem.getExchangeDeadline() : "不限期");
                        bundle.putString("start", shopItem.getCreateTime());
                        // Opens the code page with the order code, the deadline and the item's
                        // creation time as the start.
                        RouterManager.navigateToPathWithBundle("/users/code", bundle);
                    }
                }).setCloseButton(R.id.cancel_btn).show();
    }

    @Override
    public void onUserInfoLoaded(ShoppingUserInfoBean userInfoBean) {
        this.userInfo = userInfoBean;
        // When the item detail has not loaded yet, nothing further happens.
        if (shopItem != null) {
            //商品信息已加载
            if (StringUtils.isEmpty(shopItem.getExchangeDeadline())) {
                //兑换时间不限期
                presenter.loadStock(shopId);
            } else {
                // Stock is requested when DateUtils.isBeforeNow returns true for the deadline;
                // otherwise a toast says the exchange period has ended.
                if (DateUtils.isBeforeNow(shopItem.getExchangeDeadline())) {
                    //兑换时间未过期
                    presenter.loadStock(shopId);
                } else {
                    //兑换时间已过期
                    dismissLoadingDialogs();
                    showToast("兑换时间已截止！");
                }
            }
        }
    }

    @OnClick({R2.id.back_btn, R2.id.exchange_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            this.finish();
        } else if (id == R.id.exchange_btn) {
            // Nothing happens on onError; only the login result drives the flow.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String msg) {

                }

                @Override
                public void onLoginResult(boolean isValidUser) {
                    if (isValidUser) {
                        // This loading dialog stays open until one of the later callbacks
                        // dismisses it.
                        showLoadingDialog();
                        String userId = CommonUtils.getInstance().getUserName();
                        presenter.loadUserInfo(userId);
                    } else {
                        showToast("尚未登录或登录已失效！");
                        // A user who is not logged in is sent to the login screen with no delay.
                        RouterManager.navigateToLoginDelayed(TeleTextShopDetailActivity.this, 0);
                    }
                }
            });
        }
    }
}
