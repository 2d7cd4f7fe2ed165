/*
 * Builds a scrolling home page in which a header of menus, banners, an ad strip and up to three
 * recommended news rows sits above a paged feed of mixed items. initView reads the arguments,
 * builds every adapter, wraps the feed adapter with the inflated header and starts up to four
 * presenter loads. initData, which needs those adapters, then attaches the click, reload, refresh
 * and load-more listeners. The presenter answers through the show methods, which fill the header
 * views and the feed, and buildGlobalNews turns each raw feed entry into the one bean type that
 * the feed delegates draw. The fields pageNum, lastId and lastType form a paging cursor shared by
 * refresh, load-more, error handling and showGather, and handleMenuClick turns every menu tap into
 * a route.
 */
package com.elledor.module_home.home.fuquan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_home.common.HomeUrl;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.ToastUtils;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.ActDetailsBean;
import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.entity.home.GatherBean;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.entity.home.NewsBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.AdvertiseBean;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.entity.user.MessageUnreadBean;
import com.elledor.webtv.commonlib.item.ItemGoodLife;
import com.elledor.webtv.commonlib.item.ItemScoopTopic;
import com.elledor.webtv.commonlib.item.ItemSmallVideo;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAct;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAdvCommon;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAdvGroup;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanAdvLarge;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCirclePic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCircleText;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCircleTopic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanCircleVideo;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanLive;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanNews;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanNewsLarge;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanNoPic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanPic;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanScoop;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanShop;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanTop;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanUnion;
import com.elledor.webtv.commonlib.item.fuquan.ItemFuQuanUnionLarge;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.PageGridView;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.SaturationView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implements the home view contract, so the FuQuanHomePresenter built in initView can call back
 * into this fragment. initView has to run before initData, because initData attaches listeners to
 * adapters and views that initView creates. onResume refreshes the unread badge on its own,
 * outside that chain.
 */
@SuppressLint("NonConstantResourceId")
public class FuQuanHomeFragment extends BaseFragment implements FuQuanHomeContract.FuQuanHomeView {
    /**
     * Gets the header background bitmap loaded in initView as a drawable background, not as the
     * content of an image view.
     */
    @BindView(R2.id.head)
    LinearLayout headerBg;
    @BindView(R2.id.title_img)
    ResizableImageView titleImg;
    @BindView(R2.id.title_logo)
    ResizableImageView titleLogo;
    /**
     * Main feed list. Its adapter is headerWrapper, so adapter position 0 is the inflated header
     * and feed item n sits at position n + 1.
     */
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    /**
     * Pull-to-refresh and load-more container. showGather, showAdvs and the error callbacks stop
     * its spinners.
     */
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Full-page overlay. It is in Loading from initView until showGather or showEmptyState sets
     * Success, or until showHomeFailure sets Error and shows the retry button handled in initData.
     */
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.root_view)
    LinearLayout rootView;
    /**
     * Target that onResume binds the unread badge to.
     */
    @BindView(R2.id.message_btn)
    TextView messageBtn;
    private FuQuanHomePresenter presenter;
    /**
     * Created lazily on the first nonzero unread total and reused after that. It stays null until
     * then, which is why the hide branches check it.
     */
    private QBadgeView messageBadge;
    private CommonAdapter<AppConfigBean.ThreeMenus> topMenuAdapter;
    private CommonAdapter<HomeBean.SecMenus> centerMenuAdapter;
    private CommonAdapter<NewsBean> recommendAdapter;
    /**
     * Wraps mainAdapter to put the inflated header first. Feed changes are announced on this
     * wrapper, as showGather does, so that positions include the header.
     */
    private HeaderAndFooterWrapper<GlobalNewsBean> headerWrapper;
    private MultiItemTypeAdapter<GlobalNewsBean> mainAdapter;
    /**
     * Handed to recommendAdapter at construction. showNews refills this same list object and then
     * notifies the adapter, and the row binder compares positions with its size.
     */
    private List<NewsBean> recommendNews = new ArrayList<>();
    /**
     * Feed items drawn by mainAdapter. showGather either clears and refills it or appends to it,
     * and the feed click handler indexes it after removing the header offset.
     */
    private List<GlobalNewsBean> mainItems = new ArrayList<>();
    private RecyclerView topMenuView;
    private RecyclerView recommendRecycler;
    private RecyclerView centerMenuView;
    private LinearLayout recommendLayout;
    private PageGridView pageGrid;
    private XBanner topBanner;
    private XBanner advBanner;
    /**
     * Top strip menus as received. topMenuAdapter draws from this list, while clicks read
     * topMenus, which initView builds from it in the same order.
     */
    private List<AppConfigBean.ThreeMenus> threeMenus;
    /**
     * SecMenus copies of threeMenus, so that top-strip taps can use the same handleMenuClick as
     * the center and grid menus.
     */
    private List<HomeBean.SecMenus> topMenus;
    private List<HomeBean.SecMenus> centerMenus;
    /**
     * Set by showSecMenus and read by the grid click listener. Grid position i is secMenus index
     * i, because the icon models are built in list order.
     */
    private List<HomeBean.SecMenus> gridMenus;
    /**
     * Banner items actually shown, at most the configured banner count. The banner click listener
     * indexes this list, so it has to match the data given to the banner.
     */
    private List<HomeBean.TopNews> topNewsList;
    /**
     * Page index sent to loadGather, starting at 1. Refresh and reload reset it, load-more
     * increments it, and showError steps back a raised value.
     */
    private int pageNum = 1;
    /**
     * Together with lastId, this is the type of the last raw feed entry received. Every loadGather
     * call sends the pair, and "0" with id 0 marks a start from the top.
     */
    private String lastType = "0";
    /**
     * Numeric id of the last raw feed entry. showGather reads it from a nested object that depends
     * on the entry's type.
     */
    private int lastId = 0;
    /**
     * Section for the recommended news block. A value of 0 hides that block and skips loadNews,
     * both at start and on refresh or reload.
     */
    private int sectionId;
    private String logoUrl;
    private String titleImgUrl;
    private String headerBgUrl;

    /**
     * The arguments are stored in fields through setters and kept in the fragment's argument
     * bundle, from which initView reads them again when the system recreates the fragment.
     * initView needs threeMenus to be non-null.
     */
    public static FuQuanHomeFragment newInstance(List<AppConfigBean.ThreeMenus> threeMenus,
                                                 List<HomeBean.SecMenus> centerMenuList,
                                                 int sectionId, String titleImgUrl, String headerBgUrl, String logoUrl) {

        // logoUrl goes only into the field. The bundle holds the other five values, so a fragment
        // restored from its arguments gets those five back but not logoUrl.
        FuQuanHomeFragment fragment = new FuQuanHomeFragment();
        fragment.setThreeMenus(threeMenus);
        fragment.setCenterMenus(centerMenuList);
        fragment.setSectionId(sectionId);
        fragment.setLogoUrl(logoUrl);
        fragment.setTitleImgUrl(titleImgUrl);
        fragment.setHeaderBgUrl(headerBgUrl);
        Bundle args = new Bundle();
        // The lists are cast to Serializable for the bundle. When the bundle is saved,
        // putSerializable needs the concrete list and its elements to be serializable.
        args.putSerializable("threeMenus", (Serializable) threeMenus);
        args.putSerializable("centerMenus", (Serializable) centerMenuList);
        args.putInt("sectionId", sectionId);
        args.putString("titleImgUrl", titleImgUrl);
        args.putString("headerBgUrl", headerBgUrl);
        fragment.setArguments(args);
        return fragment;
    }

    private void setThreeMenus(List<AppConfigBean.ThreeMenus> threeMenus) {
        this.threeMenus = threeMenus;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setTitleImgUrl(String titleImgUrl) {
        this.titleImgUrl = titleImgUrl;
    }

    public void setHeaderBgUrl(String headerBgUrl) {
        this.headerBgUrl = headerBgUrl;
    }

    public void setCenterMenus(List<HomeBean.SecMenus> centerMenus) {
        this.centerMenus = centerMenus;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Does all view setup and starts the first loads. It needs threeMenus to be non-null and
     * creates the adapters that initData later attaches listeners to.
     */
    @Override
    protected void initView() {
        // Bundle values replace whatever the setters stored, so after recreation the fields come
        // back from here. A fragment without arguments keeps its setter values.
        if (getArguments() != null) {
            threeMenus = (List<AppConfigBean.ThreeMenus>) getArguments().getSerializable("threeMenus");
            centerMenus = (List<HomeBean.SecMenus>) getArguments().getSerializable("centerMenus");
            sectionId = getArguments().getInt("sectionId");
            titleImgUrl = getArguments().getString("titleImgUrl");
            headerBgUrl = getArguments().getString("headerBgUrl");
        }
        // Gray mode: only a stored value of 2 desaturates the whole root view. A missing key or
        // any other value keeps the normal colors.
        if (Hawk.contains("homeGray")) {
            if ((int) Hawk.get("homeGray") == 2) {
                SaturationView.getInstance().setSaturation(rootView, 0.0F);
            }
        }
        // The title image falls back to a bundled drawable when its URL fails to load.
        Glide.with(this).load(titleImgUrl)
                .apply(new RequestOptions()
                        .error(R.drawable.title_panzhou)
                        .error(R.drawable.title_panzhou))
                .into(titleImg);
        // The header is a LinearLayout, so the image is loaded as a Bitmap into a custom target
        // and wrapped as a BitmapDrawable background instead of going into an ImageView.
        Glide.with(this).asBitmap().load(headerBgUrl).apply(new RequestOptions().placeholder(R.drawable.home_fuquan_head_up_bg).error(R.drawable.home_fuquan_head_up_bg)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                BitmapDrawable bg = new BitmapDrawable(bitmap);
                headerBg.setBackground(bg);
            }
        });
        // The overlay stays in its loading state until a show callback changes its status.
        loadMask.setStatus(LoadingLayout.Loading);
        // Copies each top menu into a SecMenus with the same style, ids, image, type, URL and
        // name. Index i here matches position i in topMenuAdapter, which the top click listener
        // relies on.
        topMenus = new ArrayList<>();
        for (int i = 0; i < threeMenus.size(); i++) {
            topMenus.add(new HomeBean.SecMenus(
                    threeMenus.get(i).getStyleId(),
                    threeMenus.get(i).getSecondId(),
                    threeMenus.get(i).getSiteId(),
                    threeMenus.get(i).getMenuImg(),
                    threeMenus.get(i).getTypeId(),
                    threeMenus.get(i).getUrl(),
                    threeMenus.get(i).getMenuName()
            ));

        }
        // The presenter gets this fragment as its view. It has to exist before the load calls
        // below and before any listener from initData fires.
        presenter = new FuQuanHomePresenter(this);

        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider drawable is required: requireNonNull throws during setup if the resource
        // cannot be loaded, instead of the list silently drawing no dividers.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.home_fuquan_divider)));

        recycleView.addItemDecoration(dividerItemDecoration);


        // The header layout is inflated without a parent and later added to headerWrapper, so it
        // scrolls away with the feed rather than staying fixed above it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_header_fuquan, null);

        topMenuView = view.findViewById(R.id.top_menu);
        topBanner = view.findViewById(R.id.banner);
        pageGrid = view.findViewById(R.id.page_view);
        advBanner = view.findViewById(R.id.adv_banner);
        recommendRecycler = view.findViewById(R.id.recommend_recycler);
        centerMenuView = view.findViewById(R.id.center_menu);
        recommendLayout = view.findViewById(R.id.recommend_layout);
        topMenuView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Each top menu cell is a quarter of the screen width, so four cells fill the screen and
        // any more scroll sideways. On a 1080 px screen each cell is 270 px wide.
        topMenuAdapter = new CommonAdapter<AppConfigBean.ThreeMenus>(getContext(), R.layout.home_item_fuquan_top_menu, threeMenus) {
            @Override
            protected void convert(ViewHolder holder, AppConfigBean.ThreeMenus threeMenus, int position) {
                ImageView image = holder.getView(R.id.cover);
                RelativeLayout maskLayout = holder.getView(R.id.mask_layout);
                // The cast assumes mask_layout sits directly inside a LinearLayout in the item
                // layout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) maskLayout.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(getContext()) / 4;
                maskLayout.setLayoutParams(layoutParams);
                Glide.with(FuQuanHomeFragment.this).load(threeMenus.getMenuImg())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default))
                        .into(image);
                holder.setText(R.id.title, threeMenus.getMenuName());
            }
        };

        topMenuView.setAdapter(topMenuAdapter);
        // Center menus: a single entry is laid out vertically at its layout size, and two or more
        // go in a horizontal row with computed image sizes. A null or empty list hides the row and
        // creates no adapter.
        if (centerMenus != null && centerMenus.size() > 0) {
            centerMenuView.setVisibility(View.VISIBLE);
            if (centerMenus.size() == 1) {
                centerMenuView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            } else {
                centerMenuView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
            centerMenuAdapter = new CommonAdapter<HomeBean.SecMenus>(getContext(), R.layout.home_item_fuquan_center_menu, centerMenus) {
                @Override
                protected void convert(ViewHolder holder, HomeBean.SecMenus secMenus, int position) {

                    ImageView image = holder.getView(R.id.cover);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                    // With several entries, two images share the screen width minus 35 dp, in a 17
                    // by 7 ratio. If 35 dp is 105 px on a 1080 px screen, the width is (1080 -
                    // 105) / 2 = 487 and the height is 487 * 7 / 17 = 200 with integer division.
                    if (centerMenus.size() != 1) {
                        int imgPadding = StringUtils.dp2px(getContext(), 35);
                        int imgWidth = (ScreenUtils.getScreenWidth(getContext()) - imgPadding) / 2;
                        int imgHeight = imgWidth * 7 / 17;
                        layoutParams.width = imgWidth;
                        layoutParams.height = imgHeight;
                        image.setLayoutParams(layoutParams);
                    }
                    Glide.with(FuQuanHomeFragment.this).load(secMenus.getMenuImg())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.cover_normal_default)
                                    .error(R.drawable.cover_normal_default))
                            .into(image);

                }
            };
            // Center clicks pass the SecMenus at the tapped position to handleMenuClick. It comes
            // from the same list the adapter draws, so the positions agree.
            centerMenuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    handleMenuClick(centerMenus.get(position));
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            centerMenuView.setAdapter(centerMenuAdapter);
        } else {
            centerMenuView.setVisibility(View.GONE);
        }

        recommendRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendAdapter = new CommonAdapter<NewsBean>(getContext(), R.layout.home_item_fuquan_recommend, recommendNews) {
            @Override
            protected void convert(ViewHolder holder, NewsBean newsBean, int position) {
                // Hides the row divider only on the last row, so the block ends without a trailing
                // line. Because it compares with the current size of recommendNews, rows rebound
                // after showNews get the right state.
                if (position == recommendNews.size() - 1) {
                    holder.setVisible(R.id.divider, false);
                } else {
                    holder.setVisible(R.id.divider, true);
                }

                RoundedImageView cover = holder.getView(R.id.cover);
                Glide.with(FuQuanHomeFragment.this).load(newsBean.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default))
                        .into(cover);

                holder.setText(R.id.title, newsBean.getTitle());

                TextView origin = holder.getView(R.id.origin);
                // The catalog name label is shown only when the name is non-empty, and is removed
                // from the layout otherwise.
                if (StringUtils.isNotEmpty(newsBean.getCatalogName())) {
                    origin.setVisibility(View.VISIBLE);
                    origin.setText(newsBean.getCatalogName());
                } else {
                    origin.setVisibility(View.GONE);
                }

                // The read count appears only when the configured minimum is nonzero and this
                // item's count reaches it. With a minimum of 100, a count of 250 shows the
                // formatted count with the read suffix and 50 hides it. A minimum of 0, an empty
                // count or any parse failure also hides it.
                TextView scan = holder.getView(R.id.scan);
                try {
                    int hitCount = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
                    if (hitCount == 0) {
                        scan.setVisibility(View.GONE);
                    } else {
                        if (StringUtils.isEmpty(newsBean.getHitCount())) {
                            scan.setVisibility(View.GONE);
                        } else {
                            if (Integer.parseInt(newsBean.getHitCount()) >= hitCount) {
                                scan.setText(StringUtils.formatCount(newsBean.getHitCount()) + "阅");
                                scan.setVisibility(View.VISIBLE);
                            } else {
                                scan.setVisibility(View.GONE);
                            }
                        }

                    }
                } catch (Exception e) {
                    scan.setVisibility(View.GONE);
                }
            }
        };

        recommendRecycler.setAdapter(recommendAdapter);

        // For each GlobalNewsBean the feed adapter asks the registered delegates which one handles
        // it. Any articleType that buildGlobalNews produces needs a delegate here that accepts it.
        mainAdapter = new MultiItemTypeAdapter<>(getContext(), mainItems);
        mainAdapter.addItemViewDelegate(new ItemFuQuanCircleTopic(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanNews(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanNewsLarge(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanPic(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanAct(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanLive(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanCircleTopic(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanNoPic());
        mainAdapter.addItemViewDelegate(new ItemFuQuanScoop());
        mainAdapter.addItemViewDelegate(new ItemFuQuanUnion(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanTop(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanUnionLarge(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanAdvCommon(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanAdvGroup(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanAdvLarge(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanCircleText());
        mainAdapter.addItemViewDelegate(new ItemFuQuanCirclePic(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanCircleVideo(getContext()));
        mainAdapter.addItemViewDelegate(new ItemGoodLife(getContext()));
        mainAdapter.addItemViewDelegate(new ItemSmallVideo(getContext()));
        mainAdapter.addItemViewDelegate(new ItemFuQuanShop(getContext()));
        mainAdapter.addItemViewDelegate(new ItemScoopTopic());


        // The header is added once. From then on the wrapper reports one more item than mainItems,
        // which the feed click handler in initData relies on.
        headerWrapper = new HeaderAndFooterWrapper<>(mainAdapter);
        headerWrapper.addHeaderView(view);
        recycleView.setAdapter(headerWrapper);


        // Starts the home menus and banners, the ads and the first feed page with the starting
        // cursor. Each answer arrives separately through its own show method.
        presenter.loadHome();
        presenter.loadAdvs();
        presenter.loadGather(pageNum, lastId, lastType);

        // The recommended block and its load exist only for a nonzero section. Otherwise the block
        // stays hidden and showNews is never asked for.
        if (sectionId != 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            presenter.loadNews(sectionId);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Attaches the listeners. It reads topMenuAdapter, pageGrid, loadMask, refresh, mainAdapter
     * and recommendAdapter, so initView must already have created them.
     */
    @Override
    protected void initData() {

        topMenuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // topMenus was built from threeMenus in the same order, so the adapter position
                // picks the matching menu.
                handleMenuClick(topMenus.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The grid has items only after showSecMenus has set its data, and that same call stores
        // gridMenus, so a tap position always has a list to index.
        pageGrid.setOnItemClickListener(new PageGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                handleMenuClick(gridMenus.get(position));
            }
        });

        // Reload from the error overlay starts again from page 1 with the starting cursor and
        // repeats every initial load. The button shows a loading label until a show callback puts
        // the retry text back.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                pageNum = 1;
                lastId = 0;
                lastType = "0";
                presenter.loadHome();
                presenter.loadAdvs();
                presenter.loadGather(pageNum, lastId, lastType);
                if (sectionId != 0) {
                    presenter.loadNews(sectionId);
                }
            }
        });

        // Pull-to-refresh does the same reset and loads as reload but leaves the overlay alone.
        // The feed is replaced when showGather then receives noMore false.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                lastId = 0;
                lastType = "0";
                presenter.loadHome();
                presenter.loadAdvs();
                presenter.loadGather(pageNum, lastId, lastType);
                if (sectionId != 0) {
                    presenter.loadNews(sectionId);
                }

            }
        });

        // Load-more moves to the next page and sends the cursor saved by the last showGather. If
        // the request fails, showError steps pageNum back so the same page is asked for again.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                presenter.loadGather(pageNum, lastId, lastType);
            }
        });

        mainAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Maps the adapter position to mainItems. With the one header, the wrapper count
                // is mainItems.size() + 1, so position 3 means index 2, and position 0, the
                // header, leaves bean null. The equal-count branch covers an adapter that shows no
                // header.
                GlobalNewsBean bean = null;
                if (position >= 0) {
                    if (recycleView.getAdapter().getItemCount() == mainItems.size()) {
                        bean = mainItems.get(position);
                    } else {
                        if (position != 0) {
                            bean = mainItems.get(position - 1);
                        }
                    }
                }

                ItemSkipUtils.getInstance().skipByTypeWithView(bean, getContext(), view);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Recommended rows are routed by news type: 1 to /news/normal, 2 to /news/picture with its
        // catalog id, 3 to /news/live with its live type, 4 to the web detail page, 5 to
        // /news/video and 101 to /news/catch. Any other type opens nothing.
        recommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle;
                NewsBean bean = recommendNews.get(position);
                switch (recommendNews.get(position).getType()) {
                    case "1":
                        bundle = new Bundle();
                        bundle.putString("id", bean.getID());
                        RouterManager.navigateToPathWithBundle("/news/normal", bundle);
                        break;
                    case "2":
                        bundle = new Bundle();
                        bundle.putString("id", bean.getID());
                        bundle.putString("section", bean.getCatalogID());
                        RouterManager.navigateToPathWithBundle("/news/picture", bundle);
                        break;
                    case "3":
                        bundle = new Bundle();
                        bundle.putString("newsId", bean.getID());
                        bundle.putString("liveType", bean.getLivetype());
                        RouterManager.navigateToPathWithBundle("/news/live", bundle);
                        break;
                    case "4":
                        bundle = new Bundle();
                        bundle.putString("id", bean.getID());
                        bundle.putString("title", bean.getTitle());
                        bundle.putString("url", bean.getRedirectURL());
                        RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
                        break;
                    case "5":
                        bundle = new Bundle();
                        bundle.putString("id", bean.getID());
                        RouterManager.navigateToPathWithBundle("/news/video", bundle);
                        break;
                    case "101":
                        bundle = new Bundle();
                        bundle.putString("id", bean.getID());
                        RouterManager.navigateToPathWithBundle("/news/catch", bundle);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Converts raw feed entries of types "1" to "14" into GlobalNewsBean. Each branch reads the
     * nested object for its type and fixes an articleType code for the delegates and the click
     * routing. An entry of another type, an entry of types 3 to 14 whose nested object is null,
     * and picture news with no images are left out, so the result can be shorter than the input.
     */
    private List<GlobalNewsBean> buildGlobalNews(List<GatherBean> globalNews) {
        List<GlobalNewsBean> temp = new ArrayList<>();
        for (int i = 0; i < globalNews.size(); i++) {
            GlobalNewsBean bean;
            switch (globalNews.get(i).getType()) {
                case "1": {
                    // prejectStyle starts at 1. Only the JLVideoNews and JLOutNews types set a
                    // different value, 2 and 3.
                    int prejectStyle = 1;
                    HomeBean.TopNews topNews = globalNews.get(i).getTop();
                    String articleType;
                    // Maps the top item's type to the articleType code. For example type 5 becomes
                    // 3 and 101 becomes 10, and any unlisted type becomes the empty string.
                    switch (topNews.getType()) {
                        // Type 0 depends on the activity payload: a payload type of "1" gives 11,
                        // and anything else gives 12.
                        case "0":
                            articleType = "12";
                            if ("1".equals(topNews.getActivityJson().getType())) {
                                articleType = "11";
                            }
                            break;
                        case "1":
                            articleType = "1";
                            break;
                        case "2":
                            articleType = "2";
                            break;
                        case "3":
                            articleType = "9";
                            break;
                        case "4":
                            articleType = "8";
                            break;
                        case "5":
                            articleType = "3";
                            break;
                        case "102":
                            articleType = "7";
                            break;
                        case "101":
                            articleType = "10";
                            break;
                        case "JLVideoNews":
                            articleType = "13";
                            prejectStyle = 2;
                            break;
                        case "JLCommonNews":
                            articleType = "13";
                            prejectStyle = 1;
                            break;
                        case "JLOutNews":
                            articleType = "13";
                            prejectStyle = 3;
                            break;
                        // Type 8 items are addressed by room id, so the article id is overwritten
                        // on the TopNews object itself before the bean copies it.
                        case "8":
                            articleType = "5";
                            topNews.setArticleID(topNews.getRoomId());
                            break;
                        default:
                            articleType = "";
                            break;
                    }
                    // The image flag is true only when the article image URL is non-empty.
                    boolean hasImage = StringUtils.isNotEmpty(topNews.getArticleImg());
                    bean = new GlobalNewsBean(
                            topNews.getArticleTitle(),
                            topNews.getArticleID(),
                            topNews.getArticleURL(),
                            topNews.getArticleImg(),
                            prejectStyle,
                            null,
                            "0",
                            0,
                            null,
                            topNews.getCatalogID(),
                            hasImage,
                            articleType,
                            topNews.getLivetype()
                    );
                    temp.add(bean);
                    break;
                }
                // For news entries, type selects a layout style and newsType the articleType code.
                // An empty news type becomes 10000, which no case lists, so it falls to default
                // and ends up as the empty string.
                case "2": {
                    int type = 0;
                    String imgUrl1 = "";
                    String imgUrl2 = "";
                    String imgUrl3 = "";
                    int commentCount = 0;
                    boolean isPrejectImg = false;
                    NewsBean bean2 = globalNews.get(i).getNews();
                    // The flag starts from whether a logo exists, and the image branches below may
                    // override it.
                    isPrejectImg = StringUtils.isNotEmpty(bean2.getLogo());
                    String newsType;
                    if (StringUtils.isEmpty(bean2.getType())) {
                        newsType = "10000";
                    } else {
                        newsType = bean2.getType();
                    }
                    switch (newsType) {
                        case "1":
                            newsType = "1";
                            // For plain articles the plural-pics flag picks the style: 0 or an
                            // unlisted flag takes the item's commonStyle, 1 takes the multi-image
                            // style 4, and 2 takes style 3.
                            switch (bean2.getPluralPicsFlag()) {
                                default:
                                case 0:
                                    type = bean2.getCommonStyle();
                                    break;
                                case 1:
                                    //多图
                                    if (bean2.getImagess().size() == 1) {
                                        imgUrl1 = bean2.getImagess().get(0).getImageUrlString();
                                        isPrejectImg = true;

                                    } else if (bean2.getImagess().size() == 2) {
                                        imgUrl1 = bean2.getImagess().get(0).getImageUrlString();
                                        imgUrl2 = bean2.getImagess().get(1).getImageUrlString();
                                        isPrejectImg = true;

                                    } else if (bean2.getImagess().size() < 3) {
                                        isPrejectImg = false;
                                    } else {
                                        imgUrl1 = bean2.getImagess().get(0).getImageUrlString();
                                        imgUrl2 = bean2.getImagess().get(1).getImageUrlString();
                                        imgUrl3 = bean2.getImagess().get(2).getImageUrlString();
                                        isPrejectImg = true;
                                    }
                                    type = 4;
                                    break;
                                case 2:
                                    type = 3;
                                    break;
                            }
                            break;
                        case "2":
                            newsType = "2";
                            // Picture news needs at least one image. An entry with a null or empty
                            // list is skipped by continue, so no bean is added for it.
                            if (bean2.getImagess() != null && bean2.getImagess().size() >= 1) {
                                if (bean2.getImagess().size() == 1) {
                                    imgUrl1 = bean2.getImagess().get(0).getImageUrlString();
                                    isPrejectImg = true;

                                } else if (bean2.getImagess().size() == 2) {
                                    imgUrl1 = bean2.getImagess().get(0).getImageUrlString();
                                    imgUrl2 = bean2.getImagess().get(1).getImageUrlString();
                                    isPrejectImg = true;

                                } else if (bean2.getImagess().size() < 3) {
                                    isPrejectImg = false;
                                } else {
                                    imgUrl1 = bean2.getImagess().get(0).getImageUrlString();
                                    imgUrl2 = bean2.getImagess().get(1).getImageUrlString();
                                    imgUrl3 = bean2.getImagess().get(2).getImageUrlString();
                                    isPrejectImg = true;
                                }
                            } else {
                                continue;
                            }
                            break;
                        case "3":
                            newsType = "9";
                            break;
                        case "4":
                            newsType = "8";
                            break;
                        // Video news takes its layout style from videoStyle instead of
                        // commonStyle.
                        case "5":
                            newsType = "3";
                            type = bean2.getVideoStyle();
                            break;
                        case "101":
                            newsType = "10";
                            break;
                        // As with top entry type 8, the ID is replaced by the room id on the
                        // source bean itself.
                        case "8":
                            bean2.setID(bean2.getRoomId());
                            newsType = "5";
                            break;
                        default:
                            newsType = "";
                            break;
                    }
                    commentCount = bean2.getCommentCount();
                    // An empty hit count is treated as "0". A non-numeric count makes
                    // Integer.parseInt throw, which ends the whole conversion.
                    bean = new GlobalNewsBean(
                            bean2.getTitle(),
                            bean2.getID(),
                            bean2.getRedirectURL(),
                            bean2.getLogo(),
                            type,
                            bean2.getPublishDate(),
                            newsType,
                            Integer.parseInt(StringUtils.isNotEmpty(bean2.getHitCount()) ? bean2.getHitCount() : "0"),
                            bean2.getSource(),
                            bean2.getCatalogID(),
                            isPrejectImg,
                            imgUrl1,
                            imgUrl2,
                            imgUrl3,
                            bean2.getLivetype(),
                            commentCount
                    );
                    temp.add(bean);
                    break;
                }
                // Link entries become articleType 7 and use the link field as their URL. A null
                // news object adds nothing.
                case "3": {
                    NewsBean linkBean = globalNews.get(i).getNews();
                    if (linkBean != null) {
                        bean = new GlobalNewsBean(
                                linkBean.getTitle(),
                                linkBean.getID(),
                                linkBean.getLink(),
                                linkBean.getLogo(),
                                0,
                                linkBean.getPublishDate(),
                                "7",
                                linkBean.getCommentCount(),
                                linkBean.getSource(),
                                linkBean.getCatalogID(),
                                true,
                                linkBean.getLivetype()
                        );
                        temp.add(bean);
                    }
                    break;
                }
                // Entries of type 4 become articleType 6, with an empty hit count treated as 0.
                case "4": {
                    NewsBean bean4 = globalNews.get(i).getNews();
                    if (bean4 != null) {
                        bean = new GlobalNewsBean(
                                bean4.getTitle(),
                                bean4.getID(),
                                bean4.getRedirectURL(),
                                bean4.getLogo(),
                                0,
                                bean4.getPublishDate(),
                                "6",
                                Integer.parseInt(StringUtils.isNotEmpty(bean4.getHitCount()) ? bean4.getHitCount() : "0"),
                                bean4.getSource(),
                                bean4.getCatalogID(),
                                true,
                                bean4.getLivetype()
                        );
                        temp.add(bean);
                    }
                    break;
                }
                // Ad entries become articleType 4. The style must be a numeric string because it
                // is parsed as the layout style, and the share flag is set on the bean after it is
                // built.
                case "5": {
                    AdvertiseBean bean3 = globalNews.get(i).getAdv();
                    if (bean3 != null) {
                        GlobalNewsBean bean1 = new GlobalNewsBean(
                                bean3.getTitle(),
                                bean3.getId() + "",
                                bean3.getLink(),
                                bean3.getImageUrl(),
                                Integer.parseInt(bean3.getStyle()),
                                bean3.getCatalogID(),
                                "4",
                                0,
                                bean3.getContentType(),
                                bean3.getLinkId(),
                                true,
                                bean3.getLinkType()
                        );
                        bean1.setIsShare(bean3.getIsShare());
                        temp.add(bean1);
                    }
                    break;
                }
                // Catalog entries of types 6, 7 and 8 have the same shape and differ only in
                // articleType 11, 12 and 13. The innercode goes where other types put the id, and
                // the display style comes from the gather entry.
                case "6": {
                    UnionBean topicBean = globalNews.get(i).getCatalog();
                    if (topicBean != null) {
                        bean = new GlobalNewsBean(
                                topicBean.getName(),
                                topicBean.getInnercode() + "",
                                "",
                                topicBean.getLogo(),
                                globalNews.get(i).getPrejectStyle(),
                                null,
                                "11",
                                0,
                                null,
                                topicBean.getId(),
                                true,
                                null
                        );
                        temp.add(bean);
                    }
                    break;
                }
                case "7": {
                    UnionBean tagBean = globalNews.get(i).getCatalog();
                    if (tagBean != null) {
                        bean = new GlobalNewsBean(
                                tagBean.getName(),
                                tagBean.getInnercode() + "",
                                "",
                                tagBean.getLogo(),
                                globalNews.get(i).getPrejectStyle(),
                                null,
                                "12",
                                0,
                                null,
                                tagBean.getId(),
                                true,
                                null
                        );
                        temp.add(bean);
                    }

                    break;
                }
                case "8": {
                    UnionBean districtBean = globalNews.get(i).getCatalog();
                    if (districtBean != null) {
                        bean = new GlobalNewsBean(
                                districtBean.getName(),
                                districtBean.getInnercode() + "",
                                "",
                                districtBean.getLogo(),
                                globalNews.get(i).getPrejectStyle(),
                                null,
                                "13",
                                0,
                                null,
                                districtBean.getId(),
                                true,
                                null
                        );
                        temp.add(bean);
                    }
                    break;
                }
                // Live text entries become articleType 14. Their hits must parse as an integer.
                case "9": {
                    TeleTextBean teleTextBean = globalNews.get(i).getLiveNews();
                    if (teleTextBean != null) {
                        bean = new GlobalNewsBean(
                                teleTextBean.getTitle(),
                                teleTextBean.getId() + "",
                                teleTextBean.getType(),
                                teleTextBean.getCoverPic(),
                                0,
                                teleTextBean.getCreatetime(),
                                "14",
                                Integer.parseInt(teleTextBean.getHits()),
                                teleTextBean.getStatus(),
                                teleTextBean.getChatroomId(),
                                true,
                                null
                        );
                        temp.add(bean);
                    }
                    break;
                }
                // Circle posts become articleType 15, labelled with the first tag's name when
                // there are tags. Up to three thumbnails are kept while tagSize records the full
                // picture count, so 5 pictures give three thumbnails and tagSize 5.
                case "10": {
                    CircleHomeBean circleHomeBean = globalNews.get(i).getTopicInfo();
                    if (circleHomeBean != null) {
                        int tagSize = 0;
                        String hasImg1 = "";
                        String hasImg2 = "";
                        String hasImg3 = "";
                        boolean hasImg = false;


                        String tag = "";
                        if (circleHomeBean.getTagList() != null && circleHomeBean.getTagList().size() > 0) {
                            tag = circleHomeBean.getTagList().get(0).getName();
                        }

                        if (circleHomeBean.getPicList() != null && circleHomeBean.getPicList().size() > 0) {
                            hasImg = true;
                            if (circleHomeBean.getPicList().size() == 1) {
                                tagSize = 1;
                                hasImg1 = circleHomeBean.getPicList().get(0).getThumb();
                            } else if (circleHomeBean.getPicList().size() == 2) {
                                tagSize = 2;
                                hasImg1 = circleHomeBean.getPicList().get(0).getThumb();
                                hasImg2 = circleHomeBean.getPicList().get(1).getThumb();
                            } else if (circleHomeBean.getPicList().size() == 3) {
                                tagSize = 3;
                                hasImg1 = circleHomeBean.getPicList().get(0).getThumb();
                                hasImg2 = circleHomeBean.getPicList().get(1).getThumb();
                                hasImg3 = circleHomeBean.getPicList().get(2).getThumb();
                            } else {
                                tagSize = circleHomeBean.getPicList().size();
                                hasImg1 = circleHomeBean.getPicList().get(0).getThumb();
                                hasImg2 = circleHomeBean.getPicList().get(1).getThumb();
                                hasImg3 = circleHomeBean.getPicList().get(2).getThumb();
                            }
                        }
                        bean = new GlobalNewsBean(
                                circleHomeBean.getContent(),
                                circleHomeBean.getId() + "",
                                circleHomeBean.getVideo(),
                                circleHomeBean.getVideoThumb(),
                                "",
                                circleHomeBean.getType(),
                                circleHomeBean.getGmtCreate(),
                                "15",
                                circleHomeBean.getPageview(),
                                tag,
                                circleHomeBean.getUser().getNickName(),
                                hasImg,
                                "",
                                hasImg1,
                                hasImg2,
                                hasImg3,
                                tagSize
                        );
                        temp.add(bean);
                    }
                    break;
                }
                // Circle tags become articleType 16 and use the tag picture as their image.
                case "11": {
                    CircleHomeBean.TagList tagList = globalNews.get(i).getCircleTag();
                    if (tagList != null) {
                        bean = new GlobalNewsBean(
                                tagList.getName(),
                                tagList.getId() + "",
                                "",
                                tagList.getPic(),
                                0,
                                "",
                                "16",
                                0,
                                tagList.getDesc(),
                                "",
                                true,
                                ""
                        );
                        temp.add(bean);
                    }
                    break;
                }
                // Scoop plates become articleType 17. They carry only a name and an id, and their
                // image flag is false.
                case "12": {
                    ScoopTopicBean topicBean2 = globalNews.get(i).getBrokeNewsPlate();
                    if (topicBean2 != null) {
                        bean = new GlobalNewsBean(
                                topicBean2.getName(),
                                topicBean2.getId() + "",
                                "",
                                "",
                                0,
                                "",
                                "17",
                                0,
                                "",
                                "",
                                false,
                                ""
                        );
                        temp.add(bean);
                    }
                    break;
                }
                // Scoop items become articleType 18, labelled with their plate name when a plate
                // is present.
                case "13": {
                    ScoopListBean scoopListBean = globalNews.get(i).getBrokeNews();
                    if (scoopListBean != null) {
                        int tagSize = 0;
                        String hasImg1 = "";
                        String hasImg2 = "";
                        String hasImg3 = "";
                        boolean hasImg = false;

                        String tag = "";
                        if (scoopListBean.getBrokePlate() != null) {
                            tag = scoopListBean.getBrokePlate().getName();
                        }
                        // Keeps up to three thumbnails. tagSize is set only in the four-or-more
                        // branch, so 2 images leave it at 0 while 4 images give 4.
                        if (scoopListBean.getImages() != null && scoopListBean.getImages().size() > 0) {
                            hasImg = true;
                            if (scoopListBean.getImages().size() == 1) {

                                hasImg1 = scoopListBean.getImages().get(0).getThumbnailUrl();
                            } else if (scoopListBean.getImages().size() == 2) {

                                hasImg1 = scoopListBean.getImages().get(0).getThumbnailUrl();
                                hasImg2 = scoopListBean.getImages().get(1).getThumbnailUrl();
                            } else if (scoopListBean.getImages().size() == 3) {
                                hasImg1 = scoopListBean.getImages().get(0).getThumbnailUrl();
                                hasImg2 = scoopListBean.getImages().get(1).getThumbnailUrl();
                                hasImg3 = scoopListBean.getImages().get(2).getThumbnailUrl();
                            } else {
                                hasImg1 = scoopListBean.getImages().get(0).getThumbnailUrl();
                                hasImg2 = scoopListBean.getImages().get(1).getThumbnailUrl();
                                hasImg3 = scoopListBean.getImages().get(2).getThumbnailUrl();
                                tagSize = scoopListBean.getImages().size();
                            }
                        }

                        bean = new GlobalNewsBean(
                                scoopListBean.getBrokeNews().getTitle(),
                                scoopListBean.getBrokeNews().getId() + "",
                                scoopListBean.getBrokeNews().getUrl(),
                                scoopListBean.getBrokeNews().getCoverImgUrl(),
                                scoopListBean.getBrokeNews().getStatus() + "",
                                scoopListBean.getBrokeNews().getType(),
                                scoopListBean.getBrokeNews().getCreatetime(),
                                "18",
                                scoopListBean.getBrokeNews().getClickAmount(),
                                tag,
                                scoopListBean.getBrokeNews().getContent(),
                                hasImg,
                                "",
                                hasImg1,
                                hasImg2,
                                hasImg3,
                                tagSize
                        );
                        temp.add(bean);
                    }
                    break;
                }
                // Activity entries become articleType 19. The view count is read in its own try,
                // so a missing level or null page views leave it at 0. The bean is built only when
                // all three nested levels exist.
                case "14": {
                    ActDetailsBean activity = globalNews.get(i).getActivity();
                    int viewCount = 0;
                    try {
                        viewCount = activity.getActivity().getActivity().getPageViews().intValue();
                    } catch (Exception e) {

                    }
                    if (activity != null && activity.getActivity() != null && activity.getActivity().getActivity() != null) {
                        bean = new GlobalNewsBean(
                                activity.getActivity().getActivity().getActName(),
                                activity.getActivity().getActivity().getId() + "",
                                "",
                                activity.getActivity().getActivity().getPosterUrl(),
                                0,
                                activity.getActivity().getActivity().getCreateTime(),
                                "19",
                                viewCount,
                                "",
                                activity.getActivity().getActivity().getDigest(),
                                true,
                                "19"
                        );
                        temp.add(bean);
                    }

                    break;
                }
            }
        }
        return temp;
    }

    /**
     * An empty result still counts as loaded: the spinners stop and the overlay goes to Success,
     * leaving the current list as it is. The message text is not shown.
     */
    @Override
    public void showEmptyState(String empty) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Stops the spinners and shows the message as a toast while the page stays usable. Stepping
     * pageNum back when it is above 1 undoes a load-more increment: a failed request for page 3
     * returns it to 2, so the next load-more asks for 3 again.
     */
    @Override
    public void showError(String error) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (pageNum > 1) {
            pageNum--;
        }
        Toasty.normal(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike showError, this switches the overlay to Error, which covers the page with the retry
     * button handled in initData. pageNum is not stepped back here.
     */
    @Override
    public void showHomeFailure(String error) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        showToast(error);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_home_fuquan, null);
    }

    /**
     * Asks for dark status bar icons after the base immersion setup has run.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * A false flag or a configured banner count of 0 hides the banner. Otherwise at most that many
     * items are shown: with a count of 5, eight items are cut to the first five, while three items
     * are used as the given list.
     */
    @Override
    public void showTopNews(boolean showTopNews, List<HomeBean.TopNews> topNews) {
        int num = CommonUtils.getInstance().getBannerNum();
        if (!showTopNews || num == 0) {
            topBanner.setVisibility(View.GONE);
        } else {
            topNewsList = new ArrayList<>();
            if (topNews.size() <= num) {
                topNewsList = topNews;
            } else {
                for (int i = 0; i < num; i++) {
                    topNewsList.add(topNews.get(i));
                }
            }

            topBanner.setVisibility(View.VISIBLE);
            topBanner.setPageTransformer(Transformer.Default);
            topBanner.setBannerData(R.layout.home_item_top_banner_fuquan, topNewsList);

            // Binds each banner page from its TopNews model: the title text and the cover image
            // with a default drawable.
            topBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    TextView title = view.findViewById(R.id.title);
                    HomeBean.TopNews bean = (HomeBean.TopNews) model;
                    title.setText(bean.getArticleTitle());
                    RoundedImageView cover = view.findViewById(R.id.cover);
                    Glide.with(FuQuanHomeFragment.this).load(bean.getArticleImg())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.cover_normal_default)
                                    .error(R.drawable.cover_normal_default))
                            .into(cover);

                }
            });

            // Banner clicks map the item type to an articleType as buildGlobalNews does for top
            // entries, and log a scene change for types 1, 2, 4, 5 and 101. An unlisted type
            // leaves articleType null.
            topBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    HomeBean.TopNews news = topNewsList.get(position);
                    String articleType = null;
                    switch (news.getType()) {
                        case "0":
                            articleType = "12";
                            if ("1".equals(news.getActivityJson().getType())) {
                                articleType = "11";
                            }
                            break;
                        case "1":
                            articleType = "1";
                            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topNews");
                            break;
                        case "2":
                            articleType = "2";
                            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topNews");
                            break;
                        case "3":
                            articleType = "9";
                            break;
                        case "4":
                            articleType = "8";
                            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topNews");
                            break;
                        case "5":
                            articleType = "3";
                            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topNews");
                            break;
                        case "101":
                            articleType = "10";
                            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topRecommendNews");
                            break;
                        case "102":
                            articleType = "7";
                            break;
                    }

                    GlobalNewsBean bean = new GlobalNewsBean(news.getArticleTitle(),
                            news.getArticleID(),
                            news.getArticleURL(),
                            news.getArticleImg(),
                            0,
                            null,
                            news.getType(),
                            0,
                            null,
                            news.getCatalogID(),
                            false,
                            articleType,
                            news.getLivetype());
                    // Unlike the feed, banner items pass the raw type in the bean and open through
                    // skipByTopStyle.
                    ItemSkipUtils.getInstance().skipByTopStyle(bean, getContext());
                }
            });
        }
    }

    /**
     * gridMenus is stored even when the grid is hidden. The page size is 5 for up to five menus
     * and 10 otherwise, so seven menus use pages of 10.
     */
    @Override
    public void showSecMenus(boolean showSecondMenus, List<HomeBean.SecMenus> secMenus) {
        this.gridMenus = secMenus;
        if (!showSecondMenus) {
            pageGrid.setVisibility(View.GONE);
        } else {
            pageGrid.setVisibility(View.VISIBLE);
            List<MyIconModel> models = new ArrayList<>();
            for (int i = 0; i < secMenus.size(); i++) {
                models.add(new MyIconModel(secMenus.get(i).getMenuName(), getContext(), secMenus.get(i).getMenuImg()));
            }
            if (models.size() <= 5) {
                pageGrid.setPageSize(5);
            } else {
                pageGrid.setPageSize(10);
            }
            pageGrid.setData(models);
        }
    }

    /**
     * An ad with no link opens an in-app page chosen by linkType, and also by contentType when
     * linkType is 3. An ad with a link opens the web detail page with script enabled, hiding share
     * only when isShare is "0". Unlisted types open nothing, but the ad scene is still logged at
     * the end.
     */
    private void openAdvertise(AdvertiseBean bean) {
        Bundle commentBundle;
        if (StringUtils.isEmpty(bean.getLink())) {//内部链接
            switch (bean.getLinkType()) {
                case "1":
                    commentBundle = new Bundle();
                    commentBundle.putString("id", bean.getLinkId());
                    RouterManager.navigateToPathWithBundle("/live/teletextVideo", commentBundle);
                    break;
                case "2":
                    commentBundle = new Bundle();
                    commentBundle.putString("id", bean.getLinkId());
                    RouterManager.navigateToPathWithBundle("/broke/detail", commentBundle);
                    break;
                case "3":
                    switch (bean.getContentType()) {
                        case "1":
                            commentBundle = new Bundle();
                            commentBundle.putString("id", bean.getLinkId());
                            RouterManager.navigateToPathWithBundle("/news/normal", commentBundle);
                            break;
                        case "2":
                            commentBundle = new Bundle();
                            commentBundle.putString("id", bean.getLinkId());
                            commentBundle.putString("section", bean.getCatalogID());
                            RouterManager.navigateToPathWithBundle("/news/picture", commentBundle);
                            break;
                        case "5":
                            commentBundle = new Bundle();
                            commentBundle.putString("id", bean.getLinkId());
                            RouterManager.navigateToPathWithBundle("/news/video", commentBundle);
                            break;
                        case "101":
                            commentBundle = new Bundle();
                            commentBundle.putString("id", bean.getLinkId());
                            RouterManager.navigateToPathWithBundle("/news/catch", commentBundle);
                            break;
                    }
                    break;
                case "4":
                    commentBundle = new Bundle();
                    commentBundle.putString("actId", bean.getLinkId());
                    RouterManager.navigateToPathWithBundle("/act/newdetail", commentBundle);
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "activityDetail");
                    break;
                // The lottery page needs a numeric linkId, opens only after login and carries the
                // current user name.
                case "5":
                    commentBundle = new Bundle();
                    commentBundle.putString("userName", CommonUtils.getInstance().getUserName());
                    commentBundle.putInt("id", Integer.parseInt(bean.getLinkId()));
                    RouterManager.navigateToPathWithBundleAfterLogin(getContext(), commentBundle, "/news/nineLuckDraw");
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "lottery");
                    break;
            }
        } else {//外部链接
            commentBundle = new Bundle();
            commentBundle.putString("title", bean.getTitle());
            commentBundle.putString("id", bean.getId() + "");
            commentBundle.putString("url", bean.getLink());
            commentBundle.putBoolean("hasJS", true);
            if (bean.getIsShare() != null && "0".equals(bean.getIsShare())) {
                commentBundle.putBoolean("hasShare", false);
            }
            RouterManager.navigateToPathWithBundle("/adv/advDetail", commentBundle);
        }
        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "adv");
    }

    /**
     * Only ad groups at position "2" with at least one ad fill the banner. When several groups
     * match, the last one's data and click handler remain. Visibility is decided by isAdvShow at
     * the end, so showAds true with no matching group still hides the banner.
     */
    @Override
    public void showAdvs(boolean showAds, List<AdvHomeBean> homeAdvs) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        boolean isAdvShow = false;
        if (!showAds) {
            advBanner.setVisibility(View.GONE);
        } else {
            advBanner.setVisibility(View.VISIBLE);
            for (int i = 0; i < homeAdvs.size(); i++) {
                if (homeAdvs.get(i).getPosition().equals("2")) {
                    if (homeAdvs.get(i).getAdvertise() != null && homeAdvs.get(i).getAdvertise().size() > 0) {
                        isAdvShow = true;
                        advBanner.setBannerData(homeAdvs.get(i).getAdvertise());
                        advBanner.loadImage(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, Object model, View view, int position) {
                                AdvertiseBean bean = (AdvertiseBean) model;
                                Glide.with(FuQuanHomeFragment.this).load(bean.getImageUrl())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.cover_normal_default)
                                                .error(R.drawable.cover_normal_default))
                                        .into((ImageView) view);
                            }
                        });
                        // finalI captures the matching group's index for the click handler, which
                        // looks the ad up again in homeAdvs by banner position.
                        int finalI = i;
                        advBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                            @Override
                            public void onItemClick(XBanner banner, Object model, View view, int position) {
                                AdvertiseBean bean = homeAdvs.get(finalI).getAdvertise().get(position);
                                openAdvertise(bean);
                            }
                        });
                    }
                }
            }
        }

        if (isAdvShow) {
            advBanner.setVisibility(View.VISIBLE);
        } else {
            advBanner.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps at most the first three items. null hides the block, while an empty list leaves it
     * visible with no rows.
     */
    @Override
    public void showNews(List<NewsBean> news) {
        recommendNews.clear();
        if (news != null) {
            recommendLayout.setVisibility(View.VISIBLE);
            if (news.size() > 3) {
                List<NewsBean> temp = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    temp.add(news.get(i));
                }
                recommendNews.addAll(temp);
            } else {
                recommendNews.addAll(news);
            }

            recommendAdapter.notifyDataSetChanged();
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * noMore true appends the new page and ends load-more, and false replaces the list and ends
     * refresh. Entries may be dropped during conversion, so mainItems can grow by fewer items than
     * the response holds. The header wrapper is the one notified, so positions keep counting the
     * header.
     */
    @Override
    public void showGather(List<GatherBean> newsList, boolean noMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (noMore) {
            refresh.finishLoadMore();
        } else {
            mainItems.clear();
            refresh.finishRefresh();
        }

        mainItems.addAll(buildGlobalNews(newsList));
        headerWrapper.notifyDataSetChanged();

        try {
            // On an empty response, get(-1) throws here. The catch then leaves lastType and lastId
            // at their previous values.
            // Each gather type keeps its numeric id in a different nested object, so the cursor id
            // is read per type. Types that carry a plain news item (1 to 4, 14 and unknown types)
            // fall to default and parse the news ID.
            switch (newsList.get(newsList.size() - 1).getType()) {
                case "5":
                    lastId = newsList.get(newsList.size() - 1).getAdv().getId();
                    break;
                case "6":
                case "7":
                case "8":
                    lastId = Integer.parseInt(newsList.get(newsList.size() - 1).getCatalog().getInnercode());
                    break;
                case "9":
                    lastId = newsList.get(newsList.size() - 1).getLiveNews().getId();
                    break;
                case "10":
                    lastId = newsList.get(newsList.size() - 1).getTopicInfo().getId();
                    break;
                case "11":
                    lastId = newsList.get(newsList.size() - 1).getCircleTag().getId();
                    break;
                case "12":
                    lastId = newsList.get(newsList.size() - 1).getBrokeNewsPlate().getId();
                    break;
                case "13":
                    lastId = newsList.get(newsList.size() - 1).getBrokeNews().getBrokeNews().getId();
                    break;
                default:
                    lastId = Integer.parseInt(newsList.get(newsList.size() - 1).getNews().getID());
                    break;
            }
            // The cursor type comes from the same last raw entry, even if buildGlobalNews dropped
            // it. It is written only after lastId, so the two change together.
            lastType = newsList.get(newsList.size() - 1).getType();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    protected void onFirstVisible() {

    }

    @Override
    public void showShopping(List<ShoppingListBean> shoppingListBeans) {

    }

    /**
     * The message button checks login first and sends users who are not logged in to the login
     * page. Search opens directly and logs a scene change. The tracker records every click before
     * the branch.
     */
    @OnClick({R2.id.message_btn, R2.id.search_btn})
    public void onClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        int i = v.getId();
        if (i == R.id.message_btn) {
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String error) {

                }

                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        RouterManager.navigateToPath("/home/newMessage");
                    } else {
                        RouterManager.navigateToLoginDelayed(getActivity(), 0);
                    }
                }
            });
        } else if (i == R.id.search_btn) {
            RouterManager.navigateToPath("/home/search");
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "search");
        }
    }

    /**
     * On each resume, asks for unread counts since the saved last system and tip times, which
     * default to "0", and then resumes the shared video player.
     */
    @Override
    public void onResume() {
        super.onResume();
        EasyHttp.get(HomeUrl.unreadMessageUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("devType", "Android")
                .params("sTime", SpfManager.getInstance(getContext()).getString("last_system_time", "0"))
                .params("tTime", SpfManager.getInstance(getContext()).getString("last_tip_time", "0"))
                .params("userName", CommonUtils.getInstance().getUserName())
                .execute(new SimpleCallBack<MessageUnreadBean>() {
                    @Override
                    public void onSuccess(MessageUnreadBean unread) {
                        // For a logged-in user the badge shows the sum of the interactive, tip and
                        // system counts, so 2 + 1 + 3 shows 6. All counts at or below 0, or no
                        // login, hide an existing badge, and a failed request leaves the badge as
                        // it was.
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onError(String error) {

                            }

                            @Override
                            public void onLoginResult(boolean isLogin) {
                                if (isLogin) {
                                    if (unread.getuInteractive() <= 0 && unread.getuTips() <= 0 && unread.getuSystem() <= 0) {
                                        if (messageBadge != null) {
                                            messageBadge.hide(false);
                                        }
                                    } else {
                                        if (messageBadge == null) {
                                            messageBadge = new QBadgeView(getContext());
                                        }
                                        messageBadge.bindTarget(messageBtn).setBadgeNumber(unread.getuSystem() + unread.getuTips() + unread.getuInteractive());
                                    }
                                } else {
                                    if (messageBadge != null) {
                                        messageBadge.hide(false);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
        GSYVideoManager.onResume();
    }

    /**
     * Routes a menu by typeId, sometimes refined by styleId. Most branches open a route titled
     * with the menu name and some also log a scene change. Type 5 does nothing, and unlisted types
     * open the default page.
     */
    private void handleMenuClick(HomeBean.SecMenus secMenu) {
        Bundle bundle;
        switch (secMenu.getTypeId()) {
            case 1:
                // Type 1 with style 1 opens the info page by second id, and any other style opens
                // the program page with the same id under menuId.
                if (secMenu.getStyleId() == 1) {
                    bundle = new Bundle();
                    bundle.putString("title", secMenu.getMenuName());
                    bundle.putString("id", secMenu.getSecondId() + "");
                    bundle.putString("type", "-1");
                    RouterManager.navigateToPathWithBundle("/news/info", bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString("title", secMenu.getMenuName());
                    bundle.putString("menuId", secMenu.getSecondId() + "");
                    bundle.putString("type", "-1");
                    RouterManager.navigateToPathWithBundle("/new/program", bundle);
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "information");
                }
                break;
            case 2://普通活动
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/act/actList", bundle);
                break;
            case 3://视频直播
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/live/liveList", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "liveList");
                break;
            case 4://加载链接h5
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putString("id", "");
                // The web page hides share only when the linkUrlShare config is 1. The cast needs
                // that config value to be a non-null Integer.
                int closeShare = (Integer) AppConfigUtil.getInstance().get("linkUrlShare");
                bundle.putBoolean("hasShare", closeShare != 1);
                bundle.putString("url", secMenu.getUrl());
                bundle.putBoolean("hasJS", true);
                RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
                break;
            case 5:
                break;
            case 6://栏目新闻列表
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                // Style 5 opens the list by catalog id with type 6, and other styles open the news
                // list by id. One specific menu name also turns on search there.
                if (secMenu.getStyleId() == 5) {
                    bundle.putString("catalogId", secMenu.getUrl());
                    bundle.putInt("type", 6);
                    RouterManager.navigateToPathWithBundle("/news/nb_list", bundle);
                } else {
                    bundle.putString("id", secMenu.getUrl());
                    if (secMenu.getMenuName().equals("求职招聘")) {
                        bundle.putBoolean("hasSearch", true);
                    }
                    RouterManager.navigateToPathWithBundle("/news/newsList", bundle);
                }
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "sections");
                break;
            case 7://好生活
                RouterManager.navigateToPath("/news/goodlife");
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "goodLife");
                break;
            case 8://小视频
                RouterManager.navigateToPath("/news/smallvideo");
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "smallvideo");
                break;
            case 9:
                // Type 9 picks the town, government, special or union page for styleId 1 to 4,
                // passing the URL field as the section id. Any other style shows an error toast.
                switch (secMenu.getStyleId()) {
                    case 1:
                        bundle = new Bundle();
                        bundle.putString("title", secMenu.getMenuName());
                        bundle.putString("sectionId", secMenu.getUrl());
                        RouterManager.navigateToPathWithBundle("/news/townList", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                        break;
                    case 2:
                        bundle = new Bundle();
                        bundle.putString("title", secMenu.getMenuName());
                        bundle.putString("sectionId", secMenu.getUrl());
                        RouterManager.navigateToPathWithBundle("/news/gov", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "govDetail");
                        break;
                    case 3:
                        bundle = new Bundle();
                        bundle.putString("title", secMenu.getMenuName());
                        bundle.putString("sectionId", secMenu.getUrl());
                        // Only the menu with this exact name gets a search bar on the special list
                        // page.
                        if (secMenu.getMenuName().equals("乡村振兴")) {
                            bundle.putBoolean("hasSearch", true);
                        }
                        RouterManager.navigateToPathWithBundle("/news/specialList", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "speciaDetail");
                        break;
                    case 4:
                        bundle = new Bundle();
                        bundle.putString("title", secMenu.getMenuName());
                        bundle.putString("sectionId", secMenu.getUrl());
                        RouterManager.navigateToPathWithBundle("/news/unionTown3", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                        break;
                    default:
                        Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 10://图文直播
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/live/teletextList", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "teletextList");
                break;
            case 11:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putString("id", secMenu.getUrl());
                bundle.putString("type", secMenu.getStyleId() + "");
                RouterManager.navigateToPathWithBundle("/live/newliveList", bundle);
                break;
            case 12:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putString("id", "");
                RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                break;
            case 13:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putString("id", "2");
                RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                break;
            case 14:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putString("id", "1");
                RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                break;
            case 15://乡镇详情
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putString("id", secMenu.getUrl());
                RouterManager.navigateToPathWithBundle("/news/union_town2", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                break;
            case 16:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/act/actList", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "activityList");
                break;
            case 17://幸运抽奖
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putString("id", secMenu.getSecondId() + "");
                RouterManager.navigateToPathWithBundle("/news/luckDraw", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "luckDrawHome");
                break;
            case 18://城市选择
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/home/city", bundle);
                break;
            case 19://爆料
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/broke/home", bundle);
                break;
            case 20://优惠券
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/home/couponHomeActivity", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "couponHome");
                break;
            case 21:
                RouterManager.navigateToPath("/home/bestoneType");
                break;
            case 22:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/live/newliveList", bundle);
                break;
            case 23:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putString("type", "-1");
                bundle.putString("id", secMenu.getSecondId() + "");
                RouterManager.navigateToPathWithBundle("/news/info", bundle);
                break;
            case 24:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putInt("type", 0);
                RouterManager.navigateToPathWithBundle("/news/jl_list", bundle);
                break;
            case 25:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putInt("type", 1);
                RouterManager.navigateToPathWithBundle("/news/jl_list", bundle);
                break;
            case 26:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/news/jl_multi_list", bundle);
                break;
            case 52:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putString("menuId", secMenu.getSecondId() + "");
                bundle.putString("type", "-1");
                bundle.putBoolean("hasNew", false);
                RouterManager.navigateToPathWithBundle("/news/nb_list", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "information");
                break;
            case 53://学校
                RouterManager.navigateToPath("/school/home");
                break;
            case 45://答题
                RouterManager.navigateToPath("/question/home");
                break;
            case 29:
            case 37:
                bundle = new Bundle();
                bundle.putString("id", secMenu.getUrl());
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/practice/home", bundle);
                break;
            case 57://小程序
                // Launches a release mini program whose path is the menu URL, through an API
                // object created with the share app id. The program's user name is a fixed string
                // here.
                String wxId = CommonUtils.getInstance().getShareWeixinAppId();
                IWXAPI iwxapi_program = WXAPIFactory.createWXAPI(getContext(), wxId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.path = secMenu.getUrl();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;
                iwxapi_program.sendReq(req);
                break;
            case 56:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putString("id", secMenu.getUrl());
                RouterManager.navigateToPathWithBundle("/micro/classic_detail_new", bundle);
                break;
            case 55:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/live/nanbu", bundle);
                break;
            case 68:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                bundle.putString("id", secMenu.getSecondId() + "");
                RouterManager.navigateToPathWithBundle("/news/sunny", bundle);
                break;
            case 49:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/live/shopList", bundle);
                break;
            case 59://商城
                // The shop page is opened through ARouter directly rather than through
                // RouterManager, with the menu name as its title.
                ARouter.getInstance().build("/shop/home").withString("title", secMenu.getMenuName()).navigation();
                break;
            case 63:
                // 抖音
                if (isAppInstalled(getActivity(), "com.ss.android.ugc.aweme")) {
                    Intent intent = new Intent();
                    String uri = "snssdk1128://user/profile/" + secMenu.getUrl();
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), "未安装此应用");
                }
                break;
            case 71://小程序id
                wxId = CommonUtils.getInstance().getShareWeixinAppId();
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), wxId);
                // The URL holds the user name and the path separated by "$", escaped because "$"
                // is a regex anchor. "abc$pages/home" gives the user name "abc" and the path
                // "pages/home". A URL without "$" makes urlArray[1] throw.
                String[] urlArray = secMenu.getUrl().split("\\$");//按“$”符分割userName和path
                WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
                request.userName = urlArray[0];
                request.path = urlArray[1];
                request.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;
                iwxapi.sendReq(request);
                // After sending the launch request, the default page is opened as well.
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/home/default", bundle);
                break;
            default:
                bundle = new Bundle();
                bundle.putString("title", secMenu.getMenuName());
                RouterManager.navigateToPathWithBundle("/home/default", bundle);
                break;
        }
    }

    /**
     * Scans the installed packages for an exact name match. A null or empty name, or an empty
     * package list, gives false. On newer Android versions the list holds only the packages
     * visible to this app.
     */
    private boolean isAppInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
        if (packageInfo == null || packageInfo.isEmpty()) {
            return false;
        }
        for (int i = 0; i < packageInfo.size(); i++) {
            if (pkgName.equals(packageInfo.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

}
