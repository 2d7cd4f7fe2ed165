/*
 * Shows a detail screen for one section: a sideways strip of member unions, a banner of headline
 * news, a vertical feed of recommended news grouped by catalog, and an optional floating entry to
 * a meeting room. Loading is a chain driven by GovernmentDetailPresenter callbacks.
 * getUnions(sectionId) leads to showUnions, which joins the union ids into sectionIds and asks for
 * banner news. showNews or showNewsError then asks for recommendations with the same ids, and
 * showUnionRecs flattens them into the feed. The meeting-room request runs beside this chain and
 * only toggles the floating entry; refresh and retry restart the chain from getUnions.
 */
package com.elledor.webtv.module_news.news.union.government.detail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.elledor.webtv.module_news.news.union.town.detail.TownDetailContract;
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

/**
 * Reached through the route /news/detailGov and acts as the TownDetailContract.TownDetailView for
 * the presenter made in initViews, so every load result arrives through the show methods below.
 */
@Route(path = "/news/detailGov")
public class GovernmentDetailActivity extends BaseActivity implements TownDetailContract.TownDetailView{
    @BindView(R2.id.back)
    ImageView back;
    @BindView(R2.id.banner)
    SimpleBannerView banner;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.list_view)
    RecyclerView listView;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.collapsing_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.share_btn)
    ImageView shareBtn;
    @BindView(R2.id.to_meeting_room)
    RelativeLayout toMeetingRoom;
    @BindView(R2.id.meeting_name)
    TextView meetingName;

    /**
     * Injected from the route extras keyed id, title and cover. sectionId keys the union and
     * meeting-room requests and the share board, mTitle fills the title view and the share board,
     * and cover is used only by the share board.
     */
    @Autowired(name = "id")
    String sectionId;
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "cover")
    String cover;

    /**
     * Comma-joined ids of the current unions, rebuilt by showUnions and reused for both the banner
     * and the recommendation requests; it starts as an empty string rather than null.
     */
    private String sectionIds="";
    /**
     * Backing list of unionAdapter; it is cleared and refilled in place, never replaced, and union
     * taps index it by position to find the union to open.
     */
    private List<UnionBean> unionList;
    /**
     * Banner items in display order; onBannerClick indexes it by the tapped position, so it must
     * stay in step with what showNews handed to the banner.
     */
    private List<NewsBean> bannerList;
    private CommonAdapter<UnionBean> unionAdapter;
    /**
     * Copy of the latest recommendation groups, read only while showUnionRecs flattens them.
     */
    private List<UnionRecBean> unionRecList;
    private MultiItemTypeAdapter newsAdapter;
    /**
     * Backing list of newsAdapter, holding heading entries and mapped news items in display order;
     * feed taps index it directly, so it must be refilled in place rather than reassigned.
     */
    private List<GlobalNewsBean> newsList;
    /**
     * Scratch list rebuilt on each showUnionRecs call and then copied into newsList.
     */
    private List<GlobalNewsBean> recNewsList;
    /**
     * Y of the last ACTION_DOWN on the feed and of the latest ACTION_MOVE, compared by onListTouch
     * to find the drag direction.
     */
    private float touchDownY;
    private float touchMoveY;
    /**
     * Minimum drag in pixels, either way, before the meeting-room entry is shown or hidden; a drag
     * of 5 or less leaves it as it is.
     */
    private float scrollThreshold=5.0f;
    private boolean slidingOut;
    private GovernmentDetailPresenter presenter;
    private RequestOptions imageOptions;
    /**
     * Set by showMeetingRoom and cleared by showMeetingRoomError; while false, drags never show or
     * hide the entry.
     */
    private boolean hasMeetingRoom;
    /**
     * Details of the room last reported by showMeetingRoom, sent as string extras when the entry
     * is tapped.
     */
    private int meetingRoomId;
    private int meetingRoomRule;
    private String meetingRoomName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag, which keeps the icons readable on the white bar, exists only
        // from API 23, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            //白色状态栏，深色状态栏图标
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_union_detail_gov;
    }

    /**
     * Gives the base class no presenter; the working presenter is built by hand in initViews and
     * kept in the presenter field.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Built here because initListeners calls getUnions and getMeetingRoom on it straight away.
        presenter=new GovernmentDetailPresenter(this);
        setupViews();
    }

    /**
     * Puts the mask into its loading state, creates the backing lists and Glide options, and
     * builds both adapters. It must run before bindListeners, which sets click listeners on
     * unionAdapter and newsAdapter.
     */
    private void setupViews(){
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText(mTitle);
        unionList=new ArrayList<>();
        bannerList=new ArrayList<>();
        unionRecList=new ArrayList<>();
        newsList=new ArrayList<>();
        // Built once and shared by every banner page holder. Apart from the calls on the default
        // cover drawable, it asks for high priority and applies GlideRoundTransform with radius 4.
        imageOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform( new GlideRoundTransform(4));
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        refresh.setEnableLoadMore(false);
        // The union strip lists unionList with news_item_union_middle, and each cell shows only
        // the union name.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);                 //设置为横向排列
        recyclerView.setLayoutManager(layoutManager);
        unionAdapter=new CommonAdapter<UnionBean>(this,R.layout.news_item_union_middle,unionList) {
            @Override
            protected void convert(ViewHolder viewHolder, UnionBean itemData, int position) {
                ((TextView)viewHolder.getView(R.id.title)).setText(itemData.getName());
            }
        };
        recyclerView.setAdapter(unionAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        // Feed rows are separated by a divider of size 1 in the global_gray_lv3 colour.
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv3)));
        // Each delegate registered below claims the rows it recognises, so the set registered here
        // decides which entry types the feed can draw.
        newsAdapter = new MultiItemTypeAdapter(this, newsList);
        // Sites whose id is 222 or 227 get the ItemFuQuan delegate set and every other site gets
        // the common set; changing these ids changes which row layouts the feed supports.
        if (CommonUtils.getInstance().getSiteId()==222||CommonUtils.getInstance().getSiteId()==227){
            newsAdapter.addItemViewDelegate(new ItemFuQuanAdvCommon(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanAdvGroup(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanAdvLarge(this));
            newsAdapter.addItemViewDelegate(new ItemGoodLife(this));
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
            newsAdapter.addItemViewDelegate(new ItemFuQuanCircleText());
            newsAdapter.addItemViewDelegate(new ItemFuQuanCirclePic(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanCircleVideo(this));
            newsAdapter.addItemViewDelegate(new ItemSmallVideo(this));
            newsAdapter.addItemViewDelegate(new ItemFuQuanShop(this));
            newsAdapter.addItemViewDelegate(new ItemUnionTag());
            newsAdapter.addItemViewDelegate(new ItemScoopTopic());
        }else {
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
        listView.setAdapter(newsAdapter);
    }

    /**
     * Passes permission results to MPermissionUtils first, so requests it started get their
     * outcome, and then to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Listeners are bound before the two requests start, and both requests use the routed
     * sectionId; the union chain and the meeting-room lookup then complete independently.
     */
    @Override
    protected void initListeners() {
        bindListeners();
        presenter.getUnions(sectionId);
        presenter.getMeetingRoom(sectionId);

    }

    /**
     * A banner failure hides the banner and its collapsing header but still continues the chain,
     * so the feed loads from the ids that showUnions stored.
     */
    @Override
    public void showNewsError(String response){
        banner.setVisibility(View.GONE);
        collapsingLayout.setVisibility(View.GONE);
        presenter.getUnionRecs(sectionIds);
    }

    /**
     * The parameter shadows the newsList field, so inside this method newsList means the banner
     * items, not the feed. It copies them, shows the banner area only when at least one arrived,
     * sets up the banner, and then continues the chain.
     */
    @Override
    public void showNews(List<NewsBean> newsList) {
        bannerList.clear();
        if (newsList!=null) bannerList.addAll(newsList);
        if (newsList==null||newsList.size()<=0){
            banner.setVisibility(View.GONE);
            collapsingLayout.setVisibility(View.GONE);
        }else {
            banner.setVisibility(View.VISIBLE);
            collapsingLayout.setVisibility(View.VISIBLE);
        }
        // titles is filled in bannerList order, so banTitles[i] is the title of banner item i;
        // three items give a three-entry array.
        List<String> titles=new ArrayList<>();
        for (int i=0;i<bannerList.size();i++){
            titles.add(bannerList.get(i).getTitle());
        }
        String[] banTitles=new String[titles.size()];
        titles.toArray(banTitles);
        // With exactly one item, its title also goes through setTextBanner in addition to the
        // shared setup below.
        if (banTitles.length==1){
            banner.setCanLoop(false);
            banner.setTextBanner(banTitles[0]);
        }
        banner.setPages(this::createBannerHolder, bannerList)
                .startTurning(3000L)
                .setPageIndicator(new int[]{R.drawable.news_banner_indicator_off, R.drawable.news_banner_indicator_on},banTitles)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // Recommendations are requested only after the banner result is handled, either here or in
        // showNewsError.
        presenter.getUnionRecs(sectionIds);

    }

    /**
     * Puts the mask into its error state with the message passed in; the handler given to loadMask
     * in bindListeners then restarts loading through onRetry.
     */
    @Override
    public void showLoadError(String response) {
        refresh.finishRefresh();
        loadMask.setErrorText(response);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Handles a recommendation result that has no list. The mask switches to success either way,
     * and any status other than 1 empties the feed so rows from an earlier load do not stay on
     * screen.
     */
    @Override
    public void showUnionRecStatus(int status, String message){
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (status != 1) {
            newsList.clear();
            newsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refills unionList in place and joins the ids with commas in list order, with no trailing
     * comma. Ids 12, 15 and 20 give "12,15,20", a single id gives just that id, and an empty list
     * leaves sectionIds empty. The joined string then drives the banner request.
     */
    @Override
    public void showUnions(List<UnionBean> unionList) {
        this.unionList.clear();
        this.unionList.addAll(unionList);
        unionAdapter.notifyDataSetChanged();
        // Reset first so ids from an earlier load are not carried into the new string.
        sectionIds="";
        for (int i=0;i<this.unionList.size();i++){
            if (i==this.unionList.size()-1){
                sectionIds=sectionIds+this.unionList.get(i).getId();
            }else {
                sectionIds=sectionIds+this.unionList.get(i).getId()+",";
            }
        }
        presenter.getBannerNews(sectionIds);
    }

    /**
     * Puts the mask into its no-network state with the message, and uses the same retry path as
     * the error state.
     */
    @Override
    public void showNoNetwork(String response) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(response);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Puts the mask into its empty state with the message, and uses the same retry path as the
     * error state.
     */
    @Override
    public void showEmptyMessage(String response) {
        refresh.finishRefresh();
        loadMask.setEmptyText(response);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Stores the room id, name and rule for the entry's click handler, shows the entry with the
     * room name, and sets hasMeetingRoom so later drags can hide and show it.
     */
    @Override
    public void showMeetingRoom(MeetingRoomBean meetingRoomBean) {
        hasMeetingRoom=true;
        toMeetingRoom.setVisibility(View.VISIBLE);
        meetingRoomId=meetingRoomBean.getId();
        meetingRoomName=meetingRoomBean.getMeetingName();
        meetingRoomRule=meetingRoomBean.getMessageRule();
        meetingName.setText(meetingRoomName);
    }

    /**
     * Hides the entry and clears hasMeetingRoom, so drags cannot bring it back until a room is
     * reported again.
     */
    @Override
    public void showMeetingRoomError() {
        hasMeetingRoom=false;
        toMeetingRoom.setVisibility(View.GONE);
    }

    /**
     * Flattens the recommendation groups into feed entries. Each group adds one heading entry,
     * then one GlobalNewsBean per news item, with the NewsBean type mapped to the feed type and
     * picture fields filled by the rules below. The result replaces the contents of newsList, and
     * one notify redraws the whole feed.
     */
    @Override
    public void showUnionRecs(List<UnionRecBean> unionRecList) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        this.unionRecList.clear();
        this.unionRecList.addAll(unionRecList);
        // Rebuilt on every call, so entries never pile up across refreshes.
        recNewsList =new ArrayList<>();
        for (int i=0;i<this.unionRecList.size();i++){
            // Heading entry for the group. It carries the catalog name and catalog id, with "100"
            // in the slot where news entries carry their mapped type; its other text fields are
            // empty and its numbers are zero.
            recNewsList.add(new GlobalNewsBean(this.unionRecList.get(i).getCatalogName(),
                    "",
                    "",
                    "",
                    0,
                    "",
                    "100",
                    0,
                    "",
                    this.unionRecList.get(i).getCatalogId(),
                    true,
                    null));
            // A group whose news list is null or empty adds only its heading.
            if (this.unionRecList.get(i).getNews()!=null&&this.unionRecList.get(i).getNews().size()>0){
                for (int j=0;j<this.unionRecList.get(i).getNews().size();j++){
                    NewsBean newsBean=this.unionRecList.get(i).getNews().get(j);
                    // hasPic starts from whether the item has a logo, and the image branches below
                    // may override it.
                    boolean hasPic = StringUtils.isNotEmpty(newsBean.getLogo());
                    String mType ="";
                    int mStyle=0;
                    String pic1="";
                    String pic2="";
                    String pic3="";

                    // Maps the NewsBean type to the feed type: 1 stays 1, 2 stays 2, 3 becomes 9,
                    // 4 becomes 8, 5 becomes 3, 8 becomes 5 and 101 becomes 10. Any other type
                    // keeps an empty type and style 0.
                    switch (newsBean.getType()){
                        case "1":
                            mType= "1";
                            // For type 1, the plural-pictures flag picks the style. Flag 1 gives
                            // style 4 with up to three images, flag 2 gives style 3, and 0 or any
                            // other value parses the site's common style string as an int.
                            switch (newsBean.getPluralPicsFlag()){
                                case 0:
                                default:
                                    mStyle = Integer.parseInt(CommonUtils.getInstance().getGlobalCommon());
                                    break;
                                case 1:
                                    mStyle = 4;
                                    // Uses at most the first three images: one fills pic1, two
                                    // fill pic1 and pic2, and three or more fill all three and
                                    // ignore the rest. The size < 3 branch is reached only with
                                    // zero images, and it clears hasPic even when a logo exists.
                                    if (newsBean.getImagess().size()==1){
                                        pic1=newsBean.getImagess().get(0).getImageUrlString();
                                        hasPic =true;
                                    }else if (newsBean.getImagess().size()==2){
                                        pic1=newsBean.getImagess().get(0).getImageUrlString();
                                        pic2=newsBean.getImagess().get(1).getImageUrlString();
                                        hasPic =true;
                                    }else if (newsBean.getImagess().size()<3){
                                        hasPic =false;
                                    }else {
                                        pic1=newsBean.getImagess().get(0).getImageUrlString();
                                        pic2=newsBean.getImagess().get(1).getImageUrlString();
                                        pic3=newsBean.getImagess().get(2).getImageUrlString();
                                        hasPic =true;
                                    }
                                    break;
                                case 2:
                                    mStyle = 3;
                                    break;
                            }
                            break;
                        case "2":
                            mType= "2";
                            // Same image rule as type 1 with flag 1, but the style is left at 0;
                            // for example, four images fill pic1 to pic3 from the first three.
                            if (newsBean.getImagess().size()==1){
                                pic1=newsBean.getImagess().get(0).getImageUrlString();
                                hasPic =true;
                            }else if (newsBean.getImagess().size()==2){
                                pic1=newsBean.getImagess().get(0).getImageUrlString();
                                pic2=newsBean.getImagess().get(1).getImageUrlString();
                                hasPic =true;
                            }else if (newsBean.getImagess().size()<3){
                                hasPic =false;
                            }else {
                                pic1=newsBean.getImagess().get(0).getImageUrlString();
                                pic2=newsBean.getImagess().get(1).getImageUrlString();
                                pic3=newsBean.getImagess().get(2).getImageUrlString();
                                hasPic =true;
                            }
                            break;
                        case "3":
                            mType= "9";
                            break;
                        case "4":
                            mType= "8";
                            break;
                        case "5":
                            mType= "3";
                            // Video items take their style from the site's video style string,
                            // parsed as an int.
                            mStyle = Integer.parseInt(CommonUtils.getInstance().getGlobalVideo());
                            break;
                        case "8":
                            mType= "5";
                            // Type 8 items swap their ID for their room id, so the entry below
                            // carries the room id; this changes the NewsBean itself, not just the
                            // entry.
                            newsBean.setID(newsBean.getRoomId());
                            break;
                        case "101":
                            mType= "10";
                            break;
                    }
                    // The hit count arrives as a string and is parsed to an int here; the entry
                    // also carries the live type and comment count.
                    recNewsList.add(new GlobalNewsBean(newsBean.getTitle(),
                            newsBean.getID(),
                            newsBean.getRedirectURL(),
                            newsBean.getLogo(),
                            mStyle,
                            newsBean.getPublishDate(),
                            mType,
                            Integer.parseInt(newsBean.getHitCount()),
                            newsBean.getSource(),
                            newsBean.getCatalogID(),
                            hasPic,
                            pic1,
                            pic2,
                            pic3,
                            newsBean.getLivetype(),
                            newsBean.getCommentCount()));
                }
            }
        }
        // Cleared and refilled rather than replaced, because newsAdapter holds this exact list
        // object.
        newsList.clear();
        newsList.addAll(recNewsList);
        newsAdapter.notifyDataSetChanged();

    }

    /**
     * Only defers to the base class; this screen keeps no work tied to resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Only defers to the base class; this screen keeps no work tied to pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Adds nothing to the immersion bar, since the status bar colour and icon style are set in
     * onCreate.
     */
    @Override
    protected void configImmersionBar(ImmersionBar bar) {

    }
    /**
     * Passed with bannerList as a method reference in showNews; each call builds a new
     * BannerImageHolderView.
     */
    private Object createBannerHolder() {
        return new BannerImageHolderView();
    }

    /**
     * Finds the drag direction from the distance between the last ACTION_DOWN and each
     * ACTION_MOVE. With down at 400 and move at 410, the finger went down by 10, which is over 5,
     * so a hidden entry slides in. With move at 390, the finger went up by 10, so a visible entry
     * slides out. Other actions, drags of 5 or less, and any drag while hasMeetingRoom is false
     * change nothing.
     */
    private void onListTouch(View view, MotionEvent event){
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveY = event.getY();
                //根据手指滑动方向显示或隐藏会议室入口
                if ((touchMoveY - touchDownY) > scrollThreshold) {
                    // The visibility checks stop showView running on an entry that is already
                    // shown, and stop hideView running on one already gone.
                    if (toMeetingRoom.getVisibility()==View.GONE&&hasMeetingRoom){
                        showView(toMeetingRoom);
                    }
                } else if ((touchDownY - touchMoveY) > scrollThreshold) {
                    if (toMeetingRoom.getVisibility()==View.VISIBLE&&hasMeetingRoom&&!slidingOut){
                        slidingOut=true;
                        hideView(toMeetingRoom);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Pull-to-refresh and the mask handler both restart the chain from getUnions, banner taps go
     * to onBannerClick, and list taps index straight into the backing lists.
     */
    private void bindListeners(){
        refresh.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            onRefresh(refreshLayout);
        });
        loadMask.setOnReloadListener((View view) -> {
            onRetry(view);
        });
        banner.setOnItemClickListener((int position)->{
            onBannerClick(position);
        });
        unionAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens /news/newsList for the tapped union, passing its id and name under the
                // keys id and title.
                Bundle bundle=new Bundle();
                bundle.putString("id",unionList.get(position).getId());
                bundle.putString("title",unionList.get(position).getName());
                RouterManager.navigateToPathWithBundle("/news/newsList",bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        back.setOnClickListener((View view)->{
            AutoTrackerAgent.onViewClickAgent(view);
            goBack(view);
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // The share board gets the routed section id, title and cover, an empty string,
                // the site share URL and the value 10.
                MShareBoard mShareBoard=new MShareBoard(GovernmentDetailActivity.this,sectionId,mTitle,cover,"", CommonUtils.getInstance().getBannerId(), 10);
                mShareBoard.showPopupWindow();
            }
        });
        newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes newsList directly, so heading entries are handed to
                // ItemSkipUtils like any other row.
                final GlobalNewsBean globalNewsBean=newsList.get(position);
                ItemSkipUtils.getInstance().skipByType(globalNewsBean,GovernmentDetailActivity.this);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Returning false leaves the event unconsumed, so the list keeps scrolling while
        // onListTouch watches the gesture.
        listView.setOnTouchListener((View view, MotionEvent event) ->{
            onListTouch(view,event);
            return false;
        });
        toMeetingRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Room id and rule are ints turned into strings by concatenation, so id 7 becomes
                // "7"; the name is whatever showMeetingRoom last stored.
                Bundle bundle=new Bundle();
                bundle.putString("id",meetingRoomId+"");
                bundle.putString("title",meetingRoomName);
                bundle.putString("rule",meetingRoomRule+"");
                RouterManager.navigateToPathWithBundle("/news/meetingRoom",bundle);
            }
        });
    }

    /**
     * Slides the view 200 pixels down over 300 ms and only then sets it GONE, so it still reports
     * VISIBLE while it animates out.
     */
    private void hideView(View view){
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "translationY", 0f, 200f);
        alphaAnim.setDuration(300);
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
                slidingOut=false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        alphaAnim.start();
    }
    /**
     * Does the reverse of hideView: it makes the view VISIBLE as the animation starts, then slides
     * it from 200 pixels below back into place over 300 ms.
     */
    private void showView(View view){
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "translationY", 200f, 0f);
        alphaAnim.setDuration(300);
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        alphaAnim.start();
    }
    /**
     * Reloads by restarting the whole chain; the banner and the feed refresh as the later
     * callbacks arrive.
     */
    private void onRefresh(RefreshLayout refreshLayout){

        presenter.getUnions(sectionId);
    }
    /**
     * Restarts the chain from getUnions when the mask's retry handler fires.
     */
    private void onRetry(View view){
        loadMask.setReloadButtonText("加载中...");
        presenter.getUnions(sectionId);
    }
    /**
     * Converts the tapped banner item into a GlobalNewsBean and hands it to ItemSkipUtils to open.
     * It uses the same type mapping and image rules as showUnionRecs, but takes styles from the
     * item's own getCommonStyle and getVideoStyle instead of the site-wide strings, and passes no
     * comment count.
     */
    private void onBannerClick(int position) {
        NewsBean banner=bannerList.get(position);
        boolean mHasPic = StringUtils.isNotEmpty(banner.getLogo());
        String mType ="";
        int mStyle=0;
        String pic1="";
        String pic2="";
        String pic3="";
        // Type codes map as in the feed: 1 to 1, 2 to 2, 3 to 9, 4 to 8, 5 to 3, 8 to 5 and 101 to
        // 10; any other code leaves the type empty and style 0.
        switch (banner.getType()){
            case "1":
                mType="1";
                switch (banner.getPluralPicsFlag()){
                    case 0:
                    default:
                        mStyle=banner.getCommonStyle();
                        break;
                    case 1:
                        mStyle=4;
                        // As in the feed, zero images clear mHasPic through the size < 3 branch,
                        // and only the first three images are used.
                        if (banner.getImagess().size()==1){
                            pic1=banner.getImagess().get(0).getImageUrlString();
                            mHasPic =true;
                        }else if (banner.getImagess().size()==2){
                            pic1=banner.getImagess().get(0).getImageUrlString();
                            pic2=banner.getImagess().get(1).getImageUrlString();
                            mHasPic =true;
                        }else if (banner.getImagess().size()<3){
                            mHasPic =false;
                        }else {
                            pic1=banner.getImagess().get(0).getImageUrlString();
                            pic2=banner.getImagess().get(1).getImageUrlString();
                            pic3=banner.getImagess().get(2).getImageUrlString();
                            mHasPic =true;
                        }
                        break;
                    case 2:
                        mStyle=3;
                        break;
                }
                break;
            case "2":
                mType="2";
                if (banner.getImagess().size()==1){
                    pic1=banner.getImagess().get(0).getImageUrlString();
                    mHasPic =true;
                }else if (banner.getImagess().size()==2){
                    pic1=banner.getImagess().get(0).getImageUrlString();
                    pic2=banner.getImagess().get(1).getImageUrlString();
                    mHasPic =true;
                }else if (banner.getImagess().size()<3){
                    mHasPic =false;
                }else {
                    pic1=banner.getImagess().get(0).getImageUrlString();
                    pic2=banner.getImagess().get(1).getImageUrlString();
                    pic3=banner.getImagess().get(2).getImageUrlString();
                    mHasPic =true;
                }
                break;
            case "3":
                mType="9";
                break;
            case "4":
                mType="8";
                break;
            case "5":
                mType="3";
                mStyle=banner.getVideoStyle();
                break;
            case "8":
                mType="5";
                // Like the feed, type 8 swaps the ID for the room id on the banner item itself, so
                // bannerList holds the changed bean afterwards.
                banner.setID(banner.getRoomId());
                break;
            case "101":
                mType="10";
                break;
        }

        GlobalNewsBean newsBean=new GlobalNewsBean(banner.getTitle(),
                banner.getID(),
                banner.getRedirectURL(),
                banner.getLogo(),
                mStyle,
                banner.getPublishDate(),
                mType,
                Integer.parseInt(banner.getHitCount()),
                banner.getSource(),
                banner.getCatalogID(),
                mHasPic,
                pic1,
                pic2,
                pic3,
                banner.getLivetype());
        ItemSkipUtils.getInstance().skipByType(newsBean,this);

    }
    /**
     * Page holder for the banner. It keeps the ImageView it created so that the bind method loads
     * into that same view.
     */
    class BannerImageHolderView implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        /**
         * Creates the page view, stretched with FIT_XY to fill the page whatever the logo's aspect
         * ratio.
         */
        @Override
        public View createView(Context context) {
            imageView=new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        /**
         * Loads the item's logo into this holder's view with the shared imageOptions; the
         * application context ties the Glide request to the app's lifecycle rather than this
         * activity's.
         */
        @Override
        public void bindData(Context context, int position, NewsBean data) {
            Glide.with(context.getApplicationContext()).load(data.getLogo()).apply(imageOptions).into(imageView);
        }
    }
    /**
     * Also passes every result to UMShareAPI, so the Umeng share SDK receives the results of
     * screens it opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The back button just calls finish on this screen.
     */
    private void goBack(View view){finish();}
}
