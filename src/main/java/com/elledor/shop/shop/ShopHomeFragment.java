/*
 * Builds the shop home screen as one scrolling RecyclerView. The text adverts are its items, a
 * header view carries the carousel, shortcut buttons, message flipper, rush-purchase row and
 * category grid, and a footer carries four large images and the settled-shop row. initView wires
 * each adapter to a list field and starts three presenter loads. The ad-space result then requests
 * shop types, whose result requests messages, so the loading mask reaches Success only through
 * that chain. Presenter callbacks refill the shared lists in place and notify the adapters. Clicks
 * navigate through ARouter or RouterManager, and a scroll listener logs each advert's exposure
 * once per appearance.
 */
package com.elledor.shop.shop;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.shop.R;
import com.elledor.shop.R2;
import com.elledor.shop.view.MSwipeRefreshLayout;
import com.elledor.shop.view.MyIconModel;
import com.elledor.shop.view.PageGridView;
import com.elledor.shop.view.SaleProgressView;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.commonlib.entity.shop.ShopAdvBean;
import com.elledor.webtv.commonlib.entity.shop.ShopAdvSpaceBean;
import com.elledor.webtv.commonlib.entity.shop.ShopListBean;
import com.elledor.webtv.commonlib.entity.shop.ShopMessageBean;
import com.elledor.webtv.commonlib.entity.shop.ShopRushListBean;
import com.elledor.webtv.commonlib.entity.shop.ShopTypeBean;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 掌上商城商家首页
 */
@SuppressLint("NonConstantResourceId")
public class ShopHomeFragment extends BaseFragment implements ShopHomeContract.ShopHomeView {
    /**
     * Pull-to-refresh container; its spinner is turned off in showShopTypes or showError, the two
     * places where a load ends.
     */
    @BindView(R2.id.refresh)
    MSwipeRefreshLayout refresh;
    /**
     * Full-page status mask: set to Loading in initView, to Success in showShopTypes and to Error
     * in showError.
     */
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    /**
     * Shared placeholder and error image options for the four footer images; built in initView, so
     * it is null before that runs.
     */
    private RequestOptions requestOptions;
    private boolean isPrimary;
    /**
     * Shown in the title bar; a null value at initView means the setters were not called, which
     * triggers the fallback to the arguments bundle.
     */
    private String pageTitle;
    @BindView(R2.id.title)
    TextView title;

    private HeaderAndFooterWrapper<ShopAdvBean> headerFooterAdapter; // 头部/底部Adapter
    private CommonAdapter<ShopAdvBean> newsAdapter;
    private CommonAdapter<ShopRushListBean> rushAdapter;
    private CommonAdapter<ShopListBean> settledAdapter;

    @BindView(R2.id.text_adv_recycler)
    RecyclerView textAdvRecycler;  // 文字公告列表
    /**
     * Layout manager of the page-level RecyclerView, which scrolls the header, the text adverts
     * and the footer together.
     */
    private LinearLayoutManager newsLayoutManager;

    /**
     * Rotating carousel in the header, fed from carouselList in showAdvSpaces.
     */
    XBanner banner;
    /**
     * One dot per carousel page, rebuilt on each showAdvSpaces; selectBannerPoint relies on its
     * length matching the page count.
     */
    private ImageView[] bannerPoints; // 指点列表

    /**
     * Footer images: advOne shows the first item of bannerList, and advTwo to advFour show the
     * first items of largeOneList to largeThreeList.
     */
    RoundedImageView advOne; // 大图一
    RoundedImageView advTwo;
    RoundedImageView advThree;
    RoundedImageView advFour;
    RelativeLayout columnLayout; // 列表layout
    PageGridView pageGrid; // 栏目列表

    RecyclerView purchaseRecycler;  // 限时购列表
    TextView purchaseTitle;
    ViewFlipper viewFlipper;// 公告滚屏

    RecyclerView settledRecycler; // 入驻商家列表
    TextView settledTitle;

    /**
     * Dot container under the carousel; it is hidden when there are fewer than two pages.
     */
    LinearLayout pointLayout;
    /**
     * Header label for the text-advert list, visible only when newsList has items.
     */
    TextView newsTitle;
    ResizableImageView newsBtn; // 每日掌报
    ResizableImageView couponBtn; // 福利中心
    ResizableImageView rushPurchaseBtn; // 限时购

    /**
     * Replaced by reference in showShopTypes; its indices match the grid icons one to one.
     */
    private List<ShopTypeBean> typeList = new ArrayList<>(); // 商家类型列表
    /**
     * Backs newsAdapter, so it is cleared and refilled in place and never reassigned.
     */
    private List<ShopAdvBean> newsList = new ArrayList<>(); // 文字公告列表
    /**
     * Its first element drives advOne's image, click and exposure log; the rotating carousel uses
     * carouselList.
     */
    private List<ShopAdvBean> bannerList = new ArrayList<>(); //Banner广告
    /**
     * Pages of the XBanner; after showAdvSpaces it holds at least one entry, because a placeholder
     * page is added when the carousel space has no adverts.
     */
    private List<ShopAdvBean> carouselList = new ArrayList<>(); //轮播图
    /**
     * Only the first element of each of these three lists is read, for advTwo, advThree and
     * advFour respectively.
     */
    private List<ShopAdvBean> largeOneList = new ArrayList<ShopAdvBean>();
    private List<ShopAdvBean> largeTwoList = new ArrayList<ShopAdvBean>();
    private List<ShopAdvBean> largeThreeList = new ArrayList<ShopAdvBean>();
    /**
     * Backs rushAdapter; showRushList refills it in place.
     */
    private List<ShopRushListBean> rushList = new ArrayList<>(); // 限时抢购列表
    /**
     * Backs settledAdapter; showShops refills it in place.
     */
    private List<ShopListBean> settledList = new ArrayList<>(); // 入驻商家列表
    /**
     * Created in initView; every load goes through it, and it reports back through the show
     * methods of this view.
     */
    private ShopHomePresenter presenter;

    /**
     * The flag and the title are stored in fields through setters and also in the fragment's
     * arguments, so they survive recreation.
     */
    public static ShopHomeFragment newInstance(boolean isPrimary, String pageTitle) {
        ShopHomeFragment homeFragment = new ShopHomeFragment();
        Bundle args = new Bundle();
        args.putBoolean("isPrimary", isPrimary);
        args.putString("pageTitle", pageTitle);
        homeFragment.setArguments(args);
        homeFragment.setPrimary(isPrimary);
        homeFragment.setPageTitle(pageTitle);
        return homeFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shop_fragment_home2, null);
    }

    /**
     * Nothing runs on visibility changes; all loading starts in initView.
     */
    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {
        // The mask stays up until shop types load successfully or an error is reported.
        loadMask.setStatus(LoadingLayout.Loading);
        // These options are shared by the footer images, while rush and message items build
        // identical options on each bind.
        requestOptions = new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default);
        presenter = new ShopHomePresenter(this);
        // The setters run only through newInstance, so after system recreation the fields are
        // empty and the values are restored from the arguments; the current isPrimary serves as
        // the default.
        if (pageTitle == null && getArguments() != null) {
            isPrimary = getArguments().getBoolean("isPrimary", isPrimary);
            pageTitle = getArguments().getString("pageTitle");
        }
        title.setText(pageTitle);

        // 下拉刷新组件属性设置
        refresh.setColorSchemeResources(R.color.global_base_40per, R.color.global_base);
        //列表
        newsLayoutManager = new LinearLayoutManager(getContext());
        // This RecyclerView scrolls the whole page; all other sections live in its header or
        // footer.
        textAdvRecycler.setLayoutManager(newsLayoutManager);
        // Binds the shop name and content of each text advert. newsList is filled in
        // showAdvSpaces, but the rows are redrawn only when showMessages notifies the wrapper.
        newsAdapter = new CommonAdapter<ShopAdvBean>(getContext(), R.layout.shop_item_home_text_adv, newsList) {
            @Override
            protected void convert(ViewHolder holder, ShopAdvBean shopAdv, int position) {
                holder.setText(R.id.name, shopAdv.getShopName());
                holder.setText(R.id.message, shopAdv.getContent());
            }
        };
        // Both views are inflated without a parent so they can be handed to the wrapper as its
        // header and footer items.
        View headView= LayoutInflater.from(getContext()).inflate(R.layout.shop_home_header_layout,null);
        View footView= LayoutInflater.from(getContext()).inflate(R.layout.shop_home_footer_layout,null);
        // These views are outside the fragment's own layout, so they are looked up here and not
        // bound by ButterKnife; initData attaches listeners to them, so they must be assigned
        // first.
        banner= headView.findViewById(R.id.xBanner);
        newsTitle= headView.findViewById(R.id.text_adv_title);
        pointLayout= headView.findViewById(R.id.point_layout);

        newsBtn= headView.findViewById(R.id.news_btn);
        couponBtn= headView.findViewById(R.id.coupon_btn);
        rushPurchaseBtn= headView.findViewById(R.id.rush_purchase_btn);
        viewFlipper= headView.findViewById(R.id.view_flipper);
        purchaseRecycler= headView.findViewById(R.id.purchase_recycler);
        purchaseTitle= headView.findViewById(R.id.text_purchase_title);
        pageGrid= headView.findViewById(R.id.pager_layout);
        columnLayout= headView.findViewById(R.id.column_layout);

        advOne= footView.findViewById(R.id.adv_one);
        advTwo= footView.findViewById(R.id.adv_two);
        advThree= footView.findViewById(R.id.adv_three);
        advFour= footView.findViewById(R.id.adv_four);
        settledRecycler= footView.findViewById(R.id.shop_settled_recycler);
        settledTitle= footView.findViewById(R.id.text_settled_title);

        // The header sits at wrapper position 0, the text adverts follow and the footer comes
        // last; the text-advert click handler subtracts one for this header.
        headerFooterAdapter = new HeaderAndFooterWrapper<>(newsAdapter);
        headerFooterAdapter.addHeaderView(headView);
        headerFooterAdapter.addFootView(footView);
        textAdvRecycler.setAdapter(headerFooterAdapter);

        //限时购
        purchaseRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each rush-purchase card shows a cover, name, price, progress bar and an action button
        // whose state depends on the item.
        rushAdapter = new CommonAdapter<ShopRushListBean>(getContext(), R.layout.shop_item_home_purchase, rushList) {
            @Override
            protected void convert(ViewHolder holder, ShopRushListBean rush, int position) {
                ImageView cover = (ImageView) holder.getView(R.id.cover);
                Glide.with(ShopHomeFragment.this).load(rush.getCoverPicUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(cover);
                holder.setText(R.id.title, rush.getName());
                TextView price = (TextView) holder.getView(R.id.price);
                SpanUtils span = new SpanUtils(ShopHomeFragment.this.getContext());
                // A zero price shows the free label in a single style. Any other price puts the
                // currency sign and the number in separate styles, so a price of 5 becomes ¥
                // followed by 5.
                if (rush.getPrice()==0){
                    span.append("免费").setSpans(new TextAppearanceSpan(ShopHomeFragment.this.getContext(), R.style.shop_gift_price_one));
                }else {
                    span.append("¥").setSpans(new TextAppearanceSpan(ShopHomeFragment.this.getContext(), R.style.shop_gift_price_three))
                            .append(rush.getPrice() + "").setSpans(new TextAppearanceSpan(ShopHomeFragment.this.getContext(), R.style.shop_gift_price_two));
                }
                price.setText(span.create());
                SaleProgressView saleProgress = (SaleProgressView) holder.getView(R.id.spv);
                // Visibility is reset first because a recycled holder may still carry GONE from an
                // item with status 5.
                saleProgress.setVisibility(View.VISIBLE);
                // The maximum is fixed at 100, so getReceivePercent is taken as a percentage, and
                // the status lets the view choose its look.
                saleProgress.setProgressWithState(100, rush.getReceivePercent(), rush.getReceiveStatus());
                TextView rushPurchaseBtn = (TextView) holder.getView(R.id.rush_purchase_btn);
                // Received and paid disables the button; received but unpaid keeps it enabled.
                // Among items not yet received, status 4 and 5 each disable it with a fixed label,
                // and any other status enables grabbing. Status 5 hides the progress bar in both
                // branches. Every branch sets both the enabled state and the text, so nothing
                // carries over between recycled holders.
                if (rush.isReceived()) {
                    if (rush.isPay()) {
                        rushPurchaseBtn.setEnabled(false);
                        rushPurchaseBtn.setText("已抢购");
                    } else {
                        rushPurchaseBtn.setEnabled(true);
                        rushPurchaseBtn.setText("待支付");
                    }
                    if (rush.getReceiveStatus() == 5) {
                        saleProgress.setVisibility(View.GONE);
                    }
                } else {
                    if (rush.getReceiveStatus() == 4) {
                        rushPurchaseBtn.setEnabled(false);
                        rushPurchaseBtn.setText("已售罄");
                    } else if (rush.getReceiveStatus() == 5) {
                        rushPurchaseBtn.setEnabled(false);
                        rushPurchaseBtn.setText("已结束");
                        saleProgress.setVisibility(View.GONE);
                    } else {
                        rushPurchaseBtn.setEnabled(true);
                        rushPurchaseBtn.setText("立即抢");
                    }
                }
                // A new listener is set on each bind and reads this item's flags when clicked.
                // Received but unpaid opens the order by user gift id; anything else opens the
                // detail by item id.
                rushPurchaseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        if (rush.isReceived() && !rush.isPay()) {
                            // 已抢购未支付
                            ARouter.getInstance().build("/shop/gift_order").withInt("id", rush.getUserGiftId()).navigation();
                        } else {
                            ARouter.getInstance().build("/shop/rush_purchase_detail").withInt("id", rush.getId()).navigation();
                        }
                    }
                });
            }
        };
        purchaseRecycler.setAdapter(rushAdapter);

        //入驻商家
        settledRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        settledAdapter = new CommonAdapter<ShopListBean>(getContext(), R.layout.shop_item_home_settled, settledList) {
            @Override
            protected void convert(ViewHolder holder, ShopListBean shop, int position) {
                holder.setText(R.id.title, shop.getName());
                holder.setText(R.id.category, shop.getTypeName());
                // Colors cycle with the position: position 0 gives (0+1)%3 = 1, which is red; 1
                // gives yellow; 2 gives blue; and 3 is red again.
                switch ((position + 1) % 3) {
                    case 0:
                        holder.setBackgroundRes(R.id.category, R.color.shop_common_blue_20);
                        holder.setTextColorRes(R.id.category, R.color.shop_common_blue);
                        holder.setBackgroundRes(R.id.item_bg, R.drawable.shop_home_settled_blue_bg);
                        break;
                    case 1:
                        holder.setBackgroundRes(R.id.category, R.color.shop_common_red_20);
                        holder.setTextColorRes(R.id.category, R.color.shop_common_red);
                        holder.setBackgroundRes(R.id.item_bg, R.drawable.shop_home_settled_red_bg);
                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.category, R.color.shop_common_yellow_20);
                        holder.setTextColorRes(R.id.category, R.color.shop_common_yellow);
                        holder.setBackgroundRes(R.id.item_bg, R.drawable.shop_home_settled_yellow_bg);
                        break;
                }
            }
        };
        settledRecycler.setAdapter(settledAdapter);

        // Three independent loads; the ad-space result later triggers shop types and then
        // messages.
        presenter.loadAdvSpaces();
        presenter.loadRushList();
        presenter.loadShops();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Each footer image opens the first advert of its list. The null and size check means a
        // tap before data arrives, or on an empty space, does nothing beyond the tracking call.
        advOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                if (bannerList != null && bannerList.size() > 0) {
                    openAdvert(bannerList.get(0));
                }
            }
        });
        advTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                if (largeOneList != null && largeOneList.size() > 0) {
                    openAdvert(largeOneList.get(0));
                }
            }
        });
        advThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                if (largeTwoList != null && largeTwoList.size() > 0) {
                    openAdvert(largeTwoList.get(0));
                }
            }
        });
        advFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                if (largeThreeList != null && largeThreeList.size() > 0) {
                    openAdvert(largeThreeList.get(0));
                }
            }
        });
        newsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                RouterManager.navigateToPath("/shop/news_list");
            }
        });
        // The coupon list gets its screen title as an extra; the other shortcut buttons navigate
        // by route alone.
        couponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                ARouter.getInstance().build("/shop/coupon_list").withString("title", "福利中心").navigation();

            }
        });
        rushPurchaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                RouterManager.navigateToPath("/shop/rush_purchase_list");
            }
        });
        //下拉刷新
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same three loads as initView; the spinner stops in showShopTypes or showError.
                presenter.loadAdvSpaces();
                presenter.loadRushList();
                presenter.loadShops();
            }
        });
        //重新加载
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // showShopTypes or showError sets the text back to the retry label.
                loadMask.setReloadButtonText("加载中...");
                // 加载数据
                presenter.loadAdvSpaces();
                presenter.loadRushList();
                presenter.loadShops();
            }
        });
        //限时抢购，item点击事件

        rushAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView. ViewHolder viewHolder, int i) {
                // A click on the card outside its action button always opens the detail by item
                // id; rushList has no header, so i indexes it directly.
                ARouter.getInstance().build("/shop/rush_purchase_detail").withInt("id", rushList.get(i).getId()).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView. ViewHolder viewHolder, int i) {
                return false;
            }
        });
        //入驻商家，item点击事件
        settledAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView. ViewHolder viewHolder, int position) {
                // Indexes settledList directly, since this adapter has no header.
                ARouter.getInstance().build("/shop/shop_detail").withInt("shopId", settledList.get(position).getId()).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView. ViewHolder viewHolder, int position) {
                return false;
            }
        });
        //栏目
        pageGrid.setOnItemClickListener(new PageGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The whole type list is sent along with the chosen id and name; the cast requires
                // the list given to showShopTypes to be Serializable at runtime.
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", (Serializable) typeList);
                ARouter.getInstance().build("/shop/shop_list").withInt("typeId", typeList.get(index).getId()).withString("title", typeList.get(index).getName()).withBundle("list", bundle).navigation();
            }
        });
        //文字广告点击事件
        newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // The position includes the header view added to the wrapper, so one is
                // subtracted: the first text advert arrives as 1 and maps to newsList index 0.
                openAdvert(newsList.get(i - 1));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
        //轮播图点击事件
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The position indexes carouselList directly; on the placeholder page this opens
                // the bean built from the default image URL.
                openAdvert(carouselList.get(position));
            }
        });
        //广告曝光统计，可见时只记录一次
        if (Build.VERSION.SDK_INT >= 23) {
            textAdvRecycler.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Each flag is set on the first scroll event that finds its view visible and
                    // is cleared once the view is gone. An advert is therefore logged once per
                    // appearance: visible, scrolled away and scrolled back gives two logs. Nothing
                    // is checked until the list actually scrolls.
                    if (isViewVisible(advOne)) {
                        if (!advOneTracked) {
                            advOneTracked = true;
                            if (bannerList != null && bannerList.size() > 0) {
                                ActionLogUtils.getInstance().logAdvertiseAction("browseAdvertise", bannerList.get(0).getAdvertiseSpaceId(), bannerList.get(0).getId());
                            }
                        }
                    } else {
                        advOneTracked = false;
                    }

                    if (isViewVisible(advTwo)) {
                        if (!advTwoTracked) {
                            advTwoTracked = true;
                            if (largeOneList != null && largeOneList.size() > 0) {
                                ActionLogUtils.getInstance().logAdvertiseAction("browseAdvertise", largeOneList.get(0).getAdvertiseSpaceId(), largeOneList.get(0).getId());
                            }
                        }
                    } else {
                        advTwoTracked = false;
                    }

                    if (isViewVisible(advThree)) {
                        if (!advThreeTracked) {
                            advThreeTracked = true;
                            if (largeTwoList != null && largeTwoList.size() > 0) {
                                ActionLogUtils.getInstance().logAdvertiseAction("browseAdvertise", largeTwoList.get(0).getAdvertiseSpaceId(), largeTwoList.get(0).getId());
                            }
                        }
                    } else {
                        advThreeTracked = false;
                    }

                    if (isViewVisible(advFour)) {
                        if (!advFourTracked) {
                            advFourTracked = true;
                            if (largeThreeList != null && largeThreeList.size() > 0) {
                                ActionLogUtils.getInstance().logAdvertiseAction("browseAdvertise", largeThreeList.get(0).getAdvertiseSpaceId(), largeThreeList.get(0).getId());
                            }
                        }
                    } else {
                        advFourTracked = false;
                    }

                    // Logs every text advert at once, not row by row, when the list is visible and
                    // its flag is clear.
                    if (isViewVisible(textAdvRecycler)) {
                        if (!newsTracked) {
                            newsTracked = true;
                            for (int i = 0; i < newsList.size(); i++) {
                                ActionLogUtils.getInstance().logAdvertiseAction("browseAdvertise", newsList.get(i).getAdvertiseSpaceId(), newsList.get(i).getId());
                            }
                        }
                    } else {
                        newsTracked = false;
                    }
                }
            });
        }
    }


    @Override
    public void showAdvSpaces(List<ShopAdvSpaceBean> spaceList) {
        // All six lists are cleared first so a refresh replaces the data instead of appending to
        // it; they are cleared in place because adapters and listeners hold these same objects.
        carouselList.clear();
        newsList.clear();
        bannerList.clear();
        largeOneList.clear();
        largeTwoList.clear();
        largeThreeList.clear();
        // Fallback image URL for each space, taken from the space's default image; the news space
        // has none.
        String carouselDrf="";
        String bannerDrf="";
        String largeOneDrf="";
        String largeTwoDrf="";
        String largeThreeDrf="";
        for (int i = 0; i < spaceList.size(); i++) {
            // Spaces are matched by code. Unknown codes are skipped, and a repeated code appends
            // its adverts and overwrites that space's default URL.
            switch (spaceList.get(i).getCode()) {
                case "carousel":
                    carouselList.addAll(spaceList.get(i).getAdvertisePutDtoList());
                    carouselDrf= spaceList.get(i).getDefaultImageUrl();
                    break;
                case "news":
                    newsList.addAll(spaceList.get(i).getAdvertisePutDtoList());
                    break;
                case "banner":
                    bannerList.addAll(spaceList.get(i).getAdvertisePutDtoList());
                    bannerDrf= spaceList.get(i).getDefaultImageUrl();
                    break;
                case "largePic1":
                    largeOneList.addAll(spaceList.get(i).getAdvertisePutDtoList());
                    largeOneDrf= spaceList.get(i).getDefaultImageUrl();
                    break;
                case "largePic2":
                    largeTwoList.addAll(spaceList.get(i).getAdvertisePutDtoList());
                    largeTwoDrf= spaceList.get(i).getDefaultImageUrl();
                    break;
                case "largePic3":
                    largeThreeList.addAll(spaceList.get(i).getAdvertisePutDtoList());
                    largeThreeDrf= spaceList.get(i).getDefaultImageUrl();
                    break;
            }
        }

        // An empty carousel gets one page built from the default URL, so the banner always has
        // content; with a single page the dots stay hidden.
        if (carouselList.size()<1){
            carouselList.add(new ShopAdvBean("",carouselDrf));
        }
        if (newsList!=null && newsList.size()>0){
            newsTitle.setVisibility(View.VISIBLE);
        }else {
            newsTitle.setVisibility(View.GONE);
        }
        //轮播图
        banner.setPageTransformer(Transformer.Default);
        // Pages are bound by the adapter below, which sets each title and loads each image with
        // the placeholder.
        banner.setBannerData(R.layout.shop_item_home_banner, carouselList);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                RoundedImageView bannerCover = (RoundedImageView) view.findViewById(R.id.cover);
                TextView bannerTitle = (TextView) view.findViewById(R.id.title);
                ShopAdvBean banner2 = (ShopAdvBean) model;
                bannerTitle.setText(banner2.getTitle());
                Glide.with(ShopHomeFragment.this).load(banner2.getImageUrl()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(bannerCover);
            }
        });
        pointLayout.removeAllViews();
        try {
            // The dots are rebuilt from scratch: with 3 pages, three dots are added and the first
            // is on. With fewer than two pages no dots are built and no page listener is set.
            bannerPoints = new ImageView[carouselList.size()];
            if(bannerPoints.length < 2){
                pointLayout.setVisibility(View.GONE);
            }else{
                pointLayout.setVisibility(View.VISIBLE);
                for(int i = 0; i < carouselList.size(); i ++){
                    bannerPoints[i] = new ImageView(getActivity());
                    if(i == 0){
                        bannerPoints[i].setImageResource(R.drawable.shop_home_banner_point_on);
                    }else{
                        bannerPoints[i].setImageResource(R.drawable.shop_home_banner_point_off);
                    }
                    bannerPoints[i].setPadding(0, 0, 0, 0);
                    pointLayout.addView(bannerPoints[i]);
                }
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }
                    @Override
                    public void onPageSelected(int i) {
                        // 选中指定位置的指点
                        ActionLogUtils.getInstance().logAdvertiseAction("browseAdvertise", carouselList.get(i).getAdvertiseSpaceId(), carouselList.get(i).getId());
                        selectBannerPoint(i);
                    }
                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //大图
        if (bannerList != null && bannerList.size() > 0) {
            Glide.with(this).load(bannerList.get(0).getImageUrl()).apply(requestOptions).into(advOne);
        }else {
            Glide.with(this).load(bannerDrf).apply(requestOptions).into(advOne);
        }

        if (largeOneList != null  && largeOneList.size()>0){
            Glide.with(this).load(largeOneList.get(0).getImageUrl()).apply(requestOptions).into(advTwo);
        }else {
            Glide.with(this).load(largeOneDrf).apply(requestOptions).into(advTwo);
        }

        if (largeTwoList !=null  && largeTwoList.size()>0){
            Glide.with(this).load(largeTwoList.get(0).getImageUrl()).apply(requestOptions).into(advThree);
        }else {
            Glide.with(this).load(largeTwoDrf).apply(requestOptions).into(advThree);
        }

        if (largeThreeList!=null  && largeThreeList.size()>0){
            Glide.with(this).load(largeThreeList.get(0).getImageUrl()).apply(requestOptions).into(advFour);
        }else {
            Glide.with(this).load(largeThreeDrf).apply(requestOptions).into(advFour);
        }
        // 加载商家类型
        presenter.loadShopTypes();
    }


    @Override
    public void showShopTypes(List<ShopTypeBean> typeList) {
        // This is where the page counts as loaded: the spinner stops, the mask shows Success and
        // the retry text is reset.
        refresh.setRefreshing(false);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // Keeps the caller's list by reference; the grid click reads it by index.
        this.typeList = typeList;
        List<MyIconModel> icons = new ArrayList<>();
        if(typeList != null && typeList.size() > 0){
            columnLayout.setVisibility(View.VISIBLE);
            for(int i = 0; i < typeList.size(); i ++){
                // One icon per type, in order, so a grid index equals a typeList index.
                MyIconModel icon = new MyIconModel(typeList.get(i).getName(), getContext(), typeList.get(i).getImageUrl());
                icons.add(icon);
            }
            pageGrid.setData(icons);
        }else{
            columnLayout.setVisibility(View.GONE);
        }
        // 加载公告
        presenter.loadMessages();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void showRushList(List<ShopRushListBean> rushList) {

        // A null or empty list hides the section title and the row.
        if (rushList == null || rushList.size()<1) {
            // 限时抢购无数据，隐藏限时抢购
            purchaseTitle.setVisibility(View.GONE);
            purchaseRecycler.setVisibility(View.GONE);
        } else {
            purchaseTitle.setVisibility(View.VISIBLE);
            purchaseRecycler.setVisibility(View.VISIBLE);
            // Copied into the list that rushAdapter was built with; reassigning the field would
            // leave the adapter on the old list.
            this.rushList.clear();
            this.rushList.addAll(rushList);
            rushAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showShops(List<ShopListBean> shopList) {

        if (shopList!=null && shopList.size()>=1) {
            settledTitle.setVisibility(View.VISIBLE);
            settledRecycler.setVisibility(View.VISIBLE);
            // Refilled in place for the same reason as rushList, since settledAdapter holds this
            // list object.
            settledList.clear();
            settledList.addAll(shopList);
            settledAdapter.notifyDataSetChanged();
        } else {
            settledTitle.setVisibility(View.GONE);
            settledRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessages(List<ShopMessageBean> list) {
        // Builds one flipper page per message, after clearing the old pages.
        if (list != null && list.size() > 0) {
            viewFlipper.setVisibility(View.VISIBLE);
            viewFlipper.removeAllViews();
            for(int i = 0; i < list.size(); i ++){
                View view = getLayoutInflater().inflate(R.layout.shop_item_home_message_flipper, null);
                RoundedImageView cover = (RoundedImageView) view.findViewById(R.id.cover);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView tips = (TextView) view.findViewById(R.id.tips);
                TextView enterBtn = (TextView) view.findViewById(R.id.enter_btn);
                Glide.with(this).load(list.get(i).getShopPic()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(cover);
                title.setText(list.get(i).getShopName());
                // The loop index is copied into effectively final locals so the click listeners
                // can capture it.
                int finalI = i;
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        ARouter.getInstance().build("/shop/shop_detail").withInt("shopId", list.get(finalI).getShopId()).navigation();
                    }
                });
                int finalI1 = i;
                // msgType chooses the tip text, the button label and the button's target. Types 2
                // and 3 open the same coupon screen with the message's coupon id, and any other
                // type keeps the layout's defaults with no button listener.
                switch (list.get(i).getMsgType()) {
                    case 1:
                        tips.setText("入驻成功");
                        enterBtn.setText("立即入驻");
                        enterBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClickAgent(v);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", "http://settle.example/shopDetail/shopPage.html");
                                RouterManager.navigateToPathWithBundle("/shop/settled", bundle);
                            }
                        });
                        break;
                    case 2:
                        tips.setText("上新折扣券");
                        enterBtn.setText("立即抢");
                        enterBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClickAgent(v);
                                // 跳转广告页
                                ARouter.getInstance().build("/shop/coupon_adv").withString("title", "折扣券").withInt("advId", list.get(finalI1).getCouponId()).withBoolean("isAdv", false).navigation();
                            }
                        });
                        break;
                    case 3:
                        tips.setText("上新满减券");
                        enterBtn.setText("立即抢");
                        enterBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClickAgent(v);
                                // 跳转广告页
                                ARouter.getInstance().build("/shop/coupon_adv").withString("title", "折扣券").withInt("advId", list.get(finalI1).getCouponId()).withBoolean("isAdv", false).navigation();
                            }
                        });
                        break;
                    case 4:
                        tips.setText("上新“限时抢”");
                        enterBtn.setText("立即抢");
                        enterBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClickAgent(v);
                                ARouter.getInstance().build("/shop/rush_purchase_detail").withInt("id", list.get(finalI1).getGiftId()).navigation();
                            }
                        });
                        break;
                    case 5:
                        tips.setText("橱窗上新");
                        enterBtn.setText("去看看");
                        enterBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClickAgent(v);
                                ARouter.getInstance().build("/shop/showcase_detail").withInt("itemId", list.get(finalI1).getItemId()).navigation();
                            }
                        });
                        break;
                    case 6:
                        tips.setText("上新“新鲜事”");
                        enterBtn.setText("去看看");
                        enterBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClickAgent(v);
                                ARouter.getInstance().build("/shop/shop_detail").withInt("shopId", list.get(finalI1).getShopId()).navigation();
                            }
                        });
                        break;
                }
                viewFlipper.addView(view);
            }
            // Pages flip every 3000 ms; a single message is not flipped, so it stays still.
            viewFlipper.setFlipInterval(3000);
            if (list.size() != 1) {
                viewFlipper.startFlipping();
            }
        } else {
            viewFlipper.setVisibility(View.GONE);
        }

        // Rebinds the header, the text adverts and the footer; this is also what first shows the
        // text adverts filled in showAdvSpaces.
        headerFooterAdapter.notifyDataSetChanged();
        // A new listener is added on each call and removes itself after the next layout pass.
        textAdvRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                textAdvRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Halts any scroll in progress once the rebound page has been laid out.
                textAdvRecycler.stopScroll();
            }
        });
    }
    
    @Override
    public void showError(String errorMessage) {
        // Ends any load as a failure: the spinner stops, the mask shows the message, and the retry
        // button gets back the label that onReload replaced.
        refresh.setRefreshing(false);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(errorMessage);
        loadMask.setReloadButtonText("点击重试~");
    }

    /**
     * Called by newInstance before the view exists; initView reads the value later.
     */
    public void setPrimary(boolean isPrimary){
        this.isPrimary = isPrimary;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }


    /**
     * 选中Banner指点
     */
    private void selectBannerPoint(int index){
        // Turns exactly one dot on. The index must be below bannerPoints.length, which holds
        // because the page listener is set only when a dot was built for every page.
        for(int i = 0; i < bannerPoints.length; i ++){
            // 选中
            if(i == index){
                bannerPoints[i].setImageResource(R.drawable.shop_home_banner_point_on);
            }else{
                bannerPoints[i].setImageResource(R.drawable.shop_home_banner_point_off);
            }
        }
    }
    /**
     * ButterKnife annotations take R2 constants, while the runtime comparison below uses R ids.
     */
    @OnClick({R2.id.shop_center_btn, R2.id.search_btn, R2.id.shop_settled_btn})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int i = view.getId();
        if (i == R.id.shop_center_btn) {  // 我的
            RouterManager.navigateTo("/shop/center", getContext());
        } else if (i == R.id.search_btn) {  //搜索
            ARouter.getInstance().build("/shop/search").navigation();
        } else if (i == R.id.shop_settled_btn) {  // 门店入驻
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://settle.example/shopDetail/shopPage.html");
            RouterManager.navigateToPathWithBundle("/shop/settled", bundle);
        }
    }

    /**
     * 打开广告
     */
    private void openAdvert(ShopAdvBean adv){
        // The click is logged for every advert before any navigation check.
        ActionLogUtils.getInstance().logAdvertiseAction("clickAdvertise", adv.getAdvertiseSpaceId(), adv.getId());

        // A zero coupon id marks a shop advert, which navigates and logs a shop action only when
        // the shop id is set. Otherwise it is a coupon advert, opened by the advert's own id with
        // isAdv true. An advert whose target id is zero gets only the click log.
        if(adv.getShopCouponId() == 0){ // 跳转到商家界面
            if(adv.getShopId() != 0){
                // 跳转商家详情
                ARouter.getInstance().build("/shop/shop_detail").withInt("shopId", adv.getShopId()).navigation();
                ActionLogUtils.getInstance().logShopAction("advertise", adv.getShopId());
            }
        }else{ // 跳转到优惠券界面
            if(adv.getId() != 0){
                // 跳转优惠券广告界面
                ARouter.getInstance().build("/shop/coupon_adv").withString("title", adv.getTitle()).withInt("advId", adv.getId()).withBoolean("isAdv", true).navigation();
            }
        }
    }

    /**
     * Exposure flags for the scroll listener: each is true while its view is visible and has
     * already been logged.
     */
    private boolean advOneTracked;
    private boolean advTwoTracked;
    private boolean advThreeTracked;
    private boolean advFourTracked;
    private boolean newsTracked;

    /**
     * getLocalVisibleRect returns true when any part of the view is not clipped; the rect only
     * receives the result.
     */
    private boolean isViewVisible(View view){
        Rect rect = new Rect();
        view.getHitRect(rect);
        return view.getLocalVisibleRect(rect);
    }
}
