/*
 * Shows the detail page for one town section: a horizontal strip of sub-sections, an image banner
 * of top news, a grouped news list, and an optional floating link to a meeting room. Loading is a
 * fixed chain through the presenter: getMiddle fills the strip and builds mSections, setMiddle
 * then calls getTop, and both setTop and setTopError go on to getBottom, whose result finally
 * clears the loading mask. getMeetingRoom runs on its own beside that chain and sets hasRoom,
 * which the list's touch listener reads to slide the meeting-room bar in or out. Pull-to-refresh
 * and the reload button both restart the chain from getMiddle.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.detail;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the router as "detail_town"; onCreate reads the "id", "title" and "cover" string
 * extras from the starting intent.
 */
@Route("detail_town")
public class TownDetailActivity extends BaseActivity implements TownDetailContract.TownDetailView {

    /**
     * Covers the page while the first load runs and switches between loading, error, empty,
     * no-network and success states from the view callbacks.
     */
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.banner)
    SimpleBannerView banner;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.to_meetingRoom)
    RelativeLayout toMeetingRoom;
    @BindView(R.id.meeting_name)
    TextView meetingName;
    /**
     * Backs the horizontal sub-section strip; the adapter holds this same list, so it must be
     * cleared and refilled in place, never replaced.
     */
    private List<UnionBean> middleList;
    /**
     * Raw grouped results from getBottom, flattened into mDataList by setBottom.
     */
    private List<UnionRecBean> bottomList;
    /**
     * Banner items; banner clicks index into this list by position, so it must stay in step with
     * the pages handed to the banner.
     */
    private List<NewsBean> topList;

    /**
     * Comma-joined ids of the sub-sections, rebuilt in setMiddle and passed to both getTop and
     * getBottom.
     */
    private String mSections = "";
    private String mTitle;
    private String sectionId;
    /**
     * Created in onCreate before any listener can fire; every listener and callback below calls
     * through it.
     */
    private TownDetailPresenter mPresenter;
    private CommonAdapter<UnionBean> commonAdapter;
    private RequestOptions options;
    /**
     * Multi-type adapter over mDataList, which holds catalog header rows and news rows in display
     * order.
     */
    private MultiItemTypeAdapter<GlobalNewsBean> mAdapter;
    private List<GlobalNewsBean> mDataList;

    /**
     * True only after getMeetingSuccess; while false the touch listener never animates the
     * meeting-room bar.
     */
    private boolean hasRoom;
    /**
     * Y positions from the latest ACTION_DOWN and ACTION_MOVE; a vertical drag counts only when
     * they differ by more than mTouchSlop (5).
     */
    private float mFirstY;
    private float mTouchSlop = 5;
    private float mLastY;
    private boolean isHiding;
    /**
     * Cover image passed on to the share board.
     */
    private String cover;
    /**
     * Meeting-room id, name and message rule saved by getMeetingSuccess and sent as extras when
     * the bar is tapped.
     */
    private int streetId;
    private String titleName;
    private int rule;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_detail_town);
        // On API 23 and above the status bar is drawn white and given the light-status-bar flag,
        // so its icons stay readable on white.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initView and setListener touch them, and before the presenter
        // can call back into this view.
        ButterKnife.bind(this);
        mPresenter = new TownDetailPresenter(this);
        sectionId = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        cover = getIntent().getStringExtra("cover");
        initView();
        setListener();
        // Starts the middle → top → bottom chain; the meeting-room request runs independently, so
        // the bar can appear before the list does.
        mPresenter.getMiddle(sectionId);
        mPresenter.getMeetingRoom(sectionId);
    }

    /**
     * Builds empty backing lists and adapters before any data arrives, so later callbacks only
     * need to refill lists and notify.
     */
    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText(StringUtils.isEmpty(mTitle) ? "" : mTitle);
        middleList = new ArrayList<>();
        topList = new ArrayList<>();
        bottomList = new ArrayList<>();
        mDataList = new ArrayList<>();
        // Shared by every banner holder: center crop, placeholder and error image, high priority,
        // and a rounded-corner transform of 4.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        // Only pull-to-refresh is allowed; content is not touchable while a refresh runs, which
        // stops clicks on rows that are about to be replaced.
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        refresh.setEnableLoadMore(false);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Each strip item shows only the sub-section name; clicks are wired in setListener.
        commonAdapter = new CommonAdapter<UnionBean>(this, R.layout.item_union_middle, middleList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean unionBean, int position) {
                ((TextView) holder.getView(R.id.title)).setText(unionBean.getName());
            }
        };
        recyclerView.setAdapter(commonAdapter);

        // Vertical list of catalog headers and news rows, separated by a one-unit gray divider.
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager1);
        listView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv3)));
        // For each row the adapter asks the registered delegates which one draws that
        // GlobalNewsBean, so every row type that setBottom can produce needs a delegate here.
        mAdapter = new MultiItemTypeAdapter<>(this, mDataList);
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

    /**
     * Wires refresh, reload, clicks, sharing and the drag gesture; runs once, after initView has
     * created the adapters it attaches to.
     */
    private void setListener() {
        // A refresh only re-requests the middle list; top and bottom follow through the callback
        // chain, and setBottom or an error callback ends the refresh.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                mPresenter.getMiddle(sectionId);
            }
        });
        // Sets the reload button text to a loading message before restarting the chain; the error
        // callbacks set it back to the retry text.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getMiddle(sectionId);
            }
        });
        // Turns the tapped NewsBean into a GlobalNewsBean and hands it to ItemSkipUtils, which
        // opens the matching detail screen.
        banner.setOnItemClickListener(new com.velravex.bannerview.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NewsBean newsBean = topList.get(position);
                // The title-picture flag starts from whether the logo passes
                // StringUtils.isPictureSuccess; the multi-picture cases below override it.
                boolean isTitlePic = StringUtils.isPictureSuccess(newsBean.getLogo());
                String img1Url = "";
                String img2Url = "";
                String img3Url = "";
                String globalType;
                int commonStyle;
                // Maps the news type string onto the GlobalNewsBean type and list style; unknown
                // types get an empty type and style 0.
                switch (newsBean.getType()) {
                    case "1":
                        globalType = "1";
                        commonStyle = newsBean.getCommonStyle();
                        // pluralPicsFlag 0 keeps the bean's own style, 1 selects style 4 with up
                        // to three image URLs, and 2 selects style 3.
                        if (newsBean.getPluralPicsFlag() == 0) {
                            //取默认样式
                            commonStyle = newsBean.getCommonStyle();
                        } else if (newsBean.getPluralPicsFlag() == 1) {
                            commonStyle = 4;
                            isTitlePic = true;
                            // Fills as many of the three URLs as there are images; with two
                            // images, for example, img1Url and img2Url are set and img3Url stays
                            // "". With no images the title-picture flag is turned off.
                            if (newsBean.getImagess().size() == 1) {
                                img1Url = newsBean.getImagess().get(0).getImageUrlString();
                            } else if (newsBean.getImagess().size() == 2) {
                                img1Url = newsBean.getImagess().get(0).getImageUrlString();
                                img2Url = newsBean.getImagess().get(1).getImageUrlString();
                            } else if (newsBean.getImagess().size() >= 3) {
                                img1Url = newsBean.getImagess().get(0).getImageUrlString();
                                img2Url = newsBean.getImagess().get(1).getImageUrlString();
                                img3Url = newsBean.getImagess().get(2).getImageUrlString();
                            } else {
                                isTitlePic = false;
                            }
                        } else if (newsBean.getPluralPicsFlag() == 2) {
                            commonStyle = 3;
                        }
                        break;
                    // Type "2" always starts with style 0 and takes up to three image URLs, in the
                    // same way as the multi-picture news case above.
                    case "2":
                        globalType = "2";
                        commonStyle = 0;
                        isTitlePic = true;
                        if (newsBean.getImagess().size() == 1) {
                            img1Url = newsBean.getImagess().get(0).getImageUrlString();
                        } else if (newsBean.getImagess().size() == 2) {
                            img1Url = newsBean.getImagess().get(0).getImageUrlString();
                            img2Url = newsBean.getImagess().get(1).getImageUrlString();
                        } else if (newsBean.getImagess().size() >= 3) {
                            img1Url = newsBean.getImagess().get(0).getImageUrlString();
                            img2Url = newsBean.getImagess().get(1).getImageUrlString();
                            img3Url = newsBean.getImagess().get(2).getImageUrlString();
                        } else {
                            isTitlePic = false;
                        }
                        break;
                    case "3":
                        globalType = "9";
                        commonStyle = 0;
                        break;
                    case "4":
                        globalType = "8";
                        commonStyle = 0;
                        break;
                    // Video entries take their style from the bean's own video style.
                    case "5":
                        globalType = "3";
                        commonStyle = newsBean.getVideoStyle();
                        break;
                    // For type "8" the bean's ID is overwritten with its room id, so the
                    // GlobalNewsBean built below carries the room id as its ID.
                    case "8":
                        globalType = "5";
                        newsBean.setID(newsBean.getRoomId());
                        commonStyle = 0;
                        break;
                    case "101":
                        globalType = "10";
                        commonStyle = 0;
                        break;
                    default:
                        globalType = "";
                        commonStyle = 0;
                        break;
                }
                // Built from the mapped type, style, title-picture flag and image URLs; the hit
                // count string is parsed to an int here.
                GlobalNewsBean bean = new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(), newsBean.getRedirectURL(),
                        newsBean.getLogo(), commonStyle,
                        newsBean.getPublishDate(), globalType, Integer.parseInt(newsBean.getHitCount()), newsBean.getSource(), newsBean.getCatalogID(), isTitlePic, img1Url, img2Url, img3Url, newsBean.getLivetype());
                ItemSkipUtils.getInstance().itemSkip(bean, TownDetailActivity.this);
            }
        });
        // A strip tap opens the "newslist" route for that sub-section's id and name.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Router.build("newslist")
                        .with("id", middleList.get(position).getId())
                        .with("title", middleList.get(position).getName())
                        .go(TownDetailActivity.this);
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
        // Sharing asks for external-storage write permission with request code 1 and opens the
        // share board only once it is granted; onRequestPermissionsResult forwards the answer
        // back.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(TownDetailActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Share board built from the section id, title and cover.
                                new MShareBoard(TownDetailActivity.this, sectionId, mTitle, cover, "", "18121703", 10).showPopupWindow();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(TownDetailActivity.this);
                            }
                        });
            }
        });
        // List rows are already GlobalNewsBean, so a tap passes the row straight to ItemSkipUtils;
        // header rows go through the same call.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean bean = mDataList.get(position);
                ItemSkipUtils.getInstance().itemSkip(bean, TownDetailActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Hides the meeting-room bar when the finger drags upward and shows it again when the
        // finger drags downward, reacting only while hasRoom is true.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The start point is taken only on ACTION_DOWN, so every ACTION_MOVE
                        // compares against where the touch began, not against the previous move.
                        mFirstY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mLastY = event.getY();
                        // Finger moved down by more than the slop: bring the bar back if it is
                        // currently hidden.
                        if ((mLastY - mFirstY) > mTouchSlop) {
                            if (toMeetingRoom.getVisibility() == View.GONE && hasRoom) {
                                endAnima(toMeetingRoom);
                            }
                        } else if ((mFirstY - mLastY) > mTouchSlop) {
                            if (toMeetingRoom.getVisibility() == View.VISIBLE && hasRoom && !isHiding) {
                                startAnima(toMeetingRoom);
                            }
                        }
                        break;
                }
                // Returns false so the event still reaches the RecyclerView and the list scrolls
                // as usual.
                return false;
            }
        });
        toMeetingRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The meeting-room id is turned into a string extra; name and rule come from the
                // last getMeetingSuccess.
                Router.build("meeting_room")
                        .with("id", streetId + "")
                        .with("title", titleName)
                        .with("rule", rule)
                        .go(TownDetailActivity.this);
            }
        });
    }

    /**
     * Slides the view down by 200 over 300 ms and makes it GONE when the animation ends, so the
     * GONE check in the touch listener only sees it hidden after the slide finishes.
     */
    private void startAnima(View view) {
        isHiding = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, 200);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting GONE at the end leaves translationY at 200; endAnima starts from 200 and
                // moves back to 0.
                view.setVisibility(View.GONE);
                isHiding = false;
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
     * Reverse of startAnima: the view becomes VISIBLE as soon as the animation starts, then slides
     * from 200 back to 0 over 300 ms.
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

    /**
     * Forwards permission results to MPermissionUtils so the listener given in the share click
     * gets called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions,grantResults);
    }

    /**
     * Copies the sub-sections into the strip, joins their ids with commas, then asks for the top
     * news. For ids a, b and c, mSections becomes "a,b,c", with no trailing comma.
     */
    @Override
    public void setMiddle(List<UnionBean> list) {
        middleList.clear();
        middleList.addAll(list);
        // Reset before joining, so a refresh does not append to the ids from the previous load.
        mSections = "";
        for (int i = 0; i < middleList.size(); i++) {
            if (i == middleList.size() - 1) {
                mSections += middleList.get(i).getId();
            } else {
                mSections += middleList.get(i).getId() + ",";
            }
        }
        // The strip adapter is notified here; getTop is the next step of the chain.
        commonAdapter.notifyDataSetChanged();
        mPresenter.getTop(mSections);
    }

    /**
     * Error, empty and no-network callbacks all end any running refresh, show their text on the
     * mask and set the retry button text.
     */
    @Override
    public void setError(String errorMsg) {
        refresh.finishRefresh();
        loadMask.setErrorText(errorMsg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String emptyHint) {
        refresh.finishRefresh();
        loadMask.setEmptyText(emptyHint);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String netHint) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(netHint);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Shows the banner area, fills it with the top news and their titles, then continues the chain
     * with getBottom.
     */
    @Override
    public void setTop(List<NewsBean> list) {
        topList.clear();
        topList.addAll(list);
        // Shown again here because setTopError may have hidden it on an earlier load.
        banner.setVisibility(View.VISIBLE);
        collapsingLayout.setVisibility(View.VISIBLE);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < topList.size(); i++) {
            titles.add(topList.get(i).getTitle());
        }
        String[] titleArray = new String[titles.size()];
        titles.toArray(titleArray);
        // With exactly one item, looping is turned off and the single title is set as the banner
        // text.
        if (titleArray.length == 1) {
            banner.setCanLoop(false);
            banner.setTextBanner(titleArray[0]);
        }
        // Pages are backed by topList itself; auto-turning starts with an argument of 3000, and
        // the indicator uses the off/on drawables with the titles, aligned right.
        banner.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolderView();
            }
        }, topList).startTurning(3000).setPageIndicator(new int[]{
                R.drawable.banner_indicator_off,
                R.drawable.banner_indicator_on
        }, titleArray).setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // Always runs after the banner is set up, so a top failure or success both lead to the
        // bottom list.
        mPresenter.getBottom(mSections);
    }

    /**
     * A failed top request hides the banner area and only logs the message; the page still goes on
     * to load the bottom list.
     */
    @Override
    public void setTopError(String s) {
        banner.setVisibility(View.GONE);
        collapsingLayout.setVisibility(View.GONE);
        Log.i("detail_town", s);
        mPresenter.getBottom(mSections);
    }

    /**
     * Last step of a successful chain: ends the refresh, shows the content, and flattens each
     * catalog group into one header row followed by its news rows.
     */
    @Override
    public void setBottom(List<UnionRecBean> list) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        bottomList.clear();
        bottomList.addAll(list);
        // Rows are built into a new list and swapped into mDataList in one step at the end.
        List<GlobalNewsBean> all = new ArrayList<>();

        for (int i = 0; i < bottomList.size(); i++) {
            // Header row for the catalog: type "100", its name as the title, its catalog id, the
            // title-picture flag set to true, and no image list.
            all.add(new GlobalNewsBean(
                    bottomList.get(i).getCatalogName(),
                    "",
                    "",
                    "",
                    0,
                    "",
                    "100",
                    0,
                    "",
                    bottomList.get(i).getCatalogId(),
                    true, null));
            // Groups with null or empty news add only their header. For example, groups holding 2
            // and 0 news produce 4 rows: header, news, news, header.
            if (bottomList.get(i).getNews() != null && bottomList.get(i).getNews().size() > 0) {
                for (int j = 0; j < bottomList.get(i).getNews().size(); j++) {
                    NewsBean newsBean = bottomList.get(i).getNews().get(j);
                    boolean isTitlePic = StringUtils.isPictureSuccess(newsBean.getLogo());
                    String img1Url = "";
                    String img2Url = "";
                    String img3Url = "";
                    String globalType;
                    int commonStyle;
                    // Same type mapping as the banner click, except that the default news and
                    // video styles come from the application's "globalCommon" and "globalVideo"
                    // values instead of the bean, and the comment count is also passed along.
                    switch (newsBean.getType()) {
                        case "1":
                            globalType = "1";
                            // The default style from the application config is read before the
                            // pluralPicsFlag checks, so flag 0 and any unmatched flag value keep
                            // it.
                            commonStyle = (int) ((AppContext) getApplication()).getConValue("globalCommon");
                            if (newsBean.getPluralPicsFlag() == 0) {
                                //取默认样式
                                commonStyle = (int) ((AppContext) getApplication()).getConValue("globalCommon");
                            } else if (newsBean.getPluralPicsFlag() == 1) {
                                commonStyle = 4;
                                isTitlePic = true;
                                if (newsBean.getImagess().size() == 1) {
                                    img1Url = newsBean.getImagess().get(0).getImageUrlString();
                                } else if (newsBean.getImagess().size() == 2) {
                                    img1Url = newsBean.getImagess().get(0).getImageUrlString();
                                    img2Url = newsBean.getImagess().get(1).getImageUrlString();
                                } else if (newsBean.getImagess().size() >= 3) {
                                    img1Url = newsBean.getImagess().get(0).getImageUrlString();
                                    img2Url = newsBean.getImagess().get(1).getImageUrlString();
                                    img3Url = newsBean.getImagess().get(2).getImageUrlString();
                                } else {
                                    isTitlePic = false;
                                }
                            } else if (newsBean.getPluralPicsFlag() == 2) {
                                commonStyle = 3;
                            }
                            break;
                        case "2":
                            globalType = "2";
                            commonStyle = 0;
                            isTitlePic = true;
                            if (newsBean.getImagess().size() == 1) {
                                img1Url = newsBean.getImagess().get(0).getImageUrlString();
                            } else if (newsBean.getImagess().size() == 2) {
                                img1Url = newsBean.getImagess().get(0).getImageUrlString();
                                img2Url = newsBean.getImagess().get(1).getImageUrlString();
                            } else if (newsBean.getImagess().size() >= 3) {
                                img1Url = newsBean.getImagess().get(0).getImageUrlString();
                                img2Url = newsBean.getImagess().get(1).getImageUrlString();
                                img3Url = newsBean.getImagess().get(2).getImageUrlString();
                            } else {
                                isTitlePic = false;
                            }
                            break;
                        case "3":
                            globalType = "9";
                            commonStyle = 0;
                            break;
                        case "4":
                            globalType = "8";
                            commonStyle = 0;
                            break;
                        case "5":
                            globalType = "3";
                            commonStyle = (int) ((AppContext) getApplication()).getConValue("globalVideo");
                            break;
                        case "8":
                            globalType = "5";
                            // As in the banner click, type "8" swaps the bean's ID for its room id
                            // before the row is built.
                            newsBean.setID(newsBean.getRoomId());
                            commonStyle = 0;
                            break;
                        case "101":
                            globalType = "10";
                            commonStyle = 0;
                            break;
                        default:
                            globalType = "";
                            commonStyle = 0;
                            break;
                    }
                    all.add(new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(), newsBean.getRedirectURL(), newsBean.getLogo(), commonStyle,
                            newsBean.getPublishDate(), globalType, Integer.parseInt(newsBean.getHitCount()), newsBean.getSource(), newsBean.getCatalogID(), isTitlePic, img1Url, img2Url, img3Url, newsBean.getLivetype(), newsBean.getCommentCount()));
                }
            }
        }
        // The adapter holds mDataList, so the list is refilled in place and then notified.
        mDataList.clear();
        mDataList.addAll(all);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Bottom errors still end the refresh and show the content, so the strip and banner stay
     * usable. Type 1 only logs and keeps the current rows; any other type empties the list.
     */
    @Override
    public void setBottomError(int type, String errorMsg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (type == 1) {
            Log.i("detail_town", errorMsg);
        } else {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the room's id, name and rule for the bar's click handler and shows the bar; hasRoom
     * enables the drag animations.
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
     * Hides the bar and turns off the drag animations.
     */
    @Override
    public void getMeetingError() {
        hasRoom = false;
        toMeetingRoom.setVisibility(View.GONE);
    }

    /**
     * Banner page holder; createView makes one ImageView per holder, and UpdateUI loads into that
     * same view, so createView must run before UpdateUI.
     */
    class BannerImageHolderView implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        /**
         * Loads the item's logo with the shared options through the application context, so the
         * load is not tied to the holder's own context.
         */
        @Override
        public void UpdateUI(Context context, int position, NewsBean data) {
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Page-start and resume calls for two analytics SDKs, under a fixed page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "乡镇详情");
        MobclickAgent.onPageStart("乡镇详情");
        MobclickAgent.onResume(this);
    }

    /**
     * Ends the same page with the same name used in onResume, so each start has a matching end.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "乡镇详情");
        MobclickAgent.onPageEnd("乡镇详情");
        MobclickAgent.onPause(this);
    }
}
