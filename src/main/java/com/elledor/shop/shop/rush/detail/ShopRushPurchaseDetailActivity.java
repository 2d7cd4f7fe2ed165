/*
 * Shows one rush-purchase gift: the routed giftId is loaded through
 * ShopRushPurchaseDetailPresenter, and showRushDetail repaints the banner, price, countdown,
 * status bar and buyer avatars from the returned bean. Init, the retry button, pull-to-refresh,
 * the end of the countdown, bus events and results from the result page all reload the whole
 * screen the same way. Tapping the bottom bar checks login and asks for a purchase ticket, and
 * showPurchaseTicket or showPurchaseError then opens the result or order page. The detail and
 * ticket fields carry the latest server data between these paths.
 */
package com.elledor.shop.shop.rush.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.Md5Builder;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopBaseBannerBean;
import com.elledor.webtv.commonlib.entity.shop.ShopRushDetailBean;
import com.elledor.webtv.commonlib.entity.shop.ShopRushPurchaseTicketBean;
import com.elledor.webtv.commonlib.entity.shop.ShopUserBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.stx.xhb.androidx.XBanner;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/shop/rush_purchase_detail")
public class ShopRushPurchaseDetailActivity extends BaseActivity implements ShopRushPurchaseDetailContract.ShopRushPurchaseDetailView {
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.banner)
    XBanner xBanner;
    @BindView(R.id.time_day)
    TextView timeDay;
    @BindView(R.id.time_hour)
    TextView timeHour;
    @BindView(R.id.time_minute)
    TextView timeMinute;
    @BindView(R.id.time_tips)
    TextView timeTips;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.expiry_date)
    TextView expiryDate;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.organization)
    TextView organization;
    @BindView(R.id.introduction)
    TextView introduction;
    @BindView(R.id.rest_num)
    TextView restNum;
    @BindView(R.id.pic_one)
    RoundedImageView picOne;
    @BindView(R.id.pic_two)
    RoundedImageView picTwo;
    @BindView(R.id.pic_three)
    RoundedImageView picThree;
    @BindView(R.id.image_layout)
    RelativeLayout imageLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.message)
    RelativeLayout message;
    @BindView(R.id.message_txt)
    TextView messageTxt;
    @BindView(R.id.message_head)
    RoundedImageView messageHead;
    @BindView(R.id.rush_purchase_txt)
    TextView rushPurchaseTxt;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.org_tag)
    ImageView orgTag;

    /**
     * Filled from the "id" extra by the injector; if nothing is injected it stays 0, and every
     * load, token and bus event uses this value.
     */
    @Autowired(name = "id")
    int giftId;

    /**
     * Latest bean from showRushDetail, null until the first successful load; the click handlers
     * and onActivityResult decide what to do from its status flags.
     */
    ShopRushDetailBean detail;
    ShopRushPurchaseDetailPresenter presenter;
    /**
     * Hides the "recently grabbed" banner three seconds after it is shown; it is cancelled before
     * each repaint and on destroy.
     */
    CountDownTimer messageTimer;
    /**
     * Drives the day/hour/minute countdown. It is replaced on every repaint and cancelled on
     * destroy so that only one timer updates the fields.
     */
    CountDownTimer countDownTimer;
    /**
     * Marks result-page launches so onActivityResult handles only their result codes.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Set by showPurchaseTicket; onActivityResult reads its remaining count when the result page
     * returns RESULT_OK.
     */
    private ShopRushPurchaseTicketBean ticket;

    /**
     * Loads a buyer avatar into one of the three head slots, using the default head drawable both
     * while loading and on failure; it does nothing if no application context is available.
     */
    private void loadHeadImage(String url, RoundedImageView imageView) {
        if (getApplicationContext() == null) {
            return;
        }

        Glide.with(getApplicationContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.comment_head_default)
                        .error(R.drawable.comment_head_default))
                .into(imageView);
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null; initViews builds the presenter itself, because the presenter needs this
        // activity as its view.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_rush_purchase_detail;
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        bar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.global_background).init();
    }

    @Override
    protected void initViews() {
        // Starts in the loading state; showRushDetail switches it to success and showError
        // switches it to error.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShopRushPurchaseDetailPresenter(this);
        // Registers for the doRefresh and getMessage events; onDestroy unregisters, so the two
        // calls must stay paired.
        BusFactory.getBus().register(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // The page is a single item, so only pull-down refresh is enabled.
        refresh.setEnableLoadMore(false);

        //构造封面图片的显示区域
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
        // Makes the cover area as tall as the screen is wide in pixels.
        layoutParams.height = ScreenUtils.getScreenWidth(this);
        layoutParams.weight = ScreenUtils.getScreenWidth(this);
        headLayout.setLayoutParams(layoutParams);

        // First load; the outcome is shown by showRushDetail or by showError.
        presenter.loadRushDetail(giftId);
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows a loading label on the retry button while the reload runs; showRushDetail
                // and showError set it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadRushDetail(giftId);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down reload; both show methods call finishRefresh to stop the spinner.
                presenter.loadRushDetail(giftId);
            }
        });
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showRushDetail(ShopRushDetailBean detail) {
        // Clears every loading indicator first, so a reload started from init, retry, pull-down or
        // a dialog ends in the same state.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        refresh.finishRefresh();
        dismissLoadingDialogs();

        this.detail = detail;
        List<ShopBaseBannerBean> banners = new ArrayList<>();

        // Wraps each picture URL in a banner bean, one banner page per picture.
        for (int i = 0; i < detail.getPicList().size(); i++) {
            banners.add(new ShopBaseBannerBean(detail.getPicList().get(i)));
        }
        xBanner.setBannerData(R.layout.shop_item_rush_purchase_detail, banners);

        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ResizableImageView cover = view.findViewById(R.id.cover);

                // Skips the image when no application context is available.
                if (getApplicationContext() == null) {
                    return;
                }
                Glide.with(getApplicationContext())
                        .load(((ShopBaseBannerBean) model).getImageUrl())
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_normal_default)
                        .into(cover);
            }
        });

        //最近抢到
        if (messageTimer != null) {
            // Cancels the previous timer, so a timer left over from an earlier load cannot hide
            // the new message before its own three seconds are up.
            messageTimer.cancel();
        }
        if (detail.getTodayReceiveUser() != null) {
            message.setVisibility(View.VISIBLE);
            messageTxt.setText(detail.getTodayReceiveUser().getNickname() + "抢到了");

            if (getApplicationContext() != null) {
                Glide.with(getApplicationContext())
                        .load(detail.getTodayReceiveUser().getLogo())
                        .apply(new RequestOptions()
                                .error(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default))
                        .into(messageHead);
            }

            // Runs 3000 ms with ticks that do nothing; only onFinish matters, and it hides the
            // message.
            messageTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    message.setVisibility(View.GONE);
                }
            }.start();
        } else {
            message.setVisibility(View.GONE);
        }

        //金额的展示，如果为0或者不等于0这展示的方式不一致
        SpanUtils spanUtils = new SpanUtils(this);
        // A zero price shows only the free label in style one. Otherwise the currency sign and the
        // amount get separate styles; for a price of 25 the text is "¥" followed by "25".
        if (detail.getPrice() == 0) {
            spanUtils.append("免费").setSpans(new TextAppearanceSpan(this, R.style.shop_gift_price_one));
        } else {
            spanUtils.append("¥").setSpans(new TextAppearanceSpan(this, R.style.shop_gift_price_three))
                    .append("" + detail.getPrice()).setSpans(new TextAppearanceSpan(this, R.style.shop_gift_price_two));
        }
        price.setText(spanUtils.create());

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // When DateUtils.isBeforeNow accepts the countdown time, a timer runs for the gap returned
        // by getMillisDiff and ticks every second. Otherwise the ended label and zeros are shown.
        if (DateUtils.isBeforeNow(detail.getCountDownTime())) {
            timeTips.setText("距离结束");

            countDownTimer = new CountDownTimer(DateUtils.getMillisDiff(detail.getCountDownTime()), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick recomputes the parts from the stored bean's countdown time rather
                    // than from millisUntilFinished, so the shown values come from the date
                    // itself.
                    ShopRushDetailBean current = ShopRushPurchaseDetailActivity.this.detail;
                    // Part codes 1, 2 and 3 give the day, hour and minute text.
                    timeDay.setText(DateUtils.getCountdownPart(current.getCountDownTime(), 1));
                    timeHour.setText(DateUtils.getCountdownPart(current.getCountDownTime(), 2));
                    timeMinute.setText(DateUtils.getCountdownPart(current.getCountDownTime(), 3));
                }

                @Override
                public void onFinish() {
                    // Reloads when the countdown runs out, so the status and the button come from
                    // the server instead of staying stale.
                    presenter.loadRushDetail(giftId);
                }
            }.start();
        } else {
            timeTips.setText("已结束");
            timeDay.setText("00");
            timeHour.setText("00");
            timeMinute.setText("00");
        }

        title.setText(detail.getName());
        expiryDate.setText(detail.getExchangeBeginDate() + " ~ " + detail.getExchangeEndDate());
        address.setText(detail.getAddress());
        organization.setText(detail.getOrganizer());

        // A shopId of 0 hides the shop tag; the organization click uses the same test to block
        // navigation.
        if (detail.getShopId() == 0) {
            orgTag.setVisibility(View.GONE);
        } else {
            orgTag.setVisibility(View.VISIBLE);
        }

        introduction.setText(detail.getNote());
        // Visibility and gravity are reset on every repaint because status 5 hides the count and
        // centres the bar; without the reset a later state would keep that layout.
        restNum.setText("剩余" + detail.getRestCount() + "份");
        restNum.setVisibility(View.VISIBLE);
        bottomLayout.setGravity(Gravity.START);

        // For a gift the user has already received, isPay picks the grey "bought" style or the red
        // "awaiting payment" style, and status 5 also hides the count.
        if (detail.isReceived()) {
            if (detail.isPay()) {
                rushPurchaseTxt.setText("已抢购");
                restNum.setTextColor(getResources().getColor(R.color.shop_common_message_deep));
                rushPurchaseTxt.setTextColor(getResources().getColor(R.color.shop_common_title));
                bottomLayout.setBackgroundResource(R.color.shop_background);
            } else {
                rushPurchaseTxt.setText("待支付");
                restNum.setTextColor(getResources().getColor(R.color.white));
                rushPurchaseTxt.setTextColor(getResources().getColor(R.color.white));
                bottomLayout.setBackgroundResource(R.color.shop_common_red);
            }
            if (detail.getReceiveStatus() == 5) {
                restNum.setVisibility(View.GONE);
                bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        } else {
            // Statuses 1 to 3 share the red, purchasable style and differ only in label; 4 and 5
            // use the grey style. Any other value leaves the labels and colours from the previous
            // repaint.
            switch (detail.getReceiveStatus()) {
                case 1:
                    rushPurchaseTxt.setText("立即抢");
                    restNum.setTextColor(getResources().getColor(R.color.white));
                    rushPurchaseTxt.setTextColor(getResources().getColor(R.color.white));
                    bottomLayout.setBackgroundResource(R.color.shop_common_red);
                    break;
                case 2:
                    rushPurchaseTxt.setText("立即抢");
                    restNum.setTextColor(getResources().getColor(R.color.white));
                    rushPurchaseTxt.setTextColor(getResources().getColor(R.color.white));
                    bottomLayout.setBackgroundResource(R.color.shop_common_red);
                    break;
                case 3:
                    rushPurchaseTxt.setText("即将售罄");
                    restNum.setTextColor(getResources().getColor(R.color.white));
                    rushPurchaseTxt.setTextColor(getResources().getColor(R.color.white));
                    bottomLayout.setBackgroundResource(R.color.shop_common_red);
                    break;
                case 4:
                    rushPurchaseTxt.setText("已售罄");
                    restNum.setTextColor(getResources().getColor(R.color.shop_common_message_deep));
                    rushPurchaseTxt.setTextColor(getResources().getColor(R.color.shop_common_title));
                    bottomLayout.setBackgroundResource(R.color.shop_background);
                    break;
                case 5:
                    rushPurchaseTxt.setText("已结束");
                    restNum.setTextColor(getResources().getColor(R.color.shop_common_message_deep));
                    rushPurchaseTxt.setTextColor(getResources().getColor(R.color.shop_common_title));
                    bottomLayout.setBackgroundResource(R.color.shop_background);
                    restNum.setVisibility(View.GONE);
                    bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    break;
            }
        }

        //对headImage区域进行重构
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
        // Made visible again because an empty list hides the strip on an earlier repaint.
        imageLayout.setVisibility(View.VISIBLE);
        if (detail.getReceiveUserList() != null && detail.getReceiveUserList().size() > 0) {
            if (detail.getReceiveUserList().size() == 1) {
                picOne.setVisibility(View.VISIBLE);
                picTwo.setVisibility(View.GONE);
                picThree.setVisibility(View.GONE);
                layoutParams.width = StringUtils.dp2px(this, 40);
                loadHeadImage(detail.getReceiveUserList().get(0).getLogo(), picOne);
            } else if (detail.getReceiveUserList().size() == 2) {
                picOne.setVisibility(View.VISIBLE);
                picTwo.setVisibility(View.VISIBLE);
                picThree.setVisibility(View.GONE);
                layoutParams.width = StringUtils.dp2px(this, 60);
                loadHeadImage(detail.getReceiveUserList().get(0).getLogo(), picTwo);
                loadHeadImage(detail.getReceiveUserList().get(1).getLogo(), picOne);
            } else {
                picOne.setVisibility(View.VISIBLE);
                picTwo.setVisibility(View.VISIBLE);
                picThree.setVisibility(View.VISIBLE);
                layoutParams.width = StringUtils.dp2px(this, 80);
                loadHeadImage(detail.getReceiveUserList().get(0).getLogo(), picThree);
                loadHeadImage(detail.getReceiveUserList().get(1).getLogo(), picTwo);
                loadHeadImage(detail.getReceiveUserList().get(2).getLogo(), picOne);
            }

            imageLayout.setLayoutParams(layoutParams);
        } else {
            picOne.setVisibility(View.GONE);
            picTwo.setVisibility(View.GONE);
            picThree.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showPurchaseTicket(ShopRushPurchaseTicketBean ticket) {
        // Kept for onActivityResult, which reads the ticket's remaining count after the result
        // page closes.
        this.ticket = ticket;
        dismissLoadingDialogs();

        // A free gift opens the result page with type 1 and waits for its result code. A paid gift
        // opens the order page for the ticket's user gift id and expects no result.
        if (detail.getPrice() == 0) {
            ARouter.getInstance()
                    .build("/shop/rush_purchase_result")
                    .withInt("type", 1)
                    .withInt("id", ticket.getUserGiftId())
                    .navigation(this, REQUEST_CODE);
        } else {
            ARouter.getInstance()
                    .build("/shop/gift_order")
                    .withInt("id", ticket.getUserGiftId())
                    .navigation();
        }
    }

    @Override
    public void showPurchaseError(int code, String msg) {
        dismissLoadingDialogs();
        // Codes 1204 and 1210 to 1213 only show the server's message as a toast. Code 1214 opens
        // the result page with type 3, and any other code opens it with type 2, both waiting for a
        // result.
        switch (code) {
            case 1204:
            case 1210:
            case 1211:
            case 1212:
            case 1213:
                showToast(msg);
                break;
            case 1214:
                ARouter.getInstance()
                        .build("/shop/rush_purchase_result")
                        .withInt("type", 3)
                        .navigation(this, REQUEST_CODE);
                break;
            default:
                ARouter.getInstance()
                        .build("/shop/rush_purchase_result")
                        .withInt("type", 2)
                        .navigation(this, REQUEST_CODE);
                break;
        }
    }

    @Override
    public void showError(String msg) {
        dismissLoadingDialogs();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        // Chooses the error picture: network failure first, then a message containing the "暂无"
        // marker shows the empty-content picture, and anything else shows the generic error
        // picture. msg must not be null, since contains is called on it.
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (msg.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(msg);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(msg);
        }

    }

    /**
     * Receives order-change events on the main thread and reloads three seconds later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void doRefresh(Event.OrderRefresh refresh) {
        if (refresh == null) {
            return;
        }

        // Handler() binds to the current thread's looper, here the main thread, so the delayed
        // reload runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadRushDetail(giftId);
            }
        }, 3000);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        if (message == null) {
            return;
        }
        // Reloads after a login event so that the received and paid flags describe the current
        // user.
        presenter.loadRushDetail(giftId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK reloads and posts the remaining count from the stored ticket, 10 reloads and
        // posts status 4, and 20 retries the purchase. Other codes do nothing.
        if (requestCode == REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_OK:
                    dismissLoadingDialogs();
                    presenter.loadRushDetail(giftId);
                    BusFactory.getBus().post(new Event.GiftRefresh(giftId, -1, ticket.getGiftRestCount()));
                    break;
                case 10:
                    presenter.loadRushDetail(giftId);
                    BusFactory.getBus().post(new Event.GiftRefresh(giftId, 4));
                    break;
                case 20:
                    // A retry is sent only when the gift is still unreceived with status 1 to 3,
                    // the same states that allow a tap on the bottom bar.
                    if (!detail.isReceived()) {
                        switch (detail.getReceiveStatus()) {
                            case 1:
                            case 2:
                            case 3:
                                String sign1 = CommonUtils.getInstance().getUserName();
                                // Token is the MD5 of giftId, user name and site id joined by "-"
                                // plus a fixed suffix; for gift 7, user u and site 3 the input is
                                // "7-u-3-" followed by that suffix. It is built the same way as in
                                // onClick.
                                String token1 = Md5Builder.md5(giftId + "-" + sign1 + "-" + CommonUtils.getInstance().getSiteId() + "-YOUR_SIGN_SALT");
                                showLoadingDialog();
                                presenter.purchaseTicket(giftId, sign1, token1);
                                break;
                        }
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.back_btn, R.id.share_btn, R.id.organization_layout, R.id.bottom_layout})
    public void onClick(View view) {
        // Reports the click to the tracker before any branch, so back and disabled taps are
        // tracked too.
        AutoTrackerAgent.onViewClickAgent(view);
        int viewId = view.getId();
        if (viewId == R.id.back_btn) {
            finish();
        } else if (viewId == R.id.share_btn && detail != null) {
            String imageUrl = "";
            if (detail.getPicList() != null && detail.getPicList().size() > 0) {
                imageUrl = detail.getPicList().get(0);
            }
            MShareBoard shareBoard = new MShareBoard(ShopRushPurchaseDetailActivity.this, detail.getId() + "", detail.getName(),
                    imageUrl, detail.getNote(), 39, false);
            shareBoard.showPopupWindow();
        } else if (viewId == R.id.organization_layout) {
            // Opens the shop page only for a loaded gift with a nonzero shopId.
            if (detail != null && detail.getShopId() != 0) {
                ARouter.getInstance()
                        .build("/shop/shop_detail")
                        .withInt("shopId", detail.getShopId())
                        .navigation();
            }
        } else if (viewId == R.id.bottom_layout && detail != null) {
            if (!detail.isReceived()) {
                switch (detail.getReceiveStatus()) {
                    case 1:
                    case 2:
                    case 3:
                        // Purchasing needs a logged-in user. If the user is logged in, a ticket is
                        // requested with the signed token; if not, a toast is shown and the login
                        // screen is opened.
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    String sign1 = CommonUtils.getInstance().getUserName();
                                    String token1 = Md5Builder.md5(giftId + "-" + sign1 + "-" + CommonUtils.getInstance().getSiteId() + "-YOUR_SIGN_SALT");
                                    showLoadingDialog();
                                    presenter.purchaseTicket(giftId, sign1, token1);
                                } else {
                                    showToast("尚未登录或登录已失效！");
                                    RouterManager.navigateToLoginDelayed(ShopRushPurchaseDetailActivity.this, 0);
                                }
                            }

                            @Override
                            public void onError(String s) {
                            }
                        });
                        break;
                }
            } else {
                // In this branch isReceived is already true, so only isPay matters: a paid gift
                // does nothing and an unpaid one opens its order page.
                if (detail.isReceived() && detail.isPay()) {
                    return;
                }
                ARouter.getInstance()
                        .build("/shop/gift_order")
                        .withInt("id", detail.getUserGiftId())
                        .navigation();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels both timers so their callbacks never touch views after destroy, then unregisters
        // from the bus registered in initViews.
        super.onDestroy();
        if (messageTimer != null) {
            messageTimer.cancel();
            messageTimer = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        BusFactory.getBus().unregister(this);
    }
}
