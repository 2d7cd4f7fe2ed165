/*
 * Shows a section page in three stacked parts: a horizontal strip of sub-sections, a banner of top
 * stories, and a vertical list of news grouped under catalog headers. A floating meeting-room bar
 * can also slide in and out. Loading runs as a chain of presenter callbacks: getMiddle leads to
 * setMiddle, which builds the joined section ids and calls getTop; setTop or setTopError then
 * calls getBottom; and setBottom or setBottomError ends the refresh. getMeetingRoom runs alongside
 * and only controls the bar. Pull-to-refresh and the reload button both restart the chain at
 * getMiddle, so the meeting room is fetched only once.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government.detail;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvCommon;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvGroup;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCatchNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonRight;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonThreePics;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemGoodLife;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSmallVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTitleNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemUnion;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemUnionTag;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionRecBean;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.detail.TownDetailContract;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router under "detail_gov". It expects the intent extras "id", "title" and
 * "cover", which are read in onCreate.
 */
@Route(value = "detail_gov")
public class GovernmentDetailActivity extends BaseActivity implements TownDetailContract.TownDetailView {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backs the horizontal sub-section strip and draws each row from middleList.
     */
    private CommonAdapter<UnionBean> commonAdapter;
    /**
     * Draws mDataList. A registered delegate is picked for each row, so every type string produced
     * in setBottom needs a delegate that accepts it.
     */
    private MultiItemTypeAdapter mAdapter;

    @BindView(R.id.banner)
    SimpleBannerView banner;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.to_meetingRoom)
    RelativeLayout toMeetingRoom;
    @BindView(R.id.meeting_name)
    TextView meetingName;

    /**
     * Sub-sections from setMiddle. Their ids make up mSections, and item clicks index into this
     * list.
     */
    private List<UnionBean> middleList;
    /**
     * Banner stories. The banner pages and the click positions both index into this list, so it
     * must stay in step with the pages passed to setPages.
     */
    private List<NewsBean> topList;
    private List<UnionRecBean> bottomList;

    /**
     * The list that mAdapter draws. It is only changed by clear/addAll followed by
     * notifyDataSetChanged.
     */
    private List<GlobalNewsBean> mDataList;
    /**
     * Rebuilt from scratch on every setBottom, then copied into mDataList.
     */
    private List<GlobalNewsBean> indexList;

    /**
     * Shared Glide options for banner images: center crop, a default cover for placeholder and
     * error, and the rounded transform with 4.
     */
    private RequestOptions options;

    private GovernmentDetailPresenter mPresenter;

    private String sectionId;
    private String mTitle;
    /**
     * Comma-joined sub-section ids built in setMiddle. getTop and getBottom both reuse it, so it
     * must be set before either runs.
     */
    private String mSections = "";
    private String cover;

    /**
     * Y positions from ACTION_DOWN and the latest ACTION_MOVE. Their difference decides which way
     * the list is being dragged.
     */
    private float mFirstY;
    private float mLastY;
    /**
     * Pixels the finger must travel before the meeting bar reacts; smaller moves are ignored.
     */
    private float mTouchSlop = 5;
    /**
     * Set only by the meeting-room callbacks. While false, the touch listener never animates the
     * bar.
     */
    private boolean hasRoom;

    /**
     * Filled from MeetingRoomBean in getMeetingSuccess and passed to the "meeting_room" route when
     * the bar is tapped.
     */
    private int streetId;
    private String titleName;
    private int rule;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_detail_gov);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
        // default status bar.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setStatusBarColor(0xffffffff);
            View decorView = window.getDecorView();
            // 白色状态栏上使用深色图标
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run after setContentView and before initView, because every @BindView field is null
        // until binding.
        ButterKnife.bind(this);
        mPresenter = new GovernmentDetailPresenter(this);
        // sectionId serves as both the presenter key and the share id; mTitle and cover are shown
        // in the header and passed to the share board.
        sectionId = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        cover = getIntent().getStringExtra("cover");
        // initView creates both adapters, and setListener attaches click listeners to them, so
        // this order cannot be swapped.
        initView();
        setListener();
        // Starts the middle → top → bottom chain. The meeting-room request runs independently of
        // it.
        mPresenter.getMiddle(sectionId);
        mPresenter.getMeetingRoom(sectionId);
    }

    private void initView() {
        // The mask stays in the loading state until setBottom, setBottomError or one of the
        // error/empty callbacks changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText(mTitle);
        middleList = new ArrayList<UnionBean>();
        topList = new ArrayList<NewsBean>();
        bottomList = new ArrayList<UnionRecBean>();
        mDataList = new ArrayList<GlobalNewsBean>();
        options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default).priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Blocks touches on the content while refreshing, so nothing can be clicked while the
        // lists are being replaced.
        refresh.setDisableContentWhenRefresh(true);
        // Only pull-to-refresh is used; every load replaces the lists completely.
        refresh.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        commonAdapter = new CommonAdapter<UnionBean>(GovernmentDetailActivity.this, R.layout.item_union_middle, middleList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, UnionBean unionBean, int position) {
                // This local title is the row's own TextView and hides the activity's header field
                // of the same name.
                TextView title = holder.getView(R.id.title);
                title.setText(unionBean.getName());
            }
        };
        recyclerView.setAdapter(commonAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager1);
        // Draws a one-pixel gray divider between the rows of the vertical news list.
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv3)));
        mAdapter = new MultiItemTypeAdapter<GlobalNewsBean>(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommon(this));
        mAdapter.addItemViewDelegate(new ItemAdvGroup(this));
        mAdapter.addItemViewDelegate(new ItemAdvLarge(this));
        mAdapter.addItemViewDelegate(new ItemCatchNews(this));
        mAdapter.addItemViewDelegate(new ItemCommonLarge(this));
        mAdapter.addItemViewDelegate(new ItemCommonRight(this));
        mAdapter.addItemViewDelegate(new ItemCommonLeft(this));
        mAdapter.addItemViewDelegate(new ItemGoodLife(this));
        mAdapter.addItemViewDelegate(new ItemNoPicture());
        mAdapter.addItemViewDelegate(new ItemPicture(this));
        mAdapter.addItemViewDelegate(new ItemTitleNews(this));
        mAdapter.addItemViewDelegate(new ItemTopNews(this));
        mAdapter.addItemViewDelegate(new ItemTopNoPicture(this));
        mAdapter.addItemViewDelegate(new ItemVideoLarge(this));
        mAdapter.addItemViewDelegate(new ItemVideoLeft(this));
        mAdapter.addItemViewDelegate(new ItemVideoRight(this));
        mAdapter.addItemViewDelegate(new ItemSmallVideo(this));
        mAdapter.addItemViewDelegate(new ItemUnion(this));
        mAdapter.addItemViewDelegate(new ItemUnionTag());
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        listView.setAdapter(mAdapter);
    }

    private void setListener() {
        // A refresh reloads only the middle/top/bottom chain; the meeting bar keeps its current
        // state.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getMiddle(sectionId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows a loading caption on the reload button until a callback resets it to the
                // retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getMiddle(sectionId);
            }
        });
        banner.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Converts a banner NewsBean into a GlobalNewsBean with the same mapping that
                // setBottom uses, then hands it to ItemSkipUtils. Here, though, the styles come
                // from the bean itself rather than the app's global config.
                NewsBean bean = topList.get(position);
                String style = "0";
                String type = "";
                String logo = "";
                String logo1 = "";
                String logo2 = "";
                // Starts from whether the logo counts as a picture. The multi-image branches below
                // override it based on how many images there are.
                boolean isPictures = StringUtils.isPictureSuccess(bean.getLogo());

                switch (bean.getType()) {
                    case "1":
                        type = "1";
                        // For type "1": flag 0 or an unknown flag uses the bean's common style;
                        // flag 1 uses style 4 with up to three image URLs; flag 2 uses style 3
                        // with all extra logos empty.
                        switch (bean.getPluralPicsFlag()) {
                            case 0:
                                style = bean.getCommonStyle() + "";
                                break;
                            case 1:
                                style = "4";
                                // Keeps at most the first three images. For example, with 2
                                // images, logo and logo1 are filled, logo2 stays "", and
                                // isPictures becomes true. An empty list sets isPictures to false.
                                if (bean.getImagess().size() == 1) {
                                    logo = bean.getImagess().get(0).getImageUrlString();
                                    isPictures = true;
                                } else if (bean.getImagess().size() == 2) {
                                    logo = bean.getImagess().get(0).getImageUrlString();
                                    logo1 = bean.getImagess().get(1).getImageUrlString();
                                    isPictures = true;
                                } else if (bean.getImagess().size() >= 3) {
                                    logo = bean.getImagess().get(0).getImageUrlString();
                                    logo1 = bean.getImagess().get(1).getImageUrlString();
                                    logo2 = bean.getImagess().get(2).getImageUrlString();
                                    isPictures = true;
                                } else {
                                    isPictures = false;
                                }
                                break;
                            case 2:
                                style = "3";
                                logo = "";
                                logo1 = "";
                                logo2 = "";
                                break;
                            default:
                                style = bean.getCommonStyle() + "";
                                break;
                        }
                        break;
                    // Type "2" always uses style 0 and fills the extra logos the same way as the
                    // multi-picture case.
                    case "2":
                        type = "2";
                        style = "0";
                        if (bean.getImagess().size() == 1) {
                            logo = bean.getImagess().get(0).getImageUrlString();
                            isPictures = true;
                        } else if (bean.getImagess().size() == 2) {
                            logo = bean.getImagess().get(0).getImageUrlString();
                            logo1 = bean.getImagess().get(1).getImageUrlString();
                            isPictures = true;
                        } else if (bean.getImagess().size() >= 3) {
                            logo = bean.getImagess().get(0).getImageUrlString();
                            logo1 = bean.getImagess().get(1).getImageUrlString();
                            logo2 = bean.getImagess().get(2).getImageUrlString();
                            isPictures = true;
                        } else {
                            isPictures = false;
                        }
                        break;
                    case "3":
                        type = "9";
                        break;
                    case "4":
                        type = "8";
                        break;
                    // Type "5" becomes type "3", and its style comes from the bean's video style.
                    case "5":
                        type = "3";
                        style = bean.getVideoStyle() + "";
                        break;
                    // Type "8" becomes type "5", and the bean's ID is replaced by its room id.
                    // This changes the bean in topList itself, not a copy.
                    case "8":
                        type = "5";
                        bean.setID(bean.getRoomId());
                        break;
                    case "101":
                        type = "10";
                        break;
                }
                // Types not listed in the switch keep type "" and style "0". Style and hit count
                // are both parsed as ints at this point.
                GlobalNewsBean bean1 = new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(), bean.getLogo(),
                        Integer.parseInt(style), bean.getPublishDate(), type, Integer.parseInt(bean.getHitCount()),
                        bean.getSource(), bean.getCatalogID(), isPictures, logo, logo1, logo2, bean.getLivetype());
                ItemSkipUtils.getInstance().itemSkip(bean1, GovernmentDetailActivity.this);
            }
        });
        // A sub-section tap opens the "newslist" route with that sub-section's id and name.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Router.build("newslist").with("id", middleList.get(position).getId())
                        .with("title", middleList.get(position).getName()).go(GovernmentDetailActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share board opens only after WRITE_EXTERNAL_STORAGE is granted under request
                // code 1; a denial shows the tips dialog instead.
                MPermissionUtils.requestPermissionsResult(GovernmentDetailActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        new MShareBoard(GovernmentDetailActivity.this, sectionId, mTitle, cover, "", "18121703", 10).showPopupWindow();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(GovernmentDetailActivity.this);
                    }
                });
            }
        });
        // The clicked row is passed to ItemSkipUtils as it is, including the catalog header rows
        // created in setBottom.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean bean = mDataList.get(position);
                ItemSkipUtils.getInstance().itemSkip(bean, GovernmentDetailActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Shows or hides the meeting bar based on drag direction. The listener always returns
        // false, so the list still scrolls normally.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Records where the drag starts; every following move is measured from this
                    // point.
                    case MotionEvent.ACTION_DOWN:
                        mFirstY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mLastY = event.getY();
                        // A downward drag of more than 5 px brings back a hidden bar. For example,
                        // going from 100 to 106 gives a difference of 6, which is more than 5, so
                        // endAnima runs if a room exists.
                        if (mLastY - mFirstY > mTouchSlop) {
                            if (toMeetingRoom.getVisibility() == View.GONE) {
                                if (hasRoom) {
                                    endAnima(toMeetingRoom);
                                } else {
                                    return false;
                                }
                            }
                        } else if (mFirstY - mLastY > mTouchSlop) {
                            // An upward drag of more than 5 px hides the bar. For example, going
                            // from 100 to 94 makes mFirstY - mLastY equal 6, so startAnima runs,
                            // but only while the bar is still visible.
                            if (toMeetingRoom.getVisibility() == View.VISIBLE && toMeetingRoom.getTranslationY() == 0) {
                                if (hasRoom) {
                                    startAnima(toMeetingRoom);
                                } else {
                                    return false;
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // Opens the meeting room with the id (as a string), name and rule that getMeetingSuccess
        // stored.
        toMeetingRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("meeting_room").with("id", streetId + "")
                        .with("title", titleName).with("rule", rule).go(GovernmentDetailActivity.this);
            }
        });
    }

    /**
     * Slides the view down 200 px over 300 ms. It is marked GONE only when the animation ends, so
     * the touch listener still sees it as VISIBLE during the slide.
     */
    private void startAnima(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, 200);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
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
     * Reverses startAnima. The view is made VISIBLE as the slide begins, then moves from 200 px
     * below back to its resting position.
     */
    private void endAnima(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 200, 0);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every permission result goes to MPermissionUtils before the default handling. The share
        // button depends on this for its request code 1.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Replaces the sub-section list and joins the ids. For example, ids 3, 7 and 12 become
     * "3,7,12", with no comma after the last id. An empty list gives "".
     */
    @Override
    public void setMiddle(List<UnionBean> list) {
        middleList.clear();
        middleList.addAll(list);
        mSections = "";
        for (int i = 0; i < middleList.size(); i++) {
            if (i == middleList.size() - 1) {
                mSections = mSections + middleList.get(i).getId();
            } else {
                mSections = mSections + middleList.get(i).getId() + ",";
            }
        }
        commonAdapter.notifyDataSetChanged();
        // The next step of the chain; top stories are requested for all sub-sections at once.
        mPresenter.getTop(mSections);
    }

    /**
     * Any failure in the chain ends the refresh and shows the mask with a retry button, whose
     * listener restarts the chain at getMiddle.
     */
    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Shows the banner and its collapsing container, which setTopError may have hidden on an
     * earlier load, then builds one caption per story in topList order.
     */
    @Override
    public void setTop(List<NewsBean> list) {
        topList.clear();
        topList.addAll(list);
        banner.setVisibility(View.VISIBLE);
        collapsingLayout.setVisibility(View.VISIBLE);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < topList.size(); i++) {
            titles.add(topList.get(i).getTitle());
        }
        String[] bannerTitles = new String[titles.size()];
        titles.toArray(bannerTitles);
        // With only one story, looping is turned off and the title is shown as text.
        if (bannerTitles.length == 1) {
            banner.setCanLoop(false);
            banner.setTextBanner(bannerTitles[0]);
        }
        // Pages advance every 3000 ms. The indicator uses the two drawables for off/on and shows
        // the matching caption for each page.
        banner.setPages(
                new SimpleHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerImageHolderView();
                    }
                }, topList)
                .startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, bannerTitles)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // The bottom list is requested whether or not the banner loaded.
        mPresenter.getBottom(mSections);
    }

    /**
     * If the top stories fail, the whole banner area is hidden and the chain continues, so the
     * rest of the page still loads.
     */
    @Override
    public void setTopError(String msg) {
        banner.setVisibility(View.GONE);
        collapsingLayout.setVisibility(View.GONE);
        Log.i("detail_town", msg);
        mPresenter.getBottom(mSections);
    }

    /**
     * The last step of the chain. It ends the refresh, marks the mask as successful, and rebuilds
     * the grouped list.
     */
    @Override
    public void setBottom(List<UnionRecBean> list) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        bottomList.clear();
        bottomList.addAll(list);
        indexList = new ArrayList<GlobalNewsBean>();
        for (int j = 0; j < bottomList.size(); j++) {
            // Each catalog first adds a header row with type "100", its name and its catalog id.
            // Its news rows follow it, so the list for catalogs A(2 news) and B(0 news) is A, a1,
            // a2, B.
            indexList.add(new GlobalNewsBean(bottomList.get(j).getCatalogName(), "", "", "", 0, "", "100", 0, "", bottomList.get(j).getCatalogId(), true, null));
            if (bottomList.get(j).getNews() != null && bottomList.get(j).getNews().size() > 0) {
                for (int k = 0; k < bottomList.get(j).getNews().size(); k++) {
                    NewsBean bean = bottomList.get(j).getNews().get(k);
                    String style = "0";
                    String type = "";
                    String logo = "";
                    String logo1 = "";
                    String logo2 = "";
                    boolean isPictures = StringUtils.isPictureSuccess(bean.getLogo());
                    // Uses the same type mapping as the banner click, except that type "1" styles
                    // and video styles come from the app's "globalCommon" and "globalVideo"
                    // values, and the comment count is included.
                    switch (bean.getType()) {
                        case "1":
                            type = "1";
                            switch (bean.getPluralPicsFlag()) {
                                case 0:
                                    style = (int) ((AppContext) getApplication()).getConValue("globalCommon") + "";
                                    break;
                                case 1:
                                    style = "4";
                                    if (bean.getImagess().size() == 1) {
                                        logo = bean.getImagess().get(0).getImageUrlString();
                                        isPictures = true;
                                    } else if (bean.getImagess().size() == 2) {
                                        logo = bean.getImagess().get(0).getImageUrlString();
                                        logo1 = bean.getImagess().get(1).getImageUrlString();
                                        isPictures = true;
                                    } else if (bean.getImagess().size() >= 3) {
                                        logo = bean.getImagess().get(0).getImageUrlString();
                                        logo1 = bean.getImagess().get(1).getImageUrlString();
                                        logo2 = bean.getImagess().get(2).getImageUrlString();
                                        isPictures = true;
                                    } else {
                                        isPictures = false;
                                    }
                                    break;
                                case 2:
                                    style = "3";
                                    logo = "";
                                    logo1 = "";
                                    logo2 = "";
                                    break;
                                default:
                                    style = (int) ((AppContext) getApplication()).getConValue("globalCommon") + "";
                                    break;
                            }
                            break;
                        case "2":
                            type = "2";
                            style = "0";
                            if (bean.getImagess().size() == 1) {
                                logo = bean.getImagess().get(0).getImageUrlString();
                                isPictures = true;
                            } else if (bean.getImagess().size() == 2) {
                                logo = bean.getImagess().get(0).getImageUrlString();
                                logo1 = bean.getImagess().get(1).getImageUrlString();
                                isPictures = true;
                            } else if (bean.getImagess().size() >= 3) {
                                logo = bean.getImagess().get(0).getImageUrlString();
                                logo1 = bean.getImagess().get(1).getImageUrlString();
                                logo2 = bean.getImagess().get(2).getImageUrlString();
                                isPictures = true;
                            } else {
                                isPictures = false;
                            }
                            break;
                        case "3":
                            type = "9";
                            break;
                        case "4":
                            type = "8";
                            break;
                        case "5":
                            type = "3";
                            style = (int) ((AppContext) getApplication()).getConValue("globalVideo") + "";
                            break;
                        case "8":
                            type = "5";
                            // As with the banner, type "8" rows carry the room id in place of the
                            // news id.
                            bean.setID(bean.getRoomId());
                            break;
                        case "101":
                            type = "10";
                            break;
                    }
                    indexList.add(new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(), bean.getLogo(),
                            Integer.parseInt(style), bean.getPublishDate(), type, Integer.parseInt(bean.getHitCount()),
                            bean.getSource(), bean.getCatalogID(), isPictures, logo, logo1, logo2, bean.getLivetype(),
                            bean.getCommentCount()));
                }
            }
        }
        // The list the adapter reads is swapped only after indexList is fully built.
        mDataList.clear();
        mDataList.addAll(indexList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the chain without an error mask. When i is 1, only a log entry is written and the
     * previous list stays; for any other value, the list is cleared.
     */
    @Override
    public void setBottomError(int i, String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (i == 1) {
            Log.i("detail_town", msg);
        } else {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the room details for the bar's click and makes the bar visible, which lets the touch
     * listener animate it.
     */
    @Override
    public void getMeetingSuccess(MeetingRoomBean bean) {
        hasRoom = true;
        toMeetingRoom.setVisibility(View.VISIBLE);
        streetId = bean.getId();
        titleName = bean.getMeetingName();
        rule = bean.getMessageRule();
        meetingName.setText(titleName);
    }

    /**
     * With no room, the bar is hidden, and the touch listener never shows it again because hasRoom
     * is false.
     */
    @Override
    public void getMeetingError() {
        hasRoom = false;
        toMeetingRoom.setVisibility(View.GONE);
    }

    /**
     * An inner class, so it can read the activity's shared options. Each holder owns one
     * ImageView, created in createView and refilled in UpdateUI.
     */
    class BannerImageHolderView implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // FIT_XY stretches the view; the image itself is already center-cropped by options.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, NewsBean data) {
            // Loads with the application context, so the request is not tied to this activity's
            // lifecycle.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(options).into(imageView);
        }
    }

    /**
     * The page name passed to onPageStart must match the one in onPause's onPageEnd, so that both
     * StatService and MobclickAgent pair up the visit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "政务详情");
        MobclickAgent.onPageStart("政务详情");
        MobclickAgent.onResume(this);                      //统计时长
    }

    /**
     * Closes the page visit opened in onResume, using the same page name for both agents.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "政务详情");
        MobclickAgent.onPageEnd("政务详情");
        MobclickAgent.onPause(this);
    }
}
