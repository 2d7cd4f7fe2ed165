/*
 * Shows one shop's detail page, with the shop id injected into shopId. initViews builds four
 * RecyclerView adapters (covers, news, coupons, showcase items) over list fields, then asks
 * ShopDetailPresenter for the detail; pull-to-refresh and the loading mask's reload button send
 * that same request again. The presenter answers through the ShopDetailView callbacks:
 * showShopDetail stores the bean and fills every section, showError switches the mask to its error
 * state, and showFollowResult and showToastMessage close the loading dialog opened before follow
 * and coupon requests. Click handlers read the stored shopDetail, and initListeners uses adapters
 * that initViews creates, so initViews must run first.
 */
package com.elledor.shop.shop.shop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.Md5Builder;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopCouponBean;
import com.elledor.webtv.commonlib.entity.shop.ShopDetailBean;
import com.elledor.webtv.commonlib.entity.shop.ShopDetailNewsBean;
import com.elledor.webtv.commonlib.entity.shop.ShopShowcaseBean;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.ninephotolayout.ShopNinePhotoLayout;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.expandableView.text.ExpandableTextView;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.elledor.webtv.module_user.util.LoginUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under /shop/shop_detail; callers pass the shop id as the int extra "shopId".
 */
@Route(path = "/shop/shop_detail")
public class ShopDetailActivity extends BaseActivity implements ShopDetailContract.ShopDetailView {
    /**
     * Filled from the int extra of the same name and left at 0 when it is absent; it keys the
     * detail request, the follow sign, the action logs and the rush-purchase and showcase
     * navigation.
     */
    @Autowired(name = "shopId")
    int shopId;

    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.follow_btn)
    ImageButton followBtn;
    @BindView(R2.id.follow_num)
    TextView followNum;
    @BindView(R2.id.cover_recycler)
    RecyclerView coverRecycler;
    /**
     * Built in initViews over coverUrls; the item click listener in initListeners is attached to
     * it, so it must exist before initListeners runs.
     */
    private CommonAdapter<String> coverAdapter;
    /**
     * showShopDetail clears and refills this same list object because the adapter was constructed
     * with it.
     */
    private List<String> coverUrls = new ArrayList<>();
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.address_btn)
    TextView addressBtn;
    @BindView(R2.id.description)
    ExpandableTextView description;
    @BindView(R2.id.coupon_title)
    TextView couponTitle;
    @BindView(R2.id.coupon_recycler)
    RecyclerView couponRecycler;
    private CommonAdapter<ShopCouponBean> couponAdapter;
    /**
     * Refilled in place by showShopDetail, like the other adapter lists.
     */
    private List<ShopCouponBean> couponList = new ArrayList<>();
    @BindView(R2.id.news_layout)
    RelativeLayout newsLayout;
    @BindView(R2.id.news_recycler)
    RecyclerView newsRecycler;

    private CommonAdapter<ShopDetailNewsBean> newsAdapter;
    /**
     * Refilled in place by showShopDetail when the detail carries news entries.
     */
    private List<ShopDetailNewsBean> newsList = new ArrayList<>();
    @BindView(R2.id.showcase_layout)
    RelativeLayout showcaseLayout;
    @BindView(R2.id.showcase_recycler)
    RecyclerView showcaseRecycler;
    @BindView(R2.id.news_title)
    TextView newsTitle;
    @BindView(R2.id.rush_purchase_btn)
    ResizableImageView rushPurchaseBtn;

    // 商品橱窗列表对象
    private CommonAdapter<ShopShowcaseBean> showcaseAdapter;
    /**
     * The showcase item click reads this list by adapter position, so it must match what the
     * adapter shows.
     */
    private List<ShopShowcaseBean> showcaseList = new ArrayList<>();

    // Presenter对象
    private ShopDetailPresenter presenter;

    // 店铺详情实体类
    private ShopDetailBean shopDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_activity_shop_detail;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is used; this view builds its own ShopDetailPresenter in
        // initViews.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        // Delegates to the base class's own immersion bar setup; the passed bar is not used here.
        initImmersionBar();
    }

    @Override
    protected void initViews() {
        //覆盖默认的loadMask状态。表示初始状态正在加载中...
        loadMask.setStatus(LoadingLayout.Loading);
        // Logged once per setup, before any data arrives, so it records an open of the page
        // whether or not the load succeeds.
        ActionLogUtils.getInstance().logShopAction("browseShop", shopId);
        // 初始化Presenter
        presenter = new ShopDetailPresenter(this);

        // 配置刷新属性
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Load-more stays off because the page is one detail response; only pull-down refresh
        // reloads it.
        refresh.setEnableLoadMore(false);

        // 默认禁用店铺关注按钮
        followBtn.setEnabled(false);

        // 构建店铺封面列表
        coverRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal strip of cover images; tapping one opens the image browser at that index over
        // a copy of coverUrls.
        coverRecycler.setAdapter(coverAdapter = new CommonAdapter<String>(this, R.layout.shop_item_shop_detail_cover, coverUrls) {
            @Override
            protected void convert(ViewHolder holder, String url, int position) {
                RoundedImageView cover = holder.getView(R.id.cover);
                // The default cover drawable is shown while the image loads and also when loading
                // fails.
                Glide.with(ShopDetailActivity.this).load(url).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(cover);
            }
        });

        // 构建店铺动态列表
        newsRecycler.setLayoutManager(new LinearLayoutManager(this));
        newsRecycler.setAdapter(newsAdapter = new CommonAdapter<ShopDetailNewsBean>(this, R.layout.shop_item_shop_detail_news, newsList) {
            @Override
            protected void convert(ViewHolder holder, ShopDetailNewsBean news, int position) {
                // The shop name is hidden since every news entry belongs to the shop shown in the
                // header.
                holder.setVisible(R.id.shop_name, false);
                holder.setText(R.id.date, news.getCreateTime());
                ExpandableTextView title = holder.getView(R.id.title);
                title.setText(news.getDetail(), position);
                ShopNinePhotoLayout photoLayout = holder.getView(R.id.photo_layout);
                // A new ArrayList gives the photo layout its own copy of the entry's picture list.
                photoLayout.setData(new ArrayList<>(news.getPicList()));
                photoLayout.setDelegate(new ShopNinePhotoLayout.Delegate() {
                    @Override
                    public void onClickNinePhotoItem(ShopNinePhotoLayout photoLayout, View view, int position, String model, List<String> models) {
                        // Opens the image browser at the tapped picture, over the pictures of this
                        // one news entry.
                        MNImageBrowser.showImageBrowser(ShopDetailActivity.this, view, position, (ArrayList<String>) models);
                    }
                });
            }
        });

        // 构建店铺优惠卷列表
        couponRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        couponRecycler.setAdapter(couponAdapter = new CommonAdapter<ShopCouponBean>(this, R.layout.shop_item_shop_detail_coupon, couponList) {
            @Override
            protected void convert(ViewHolder holder, ShopCouponBean coupon, int position) {
                // Type 1 shows tag2 with the discount value; every other type shows tag with the
                // reduction amount.
                if (coupon.getType() == 1) {
                    holder.setVisible(R.id.tag, false);
                    holder.setVisible(R.id.tag2, true);
                    // A zero discount is displayed as 10; because discount is a double the text
                    // becomes "10.0", while a discount of 8.5 shows "8.5".
                    double discount = coupon.getDiscount() == 0 ? 10 : coupon.getDiscount();
                    holder.setText(R.id.coupon_value, discount + "");
                } else {
                    holder.setVisible(R.id.tag2, false);
                    holder.setVisible(R.id.tag, true);
                    holder.setText(R.id.coupon_value, coupon.getReduction() + "");
                }
                // A threshold of 0 shows 无门槛; any other value is placed between 满 and 可用, so 100
                // gives 满100可用.
                if (coupon.getThreshold() == 0) {
                    holder.setText(R.id.coupon_limit, "无门槛");
                } else {
                    holder.setText(R.id.coupon_limit, "满" + coupon.getThreshold() + "可用");
                }
                holder.setOnClickListener(R.id.share_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        // shopDetail is set by the time this runs, because the coupon list is only
                        // filled from showShopDetail.
                        new MShareBoard(ShopDetailActivity.this, coupon.getId() + "", shopDetail.getName(),
                                coupon.getSharePicUrl(), coupon.getDetail(), 43, false).showPopupWindow();
                    }
                });
                holder.setOnClickListener(R.id.get_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        LoginUtils.checkLogin(new LoginUtils.LoginCallBack() {
                            @Override
                            public void onResult(boolean isLogin) {
                                if (isLogin) {
                                    String username = CommonUtils.getInstance().getUserName();
                                    // Signs the claim as the MD5 of couponId-username-siteId; for
                                    // coupon 7, user "user1" and site 3 the input is "7-user1-3".
                                    String sign = Md5Builder.md5(coupon.getId() + "-" + username + "-" +
                                            CommonUtils.getInstance().getSiteId());
                                    // dismissLoadingDialogs in showToastMessage or
                                    // showFollowResult closes this dialog when the presenter
                                    // reports back.
                                    showLoadingDialog();
                                    presenter.receiveCoupon(username, coupon.getId(), sign);
                                } else {
                                    // Not logged in: the login screen is opened through
                                    // RouterManager and no claim request is sent.
                                    RouterManager.navigateToLoginDelayed(ShopDetailActivity.this, 0);
                                    showToast("尚未登录或登录已失效！");
                                }
                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
                    }
                });
            }
        });

        // 设置店铺橱窗列表
        showcaseRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Three-column grid of the showcase items that come with the detail; showcase_more opens
        // the full list.
        showcaseRecycler.setAdapter(showcaseAdapter = new CommonAdapter<ShopShowcaseBean>(this,
                R.layout.shop_item_shop_detail_showcase, showcaseList) {
            @Override
            protected void convert(ViewHolder holder, ShopShowcaseBean shopShowcase, int position) {
                holder.setText(R.id.title, shopShowcase.getItemName());
                RoundedImageView cover = holder.getView(R.id.cover);
                Glide.with(ShopDetailActivity.this).load(shopShowcase.getItemPic()).apply(new RequestOptions()
                        .error(R.drawable.cover_normal_default)
                        .placeholder(R.drawable.cover_normal_default))
                        .into(cover);
                // 处理标签
                if (TextUtils.isEmpty(shopShowcase.getTag())) {
                    // An empty or null tag hides the tag view, so a recycled holder does not keep
                    // another item's tag.
                    holder.setVisible(R.id.tag, false);
                } else {
                    holder.setVisible(R.id.tag, true);
                    holder.setText(R.id.tag, shopShowcase.getTag());
                }
                // 处理价格
                if (shopShowcase.getNormType() == 1) {
                    // Norm type 1 hides the price entirely; other types build a styled price text
                    // below.
                    holder.setVisible(R.id.price, false);
                } else {
                    holder.setVisible(R.id.price, true);
                    TextView price = holder.getView(R.id.price);
                    SpanUtils spanUtils = new SpanUtils(ShopDetailActivity.this);
                    // Builds ¥, then the part splitPrice returns for true in style two, then the
                    // part for false in style one.
                    spanUtils.append("¥").setSpans(new TextAppearanceSpan(ShopDetailActivity.this,
                            R.style.shop_showcase_price_one))
                            .append(StringUtils.splitPrice(shopShowcase.getPrice(), true)).setSpans(new TextAppearanceSpan(ShopDetailActivity.this,
                            R.style.shop_showcase_price_two))
                            .append(StringUtils.splitPrice(shopShowcase.getPrice(), false)).setSpans(new TextAppearanceSpan(ShopDetailActivity.this,
                            R.style.shop_showcase_price_one));
                    // Norm type 3 also appends 起 after the price, with vertical alignment set to 2
                    // and style one.
                    if (shopShowcase.getNormType() == 3) {
                        spanUtils.setVerticalAlign(2).append("起").setSpans().setSpans(new TextAppearanceSpan(ShopDetailActivity.this,
                                R.style.shop_showcase_price_one));
                    }
                    // The span text is built fresh on every bind, so a recycled view never keeps a
                    // previous item's price.
                    price.setText(spanUtils.create());
                }
            }
        });

        // 请求网络加载店铺详情数据
        presenter.loadShopDetail(shopId, CommonUtils.getInstance().getUserName());
    }

    @Override
    protected void initListeners() {
        // 初始化监听
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads the whole detail and reads the user name again, so a login made after
                // the page opened is sent too.
                presenter.loadShopDetail(shopId, CommonUtils.getInstance().getUserName());
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // The button shows a loading label until showShopDetail or showError sets it back
                // to 点击重试~.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadShopDetail(shopId, CommonUtils.getInstance().getUserName());
            }
        });

        // 图片集合浏览
        coverAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // A copy is passed so a later refresh that refills coverUrls does not change the
                // list the browser was given.
                ArrayList<String> pics = new ArrayList<>(coverUrls);
                MNImageBrowser.showImageBrowser(ShopDetailActivity.this, view,
                        position, pics);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        // 商品橱窗项点击监听
        showcaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position indexes showcaseList, the list the adapter renders, to get the item id
                // for the detail route.
                ARouter.getInstance().build("/shop/showcase_detail")
                        .withInt("itemId", showcaseList.get(position).getId())
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showShopDetail(ShopDetailBean shopDetail) {
        // Ends a pull-to-refresh that triggered this load; on the first load it is called with no
        // refresh active.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // Kept for the click handlers, which read the name, pictures, phone, coordinates and
        // follow state from it.
        this.shopDetail = shopDetail;
        // 启用店铺关注按钮
        followBtn.setEnabled(true);
        // 设置店铺标题
        title.setText(shopDetail.getName());

        // 设置店铺封面图集
        if (shopDetail.getPicList() != null && shopDetail.getPicList().size() > 0) {
            // With a non-empty picture list the strip is shown and refilled; otherwise it is
            // hidden and the old URLs stay in coverUrls.
            coverRecycler.setVisibility(View.VISIBLE);
            coverUrls.clear();
            coverUrls.addAll(shopDetail.getPicList());
            coverAdapter.notifyDataSetChanged();
        } else {
            coverRecycler.setVisibility(View.GONE);
        }

        // 设置关注数
        followNum.setText(shopDetail.getViewCount() + "");
        // 设置店铺地址
        addressBtn.setText(shopDetail.getAddress());
        // 设置店铺描述
        description.setText(shopDetail.getDesc());

        // 设置优惠券
        if (shopDetail.getShopCouponDtoList() == null || shopDetail.getShopCouponDtoList().size() < 1) {
            // A null or empty coupon list hides both the title and the strip; the old coupons are
            // not cleared.
            couponTitle.setVisibility(View.GONE);
            couponRecycler.setVisibility(View.GONE);
        } else {
            couponTitle.setVisibility(View.VISIBLE);
            couponRecycler.setVisibility(View.VISIBLE);
            couponList.clear();
            couponList.addAll(shopDetail.getShopCouponDtoList());
            couponAdapter.notifyDataSetChanged();
        }
        // 设置店铺动态
        if (shopDetail.getShopNewsDtoList() == null || shopDetail.getShopNewsDtoList().size() < 1) {
            // News follows the same rule: no entries hides both the title and the news layout.
            newsTitle.setVisibility(View.GONE);
            newsLayout.setVisibility(View.GONE);
        } else {
            newsTitle.setVisibility(View.VISIBLE);
            newsLayout.setVisibility(View.VISIBLE);
            newsList.clear();
            newsList.addAll(shopDetail.getShopNewsDtoList());
            newsAdapter.notifyDataSetChanged();
        }
        if (shopDetail.getItemList() == null || shopDetail.getItemList().size() < 1) {
            // Without showcase items the whole showcase layout is hidden.
            showcaseLayout.setVisibility(View.GONE);
        } else {
            showcaseLayout.setVisibility(View.VISIBLE);
            showcaseList.clear();
            showcaseList.addAll(shopDetail.getItemList());
            showcaseAdapter.notifyDataSetChanged();
        }
        // 判断是否已经关注改店铺
        if (shopDetail.isFollow()) {
            // The icon reflects the server's follow state; showFollowResult changes it after a
            // successful follow or unfollow.
            followBtn.setImageResource(R.drawable.shop_shop_follow_on_icon);
        } else {
            followBtn.setImageResource(R.drawable.shop_shop_follow_off_icon);
        }

        if (shopDetail.isGift()) {
            // The rush-purchase entry is shown only for shops whose detail reports isGift.
            rushPurchaseBtn.setVisibility(View.VISIBLE);
        } else {
            rushPurchaseBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToastMessage(String msg) {
        // Closes the loading dialog from a coupon or follow request before showing the presenter's
        // message.
        dismissLoadingDialogs();
        showToast(msg);
    }

    @Override
    public void showError(String msg) {
        refresh.finishRefresh();
        // The mask switches to its error view with msg; its reload listener in initListeners sends
        // the same request again.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~");
    }

    @OnClick({R2.id.back_btn, R2.id.follow_btn, R2.id.share_btn, R2.id.contact_btn, R2.id.address_btn,
            R2.id.rush_purchase_btn, R2.id.showcase_more})
    public void onClick(View v) {
        // Every bound click is passed to the tracking agent before it is handled.
        AutoTrackerAgent.onViewClickAgent(v);
        int id = v.getId();
        if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.follow_btn) {
            LoginUtils.checkLogin(new LoginUtils.LoginCallBack() {
                @Override
                public void onResult(boolean isLogin) {
                    if (isLogin) {
                        String username = CommonUtils.getInstance().getUserName();
                        // Follow requests are signed like coupon claims but with the shop id, so
                        // shop 12, user "user1" and site 3 hash "12-user1-3".
                        String sign = Md5Builder.md5(shopId + "-" + username + "-" +
                                CommonUtils.getInstance().getSiteId());
                        showLoadingDialog();
                        // Disabled while the request runs; showFollowResult enables it again, so a
                        // second tap cannot start another request in the meantime.
                        followBtn.setEnabled(false);
                        // Sends unfollow or follow from the state last stored in shopDetail, which
                        // showFollowResult updates on success.
                        if (shopDetail.isFollow()) {
                            presenter.unfollowShop(username, shopId, sign);
                        } else {
                            presenter.followShop(username, shopId, sign);
                        }
                    } else {
                        RouterManager.navigateToLoginDelayed(ShopDetailActivity.this, 0);
                        showToast("尚未登录或登录已失效！");
                    }
                }

                @Override
                public void onError(String msg) {

                }
            });
        } else if (id == R.id.share_btn) {
            ActionLogUtils.getInstance().logShopAction("shareShop", shopId);
            // Stays empty when the shop has no pictures; otherwise the first picture is used as
            // the share image.
            String imageUrl = "";
            if (shopDetail.getPicList() != null && shopDetail.getPicList().size() > 0) {
                imageUrl = shopDetail.getPicList().get(0);
            }
            // Shares the shop by its id, name and description with the chosen image.
            new MShareBoard(this, shopDetail.getId() + "", shopDetail.getName(), imageUrl, shopDetail.getDesc(),
                    37, false).showPopupWindow();
        } else if (id == R.id.contact_btn) {
            // The confirmation dialog appears only after CALL_PHONE is granted; a denial shows the
            // permission tips dialog instead.
            MPermissionUtils.requestPermissions(this, 11, new String[]{Manifest.permission.CALL_PHONE}, new MPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    new CommonDialog.Builder(ShopDetailActivity.this)
                            .setTitle("提示", R.color.global_black_lv1)
                            .setMessage("是否要拨打商铺电话？", R.color.global_black_lv2)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    // 启动拨号界面
                                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + shopDetail.getPhone()));
                                    // ACTION_DIAL opens the dialer with tel:<phone> filled in and
                                    // leaves placing the call to the user.
                                    startActivity(intent);
                                }
                            }, R.color.global_base)
                            .setNegativeButton("取消", null, R.color.global_gray_lv2)
                            .show();
                }

                @Override
                public void onPermissionDenied() {
                    MPermissionUtils.showTipsDialog(ShopDetailActivity.this);
                }
            });
        } else if (id == R.id.address_btn) {
            // The map intent only starts inside the positive button handler, whose own catch
            // reports a missing map app.
            try {
                new CommonDialog.Builder(this)
                        .setTitle("提示", R.color.global_black_lv1)
                        .setMessage("是否要跳转至高德地图，进行导航？", R.color.global_black_lv2)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClickAgent(v);
                                try {
                                    // Uses the coordinates stored in shopDetail by showShopDetail.
                                    openAmapRoute(shopDetail.getLatitude(), shopDetail.getLongitude());
                                } catch (ActivityNotFoundException e) {
                                    showToast("请安装高德地图！");
                                }
                            }
                        }, R.color.global_base)
                        .setNegativeButton("取消", null, R.color.global_gray_lv2)
                        .show();
            } catch (ActivityNotFoundException e) {
                showToast("请安装高德地图！");
            }

        } else if (id == R.id.rush_purchase_btn) {
            // 跳转至秒购列表
            ARouter.getInstance().build("/shop/rush_purchase_list")
                    .withInt("shopId", shopId)
                    .navigation();
        } else if (id == R.id.showcase_more) {
            // 跳转至商品橱窗列表
            ARouter.getInstance().build("/shop/showcase_list")
                    .withInt("shopId", shopId)
                    .navigation();
        }
    }

    @Override
    public void showFollowResult(String msg, boolean isFollow) {
        // Closes the dialog opened before the follow request and shows the presenter's message
        // whatever the outcome.
        dismissLoadingDialogs();
        showToast(msg);
        followBtn.setEnabled(true);
        // Success is judged by the message containing 成功; any other message leaves the stored
        // state and icon unchanged.
        if (msg.contains("成功")) {
            // 设置关注结果回传
            setResult(RESULT_OK);
            // RESULT_OK tells the calling screen the follow state changed, and the stored flag
            // makes the next tap send the opposite request.
            shopDetail.setFollow(isFollow);
            if (isFollow) {
                followBtn.setImageResource(R.drawable.shop_shop_follow_on_icon);
            } else {
                followBtn.setImageResource(R.drawable.shop_shop_follow_off_icon);
            }
        }
    }

    /**
     * 启动高德地图导航
     *
     * @param lat 终点纬度
     * @param lon 终点经度
     */
    private void openAmapRoute(Double lat, Double lon) throws ActivityNotFoundException {
        // The intent is limited to one package, so when that app is missing startActivity throws
        // ActivityNotFoundException, which the caller catches.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Puts this app's name as source and the destination into the route URI, so lat 30.5 and
        // lon 114.3 give ...&dlat=30.5&dlon=114.3&dev=0&t=0.
        intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication=" + getString(R.string.app_name) + "&dlat=" + lat + "&dlon=" + lon + "&dev=0&t=0"));
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    // 加载封面图片
    private void loadCoverImage(RoundedImageView view, String url) {
        // Same placeholder and error drawable as the cover adapter, applied to one
        // RoundedImageView.
        Glide.with(this).load(url).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(view);
    }
}
