/*
 * Shows the details of one gift. initViews builds a ShopGiftDetailPresenter and asks it to load
 * the gift whose id came in the "id" extra. The result comes back through showDetail or showError,
 * and both end the pull-to-refresh and switch the loading mask. Pull-to-refresh and the mask's
 * reload button repeat the same load. showDetail stores the bean in giftDetail so onClick can
 * later open the shop page, and the isCancel extra decides whether the QR code section appears at
 * all.
 */
package com.elledor.shop.shop.gift.detail;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.shop.view.AlignTextView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.entity.shop.ShopGiftDetailBean;
import com.elledor.webtv.module_user.share.UserShareUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

@Route(path = "/shop/gift_detail")
public class ShopGiftDetailActivity extends BaseActivity implements ShopGiftDetailContract.ShopGiftDetailView {

    /**
     * Filled from the "id" extra by the injector; it stays 0 if the extra is absent, and it is
     * sent as the request's userGiftId on every load.
     */
    @Autowired(name = "id")
    int userGiftId;

    /**
     * When true, showDetail hides the whole QR code section whatever the gift's state.
     */
    @Autowired(name = "isCancel")
    boolean isCancel;

    @BindView(R2.id.cover)
    ImageView cover;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.price)
    TextView price;
    @BindView(R2.id.status)
    ImageView status;
    @BindView(R2.id.date)
    TextView date;
    @BindView(R2.id.address)
    TextView address;
    @BindView(R2.id.code)
    TextView code;
    @BindView(R2.id.code_layout)
    LinearLayout codeLayout;
    @BindView(R2.id.qr_code)
    ImageView qrCode;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.gift_introduction)
    TextView giftIntroduction;
    @BindView(R2.id.order_num)
    AlignTextView orderNum;
    @BindView(R2.id.order_time)
    TextView orderTime;
    @BindView(R2.id.qr_code_layout)
    RelativeLayout qrCodeLayout;
    @BindView(R2.id.shop_name)
    TextView shopName;

    private ShopGiftDetailPresenter presenter;

    /**
     * Null until the first successful load, so shop-name taps before then do nothing.
     */
    private ShopGiftDetailBean giftDetail;

    /**
     * Returns no presenter to the base class; this screen makes its own in initViews.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_gift_detail;
    }

    @Override
    protected void initViews() {
        // Shows the loading mask before the first request, so the empty views stay hidden until
        // showDetail or showError runs.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShopGiftDetailPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Only pull-to-refresh is used; the screen shows a single record.
        refresh.setEnableLoadMore(false);
        presenter.loadDetail(userGiftId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadDetail(userGiftId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                presenter.loadDetail(userGiftId);
            }
        });
    }

    @Override
    public void showError(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("");
    }

    @SuppressLint("")
    @Override
    public void showDetail(ShopGiftDetailBean detail) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");

        this.giftDetail = detail;
        // With shop id 0 the organizer name is shown with no right arrow, and onClick also ignores
        // taps then, so the arrow appears only where a tap navigates.
        if (detail.getShopId() == 0) {
            shopName.setText(detail.getOrganizer());
            shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            shopName.setText(detail.getShopName());
            shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.user_arrow_right_gray), null);
        }
        title.setText(detail.getName());

        Glide.with(this).load(detail.getCoverPicUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(cover);
        // A zero price is left blank; any other value is shown through string concatenation.
        if (detail.getPrice() == 0) {
            price.setText("");
        } else {
            price.setText(detail.getPrice() + "");
        }
        // Shows the exchange window as the begin and end dates joined by " ~ ".
        date.setText("" + detail.getExchangeBeginDate() + " ~ " + detail.getExchangeEndDate());
        address.setText(detail.getAddress());
        code.setText(detail.getQrcode());
        // isCancel takes priority over the gift state. Otherwise used or expired gifts get muted
        // code colours and a UserShareUtil call with the extra true argument, while valid gifts
        // get red text and the highlighted background.
        if (isCancel) {
            qrCodeLayout.setVisibility(View.GONE);
        } else {
            qrCodeLayout.setVisibility(View.VISIBLE);
            if (detail.isExpire() || detail.isUse()) {
                code.setTextColor(getResources().getColor(R.color.shop_common_message));
                code.setBackgroundResource(R.color.global_background);
                new UserShareUtil(this, 265, detail.getQrcode(), qrCode, true);
            } else {
                code.setTextColor(getResources().getColor(R.color.shop_common_red));
                code.setBackgroundResource(R.color.shop_coupon_code_bg_on);
                new UserShareUtil(this, 265, detail.getQrcode(), qrCode);
            }
        }

        // Used is checked first, so a gift that is both used and expired shows the used stamp; a
        // gift that is neither hides the stamp.
        if (detail.isUse()) {
            status.setVisibility(View.VISIBLE);
            status.setImageResource(R.drawable.shop_gift_detail_status_used);
        } else if (detail.isExpire()) {
            status.setVisibility(View.VISIBLE);
            status.setImageResource(R.drawable.shop_gift_detail_status_overtime);
        } else {
            status.setVisibility(View.GONE);
        }
        giftIntroduction.setText(detail.getNote());
        orderNum.setText(detail.getOrderNumber() + "");
        orderTime.setText(detail.getCreateTime() + "");
    }

    @OnClick({R2.id.back_btn, R2.id.shop_name})
    public void onClick(View view) {
        // Reports the click to the tracker before handling it, for both buttons.
        AutoTrackerAgent.onViewClickAgent(view);
        int i = view.getId();
        if (i == R.id.back_btn) {
            finish();
        } else if (i == R.id.shop_name) {
            // Needs a loaded detail with a non-zero shop id; that id is passed to
            // "/shop/shop_detail" as the "shopId" extra.
            if (this.giftDetail != null && giftDetail.getShopId() != 0) {
                ARouter.getInstance()
                        .build("/shop/shop_detail")
                        .withInt("shopId", this.giftDetail.getShopId())
                        .navigation();
            }
        }
    }
}
