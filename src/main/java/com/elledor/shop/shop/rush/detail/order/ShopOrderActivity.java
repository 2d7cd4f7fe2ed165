/*
 * Shows one gift order that is waiting for payment and runs its Alipay checkout. On start the
 * activity asks ShopOrderPresenter for the order detail. The answer comes back through showDetail,
 * which fills the views and starts a countdown to the pay deadline, or through showMessage, which
 * shows the reload page. Tapping pay opens a PayPopupWindow, and the chosen type triggers a signed
 * pay request. showPayInfo then runs the Alipay SDK on a worker thread and hands the result map to
 * payHandler on the UI thread. Payment success posts an OrderRefresh event for this gift, while
 * expiry or destruction posts one with id 0.
 */
package com.elledor.shop.shop.rush.detail.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.shop.view.PayPopupWindow;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.Md5Builder;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.AuthResult;
import com.elledor.webtv.commonlib.entity.shop.ShopGiftDetailBean;
import com.elledor.webtv.commonlib.entity.shop.ShopPayResultBean;
import com.elledor.webtv.commonlib.utils.PayResult;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.Map;

@Route(path = "/shop/gift_order")
public class ShopOrderActivity extends BaseActivity implements ShopOrderContract.ShopOrderView {
    @BindView(R2.id.bottom_price)
    TextView bottomPrice;
    @BindView(R2.id.shop_name)
    TextView shopName;
    @BindView(R2.id.cover)
    RoundedImageView cover;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.price)
    TextView price;
    @BindView(R2.id.date)
    TextView date;
    @BindView(R2.id.address)
    TextView address;
    @BindView(R2.id.introduction)
    TextView introduction;
    @BindView(R2.id.order_num)
    TextView orderNum;
    @BindView(R2.id.order_time)
    TextView orderTime;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.count_down)
    TextView countDown;
    @BindView(R2.id.count_down_layout)
    ShadowLayout countDownLayout;

    /**
     * Filled from the "id" extra by the ARouter injector and stays 0 if the extra is absent. It is
     * sent with both the detail request and the pay request.
     */
    @Autowired(name = "id")
    int userGiftId;
    @Autowired(name = "isMine")
    boolean isMine;

    /**
     * These are the msg.what values that payHandler switches on; MSG_PAY_RESULT is sent by the pay
     * thread in showPayInfo.
     */
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_AUTH_RESULT = 2;

    private ShopOrderPresenter presenter;

    /**
     * Set only when the countdown finishes, so onDestroy skips its own OrderRefresh post after the
     * timer has already sent one.
     */
    private boolean orderExpired = false;

    private CountDownTimer countDownTimer;

    /**
     * Null until showDetail runs; the pay and shop-name click branches read it.
     */
    private ShopGiftDetailBean giftDetail;
    private PayPopupWindow payPopup;
    /**
     * Set in the popup callback before the pay request, and read by showPayInfo once the server
     * answers.
     */
    private int payType; //1 支付宝
    /**
     * Kept in a field so the pay runnable can read the pay body on the worker thread.
     */
    private ShopPayResultBean payResult;

    @SuppressLint("HandlerLeak")
    private final Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The refresh event carries this gift's id. The activity closes with
                        // RESULT_OK only in onArrival, after the result page (type 1) has been
                        // reached.
                        BusFactory.getBus().post(new Event.OrderRefresh(userGiftId));
                        ARouter.getInstance().build("/shop/rush_purchase_result")
                                .withInt("id", userGiftId)
                                .withInt("type",1)
                                .navigation(ShopOrderActivity.this, new NavCallback() {
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                        dismissLoadingDialogs();
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                });
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Status 6001 shows a cancel toast and leaves the page open, so the user
                        // can tap pay again.
                        showToast("支付已取消！");
                    } else {
                        // 该笔订单因为某种原因支付失败
                        showAlert(ShopOrderActivity.this, getString(R.string.pay_failed) + payResult);
                    }
                    break;
                }
                case MSG_AUTH_RESULT: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(ShopOrderActivity.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(ShopOrderActivity.this, getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
            }
        }
    };

    private static void showAlert(Context cx, String info) {
        showAlertWithListener(cx, info, null);
    }

    private static void showAlertWithListener(Context cx, String info, DialogInterface.OnDismissListener listener) {
        // The positive button has no click listener, so it only closes the dialog; the dismiss
        // listener may be null, as showAlert passes.
        new AlertDialog.Builder(cx).setMessage(info).setPositiveButton(R.string.pay_commit, null).setOnDismissListener(listener).show();
    }

    /**
     * 完成视图的初始化
     */
    @SuppressLint("")
    @Override
    protected void initViews() {
        // The page stays in the loading state until the presenter answers with showDetail or
        // showMessage.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShopOrderPresenter(this);
        presenter.requestDetail(userGiftId);
    }


    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    /**
     * 设置重新加载监听
     */
    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {

            @Override
            public void onReload(View v) {
                // Asks for the detail again with the same id; the answer lands in showDetail or
                // showMessage, just as on first load.
                loadMask.setReloadButtonText("");
                presenter.requestDetail(userGiftId);
            }
        });
    }

    @Override
    public void showMessage(String message) {
        // The message text is ignored: any detail request failure switches to the error page,
        // whose reload button calls onReload.
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showError(String message) {
        // Used for pay request failures; it closes the loading dialog opened in onPayType.
        dismissLoadingDialogs();
        showToast(message);
    }

    @SuppressLint("")
    @Override
    public void showDetail(ShopGiftDetailBean giftDetail) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        this.giftDetail = giftDetail;
        // Concatenating with an empty string hands setText a String, so the CharSequence overload
        // is chosen whatever type getPrice returns.
        bottomPrice.setText("" + giftDetail.getPrice());
        price.setText("" + giftDetail.getPrice());
        title.setText(giftDetail.getName());
        // Runs for the time left until the pay deadline and ticks once a second. For example, a
        // deadline 90 seconds ahead gives about 90 ticks and then onFinish. A deadline that has
        // already passed makes CountDownTimer call onFinish at once, which closes the page.
        countDownTimer = new CountDownTimer(DateUtils.getMillisDiff(giftDetail.getPayExpireTime()), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick rebuilds both parts from the deadline itself; millisUntilFinished is
                // not used.
                countDown.setText(DateUtils.getCountdownPart(giftDetail.getPayExpireTime(), 3)
                        + ":" + DateUtils.getCountdownPart(giftDetail.getPayExpireTime(), 4));
            }

            @Override
            public void onFinish() {
                orderExpired = true;
                showToast("订单超时未支付，自动取消！");
                BusFactory.getBus().post(new Event.OrderRefresh(0));
                finish();
            }
        };
        countDownTimer.start();
        // A shop id of 0 shows the organizer with no arrow, and onClick ignores taps on the name
        // in that case.
        if (giftDetail.getShopId() == 0) {
            shopName.setText(giftDetail.getOrganizer());
            shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            shopName.setText(giftDetail.getShopName());
            shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.user_arrow_right_gray), null);
        }

        // The same default cover serves as the placeholder while loading and as the fallback when
        // the image fails.
        Glide.with(this).load(giftDetail.getCoverPicUrl()).apply(new RequestOptions()
                .error(R.drawable.cover_normal_default)
                .placeholder(R.drawable.cover_normal_default))
                .into(cover);

        date.setText("" + giftDetail.getExchangeBeginDate() + " ~ " + giftDetail.getExchangeEndDate());
        address.setText(giftDetail.getAddress());
        introduction.setText(giftDetail.getNote());
        orderNum.setText("" + giftDetail.getOrderNumber());
        orderTime.setText("" + giftDetail.getCreateTime());
    }

    @OnClick({R2.id.back_btn, R2.id.pay_btn, R2.id.shop_name})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int i = view.getId();
        if (i == R.id.back_btn) {
            finish();
        } else if (i == R.id.pay_btn) {
            // The type callback is attached only when the popup is first built; later taps reuse
            // it and just update the price.
            if (payPopup == null) {
                payPopup = new PayPopupWindow(this, giftDetail.getPrice());
                payPopup.setPayTypeInterface(new PayPopupWindow.PayTypeInterface() {
                    @Override
                    public void onPayType(int type) {
                        payType = type;
                        showLoadingDialog();
                        // The sign is the MD5 of the id, user name and site id joined by hyphens;
                        // for id 42 and site 3 the input is "42-<userName>-3".
                        String sign = Md5Builder.md5(userGiftId + "-" + CommonUtils.getInstance().getUserName() + "-" + CommonUtils.getInstance().getSiteId() + "");
                        // The server answer arrives in showPayInfo on success or in showError on
                        // failure.
                        presenter.requestPay(userGiftId, CommonUtils.getInstance().getUserName(), sign, payType);
                    }
                });
            } else {
                payPopup.setPrice(giftDetail.getPrice());
            }
            payPopup.showPopupWindow();

        } else if (i == R.id.shop_name) {
            if (giftDetail.getShopId() != 0) {
                ARouter.getInstance().build("/shop/shop_detail")
                        .withInt("shopId", giftDetail.getShopId())
                        .navigation();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from toasting, posting and finishing after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Every exit other than expiry, including back, paid and closing the page, posts a refresh
        // with id 0.
        if (!orderExpired) {
            BusFactory.getBus().post(new Event.OrderRefresh(0));
        }
    }

    @Override
    public void showPayInfo(ShopPayResultBean payResult) {
        dismissLoadingDialogs();
        this.payResult = payResult;
        if (payType == 1) {
            // 支付宝支付
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(ShopOrderActivity.this);
                    // payV2 returns only when the Alipay flow ends, which is why it runs on this
                    // worker thread rather than the UI thread.
                    Map<String, String> result = alipay.payV2(ShopOrderActivity.this.payResult.getPayBody(), true);

                    Message msg = new Message();
                    msg.what = MSG_PAY_RESULT;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            // 在子线程中调用支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_gift_order;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null; this activity builds its own ShopOrderPresenter in initViews and keeps it
        // in the presenter field.
        return null;
    }
}
