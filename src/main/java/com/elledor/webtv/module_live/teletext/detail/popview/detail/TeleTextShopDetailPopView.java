/*
 * Shows one shop item in a bottom popup and drives the exchange flow for it. Construction creates
 * the presenter, binds the views and requests the item detail; the reply fills the views and
 * decides whether the exchange button is enabled. Pressing the button checks login, then chains
 * asynchronous steps through the presenter: user info, a deadline check, stock, a points check
 * against the price, and finally the order. The order's outcome closes the popup and opens a
 * result dialog. The item, the user info and the loading dialog are kept in fields because later
 * steps of that chain read them.
 */
package com.elledor.webtv.module_live.teletext.detail.popview.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingUserInfoBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_live.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import razerdp.basepopup.BasePopupWindow;

public class TeleTextShopDetailPopView extends BasePopupWindow implements TeleTextShopDetailContract.TeleTextShopDetailView{
    private Activity activity;
    private TeleTextShopDetailPresenter presenter;
    private View popupView;
    private RoundedImageView coverImage, saleOutImage;
    private TextView titleView, numView, scoreView, stockView, deadlineView, addressView, tipsView, tipsTagView, descriptionView, exchangeButton, minusButton, plusButton;
    private LoadingLayout loadingLayout;

    private String itemId;
    /**
     * Set by showItemDetail and read by every later step of the exchange chain and by the order
     * success dialog.
     */
    private ShoppingListBean shoppingItem;
    /**
     * Set by onUserInfoLoaded before the stock request, so onStockLoaded can compare its scores
     * with the price.
     */
    private ShoppingUserInfoBean userInfo;

    private LoadingDialog.Builder loadingBuilder;//加载框

    public TeleTextShopDetailPopView(Activity context, String itemId) {
        super(context);
        this.activity = context;
        this.itemId = itemId;
        initView(context, itemId);
    }

    /**
     * popupView is already set here because the base constructor has called onCreatePopupView() first; the views
     * below depend on that.
     */
    private void initView(Activity context, String itemId) {
        // The presenter builds its own model with itself as callback, so every result below
        // arrives back on this object.
        presenter = new TeleTextShopDetailPresenter(this);
        if (popupView != null) {
            titleView = popupView.findViewById(R.id.title);
            numView = popupView.findViewById(R.id.num);
            scoreView = popupView.findViewById(R.id.score);
            stockView = popupView.findViewById(R.id.stock);
            deadlineView = popupView.findViewById(R.id.deadline);
            addressView = popupView.findViewById(R.id.address);
            tipsView = popupView.findViewById(R.id.tips);
            tipsTagView = popupView.findViewById(R.id.tips_tag);
            exchangeButton = popupView.findViewById(R.id.exchange_btn);
            coverImage = popupView.findViewById(R.id.cover);
            saleOutImage = popupView.findViewById(R.id.sale_out);
            loadingLayout = popupView.findViewById(R.id.load_mask);
            minusButton = popupView.findViewById(R.id.minus_btn);
            plusButton = popupView.findViewById(R.id.plus_btn);
            descriptionView = popupView.findViewById(R.id.description);
        }

        // Starts in the loading state; showItemDetail later moves it to success and showError to
        // error.
        loadingLayout.setStatus(LoadingLayout.Loading);
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload button shows a busy label until showItemDetail or showError sets it
                // back to the retry text.
                loadingLayout.setReloadButtonText("加载中...");
                presenter.loadItemDetail(itemId);
            }
        });

        exchangeButton.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            // Login is checked first; only a logged-in user gets the loading dialog and the user
            // info request that starts the exchange chain.
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onLoginResult(boolean b) {
                    if (b) {
                        //是否已登录
                        showLoading();
                        String userName = CommonUtils.getInstance().getUserName();
                        // The user name is sent as the phone parameter of the user info request,
                        // and placeOrder later sends it as the phone too.
                        presenter.loadUserInfo(userName);
                    } else {
                        Toasty.normal(activity, "尚未登录或登录已失效！").show();
                        // Not logged in: after the toast, the login page is opened with a delay of
                        // 0.
                        RouterManager.navigateToLoginDelayed(activity, 0);
                    }
                }

                @Override
                public void onError(String s) {

                }
            });
        });
        // Initial detail request; until it answers, the layout stays in its loading state and
        // shoppingItem stays null.
        presenter.loadItemDetail(itemId);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.live_popview_shop_detail, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.close_btn);
    }

    @Override
    protected Animation initExitAnimation() {
        return createAnimation(0f, 1f, 500);
    }

    @Override
    protected Animation initShowAnimation() {
        return createAnimation(1f, 0f, 500);
    }

    /**
     * Builds a vertical slide. The two values are start and end Y offsets as fractions of the
     * parent's height, so show moves from 1 (one parent height down) to 0 and exit from 0 to 1,
     * each over 500 ms; the horizontal offset stays 0.
     */
    private static Animation createAnimation(float alpha0, float alpha1, int duration) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, alpha0,
                Animation.RELATIVE_TO_PARENT, alpha1);
        animation.setDuration(duration);
        return animation;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showItemDetail(ShoppingListBean item) {
        loadingLayout.setStatus(LoadingLayout.Success);
        // Restores the retry label that the reload listener replaced with its busy text.
        loadingLayout.setReloadButtonText("点击重试~");

        shoppingItem = item;
        titleView.setText(item.getItemName());
        scoreView.setText(item.getPrice());
        stockView.setText("库存：" + item.getStock() + "件");
        Glide.with(activity)
                .load(item.getItemPic())
                .apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default))
                .into(coverImage);

        // An empty deadline is shown as unlimited ("不限期"); otherwise only the date part is shown.
        deadlineView.setText(StringUtils.isNotEmpty(item.getExchangeDeadline()) ? DateUtils.formatDateOnly(item.getExchangeDeadline()) : "不限期");
        if (item.getShop() != null)
            addressView.setText(item.getShop().getAddress());
        else
            addressView.setText("暂无商铺地址信息");

        descriptionView.setText(item.getItemDesc());
        if (StringUtils.isEmpty(item.getOtherDesc())) {
            tipsView.setVisibility(View.GONE);
            tipsTagView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsTagView.setVisibility(View.VISIBLE);
            tipsView.setText(item.getOtherDesc());
        }

        //0-上架 3-过期 其余-下架
        if (item.getStatus() == 0) {
            // Only an exact stock of 0 counts as sold out; for example, stock 3 enables the button
            // and hides the overlay.
            if (item.getStock() == 0) {
                saleOutImage.setImageResource(R.drawable.shop_sale_out_icon);
                saleOutImage.setVisibility(View.VISIBLE);
                exchangeButton.setEnabled(false);
                exchangeButton.setText("已售罄");
            } else {
                exchangeButton.setEnabled(true);
                saleOutImage.setVisibility(View.GONE);
            }
        } else if (item.getStatus() == 3) {
            saleOutImage.setImageResource(R.drawable.shop_sale_overdue_icon);
            saleOutImage.setVisibility(View.VISIBLE);
            exchangeButton.setEnabled(false);
            exchangeButton.setText("已过期");
        } else {
            saleOutImage.setImageResource(R.drawable.shop_sale_off_icon);
            saleOutImage.setVisibility(View.VISIBLE);
            exchangeButton.setEnabled(false);
            exchangeButton.setText("已下架");
        }
    }

    @Override
    public void showError(String error) {
        dismissLoading();
        loadingLayout.setStatus(LoadingLayout.Error);
        loadingLayout.setReloadButtonText("点击重试~");

        // With no network, the message passed in is ignored and the network error text is shown
        // instead.
        if (!NetUtil.isNetworkAvailable(activity)) {
            loadingLayout.setErrorImage(R.drawable.error_network);
            loadingLayout.setErrorText("网络异常，请检查您的网络！");
        } else {
            // Messages containing "暂无" (the 202 reply to the item detail request) get the
            // empty-content image; every other message gets the error image with its own text.
            if (error.contains("暂无")) {
                loadingLayout.setErrorImage(R.drawable.empty_content);
                loadingLayout.setErrorText(error);
            } else {
                loadingLayout.setErrorImage(R.drawable.error_content);
                loadingLayout.setErrorText(error);
            }
        }
    }

    @Override
    public void showOrderSuccess(String orderId) {
        dismissLoading();
        // The popup closes before the dialog opens, whether or not the order succeeded.
        dismiss();

        new OtherDialog.Builder(activity)
                .setContentView(R.layout.live_dialog_shop_order_success)
                .setClickListener(R.id.check_btn, v -> {
                    AutoTrackerAgent.onViewClickAgent(v);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", orderId);
                    // The code page gets the order id, the deadline or the unlimited label, and
                    // the item's creation time as its start.
                    bundle.putString("deadline", StringUtils.isNotEmpty(shoppingItem.getExchangeDeadline()) ? shoppingItem.getExchangeDeadline() : "不限期");
                    bundle.putString("start", shoppingItem.getCreateTime());
                    RouterManager.navigateToPathWithBundle("/users/code", bundle);
                })
                .setCloseButton(R.id.cancel_btn)
                .show();
    }

    @Override
    public void showOrderError(String error) {
        dismissLoading();
        dismiss();

        new OtherDialog.Builder(activity)
                .setContentView(R.layout.live_dialog_shop_order_error)
                .setText(R.id.error_msg, error)
                .setCloseButton(R.id.cancel_btn)
                .show();
    }

    @Override
    public void onUserInfoLoaded(ShoppingUserInfoBean info) {
        userInfo = info;

        // If the item detail has not arrived, the chain stops here with the loading dialog still
        // shown.
        if (shoppingItem != null) {
            // An empty deadline means no limit, so the stock is checked straight away; otherwise
            // DateUtils.isBeforeNow decides whether the deadline is still open.
            if (StringUtils.isEmpty(shoppingItem.getExchangeDeadline())) {
                presenter.loadStock(itemId);
            } else {
                if (DateUtils.isBeforeNow(shoppingItem.getExchangeDeadline())) {
                    presenter.loadStock(itemId);
                } else {
                    dismissLoading();
                    Toast.makeText(activity, "兑换时间已截止！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onStockLoaded(int stock) {
        // Price type 0 has no matching score. Types 1 and 2 compare the user's app score or
        // civilized score with the price, which is parsed as an int. So a price of "300" with a
        // score of 250 stops with the insufficient points toast. With enough score and stock above
        // 0, one unit is ordered using the nick name and the user name.
        switch (shoppingItem.getPriceType()) {
            case 0:
                dismissLoading();
                Toasty.normal(activity, "暂无该类型积分！").show();
                break;
            case 1:
                if (userInfo.getAppScore() >= Integer.parseInt(shoppingItem.getPrice())) {
                    if (stock <= 0) {
                        dismissLoading();
                        Toasty.normal(activity, "库存不足！").show();
                        // Reloading the detail refreshes the shown stock and, at 0, switches the
                        // button to sold out.
                        presenter.loadItemDetail(itemId);
                    } else {
                        presenter.placeOrder(CommonUtils.getInstance().getNickName(), CommonUtils.getInstance().getUserName(), itemId, "1");
                    }
                } else {
                    dismissLoading();
                    Toasty.normal(activity, "积分不足！").show();
                }
                break;
            case 2:
                if (userInfo.getCivilizedScore() >= Integer.parseInt(shoppingItem.getPrice())) {
                    if (stock <= 0) {
                        dismissLoading();
                        Toasty.normal(activity, "库存不足！").show();
                        presenter.loadItemDetail(itemId);
                    } else {
                        presenter.placeOrder(CommonUtils.getInstance().getNickName(), CommonUtils.getInstance().getUserName(), itemId, "1");
                    }
                } else {
                    dismissLoading();
                    Toasty.normal(activity, "积分不足！").show();
                }
                break;
        }
    }


    /**
     * 网络加载等待View
     */
    protected void showLoading() {
        // A new dialog is built on each call, and dismissLoading closes only the one created most
        // recently.
        loadingBuilder = new LoadingDialog.Builder(activity, true);
        loadingBuilder.setCanceledOnTouchOutside(false);
        loadingBuilder.setCancelable(true);
        loadingBuilder.show();
    }

    protected void dismissLoading() {
        if (loadingBuilder != null) {
            loadingBuilder.dismiss();
        }
    }
}
