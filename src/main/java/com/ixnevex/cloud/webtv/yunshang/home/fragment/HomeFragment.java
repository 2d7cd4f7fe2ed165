package com.ixnevex.cloud.webtv.yunshang.home.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.ad4.quad.base.QuadNativeAd;
import cn.com.ad4.quad.biyi.QUAD;
import cn.com.ad4.quad.listener.QuadNativeAdLoadListener;
import cn.com.ad4.quad.loader.QuadNativeAdLoader;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.orhanobut.hawk.Hawk;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.DoubleClickBackToContentTopListener;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvCommon;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvGroup;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCatchNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCirclePicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleText;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleTopic;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCircleVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonRight;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonThreePics;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemGoodLife;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemOtherAdv;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemScoop;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemScoopTopic;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSmallVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTeleText;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTitleNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemUnion;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GatherBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleMessage;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchSizeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.gridviewpager.GridViewPager;
import com.ixnevex.cloud.webtv.yunshang.view.gridviewpager.GridViewPagerDataAdapter;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用首页fragment
 */
public class HomeFragment extends BaseFragment implements HomeFragmentContract.HomeFragmentView, DoubleClickBackToContentTopListener.IBackToContentTopView {

    private static final int COLUMNS_NUM = 5;
    private static final int ROWS_NUM = 1;

    private static final float MIN_ALPHA = 0.0f;

    @BindView(R.id.listview)
    RecyclerView listview;

    @BindView(R.id.search)
    ImageView search;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;

    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    @BindView(R.id.title_content)
    RelativeLayout titleContent;

    @BindView(R.id.circleMessage)
    ImageView circleMessage;

    @BindView(R.id.circleMessagePoint)
    ImageView circleMessagePoint;

    private SimpleBannerView mBanner;
    private SimpleBannerView mAdvBanner;

    private GridViewPager mNavigation;
    private LinearLayout mPointLayout;

    private List<AdvertiseBean> advList;
    private List<GlobalNewsBean> indexList;
    private List<GlobalNewsBean> mDataList;

    private List<HomeBean.TopNews> bannerList;
    private List<HomeBean.SecMenus> navigationList;
    private ImageView[] imgs;

    private RequestOptions options;
    private View headView;
    private View view;

    private int page = 1;
    private int lastNewsId = 0;
    private String lastType = "0";
    private String appTitleLogo;

    private int mFirst, mLast;
    boolean isUp = false;

    private boolean hasPicture;
    private boolean isNotch;

    private HomeFragmentPresenter mPresenter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    private boolean mIsInited;
    private boolean mIsPrepared;
    private boolean isCache;//是否缓存
    private boolean isHaveCircle;//是否有圈子模块

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);

        mIsPrepared = true;

        mPresenter = new HomeFragmentPresenter(this);
        initView();

        initCache();
        lazyLoad();

        return view;
    }

    private void initCache() {
        if (Hawk.contains("home")) {
            HomeBean homeBean = Hawk.get("home");
            mPresenter.setConfig(homeBean);
        }

        if (Hawk.contains("gather")) {
            isCache = true;
            JsonGather jsonGather = Hawk.get("gather");
            mPresenter.setGatherNews(jsonGather, false);
            isCache = false;
        }

        if (Hawk.contains("homeAdv")) {
            JsonHomeAdv jsonHomeAdv = Hawk.get("homeAdv");
            setAdvBanner(true, jsonHomeAdv.getData());
        }

        page = 1;
        lastNewsId = 0;
        lastType = "0";
    }

    public static HomeFragment newInstance(boolean isHaveCircle, String appLogo) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setHaveCircle(isHaveCircle);
        homeFragment.setAppTitleLogo(appLogo);
        return homeFragment;
    }

    private void setAppTitleLogo(String appTitleLogo) {
        this.appTitleLogo = appTitleLogo;
    }

    private void setHaveCircle(boolean isHaveCircle) {
        this.isHaveCircle = isHaveCircle;
    }

    private void initView() {
        if (!isHaveCircle) {
            circleMessage.setVisibility(View.GONE);
        }

        isNotch = NotchSizeUtil.hasNotchInScene(getActivity());
        if (isNotch) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.height = StringUtils.dip2px(getContext(), 95);
            titleLayout.setLayoutParams(layoutParams);

            titleLayout.setPadding(0, StringUtils.dip2px(getActivity(), 40), 0, 0);

            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) titleContent.getLayoutParams();
            relativeParams.setMargins(0, StringUtils.dip2px(getActivity(), 20), 0, 0);
            titleContent.setLayoutParams(relativeParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleContent.getLayoutParams();
            layoutParams.setMargins(0, StringUtils.dip2px(getActivity(), 30), 0, 0);
            titleContent.setLayoutParams(layoutParams);
        }

        Glide.with(getActivity())
                .load(appTitleLogo)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.home_fragment_title_bg)
                        .error(R.drawable.home_fragment_title_bg)
                        .priority(Priority.HIGH)
                )
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        titleLayout.setBackground(errorDrawable);
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        titleLayout.setBackground(resource);
                    }
                });


        /* 标示出加载页面 */
        loadingMask.setStatus(LoadingLayout.Loading);

        bannerList = new ArrayList<>();
        navigationList = new ArrayList<>();
        advList = new ArrayList<>();
        mDataList = new ArrayList<>();

        headView = LayoutInflater.from(getContext()).inflate(R.layout.header_homefragment, null);
        mAdvBanner = (SimpleBannerView) headView.findViewById(R.id.adv_banner);
        mBanner = (SimpleBannerView) headView.findViewById(R.id.banner);
        mNavigation = (GridViewPager) headView.findViewById(R.id.navigation);
        mPointLayout = (LinearLayout) headView.findViewById(R.id.point_layout);
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);


        /* 设置刷新控件 */
        refresh.setEnableLoadMore(true);

        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/FZXKJW_0.ttf");
        title.setTypeface(typeface);
        String appTitle = (String) (AppContext.getApp().getConValue("appName"));
        title.setText(appTitle);
        title.setTextColor(HomeThemeColorUtil.getCheckColor());

        if (Build.VERSION.SDK_INT >= 21) {
            search.setBackgroundResource(R.drawable.ripple_click);
        }

        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.global_gray_lv3)));

        MultiItemTypeAdapter itemTypeAdapter = new MultiItemTypeAdapter(getContext(), mDataList);
        itemTypeAdapter.addItemViewDelegate(new ItemAdvCommon(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemAdvGroup(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemAdvLarge(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemCatchNews(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemCommonLarge(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemCommonRight(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemCommonLeft(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemGoodLife(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemNoPicture());
        itemTypeAdapter.addItemViewDelegate(new ItemPicture(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemTitleNews(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemTopNews(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemTopNoPicture(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemVideoLarge(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemVideoLeft(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemVideoRight(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemSmallVideo(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemUnion(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemTeleText(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemCommonThreePics(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemCircleVideo(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemCirclePicture(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemCircleText());
        itemTypeAdapter.addItemViewDelegate(new ItemCircleTopic(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemScoop());
        itemTypeAdapter.addItemViewDelegate(new ItemScoopTopic());
        itemTypeAdapter.addItemViewDelegate(new ItemActivity(getContext()));
        itemTypeAdapter.addItemViewDelegate(new ItemOtherAdv(getActivity()));

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(itemTypeAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        listview.setAdapter(mHeaderAndFooterWrapper);

        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int max = linearLayoutManager.findLastVisibleItemPosition() - 1;
                int min = linearLayoutManager.findFirstVisibleItemPosition();

                if (mDataList == null || mDataList.size() == 0) {
                    return;
                }

                if (dy > 0) {
                    GlobalNewsBean globalNewsBean = mDataList.get(max);
                    if ("101".equals(globalNewsBean.getType()) && max > 0) {

                        if (isUp && mLast == max) {
                        } else {
                            isUp = true;
                            mLast = max;
                            QuadNativeAd quadNativeAd = globalNewsBean.getQuadNativeAd();
                            try {
                                quadNativeAd.onAdShowed(listview.getChildAt(max));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    GlobalNewsBean globalNewsBean = mDataList.get(min);
                    if ("101".equals(globalNewsBean.getType()) && min > 0) {
                        if (!isUp && mFirst == min) {
                        } else {
                            isUp = false;
                            mFirst = min;
                            QuadNativeAd quadNativeAd = globalNewsBean.getQuadNativeAd();
                            try {
                                quadNativeAd.onAdShowed(listview.getChildAt(min));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }


            }
        });

        itemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean globalNewsBean = null;
                if (listview.getAdapter().getItemCount() == mDataList.size()) {
                    globalNewsBean = mDataList.get(position);
                } else {
                    globalNewsBean = position >= 1 ? mDataList.get(position - 1) : null;
                }

                if (globalNewsBean != null) {
                    ItemSkipUtils.getInstance().itemSkip(globalNewsBean, getContext(), view);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        setListener();
    }

    private void setListener() {

        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingMask.setReloadButtonText("加载中...");
                page = 1;
                lastNewsId = 0;
                lastType = "0";
                mPresenter.getConfig();
                mPresenter.getAdvData();
                getData();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                lastNewsId = 0;
                lastType = "0";
                mPresenter.getConfig();
                mPresenter.getAdvData();
                getData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });

        circleMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.intercepterRouter("circle_messages", null, -1, getActivity());
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterManager.router("search", HomeFragment.this);

                ActionLogUtils.getInstance().onEvent("flowScene", "home", "search");
            }
        });
        mBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HomeBean.TopNews topNews = bannerList.get(position);
                String type = null;
                switch (topNews.getType()) {
                    case "0":
                        type = "1".equals(topNews.getActivityJson().getType()) ? "11" : "12";
                        break;
                    case "1":
                        type = "1";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "2":
                        type = "2";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "3":
                        type = "9";
                        break;
                    case "4":
                        type = "8";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "5":
                        type = "3";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topNews");
                        break;
                    case "101":
                        type = "10";
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "topRecommendNews");
                        break;
                    case "102":
                        type = "7";
                        break;
                    default:
                        break;

                }
                GlobalNewsBean globalNewsBean = new GlobalNewsBean(topNews.getArticleTitle(), topNews.getArticleID(), topNews.getArticleURL(), topNews.getArticleImg(),
                        0, null, topNews.getType(), 0, null, topNews.getCatalogID(), false, type, topNews.getLivetype());

                ItemSkipUtils.getInstance().itemTopSkip(globalNewsBean, getContext());
            }
        });

        mAdvBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AdvertiseBean advertiseBean = advList.get(position);
                if (!StringUtils.isEmpty(advertiseBean.getLink())) {
                    Router.build("adv").with("title", advertiseBean.getTitle()).with("id", "" + advertiseBean.getId()).with("url", advertiseBean.getLink()).go(HomeFragment.this);
                } else {
                    switch (advertiseBean.getLinkType()) {
                        case "1":
                            if (advertiseBean.getContentType().equals("0")) {
                                Router.build("teletext_detail").with("id", advertiseBean.getLinkId()).go(getContext());
                            } else {
                                Router.build("teletext_video").with("id", advertiseBean.getLinkId()).go(getContext());
                            }
                            break;
                        case "2":
                            Router.build("scoop_detail").with("id", Integer.parseInt(advertiseBean.getLinkId())).go(getContext());
                            break;
                        case "3":
                            switch (advertiseBean.getContentType()) {
                                case "1":
                                    Router.build("news_normal").with("id", advertiseBean.getLinkId()).go(getContext());
                                    break;
                                case "2":
                                    Router.build("news_picture").with("id", advertiseBean.getLinkId()).with("section", advertiseBean.getCatalogID()).go(getContext());
                                    break;
                                case "101":
                                    Router.build("news_catch").with("id", advertiseBean.getLinkId()).go(getContext());
                                    break;
                                case "5":
                                    Router.build("news_video").with("id", advertiseBean.getLinkId()).go(getContext());
                                    break;
                                case "8":
                                    Router.build("room_act").with("roomId", Integer.parseInt(advertiseBean.getLinkId())).go(getContext());
                                    break;
                            }
                            break;
                        case "4":
                            Router.build("activity_newdetail").with("actId", Integer.parseInt(advertiseBean.getLinkId())).go(getContext());
                            break;
                    }
                }

                ActionLogUtils.getInstance().onEvent("flowScene", "home", "adv");
            }
        });

        mNavigation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        titleLayout.setOnClickListener(new DoubleClickBackToContentTopListener(this));
    }

    @Override
    public void backToContentTop() {
        listview.scrollToPosition(0);
    }

    private void getData() {
        mPresenter.getGatherData(page, lastNewsId, lastType);
    }


    @Override
    public void showError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        loadingMask.setStatus(LoadingLayout.Error);
        loadingMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmpty(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");

    }

    @Override
    public void setBanner(boolean isSuccess, List<HomeBean.TopNews> banner) {
        int bannerNum = (int) AppContext.getApp().getConValue("bannerNum");
        if (!isSuccess || bannerNum == 0) {
            mBanner.setVisibility(View.GONE);
            return;
        }

        bannerList = new ArrayList<>();
        if (banner.size() <= bannerNum) {
            bannerList = banner;
        } else {
            for (int i = 0; i < bannerNum; i++) {
                bannerList.add(banner.get(i));
            }
        }

        mBanner.setVisibility(View.VISIBLE);
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            titleList.add(bannerList.get(i).getArticleTitle());

        }
        String[] titles = new String[titleList.size()];
        titleList.toArray(titles);

        if (bannerList.size() == 1) {
            mBanner.setTextBanner(titles[0]);
            mBanner.setCanLoop(false);

        }
        mBanner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolderView();
            }
        }, bannerList)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off,
                        R.drawable.banner_indicator_on}, titles)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    @Override
    public void setAdvBanner(boolean isSuccess, List<AdvHomeBean> list) {
        refresh.finishRefresh();
        refresh.finishLoadMore();

        if (!isSuccess) {
            mAdvBanner.setVisibility(View.GONE);
            return;
        }

        mAdvBanner.setVisibility(View.VISIBLE);

        for (int i = 0; i < list.size(); i++) {
            advList.addAll(list.get(i).getAdvertise());
        }
        if (advList.size() == 0) {
            mAdvBanner.setVisibility(View.GONE);
        } else if (advList.size() == 1) {
            mAdvBanner.setVisibility(View.VISIBLE);
            mAdvBanner.setCanLoop(false);
        } else {
            mAdvBanner.setVisibility(View.VISIBLE);
            mAdvBanner.setCanLoop(true);
        }

        mAdvBanner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new AdvsImageHolderView();
            }
        }, advList)
                .startTurning(4000)
                .setPointViewVisible(false)
                .canTouchScroll(false)
                .setPageTransformer(new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        float alpha = 0;
                        int width = page.getWidth();

                        if (position < -1) { // [-Infinity,-1)
                            // This page is way off-screen to the left.
                            alpha = MIN_ALPHA;

                        } else if (position <= 1) { // [-1,1]

                            if (position < 0) {    //[-1,0]
                                page.setTranslationX(-width * position);
                            } else {      //[0,1]
                                page.setTranslationX(width);
                                page.setTranslationX(-width * position);
                            }
                            // Fade the page out as it moves away from the center
                            alpha = Math.max(MIN_ALPHA, 1 - Math.abs(position));

                        } else { // (1,+Infinity]
                            // This page is way off-screen to the right.
                            alpha = MIN_ALPHA;
                        }

                        page.setAlpha(alpha);

                    }
                }).hideBannerText(true);
        
    }

    @Override
    public void setNavigation(boolean isSuccess, List<HomeBean.SecMenus> list) {

        if (isSuccess) {
            mNavigation.setVisibility(View.VISIBLE);
            mPointLayout.setVisibility(View.VISIBLE);

            navigationList = list;
            mNavigation.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter(navigationList, ROWS_NUM, COLUMNS_NUM) {
                @Override
                public BaseAdapter getGridViewAdapter(List itemDatas, int pageScrollNo) {
                    return new MyGridViewAdapter(getContext(), itemDatas);
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long positionInGridView, int pageScrollNo) {

                    HomeBean.SecMenus menus = navigationList.get(pageScrollNo * 5 + position);
                    navigationSkip(menus);
                }
            });


        } else {
            mNavigation.setVisibility(View.GONE);
            mPointLayout.setVisibility(View.GONE);
        }

        mPointLayout.removeAllViewsInLayout();
        if (navigationList == null || navigationList.size() < 1 || StringUtils.isEmpty(navigationList.get(0).getMenuImg())) {
            mPointLayout.setVisibility(View.GONE);
            return;
        }

        try {
            imgs = new ImageView[mNavigation.getPageCount()];
            if (imgs.length < 2) {
                mPointLayout.setVisibility(View.GONE);
                return;
            }

            for (int i = 0; i < mNavigation.getPageCount(); i++) {
                imgs[i] = new ImageView(getActivity());
                if (i == 0) {
                    imgs[i].setImageResource(R.drawable.navigation_indicator_on);
                } else {
                    imgs[i].setImageResource(R.drawable.navigation_indicator_off);
                }
                imgs[i].setPadding(5, 0, 5, 0);


                mPointLayout.addView(imgs[i]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        if (page > 1) {
            page--;
        }
        if (StringUtils.isNotEmpty(msg)) {
            Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setGatherNews(List<GatherBean> list, boolean isMore) {
        refresh.finishRefresh();
        refresh.finishLoadMore();
        indexList = new ArrayList<>();

        loadingMask.setStatus(LoadingLayout.Success);
        loadingMask.setReloadButtonText("点击重试~~");

        int commonStyle = (int) ((AppContext) getActivity().getApplication()).getConValue("globalCommon");//通用资讯样式
        int videoStyle = (int) ((AppContext) getActivity().getApplication()).getConValue("globalVideo");//视频类资讯样式
        //设置全局样式
        for (int i = 0; i < list.size(); i++) {
            if ("2".equalsIgnoreCase(list.get(i).getType())) {
                list.get(i).getNews().setCommonStyle(commonStyle);
                list.get(i).getNews().setVideoStyle(videoStyle);
            }
        }

        try {
            lastType = list.get(list.size() - 1).getType();
            switch (list.get(list.size() - 1).getType()) {
                case "5":
                    lastNewsId = list.get(list.size() - 1).getAdv().getId();
                    break;
                case "6":
                    lastNewsId = Integer.parseInt(list.get(list.size() - 1).getCatalog().getInnercode());
                    break;
                case "7":
                    lastNewsId = Integer.parseInt(list.get(list.size() - 1).getCatalog().getInnercode());
                    break;
                case "8":
                    lastNewsId = Integer.parseInt(list.get(list.size() - 1).getCatalog().getInnercode());
                    break;
                case "9":
                    lastNewsId = list.get(list.size() - 1).getLiveNews().getId();
                    break;
                case "10":
                    lastNewsId = list.get(list.size() - 1).getTopicInfo().getId();
                    break;
                case "11":
                    lastNewsId = list.get(list.size() - 1).getCircleTag().getId();
                    break;
                case "12":
                    lastNewsId = list.get(list.size() - 1).getBrokeNewsPlate().getId();
                    break;
                case "13":
                    lastNewsId = list.get(list.size() - 1).getBrokeNews().getBrokeNews().getId();
                    break;
                default:
                    lastNewsId = Integer.parseInt(list.get(list.size() - 1).getNews().getID());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < list.size(); i++) {
            GlobalNewsBean globalNewsBean = null;
            switch (list.get(i).getType()) {

                //顶部导读
                case "1":
                    int type = -1;
                    HomeBean.TopNews top = (HomeBean.TopNews) list.get(i).getTop();
                    switch (top.getType()) {
                        case "0":
                            type = 0;
                            break;
                        case "1"://普通
                            type = 1;
                            break;
                        case "2"://图集
                            type = 2;
                            break;
                        case "3":
                            type = 3;
                            break;
                        case "4":
                            type = 4;
                            break;
                        case "5"://视频
                            type = 5;
                            break;
                        case "101"://抓取新闻
                            type = 7;
                            break;
                        case "102":
                            type = 8;
                            break;
                        case "8":// 房间
                            type = 6;
                            top.setArticleID(top.getRoomId());
                            break;
                        default:
                            break;
                    }

                    String strType = "";
                    switch (type) {
                        case 0:
                            strType = "1".equals(top.getActivityJson().getType()) ? "11" : "12";
                            break;
                        case 1:
                            strType = "1";
                            break;
                        case 2:
                            strType = "2";
                            break;
                        case 3:
                            strType = "9";
                            break;
                        case 4:
                            strType = "8";
                            break;
                        case 5:
                            strType = "3";
                            break;
                        case 6:
                            strType = "5";
                            break;
                        case 7:
                            strType = "10";
                            break;
                        case 8:
                            strType = "7";
                            break;
                        default:
                            break;

                    }

                    hasPicture = StringUtils.isPictureSuccess(top.getArticleImg());
                    globalNewsBean = new GlobalNewsBean(top.getArticleTitle(), top.getArticleID(), top.getArticleURL(), top.getArticleImg(),
                            0, null, "0", 0, null, top.getCatalogID(), hasPicture, strType, top.getLivetype());

                    indexList.add(globalNewsBean);
                    break;

                //通用资讯
                case "2":
                    type = -1;
                    strType = "";
                    int newsStyle = 0;
                    String rightPic1 = "";
                    String rightPic2 = "";
                    String rightPic3 = "";
                    NewsBean newsBean = (NewsBean) list.get(i).getNews();
                    hasPicture = StringUtils.isPictureSuccess(newsBean.getLogo());

                    switch (newsBean.getType()) {
                        case "1":       //普通
                            type = 0;
                            break;
                        case "2":       //图集
                            type = 1;
                            break;
                        case "3":
                            type = 2;
                            break;
                        case "4":
                            type = 3;
                            break;
                        case "5":       //视频
                            type = 4;
                            break;
                        case "8":       //房间
                            type = 5;
                            break;
                        case "101":     //抓取
                            type = 6;
                            break;
                        default:
                            break;
                    }
                    switch (type) {
                        case 0:
                            strType = "1";
                            switch (newsBean.getPluralPicsFlag()) {
                                case 0:
                                    newsStyle = newsBean.getCommonStyle();
                                    break;
                                case 1:
                                    int size = newsBean.getImagess().size();
                                    if (size == 1) {
                                        newsStyle = 4;

                                        rightPic1 = newsBean.getImagess().get(0).getImageUrlString();
                                        hasPicture = true;
                                    } else if (size == 2) {
                                        newsStyle = 4;

                                        rightPic1 = newsBean.getImagess().get(0).getImageUrlString();
                                        rightPic2 = newsBean.getImagess().get(1).getImageUrlString();
                                        hasPicture = true;
                                    } else if (size >= 3) {
                                        newsStyle = 4;

                                        rightPic1 = newsBean.getImagess().get(0).getImageUrlString();
                                        rightPic2 = newsBean.getImagess().get(1).getImageUrlString();
                                        rightPic3 = newsBean.getImagess().get(2).getImageUrlString();
                                        hasPicture = true;
                                    } else {
                                        newsStyle = 4;
                                        hasPicture = true;
                                    }
                                    break;
                                case 2:
                                    newsStyle = 3;
                                    break;
                                default:
                                    newsStyle = newsBean.getCommonStyle();
                                    break;
                            }
                            break;
                        case 1:
                            strType = "2";
                            int size = 1;
                            // items without any image are skipped
                            if (newsBean.getImagess() == null || newsBean.getImagess().size() < size) {
                                continue;
                            }

                            if (newsBean.getImagess().size() == size) {
                                rightPic1 = newsBean.getImagess().get(0).getImageUrlString();
                                hasPicture = true;
                            } else if (newsBean.getImagess().size() == size + 1) {
                                rightPic1 = newsBean.getImagess().get(0).getImageUrlString();
                                rightPic2 = newsBean.getImagess().get(1).getImageUrlString();
                                hasPicture = true;
                            } else {
                                rightPic1 = newsBean.getImagess().get(0).getImageUrlString();
                                rightPic2 = newsBean.getImagess().get(1).getImageUrlString();
                                rightPic3 = newsBean.getImagess().get(2).getImageUrlString();
                                hasPicture = true;
                            }
                            break;
                        case 2:
                            strType = "9";

                            break;
                        case 3:
                            strType = "8";

                            break;
                        case 4:
                            strType = "3";      //视频
                            newsStyle = newsBean.getVideoStyle();
                            break;
                        case 5:
                            strType = "5";      //房间
                            newsBean.setID(newsBean.getRoomId());

                            break;
                        case 6:
                            strType = "10";     //抓取

                            break;
                        default:
                            break;
                    }
                    globalNewsBean = new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(), newsBean.getRedirectURL(), newsBean.getLogo(),
                            newsStyle, newsBean.getPublishDate(), strType, Integer.parseInt(newsBean.getHitCount()), newsBean.getSource(), newsBean.getCatalogID(), hasPicture,
                            rightPic1, rightPic2, rightPic3, newsBean.getLivetype(), newsBean.getCommentCount());

                    indexList.add(globalNewsBean);
                    break;

                case "3":
                    NewsBean scoop = list.get(i).getNews();
                    if (scoop != null) {
                        globalNewsBean = new GlobalNewsBean(scoop.getTitle(), scoop.getID(), scoop.getLink(), scoop.getLogo(),
                                0, scoop.getPublishDate(), "7", scoop.getCommentCount(), scoop.getSource(), scoop.getCatalogID(), true, scoop.getLivetype());
                        indexList.add(globalNewsBean);
                    }

                    break;

                case "4":
                    NewsBean scoopLes = list.get(i).getNews();
                    if (scoopLes != null) {
                        globalNewsBean = new GlobalNewsBean(scoopLes.getTitle(), scoopLes.getID(), scoopLes.getRedirectURL(), scoopLes.getLogo(),
                                0, scoopLes.getPublishDate(), "6", Integer.parseInt(StringUtils.isNotEmpty(scoopLes.getHitCount()) ? scoopLes.getHitCount() : "0")
                                , scoopLes.getSource(), scoopLes.getCatalogID(), true, scoopLes.getLivetype());
                        indexList.add(globalNewsBean);
                    }

                    break;

                //广告类
                case "5":
                    AdvertiseBean advertiseBean = list.get(i).getAdv();
                    if (advertiseBean != null) {
                        globalNewsBean = new GlobalNewsBean(advertiseBean.getTitle(), "" + advertiseBean.getId(), advertiseBean.getLink(), advertiseBean.getImageUrl(),
                                Integer.parseInt(advertiseBean.getStyle()), advertiseBean.getCatalogID(), "4", 0, advertiseBean.getContentType(), advertiseBean.getLinkId(), true, advertiseBean.getLinkType());

                        indexList.add(globalNewsBean);
                    }

                    break;

                case "6":
                    UnionBean activityBean = list.get(i).getCatalog();
                    if (activityBean != null) {
                        globalNewsBean = new GlobalNewsBean(activityBean.getName(), "" + activityBean.getInnercode(), "", activityBean.getLogo(),
                                0, null, "11", 0, null, activityBean.getId(), true, null);
                        indexList.add(globalNewsBean);
                    }

                    break;
                case "7":
                    UnionBean globalEye = list.get(i).getCatalog();
                    if (globalEye != null) {
                        globalNewsBean = new GlobalNewsBean(globalEye.getName(), "" + globalEye.getInnercode(), "", globalEye.getLogo(),
                                0, null, "12", 0, null, globalEye.getId(), true, null);
                        indexList.add(globalNewsBean);
                    }
                    break;
                case "8":
                    UnionBean nationWidePlan = list.get(i).getCatalog();
                    if (nationWidePlan != null) {
                        globalNewsBean = new GlobalNewsBean(nationWidePlan.getName(), "" + nationWidePlan.getInnercode(), "", nationWidePlan.getLogo(),
                                0, null, "13", 0, null, nationWidePlan.getId(), true, null);
                        indexList.add(globalNewsBean);
                    }
                    break;
                //图文直播
                case "9":
                    TeleTextBean teleText = list.get(i).getLiveNews();
                    if (teleText != null) {
                        globalNewsBean = new GlobalNewsBean(teleText.getTitle(), "" + teleText.getId(), teleText.getType(), teleText.getCoverPic(),
                                0, teleText.getStarttime(), "14", Integer.parseInt(teleText.getHits()), teleText.getStatus(), teleText.getChatroomId(), true, null);
                        indexList.add(globalNewsBean);

                    }
                    break;
                case "10":
                    CircleHomeBean topicInfo = list.get(i).getTopicInfo();

                    hasPicture = false;
                    if (topicInfo != null) {
                        String picture1 = "";
                        String picture2 = "";
                        String picture3 = "";
                        int picNum = 0;
                        String topicName = "";

                        if (topicInfo.getTagList() != null && topicInfo.getTagList().size() > 0) {
                            topicName = topicInfo.getTagList().get(0).getName();
                        }

                        if (topicInfo.getPicList() != null && topicInfo.getPicList().size() > 0) {
                            hasPicture = true;
                            if (topicInfo.getPicList().size() == 1) {
                                picture1 = topicInfo.getPicList().get(0).getThumb();
                                picNum = 1;
                            } else if (topicInfo.getPicList().size() == 2) {
                                picture1 = topicInfo.getPicList().get(0).getThumb();
                                picture2 = topicInfo.getPicList().get(1).getThumb();
                                picNum = 2;
                            } else if (topicInfo.getPicList().size() == 3) {
                                picture1 = topicInfo.getPicList().get(0).getThumb();
                                picture2 = topicInfo.getPicList().get(1).getThumb();
                                picture3 = topicInfo.getPicList().get(2).getThumb();
                                picNum = 3;
                            } else {
                                picture1 = topicInfo.getPicList().get(0).getThumb();
                                picture2 = topicInfo.getPicList().get(1).getThumb();
                                picture3 = topicInfo.getPicList().get(2).getThumb();
                                picNum = topicInfo.getPicList().size();
                            }
                        }

                        globalNewsBean = new GlobalNewsBean(topicInfo.getContent(), "" + topicInfo.getId(), topicInfo.getVideo(), topicInfo.getVideoThumb(),
                                "", topicInfo.getType(), topicInfo.getGmtCreate(), "15", topicInfo.getPageview(), topicName, topicInfo.getUser().getNickName(),
                                hasPicture, "", picture1, picture2, picture3, picNum);
                        indexList.add(globalNewsBean);
                    }
                    break;
                case "11":
                    CircleHomeBean.TagList tagList = list.get(i).getCircleTag();
                    if (tagList != null) {
                        globalNewsBean = new GlobalNewsBean(tagList.getName(), "" + tagList.getId(), "", tagList.getPic(),
                                0, "", "16", 0, tagList.getDesc(), "", true, "");
                        indexList.add(globalNewsBean);
                    }
                    break;
                case "12":

                    ScoopTopicBean scoopTopic = list.get(i).getBrokeNewsPlate();
                    if (scoopTopic != null) {
                        globalNewsBean = new GlobalNewsBean(scoopTopic.getName(), "" + scoopTopic.getId(), "", "",
                                0, "", "17", 0, "", "", true, "");
                        indexList.add(globalNewsBean);
                    }

                    break;
                case "13":

                    ScoopListBean scoopListBean = list.get(i).getBrokeNews();

                    hasPicture = false;
                    String scoopPic1 = "";
                    String scoopPic2 = "";
                    String scoopPic3 = "";
                    int scoopPicNum = 0;
                    if (scoopListBean != null) {
                        if (scoopListBean.getImages() != null && scoopListBean.getImages().size() > 0) {
                            hasPicture = true;
                            if (scoopListBean.getImages().size() == 1) {
                                scoopPic1 = scoopListBean.getImages().get(0).getThumbnailUrl();
                            } else if (scoopListBean.getImages().size() == 2) {
                                scoopPic1 = scoopListBean.getImages().get(0).getThumbnailUrl();
                                scoopPic2 = scoopListBean.getImages().get(1).getThumbnailUrl();
                            } else if (scoopListBean.getImages().size() == 3) {
                                scoopPic1 = scoopListBean.getImages().get(0).getThumbnailUrl();
                                scoopPic2 = scoopListBean.getImages().get(1).getThumbnailUrl();
                                scoopPic3 = scoopListBean.getImages().get(2).getThumbnailUrl();
                            } else {
                                scoopPic1 = scoopListBean.getImages().get(0).getThumbnailUrl();
                                scoopPic2 = scoopListBean.getImages().get(1).getThumbnailUrl();
                                scoopPic3 = scoopListBean.getImages().get(2).getThumbnailUrl();
                                scoopPicNum = scoopListBean.getImages().size();
                            }
                        }

                        globalNewsBean = new GlobalNewsBean(scoopListBean.getBrokeNews().getTitle(), "" + scoopListBean.getBrokeNews().getId(),
                                scoopListBean.getBrokeNews().getUrl(), scoopListBean.getBrokeNews().getCoverImgUrl(), scoopListBean.getBrokeNews().getStatus() + "",
                                scoopListBean.getBrokeNews().getType(), scoopListBean.getBrokeNews().getCreatetime(), "18", scoopListBean.getBrokeNews().getClickAmount()
                                , scoopListBean.getBrokePlate() != null ? scoopListBean.getBrokePlate().getName() : "", scoopListBean.getBrokeNews().getContent(),
                                hasPicture, "", scoopPic1, scoopPic2, scoopPic3, scoopPicNum);

                        indexList.add(globalNewsBean);
                    }

                    break;
                case "14":  //看点活动
                    ActDetailsBean activityTemp = list.get(i).getActivity();

                    int pageViews = 0;
                    try {
                        pageViews = activityTemp.getActivity().getActivity().getPageViews();
                    } catch (Exception e) {

                    }

                    if (activityTemp != null) {
                        globalNewsBean = new GlobalNewsBean(activityTemp.getActivity().getActivity().getActName(), "" + activityTemp.getActivity().getActivity().getId(),
                                "", activityTemp.getActivity().getActivity().getPosterUrl(), 0, activityTemp.getActivity().getActivity().getCreateTime(),
                                "19", pageViews, "", activityTemp.getActivity().getActivity().getDigest(), true, "19");

                        indexList.add(globalNewsBean);
                    }
                    break;
            }
        }

        if (((int) AppContext.getApp().getConValue("homeAdv")) == 1 && indexList.size() >= 5 && MPermissionUtils.checkPermissions(getActivity(), "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE") && !isCache) {
            QuadNativeAdLoader quadNativeAdLoader = QUAD.getNativeAdLoader(getActivity(), "<QUAD_AD_ID>", new QuadNativeAdLoadListener() {
                @Override
                public void onAdLoadSuccess(QuadNativeAd quadNativeAd) {
                    JSONObject adContent = quadNativeAd.getContent();
                    try {
                        Log.e("getAdv", adContent.toString());
                        indexList.add(5, new GlobalNewsBean(adContent.optString("title"), adContent.optJSONArray("contentimg").get(0).toString(), "101", adContent.optInt("action_type", 0), true, quadNativeAd));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (isMore) {
                        mDataList.addAll(indexList);
                    } else {
                        mDataList.clear();
                        mDataList.addAll(indexList);
                    }
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }

                @Override
                public void onAdLoadFailed(int statusCode, String errorMsg) {
                    Log.e("error_adv", errorMsg);
                    if (isMore) {
                        mDataList.addAll(indexList);
                    } else {
                        mDataList.clear();
                        mDataList.addAll(indexList);
                    }
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
            });
            if (quadNativeAdLoader != null) {
                quadNativeAdLoader.loadAds();
            }
        } else {
            if (isMore) {
                mDataList.addAll(indexList);
            } else {
                mDataList.clear();
                mDataList.addAll(indexList);
            }

            mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    /**
     * 对应页的index点处于选中状态
     *
     * @param index
     */

    private void setIndicator(int index) {
        for (int i = 0; i < imgs.length; i++) {
            if (i == index) {
                imgs[i].setImageResource(R.drawable.navigation_indicator_on);
            } else {
                imgs[i].setImageResource(R.drawable.navigation_indicator_off);
            }
        }
    }

    class BannerImageHolderView implements SimpleHolder<HomeBean.TopNews> {
        private ImageView imageView;

        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeBean.TopNews data) {
            Glide.with(context.getApplicationContext())
                    .load(data.getArticleImg())
                    .apply(options)
                    .into(imageView);
        }
    }

    class AdvsImageHolderView implements SimpleHolder<AdvertiseBean> {
        private ImageView imageView;

        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean advertiseBean) {
            Glide.with(context.getApplicationContext())
                    .load(advertiseBean.getImageUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.adv_group_no_img)
                            .error(R.drawable.adv_group_no_img)).into(imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        super.onResume();
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sFormat.format(new Date());
        String key = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
        String url = "http://api.example/api?timestamp=" + time;
        if (isHaveCircle) {
            String query = "siteId=<SITE_ID>&method=messageNotice&username=" + (String) AppContext.getApp().getConValue("userName");
            OkHttpUtils.postByte().url(url)
                    .content(DESedeUtil.encryptMode(key, query))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonCircleMessage>(new JsonGenericsSerializator(), key) {
                        @Override
                        public void onResponse(JsonCircleMessage response, int id) {

                            if (response != null) {
                                if (response.getCode() == 200) {
                                    if (response.getData() != null) {
                                        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                                            @Override
                                            public void login(boolean isLogin) {
                                                if (isLogin) {
                                                    if (response.getData().isHasNew()) {
                                                        circleMessagePoint.setVisibility(View.VISIBLE);
                                                    } else {
                                                        circleMessagePoint.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    circleMessagePoint.setVisibility(View.GONE);
                                                }
                                            }

                                            @Override
                                            public void error(String errorMsg) {

                                            }
                                        });


                                    } else {
                                        Log.i("message", "do not have any new msg");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        }
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "首页");
        MobclickAgent.onPageStart("首页");
        MobclickAgent.onResume(getContext());
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "首页");
        MobclickAgent.onPageEnd("首页");
        MobclickAgent.onPause(getContext());
        GSYVideoManager.onPause();
    }

    private void navigationSkip(HomeBean.SecMenus menu) {

        switch (menu.getTypeId()) {
            //信息
            case 1:
                if (menu.getStyleId() == 1) { //信息-频道
                    Router.build("info").with("title", menu.getMenuName()).with("id", "" + menu.getSecondId()).with("type", "-1").go(this);
                } else {    //信息-专辑
                    Router.build("program").with("title", menu.getMenuName()).with("menuId", "" + menu.getSecondId()).with("type", "-1").go(this);
                }

                ActionLogUtils.getInstance().onEvent("flowScene", "home", "information");
                break;
            //活动
            case 2:
                  Router.build("activity_list").with("title", menu.getMenuName()).go(this);
                break;
            //直播
            case 3:
                Router.build("liveList").with("title", menu.getMenuName()).go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "liveList");
                break;
            case 4://详情
                Router.build("adv").with("title", menu.getMenuName()).with("url", menu.getUrl()).with("id", "").go(this);

                break;
            case 5:
                break;
            //新闻列表页
            case 6:
                Router.build("newslist").with("title", menu.getMenuName()).with("id", menu.getUrl()).go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "sections");
                break;
            //看生活
            case 7:
                RouterManager.router("goodlife", HomeFragment.this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "goodLife");
                break;
            //小视频
            case 8:
                Router.build("smallvideo").go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "smallvideo");
                break;
            //订阅（乡镇/委办局/专题专栏）
            case 9:
                switch (menu.getStyleId()) {
                    case 4:
                        Router.build("union_town3")
                                .with("title", menu.getMenuName())
                                .with("sectionId", menu.getUrl())
                                .go(this);
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                        break;
                    case 1:
                        Router.build("town")
                                .with("title", menu.getMenuName())
                                .with("sectionId", menu.getUrl())
                                .go(this);
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                        break;
                    case 2:
                        Router.build("gov")
                                .with("title", menu.getMenuName())
                                .with("sectionId", menu.getUrl())
                                .go(this);
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "govDetail");
                        break;
                    case 3:
                        Router.build("special")
                                .with("title", menu.getMenuName())
                                .with("sectionId", menu.getUrl())
                                .go(this);
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "speciaDetail");
                        break;
                    default:
                        Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            //图文直播列表
            case 10:
                Router.build("teletext_list").with("title", menu.getMenuName()).go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextList");
                break;

            case 11:
                Router.build("newlive")
                        .with("title", menu.getMenuName())
                        .with("id", menu.getUrl())
                        .with("type", menu.getStyleId())
                        .go(this);
                break;
            case 12:
                Router.build("mix_live").with("title", menu.getMenuName()).with("type", "").go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 13:
                Router.build("mix_live").with("title", menu.getMenuName()).with("type", "2").go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            case 14:
                Router.build("mix_live").with("title", menu.getMenuName()).with("type", "1").go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "mixLive");
                break;
            //订阅(乡镇)
            case 15:
                Router.build("union_town2").with("title", menu.getMenuName()).with("id", menu.getUrl()).go(this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                break;
            //看点活动
            case 16:
                Router.build("activity_list_temp").with("title", menu.getMenuName()).go(getActivity());
                break;
            //抽奖
            case 17:
                Router.build("luck_draw")
                        .with("title", menu.getMenuName())
                        .with("id", "" + menu.getSecondId())
                        .go(getActivity());
                break;
                //城市
            case 18:
                Router.build("city").with("title", menu.getMenuName()).go(getActivity());
                break;
            case 19:
                Router.build("scoop").with("title", menu.getMenuName()).go(getActivity());
                break;
                //优惠券
            case 20:
                Router.build("coupon_home_activity").with("title", menu.getMenuName()).go(getActivity());
                break;
            case 21:
                RouterManager.router("bestone_type", HomeFragment.this);
                break;
            case 22:
                Router.build("newlive_list").with("title",menu.getMenuName()).go(HomeFragment.this);
                break;
            default:
                Router.build("activity_default").with("title", menu.getMenuName()).go(getActivity());
                break;
        }
    }

    /**
     * 碎片控制是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //延迟加载
            lazyLoad();
            ActionLogUtils.getInstance().onResume(getActivity(), "home");
        } else {
            //关闭播放界面
            GSYVideoPlayer.releaseAllVideos();
            ActionLogUtils.getInstance().onPause(getActivity(), "home");
        }
    }

    /**
     * 可见且视图已准备好、尚未加载过时加载数据
     */
    public void lazyLoad() {

        if (!this.getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void loadData() {
        mIsInited = true;
        mPresenter.getConfig();
        mPresenter.getAdvData();
        getData();
    }
}
