/*
 * Builds and runs a home screen: a title bar, then a list whose header holds a top-news banner, a
 * paged grid of menu entries, feature images and advert banners, and whose rows are a mixed feed
 * of news, adverts, live items, circle posts and products. onCreateView inflates the layout once,
 * wires the views and shows cached data. tryLoadData then waits until the view exists and the page
 * is visible, and fires the first network requests only once. HomeFragmentPresenter answers
 * through the show* callbacks. globalNewsList, the pageNum/lastId/lastType cursor, hasAdvPosition1
 * with adv1List, and gatherOffset are shared between those callbacks, so the order in which they
 * run decides where adverts and products end up.
 */
package com.elledor.module_home.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.orhanobut.hawk.Hawk;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_home.utils.MyGridViewAdapter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.ToastUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.act.ActDetailsBean;
import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.commonlib.entity.home.GatherBean;
import com.elledor.webtv.commonlib.entity.home.HomeBean;
import com.elledor.webtv.commonlib.entity.home.NewsBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.entity.news.AdvHomeBean;
import com.elledor.webtv.commonlib.entity.news.AdvertiseBean;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.item.ItemActivity;
import com.elledor.webtv.commonlib.item.ItemAdvCommon;
import com.elledor.webtv.commonlib.item.ItemAdvGroup;
import com.elledor.webtv.commonlib.item.ItemAdvLarge;
import com.elledor.webtv.commonlib.item.ItemCatchNews;
import com.elledor.webtv.commonlib.item.ItemCirclePicture;
import com.elledor.webtv.commonlib.item.ItemCircleText;
import com.elledor.webtv.commonlib.item.ItemCircleTopic;
import com.elledor.webtv.commonlib.item.ItemCircleVideo;
import com.elledor.webtv.commonlib.item.ItemCommonLarge;
import com.elledor.webtv.commonlib.item.ItemCommonLeft;
import com.elledor.webtv.commonlib.item.ItemCommonRight;
import com.elledor.webtv.commonlib.item.ItemCommonThreePics;
import com.elledor.webtv.commonlib.item.ItemGoodLife;
import com.elledor.webtv.commonlib.item.ItemNoPicture;
import com.elledor.webtv.commonlib.item.ItemOtherAdv;
import com.elledor.webtv.commonlib.item.ItemPicture;
import com.elledor.webtv.commonlib.item.ItemScoop;
import com.elledor.webtv.commonlib.item.ItemScoopTopic;
import com.elledor.webtv.commonlib.item.ItemSmallVideo;
import com.elledor.webtv.commonlib.item.ItemTeleText;
import com.elledor.webtv.commonlib.item.ItemTitleNews;
import com.elledor.webtv.commonlib.item.ItemTopNews;
import com.elledor.webtv.commonlib.item.ItemTopNoPicture;
import com.elledor.webtv.commonlib.item.ItemTopShopping;
import com.elledor.webtv.commonlib.item.ItemUnion;
import com.elledor.webtv.commonlib.item.ItemUnionLarge;
import com.elledor.webtv.commonlib.item.ItemUnionPic;
import com.elledor.webtv.commonlib.item.ItemVideoLarge;
import com.elledor.webtv.commonlib.item.ItemVideoLeft;
import com.elledor.webtv.commonlib.item.ItemVideoRight;
import com.elledor.webtv.commonlib.item.panzhou.itemPanZhouTop;
import com.elledor.webtv.commonlib.utils.DoubleClickBackToContentTopListener;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.SaturationView;
import com.elledor.webtv.commonlib.utils.view.gridviewpager.GridViewPager;
import com.elledor.webtv.commonlib.utils.view.gridviewpager.GridViewPagerDataAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.stx.xhb.androidx.XBanner;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用首页fragment: the home feed with its own title bar (app title over the configured title
 * image, search, circle messages). Below the bar it shows the same feed as the tab pages of
 * HomeFragment2: top-news banner, service menu grid, adverts and the paged news list.
 */
public class HomeFragment extends Fragment implements HomeFragmentContract.HomeFragmentView, DoubleClickBackToContentTopListener.IBackToContentTopView {
    private boolean viewCreated = false;                    //view是否已创建
    private boolean userVisible = false;                    //用户是否可见
    private boolean dataRequested = false;                  //用于控制：只在第一次切换到此tab时才进行请求数据（避免每次切换tabs都进行一次请求数据）

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.search)
    ImageView search;
    @BindView(R2.id.circleMessage)
    ImageView circleMessage;
    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R2.id.listview)
    RecyclerView listview;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R2.id.media_enter)
    ImageView mediaEnter;
    @BindView(R2.id.root_view)
    LinearLayout rootView;  //根布局
    /**
     * Set only by showAdvList: true when the position "1" advert slot returned a non-empty list.
     * showGatherList reads it to decide whether to splice adv1List's first advert into a fresh
     * feed, and showShoppingList reads it to step past that advert when inserting products.
     */
    private boolean hasAdvPosition1;


    private LinearLayout pointLayout;
    private GridViewPager navigationPager;
    private CardView classicEnterLayout;
    private ResizableImageView classicEnterImage; //经典入口
    private ResizableImageView answerCover; //今日答题
    private ResizableImageView partyEnter; //党建入口
    /**
     * Holds the inflated layout across onCreateView calls, so the views, listeners and presenter
     * are built only the first time and later calls return the same view.
     */
    private View rootInflatedView = null;
    /**
     * The header's top-news carousel. Its click listener indexes topNewsList, so the pages it
     * shows must come from that same list.
     */
    private SimpleBannerView<HomeBean.TopNews> topBanner;
    /**
     * Built in initViews and read by BannerImageHolderView.bindData, so banner images can only
     * bind after initViews has run.
     */
    private RequestOptions requestOptions;
    private XBanner middleAdvBanner;      //中部banner
    private XBanner topAdvBanner;      //顶部banner


    /**
     * Wraps the item adapter so the inflated header is adapter row 0. Any range notified on it
     * must therefore add getHeadersCount (one here) to an index into globalNewsList.
     */
    private HeaderAndFooterWrapper<GlobalNewsBean> headerAdapter;
    /**
     * The MultiItemTypeAdapter is built over this exact list object. It is therefore changed in
     * place (clear, addAll, add) and never reassigned, or the adapter would keep drawing the old
     * list.
     */
    private List<GlobalNewsBean> globalNewsList;
    /**
     * The banner entries actually shown, trimmed to the configured banner count. When the server
     * sends no more than that count, this is the presenter's own list object.
     */
    private List<HomeBean.TopNews> topNewsList;

    /**
     * Created in onCreateView before initViews and loadCache, because both the cache replay
     * (through showGatherList) and the listeners call into it.
     */
    private HomeFragmentPresenter presenter;
    /**
     * Filled by newInstance and read again from the arguments in onCreateView, so the value
     * survives the fragment being recreated by the system. It must be set before initTitleBar
     * runs.
     */
    private boolean isHaveCircle;//是否有圈子模块
    private String appTitleLogo;
    /**
     * One dot per grid page, rebuilt by showSecMenus and switched by updateIndicator.
     */
    private ImageView[] indicatorViews;

    /**
     * One row of five columns gives five menu entries per grid page; the grid click handler relies
     * on this to turn a page and cell into a list index.
     */
    private static final int GRID_ROWS = 1; // 宫格行数
    private static final int GRID_COLUMNS = 5; // 宫格列数
    /**
     * A saturation of zero turns the whole root layout grey when the cached homeGray value is 2.
     */
    private static final float DEFAULT_SATURATION = 0.0f; // 默认灰度饱和度
    /**
     * Indexed by position in the middle banner's click listener, so it must hold the same entries
     * that were passed to setBannerData.
     */
    private List<AdvertiseBean> middleAdvList = new ArrayList<>();
    private List<AdvertiseBean> topAdvList = new ArrayList<>();

    private List<AdvertiseBean> adv1List = new ArrayList<>(); //首页第一个广告位数据




    /**
     * 广告跳转
     *
     * @param bean
     */
    private void openAdvertise(AdvertiseBean bean) {
        // An advert with no link is routed natively by linkType, and, for news, by contentType.
        // One with a link opens in the advert web page. For example, linkType "3" with contentType
        // "2" goes to the picture page with both id and section set.
        if (StringUtils.isEmpty(bean.getLink())) {
            // linkType and contentType are compared as strings. Unknown values fall through to
            // default and open nothing, though the scene change at the end is still logged.
            switch (bean.getLinkType()) {
                case "1"://直播情况链接
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getLinkId());
                    RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                    break;
                case "2"://爆新闻跳转
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", bean.getLinkId());
                    RouterManager.navigateToPathWithBundle("/broke/detail", bundle2);
                    break;
                case "3"://新闻跳转
                    switch (bean.getContentType()) {
                        case "1"://文章
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("id", bean.getLinkId());
                            RouterManager.navigateToPathWithBundle("/news/normal", bundle3);
                            break;
                        case "2"://图集
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("id", bean.getLinkId());
                            // Only the picture route is also given the catalog id, as "section".
                            bundle4.putString("section", bean.getCatalogID());
                            RouterManager.navigateToPathWithBundle("/news/picture", bundle4);
                            break;
                        case "5"://视频
                            Bundle bundle5 = new Bundle();
                            bundle5.putString("id", bean.getLinkId());
                            RouterManager.navigateToPathWithBundle("/news/video", bundle5);
                            break;
                        case "101"://抓拍
                            Bundle bundle6 = new Bundle();
                            bundle6.putString("id", bean.getLinkId());
                            RouterManager.navigateToPathWithBundle("/news/catch", bundle6);
                            break;
                        default:
                            break;
                    }
                    break;
                case "4"://活动跳转
                    Bundle bundle7 = new Bundle();
                    bundle7.putString("actId", bean.getLinkId());
                    RouterManager.navigateToPathWithBundle("/act/newdetail", bundle7);
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "activityDetail");
                    break;
                case "5"://抽奖跳转
                    Bundle lotteryBundle = new Bundle();
                    lotteryBundle.putString("userName", CommonUtils.getInstance().getUserName());
                    // The lottery id goes in as an int, so linkId must be a decimal number here,
                    // or Integer.parseInt throws NumberFormatException. This route also requires
                    // the user to be logged in.
                    lotteryBundle.putInt("id", Integer.parseInt(bean.getLinkId()));
                    RouterManager.navigateToPathWithBundleAfterLogin(getContext(), lotteryBundle, "/news/nineLuckDraw");
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "lottery");
                    break;
                default:
                    break;
            }
        } else {
            // The web page gets the advert title, id and link, and always has JS enabled.
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getTitle());
            bundle.putString("id", bean.getId() + "");
            bundle.putString("url", bean.getLink());
            bundle.putBoolean("hasJS", true);
            // Sharing is switched off only by an explicit "0". When isShare is null or any other
            // value, the hasShare key is not put at all, so the target page's own default applies.
            if (bean.getIsShare() != null && "0".equals(bean.getIsShare())) { // 广告分享开关
                bundle.putBoolean("hasShare", false);
            }
            RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
        }
        // Runs on every path, so the activity and lottery branches log two scene changes: their
        // own and this "adv" one.
        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "adv");
    }

    /**
     * 判断手机是否安装某个应用
     *
     * @param context
     * @param packageName
     * @return
     */
    private boolean isAppInstalled(Context context, String packageName) {
        // A null or empty package name is reported as not installed without querying the
        // PackageManager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        // Fetches every installed package and compares names one by one. On recent Android
        // versions this list only holds packages visible to this app under the platform's package
        // visibility rules.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (packageName.equals(pinfo.get(i).packageName))
                    return true;
            }
        }
        return false;
    }

    /**
     * 缓存控制
     */
    private void loadCache() {
        // Replays the last saved home response so the header fills before the network answers.
        // Empty or missing lists hide their section exactly as a failed request would.
        if (Hawk.contains("home")) {  // 首页缓存
            HomeBean homeBean = Hawk.get("home");
            // A key that exists but reads back as null is removed, so the next launch does not hit
            // it again.
            if (homeBean == null) {
                Hawk.delete("home");
                return;
            } else {
                List<HomeBean.TopNews> topNews = homeBean.getTopNews();
                List<HomeBean.SecMenus> secMenus = homeBean.getSecMenus();
                if (topNews == null || topNews.size() == 0) {
                    showTopNews(false, null);
                } else {
                    showTopNews(true, topNews);
                }
                if (secMenus == null || secMenus.size() == 0) {
                    showSecMenus(false, null);
                } else {
                    showSecMenus(true, secMenus);
                }
            }
        }
        if (Hawk.contains("gather")) { // 新闻缓存
            // Raising this flag while the cached feed is shown keeps showGatherList out of its
            // advert-insertion branch, so cached rows go through the plain replace path.
            isLoadingGather = true;
            List<GatherBean> list = Hawk.get("gather");
            // A cached feed that no longer converts (for example after a model change) throws
            // inside showGatherList. The cache entry is then dropped rather than left to fail on
            // every start.
            try {
                showGatherList(list, false);
            } catch (Exception e) {
                Hawk.delete("gather");
            }
            isLoadingGather = false;
        }
        if(Hawk.contains("homeAdv")){
            // Cached advert slots are replayed as a successful response.
            showAdvList(true,Hawk.get("homeAdv"));
        }
        // showGatherList moves the cursor to the cached last item. It is put back to the first
        // page here so the first real request loads the newest feed instead of paging on from
        // stale data.
        pageNum = 1;
        lastId = 0;
        lastType = "0";
    }

    /**
     * 初始化各个View
     */
    @SuppressLint("InflateParams")
    private void initViews() {
        // Runs first because it reads isHaveCircle and appTitleLogo, which onCreateView restores
        // from the arguments just before this call.
        initTitleBar();
        // The loading mask stays in Loading until a feed, empty or error callback changes it.
        loadingMask.setStatus(LoadingLayout.Loading);
        // Subscribes doRefresh to the bus. The matching unregister is in onDestroy, not
        // onDestroyView, because the root view is kept across view recreation.
        BusFactory.getBus().register(this); //注册到EventBus
        //头部视图
        if (31 == CommonUtils.getInstance().getSiteId()) {
            mediaEnter.setVisibility(View.VISIBLE);
            mediaEnter.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClickAgent(v);
                openNewsMultiList(v);
            });
        } else {
            mediaEnter.setVisibility(View.GONE);
        }
        //设置 Option
        requestOptions = new RequestOptions().centerCrop()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default);
        //设置 刷新 Header
        refresh.setEnableLoadMore(true);
        // requireNonNull makes a detached fragment fail here with a NullPointerException instead
        // of later inside the header.
        refresh.setRefreshHeader(new MaterialHeader(Objects.requireNonNull(getContext())));
        //设置 加载 Footer
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        //将头部添加到listview
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.home_header_homefragment2, null);
        //初始化头部 ViewPager、小标题、banner条
        navigationPager = headerView.findViewById(R.id.navigation);
        pointLayout = headerView.findViewById(R.id.point_layout);
        topBanner = headerView.findViewById(R.id.banner);
        middleAdvBanner = headerView.findViewById(R.id.adv_banner_middle);
        topAdvBanner = headerView.findViewById(R.id.adv_banner_top);
        classicEnterImage = headerView.findViewById(R.id.classic_enter);
        classicEnterLayout = headerView.findViewById(R.id.classic_enter_layout);
        answerCover = headerView.findViewById(R.id.answer_cover);
        partyEnter = headerView.findViewById(R.id.party_enter);
        //初始化RecyclerView
        globalNewsList = new ArrayList<>();
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // A one-pixel gray divider is drawn between rows.
        listview.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.global_gray_lv3)));
        //设置数据适配器。各个Item的样式信息在这里
        MultiItemTypeAdapter<GlobalNewsBean> adapter = new MultiItemTypeAdapter<>(getContext(), globalNewsList);
        adapter.addItemViewDelegate(new ItemAdvCommon(getContext()));       // 通用广告
        adapter.addItemViewDelegate(new ItemAdvGroup(getContext()));        // 组图广告
        adapter.addItemViewDelegate(new ItemAdvLarge(getContext()));        // 大图广告
        adapter.addItemViewDelegate(new ItemCatchNews(getContext()));       // 抓拍新闻
        adapter.addItemViewDelegate(new ItemCommonLarge(getContext()));     // 通用大标题
        adapter.addItemViewDelegate(new ItemCommonRight(getContext()));     // 通用右标题
        adapter.addItemViewDelegate(new ItemCommonLeft(getContext()));      // 通用左标题
        adapter.addItemViewDelegate(new ItemGoodLife(getContext())); //生活热点列表
        adapter.addItemViewDelegate(new ItemNoPicture(getContext()));      // 无图新闻
        adapter.addItemViewDelegate(new ItemPicture(getContext()));         // 多图新闻
        adapter.addItemViewDelegate(new ItemTitleNews(getContext())); //热点新闻
        // Site 212 uses a different delegate for pinned news; all other sites use ItemTopNews.
        if (212==CommonUtils.getInstance().getSiteId()) {
            adapter.addItemViewDelegate(new itemPanZhouTop());                // 置顶新闻
        }else{
            adapter.addItemViewDelegate(new ItemTopNews(getContext()));
        }
        adapter.addItemViewDelegate(new ItemTopNoPicture(getContext()));    // 置顶无图新闻
        adapter.addItemViewDelegate(new ItemVideoLarge(getContext()));      // 大图视频新闻
        adapter.addItemViewDelegate(new ItemVideoLeft(getContext()));       // 左侧视频新闻
        adapter.addItemViewDelegate(new ItemVideoRight(getContext()));      // 右侧视频新闻
        adapter.addItemViewDelegate(new ItemUnionLarge(getContext()));      // 融合信息
        adapter.addItemViewDelegate(new ItemSmallVideo(getContext()));      // 小视频类型
        adapter.addItemViewDelegate(new ItemUnion(getContext()));           // 融媒体
        adapter.addItemViewDelegate(new ItemTeleText(getContext()));        // 图文直播(新)
        adapter.addItemViewDelegate(new ItemCommonThreePics(getContext())); // 通用三图new
        adapter.addItemViewDelegate(new ItemCircleVideo(getContext()));    // 圈子视频
        adapter.addItemViewDelegate(new ItemCirclePicture(getContext()));    // 圈子图片
        adapter.addItemViewDelegate(new ItemCircleText());                    // 圈子文章
        adapter.addItemViewDelegate(new ItemCircleTopic(getContext()));     // 圈子话题
        adapter.addItemViewDelegate(new ItemScoop());                         // 爆新闻
        adapter.addItemViewDelegate(new ItemScoopTopic());                    // 爆新闻专栏
        adapter.addItemViewDelegate(new ItemUnionPic(getContext()));        // 融媒体纯图模式
        adapter.addItemViewDelegate(new ItemActivity(getContext()));          // 活动
        adapter.addItemViewDelegate(new ItemOtherAdv(getActivity())); //第三方联盟广告
        adapter.addItemViewDelegate(new ItemTopShopping(getActivity())); //购物车
        //在这里添加头部
        headerAdapter = new HeaderAndFooterWrapper<>(adapter);
        headerAdapter.addHeaderView(headerView);
        //recyclerview设置apapter
        listview.setAdapter(headerAdapter);
        // Notified right after setAdapter so the header shows even before any feed rows exist.
        headerAdapter.notifyDataSetChanged();
        // 各类item项的点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //跳转到指定界面
                GlobalNewsBean bean = null;
                // When the wrapper's item count equals the list size there is no header row, and
                // position indexes globalNewsList directly. Otherwise one is subtracted, and
                // position 0 (the header) leaves bean null.
                if (position >= 0) {
                    if (listview.getAdapter().getItemCount() == globalNewsList.size()) { // 没有顶部数据
                        bean = globalNewsList.get(position);
                    } else {
                        if (position != 0) {
                            bean = globalNewsList.get(position - 1);
                        }
                    }
                }

                // Opens the detail page for the row's type, passing the tapped view along.
                ItemSkipUtils.getInstance().skipByTypeWithView(bean, getContext(), view);
                // 更新已阅读信息
                if (CommonUtils.getInstance().hasHistory()) {
                    Map<String, String> hashMap;
                    if (Hawk.contains("readHistory")) {
                        hashMap = CommonUtils.getInstance().getReadHistory();
                    } else {
                        hashMap = new HashMap<>();
                    }
                    // The news id maps to the time it was read. Reopening the same item overwrites
                    // its time rather than adding a second entry. The map is then saved both to
                    // the app config and to Hawk.
                    hashMap.put(bean.getNewsId(), DateUtils.getNowDateTime());
                    CommonUtils.getInstance().putAppConfig("readHistory", hashMap);
                    Hawk.put("readHistory", hashMap);
                    // The wrapper position is redrawn so the row can show itself as read.
                    headerAdapter.notifyItemChanged(position);
                }
            }
        });
        // Listeners are attached last because they use topBanner, navigationPager and the two
        // advert banners, which are looked up above.
        setListeners(); // 设置监听事件
    }

    public static HomeFragment newInstance(boolean isHaveCircle, String appTitleLogo) {
        // Sets the fields directly for immediate use and also stores them as arguments, which
        // onCreateView reads back. After a system recreation only the arguments survive.
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.isHaveCircle = isHaveCircle;
        homeFragment.appTitleLogo = appTitleLogo;
        Bundle args = new Bundle();
        args.putBoolean("isHaveCircle", isHaveCircle);
        args.putString("appTitleLogo", appTitleLogo);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    /**
     * 标题栏: app name in the theme colour over the configured title image; the circle message
     * entry shows only when the app has a circle tab. A double tap on the bar scrolls the list to
     * the top.
     */
    private void initTitleBar() {
        // The circle message entry is hidden when the app has no circle module; otherwise it keeps
        // its layout visibility.
        if (!isHaveCircle) {
            circleMessage.setVisibility(View.GONE);
        }
        // The title shows the app name in the selected theme colour.
        title.setText(CommonUtils.getInstance().getAppName());
        title.setTextColor(HomeThemeColorUtil.getSelectedColor());
        // The title image is loaded with high priority as the bar's background, not into an
        // ImageView. A blank or failing URL falls back to home_fragment_title_bg.
        Glide.with(this)
                .load(appTitleLogo)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.home_fragment_title_bg)
                        .error(R.drawable.home_fragment_title_bg)
                        .priority(Priority.HIGH))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Glide passes the configured error drawable, so the bar still gets the
                        // default background on failure.
                        titleLayout.setBackground(errorDrawable);
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        titleLayout.setBackground(resource);
                    }
                });
        // The search button opens search and logs the scene change.
        search.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            RouterManager.navigateToPath("/home/search");
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "search");
        });
        // Circle messages are shown only after login.
        circleMessage.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            RouterManager.navigateToPathAfterLogin(getContext(), "/circle/circleMessages");
        });
        // A double tap on the bar calls scrollToTop through the IBackToContentTopView interface
        // that this fragment implements.
        titleLayout.setOnClickListener(new DoubleClickBackToContentTopListener(this));
    }

    @Override
    public void scrollToTop() {
        // Position 0 is the header, so this shows the banner and menu grid again.
        listview.scrollToPosition(0);
    }

    /**
     * 跳转至融媒体首页多列表页
     */
    private static void openNewsMultiList(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "融媒");
        RouterManager.navigateToPathWithBundle("/news/jl_multi_list", bundle);
    }

    private void tryLoadData() {
        // onCreateView and setUserVisibleHint both call this, and whichever comes second passes
        // the check. For example, a visible hint that arrives before the view exists only records
        // userVisible; the later onCreateView then triggers the load.
        if (viewCreated && userVisible && !dataRequested) {
            // Set before the requests go out, so a second visibility change cannot repeat them.
            // Later reloads come only from pull-to-refresh, the reload button or the bus event.
            dataRequested = true;   //标志已请求过数据了
            presenter.requestHomeData();
            presenter.requestAdvList();
            requestPage();
        }
    }


    /**
     * 小标题点击事件
     *
     * @param menus
     */
    private void handleMenuClick(HomeBean.SecMenus menus) {
        Bundle bundle;
        // Each menu typeId picks a target route, and some cases switch again on styleId. Types
        // without a case, including 27, 28 and 30, reach default and open "/home/default" with the
        // menu title.
        switch (menus.getTypeId()) {
            case 1: // 单列表, 投票
                // Style 1 opens the info list keyed by "id". Any other style opens the program
                // page with the same id under "menuId" and logs an information scene change.
                if (menus.getStyleId() == 1) {
                    bundle = new Bundle();
                    bundle.putString("title", menus.getMenuName());
                    bundle.putString("id", menus.getSecondId() + "");
                    bundle.putString("type", "-1");
                    RouterManager.navigateToPathWithBundle("/news/info", bundle);
                } else {
                    bundle = new Bundle();
                    bundle.putString("title", menus.getMenuName());
                    bundle.putString("menuId", menus.getSecondId() + "");
                    bundle.putString("type", "-1");
                    RouterManager.navigateToPathWithBundle("/new/program", bundle);
                    ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "information");
                }
                break;
            case 2:     // 活动
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/act/actList", bundle);
                break;
            case 3:     // 网络直播
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/live/liveList", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "liveList");
                break;
            case 4:     // 链接
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                bundle.putString("id", "");
                // The cast assumes the linkUrlShare config holds an Integer. Sharing is off only
                // when it equals 1.
                bundle.putBoolean("hasShare", (Integer) AppConfigUtil.getInstance().get("linkUrlShare") != 1);
                bundle.putString("url", menus.getUrl());
                bundle.putBoolean("hasJS", true);
                RouterManager.navigateToPathWithBundle("/news/title", bundle);
                break;
            // Type 5 is matched on purpose so that it does nothing, instead of falling to the
            // default route.
            case 5:
                break;
            case 6:     // 列表
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                // Style 5 passes the menu url as a catalog id to the nb list with type 6. Other
                // styles pass it as the list id.
                if (menus.getStyleId() == 5) {
                    bundle.putString("catalogId", menus.getUrl());
                    bundle.putInt("type", 6);
                    RouterManager.navigateToPathWithBundle("/news/nb_list", bundle);
                } else {
                    bundle.putString("id", menus.getUrl());
                    // Search is enabled by comparing the menu name with one exact string, so
                    // renaming that menu on the server removes the search box.
                    if (menus.getMenuName().equals("求职招聘")) {
                        bundle.putBoolean("hasSearch", true);
                    }
                    RouterManager.navigateToPathWithBundle("/news/newsList", bundle);
                }
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "sections");
                break;
            case 7: // 生活热点
                RouterManager.navigateToPath("/news/goodlife");
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "goodLife");
                break;
            case 8: // 小视频入口
                RouterManager.navigateToPath("/news/smallvideo");
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "smallvideo");
                break;
            case 9:     //乡村振兴
                // Each of the four styles sends the url as "sectionId" to a different page. Any
                // other style shows a "type error" toast and navigates nowhere.
                switch (menus.getStyleId()) {
                    case 1:
                        bundle = new Bundle();
                        bundle.putString("title", menus.getMenuName());
                        bundle.putString("sectionId", menus.getUrl());
                        RouterManager.navigateToPathWithBundle("/news/townList", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                        break;
                    case 2:
                        bundle = new Bundle();
                        bundle.putString("title", menus.getMenuName());
                        bundle.putString("sectionId", menus.getUrl());
                        RouterManager.navigateToPathWithBundle("/news/gov", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "govDetail");
                        break;
                    case 3:
                        bundle = new Bundle();
                        bundle.putString("title", menus.getMenuName());
                        bundle.putString("sectionId", menus.getUrl());
                        if (menus.getMenuName().equals("乡村振兴")) {
                            bundle.putBoolean("hasSearch", true);
                        }
                        RouterManager.navigateToPathWithBundle("/news/specialList", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "speciaDetail");
                        break;
                    case 4:
                        bundle = new Bundle();
                        bundle.putString("title", menus.getMenuName());
                        bundle.putString("sectionId", menus.getUrl());
                        RouterManager.navigateToPathWithBundle("/news/unionTown3", bundle);
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                        break;
                    default:
                        Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 10:    // 图文直播
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/live/teletextList", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "teletextList");
                break;
            case 11:    // 视频直播互动
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                bundle.putString("id", menus.getUrl());
                // The styleId is forwarded as a string "type" to the live list.
                bundle.putString("type", menus.getStyleId() + "");
                RouterManager.navigateToPathWithBundle("/live/newliveList", bundle);
                break;
            case 12:    // 混合列表
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                bundle.putString("id", "");
                RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                break;
            case 13:    // 新闻直播
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                // Types 12, 13 and 14 share the mixLive route and differ only in the id they pass:
                // "" for type 12, "2" for 13 and "1" for 14.
                bundle.putString("id", "2");
                RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                break;
            case 14:    // 专题直播
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                bundle.putString("id", "1");
                RouterManager.navigateToPathWithBundle("/live/mixLive", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "mixLive");
                break;
            case 15: // 新型乡村振兴
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                bundle.putString("id", menus.getUrl());
                RouterManager.navigateToPathWithBundle("/news/union_town2", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                break;
            case 16: // 新型活动
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/act/actList", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "activityList");
                break;
            case 17:    //新版首页抽奖
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                bundle.putString("id", menus.getSecondId() + "");
                RouterManager.navigateToPathWithBundle("/news/luckDraw", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "luckDrawHome");
                break;
            case 18: // 城市
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/home/city", bundle);
                break;
            case 19: // 爆新闻
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/broke/home", bundle);
                break;
            case 20:
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/home/couponHomeActivity", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "couponHome");
                break;
            case 21:
                RouterManager.navigateToPath("/home/bestoneType");
                break;
            case 22:
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/live/newliveList", bundle);
                break;
            case 23:
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                bundle.putString("type", "-1");
                bundle.putString("id", menus.getSecondId() + "");
                RouterManager.navigateToPathWithBundle("/news/info", bundle);
                break;
            case 24: // 双列表
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                bundle.putInt("type", 0);
                RouterManager.navigateToPathWithBundle("/news/jl_list", bundle);
                break;
            case 25:
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                bundle.putInt("type", 1);
                RouterManager.navigateToPathWithBundle("/news/jl_list", bundle);
                break;
            case 26:
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/news/jl_multi_list", bundle);
                break;
            // Types 29 and 37 open the same practice page, with the menu url as its id.
            case 29:
            case 37: // 答题
                bundle = new Bundle();
                bundle.putString("id", menus.getUrl());
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/practice/home", bundle);
                break;
            case 45:
                RouterManager.navigateToPath("/question/home");
                break;
            case 49:
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/live/shopList", bundle);
                break;
            case 52: // 单列表
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                bundle.putString("menuId", menus.getSecondId() + "");
                bundle.putString("type", "-1");
                bundle.putBoolean("hasNew", false);
                RouterManager.navigateToPathWithBundle("/news/nb_list", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "information");
                break;
            case 53:
                RouterManager.navigateToPath("/school/home");
                break;
            case 55:
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/live/nanbu", bundle);
                break;
            case 56:
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                bundle.putString("id", menus.getUrl());
                RouterManager.navigateToPathWithBundle("/micro/classic_detail_new", bundle);
                break;
            case 57:
                String appId = CommonUtils.getInstance().getShareWeixinAppId();
                IWXAPI api2 = WXAPIFactory.createWXAPI(getContext(), appId);
                // Launches a WeChat mini program through the WeChat open SDK. The API is created
                // with the app's share app id, and the menu url is the page path inside the
                // program.
                WXLaunchMiniProgram.Req req2 = new WXLaunchMiniProgram.Req();
                req2.userName = "gh_xxxxxxxxxxxx"; // 填小程序原始id
                req2.path = menus.getUrl();            // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req2.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                api2.sendReq(req2);
                break;
            case 59:
                ARouter.getInstance().build("/shop/home").withString("title", menus.getMenuName()).navigation();
                break;
            case 63: // 抖音
                // The profile is opened only if the target app's package is installed. Otherwise a
                // "not installed" toast is shown.
                if (isAppInstalled(getActivity(), "com.ss.android.ugc.aweme")) {
                    Intent intent = new Intent();
                    // The intent carries only a URI in the app's custom scheme, with the menu url
                    // as the profile id, so the installed app's intent filter decides what opens.
                    intent.setData(Uri.parse("snssdk1128://user/profile/" + menus.getUrl()));
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), "未安装此应用");
                }
                break;
            case 71: // 原生小程序
                String appid = CommonUtils.getInstance().getShareWeixinAppId();
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), appid);
                // The url holds "originalId$path". For example "abc$pages/home" gives userName
                // "abc" and path "pages/home". A url without "$" leaves appids with one element,
                // and appids[1] throws ArrayIndexOutOfBoundsException.
                String[] appids = menus.getUrl().split("\\$");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = appids[0]; // 填小程序原始id
                req.path = appids[1];            // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                break;
            default:
                bundle = new Bundle();
                bundle.putString("title", menus.getMenuName());
                RouterManager.navigateToPathWithBundle("/home/default", bundle);
                break;
        }
    }

    /**
     * 设置底部圆点指示器
     *
     * @param selectItems : 被选择的item位置，从0开始
     */
    private void updateIndicator(int selectItems) {
        // Exactly one dot is switched on. For example, selecting page 1 of three turns dot 1 on
        // and dots 0 and 2 off.
        for (int i = 0; i < indicatorViews.length; i++) {
            if (i == selectItems) {
                indicatorViews[i].setImageResource(R.drawable.home_navigation_indicator_on);
            } else {
                indicatorViews[i].setImageResource(R.drawable.home_navigation_indicator_off);
            }
        }
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // The reload button on the error mask runs the same reset as pull-to-refresh: it rewinds
        // the cursor and re-requests header data, advert slots and the first feed page.
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingMask.setReloadButtonText("加载中...");
                // A fresh load always starts from page 1 with lastId 0 and lastType "0". The
                // server pages from the last item's id and type as well as from the page number.
                pageNum = 1;
                lastId = 0;
                lastType = "0";
                presenter.requestHomeData();
                presenter.requestAdvList();
                requestPage();
            }
        });
        // 下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                lastId = 0;
                lastType = "0";
                presenter.requestHomeData();
                presenter.requestAdvList();
                requestPage();
            }
        });
        // 上拉加载
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is raised before the request. If it fails, showError lowers it again so
                // the next pull asks for the same page; for example a failed page 3 returns to 2,
                // and the next pull requests 3 again.
                pageNum++;
                requestPage();
            }
        });
        // banner条监听
        topBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes topNewsList, which is why the banner must be fed that same
                // list.
                HomeBean.TopNews topNews = topNewsList.get(position);
                String typeString;
                // The item type becomes a jump type, for example "5" becomes "3" and "101" becomes
                // "10". Type "0" depends on the activity: activity type "1" gives "11", any other
                // gives "12". Unknown types give null. Only types 1, 2, 4, 5 and 101 log a scene
                // change.
                switch (topNews.getType()) {
                    case "0":
                        typeString = "1".equals(topNews.getActivityJson().getType()) ? "11" : "12";
                        break;
                    case "1":
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topNews");
                        typeString = "1";
                        break;
                    case "2":
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topNews");
                        typeString = "2";
                        break;
                    case "3":
                        typeString = "9";
                        break;
                    case "4":
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topNews");
                        typeString = "8";
                        break;
                    case "5":
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topNews");
                        typeString = "3";
                        break;
                    case "101":
                        ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "topRecommendNews");
                        typeString = "10";
                        break;
                    case "102":
                        typeString = "7";
                        break;
                    default:
                        typeString = null;
                        break;
                }
                // Banner items are built with style 0, no date, count 0 and no image flag. Only
                // the title, id, url, image, catalog, jump type and live type come from the item.
                GlobalNewsBean bean = new GlobalNewsBean(topNews.getArticleTitle(), topNews.getArticleID(), topNews.getArticleURL(),
                        topNews.getArticleImg(), 0, null, topNews.getType(), 0, null,
                        topNews.getCatalogID(), false, typeString,
                        topNews.getLivetype());
                ItemSkipUtils.getInstance().skipByTopStyle(bean, getContext());
            }
        });
        // Both advert banners resolve the tapped item from their own list by position and send it
        // through openAdvertise.
        middleAdvBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                AdvertiseBean advertiseBean = middleAdvList.get(position);
                //跳转到指定界面
                openAdvertise(advertiseBean);
            }
        });
        topAdvBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                AdvertiseBean advertiseBean = topAdvList.get(position);
                //跳转到指定界面
                openAdvertise(advertiseBean);
            }
        });
        // Only page selection is handled; it keeps the dot indicator in step with the menu grid.
        navigationPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void showHomeError(String message) {
        // Both the refresh and load-more animations are stopped, since either may have started the
        // request. The mask then switches to its error state with a retry label.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(getContext(), message, Toast.LENGTH_SHORT).show();
        loadingMask.setStatus(LoadingLayout.Error);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmptyState(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showTopNews(boolean success, List<HomeBean.TopNews> data) {
        // The banner shows at most getBannerNum items, and a count of 0 hides it whatever the
        // data. For example, with num 5 and 8 items only the first 5 are used; with 3 items the
        // list is used as given.
        int num = CommonUtils.getInstance().getBannerNum();
        if (success && num != 0) {
            //截取banner显示个数
            topNewsList = new ArrayList<>();
            if (data.size() <= num) {
                topNewsList = data;
            } else {
                for (int i = 0; i < num; i++) {
                    topNewsList.add(data.get(i));
                }
            }
            topBanner.setVisibility(View.VISIBLE);
            List<String> topNewNameList = new ArrayList<>();
            for (int i = 0; i < topNewsList.size(); i++) {
                topNewNameList.add(topNewsList.get(i).getArticleTitle());
            }
            String[] strings = new String[topNewNameList.size()];
            topNewNameList.toArray(strings);
            //当且仅当一张banner图像不显示轮播图
            if (topNewsList.size() == 1) {
                topBanner.setTextBanner(strings[0]);
                topBanner.setCanLoop(false);
            }
            // The holder creator builds one BannerImageHolderView per page. Pages turn every 3000
            // ms, and each item's title is passed as its indicator text.
            topBanner.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerImageHolderView();
                }
            }, topNewsList).startTurning(3000).setPageIndicator(new int[]{R.drawable.home_banner_indicator_off, R.drawable.home_banner_indicator_on}, strings).setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else {
            // A failed response, or a banner count of 0, hides the carousel.
            topBanner.setVisibility(View.GONE);
        }

    }

    @Override
    public void showSecMenus(boolean success, List<HomeBean.SecMenus> data) {
        // The three feature images are hidden first and shown again only if their menu type comes
        // back. Removing a type on the server therefore hides its entry on the next load.
        if (success) {
            navigationPager.setVisibility(View.VISIBLE);
            pointLayout.setVisibility(View.VISIBLE);
            classicEnterLayout.setVisibility(View.GONE);
            answerCover.setVisibility(View.GONE);
            partyEnter.setVisibility(View.GONE);
            // The grid list is rebuilt from scratch so repeated loads do not duplicate entries.
            secMenuList.clear();
            for (int i = 0; i < data.size(); i++) {
                // Types 51, 41, 56 and 58 fill the feature images instead of grid cells. 51 and 56
                // both use classicEnterImage, so whichever comes later in the data sets its
                // picture and click target.
                if (data.get(i).getTypeId() == 51) {
                    classicEnterLayout.setVisibility(View.VISIBLE);
                    Glide.with(this).load(data.get(i).getMenuImg())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.cover_normal_default)
                                    .error(R.drawable.cover_normal_default))
                            .into(classicEnterImage);
                    classicEnterImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            RouterManager.navigateToPath("/micro/classic_home");
                        }
                    });
                } else if (data.get(i).getTypeId() == 41) {
                    answerCover.setVisibility(View.VISIBLE);
                    HomeBean.SecMenus menus = data.get(i);
                    Glide.with(this).load(menus.getMenuImg())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.cover_normal_default)
                                    .error(R.drawable.cover_normal_default))
                            .into(answerCover);
                    answerCover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            Bundle b = new Bundle();
                            // The answer cover opens its url as a web page with sharing off and JS
                            // on.
                            b.putString("title", menus.getMenuName());
                            b.putString("id", "");
                            b.putBoolean("hasShare", false);
                            b.putBoolean("hasJS", true);
                            b.putString("url", menus.getUrl());
                            RouterManager.navigateToPathWithBundle("/adv/advDetail", b);
                        }
                    });
                } else if (data.get(i).getTypeId() == 56) {
                    classicEnterLayout.setVisibility(View.VISIBLE);
                    HomeBean.SecMenus menus = data.get(i);
                    Glide.with(this).load(menus.getMenuImg())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.cover_normal_default)
                                    .error(R.drawable.cover_normal_default))
                            .into(classicEnterImage);
                    classicEnterImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            Bundle b = new Bundle();
                            b.putString("title", menus.getMenuName());
                            b.putString("id", menus.getUrl());
                            RouterManager.navigateToPathWithBundle("/micro/classic_detail_new", b);
                        }
                    });
                } else if (data.get(i).getTypeId() == 58) {
                    partyEnter.setVisibility(View.VISIBLE);
                    HomeBean.SecMenus menus = data.get(i);
                    Glide.with(this).load(menus.getMenuImg())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.cover_normal_default)
                                    .error(R.drawable.cover_normal_default))
                            .into(partyEnter);
                    partyEnter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            // The party-building page requires login first.
                            RouterManager.navigateToPathAfterLogin(getContext(), "/party/party_building_home");
                        }
                    });
                } else if (data.get(i).getTypeId() != 42) { // 类型42不进入宫格
                    secMenuList.add(data.get(i));
                }


            }
            // The grid pages secMenuList into GRID_ROWS by GRID_COLUMNS cells, five per page. Each
            // page's cells are drawn by MyGridViewAdapter.
            navigationPager.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter<HomeBean.SecMenus>(secMenuList, GRID_ROWS, GRID_COLUMNS) {
                @Override
                public BaseAdapter getGridViewAdapter(List<HomeBean.SecMenus> pageList, int page) {
                    return new MyGridViewAdapter(getContext(), pageList);
                }

                @Override
                public void onGridItemClick(AdapterView parentView, View childrenView, int itemPosition, long id, int page) {
                    // The list index is the page times five plus the cell. For example, page 2,
                    // cell 3 gives index 13.
                    HomeBean.SecMenus itemText = secMenuList.get(page * GRID_COLUMNS + itemPosition);
                    handleMenuClick(itemText);
                }
            });
        } else {
            // On failure the grid and dots are hidden, but secMenuList keeps its previous entries.
            navigationPager.setVisibility(View.GONE);
            pointLayout.setVisibility(View.GONE);
        }
        // 绘画点
        pointLayout.removeAllViewsInLayout();
        // With no image on the first entry the grid is treated as text-only and gets no dots.
        // indicatorViews becomes an empty array so updateIndicator loops zero times.
        if (secMenuList == null || secMenuList.isEmpty() || StringUtils.isEmpty(secMenuList.get(0).getMenuImg())) { // 无菜单或首个菜单无图片时隐藏导航点
            pointLayout.setVisibility(View.GONE);
            indicatorViews = new ImageView[0];
        } else {
            try {
                // One slot per grid page. For example, 12 entries at 5 per page give 3 pages and 3
                // dots, with the first one on.
                indicatorViews = new ImageView[navigationPager.getPageCount()];
                if (indicatorViews.length < 2) {   //少于两页时不显示导航点
                    pointLayout.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < navigationPager.getPageCount(); i++) {
                        indicatorViews[i] = new ImageView(getActivity());
                        if (i == 0) {
                            indicatorViews[i].setImageResource(R.drawable.home_navigation_indicator_on);
                        } else {
                            indicatorViews[i].setImageResource(R.drawable.home_navigation_indicator_off);
                        }
                        // Five pixels of padding on each side space the dots apart.
                        indicatorViews[i].setPadding(5, 0, 5, 0);
                        pointLayout.addView(indicatorViews[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Delivered on the main thread, because autoRefresh touches views. A HomeAdvRefresh event
     * triggers a pull-to-refresh, which runs the onRefresh listener and reloads every section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRefresh(Event.HomeAdvRefresh advRefresh) {
        if (advRefresh != null) {
            refresh.autoRefresh();
        }
    }

    @Override
    public void showError(String message) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Only pages after the first are rolled back, so pageNum never drops below 1.
        if (pageNum > 1) {
            pageNum--;
        }
        Toasty.normal(getContext(), message, Toast.LENGTH_SHORT).show();
    }


    /**
     * The paging cursor sent with every feed request. It is reset by reload, refresh and
     * loadCache, advanced by load-more, and lastId and lastType are taken from the last item of
     * each response.
     */
    private int pageNum = 1;
    private int lastId = 0;
    private String lastType = "0";
    /**
     * Counts pinned rows, those of raw type "1", since the last fresh load. showShoppingList
     * inserts products at this index so they sit after the pinned rows.
     */
    private int gatherOffset = 0;

    /**
     * 请求新聞数据
     */
    public void requestPage() {
        // Sends the current cursor. The answer comes back through showGatherList, or showError on
        // failure.
        presenter.requestGatherList(pageNum, lastId, lastType);
    }

    /**
     * Only grid cells live here, in the order shown, so the grid click handler can index it
     * directly.
     */
    private List<HomeBean.SecMenus> secMenuList = new ArrayList<>(); // 二级子菜单List
    /**
     * True only while loadCache replays the saved feed.
     */
    private boolean isLoadingGather; //是否加载新闻

    /**
     * 展示新闻数据
     *
     * @param data
     */
    @Override
    public void showGatherList(List<GatherBean> data, boolean hasReach) {
        // Both animations are stopped because a result may answer either a refresh or a load-more.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // 判断列表是否加载
        List<GlobalNewsBean> gatherList = new ArrayList<>();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");
        // hasReach false means a fresh first page is replacing the list, so the pinned-row count
        // starts over.
        if (!hasReach) {
            gatherOffset = 0;
        }
        int commonStyle = 0;
        int videoStyle = 0;
        try {
            // Default display styles for news and video rows come from the global config. If
            // either value fails to parse, both fall back to 0.
            commonStyle = Integer.parseInt(CommonUtils.getInstance().getGlobalCommon());
            videoStyle = Integer.parseInt(CommonUtils.getInstance().getGlobalVideo());
        } catch (Exception e) {
            commonStyle = 0;
            videoStyle = 0;
        }
        for (int i = 0; i < data.size(); i++) {
            // Only plain news items (raw type "2") get these styles. The "1" case of the
            // conversion reads commonStyle back, and case "5" reads videoStyle.
            if ("2".equalsIgnoreCase(data.get(i).getType())) {
                data.get(i).getNews().setCommonStyle(commonStyle);
                data.get(i).getNews().setVideoStyle(videoStyle);
            }
        }
        // 解析lastId和lastType
        try {
            // The cursor comes from the last raw item, before any item is skipped below, so a
            // dropped gallery or advert still sets lastId. Each type keeps its id in a different
            // sub-object, and catalog types store it as a numeric string.
            switch (data.get(data.size() - 1).getType()) {
                case "5":
                    lastId = data.get(data.size() - 1).getAdv().getId();
                    break;
                case "6":
                    lastId = Integer.parseInt(data.get(data.size() - 1).getCatalog().getInnercode());
                    break;
                case "7":
                    lastId = Integer.parseInt(data.get(data.size() - 1).getCatalog().getInnercode());
                    break;
                case "8":
                    lastId = Integer.parseInt(data.get(data.size() - 1).getCatalog().getInnercode());
                    break;
                case "9":
                    lastId = data.get(data.size() - 1).getLiveNews().getId();
                    break;
                case "10":
                    lastId = data.get(data.size() - 1).getTopicInfo().getId();
                    break;
                case "11":
                    lastId = data.get(data.size() - 1).getCircleTag().getId();
                    break;
                case "12":
                    lastId = data.get(data.size() - 1).getBrokeNewsPlate().getId();
                    break;
                case "13":
                    lastId = data.get(data.size() - 1).getBrokeNews().getBrokeNews().getId();
                    break;
                default:
                    lastId = Integer.parseInt(data.get(data.size() - 1).getNews().getID());
                    break;
            }
            // lastType changes only when the id above was found. If that throws, both fields keep
            // their previous values.
            lastType = data.get(data.size() - 1).getType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each raw item becomes one GlobalNewsBean whose jump type tells ItemSkipUtils where a tap
        // goes. A continue inside this switch skips to the next raw item, so that item adds no
        // row.
        for (int i = 0; i < data.size(); i++) {
            switch (data.get(i).getType()) {
                case "1": // 置顶新闻
                    gatherOffset++;
                    HomeBean.TopNews top = data.get(i).getTop();
                    String topJumpType = "";
                    int topStyle = 1;
                    // Pinned items map their own type to a jump type and style. The three external
                    // news types all jump with "13"; the JL outside-news type uses style 3, the JL
                    // video type style 2, and all others style 1.
                    switch (top.getType()) {
                        case "JLOutNews":
                            topJumpType = "13";
                            topStyle = 3;
                            break;
                        case "0":
                            topJumpType = "0";
                            break;
                        case "1":
                            topJumpType = "1";
                            break;
                        case "2":
                            topJumpType = "2";
                            break;
                        case "3":
                            topJumpType = "9";
                            break;
                        case "4":
                            topJumpType = "8";
                            break;
                        case "5":
                            topJumpType = "3";
                            break;
                        case "8":
                            // Live-room items (type "8") are opened by room id, so that id
                            // replaces the article id before the row is built.
                            top.setArticleID(top.getRoomId());
                            topJumpType = "5";
                            break;
                        case "101":
                            topJumpType = "10";
                            break;
                        case "102":
                            topJumpType = "7";
                            break;
                        case "JLCommonNews":
                            topJumpType = "13";
                            break;
                        case "JLVideoNews":
                            topJumpType = "13";
                            topStyle = 2;
                            break;
                        default:
                            break;
                    }
                    // 活动类置顶按活动类型区分跳转
                    if ("0".equals(topJumpType)) {
                        if ("1".equals(top.getActivityJson().getType())) {
                            topJumpType = "11";
                        } else {
                            topJumpType = "12";
                        }
                    }
                    // The pinned row is marked as having an image only when the article image URL
                    // is non-empty.
                    boolean topHasImg = StringUtils.isNotEmpty(top.getArticleImg());
                    gatherList.add(new GlobalNewsBean(top.getArticleTitle(), top.getArticleID(),
                            top.getArticleURL(), top.getArticleImg(), topStyle, null, "0", 0,
                            top.getOriginal(), top.getCatalogID(), topHasImg, topJumpType,
                            top.getLivetype()));
                    break;
                case "2":
                    NewsBean bean = data.get(i).getNews();
                    boolean hasImg = StringUtils.isNotEmpty(bean.getLogo());
                    // An empty news type becomes "10000", which no case matches, so such news gets
                    // jump type "" and style 0.
                    String newsType = StringUtils.isEmpty(bean.getType())?"10000":bean.getType();
                    String jumpType = "";
                    String logoImg1 = "";
                    String logoImg2 = "";
                    String logoImg3 = "";
                    int style = 0;
                    switch (newsType) {
                        case "1":
                            jumpType = "1";
                            // Article layout comes from the plural-pictures flag. 0 uses the
                            // configured common style, 1 uses the three-picture style 4 with up to
                            // three image URLs, and 2 uses style 3. For example, flag 1 with five
                            // images takes the first three; with none, hasImg is false.
                            switch (bean.getPluralPicsFlag()) {
                                case 0:
                                    style = bean.getCommonStyle();
                                    break;
                                case 1: // 多图
                                    style = 4;
                                    if (bean.getImagess().size() == 1) {
                                        logoImg1 = bean.getImagess().get(0).getImageUrlString();
                                        hasImg = true;
                                    } else if (bean.getImagess().size() == 2) {
                                        logoImg1 = bean.getImagess().get(0).getImageUrlString();
                                        logoImg2 = bean.getImagess().get(1).getImageUrlString();
                                        hasImg = true;
                                    } else if (bean.getImagess().size() >= 3) {
                                        logoImg1 = bean.getImagess().get(0).getImageUrlString();
                                        logoImg2 = bean.getImagess().get(1).getImageUrlString();
                                        logoImg3 = bean.getImagess().get(2).getImageUrlString();
                                        hasImg = true;
                                    } else {
                                        hasImg = false;
                                    }
                                    break;
                                case 2:
                                    style = 3;
                                    break;
                                default:
                                    style = bean.getCommonStyle();
                                    break;
                            }
                            break;
                        case "2":
                            jumpType = "2";
                            if (bean.getImagess() == null || bean.getImagess().size() < 1) {
                                // A gallery with no images is not added at all.
                                continue;
                            } else {
                                if (bean.getImagess().size() == 1) {
                                    logoImg1 = bean.getImagess().get(0).getImageUrlString();
                                    hasImg = true;
                                } else if (bean.getImagess().size() == 2) {
                                    logoImg1 = bean.getImagess().get(0).getImageUrlString();
                                    logoImg2 = bean.getImagess().get(1).getImageUrlString();
                                    hasImg = true;
                                } else if (bean.getImagess().size() >= 3) {
                                    logoImg1 = bean.getImagess().get(0).getImageUrlString();
                                    logoImg2 = bean.getImagess().get(1).getImageUrlString();
                                    logoImg3 = bean.getImagess().get(2).getImageUrlString();
                                    hasImg = true;
                                }
                            }
                            break;
                        case "3":
                            jumpType = "9";
                            break;
                        case "4":
                            jumpType = "8";
                            break;
                        case "5":
                            // Video news takes the configured video style instead of a per-item
                            // one.
                            style = bean.getVideoStyle();
                            jumpType = "3";
                            break;
                        case "8":
                            // Live-room news opens by room id, like live-room pinned rows.
                            bean.setID(bean.getRoomId());
                            jumpType = "5";
                            break;
                        case "101":
                            jumpType = "10";
                            break;
                        default:
                            jumpType = "";
                            break;
                    }
                    gatherList.add(new GlobalNewsBean(bean.getTitle(), bean.getID(),
                            bean.getRedirectURL(), bean.getLogo(), style, bean.getPublishDate(),
                            jumpType, Integer.parseInt(StringUtils.isNotEmpty(bean.getHitCount()) ? bean.getHitCount() : "0"),
                            bean.getSource(), bean.getCatalogID(),
                            hasImg, logoImg1, logoImg2, logoImg3,
                            bean.getLivetype(),bean.getCommentCount(),bean.getOriginal()));
                    break;
                case "3":
                    NewsBean linkNews = data.get(i).getNews();
                    if (linkNews == null) {
                        continue;
                    }
                    // Raw type "3" builds a link row with jump type "7", its link as the URL and
                    // the comment count in the count slot. Raw type "4" uses the redirect URL with
                    // jump type "6" and the hit count.
                    gatherList.add(new GlobalNewsBean(linkNews.getTitle(), linkNews.getID(),
                            linkNews.getLink(), linkNews.getLogo(), 0, linkNews.getPublishDate(),
                            "7", linkNews.getCommentCount(), linkNews.getSource(),
                            linkNews.getCatalogID(), true, linkNews.getLivetype()));
                    break;
                case "4":
                    NewsBean redirectNews = data.get(i).getNews();
                    if (redirectNews == null) {
                        continue;
                    }
                    gatherList.add(new GlobalNewsBean(redirectNews.getTitle(), redirectNews.getID(),
                            redirectNews.getRedirectURL(), redirectNews.getLogo(), 0,
                            redirectNews.getPublishDate(), "6",
                            Integer.parseInt(StringUtils.isNotEmpty(redirectNews.getHitCount()) ? redirectNews.getHitCount() : "0"),
                            redirectNews.getSource(), redirectNews.getCatalogID(), true,
                            redirectNews.getLivetype()));
                    break;
                case "5": // 广告
                    AdvertiseBean advertiseBean = data.get(i).getAdv();
                    if (advertiseBean == null) {
                        continue;
                    }
                    // Inline adverts appear only while the user's adv_switch setting is on; a
                    // missing setting counts as on. The advert's style string must be numeric.
                    if (SpfManager.getInstance(getContext()).getBoolean("adv_switch", true)) {
                        GlobalNewsBean actBean = new GlobalNewsBean(
                                advertiseBean.getTitle(),
                                advertiseBean.getId() + "",
                                advertiseBean.getLink(),
                                advertiseBean.getImageUrl(),
                                Integer.parseInt(advertiseBean.getStyle()),
                                advertiseBean.getCatalogID(), "4", 0,
                                advertiseBean.getContentType(),
                                advertiseBean.getLinkId(), true,
                                advertiseBean.getLinkType());
                        actBean.setIsShare(advertiseBean.getIsShare());
                        gatherList.add(actBean);
                    }
                    break;
                case "9":
                    TeleTextBean teletextliveBean = data.get(i).getLiveNews();
                    if (teletextliveBean == null) {
                        continue;
                    }
                    // Text-live rows use jump type "14". Their hits string must be numeric.
                    gatherList.add(new GlobalNewsBean(
                            teletextliveBean.getTitle(), teletextliveBean.getId() + "",
                            teletextliveBean.getType(),
                            teletextliveBean.getCoverPic(), 0,
                            teletextliveBean.getCreatetime(),
                            "14", Integer.parseInt(teletextliveBean.getHits()),
                            teletextliveBean.getStatus(),
                            teletextliveBean.getChatroomId(), true, null));
                    break;
                case "10":
                    CircleHomeBean circleHomeBean = data.get(i).getTopicInfo();
                    if (circleHomeBean == null) {
                        continue;
                    }
                    String circleTag = "";
                    // Only the first tag's name is shown.
                    if (circleHomeBean.getTagList() != null && circleHomeBean.getTagList().size() > 0) {
                        circleTag = circleHomeBean.getTagList().get(0).getName();
                    }
                    boolean circlehasImg = false;
                    String image1 = "";
                    String image2 = "";
                    String image3 = "";
                    int num = 0;
                    // Up to three thumbnails are taken, and num records the picture count. For
                    // example, five pictures give three thumbnails and num 5.
                    if (circleHomeBean.getPicList() != null && circleHomeBean.getPicList().size() > 0) {
                        circlehasImg = true;
                        if (circleHomeBean.getPicList().size() == 1) {
                            image1 = circleHomeBean.getPicList().get(0).getThumb();
                            num = 1;
                        } else if (circleHomeBean.getPicList().size() == 2) {
                            image1 = circleHomeBean.getPicList().get(0).getThumb();
                            image2 = circleHomeBean.getPicList().get(1).getThumb();
                            num = 2;
                        } else if (circleHomeBean.getPicList().size() == 3) {
                            image1 = circleHomeBean.getPicList().get(0).getThumb();
                            image2 = circleHomeBean.getPicList().get(1).getThumb();
                            image3 = circleHomeBean.getPicList().get(2).getThumb();
                            num = 3;
                        } else {
                            image1 = circleHomeBean.getPicList().get(0).getThumb();
                            image2 = circleHomeBean.getPicList().get(1).getThumb();
                            image3 = circleHomeBean.getPicList().get(2).getThumb();
                            num = circleHomeBean.getPicList().size();
                        }
                    }

                    // Circle rows use jump type "15" and show the author's nickname.
                    GlobalNewsBean circleBean = new GlobalNewsBean(
                            circleHomeBean.getContent(),
                            circleHomeBean.getId() + "",
                            circleHomeBean.getVideo(),
                            circleHomeBean.getVideoThumb(),
                            "", circleHomeBean.getType(), circleHomeBean.getGmtCreate(), "15",
                            circleHomeBean.getPageview(),
                            circleTag, circleHomeBean.getUser().getNickName(),
                            circlehasImg,
                            "", image1, image2, image3,num);
                    gatherList.add(circleBean);
                    break;
                case "6":
                    UnionBean catalog = data.get(i).getCatalog();
                    if (catalog == null) {
                        continue;
                    }
                    // Raw types "6", "7" and "8" build the same catalog row and differ only in
                    // jump type: "11", "12" and "13" respectively. Their style comes from the raw
                    // item's project style.
                    GlobalNewsBean unionBean = new GlobalNewsBean(
                            catalog.getName(),
                            catalog.getInnercode() + "",
                            catalog.getLogo2(),
                            catalog.getLogo(),
                            data.get(i).getPrejectStyle(), null,
                            "11", 0, null,
                            catalog.getId(), true, null);
                    gatherList.add(unionBean);
                    break;
                case "7":
                    UnionBean catalog2 = data.get(i).getCatalog();
                    if (catalog2 == null) {
                        continue;
                    }
                    GlobalNewsBean unionBean2 = new GlobalNewsBean(
                            catalog2.getName(),
                            catalog2.getInnercode() + "",
                            catalog2.getLogo2(),
                            catalog2.getLogo(),
                            data.get(i).getPrejectStyle(), null,
                            "12", 0, null,
                            catalog2.getId(), true, null);

                    gatherList.add(unionBean2);
                    break;
                case "8":
                    UnionBean catalog3 = data.get(i).getCatalog();
                    if (catalog3 == null) {
                        continue;
                    }
                    GlobalNewsBean unionBean3 = new GlobalNewsBean(
                            catalog3.getName(),
                            catalog3.getInnercode() + "",
                            catalog3.getLogo2(),
                            catalog3.getLogo(),
                            data.get(i).getPrejectStyle(), null,
                            "13", 0, null,
                            catalog3.getId(), true, null);
                    gatherList.add(unionBean3);
                    break;
                case "13": // 爆新闻
                    ScoopListBean brokeNewsBean = data.get(i).getBrokeNews();
                    if (brokeNewsBean == null) {
                        continue;
                    }
                    boolean brokehasImg = false;
                    String brokeImage1 = "";
                    String brokeImage2 = "";
                    String brokeImage3 = "";
                    int brokenum = 0;
                    // As with circle posts, up to three thumbnails are kept, but brokenum is set
                    // only when there are more than three images, and stays 0 otherwise.
                    if (brokeNewsBean.getImages() != null && brokeNewsBean.getImages().size() > 0) {
                        brokehasImg = true;
                        if (brokeNewsBean.getImages().size() == 1) {
                            brokeImage1 = brokeNewsBean.getImages().get(0).getThumbnailUrl();
                        } else if (brokeNewsBean.getImages().size() == 2) {
                            brokeImage1 = brokeNewsBean.getImages().get(0).getThumbnailUrl();
                            brokeImage2 = brokeNewsBean.getImages().get(1).getThumbnailUrl();
                        } else if (brokeNewsBean.getImages().size() == 3) {
                            brokeImage1 = brokeNewsBean.getImages().get(0).getThumbnailUrl();
                            brokeImage2 = brokeNewsBean.getImages().get(1).getThumbnailUrl();
                            brokeImage3 = brokeNewsBean.getImages().get(2).getThumbnailUrl();
                        } else {
                            brokeImage1 = brokeNewsBean.getImages().get(0).getThumbnailUrl();
                            brokeImage2 = brokeNewsBean.getImages().get(1).getThumbnailUrl();
                            brokeImage3 = brokeNewsBean.getImages().get(2).getThumbnailUrl();
                            brokenum = brokeNewsBean.getImages().size();
                        }
                    }

                    GlobalNewsBean brokebean = new GlobalNewsBean(
                            brokeNewsBean.getBrokeNews().getTitle(),
                            brokeNewsBean.getBrokeNews().getId() + "",
                            brokeNewsBean.getBrokeNews().getUrl(),
                            brokeNewsBean.getBrokeNews().getCoverImgUrl(),
                            brokeNewsBean.getBrokeNews().getStatus() + "",
                            brokeNewsBean.getBrokeNews().getType(),
                            brokeNewsBean.getBrokeNews().getCreatetime(),
                            "18",
                            brokeNewsBean.getBrokeNews().getClickAmount(),
                            brokeNewsBean.getBrokePlate()!=null?brokeNewsBean.getBrokePlate().getName():"",
                            brokeNewsBean.getBrokeNews().getContent(),
                            brokehasImg,
                            "", brokeImage1, brokeImage2, brokeImage3,brokenum);
                    gatherList.add(brokebean);
                    break;
                case "12": // 爆新闻专栏
                    ScoopTopicBean topicBean = data.get(i).getBrokeNewsPlate();
                    if (topicBean == null) {
                        continue;
                    }
                    // Plate rows use jump type "17" and carry only a name and an id.
                    GlobalNewsBean topicBean2 = new GlobalNewsBean(
                            topicBean.getName(),
                            topicBean.getId() + "", "", "", 0, "",
                            "17", 0, "",
                            "", false, "");
                    gatherList.add(topicBean2);
                    break;
                case "11": // 圈子话题
                    CircleHomeBean.TagList circleBean2 = data.get(i).getCircleTag();
                    if (circleBean2 == null) {
                        continue;
                    }
                    // Circle topic rows use jump type "16", with the description in the source
                    // slot.
                    GlobalNewsBean circleBean3 = new GlobalNewsBean(
                            circleBean2.getName(),
                            circleBean2.getId() + "", "",
                            circleBean2.getPic(),
                            0, "", "16", 0, circleBean2.getDesc(),
                            "", true, "");
                    gatherList.add(circleBean3);
                    break;
                case "14": // 活动
                    ActDetailsBean actDetails = data.get(i).getActivity();
                    int pageViews = 0;
                    try {
                        // Any missing link in the chain leaves the page views at 0. The row is
                        // then added only if the nested activity exists.
                        pageViews = actDetails.getActivity().getActivity().getPageViews().intValue();
                    } catch (Exception e) {
                        // 浏览量缺失时按0计
                    }
                    if (actDetails != null && actDetails.getActivity() != null && actDetails.getActivity().getActivity() != null) {
                        gatherList.add(new GlobalNewsBean(
                                actDetails.getActivity().getActivity().getActName(),
                                actDetails.getActivity().getActivity().getId() + "", "",
                                actDetails.getActivity().getActivity().getPosterUrl(), 0,
                                actDetails.getActivity().getActivity().getCreateTime(), "19",
                                pageViews, "",
                                actDetails.getActivity().getActivity().getDigest(), true, "19"));
                    }
                    break;
                default:
                    break;
            }

        }

        // 判断是否加载“adv_switch”
        String enableHomeAdv = CommonUtils.getInstance().getHomeAdv();
        if (SpfManager.getInstance(getContext()).getBoolean("adv_switch", true) && enableHomeAdv.equals("1") && gatherList.size() >= 6 && !isLoadingGather && insertCount < CommonUtils.getInstance().getPtgHomeId().length) {
            // On load-more the new rows are appended, and only the range starting at the old list
            // size is notified; the header is counted in that start.
            if (hasReach) {
                int spInt = globalNewsList.size();
                globalNewsList.addAll(gatherList);
                headerAdapter.notifyItemRangeInserted(spInt + headerAdapter.getHeadersCount(), gatherList.size());
            } else {
                // On a fresh load the first slot-1 advert goes right after the leading rows of
                // type "0". For example, three such rows put the advert at index 3, as the fourth
                // feed row.
                if (hasAdvPosition1) {
                    int num = 0;
                    for (int k = 0; k < gatherList.size(); k++) {
                        if (gatherList.get(k).getType().equals("0")) {
                            num++;
                        }
                    }
                    // get(0) is in range because hasAdvPosition1 only becomes true right after
                    // adv1List is filled from a non-empty list.
                    AdvertiseBean advertiseBean2 = adv1List.get(0);
                    if (advertiseBean2 != null) {
                        GlobalNewsBean adBean = new GlobalNewsBean(
                                advertiseBean2.getTitle(),
                                advertiseBean2.getId() + "",
                                advertiseBean2.getLink(),
                                advertiseBean2.getImageUrl(),
                                Integer.parseInt(advertiseBean2.getStyle()),
                                advertiseBean2.getCatalogID(), "4", 0,
                                advertiseBean2.getContentType(),
                                advertiseBean2.getLinkId(), true,
                                advertiseBean2.getLinkType());
                        adBean.setIsShare(advertiseBean2.getIsShare());
                        gatherList.add(num, adBean);
                    }
                }
                // A fresh load resets the counter checked in the branch condition above.
                insertCount = 0;
                globalNewsList.clear();
                globalNewsList.addAll(gatherList);
                headerAdapter.notifyDataSetChanged();
            }
        } else {
            // The plain path appends on load-more and replaces on a fresh load, splicing the
            // slot-1 advert in the same way. Either way it redraws the whole adapter.
            if (hasReach) {
                globalNewsList.addAll(gatherList);
            } else {
                globalNewsList.clear();
                if (hasAdvPosition1) {
                    int num = 0;
                    for (int k = 0; k < gatherList.size(); k++) {
                        if (gatherList.get(k).getType().equals("0")) {
                            num++;
                        }
                    }
                    AdvertiseBean advertiseBean3 = adv1List.get(0);
                    if (advertiseBean3 != null) {
                        GlobalNewsBean adBean = new GlobalNewsBean(
                                advertiseBean3.getTitle(),
                                advertiseBean3.getId() + "",
                                advertiseBean3.getLink(),
                                advertiseBean3.getImageUrl(),
                                Integer.parseInt(advertiseBean3.getStyle()),
                                advertiseBean3.getCatalogID(), "4", 0,
                                advertiseBean3.getContentType(),
                                advertiseBean3.getLinkId(), true,
                                advertiseBean3.getLinkType());
                        adBean.setIsShare(advertiseBean3.getIsShare());
                        gatherList.add(num, adBean);
                    }
                }
                globalNewsList.addAll(gatherList);
            }
            headerAdapter.notifyDataSetChanged();
        }

        // 请求购物车信息
        if (!hasReach) {
            presenter.requestShoppingList();
        }
    }

    /**
     * 展示购物车信息
     */
    @Override
    public void showShoppingList(List<ShoppingListBean> data) {
        // An empty or missing product list leaves the feed unchanged.
        if (data == null || data.size()<=0){
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            GlobalNewsBean shoopingBean = new GlobalNewsBean(
                        data.get(i).getItemName(),
                        data.get(i).getId() + "",
                        data.get(i).getItemPic(),
                        data.get(i).getItemType(),
                    "20", data.get(i).getStock(),
                data.get(i).getPrice(), true,
                        data.get(i).getStatus());
            if (hasAdvPosition1) {
                gatherOffset++;
            }
            // With the slot-1 advert present, the offset first steps past it. For example, two
            // pinned rows and two products insert at indices 3 and then 4, and start = 4 - 2 + 1 =
            // 3. Without the advert every product goes in at the pinned-row count, each new one
            // above the previous. gatherOffset keeps its new value afterwards.
            globalNewsList.add(gatherOffset,shoopingBean);
        }
        // The notified range starts one past the first inserted row to allow for the header view
        // in headerAdapter.
        int start = hasAdvPosition1 ? gatherOffset - data.size() + 1 : gatherOffset;
        headerAdapter.notifyItemRangeInserted(start + 1, data.size());
    }
    private int[] insertPositions = {6, 17, 28, 39, 50, 61, 72, 83};
    /**
     * Reset to 0 on every fresh load that passes the advert condition in showGatherList, where it
     * is checked against the number of home ad ids.
     */
    private int insertCount = 0;

    //广告Banner数据展示
    @Override
    public void showAdvList(boolean success, List<AdvHomeBean> data) {
        // Both animations are stopped, as this may be the last callback of a refresh.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // A failed response, or adv_switch turned off, hides both banners and disables the in-feed
        // advert. The advert lists themselves are not cleared.
        if (!success || !SpfManager.getInstance(getContext()).getBoolean("adv_switch", true)) {
            middleAdvBanner.setVisibility(View.GONE);
            topAdvBanner.setVisibility(View.GONE);
            hasAdvPosition1 = false;
            return;
        }
        // Slots are matched on position strings: "1" is the in-feed advert, "2" the middle banner
        // and "-1" the top banner. Other positions are ignored, and a slot that is missing or
        // empty leaves its banner as it was.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getPosition().equals("1")) {
                // An empty slot 1 turns the in-feed advert off, but the previous adv1List contents
                // are kept.
                if (data.get(i).getAdvertise() == null || data.get(i).getAdvertise().size() <= 0) {
                    hasAdvPosition1 = false;
                    continue;
                }
                hasAdvPosition1 = true;
                adv1List.clear();
                adv1List.addAll(data.get(i).getAdvertise());
            } else if (data.get(i).getPosition().equals("2")) {
                if (data.get(i).getAdvertise() == null || data.get(i).getAdvertise().size() <= 0){
                    continue;
                }
                middleAdvList.clear();
                middleAdvList.addAll(data.get(i).getAdvertise());
                middleAdvBanner.setVisibility(View.VISIBLE);
                if (middleAdvList.size() == 0) {
                    middleAdvBanner.setVisibility(View.GONE);
                } else if (middleAdvList.size() == 1) {
                    middleAdvBanner.setVisibility(View.VISIBLE);
                    middleAdvBanner.setAutoPlayAble(false);
                } else {
                    middleAdvBanner.setVisibility(View.VISIBLE);
                    middleAdvBanner.setAutoPlayAble(true);
                }
                // The data goes in first, then the loader that draws each entry. Images load
                // through Glide bound to this fragment, with a default cover on failure.
                middleAdvBanner.setBannerData(middleAdvList);
                middleAdvBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        AdvertiseBean entry = (AdvertiseBean) model;
                        Glide.with(HomeFragment.this).load(entry.getImageUrl())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.cover_normal_default)
                                        .error(R.drawable.cover_normal_default))
                                .into((ImageView) view);
                    }
                });
            } else if (data.get(i).getPosition().equals("-1")){ // 顶部
                // The top banner follows the same rules as the middle one: a non-empty list
                // replaces topAdvList, and auto-play runs only with more than one advert.
                if (data.get(i).getAdvertise() == null || data.get(i).getAdvertise().size() <= 0){
                    continue;
                }
                topAdvList.clear();
                topAdvList.addAll(data.get(i).getAdvertise());
                topAdvBanner.setVisibility(View.VISIBLE);
                if (topAdvList.size() == 0) {
                    topAdvBanner.setVisibility(View.GONE);
                } else if (topAdvList.size() == 1) {
                    topAdvBanner.setVisibility(View.VISIBLE);
                    topAdvBanner.setAutoPlayAble(false);
                } else {
                    topAdvBanner.setVisibility(View.VISIBLE);
                    topAdvBanner.setAutoPlayAble(true);
                }
                topAdvBanner.setBannerData(topAdvList);
                topAdvBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        AdvertiseBean entry = (AdvertiseBean) model;
                        Glide.with(HomeFragment.this).load(entry.getImageUrl())
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.cover_normal_default)
                                        .error(R.drawable.cover_normal_default))
                                .into((ImageView) view);
                    }
                });
            }
        }
    }

    /**
     * 创建fragment时加载
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup runs only on the first call. Later calls, for example after the view is
        // destroyed and recreated, return the same inflated layout, listeners and data.
        if (rootInflatedView == null) {
            rootInflatedView = inflater.inflate(R.layout.home_fragment_home, null);
            // Binds the annotated fields to the inflated layout; initViews and initTitleBar need
            // them bound.
            ButterKnife.bind(this, rootInflatedView);
            presenter = new HomeFragmentPresenter(this);// 获得presenter实例
            // The whole home layout is drawn in grayscale only when the cached homeGray value is
            // 2.
            if (Hawk.contains("homeGray")) {
                if ((int) Hawk.get("homeGray") == 2) {
                    SaturationView.getInstance().setSaturation(rootView, DEFAULT_SATURATION);
                }
            }
            // Restores the newInstance values, which matters when the system recreated the
            // fragment without calling newInstance.
            if (getArguments() != null) {
                isHaveCircle = getArguments().getBoolean("isHaveCircle");
                appTitleLogo = getArguments().getString("appTitleLogo");
            }
            initViews();
            // viewCreated is set only after initViews, so tryLoadData cannot send requests before
            // the listeners and adapter exist. The cached data is shown before that call, so it
            // appears first and the network results replace it.
            viewCreated = true; //标记界面已加载进来，可以去请求数据了
            loadCache();
            tryLoadData();

        }
        return rootInflatedView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, which runs once per instance because the root
        // view is kept.
        BusFactory.getBus().unregister(this);
    }

    /**
     * 监听到ViewPager切换过来事件
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // userVisible is only ever set to true and never cleared, so hiding the page later does
        // not block anything. dataRequested alone stops repeat loads.
        if (isVisibleToUser) {
            userVisible = true;
            tryLoadData();
        }
    }


    /**
     * One image page of the top-news carousel. It stretches to fill the page with FIT_XY and loads
     * the article image with the shared requestOptions.
     */
    class BannerImageHolderView implements SimpleHolder<HomeBean.TopNews> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void bindData(Context context, int position, HomeBean.TopNews news) {
            // Loads through the application context, so the request is not tied to this fragment's
            // lifecycle.
            Glide.with(context.getApplicationContext()).load(news.getArticleImg()).apply(requestOptions).into(imageView);
        }
    }

    /**
     * An image page holder for adverts that uses the advert group placeholder instead of the
     * shared options.
     */
    class AdvsImageHolderView implements SimpleHolder<AdvertiseBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void bindData(Context context, int position, AdvertiseBean data) {
            // Loads the advert image through the application context, falling back to
            // adv_group_no_img while loading and on error.
            Glide.with(context.getApplicationContext()).load(data.getImageUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.adv_group_no_img)
                            .error(R.drawable.adv_group_no_img))
                    .into(imageView);
        }
    }
}
