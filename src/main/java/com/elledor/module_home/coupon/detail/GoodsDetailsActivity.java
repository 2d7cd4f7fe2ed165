/*
 * Shows one coupon goods item. On create it reads the itemId extra and asks a
 * GoodsDetailsPresenter for the details; onSuccess then fills the cover, prices, shop, title,
 * sales, a WebView page, a deadline countdown and a "today buy" list, while onError shows an error
 * state. Pull-to-refresh repeats the same request. For logged-in users (a Hawk "login" key) a
 * GoldCoinTimeView starts on resume and on scroll: each timeout asks the presenter for coins, and
 * onFinish marks the page limited so the timer stays disabled. Timer progress is saved in a static
 * field on pause and restored on resume, so it carries over between detail pages.
 */
package com.elledor.module_home.coupon.detail;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_activities.utils.RecycleViewDivider;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.module_home.coupon.entity.QuanDetailsBean;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.elledor.module_home.coupon.utils.AliTradeUtils;
import com.elledor.webtv.commonlib.utils.coin.GoldCoinTimeView;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable through ARouter under this path as well as by the explicit Intent the item click
 * builds.
 */
@Route(path = "/home/couponGoodsDetailsActivity")
public class GoodsDetailsActivity extends BaseActivity implements GoodsDetailsContract.GoodsDetailsView {
    /** The coin timer\'s progress, kept across detail pages (static: one timer for every goods page). */
    private static int goodsProgress;

    @BindView(R2.id.goods_cover_image)
    ImageView mGoodsCoverImage;
    @BindView(R2.id.quan_pre_text)
    TextView mQuanPreText;
    @BindView(R2.id.goods_pre_text)
    TextView mGoodsPreText;
    @BindView(R2.id.quan_text)
    TextView mQuanText;
    @BindView(R2.id.goods_details_refresh)
    SmartRefreshLayout mGoodsDetailsRefresh;
    @BindView(R2.id.goods_details_loading)
    LoadingLayout mGoodsDetailsLoading;
    @BindView(R2.id.goods_title)
    TextView mGoodsTitle;
    @BindView(R2.id.webview)
    WebView mWebView;
    @BindView(R2.id.today_buy_recycler)
    RecyclerView mTodayBuyRecycler;
    @BindView(R2.id.goods_volume_text)
    TextView mGoodsVolume;
    @BindView(R2.id.countdownView)
    CountdownView mCountdownView;
    @BindView(R2.id.bottom_lingqu_pre)
    TextView mBottomlPre;
    @BindView(R2.id.bottom_pre)
    TextView mBottomnoPre;
    @BindView(R2.id.shop_pic)
    ImageView mShipPic;
    @BindView(R2.id.shop_name)
    TextView mShopName;
    @BindView(R2.id.shop_type)
    ImageView mShopType;
    @BindView(R2.id.coin_time_view)
    GoldCoinTimeView coinTimeView;
    @BindView(R2.id.coin_layout)
    CardView coinLayout;
    @BindView(R2.id.nestedscrollview)
    NestedScrollView nestedscrollview;
    /**
     * Created in initView with this activity as its view; the first load, the refresh listener and
     * the coin timeout all call it.
     */
    GoodsDetailsPresenter mPresenter;
    /**
     * Adapter over mData, built in initView; its convert fills each row from a ShopDetailsBean.
     */
    private CommonAdapter<ShopDetailsBean> mGoodsAdatapter;
    /**
     * Backing list handed to the adapter. onSuccess replaces its contents and the item click reads
     * it by position, so both must use this same list instance.
     */
    private List<ShopDetailsBean> mData = new ArrayList<>();
    private String itemId;
    /**
     * Last successful result; the share and buy clicks read its article, and it stays null until
     * the first onSuccess.
     */
    private QuanDetailsBean mQuanDetails;
    /**
     * Set true only by the timer's onFinish. Once it is true, onResume, the scroll listener and
     * getCoinSuccess keep the timer disabled instead of starting it. It belongs to each instance,
     * so a newly opened detail page starts with it false.
     */
    private boolean isLimited = false;//是否限时达标

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    @TargetApi(23)
    protected void initViews() {
        // The white status bar with dark icons needs API 23, so older devices keep the theme's
        // bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Every launch must put a String under "itemId" in the extras, because it is read here
        // before any view is filled.
        itemId = getIntent().getExtras().getString("itemId");
        initView();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
    }

    /**
     * Runs on every return to the page. A logged-out user gets the coin card hidden. A logged-in
     * user gets a limited timer disabled and zeroed; otherwise the saved static progress is
     * restored and the timer starts. A saved 0 means nothing was stored, so the timer keeps its
     * own value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Hawk.contains("login")) {
            coinLayout.setVisibility(View.VISIBLE);
            coinTimeView.setRepeat(false);
            if (isLimited) {
                coinTimeView.setEnjoin(true);
                coinTimeView.setProgress(0);
            } else {
                if (goodsProgress != 0)
                    coinTimeView.setProgress(goodsProgress);
                coinTimeView.start();
            }
        } else {
            coinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Saves progress into the shared static field so the next onResume, on this page or on a newly
     * opened detail page, continues from it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Hawk.contains("login"))
            goodsProgress = coinTimeView.getProgress();
    }

    /**
     * The timer is stopped only under the same login check that onResume uses to start it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Hawk.contains("login"))
            coinTimeView.stop();
    }

    private void initView() {
        Log.e("goodsDetail", "1");
        mPresenter = new GoodsDetailsPresenter(this);
        // Load-more is disabled, so the presenter is called with isRefresh true on refresh and false
        // on the first load. That value therefore selects the pull-to-refresh path in the
        // callbacks, not paging.
        mGoodsDetailsRefresh.setEnableLoadMore(false);
        mGoodsDetailsRefresh.setRefreshHeader(new MaterialHeader(this));
        Log.e("goodsDetail", "2");
        mGoodsDetailsRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getQuanDetails(itemId, true);
            }
        });
        Log.e("goodsDetail", "3");
        // Rows for the "today buy" list. The Tmall icon is set for Tmall items and cleared
        // otherwise, since rows are recycled.
        mGoodsAdatapter = new CommonAdapter<ShopDetailsBean>(GoodsDetailsActivity.this, R.layout.item_album_shop, mData) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailsBean s, int position) {
                holder.setText(R.id.shop_name, s.getTitle());
                // Both prices are shown exactly as the bean returns them, behind the original and
                // after-coupon labels.
                holder.setText(R.id.yuan_pre, "原价 ￥" + s.getPrice_pre());
                holder.setText(R.id.zk_pre, "券后 ￥" + s.getPrice_behind());
                ImageView coverImageView = holder.getView(R.id.shop_cover);
                Glide.with(mContext)
                        .load(s.getCover())
                        .apply(new RequestOptions().error(R.drawable.load_error).placeholder(R.drawable.video_loading_bg))
                        .into(coverImageView);
                holder.setText(R.id.goods_volume, "销量" + s.getVolume());
                TextView nameTextView = holder.getView(R.id.shop_name);
                if (s.getIs_tmall() == 1) {
                    Drawable drawable = ContextCompat.getDrawable(GoodsDetailsActivity.this, R.drawable.icon_tilmal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    nameTextView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    nameTextView.setCompoundDrawables(null, null, null, null);
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mTodayBuyRecycler.setLayoutManager(linearLayoutManager);
        mTodayBuyRecycler.setHasFixedSize(true);
        // Nested scrolling is off so the list moves with the outer NestedScrollView instead of
        // scrolling on its own; the scroll listener below then sees the whole page move.
        mTodayBuyRecycler.setNestedScrollingEnabled(false);
        mTodayBuyRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(this, R.color.global_background)));
        mTodayBuyRecycler.setAdapter(mGoodsAdatapter);

        // The loading state stays until onSuccess or onError replaces it. This first request
        // passes false, so a failure shows the error page instead of only stopping the refresh
        // header.
        mGoodsDetailsLoading.setStatus(LoadingLayout.Loading);
        mPresenter.getQuanDetails(itemId, false);

        mGoodsAdatapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens another instance of this same activity for the tapped item. item_id is
                // turned into a String because initViews reads a String extra, and the new page
                // shares goodsProgress with this one.
                ShopDetailsBean bean = mData.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("itemId", bean.getItem_id() + "");
                Intent intent = new Intent(GoodsDetailsActivity.this, GoodsDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Two listener types give the same behaviour: View.setOnScrollChangeListener exists from
        // API 23, and the NestedScrollView listener is used below that. Any vertical change starts
        // the timer for a logged-in user whose page is not limited; changes to horizontal scroll
        // alone are ignored.
        if (Build.VERSION.SDK_INT >= 23) {
            nestedscrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY != oldScrollY) {
                        if (Hawk.contains("login")) {
                            if (!isLimited) {
                                coinTimeView.start();
                            }
                        }
                    }
                }
            });
        } else {
            nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY != oldScrollY) {
                        if (Hawk.contains("login")) {
                            if (!isLimited) {
                                coinTimeView.start();
                            }
                        }
                    }
                }
            });
        }
        // timeout requests coins for the userName stored in AppConfigUtil. onFinish stops the
        // timer and sets isLimited, after which the next getCoinSuccess, onResume or scroll keeps
        // it disabled.
        coinTimeView.setOnTimeoutListener(new GoldCoinTimeView.OnTimeoutListener() {
            @Override
            public void timeout() {
                String userName = (String) AppConfigUtil.getInstance().get("userName");
                mPresenter.getCoin(userName);
            }

            @Override
            public void onFinish() {
                coinTimeView.stop();
                isLimited = true;
            }
        });

    }

    /**
     * One handler serves four views, and the cover image branch does nothing. Share and both buy
     * buttons read mQuanDetails, which onSuccess fills. bug_btn opens the article's coupon URL and
     * no_quan_btn its plain item URL through AliTradeUtils.
     */
    @OnClick({R2.id.bug_btn, R2.id.no_quan_btn, R2.id.goods_cover_image, R2.id.goods_details_share})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.goods_details_share) {
            new MShareBoard(this, itemId, mQuanDetails.getArticle().getTitle(), mQuanDetails.getArticle().getCover(), mQuanDetails.getArticle().getSubtitle(), "18121703", 22).showPopupWindow();
        } else if (id == R.id.goods_cover_image) {

        } else if (id == R.id.bug_btn) {
            AliTradeUtils.getAliTradeUtils().showCoupon(this, mQuanDetails.getArticle().getUrl_quan());
        } else if (id == R.id.no_quan_btn) {
            AliTradeUtils.getAliTradeUtils().showCoupon(this, mQuanDetails.getArticle().getUrl_item());
        }
    }

    /**
     * A failed refresh only stops the header spinner and keeps the content already shown. A failed
     * first load switches the loading layout to an error page with a retry label.
     */
    @Override
    public void onError(boolean isRefresh) {
        if (isRefresh) {
            mGoodsDetailsRefresh.finishLoadMore();
            mGoodsDetailsRefresh.finishRefresh();
        } else {
            mGoodsDetailsLoading.setErrorText("获取失败");
            mGoodsDetailsLoading.setReloadButtonText("点击重试");
            mGoodsDetailsLoading.setErrorImage(R.drawable.error_content);
            mGoodsDetailsLoading.setStatus(LoadingLayout.Error);
        }
    }

    @Override
    public void onSuccess(QuanDetailsBean result, boolean isRefresh) {
        mQuanDetails = result;
        // Loading and refresh are both finished on every success, whichever path made the request.
        mGoodsDetailsLoading.setStatus(LoadingLayout.Success);
        mGoodsDetailsRefresh.finishLoadMore();
        mGoodsDetailsRefresh.finishRefresh();

        Glide.with(this).load(result.getArticle().getCover()).apply(new RequestOptions().error(R.drawable.error_content).placeholder(R.drawable.jc_loading_bg)).into(mGoodsCoverImage);

        Glide.with(this).load(result.getArticle().getShop_pic()).apply(new RequestOptions().error(R.drawable.error_content).placeholder(R.drawable.jc_loading_bg)).into(mShipPic);

        mShopName.setText(result.getArticle().getShop_name());
        // The shop type icon is set only when is_tmall is 0; for any other value the view keeps
        // the image it already has.
        if (result.getArticle().getIs_tmall() == 0)
            Glide.with(this).load(R.drawable.icon_shop_taobao).apply(new RequestOptions().error(R.drawable.error_content).placeholder(R.drawable.jc_loading_bg)).into(mShopType);

        mQuanPreText.setText("￥" + result.getArticle().getPrice_behind());
        mGoodsPreText.setText("原价" + result.getArticle().getPrice_pre());
        // Each price is cut to an int before subtracting, and the int result is then joined to the
        // text. For example, 99.9 and 69.5 give 99 - 69 = 30, shown as "30元券".
        mQuanText.setText((int) result.getArticle().getPrice_pre() - (int) result.getArticle().getPrice_behind() + "元券");
        mGoodsTitle.setText(result.getArticle().getTitle());
        mGoodsVolume.setText("销量" + result.getArticle().getVolume());
        // The rows are replaced rather than appended, so a refresh never duplicates them.
        mData.clear();
        mData.addAll(result.getToday_buy());
        mGoodsAdatapter.notifyDataSetChanged();
        mBottomlPre.setText("￥" + result.getArticle().getPrice_behind());
        mBottomnoPre.setText("￥" + result.getArticle().getPrice_pre());

        // The settings and the client are applied again on each success, refresh included, before
        // the page is loaded.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https pages itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                // Returning true stops the WebView from loading the URL. Any exception from
                // startActivity, such as no app for the scheme, is dropped, and the URL still
                // counts as handled.
                try {
                    // non-http schemes are handed to the system
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate check fails.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // The detail page shown in the WebView is the URL returned by getImgurl.
        mWebView.loadUrl(result.getImgurl());
        // The deadline is in seconds and is turned into milliseconds before the current time is
        // subtracted. For example, a deadline one hour after now gives 3,600,000 ms to count down.
        long delayTime = result.getArticle().getDeadline() * 1000L - System.currentTimeMillis();
        mCountdownView.start(delayTime);
    }

    @Override
    public void getCoinSuccess(CoinBean bean) {
        // Shows the earned coin count, passing 3 as the second argument. If onFinish has already
        // marked the page limited, the timer is then disabled and zeroed.
        coinTimeView.showText(bean.getCoin() + "", 3);
        if (isLimited) {
            coinTimeView.setEnjoin(true);
            coinTimeView.setProgress(0);
        }
    }

    @Override
    public void getCoinFailure(String msg) {
        Log.i("coin", msg);
        coinTimeView.stop();
        coinTimeView.setEnjoin(true);
    }
}
