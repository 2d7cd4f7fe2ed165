/*
 * Shows a video news detail screen: a player at the top, then a list whose header holds the title,
 * author, source, date, view count and summary, followed by related articles with at most one
 * native ad slotted in at index 2. onCreate builds the views and listeners, then asks
 * VideoNewsPresenter for the detail and to count the view. The presenter answers through the
 * VideoNewsView methods here (setDetail, the error setters, the collect, send and coin callbacks).
 * The comment, share and collect actions of the editbar are each gated by a flag that blocks
 * repeat taps until a callback reopens it. A gold-coin timer runs while the video plays, and
 * logged-in users keep its progress in MyConfig.curProgress across pauses.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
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
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCoin;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchSizeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.SpfManager;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.GoldCoinTimeView;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The router opens this screen under "news_video"; callers pass the article id as the "id" intent
 * extra, which onCreate reads.
 */
@Route(value = "news_video")
public class VideoNewsActivity extends BaseActivity implements VideoNewsContract.VideoNewsView {

    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.coin_login_tips)
    ImageView coinLoginTips;
    @BindView(R.id.coin_time_view)
    GoldCoinTimeView coinTimeView;
    @BindView(R.id.coin_layout)
    CardView coinLayout;

    /**
     * These views live in the separately inflated list header, so initView finds them by id
     * instead of ButterKnife binding them.
     */
    private TextView videoNewsTitle, date, scan, summary, orgin, author;
    private LinearLayout extendLayout;
    private VideoNewsPresenter mPresenter;
    private String newsId;
    private NormalNewsBean mBean;
    /**
     * editbarEnable and collectEnable block a second send or collect until a callback sets them
     * back to true. isLimited becomes true once the coin timer reports its limit and keeps coins
     * disabled for the rest of this activity. isFirst and isCurFirst let a user who is not logged
     * in run the timer once as a trial.
     */
    private boolean editbarEnable = true, collectEnable = true, isLimited = false, isFirst = true, isCurFirst = true;
    private LoadingDialog.Builder builder;
    private MultiItemTypeAdapter<GlobalNewsBean> mAdapter;
    /**
     * mDataList is the same list object handed to mAdapter, so it is always refilled in place
     * (clear, then addAll) and never reassigned after initView.
     */
    private List<GlobalNewsBean> mDataList;
    private HeaderAndFooterWrapper headerAndFooterWrapper;

    /**
     * isUp records the direction of the last ad impression report, and mLast and mFirst record its
     * index, so a scroll in the same direction over the same ad reports it only once.
     */
    boolean isUp = false;
    private int mLast;
    private int mFirst;
    private boolean isNotch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On screens without a notch and above API 19, the status bar is made translucent so the
        // player can draw under it.
        isNotch = NotchSizeUtil.hasNotchInScene(this);
        if (!isNotch && Build.VERSION.SDK_INT > 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_news_video);
        // Binding must follow setContentView, because the bound ids come from that layout.
        ButterKnife.bind(this);

        mPresenter = new VideoNewsPresenter(this);
        newsId = getIntent().getStringExtra("id");

        // initView must run before setListener, which attaches listeners to mAdapter and to the
        // dialog from builder, both created in initView.
        initView();

        setListener();

        // The detail result comes back through setDetail, setError, setEmpty or setNetError. count
        // only reports the view and has no callback here.
        mPresenter.getDetail(newsId);
        mPresenter.count(newsId);
    }

    public void initView() {
        // The mask stays in the loading state until setDetail switches it to Success or an error
        // setter replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_news_video, null);
        summary = headerView.findViewById(R.id.summary);
        extendLayout = headerView.findViewById(R.id.extend_layout);
        orgin = headerView.findViewById(R.id.orgin);
        date = headerView.findViewById(R.id.date);
        scan = headerView.findViewById(R.id.scan);
        author = headerView.findViewById(R.id.author);
        videoNewsTitle = headerView.findViewById(R.id.video_news_title);
        // builder is the blocking dialog shown while a collect request is pending. Dismissing it
        // cancels this activity's pending requests (see setListener).
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("请稍等...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        editbar.setShareIconRes(R.drawable.share_more_icon);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv3)));
        // Each delegate decides for itself which GlobalNewsBean rows it renders, so the type and
        // style values set in setExtend choose among them.
        mAdapter = new MultiItemTypeAdapter(this, mDataList);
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
        mAdapter.addItemViewDelegate(new ItemTeleText(this));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        mAdapter.addItemViewDelegate(new ItemCircleVideo(this));
        mAdapter.addItemViewDelegate(new ItemCirclePicture(this));
        mAdapter.addItemViewDelegate(new ItemCircleText());
        mAdapter.addItemViewDelegate(new ItemCircleTopic(this));
        mAdapter.addItemViewDelegate(new ItemScoop());
        mAdapter.addItemViewDelegate(new ItemScoopTopic());
        mAdapter.addItemViewDelegate(new ItemOtherAdv(this));
        // The wrapper puts the header view before the rows, so adapter positions run one ahead of
        // mDataList indexes. The item click listener subtracts 1 for this reason.
        headerAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        headerAndFooterWrapper.addHeaderView(headerView);
        recyclerView.setAdapter(headerAndFooterWrapper);

        // Reports ad impressions. When a row of type "101" becomes the last visible row while
        // scrolling down, or the first visible row while scrolling up, its QuadNativeAd is told it
        // was shown.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                // The last visible adapter position minus one for the header gives the mDataList
                // index. For example, if the header and rows 0 to 3 are visible, the last adapter
                // position is 4, which gives index 3.
                int lastPosition = manager.findLastVisibleItemPosition() - 1;
                int firstPosition = manager.findFirstVisibleItemPosition() - 1;
                // Nothing can be reported before setExtend has filled the list.
                if (mDataList == null || mDataList.size() == 0) return;
                // A positive dy means the content moved up, so the user is scrolling down. A dy of
                // 0 or less takes the upward branch.
                if (dy > 0) {

                    if (lastPosition < 0) return;
                    GlobalNewsBean bean = mDataList.get(lastPosition);

                    // Reports only when the last report was not a downward one, or when a
                    // different ad index has been reached. For example, scrolling down onto index
                    // 2 reports once and sets mLast to 2; later downward scrolls that stop at
                    // index 2 are skipped until the user scrolls back up.
                    if ("101".equals(bean.getType()) && lastPosition > 0 && (!isUp || mLast != lastPosition)) {
                        isUp = true;
                        mLast = lastPosition;
                        QuadNativeAd ad = bean.getQuadNativeAd();
                        try {
                            // A JSONException from onAdShowed is only printed, and scrolling
                            // continues.
                            ad.onAdShowed(manager.findViewByPosition(lastPosition + 1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {

                    if (firstPosition < 0) return;
                    GlobalNewsBean bean = mDataList.get(firstPosition);

                    // Mirrors the downward check: it reports when the last report was a downward
                    // one or when mFirst differs.
                    if ("101".equals(bean.getType()) && firstPosition > 0 && (isUp || mFirst != firstPosition)) {
                        isUp = false;
                        mFirst = firstPosition;

                        QuadNativeAd ad = bean.getQuadNativeAd();
                        try {
                            ad.onAdShowed(manager.findViewByPosition(firstPosition + 1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    public void setListener() {
        // Tapping the coin timer routes to the "Antic" page.
        coinTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterManager.router("Antic", VideoNewsActivity.this);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // A reload repeats getDetail. setDetail and each error setter later put the retry
                // text back on the button.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(newsId);
            }
        });

        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                // The flag goes false here and is restored only on empty content, on no login, on
                // a login-check error, or by the presenter's sendSuccess or sendError.
                if (editbarEnable) {
                    editbarEnable = false;
                    LoginUtils.checkLogin(VideoNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean logined) {
                            if (logined) {
                                String content = editbar.getContent();
                                if (StringUtils.isEmpty(content)) {
                                    Toasty.normal(VideoNewsActivity.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                                    editbarEnable = true;
                                } else {
                                    String userName = (String) AppContext.getApp().getConValue("nickName");
                                    // The comment goes out with the article's title, catalog id
                                    // and id and the nickname from app config. The input is hidden
                                    // and cleared at once, without waiting for the presenter's
                                    // answer.
                                    mPresenter.sendComment(mBean.getTitle(), mBean.getCatalogID(), "1",
                                            mBean.getID(), userName, content);
                                    hideInput();
                                    editbar.clearContent();
                                }
                            } else {
                                Toasty.normal(VideoNewsActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                RouterManager.routerLogin(VideoNewsActivity.this, 0);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String errorMsg) {
                            editbarEnable = true;
                        }
                    });
                }
            }

            @Override
            public void onShare() {
                // The share board opens only after the write-storage permission is granted, using
                // request code 1. A denial shows a tips dialog instead.
                MPermissionUtils.requestPermissionsResult(VideoNewsActivity.this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // The board gets the article id, title and logo; the empty string,
                                // 16 and true are passed as they stand.
                                MShareBoard shareBoard = new MShareBoard(VideoNewsActivity.this, newsId, mBean.getTitle(), mBean.getLogo(), "",
                                        16, true);
                                shareBoard.showPopupWindow();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(VideoNewsActivity.this);
                            }
                        });
            }

            @Override
            public void onCollect(final boolean isCollect) {
                // Uses the same gating as sending. The dialog stays up and collectEnable stays
                // false until collectSuccess, collectError, cancelCollectSuccess,
                // cancelCollectError or cancelCollect runs, or until one of the login branches
                // here.
                if (collectEnable) {
                    collectEnable = false;
                    builder.show();
                    LoginUtils.checkLogin(VideoNewsActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean logined) {
                            if (logined) {
                                // isCollect comes from the editbar and decides between collecting
                                // and cancelling, each keyed by newsId.
                                if (isCollect) {
                                    mPresenter.collect(newsId);
                                } else {
                                    mPresenter.cancelCollect(newsId);
                                }
                            } else {
                                builder.dismiss();
                                RouterManager.routerLogin(VideoNewsActivity.this, 0);
                                collectEnable = true;
                            }
                        }

                        @Override
                        public void error(String errorMsg) {
                            builder.dismiss();
                            collectEnable = true;
                        }
                    });
                }
            }

            @Override
            public void onComment() {
                // Opens the comment list for this article, passing its id, catalog id and title.
                Router.build("comment")
                        .with("id", mBean.getID())
                        .with("sectionId", mBean.getCatalogID())
                        .with("title", mBean.getTitle())
                        .go(VideoNewsActivity.this);
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position - 1 removes the header offset added by the wrapper.
                GlobalNewsBean bean = mDataList.get(position - 1);
                ItemSkipUtils.getInstance().itemSkip(bean, VideoNewsActivity.this, view);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The dialog is cancelable, so dismissing it, whether by code or by the back key, cancels
        // every OkHttp request tagged with this activity.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(VideoNewsActivity.this);
            }
        });
        // When logged in, a finished timer cycle asks the presenter for coins by user name, and
        // the result arrives in getCoinSuccess or getCoinFailure. When not logged in, the trial
        // ends: the timer is stopped and reset, and isCurFirst is cleared so isPlay no longer
        // restarts it.
        coinTimeView.setOnTimeoutListener(new GoldCoinTimeView.OnTimeoutListener() {
            @Override
            public void timeout() {//获取金币，如果未登录则停止计时
                if (Hawk.contains("login")) {
                    String userName = (String) AppContext.getApp().getConValue("userName");
                    mPresenter.getCoin(userName);
                } else {
                    // Both branches stop and reset the timer and clear isCurFirst. Only the first
                    // branch also hides the login tip and clears isFirst.
                    if (isFirst) {
                        coinLoginTips.setVisibility(View.GONE);
                        isFirst = false;
                        isCurFirst = false;
                        coinTimeView.stopTime();
                        coinTimeView.resetMax();
                    } else {
                        coinTimeView.stopTime();
                        isCurFirst = false;
                        coinTimeView.resetMax();
                    }
                }
            }

            @Override
            public void limit() {
                coinTimeView.stopTime();
                isLimited = true;
            }
        });
        videoPlayer.setPlayerListener(new QYVideoPlayer.PlayerListener() {
            @Override
            public void isPlay(boolean play) {
                // The timer follows play and pause only for logged-in users, or while the trial is
                // still allowed (isFirst or isCurFirst).
                if (Hawk.contains("login") || isFirst || isCurFirst) {
                    if (play) {
                        coinTimeView.beginTime();
                    } else {
                        coinTimeView.stopTime();
                    }
                }
            }
        });
    }

    @Override
    public void setDetail(NormalNewsBean bean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mBean = bean;
        if (StringUtils.isEmpty(mBean.getTitle())) {
            videoNewsTitle.setVisibility(View.GONE);
        } else {
            videoNewsTitle.setVisibility(View.VISIBLE);
            videoNewsTitle.setText(mBean.getTitle());
        }

        author.setText(mBean.getWriter());
        orgin.setText(mBean.getReferName());
        date.setText(DateUtils.detailDateTranslate(mBean.getPublishDate()));
        // The view count shows only when config "minPlay" is non-zero and the hit count is at
        // least minPlay. For example, with minPlay 100, a count of "250" shows formatted and "50"
        // stays hidden. Any exception here, such as a missing config value or a non-numeric count,
        // hides it.
        try {
            int minPlay = (Integer) AppContext.getApp().getConValue("minPlay");
            if (minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(mBean.getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(mBean.getHitCount()) >= minPlay) {
                        scan.setText(StringUtils.transformNum(mBean.getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            scan.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(mBean.getSummary())) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getSummary());
        } else {
            summary.setVisibility(View.GONE);
        }

        boolean check = false;

        // The collect icon is checked only when iscollect is exactly "1".
        if (StringUtils.isNotEmpty(mBean.getIscollect()) && "1".equals(mBean.getIscollect())) {
            check = true;
        }
        editbar.setCollect(check);
        setExtend(mBean.getActiveArticle());
        // Glide loads the logo into a new ImageView, center-cropped, with the same drawable as
        // placeholder and error. The ImageView becomes the player's thumbnail.
        ImageView itemView = new ImageView(this);
        Glide.with(this).load(mBean.getLogo()).apply(new RequestOptions()
                .centerCrop().error(R.drawable.icon_live_no_img).placeholder(R.drawable.icon_live_no_img)).into(itemView);
        videoPlayer.setThumbImageView(itemView);

        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
        videoPlayer.setShowFullAnimation(false);
        // A null player path is turned into an empty string before setUp.
        videoPlayer.setUp(mBean.getPlayerpath() == null ? "" : mBean.getPlayerpath(), true, "");
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPlayer.startWindowFullscreen(VideoNewsActivity.this, true, true);
            }
        });
        // Above API 19, entering full screen sets the system UI visible and leaving it sets the
        // fullscreen flag.
        videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
            @Override
            public void state(boolean isFull) {
                if (isFull) {
                    if (Build.VERSION.SDK_INT > 19) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } else {
                    if (Build.VERSION.SDK_INT > 19) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
            }

            @Override
            public void closeRadio() {

            }
        });
        // The player's back button finishes the activity directly.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Clicking the start button from code makes the video play as soon as the detail arrives.
        videoPlayer.getStartButton().performClick();
    }

    /**
     * Turns related articles into GlobalNewsBean rows and publishes them to mDataList. When
     * possible it first tries to load one native ad to insert at index 2. An empty or null list
     * hides the extend section and leaves mDataList untouched.
     */
    private void setExtend(List<NormalNewsBean.ActiveAiticle> list) {
        if (list == null || list.size() <= 0) {
            extendLayout.setVisibility(View.GONE);
        } else {
            extendLayout.setVisibility(View.VISIBLE);

            // The global style values from app config are copied onto type "1" and "5" articles
            // before mapping, so the switch below can read getCommonStyle for them.
            int commonStyle = (Integer) ((AppContext) getApplication()).getConValue("globalCommon");
            int videoStyle = (Integer) ((AppContext) getApplication()).getConValue("globalVideo");

            for (int i = 0; i < list.size(); i++) {

                if ("1".equalsIgnoreCase(list.get(i).getType()) ||
                        "5".equalsIgnoreCase(list.get(i).getType())) {
                    list.get(i).setCommonStyle(commonStyle);
                    list.get(i).setVideoStyle(videoStyle);
                }
            }

            List<GlobalNewsBean> indexList = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {

                NormalNewsBean.ActiveAiticle item = list.get(i);

                // Rows default to an empty type, empty image urls and style 0. Article types the
                // switch does not handle keep these defaults.
                String type = "", image1 = "", image2 = "", image3 = "";

                boolean showPic = StringUtils.isPictureSuccess(item.getLogo());

                int styleCount = 0;

                // maps the article type to the list item type
                switch (item.getType()) {
                    case "1":

                        type = "1";

                        // pluralPicsFlag picks the style. A flag of 0, or any unlisted value, uses
                        // the configured common style; 1 uses style 4 with up to three image urls;
                        // 2 uses style 3. For example, flag 1 with four images takes the first
                        // three and sets showPic to true.
                        switch (item.getPluralPicsFlag()) {
                            case 0:
                                styleCount = item.getCommonStyle();
                                break;
                            case 1:
                                styleCount = 4;
                                if (item.getImagess().size() == 1) {
                                    image1 = item.getImagess().get(0).getImageUrlString();
                                    showPic = true;
                                } else if (item.getImagess().size() == 2) {
                                    image1 = item.getImagess().get(0).getImageUrlString();
                                    image2 = item.getImagess().get(1).getImageUrlString();
                                    showPic = true;
                                } else if (item.getImagess().size() < 3) {
                                    showPic = false;
                                } else {
                                    image1 = item.getImagess().get(0).getImageUrlString();
                                    image2 = item.getImagess().get(1).getImageUrlString();
                                    image3 = item.getImagess().get(2).getImageUrlString();
                                    showPic = true;
                                }
                                break;
                            case 2:
                                styleCount = 3;
                                break;
                            default:
                                styleCount = item.getCommonStyle();
                                break;
                        }
                        break;
                    case "2":

                        type = "2";

                        // Type "2" stays "2", fills image1 to image3 from the first one to three
                        // images, and always sets showPic to true.
                        if (item.getImagess().size() == 1) {
                            image1 = item.getImagess().get(0).getImageUrlString();
                        } else if (item.getImagess().size() == 2) {
                            image1 = item.getImagess().get(0).getImageUrlString();
                            image2 = item.getImagess().get(1).getImageUrlString();
                        } else {
                            image1 = item.getImagess().get(0).getImageUrlString();
                            image2 = item.getImagess().get(1).getImageUrlString();
                            image3 = item.getImagess().get(2).getImageUrlString();
                        }
                        showPic = true;
                        break;
                    case "3":
                        // Types "3" and "4" map to "9" and "8" and keep style 0.
                        type = "9";
                        break;
                    case "4":
                        type = "8";
                        break;
                    // Type "5" maps to "3" with style 1.
                    case "5":
                        type = "3";
                        styleCount = 1;
                        break;
                    case "8":
                        // Type "8" uses its room id as its ID before mapping to "5".
                        item.setID(item.getRoomId());
                        type = "5";
                        break;
                    case "101":
                        // Type "101" maps to "10" with style 0.
                        type = "10";
                        styleCount = 0;
                        break;
                    default:

                        break;
                }

                // Each row carries the mapped type, the style, showPic, up to three image urls,
                // the hit count parsed to an int, and the live type and comment count as given.
                GlobalNewsBean bean = new GlobalNewsBean(item.getTitle(), item.getID(), item.getRedirectURL(), item.getLogo(),
                        styleCount, item.getPublishDate(), type, StringUtils.isEmpty(item.getHitCount()) ? 0 : Integer.parseInt(item.getHitCount()), "", item.getCatalogID(),
                        showPic, image1, image2, image3, item.getLivetype(), item.getCommentCount());

                indexList.add(bean);
            }

            // Ad insertion is tried only when there are at least two rows and both phone-state and
            // storage permissions are held. With exactly two rows, index 2 is the end of the list.
            // In every other case the rows are published at once.
            if (indexList.size() >= 2 && MPermissionUtils.checkPermissions(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The loader answers asynchronously. Both its success and failure callbacks
                // publish indexList, so the related list appears whether or not an ad arrives.
                QuadNativeAdLoader nativeAdLoader = QUAD.getNativeAdLoader(this, "YOUR_QUAD_AD_ID", new QuadNativeAdLoadListener() {

                    @Override
                    public void onAdLoadSuccess(QuadNativeAd quadNativeAd) {
                        JSONObject mData = quadNativeAd.getContent();

                        try {
                            // The ad row takes the ad's title, its first content image, type "101"
                            // and action_type (0 when missing), and it keeps the QuadNativeAd for
                            // the scroll listener's impression reports. If reading the JSON
                            // throws, the rows are published without the ad.
                            indexList.add(2, new GlobalNewsBean(mData.optString("title"), mData.optJSONArray("contentimg").get(0).toString(), "101",
                                    mData.optInt("action_type", 0), true, quadNativeAd));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The list is refilled in place and the wrapper, not mAdapter, is
                        // notified, so the header offset stays correct.
                        mDataList.clear();
                        mDataList.addAll(indexList);
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }

                    @Override
                    public void onAdLoadFailed(int i, String s) {
                        Log.e("error_adv", s);

                        mDataList.clear();
                        mDataList.addAll(indexList);
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                });
                if (nativeAdLoader != null) {
                    nativeAdLoader.loadAds();
                } else {
                    mDataList.clear();
                    mDataList.addAll(indexList);
                    headerAndFooterWrapper.notifyDataSetChanged();
                }
            } else {
                mDataList.clear();
                mDataList.addAll(indexList);
                headerAndFooterWrapper.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void setError(String msg) {
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void collectSuccess(String msg) {
        builder.dismiss();
        editbar.setCollect(true);
        Toasty.normal(VideoNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        collectEnable = true;
    }

    @Override
    public void collectError(String msg) {
        builder.dismiss();
        Toasty.normal(VideoNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        collectEnable = true;
    }

    @Override
    public void cancelCollectSuccess() {
        builder.dismiss();
        editbar.setCollect(false);
        // Only cancellation posts a CollectMessage(false) on the event bus; collectSuccess posts
        // nothing.
        BusFactory.getBus().post(new Event.CollectMessage(false));
        collectEnable = true;
    }

    @Override
    public void cancelCollectError(String msg) {
        builder.dismiss();
        Toasty.normal(VideoNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        collectEnable = true;
    }


    @Override
    public void sendSuccess(String msg) {
        Toasty.normal(VideoNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        editbar.changeStateDefault(this);
        editbarEnable = true;
        getCommentCoin();
    }

    @Override
    public void sendError(String msg) {
        Toasty.normal(VideoNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
        editbarEnable = true;
    }

    @Override
    public void cancelCollect() {
        builder.dismiss();
        collectEnable = true;
    }

    @Override
    public void getCoinSuccess(CoinBean bean) {
        coinTimeView.transformation(bean.getCoin() + "", 3);
        if (isLimited) {
            coinTimeView.setEnjoin(true);
            coinTimeView.setProgress(0);
        }
    }

    @Override
    public void getCoinFailure(String msg) {
        Log.i("coin", msg);
        coinTimeView.stopTime();
        coinTimeView.setEnjoin(true);
    }

    /**
     * Builds a JSON request, encrypts it with the codeKey from DESedeUtil.encodeMapUrl, posts it
     * as bytes to that map's url, and decodes the reply with the same key. A code of 200 toasts
     * the coins earned. Other codes are logged with the text from LoginUtils.getScoreMessage, and
     * transport errors are only logged.
     */
    private void getCommentCoin() {
        Map<String, String> coinMap = DESedeUtil.encodeMapUrl("http://mps.example/api");
        JSONObject object = new JSONObject();
        String userName = (String) AppContext.getApp().getConValue("userName");
        // A JSONException while filling the fields is only printed, and the request still goes out
        // with the fields set so far.
        try {
            object.put("siteId", 189);
            object.put("version", MyConfig.version);
            object.put("name", "gainCoin");
            object.put("username", userName);
            object.put("type", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is labelled as UTF-8 JSON even though the bytes sent are the encrypted form of
        // the JSON text.
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        OkHttpUtils.postByte()
                .url(coinMap.get("url"))
                .content(DESedeUtil.encryptMode(coinMap.get("codeKey"), object.toString()))
                .mediaType(JSON)
                .build()
                .execute(
                        new DeCodeGenericsCallback<JsonCoin>(
                                new JsonGenericsSerializator(), coinMap.get("codeKey")) {

                            @Override
                            public void onError(Call call, Exception e, int i) {
                                Log.i("coin_error", e.toString());
                            }

                            @Override
                            public void onResponse(JsonCoin response, int id) {
                                if (response.getCode() == 200) {
                                    Toasty.normal(VideoNewsActivity.this, "成功评论，获得" + response.getData().getCoin() + "金币！").show();
                                } else {
                                    Log.i("coin_error", LoginUtils.getScoreMessage(response.getCode()));
                                }
                            }
                        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "视频详情");
        MobclickAgent.onPageStart("视频详情");
        MobclickAgent.onResume(this);
        videoPlayer.onVideoResume();
        ActionLogUtils.getInstance().onResume(this, "newsDetail");

        coinTimeView.setRepeat(true);
        if (isLimited) {//已达到限制次数
            coinTimeView.setEnjoin(true);
            coinTimeView.setProgress(0);
        } else if (Hawk.contains("login")) {//未达到限制次数，登录
            if (MyConfig.curProgress != 0) {
                coinTimeView.setProgress(MyConfig.curProgress);
            }
            coinTimeView.beginTime();
        } else {
            // isFirst is read before the stored flag is overwritten. On the first visit it
            // therefore stays true even after false is stored, which lets isPlay keep driving the
            // timer during the trial.
            isFirst = SpfManager.getInstance(this).getBoolean("isFirst", true);
            if (SpfManager.getInstance(this).getBoolean("isFirst", true)) {
                coinLoginTips.setVisibility(View.VISIBLE);
                SpfManager.getInstance(this).putBoolean("isFirst", false);
                coinTimeView.beginTime();
            } else {
                coinLoginTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "视频详情");
        MobclickAgent.onPageEnd("视频详情");
        MobclickAgent.onPause(this);
        videoPlayer.onVideoPause();
        ActionLogUtils.getInstance().onPause(this, "newsDetail");
        // Progress is saved only for logged-in users, matching onResume, which restores it only
        // for them.
        if (Hawk.contains("login")) {
            MyConfig.curProgress = coinTimeView.getProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released on every destroy. The coin timer is stopped here only for
        // logged-in users.
        videoPlayer.release();
        if (Hawk.contains("login")) {
            coinTimeView.stopTime();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editbar.getType() == 1) {
                editbar.changeStateDefault(this);
                return true;
            }
            if (QYVideoPlayer.backFromWindowFull(this)) {
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
