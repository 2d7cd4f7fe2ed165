/*
 * Shows one town's union page: a horizontal strip of unions, a banner carousel, a grouped news
 * list and an optional meeting-room shortcut. Loading is a chain of presenter callbacks.
 * initListeners requests the unions and the meeting room, showUnions joins the union ids and
 * requests banner news, and showNews or showNewsError then requests the per-catalog
 * recommendations that fill the list. The activity owns the backing lists and adapters, so each
 * callback clears and refills its list in place before the adapter is notified. Pull-to-refresh
 * and the retry button restart the chain at getUnions, but they do not request the meeting room
 * again.
 */
package com.elledor.webtv.module_news.news.union.town.detail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.view.SimpleBannerView;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.MeetingRoomBean;
import com.elledor.webtv.commonlib.entity.news.NewsBean;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.entity.news.UnionRecBean;
import com.elledor.webtv.commonlib.item.ItemAdvCommon;
import com.elledor.webtv.commonlib.item.ItemAdvGroup;
import com.elledor.webtv.commonlib.item.ItemAdvLarge;
import com.elledor.webtv.commonlib.item.ItemCatchNews;
import com.elledor.webtv.commonlib.item.ItemCommonLarge;
import com.elledor.webtv.commonlib.item.ItemCommonLeft;
import com.elledor.webtv.commonlib.item.ItemCommonRight;
import com.elledor.webtv.commonlib.item.ItemCommonThreePics;
import com.elledor.webtv.commonlib.item.ItemGoodLife;
import com.elledor.webtv.commonlib.item.ItemNoPicture;
import com.elledor.webtv.commonlib.item.ItemPicture;
import com.elledor.webtv.commonlib.item.ItemScoopTopic;
import com.elledor.webtv.commonlib.item.ItemSmallVideo;
import com.elledor.webtv.commonlib.item.ItemTitleNews;
import com.elledor.webtv.commonlib.item.ItemTopNews;
import com.elledor.webtv.commonlib.item.ItemTopNoPicture;
import com.elledor.webtv.commonlib.item.ItemUnion;
import com.elledor.webtv.commonlib.item.ItemUnionLarge;
import com.elledor.webtv.commonlib.item.ItemUnionTag;
import com.elledor.webtv.commonlib.item.ItemVideoLarge;
import com.elledor.webtv.commonlib.item.ItemVideoLeft;
import com.elledor.webtv.commonlib.item.ItemVideoRight;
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
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/detailTown")
public class TownDetailActivity extends BaseActivity implements TownDetailContract.TownDetailView {

    @Autowired(name = "id")
    String sectionId;
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "cover")
    String cover;

    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.collapsingLayout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R2.id.banner)
    SimpleBannerView banner;
    @BindView(R2.id.listView)
    RecyclerView listView;

    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.shareBtn)
    ImageView shareBtn;
    @BindView(R2.id.toMeetingRoom)
    RelativeLayout toMeetingRoom;
    @BindView(R2.id.meetingName)
    TextView meetingName;

    /**
     * The lists below are created once in initRecyclerViews and never replaced, because the
     * adapters and the banner hold references to these same instances.
     */
    private List<NewsBean> banners;
    private List<UnionBean> unions;
    private List<UnionRecBean> unionRecs;
    private List<GlobalNewsBean> newsList;
    private CommonAdapter<UnionBean> unionAdapter;
    private MultiItemTypeAdapter<GlobalNewsBean> newsAdapter;
    private RequestOptions glideOptions;

    private TownDetailPresenter presenter;
    /**
     * Comma-joined ids of the current unions, built by showUnions. It stays empty until the first
     * union list arrives, and later presenter calls pass it on as their filter.
     */
    private String unionIds = "";
    /**
     * Set only by the meeting-room callbacks. onListTouch checks it so the shortcut is never slid
     * in when no room was returned.
     */
    private boolean hasMeetingRoom;
    private int meetingRoomId;
    private String meetingRoomName;
    private int messageRule;

    /**
     * The supplied ImmersionBar is ignored, and the status bar is set up by initImmersionBar
     * instead.
     */
    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_union_detail_town;
    }

    /**
     * Returns no base presenter, because this screen builds its own TownDetailPresenter in
     * initViews and calls it directly.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * Second step of the load chain, reached after showUnions. It replaces the banner data, shows
     * the header only when there is at least one banner, and then always moves on to the
     * recommendations.
     */
    @Override
    public void showNews(List<NewsBean> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        // With an empty list, both the banner and its collapsing container are hidden, so the list
        // sits directly under the toolbar.
        if (banners.size() > 0) {
            this.banner.setVisibility(View.VISIBLE);
            this.collapsingLayout.setVisibility(View.VISIBLE);
        } else {
            this.banner.setVisibility(View.GONE);
            this.collapsingLayout.setVisibility(View.GONE);
        }
        // News titles, not image URLs, are gathered here. They are handed to the page indicator as
        // its captions, one per banner in the same order.
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < this.banners.size(); i++) {
            imgList.add(this.banners.get(i).getTitle());
        }
        String[] imgStr = new String[imgList.size()];
        imgList.toArray(imgStr);
        // A single banner cannot loop, so looping is turned off and its title is shown as text.
        // With two or more banners the default looping stays on.
        if (imgStr.length == 1) {
            this.banner.setCanLoop(false);
            this.banner.setTextBanner(imgStr[0]);
        }
        //设置头部图片轮播
        banner.setPages(() -> new BannerImageHolderView(), this.banners).startTurning(3000).setPageIndicator(new int[]{R.drawable.news_banner_indicator_off, R.drawable.news_banner_indicator_on}, imgStr).setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // Continues the chain with the ids that showUnions produced. If this call were skipped,
        // the list would never load after the banners.
        presenter.getUnionRecs(this.unionIds);
    }

    /**
     * A failure to load banners only hides the header area. The chain still goes on to the
     * recommendations, so the list can load without any banners.
     */
    @Override
    public void showNewsError(String message) {
        this.banner.setVisibility(View.GONE);
        this.collapsingLayout.setVisibility(View.GONE);
        presenter.getUnionRecs(this.unionIds);
    }

    /**
     * First step of the load chain. It refreshes the horizontal union strip's data and derives
     * unionIds from it.
     */
    @Override
    public void showUnions(List<UnionBean> unions) {
        this.unions.clear();
        this.unions.addAll(unions);
        this.unionAdapter.notifyDataSetChanged();
        this.unionIds = "";
        // Builds the ids with commas between them but not after the last one. Ids 3, 7 and 9 give
        // "3,7,9", a single union gives just its id, and an empty list leaves the string empty.
        for (int i = 0; i < this.unions.size(); i++) {
            if (i == this.unions.size() - 1) {
                unionIds += this.unions.get(i).getId();
            } else {
                unionIds += this.unions.get(i).getId() + ",";
            }
        }
        // Banner news is requested only after unionIds is rebuilt, so the request always carries
        // the current union set.
        presenter.getBannerNews(this.unionIds);
    }

    /**
     * Final step of the chain. It flattens each recommendation group into one list, with a header
     * row followed by that group's news, converted into the GlobalNewsBean rows that the list
     * delegates render.
     */
    @Override
    public void showUnionRecs(List<UnionRecBean> unionRecs) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        this.unionRecs.clear();
        this.unionRecs.addAll(unionRecs);
        List<GlobalNewsBean> globalNewsBeans = new ArrayList<>();
        // Each group starts with a header row whose type is "100". It uses the catalog name as its
        // title and carries the catalog id, and it is added even when the group has no news.
        for (int i = 0; i < this.unionRecs.size(); i++) {
            //栏目标题项
            GlobalNewsBean parent = new GlobalNewsBean(this.unionRecs.get(i).getCatalogName(), "", "", "", 0, "", "100", 0, "", this.unionRecs.get(i).getCatalogId(), true, null);
            globalNewsBeans.add(parent);

            List<NewsBean> newsBeans;
            // A group whose news is null or empty contributes only its header row.
            if (this.unionRecs.get(i).getNews() != null && this.unionRecs.get(i).getNews().size() > 0) {
                newsBeans = this.unionRecs.get(i).getNews();
                for (int j = 0; j < newsBeans.size(); j++) {
                    NewsBean child = newsBeans.get(j);
                    // hasImg starts out as whether the item has a logo. The multi-image branches
                    // below then override it based on the image list.
                    boolean hasImg = StringUtils.isNotEmpty(child.getLogo());
                    // Type "8" is the fallback. It survives only for source type "4", which leaves
                    // type unchanged.
                    String type = "8";
                    int style;
                    String left = "";
                    String middle = "";
                    String right = "";
                    // Maps the server type to a list type: 1 becomes "1", 2 becomes "2", 3 becomes
                    // "9", 4 stays "8", 5 becomes "3", 8 becomes "5", 101 becomes "10", and
                    // anything else becomes an empty type.
                    switch (child.getType()) {
                        case "1":
                            // A plural-pics flag of 1 selects style 4 and takes up to three
                            // images. A flag of 2 selects style 3, and any other value uses the
                            // app-wide common style, parsed from a string.
                            if (child.getPluralPicsFlag() == 1) {
                                //多图模式
                                style = 4;
                                // Image slots fill left to right. One image gives only left, two
                                // give left and middle, and three or more give the first three. An
                                // empty list reaches the "< 3" branch and sets hasImg to false.
                                if (child.getImagess().size() == 1) {
                                    left = child.getImagess().get(0).getImageUrlString();
                                    hasImg = true;
                                } else if (child.getImagess().size() == 2) {
                                    left = child.getImagess().get(0).getImageUrlString();
                                    middle = child.getImagess().get(1).getImageUrlString();
                                    hasImg = true;
                                } else if (child.getImagess().size() < 3) {
                                    hasImg = false;
                                } else {
                                    left = child.getImagess().get(0).getImageUrlString();
                                    middle = child.getImagess().get(1).getImageUrlString();
                                    right = child.getImagess().get(2).getImageUrlString();
                                    hasImg = true;
                                }
                            } else if (child.getPluralPicsFlag() == 2) {
                                style = 3;
                            } else {
                                // getCommonStyle must return a numeric string, because
                                // Integer.parseInt is applied to it. The same holds for the video
                                // style under type 5.
                                style = Integer.parseInt(CommonUtils.getInstance().getGlobalCommon());
                            }
                            type = "1";
                            break;
                        // Type 2 items always take part in the image-slot mapping, regardless of
                        // the plural flag, and use style 0.
                        case "2":
                            if (child.getImagess().size() == 1) {
                                left = child.getImagess().get(0).getImageUrlString();
                                hasImg = true;
                            } else if (child.getImagess().size() == 2) {
                                left = child.getImagess().get(0).getImageUrlString();
                                middle = child.getImagess().get(1).getImageUrlString();
                                hasImg = true;
                            } else if (child.getImagess().size() < 3) {
                                hasImg = false;
                            } else {
                                left = child.getImagess().get(0).getImageUrlString();
                                middle = child.getImagess().get(1).getImageUrlString();
                                right = child.getImagess().get(2).getImageUrlString();
                                hasImg = true;
                            }
                            type = "2";
                            style = 0;
                            break;
                        // Types 3, 8, 101 and unknown types all use style 0, and only their list
                        // type differs.
                        case "3":
                            type = "9";
                            style = 0;
                            break;
                        // Type 4 sets only the style, so it keeps the default list type "8".
                        case "4":
                            style = 0;
                            break;
                        case "5":
                            style = Integer.parseInt(CommonUtils.getInstance().getGlobalVideo());
                            type = "3";
                            break;
                        // For type 8 the room id is written into the bean's ID before conversion.
                        // The GlobalNewsBean below therefore carries the room id as its id.
                        case "8":
                            child.setID(child.getRoomId());
                            type = "5";
                            style = 0;
                            break;
                        case "101":
                            type = "10";
                            style = 0;
                            break;
                        // An unrecognised server type becomes an empty list type.
                        default:
                            type = "";
                            style = 0;
                            break;
                    }
                    // getHitCount must be a numeric string, because it is parsed into an int here.
                    // The comment count is passed on as well, which the banner-click conversion
                    // does not do.
                    globalNewsBeans.add(new GlobalNewsBean(child.getTitle(), child.getID(), child.getRedirectURL(), child.getLogo(), style, child.getPublishDate(), type, Integer.parseInt(child.getHitCount()), child.getSource(), child.getCatalogID(), hasImg, left, middle, right, child.getLivetype(), child.getCommentCount()));
                }
            }
        }
        // The shared list is swapped in place rather than replaced, because newsAdapter was built
        // around this exact list instance.
        this.newsList.clear();
        this.newsList.addAll(globalNewsBeans);
        this.newsAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the loading state the same way showUnionRecs does. A status of 1 keeps the rows already
     * shown, and any other status empties the list.
     */
    @Override
    public void showUnionRecStatus(int status, String message) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (status != 1) {
            this.newsList.clear();
            this.newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the room's id, name and message rule for openMeetingRoom and shows the shortcut.
     * Setting hasMeetingRoom lets the scroll gesture hide and reveal it later.
     */
    @Override
    public void showMeetingRoom(MeetingRoomBean meetingRoom) {
        this.hasMeetingRoom = true;
        this.toMeetingRoom.setVisibility(View.VISIBLE);
        this.meetingRoomId = meetingRoom.getId();
        this.meetingRoomName = meetingRoom.getMeetingName();
        this.messageRule = meetingRoom.getMessageRule();
        this.meetingName.setText(this.meetingRoomName);
    }

    /**
     * Hides the shortcut and clears hasMeetingRoom, so onListTouch will not slide it back in.
     */
    @Override
    public void showMeetingRoomError() {
        this.hasMeetingRoom = false;
        this.toMeetingRoom.setVisibility(View.GONE);
    }

    /**
     * Forwards activity results to UMShareAPI, so share flows started from MShareBoard receive
     * their results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Permission results go to MPermissionUtils before the default handling, so its pending
     * permission requests receive the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Creates the presenter before the views are set up. initListeners depends on both the
     * presenter and the adapters created here, so this must run first.
     */
    @Override
    protected void initViews() {
        presenter = new TownDetailPresenter(this);
        initRecyclerViews();
    }

    /**
     * Binds listeners first and only then starts the two independent loads, unions and meeting
     * room, both keyed by sectionId.
     */
    @Override
    protected void initListeners() {
        bindListeners();
        // Starts the union, banner and recommendation chain. Its callbacks end the loading state.
        presenter.getUnions(this.sectionId);
        presenter.getMeetingRoom(this.sectionId);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 方法
    ///////////////////////////////////////////////////////////////////////////

    private void initRecyclerViews() {
        // The loading mask stays in its loading state until one of the status callbacks changes
        // it.
        loadMask.setStatus(LoadingLayout.Loading);
        this.title.setText(StringUtils.isEmpty(this.mTitle) ? "" : this.mTitle);
        unions = new ArrayList<>();
        banners = new ArrayList<>();
        unionRecs = new ArrayList<>();
        newsList = new ArrayList<>();
        // Shared Glide options for the banner images, with a default cover drawable, high priority
        // and a rounded-corner transform.
        this.glideOptions = new RequestOptions().centerCrop().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).priority(Priority.HIGH).optionalTransform(new GlideRoundTransform(4));
        // 下拉刷新
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        refresh.setEnableLoadMore(false);
        //横向布局
        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(this);
        // 设置为水平布局
        mLinearLayoutManager1.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager1);
        // The horizontal strip shows only each union's name. Clicks are handled in bindListeners.
        unionAdapter = new CommonAdapter<UnionBean>(this, R.layout.news_item_union_middle, unions) {
            @Override
            protected void convert(ViewHolder holder, UnionBean unionBean, int position) {
                ((TextView) holder.getView(R.id.title)).setText(unionBean.getName());
            }
        };
        recyclerView.setAdapter(unionAdapter);

        //纵向布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(manager);
        // Draws a one-unit divider in the global_gray_lv3 colour between the rows of the vertical
        // news list.
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv3)));
        newsAdapter = new MultiItemTypeAdapter<>(this, newsList);
        // Site ids 222 and 227 get the FuQuan set of row delegates, and every other site gets the
        // common set. The delegates present decide which GlobalNewsBean types can be rendered.
        if (CommonUtils.getInstance().getSiteId() == 222 || CommonUtils.getInstance().getSiteId() == 227) {
            newsAdapter.addItemViewDelegate(new ItemFuQuanCircleTopic(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanNews(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanNewsLarge(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanPic(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanAct(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanLive(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanCircleTopic(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanNoPic());
            newsAdapter.addItemViewDelegate(new ItemFuQuanScoop());
            newsAdapter.addItemViewDelegate(new ItemFuQuanUnion(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanTop(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanUnionLarge(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanAdvCommon(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanAdvGroup(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanAdvLarge(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanCircleText());
            newsAdapter.addItemViewDelegate(new ItemFuQuanCirclePic(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanCircleVideo(this));
            newsAdapter.addItemViewDelegate(new ItemGoodLife(this));
            newsAdapter.addItemViewDelegate(new ItemSmallVideo(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanShop(this));
            newsAdapter.addItemViewDelegate(new ItemUnionTag());
            newsAdapter.addItemViewDelegate(new ItemScoopTopic());
        } else {
            // 普通的列表
            newsAdapter.addItemViewDelegate(new ItemAdvCommon(this));
            newsAdapter.addItemViewDelegate(new ItemAdvGroup(this));
            newsAdapter.addItemViewDelegate(new ItemAdvLarge(this));
            newsAdapter.addItemViewDelegate(new ItemCatchNews(this));
            newsAdapter.addItemViewDelegate(new ItemCommonLarge(this));
            newsAdapter.addItemViewDelegate(new ItemCommonRight(this));
            newsAdapter.addItemViewDelegate(new ItemCommonLeft(this));
            newsAdapter.addItemViewDelegate(new ItemGoodLife(this));
            newsAdapter.addItemViewDelegate(new ItemNoPicture(this));
            newsAdapter.addItemViewDelegate(new ItemPicture(this));
            newsAdapter.addItemViewDelegate(new ItemTitleNews(this));
            newsAdapter.addItemViewDelegate(new ItemTopNews(this));
            newsAdapter.addItemViewDelegate(new ItemTopNoPicture(this));
            newsAdapter.addItemViewDelegate(new ItemVideoLarge(this));
            newsAdapter.addItemViewDelegate(new ItemVideoLeft(this));
            newsAdapter.addItemViewDelegate(new ItemVideoRight(this));
            newsAdapter.addItemViewDelegate(new ItemSmallVideo(this));
            newsAdapter.addItemViewDelegate(new ItemUnion(this));
            newsAdapter.addItemViewDelegate(new ItemUnionLarge(this));
            newsAdapter.addItemViewDelegate(new ItemUnionTag());
            newsAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        }
        // The adapter is attached after all delegates are registered, so every row type is known
        // before the first bind.
        listView.setAdapter(newsAdapter);
    }

    /**
     * Touch tracking for onListTouch. downY is where the current gesture started, lastY is the
     * latest move position, and a move counts only when it exceeds touchSlop pixels.
     */
    private float downY;
    private float lastY;
    private float touchSlop = 5.0f;
    private boolean slidingOut;

    /**
     * Wires every interactive view. It expects initRecyclerViews to have run, because it uses
     * unionAdapter and newsAdapter.
     */
    private void bindListeners() {
        // 刷新
        refresh.setOnRefreshListener(refreshLayout -> onRefreshLoad(refreshLayout));
        // 页面重试
        loadMask.setOnReloadListener(v -> onRetryClick(v));
        // 横幅项点击监听事件
        banner.setOnItemClickListener(position -> onBannerClick(position));
        // 联盟点击监听事件
        unionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the news list for the tapped union, passing its id and name as the extras
                // "id" and "title".
                Bundle bundle = new Bundle();
                bundle.putString("id", unions.get(position).getId());
                bundle.putString("title", unions.get(position).getName());
                RouterManager.navigateToPathWithBundle("/news/newsList", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        back.setOnClickListener(v -> handleBackClick(this, v));
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);//统计埋点
                // Click tracking is recorded first, then a share board is built from the section
                // id, the title, the cover and the app-wide share URL.
                MShareBoard mShareBoard = new MShareBoard(TownDetailActivity.this, sectionId, mTitle, cover, "", CommonUtils.getInstance().getBannerId(), 10);
                mShareBoard.showPopupWindow();
            }
        });
        newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes newsList directly, so header rows are also passed to
                // ItemSkipUtils when tapped.
                GlobalNewsBean newsBean = newsList.get(position);
                ItemSkipUtils.getInstance().skipByType(newsBean, TownDetailActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The touch listener only watches the gesture and does not consume it, so the list still
        // scrolls normally.
        listView.setOnTouchListener((v, event) -> onListTouch(v, event));
        toMeetingRoom.setOnClickListener(v -> handleMeetingRoomClick(this, v));
    }

    /**
     * Inner class so that bindData can use the activity's glideOptions. Each holder creates one
     * ImageView and keeps it to load the bound banner's logo into.
     */
    class BannerImageHolderView implements SimpleHolder<NewsBean> {
        private ImageView bannerImage;

        @Override
        public View createView(Context context) {
            // FIT_XY stretches the image to fill the banner page, whatever its aspect ratio.
            bannerImage = new ImageView(context);
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            return bannerImage;
        }

        @Override
        public void bindData(Context context, int position, NewsBean data) {
            // Loads through the application context, so the request is tied to the application
            // context instead of the context passed in for the page.
            Glide.with(context.getApplicationContext()).load(data.getLogo()).apply(glideOptions).into(bannerImage);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 事件触发
    ///////////////////////////////////////////////////////////////////////////

    private void onRefreshLoad(RefreshLayout refreshLayout) {
        // A refresh restarts the chain at the union list. The meeting room is not requested again.
        presenter.getUnions(this.sectionId);
    }

    /**
     * A retry also restarts the chain from getUnions.
     */
    private void onRetryClick(View v) {
        loadMask.setReloadButtonText("加载中...");
        presenter.getUnions(this.sectionId);
    }

    /**
     * Converts the tapped banner's NewsBean into a GlobalNewsBean with the same type and image
     * rules as the list, then opens it through ItemSkipUtils.
     */
    private void onBannerClick(int position) {
        NewsBean newsBean = banners.get(position);
        boolean hasImg = StringUtils.isNotEmpty(newsBean.getLogo());
        int style = 0;
        String left = "";
        String middle = "";
        String right = "";
        String type = "8";
        // The type mapping matches showUnionRecs, except that type 4 keeps style 0 through the
        // initial value and the other types set no style of their own.
        switch (newsBean.getType()) {
            case "1":
                if (newsBean.getPluralPicsFlag() == 1) {
                    //多图模式
                    style = 4;
                    if (newsBean.getImagess().size() == 1) {
                        left = newsBean.getImagess().get(0).getImageUrlString();
                        hasImg = true;
                    } else if (newsBean.getImagess().size() == 2) {
                        left = newsBean.getImagess().get(0).getImageUrlString();
                        middle = newsBean.getImagess().get(1).getImageUrlString();
                        hasImg = true;
                    } else if (newsBean.getImagess().size() < 3) {
                        hasImg = false;
                    } else {
                        left = newsBean.getImagess().get(0).getImageUrlString();
                        middle = newsBean.getImagess().get(1).getImageUrlString();
                        right = newsBean.getImagess().get(2).getImageUrlString();
                        hasImg = true;
                    }
                } else if (newsBean.getPluralPicsFlag() == 2) {
                    style = 3;
                } else {
                    // The style here comes from the bean's own common style rather than the
                    // app-wide setting used in showUnionRecs.
                    style = newsBean.getCommonStyle();
                }
                type = "1";
                break;
            case "2":
                if (newsBean.getImagess().size() == 1) {
                    left = newsBean.getImagess().get(0).getImageUrlString();
                    hasImg = true;
                } else if (newsBean.getImagess().size() == 2) {
                    left = newsBean.getImagess().get(0).getImageUrlString();
                    middle = newsBean.getImagess().get(1).getImageUrlString();
                    hasImg = true;
                } else if (newsBean.getImagess().size() < 3) {
                    hasImg = false;
                } else {
                    left = newsBean.getImagess().get(0).getImageUrlString();
                    middle = newsBean.getImagess().get(1).getImageUrlString();
                    right = newsBean.getImagess().get(2).getImageUrlString();
                    hasImg = true;
                }
                type = "2";
                break;
            case "3":
                type = "9";
                break;
            case "4":
                break;
            case "5":
                // The video style likewise comes from the bean itself, with no string parsing.
                style = newsBean.getVideoStyle();
                type = "3";
                break;
            case "8":
                newsBean.setID(newsBean.getRoomId());
                type = "5";
                break;
            case "101":
                type = "10";
                break;
            default:
                type = "";
                break;
        }
        // Uses the constructor without a comment count. The hit count must still be a numeric
        // string, because Integer.parseInt is applied to it.
        GlobalNewsBean item = new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(), newsBean.getRedirectURL(), newsBean.getLogo(), style, newsBean.getPublishDate(), type, Integer.parseInt(newsBean.getHitCount()), newsBean.getSource(), newsBean.getCatalogID(), hasImg, left, middle, right, newsBean.getLivetype());
        ItemSkipUtils.getInstance().skipByType(item, this);
    }

    /**
     * Measures vertical travel from the point where the finger first touched. For example, a touch
     * at y=400 that moves to y=410 is a 10-pixel drag downward, which exceeds the 5-pixel slop and
     * slides the shortcut in if it is hidden and a room exists. Moving to y=390 instead slides it
     * out.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                // Drags of 5 pixels or less in either direction change nothing, so small jitters
                // do not toggle the shortcut.
                if (lastY - downY > touchSlop) {
                    //向上滚动
                    if (toMeetingRoom.getVisibility() == View.GONE && hasMeetingRoom) {
                        slideInView(toMeetingRoom);
                    }
                } else if (downY - lastY > touchSlop) {
                    //向下滚动
                    if (toMeetingRoom.getVisibility() == View.VISIBLE && hasMeetingRoom && !slidingOut) {
                        slidingOut = true;
                        slideOutView(toMeetingRoom);
                    }
                }
                break;
        }
        // Returning false leaves the event to the RecyclerView.
        return false;
    }

    /**
     * Makes the view visible when the animation starts, then moves it from 200 pixels below its
     * layout position up to 0 over 300 ms.
     */
    private void slideInView(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 200f, 0);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Moves the view from its position down 200 pixels over 300 ms and hides it only when the
     * animation ends. Until then it still counts as VISIBLE in onListTouch.
     */
    private void slideOutView(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 0, 200);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Switching to GONE at the end is what allows onListTouch to slide the view back
                // in later.
                v.setVisibility(View.GONE);
                slidingOut = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Opens the meeting room with its id, name and message rule, passing the numbers as strings
     * under "id", "title" and "rule".
     */
    private void openMeetingRoom(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("id", this.meetingRoomId + "");
        bundle.putString("title", this.meetingRoomName);
        bundle.putString("rule", this.messageRule + "");
        RouterManager.navigateToPathWithBundle("/news/meetingRoom", bundle);
    }

    /**
     * Closes this screen.
     */
    private void onBackClick(View v) {
        finish();
    }


    /**
     * Shows the message in the empty state and sets the mask to Empty. Its reload listener then
     * restarts the chain through onRetryClick.
     */
    @Override
    public void showEmptyMessage(String message) {
        refresh.finishRefresh();
        loadMask.setEmptyText(message);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Same as showEmptyMessage, but the message goes to the error state and the mask status is set
     * to Error.
     */
    @Override
    public void showLoadError(String message) {
        refresh.finishRefresh();
        loadMask.setErrorText(message);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Same pattern, with the message applied to the no-network state and the mask status set to
     * No_Network.
     */
    @Override
    public void showNoNetwork(String message) {
        this.refresh.finishRefresh();
        this.loadMask.setNoNetworkText(message);
        this.loadMask.setStatus(LoadingLayout.No_Network);
        this.loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Records the click with AutoTrackerAgent before closing, matching the share button's
     * tracking.
     */
    static void handleBackClick(TownDetailActivity activity, View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        activity.onBackClick(v);
    }

    /**
     * Records the click with AutoTrackerAgent, then opens the meeting room using the fields set by
     * showMeetingRoom.
     */
    static void handleMeetingRoomClick(TownDetailActivity activity, View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        activity.openMeetingRoom(v);
    }
}
