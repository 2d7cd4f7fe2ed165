/*
 * Shows one points-shop item and lets the user redeem it, using a view, presenter and model split.
 * The activity reads the item id, the point balance and the user name from its launch intent,
 * builds the presenter and asks it for the item detail. Results come back through the view
 * callbacks, which move the loading mask between loading, error and success. Each server reply to
 * a redeem request, success or error, starts a fresh detail load.
 */
package com.elledor.module_practice.score.shop.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.civilized.PracticeShopListBean;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城商品详情
 */
@Route(path = "/practice/practice_score_shop_detail")
public class PracticeScoreShopDetailActivity extends BaseActivity implements PracticeScoreShopDetailContract.PracticeScoreShopDetailView {
    @BindView(R2.id.stock_num)
    TextView stockNum;
    @BindView(R2.id.exchange_num)
    TextView exchangeNum;
    @BindView(R2.id.exchange_btn)
    TextView exchangeBtn;
    @BindView(R2.id.address)
    TextView address;
    @BindView(R2.id.summary)
    TextView summary;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.score)
    TextView score;
    @BindView(R2.id.cover)
    ResizableImageView cover;
    @BindView(R2.id.phone)
    TextView phone;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.detail_layout)
    LinearLayout detailLayout;
    private PracticeScoreShopDetailPresenter presenter;
    private String itemId;
    private String points;
    private String userName;

    /**
     * Returns no base-class presenter, because this screen creates and keeps its own presenter in
     * initViews.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_score_shop_detail;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        // The presenter must exist before initListeners runs, since that method calls loadDetail
        // on it.
        presenter = new PracticeScoreShopDetailPresenter(this);
        itemId = this.getIntent().getStringExtra("id");
        // The user's point balance arrives under the volId key as text and is only compared with
        // "0" on the redeem tap. The user name is later sent as the phone parameter of the redeem
        // request.
        points = this.getIntent().getStringExtra("volId");
        userName = this.getIntent().getStringExtra("userName");
        initAdapter();
    }

    @Override
    protected void initListeners() {
        initReloadListener();
        // First detail load. The mask already shows the loading state set in initAdapter.
        presenter.loadDetail(itemId);
    }

    @OnClick({R2.id.back_btn, R2.id.exchange_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.exchange_btn) {
            // A balance of exactly "0" shows a hint toast and sends no request. Any other string
            // is sent, and the server judges it, possibly answering with code 302.
            if (points.equals("0")) {
                showToastWithDuration("积分不足，赶快成为志愿者赚取积分吧！", 4);
            } else {
                presenter.exchange(itemId, points,userName);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with logPageVisit in onPause under the same page key, so each visible stretch of
        // the screen is logged.
        ActionLogUtils.getInstance().onPageStart(this, "practiceShoppingDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "practiceShoppingDetail");
    }

    private List<PracticeShopListBean.ShopDetailImage> shopImages = new ArrayList<>();

    private CommonAdapter adapter;

    private void initAdapter() {
        // 4: 加载中
        loadMask.setStatus(LoadingLayout.Loading);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Each row loads one detail image URL with Glide and falls back to the default cover
        // drawable while loading or on failure.
        recycleView.setAdapter(adapter = new CommonAdapter<PracticeShopListBean.ShopDetailImage>(this, R.layout.practice_item_score_shopping_detail, shopImages) {
            @Override
            protected void convert(ViewHolder holder, PracticeShopListBean.ShopDetailImage picBean, int position) {
                ResizableImageView cover = holder.getView(R.id.cover);
                Glide.with(PracticeScoreShopDetailActivity.this).load(picBean.getUrl()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(cover);
            }
        });
    }

    private void initReloadListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("");
                presenter.loadDetail(itemId);
            }
        });
    }

    @Override
    public void showExchangeSuccess(String msg) {
        showToastWithDuration(msg, 4);
        // Reloads the item so stock and redeemed counts reflect the redemption. It then posts a
        // score refresh event on the shared bus so subscribers elsewhere can update.
        presenter.loadDetail(itemId);
        BusFactory.getBus().post(new Event.PracticeScoreRefresh());
    }

    @Override
    public void showLoadError(String error) {
        // 2: 加载出错
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("");
        // With no network the mask shows the network-error image. Otherwise it shows the server's
        // error text.
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("");
        } else {
            if (error.contains("")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(error);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(error);
            }
        }
    }

    @Override
    public void showExchangeError(String msg) {
        showToastWithDuration(msg, 4);
        // A failed redeem also reloads the item, since stock or availability may have changed on
        // the server.
        presenter.loadDetail(itemId);
    }

    @SuppressLint("")
    @Override
    public void showDetail(PracticeShopListBean bean) {
        // 0: 加载成功
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("");
        Glide.with(getApplicationContext()).load(bean.getItemPic()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(cover);
        // Numbers are turned into text by concatenation, so setText receives a string instead of
        // treating the int as a resource id.
        score.setText(bean.getPoint() + "");
        name.setText(bean.getItemName());
        summary.setText(bean.getItemDesc());
        exchangeNum.setText(bean.getReceipt() + "");
        stockNum.setText(bean.getStock() + "");
        // The button is enabled only when total is at least 1. For example, total 0 disables it
        // and total 3 enables it.
        if (bean.getTotal() < 1) {
            //不可用
            exchangeBtn.setEnabled(false);
        } else {
            exchangeBtn.setEnabled(true);
        }

        // Without shop info, address and phone keep whatever text they already had.
        if (bean.getShop() != null) {
            address.setText(bean.getShop().getAddress() + "");
            phone.setText(bean.getShop().getPhone() + "");
        }

        // The image list is cleared and refilled in place, keeping the same list object that was
        // handed to the adapter. notifyDataSetChanged below then redraws the rows.
        shopImages.clear();

        // A null or empty image list hides the whole detail section instead of showing an empty
        // list.
        if (bean.getImgs() != null && bean.getImgs().size() > 0) {
            detailLayout.setVisibility(View.VISIBLE);
            shopImages.addAll(bean.getImgs());
        } else {
            detailLayout.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }
}
