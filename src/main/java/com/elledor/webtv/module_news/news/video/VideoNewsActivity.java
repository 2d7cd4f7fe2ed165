/*
 * Shows one video news item: it plays the item's video, fills a header with title, author, source,
 * date, view count and summary, lists related articles below it, and runs a gold-coin reading
 * timer. `initViews` builds the views and the presenter, then `initListeners` wires the handlers
 * and asks the presenter for the detail and the collect/like status. The presenter answers through
 * the `show*` callbacks, which fill the header, configure the player and re-enable the edit bar's
 * collect and comment actions. The lifecycle methods pause and resume the video and the coin
 * timer, and `onDestroy` releases them. The coin timer's progress is kept in
 * `NewsConstant.coinProgress` between pauses.
 */
package com.elledor.webtv.module_news.news.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.orhanobut.hawk.Hawk;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NotchSizeUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.entity.news.NormalNewsBean;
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
import com.elledor.webtv.commonlib.item.ItemUnion;
import com.elledor.webtv.commonlib.item.ItemVideoLarge;
import com.elledor.webtv.commonlib.item.ItemVideoLeft;
import com.elledor.webtv.commonlib.item.ItemVideoRight;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.ItemSkipUtils;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.cache.SpfManager;
import com.elledor.webtv.commonlib.utils.coin.GoldCoinTimeView;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBarOnClickListenerImpl;
import com.elledor.webtv.commonlib.utils.view.video.detailvideo.QYVideoPlayer;
import com.elledor.webtv.module_news.utils.NewsConstant;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the router path "/news/video" with the news id in the "id" extra.
 * `createPresenter` returns null, so the presenter lives in its own field instead of being managed
 * by `BaseActivity`.
 */
@Route(path = "/news/video")
public class VideoNewsActivity extends BaseActivity implements VideoNewsContract.VideoNewsView {
    /**
     * Overlay over the page whose status is set by the callbacks: 4 while loading, 0 after the
     * detail arrives, 1 for no content, 2 for a parse error and 3 for a server message. Its reload
     * listener calls `onRetryClick`.
     */
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Configured in `showNewsDetail`, paused and resumed with the activity and released in
     * `onDestroy`.
     */
    @BindView(R2.id.video_player)
    QYVideoPlayer videoPlayer;
    /**
     * Made visible in `setupListeners` only when the coin switch is "1", and hidden otherwise.
     */
    @BindView(R2.id.coin_layout)
    CardView coinLayout;
    /**
     * Coin reading timer. Its timeout and finish callbacks, set in `setupListeners`, decide
     * whether a read reward is requested.
     */
    @BindView(R2.id.coin_time_view)
    GoldCoinTimeView coinTimeView;
    /**
     * Hint shown only on the first launch when the user is not logged in, and hidden again when
     * the timer first times out.
     */
    @BindView(R2.id.coin_login_tips)
    ImageView coinLoginTips;
    /**
     * Bottom bar for collect, like, share and comment. Its click callbacks are set in
     * `setupListeners`.
     */
    @BindView(R2.id.editbar)
    EditBar editbar;

    /**
     * Renders `newsList` through one delegate per item style registered in `setupViews`.
     */
    private MultiItemTypeAdapter<GlobalNewsBean> adapter;
    /**
     * Wraps `adapter` with the header view at position 0, so list positions are one higher than
     * `newsList` indexes.
     */
    private HeaderAndFooterWrapper headerAdapter;
    /**
     * Backing list shared with `adapter`. `bindActiveArticles` replaces its contents in place so
     * the adapter keeps the same reference.
     */
    private List<GlobalNewsBean> newsList;
    private VideoNewsPresenter presenter;

    //参数相关
    private int collectCount, shareCount, commentCount;
    /**
     * Both flags are true when a new request may start. A click sets the flag to false, and the
     * matching result or error callback sets it back to true, so a double tap sends only one
     * request.
     */
    private boolean commentBusy = true, collectBusy = true;
    /**
     * Collected state as reported by the detail. It is set when the detail arrives and handed to
     * the edit bar.
     */
    private boolean isCollected;
    /**
     * Modal "please wait" dialog shown during collect requests. It is not cancelable, so the
     * callbacks must dismiss it.
     */
    private LoadingDialog.Builder loadingDialog;
    /**
     * Null until `showNewsDetail` runs. The statistics calls check it, while the comment and share
     * handlers read it directly.
     */
    private NormalNewsBean newsBean;
    String newsId;
    /**
     * Like count shown on the edit bar, changed by one on each like or unlike success.
     */
    private int goodViewCount = 0;
    private boolean hasNotch;
    private String coinEnabled;
    /**
     * Set by the timer's `onFinish`. Once true, `onResume` and `showReadCoin` keep the timer
     * disabled at progress 0.
     */
    private boolean coinFinished = false;
    /**
     * True until the first timeout for a user who is not logged in. Also refreshed from the
     * "isFirst" preference in `onResume`.
     */
    private boolean firstLaunch = true;
    /**
     * While true, the player listener may start and stop the timer for a user who is not logged
     * in. It is cleared on the first timeout.
     */
    private boolean coinPending = true;
    private TextView summaryView, originView, dateView, scanView, titleView, authorView;
    private LinearLayout extendLayout;

    /**
     * 请求代币增加
     */
    private void requestGainCoin() {
        // Called only after a comment succeeds while the coin switch is "1". The presenter answers
        // through `showCoinGain` or `showCoinError`.
        presenter.gainCoin("4", "gainCoin");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_news_video;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {

    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // The presenter must exist before `setupViews` and `setupListeners` run. `coinEnabled` is
        // read once here and reused by the coin checks in `setupListeners`, `onResume`, `onPause`
        // and `onDestroy`.
        presenter = new VideoNewsPresenter(this);
        coinEnabled = CommonUtils.getInstance().getIntegralSwitch();
        newsId = getIntent().getStringExtra("id");
        setupViews();
    }

    @Override
    protected void initListeners() {
        // `setupListeners` uses `adapter` and `loadingDialog`, which `setupViews` creates, so it
        // has to run after `initViews`. The detail and status requests are sent only once the
        // listeners are in place.
        setupListeners();
        presenter.loadNewsDetail(newsId);
        presenter.recordNewsView(newsId);
    }

    @Override
    public void showNewsDetail(NormalNewsBean newsBean) {
        // Clears the loading overlay before anything else, so the page is shown even if a later
        // field is empty.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        //记录新闻的基本信息，做其他操作使用
        this.newsBean = newsBean;

        // 统计2.0浏览量
        if (CommonUtils.getInstance().getSiteId() == 148 || CommonUtils.getInstance().getSiteId() == 227) {
            Statistics2MainInit.onNewsBrowse(CommonUtils.getInstance().getUserName(), this.newsBean.getID(), this.newsBean.getTitle(), 0, false);
        }

        //判断标题是否为空
        if (StringUtils.isEmpty(this.newsBean.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.newsBean.getTitle());
        }
        // 作者
        authorView.setText(this.newsBean.getWriter());
        // 显示引用来源
        originView.setText(this.newsBean.getReferName());
        dateView.setText(DateUtils.formatNewsTime(this.newsBean.getPublishDate()));
        //在判断是否超过了 传递过来的浏览量
        try {
            // The view count shows only when it reaches the configured limit. With a limit of 100,
            // "250" is shown formatted and "50" is hidden. A limit of 0 or an empty count hides
            // it, and any parse failure falls to the catch and hides it too.
            int hitCount = Integer.parseInt(CommonUtils.getInstance().getMinPlay());
            if (hitCount == 0) {
                scanView.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(this.newsBean.getHitCount())) {
                scanView.setVisibility(View.GONE);
            } else if (Integer.parseInt(this.newsBean.getHitCount()) >= hitCount) {
                scanView.setText(StringUtils.formatCount(this.newsBean.getHitCount()));
                scanView.setVisibility(View.VISIBLE);
            } else {
                scanView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            scanView.setVisibility(View.GONE);
        }
        //简介
        if (StringUtils.isNotEmpty(this.newsBean.getSummary())) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(this.newsBean.getSummary());
        } else {
            summaryView.setVisibility(View.GONE);
        }
        // Only the exact string "1" counts as collected. Empty or any other value means not
        // collected.
        if (StringUtils.isNotEmpty(this.newsBean.getIscollect()) && "1".equals(this.newsBean.getIscollect())) {
            isCollected = true;
        } else {
            isCollected = false;
        }
        editbar.setCollected(isCollected);
        collectCount = newsBean.getCollectCount();
        editbar.setCollectCount(collectCount);
        // An empty share or like count becomes 0, and a non-empty one is parsed as an integer.
        shareCount = StringUtils.isEmpty(newsBean.getShareCount()) ? 0 : Integer.parseInt(newsBean.getShareCount());
        editbar.setShareCount(shareCount);
        commentCount = newsBean.getCounts();
        editbar.setCommentCount(commentCount);
        goodViewCount = StringUtils.isEmpty(this.newsBean.getGoodViewCount()) ? 0 : Integer.parseInt(this.newsBean.getGoodViewCount());
        editbar.setGoodViewed(Hawk.contains(newsId));
        editbar.setPraiseCount(goodViewCount);
        editbar.setInputDisabled(false);
        //初始化延伸阅读适配器
        bindActiveArticles(this.newsBean.getActiveArticle());

        // The thumbnail view is loaded asynchronously by Glide and given to the player as its
        // cover. The placeholder drawable is used while it loads and when it fails.
        ImageView thumb = new ImageView(this);
        Glide.with(this)
                .load(newsBean.getLogo())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.icon_live_no_img)
                        .placeholder(R.drawable.icon_live_no_img))
                .into(thumb);
        // Fixes the player's display options: no auto-rotation and normal mode, without a
        // fullscreen animation.
        GSYVideoType.setShowType(1);
        videoPlayer.setThumbImageView(thumb);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
        videoPlayer.setShowFullAnimation(false);
        // A null play path is passed as an empty string.
        videoPlayer.setUp(this.newsBean.getPlayerpath() == null ? "" : this.newsBean.getPlayerpath(), true, "");
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Fullscreen is opened by hand on the button click.
                videoPlayer.startWindowFullscreen(VideoNewsActivity.this, true, true);
            }
        });

        // Hides the system UI along with the player controls and shows it again with them, only on
        // API levels above 19.
        videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
            @Override
            public void onControlsVisibilityChanged(boolean visibility) {
                int currentapiVersion = Build.VERSION.SDK_INT;
                if (visibility) {
                    // Show
                    if (currentapiVersion > 19) {
                        VideoNewsActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } else {
                    // Hide
                    if (currentapiVersion > 19) {
                        VideoNewsActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
            }

            @Override
            public void onPlaying() {

            }
        });
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            onBackClick(v);
        });
        // Simulates a start tap, so the video begins playing as soon as the detail is shown.
        videoPlayer.getStartButton().performClick();
    }

    @Override
    public void showParseError(String error) {
        // Each error path sets the overlay text, then the status, then the retry label, so a
        // reload tap calls `onRetryClick`.
        loadMask.setErrorText(error);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNewsMessage(String message) {
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNoContent(String message) {
        loadMask.setEmptyText(message);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showCollectSuccess(String message) {
        // Dismisses the dialog shown by `onCollectClick` and re-enables collect clicks.
        loadingDialog.dismiss();
        editbar.setCollected(true);
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
        collectBusy = true;
        // 统计(本地化)
        if (CommonUtils.getInstance().getSiteId() == 148 || CommonUtils.getInstance().getSiteId() == 227) {
            if (newsBean != null) {
                Statistics2MainInit.submitRecord(CommonUtils.getInstance().getUserName(), newsBean.getID(), newsBean.getTitle(), "0", true);
            }
        }
    }

    @Override
    public void showCollectError(String message) {
        loadingDialog.dismiss();
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
        collectBusy = true;
    }

    @Override
    public void showToast(String message) {
        // The dialog is dismissed and collect clicks are re-enabled, but the edit bar keeps its
        // current state.
        loadingDialog.dismiss();
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
        collectBusy = true;
    }

    @Override
    public void showCancelCollectSuccess() {
        loadingDialog.dismiss();
        editbar.setCollected(false);
        collectBusy = true;
        // Posts a `CollectMessage(false)` on the shared event bus.
        BusFactory.getBus().post(new Event.CollectMessage(false));
        // 统计(本地化)
        if (CommonUtils.getInstance().getSiteId() == 148 || CommonUtils.getInstance().getSiteId() == 227) {
            if (newsBean != null) {
                Statistics2MainInit.submitRecord(CommonUtils.getInstance().getUserName(), newsBean.getID(), newsBean.getTitle(), "0", false);
            }
        }
    }

    @Override
    public void showLoading() {
        // Dismisses the wait dialog and re-enables collect clicks.
        loadingDialog.dismiss();
        collectBusy = true;
    }

    @Override
    public void showGoodViewSuccess() {
        // On a like success the news id is stored as a Hawk key with value 0 and the count goes up
        // by one. On an unlike, `showCancelGoodView` deletes that key and lowers the count by one.
        goodViewCount++;
        Hawk.put(newsId, 0);
        editbar.setGoodViewed(true);
        editbar.setPraiseCount(goodViewCount);
    }

    @Override
    public void showGoodViewError(String message) {
        showToast(message);
    }

    @Override
    public void showCancelGoodView() {
        goodViewCount--;
        Hawk.delete(newsId);
        editbar.setGoodViewed(false);
        editbar.setPraiseCount(goodViewCount);
    }

    @Override
    public void showCancelGoodViewError(String message) {
        showToast(message);
    }

    @Override
    public void showCoinGain(CoinBean coinBean) {
        // The reward toast uses the coin amount returned by the presenter.
        Toasty.normal(this, "成功评论，获得" + coinBean.getCoin() + "金币！").show();
    }

    @Override
    public void showCoinError(String message) {

    }

    @Override
    public void showReadCoin(CoinBean coinBean) {
        // Shows the reward text on the timer. If reading is already finished, the timer is also
        // disabled and reset to 0.
        coinTimeView.showText("" + coinBean.getCoin(), 3);
        if (coinFinished) {
            coinTimeView.setEnjoin(true);
            coinTimeView.setProgress(0);
        }
    }

    @Override
    public void showReadCoinError(String message) {
        // A failed read reward stops the timer and disables it.
        coinTimeView.stop();
        coinTimeView.setEnjoin(true);
    }

    /**
     * Runs on the main thread for each comment-added event while the page is registered on the bus
     * (from `onCreate` to `onDestroy`), adding one to the shown comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentAdd(Event.commentAdd commentMessage) {
        if (commentMessage != null) {
            commentCount++;
            editbar.setCommentCount(commentCount);
        }
    }

    @Override
    public void showCommentSuccess(String message) {
        // Closes the input, re-enables submit, and picks a toast from the comment-audit setting: 0
        // gives plain success, and any other number says the comment awaits review.
        editbar.hideInput();
        commentBusy = true;
        int isHide = Integer.parseInt(CommonUtils.getInstance().getCommentRule());
        if (isHide == 0) {
            Toasty.normal(this, "评论成功！").show();
        } else {
            Toasty.normal(this, "评论成功，等待审核！").show();
        }
        // The coin switch is read again here rather than taken from `coinEnabled`.
        if (CommonUtils.getInstance().getIntegralSwitch().equals("1")) {
            requestGainCoin();
        }
    }

    @Override
    public void showCommentError(String message) {
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
        commentBusy = true;
    }

    /**
     * Converts related articles into `GlobalNewsBean` list items, choosing an item type, a style
     * and up to three image paths for each article. Types "1" and "5" first get the site-wide
     * common and video styles.
     */
    private void bindActiveArticles(List<NormalNewsBean.ActiveAiticle> datas) {
        if (datas != null && datas.size() > 0) {
            extendLayout.setVisibility(View.VISIBLE);
            int commonType = Integer.parseInt(CommonUtils.getInstance().getGlobalCommon());
            int videoType = Integer.parseInt(CommonUtils.getInstance().getGlobalVideo());
            for (int i = 0; i < datas.size(); i++) {
                if ("1".equalsIgnoreCase(datas.get(i).getType()) || "5".equalsIgnoreCase(datas.get(i).getType())) {
                    datas.get(i).setCommonStyle(commonType);
                    datas.get(i).setVideoStyle(videoType);
                }
            }

            List<GlobalNewsBean> tmpList = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                NormalNewsBean.ActiveAiticle tmpBean = datas.get(i);
                String picPath0, picPath1, picPath2;
                // Starts from the stamped common style. Each switch case below then sets the
                // style, type and image paths for the article's kind.
                int style = tmpBean.getCommonStyle();

                String type = "";
                boolean hasPic = StringUtils.isNotEmpty(tmpBean.getLogo());
                // Maps article types to list item types: "1"→"1", "2"→"2", "3"→"9", "4"→"8",
                // "5"→"3", "8"→"5" and "101"→"10". Any other type gets an empty type and style 0.
                switch (tmpBean.getType()) {
                    case "1":
                        type = "1";
                        picPath0 = "";
                        picPath1 = "";
                        picPath2 = "";
                        //判断样式，或者图片
                        switch (tmpBean.getPluralPicsFlag()) {
                            case 0: //单图片
                                style = tmpBean.getCommonStyle();
                                break;
                            case 1: //多图片混合
                                //通过判断 imagess 图片数量的多少和素材类型
                                if (tmpBean.getImagess().size() == 1) {
                                    picPath0 = tmpBean.getImagess().get(0).getImageUrlString();
                                    style = 4;
                                    hasPic = true;
                                } else if (tmpBean.getImagess().size() == 2) {
                                    picPath0 = tmpBean.getImagess().get(0).getImageUrlString();
                                    picPath1 = tmpBean.getImagess().get(1).getImageUrlString();
                                    style = 4;
                                    hasPic = true;
                                } else if (tmpBean.getImagess().size() < 3) {
                                    style = 4;
                                    hasPic = false;
                                } else {
                                    picPath0 = tmpBean.getImagess().get(0).getImageUrlString();
                                    picPath1 = tmpBean.getImagess().get(1).getImageUrlString();
                                    picPath2 = tmpBean.getImagess().get(2).getImageUrlString();
                                    style = 4;
                                    hasPic = true;
                                }
                                break;
                            case 2:
                                style = 3;
                                break;
                        }
                        break;
                    case "2":
                        type = "2";
                        // Picture sets always use style 0 and fill as many of the three paths as
                        // there are images, up to three.
                        if (tmpBean.getImagess().size() == 1) {
                            picPath0 = tmpBean.getImagess().get(0).getImageUrlString();
                            picPath1 = "";
                            picPath2 = "";
                            style = 0;
                            hasPic = true;
                        } else if (tmpBean.getImagess().size() == 2) {
                            picPath0 = tmpBean.getImagess().get(0).getImageUrlString();
                            picPath1 = tmpBean.getImagess().get(1).getImageUrlString();
                            picPath2 = "";
                            style = 0;
                            hasPic = true;
                        } else if (tmpBean.getImagess().isEmpty()) {
                            picPath0 = "";
                            picPath1 = "";
                            picPath2 = "";
                            style = 0;
                            hasPic = false;
                        } else {
                            picPath0 = tmpBean.getImagess().get(0).getImageUrlString();
                            picPath1 = tmpBean.getImagess().get(1).getImageUrlString();
                            picPath2 = tmpBean.getImagess().get(2).getImageUrlString();
                            style = 0;
                            hasPic = true;
                        }
                        break;
                    case "3":
                        type = "9";
                        picPath0 = "";
                        picPath1 = "";
                        picPath2 = "";
                        style = 0;
                        break;
                    case "4":
                        picPath0 = "";
                        picPath1 = "";
                        picPath2 = "";
                        style = 0;
                        type = "8";
                        break;
                    case "5":
                        type = "3";
                        picPath0 = "";
                        picPath1 = "";
                        picPath2 = "";
                        style = 1;
                        break;
                    case "8":
                        // The room id replaces the article id before the item is built, so the
                        // built item carries the room id as its news id.
                        tmpBean.setID(tmpBean.getRoomId());
                        type = "5";
                        picPath0 = "";
                        picPath1 = "";
                        picPath2 = "";
                        style = 0;
                        break;
                    case "101":
                        picPath0 = "";
                        picPath1 = "";
                        picPath2 = "";
                        style = 0;
                        type = "10";
                        break;
                    default:
                        type = "";
                        picPath0 = "";
                        picPath1 = "";
                        picPath2 = "";
                        style = 0;
                        break;
                }

                // The view count is parsed from the article's hit-count string. The empty string
                // is passed in the fifth text slot.
                tmpList.add(new GlobalNewsBean(
                        tmpBean.getTitle(),
                        tmpBean.getID(),
                        tmpBean.getRedirectURL(),
                        tmpBean.getLogo(),
                        style,
                        tmpBean.getPublishDate(),
                        type,
                        StringUtils.isEmpty(tmpBean.getHitCount()) ? 0 : Integer.parseInt(tmpBean.getHitCount()),
                        "",
                        tmpBean.getCatalogID(),
                        hasPic,
                        picPath0,
                        picPath1,
                        picPath2,
                        tmpBean.getLivetype(),
                        tmpBean.getCommentCount()));
            }
            // The contents are swapped in place and the wrapper is notified, not the inner
            // adapter, because the wrapper is what the `RecyclerView` holds.
            newsList.clear();
            newsList.addAll(tmpList);
            headerAdapter.notifyDataSetChanged();
        } else {
            extendLayout.setVisibility(View.GONE);
        }

    }

    public void setupViews() {
        // The overlay is in the loading status until the presenter replies.
        loadMask.setStatus(LoadingLayout.Loading);
        newsList = new ArrayList<>();

        //初始化头布局
        View headerView = LayoutInflater.from(this).inflate(R.layout.news_header_news_video, null);
        summaryView = headerView.findViewById(R.id.summary);
        extendLayout = headerView.findViewById(R.id.extend_layout);
        originView = headerView.findViewById(R.id.orgin);
        dateView = headerView.findViewById(R.id.date);
        scanView = headerView.findViewById(R.id.scan);
        authorView = headerView.findViewById(R.id.author);
        titleView = headerView.findViewById(R.id.video_news_title);


        // One dialog builder is reused for every collect request. It is not cancelable, so only
        // the callbacks close it.
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("请稍等...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Draws a one-pixel gray divider between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv3)));
        // The adapter picks one registered delegate per item, based on the type and style set in
        // `bindActiveArticles`.
        adapter = new MultiItemTypeAdapter<>(this, newsList);
        adapter.addItemViewDelegate(new ItemAdvCommon(this));
        adapter.addItemViewDelegate(new ItemAdvGroup(this));
        adapter.addItemViewDelegate(new ItemAdvLarge(this));
        adapter.addItemViewDelegate(new ItemCatchNews(this));
        adapter.addItemViewDelegate(new ItemCommonLarge(this));
        adapter.addItemViewDelegate(new ItemCommonRight(this));
        adapter.addItemViewDelegate(new ItemCommonLeft(this));
        adapter.addItemViewDelegate(new ItemGoodLife(this));
        adapter.addItemViewDelegate(new ItemNoPicture(this));
        adapter.addItemViewDelegate(new ItemPicture(this));
        adapter.addItemViewDelegate(new ItemTitleNews(this));
        adapter.addItemViewDelegate(new ItemTopNews(this));
        adapter.addItemViewDelegate(new ItemTopNoPicture(this));
        adapter.addItemViewDelegate(new ItemVideoLarge(this));
        adapter.addItemViewDelegate(new ItemVideoLeft(this));
        adapter.addItemViewDelegate(new ItemVideoRight(this));
        adapter.addItemViewDelegate(new ItemSmallVideo(this));
        adapter.addItemViewDelegate(new ItemUnion(this));
        adapter.addItemViewDelegate(new ItemTeleText(this));
        adapter.addItemViewDelegate(new ItemCommonThreePics(this));
        adapter.addItemViewDelegate(new ItemCircleVideo(this));
        adapter.addItemViewDelegate(new ItemCirclePicture(this));
        adapter.addItemViewDelegate(new ItemCircleText());
        adapter.addItemViewDelegate(new ItemCircleTopic(this));
        adapter.addItemViewDelegate(new ItemScoop());
        adapter.addItemViewDelegate(new ItemScoopTopic());
        adapter.addItemViewDelegate(new ItemOtherAdv(this));

        // The header must be added before the wrapper is set on the list, so it appears above the
        // articles.
        headerAdapter = new HeaderAndFooterWrapper(adapter);
        //初始化 延伸阅读列表
        headerAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(headerAdapter);
        editbar.setInputDisabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, so share flows started from `MShareBoard`
        // can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the comment event. The matching unregister is in `onDestroy`.
        BusFactory.getBus().register(this);
        // On devices without a notch and above KitKat, the status bar is made translucent.
        hasNotch = NotchSizeUtil.hasNotch(this);
        if (!hasNotch) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, stops the coin timer only when the timer can be running for a
        // logged-in user, leaves the bus, and sends the leave statistic with the current time in
        // milliseconds.
        videoPlayer.release();
        if (Hawk.contains("login") && coinEnabled.equals("1")) {
            coinTimeView.stop();
        }
        BusFactory.getBus().unregister(this);
        if (CommonUtils.getInstance().getSiteId() == 148 || CommonUtils.getInstance().getSiteId() == 227) {
            if (newsBean != null) {
                Statistics2MainInit.submitFullRecord(CommonUtils.getInstance().getUserName(), newsBean.getID(),
                        newsBean.getTitle(), newsBean.getReferName(), "0",
                        newsBean.getCatalogID(), 0, "0", System.currentTimeMillis() + "", "", newsBean.getSummary());
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the open comment editor (edit bar type 1). Otherwise
        // `GSYVideoManager.backFromWindowFull(this)` may consume the key. If it does not, the page finishes and the
        // key still goes on to `super`.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editbar.getType() == 1) {
                editbar.hideInput();
                return true;
            } else {
                if (GSYVideoManager.backFromWindowFull(this)) {
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video and, for a logged-in user with coins on, saves the timer progress in
        // the static `NewsConstant.coinProgress`.
        videoPlayer.onVideoPause();
        ActionLogUtils.getInstance().logPageVisit(this, "newsDetail");
        if (Hawk.contains("login") && coinEnabled.equals("1")) {
            NewsConstant.coinProgress = coinTimeView.getProgress();
        }
    }

    @Override
    protected void onResume() {
        // With coins on, a finished timer stays disabled. A logged-in user resumes from any saved
        // progress and starts the timer. A user who is not logged in sees the hint and a running
        // timer only while the "isFirst" preference is still true, and that preference is then set
        // to false.
        super.onResume();
        videoPlayer.onVideoResume();
        ActionLogUtils.getInstance().onPageStart(this, "newsDetail");
        if (coinEnabled.equals("1")) {
            coinTimeView.setRepeat(true);
            if (coinFinished) {
                coinTimeView.setEnjoin(true);
                coinTimeView.setProgress(0);
            } else {
                if (Hawk.contains("login")) {
                    if (NewsConstant.coinProgress != 0) {
                        coinTimeView.setProgress(NewsConstant.coinProgress);
                    }
                    coinTimeView.start();
                } else {
                    firstLaunch = SpfManager.getInstance(this).getBoolean("isFirst", true);
                    if (SpfManager.getInstance(this).getBoolean("isFirst", true)) {
                        coinLoginTips.setVisibility(View.VISIBLE);
                        SpfManager.getInstance(this).putBoolean("isFirst", false);
                        coinTimeView.start();
                    } else {
                        coinLoginTips.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void setupListeners() {
        // Tapping the coin timer opens the "/inter/antic" route.
        coinTimeView.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            openAnticPage(v);
        });
        loadMask.setOnReloadListener(v -> onRetryClick(v));
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onCollectClick(boolean isCollect) {
                // The busy flag is cleared before the login check, so taps are ignored until a
                // result, an error or a login failure sets it back to true. When the user is not
                // logged in, the dialog is closed and the login page opens.
                if (collectBusy) {
                    collectBusy = false;
                    loadingDialog.show();
                    //收藏
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean result) {
                            if (result) {
                                if (isCollect) {
                                    presenter.collectArticle(newsId);
                                } else {
                                    presenter.cancelCollect(newsId);
                                }
                            } else {
                                loadingDialog.dismiss();
                                RouterManager.navigateToLoginDelayed(VideoNewsActivity.this, 0);
                                collectBusy = true;
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            loadingDialog.dismiss();
                            collectBusy = true;
                        }
                    });
                }
            }

            @Override
            public void onPraiseClick(boolean isGoodView) {
                // Like clicks have no busy guard. When the user is not logged in, the like state
                // is reset on the bar and the login page opens.
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean result) {
                        if (result) {
                            if (isGoodView) {
                                presenter.praise(newsId);
                            } else {
                                presenter.cancelPraise(newsId);
                            }
                        } else {
                            loadingDialog.dismiss();
                            editbar.setGoodViewed(false);
                            RouterManager.navigateToLoginDelayed(VideoNewsActivity.this, 0);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        editbar.setGoodViewed(Hawk.contains(newsId));
                        Toasty.normal(VideoNewsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCommentClick() {
                // Opens the comment page with the news id, the section id (catalog id) and the
                // title, all read from the loaded detail.
                Bundle mBundle = new Bundle();
                mBundle.putString("id", newsBean.getID());
                mBundle.putString("sectionId", newsBean.getCatalogID());
                mBundle.putString("title", newsBean.getTitle());
                RouterManager.navigateToPathWithBundle("/news/comment", mBundle);

            }

            @Override
            public void onShareClick() {
                // The share count is raised on the bar before the presenter reports the share, so
                // the number changes at once.
                MShareBoard mShareBoard = new MShareBoard(VideoNewsActivity.this, newsId, newsBean.getTitle(), newsBean.getLogo(), "", 16, CommonUtils.getInstance().getBannerId(), true);
                mShareBoard.setShareCallBack(new MShareBoard.ShareCallBack() {
                    @Override
                    public void onShare() {
                        shareCount++;
                        editbar.setShareCount(shareCount);
                        presenter.recordNewsClick(newsId);
                    }
                });
                mShareBoard.showPopupWindow();
            }

            @Override
            public void onSendClick() {
                // Submit is guarded like collect. Empty content re-enables submit with a toast.
                // Otherwise the comment is sent, the keyboard is hidden and the input is cleared,
                // while `commentBusy` stays false until a comment result callback.
                if (commentBusy) {
                    commentBusy = false;
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean result) {
                            if (result) {
                                String content = editbar.getContent();
                                if (StringUtils.isEmpty(content)) {
                                    Toasty.normal(VideoNewsActivity.this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                                    commentBusy = true;
                                } else {
                                    String username = CommonUtils.getInstance().getUserName();
                                    presenter.addComment(newsBean.getTitle(), newsBean.getCatalogID(), "1", newsBean.getID(), username, content);
                                    hideKeyboard();
                                    editbar.clearContent();
                                }
                            } else {
                                Toasty.normal(VideoNewsActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                RouterManager.navigateToLoginDelayed(VideoNewsActivity.this, 0);
                                commentBusy = true;
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            commentBusy = true;
                        }
                    });
                }
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Subtracts one for the header row: the first article sits at adapter position 1,
                // which is `newsList` index 0.
                GlobalNewsBean itemData = newsList.get(position - 1);
                ItemSkipUtils.getInstance().skipByTypeWithView(itemData, VideoNewsActivity.this, view);
                if (CommonUtils.getInstance().hasHistory()) {
                    Map<String, String> readHistory;
                    // Records the click time under the item's news id in the read history. It
                    // saves the map to the cache and to Hawk, then refreshes only the clicked row.
                    if (Hawk.contains("readHistory")) {
                        readHistory = CommonUtils.getInstance().getReadHistory();
                    } else {
                        readHistory = new HashMap<>();
                    }
                    readHistory.put(itemData.getNewsId(), DateUtils.getCurrentTimestamp());
                    CommonUtils.getInstance().putAppConfig("readHistory", readHistory);
                    Hawk.put("readHistory", readHistory);
                    headerAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        loadingDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        if (coinEnabled.equals("1")) {//金币系统
            coinLayout.setVisibility(View.VISIBLE);
            // On a timeout, a logged-in user gets a read-reward request. A user who is not logged
            // in has the hint hidden and the timer stopped and reset, and `coinPending` is cleared
            // so playback no longer drives the timer.
            coinTimeView.setOnTimeoutListener(new GoldCoinTimeView.OnTimeoutListener() {

                @Override
                public void timeout() {
                    if (Hawk.contains("login")) { //判断登录状态
                        String user = CommonUtils.getInstance().getUserName();
                        presenter.gainReadCoin(user);
                    } else {
                        if (firstLaunch) {
                            coinLoginTips.setVisibility(View.GONE);
                            firstLaunch = false;
                            coinPending = false;
                            coinTimeView.stop();//停止计时
                            coinTimeView.reset();//重置
                        } else {
                            coinTimeView.stop();//停止计时
                            coinPending = false;
                            coinTimeView.reset();//重置
                        }

                    }

                }

                @Override
                public void onFinish() {
                    // Finishing stops the timer and marks reading done, which `onResume` and
                    // `showReadCoin` check.
                    coinTimeView.stop();//停止计时
                    coinFinished = true;
                }
            });
            // Playback starts and stops the timer only for a logged-in user, or for one still in
            // the first launch, or while `coinPending` is true.
            videoPlayer.setPlayerListener(new QYVideoPlayer.PlayerListener() {
                @Override
                public void onPlayStateChanged(boolean playing) {//视频播放操作暂停 或者播放，暂停则暂定时间轴的运动
                    if (Hawk.contains("login") || firstLaunch || coinPending) { //判断登录状态
                        if (playing) {
                            coinTimeView.start();//开始计时
                        } else {
                            coinTimeView.stop();// 停止计时
                        }
                    }

                }
            });
        } else {
            coinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the fixed "/inter/antic" route and ignores the view it is given.
     */
    private static void openAnticPage(View v) {
        RouterManager.navigateToPath("/inter/antic");
    }

    /**
     * 重试
     *
     * @param v
     */
    private void onRetryClick(View v) {
        // Sets the loading label and asks for the detail again. The status request is not
        // repeated.
        loadMask.setReloadButtonText("加载中...");
        presenter.loadNewsDetail(newsId);
    }

    private void onBackClick(View view) {
        finish();
    }

}
