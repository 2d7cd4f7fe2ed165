/*
 * Shows a live or replay video program detail screen. onCreate asks the presenter for the detail
 * and records a click, and setDetail then sets up the player, the ad banner, the comment bar and
 * the tabbed pages from the returned TeleTextBean. The other presenter callbacks switch the
 * loading mask to its error, empty or no-network state, or show praise and coin results. Click
 * handlers share mBean, which stays null until the detail arrives, along with hasChatRoom,
 * commentFragment and the editbarEnable send guard. Lifecycle methods pause and resume the player,
 * report page analytics, stop the shared audio manager and release the player and timer.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.TeleTextInterface;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom.TeleTextCommentFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom.NewTeleTextCommentFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.MediaListManager;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.TeleTextLiveFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.summary.TeleTextSummaryFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchSizeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.ixnevex.cloud.webtv.yunshang.view.heartLayout.PeriscopeLayout;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under the route name teletext_video; the caller passes the scene id as the string
 * extra "id".
 */
@Route("teletext_video")
public class TeleTextVideoActivity extends BaseActivity implements TeleTextContract.TeleTextView, BaseActivity.InputListener {

    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R.id.praise_num)
    TextView praiseNum;
    @BindView(R.id.member_send_good)
    TextView memberSendGood;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.teletext_vp)
    ViewPager teletextVp;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.adv_cover)
    ImageView advCover;
    @BindView(R.id.adv_layout)
    RelativeLayout advLayout;
    @BindView(R.id.heart_view)
    RelativeLayout heartView;
    @BindView(R.id.heart_layout)
    PeriscopeLayout heartLayout;
    @BindView(R.id.adv_close)
    ImageView advClose;
    @BindView(R.id.expand_collapse)
    ImageView expandCollapse;
    @BindView(R.id.video_tips)
    TextView videoTips;
    @BindView(R.id.share_btn)
    ImageView shareBtn;

    /**
     * Scene id from the launching intent; used for the detail request, the click count and every
     * reload.
     */
    private String sceneId;
    private TeleTextPresenter mPresenter;
    private List<Fragment> mFragmentList;
    /**
     * Assigned only in setDetail, so it is null while the first request is pending.
     */
    private TeleTextBean mBean;
    /**
     * Tab titles, kept index for index with mFragmentList so title i labels page i.
     */
    private List<String> stringList;
    /**
     * True while the player is shown; the collapse button reads it to choose between hiding and
     * showing the player.
     */
    private boolean isexpand = true;
    //防止评论重复
    private boolean editbarEnable = true;
    /**
     * Assigned only when the chat tab is built in setDetail; the edit bar is left visible only in
     * that case.
     */
    private TeleTextInterface.TeleTextComment commentFragment;
    /**
     * True when the bean carries a non-empty chatroom id; the page change listener reads it.
     */
    private boolean hasChatRoom;
    /**
     * Loaded once in initView and played each time the ad close button is tapped.
     */
    private Animation animation;
    /**
     * Created only for logged-in users; cancelled in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Lines handed to the player's line-selection menu; cleared and refilled on every setDetail.
     */
    private List<TeleTextBean.MutiAdressList> mDataList = new ArrayList<>();
    // 当前流地址列表
    private List<TeleTextBean.MutiAdressList> mList = new ArrayList<>();
    /**
     * Computed once. When true, the status bar flags and system UI visibility are never changed.
     */
    private boolean isNotch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar is applied only on devices without a notch and above API 19.
        isNotch = NotchSizeUtil.hasNotchInScene(this);
        if (!isNotch && Build.VERSION.SDK_INT > 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_teletext_video);
        // Views must be bound before initView and setListener touch them.
        ButterKnife.bind(this);
        mPresenter = new TeleTextPresenter(this);
        sceneId = getIntent().getStringExtra("id");
        initView();
        setListener();
        // The result comes back through setDetail, setError, setEmpty or setNetError.
        mPresenter.getDetail(sceneId);
        mPresenter.addClick(sceneId);
    }

    private void initView() {
        // Registers this activity so hideKeyboard is called when the soft keyboard closes.
        addInputListener(this);
        // The mask stays in Loading until a presenter callback changes its status.
        loadMask.setStatus(LoadingLayout.Loading);
        stringList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        tips.setText("“" + getString(R.string.app_name) + "”为您直播");
        animation = AnimationUtils.loadAnimation(this, R.anim.adv_close);

        // Only a logged-in user gets the coin reward. After 60000 ms, with a tick every 1000 ms
        // that does nothing, the user's coin is requested once and shown by getCoinSuccess.
        if (Hawk.contains("login")) {
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    String userName = (String) AppContext.getApp().getConValue("userName");
                    mPresenter.getCoin(userName);
                }
            }.start();
        }

    }

    private void setListener() {

        // The edit bar's send and share actions; the bar is visible only when a chat tab exists.
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {

                // The flag is cleared before the login check, so taps made while a check is
                // pending are ignored until a callback restores it.
                if (editbarEnable) {
                    editbarEnable = false;
                    LoginUtils.checkLogin(TeleTextVideoActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean login) {
                            if (login) {
                                //在这里调用发送评论的接口
                                String content = editbar.getContent();
                                // Blank content is rejected with a toast and nothing is sent, but
                                // the guard is still reset below.
                                if (StringUtils.isEmpty(content)) {
                                    Toasty.normal(TeleTextVideoActivity.this, "内容不能为空！").show();
                                } else {
                                    // The chat fragment does the sending; the text is cleared only
                                    // after it has been handed over.
                                    commentFragment.sendComment(content);
                                    editbar.clearContent();
                                }
                                editbarEnable = true;
                            } else {
                                Toasty.normal(TeleTextVideoActivity.this, "尚未登录或登录已失效！").show();
                                // Not logged in: open the login screen and allow a new send
                                // attempt.
                                RouterManager.routerLogin(TeleTextVideoActivity.this, 0);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            editbarEnable = true;
                        }
                    });
                }
                // The keyboard is closed on every tap, even one ignored by the guard.
                editbar.closeKey(TeleTextVideoActivity.this);
            }

            @Override
            public void onShare() {
                // Write-storage permission (request code 1) must be granted before the share board
                // opens; a denial shows the settings tips dialog.
                MPermissionUtils.requestPermissionsResult(TeleTextVideoActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Before the detail loads there is nothing to share, so only a
                                // toast is shown.
                                if (mBean != null) {
                                    MShareBoard shareBoard
                                            = new MShareBoard(TeleTextVideoActivity.this, "" + mBean.getId(), mBean.getTitle(), mBean.getCoverPic(), mBean.getDigest(), "18121703", 6);
                                    shareBoard.showPopupWindow();
                                } else {
                                    Toasty.normal(TeleTextVideoActivity.this, "请加载完成后再分享！").show();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(TeleTextVideoActivity.this);
                            }
                        });
            }
        });

        // Plays the close animation and hides the ad layout with GONE when it ends, so it stays
        // hidden afterwards; the listener is reattached on each tap.
        advClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation.AnimationListener animationListener = new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        advLayout.setVisibility(View.GONE);
                    }
                };
                animation.setAnimationListener(animationListener);
                advLayout.startAnimation(animation);
            }
        });


        // Same share flow as the edit bar; this button is shown instead of the edit bar when there
        // is no chat tab.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(TeleTextVideoActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (mBean != null) {
                                    MShareBoard shareBoard
                                            = new MShareBoard(TeleTextVideoActivity.this, "" + mBean.getId(), mBean.getTitle(), mBean.getCoverPic(), mBean.getDigest(), "18121703", 6);
                                    shareBoard.showPopupWindow();
                                } else {
                                    Toasty.normal(TeleTextVideoActivity.this, "请加载完成后再分享！").show();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(TeleTextVideoActivity.this);
                            }
                        });
            }
        });

        // Opens the "adv" route with the ad link when the bean has one.
        advCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String advUrl = mBean.getAdvUrl();
                if (mBean.getAdvUrl() != null) {
                    Router.build("adv")
                            .with("url", advUrl)
                            .go(TeleTextVideoActivity.this);
                }
            }
        });

        // Leaving the chat page resets the edit bar. The chat tab lands at index 1 when the live
        // tab is built before it.
        teletextVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffsets, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                if (hasChatRoom) {
                    if (position != (mBean.getIsContent() == 1 ? 1 : 0)) {
                        editbar.changeStateDefault(TeleTextVideoActivity.this);
                    }
                }

            }
        });

        // The heart animation plays right away; the new count arrives in praiseSuccess or an error
        // toast in praiseError.
        memberSendGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heartLayout.addHeart();
                if (mBean != null) {
                    mPresenter.getPraise(mBean.getId() + "");
                }
            }
        });

        // These fullscreen and back handlers apply only until setDetail installs its own. The back
        // handler leaves fullscreen if it is active, and otherwise finishes.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(TeleTextVideoActivity.this, true, true);
            }
        });

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GSYVideoPlayer.backFromWindowFull(TeleTextVideoActivity.this)) {
                    finish();
                }
            }
        });

        // Collapsing pauses playback and swaps the player for the tips view. Expanding resumes:
        // live mode restarts the stream with startPlayLogic, while replay continues from its
        // position with onVideoResume.
        expandCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isexpand) {
                    expandCollapse.setImageDrawable(ContextCompat.getDrawable(TeleTextVideoActivity.this, R.drawable.teletext_expand));
                    GSYVideoManager.onPause();
                    videoTips.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.GONE);
                } else {
                    GSYVideoManager.onResume();
                    videoTips.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
                        videoPlayer.startPlayLogic();
                    } else {
                        videoPlayer.onVideoResume();
                    }
                    expandCollapse.setImageDrawable(ContextCompat.getDrawable(TeleTextVideoActivity.this, R.drawable.teletext_collaspe));
                }
                // Flipped after the branch, so the next tap does the opposite.
                isexpand = !isexpand;
            }
        });


        // Tapping the tips always expands, so the flag is set directly instead of toggled.
        videoTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isexpand = true;
                GSYVideoManager.onResume();
                videoTips.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
                    videoPlayer.startPlayLogic();
                } else {
                    videoPlayer.onVideoResume();
                }
                expandCollapse.setImageDrawable(ContextCompat.getDrawable(TeleTextVideoActivity.this, R.drawable.teletext_collaspe));
            }
        });

        // The button text shows progress; every presenter callback sets it back to the retry text.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(sceneId);
            }
        });

    }

    /**
     * Can run more than once through reload, which is why both line lists are cleared first.
     */
    @Override
    public void setDetail(TeleTextBean bean) {
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        mBean = bean;

        mDataList.clear();
        mList.clear();

        // Stays empty when no usable address is found, and the player is still set up with it.
        String playUrl = "";

        //状态为7时按点播处理，使用回放地址
        if ("7".equals(mBean.getStatus())) {
            // Status "7" is treated as a replay, so the player uses NORMAL mode with playback
            // URLs.
            videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);

            if (mBean.getStreamAdress() != null && mBean.getStreamAdress().size() > 0) {

                // Keeps only lines with a non-empty encoded playback URL and marks each one as not
                // main.
                for (int i = 0; i < mBean.getStreamAdress().size(); i++) {
                    if (StringUtils.isNotEmpty(mBean.getStreamAdress().get(i).getEncodePlayBackUrl())) {
                        mBean.getStreamAdress().get(i).setIsMain(0);
                        // 有回放地址的线路
                        mList.add(mBean.getStreamAdress().get(i));
                    }
                }

                // With 0 lines the URL stays empty. With 1 line its URL is decoded and played,
                // with no menu. With 3 lines the first is marked main, all three go to the menu,
                // and the first is played.
                if (mList.size() < 1) {
                    playUrl = "";
                } else if (mList.size() == 1) {
                    //直接播放
                    playUrl = new String(Base64.decode(mList.get(0).getEncodePlayBackUrl(), Base64.DEFAULT));
                } else {
                    //选线
                    mList.get(0).setIsMain(1);
                    mDataList.addAll(mList);
                    // Base64 bytes become the URL string through new String with the platform
                    // default charset.
                    playUrl = new String(Base64.decode(mList.get(0).getEncodePlayBackUrl(), Base64.DEFAULT));

                    videoPlayer.setUpMenu(this, mDataList, true);
                }
            }
        } else {
            //按直播处理，使用HLS地址
            videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
            // A live stream needs both the line list and the HLS url, otherwise the URL is empty.
            if (mBean.getStreamAdress() == null || mBean.getHlsUrl() == null) {
                playUrl = "";
            } else {
                mDataList.addAll(mBean.getStreamAdress());

                // For multiple addresses the main line's HLS URL is played. If several are marked
                // main the last one wins; if none is, the URL stays empty.
                if (mBean.getIsMultiAdress() == 1) {
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(i).getIsMain() == 1) {
                            playUrl = new String(Base64.decode(mDataList.get(i).getEncodeHlsUrl(), Base64.DEFAULT));
                        }
                    }
                    videoPlayer.setUpMenu(this, mDataList, false);
                } else {
                    // The catch covers an empty line list or bad Base64 and falls back to an empty
                    // URL.
                    try {
                        playUrl = new String(Base64.decode(mDataList.get(0).getEncodeHlsUrl(), Base64.DEFAULT));
                    } catch (Exception e) {
                        playUrl = "";
                    }
                }
            }
        }

        Log.i("****", playUrl);

        //增加封面
        ImageView imageView = new ImageView(this);
        // The cover shows as the player's thumbnail, with the default image both while loading and
        // on error.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this)
                .load(mBean.getCoverPic())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.icon_live_no_img)
                        .error(R.drawable.icon_live_no_img)).into(imageView);

        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setThumbImageView(imageView);

        videoPlayer.setRotateViewAuto(false);
        // Auto rotation is off and fullscreen is held in landscape.
        videoPlayer.setLockLand(true);
        videoPlayer.setPersonNum(mBean.getHits());
        // GSYVideoType keeps the show type globally, so this affects every player in the process.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        // A null title is passed as an empty string.
        videoPlayer.setUp(playUrl, true, mBean.getTitle() == null ? "" : mBean.getTitle());

        // Fullscreen makes the system UI visible and leaving it sets the fullscreen flag, but only
        // on devices without a notch above API 19.
        videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
            @Override
            public void state(boolean fullScreen) {
                if (!isNotch) {
                    if (fullScreen) {
                        if (Build.VERSION.SDK_INT > 19) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT > 19) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    }
                }
            }

            @Override
            public void closeRadio() {
                MediaListManager manager = MediaListManager.getIntance();
                if (manager.getTextView() != null) {
                    manager.getTextView().endAnimation();
                    manager.getTextView().setContent(manager.getContentBean().getAudioDuration());
                }
                if (manager.isPlay()) {
                    manager.release();
                    manager.getTextView().endAnimation();
                    manager.getTextView().setContent(manager.getContentBean().getAudioDuration());
                }
            }
        });

        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            // These replace the handlers from setListener, so after the detail loads the back
            // button finishes the activity directly.
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(TeleTextVideoActivity.this, true, true);
            }
        });
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Simulates a tap on start so playback begins without user input.
        videoPlayer.getStartButton().performClick();

        // The ad banner appears only when the bean has an ad picture.
        if (StringUtils.isEmpty(mBean.getAdvPic())) {
            advLayout.setVisibility(View.GONE);
        } else {
            advLayout.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(mBean.getAdvPic())
                    .apply(new RequestOptions()
                            .error(R.drawable.adv_group_no_img)
                            .placeholder(R.drawable.adv_group_no_img))
                    .into(advCover);
        }

        if (StringUtils.isEmpty(mBean.getChatroomId())) {
            hasChatRoom = false;
        } else {
            hasChatRoom = true;
        }

        // First guess at visibility; the isChatRoom check below makes the final choice.
        if (hasChatRoom) {
            editbar.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.GONE);
            editbar.hideComment(true);
            editbar.hideCollect(true);
        } else {
            editbar.setVisibility(View.GONE);
            shareBtn.setVisibility(View.VISIBLE);
        }

        // An empty love value shows as 0.
        int praise = StringUtils.isEmpty(mBean.getLove()) ? 0 : Integer.parseInt(mBean.getLove());
        praiseNum.setText("" + praise);

        // Tabs are added in a fixed order (live, interaction, intro), each only when its flag
        // equals 1.
        stringList = new ArrayList<>();

        //直播内容列表
        if (mBean.getIsContent() == 1) {
            stringList.add("直播");
            TeleTextLiveFragment liveFragment = TeleTextLiveFragment.newInstance("" + mBean.getId(), mBean.getType());
            mFragmentList.add(liveFragment);
        }


        //聊天室
        if (hasChatRoom) {
            // The chat tab needs both a chatroom id and the isChatRoom flag. Chat room type "0"
            // uses TeleTextCommentFragment and any other value uses NewTeleTextCommentFragment.
            if (mBean.getIsChatRoom() == 1) {
                stringList.add("互动");
                if ("0".equals(mBean.getChatRoom().getType())) {
                    commentFragment = TeleTextCommentFragment.newInstance(mBean.getChatRoom().getChatRoomId(), mBean.getType());
                } else {
                    commentFragment = NewTeleTextCommentFragment.newInstance(mBean.getChatRoom().getChatRoomId(), mBean.getType());
                }
                // Both fragment types are used here as a Fragment page and as the comment sender.
                mFragmentList.add((Fragment) commentFragment);
                shareBtn.setVisibility(View.GONE);
                editbar.setVisibility(View.VISIBLE);
            } else {
                shareBtn.setVisibility(View.VISIBLE);
                editbar.setVisibility(View.GONE);
            }
        } else {
            shareBtn.setVisibility(View.VISIBLE);
            editbar.setVisibility(View.GONE);
        }

        if (mBean.getIsDescription() == 1) {
            stringList.add("介绍");
            mFragmentList.add(TeleTextSummaryFragment.newInstance(mBean.getDigest()));
        }

        // When all three flags are 0 no adapter is set and the tab strip stays empty.
        if (mBean.getIsContent() == 0 && mBean.getIsChatRoom() == 0 && mBean.getIsDescription() == 0) {

        } else {
            TeleTextPageAdapter adapter = new TeleTextPageAdapter(getSupportFragmentManager(), mFragmentList);
            adapter.setData(stringList);
            teletextVp.setAdapter(adapter);
            // The limit equals the page count, so with 3 pages none of them is destroyed while
            // swiping.
            teletextVp.setOffscreenPageLimit(mFragmentList.size());

            // A single tab scrolls so it is not stretched; several tabs share the width evenly.
            if (stringList.size() == 1) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }


            tabLayout.setupWithViewPager(teletextVp);
        }

    }

    @Override
    public void setError(String message) {
        // Each error state also resets the reload text that onReload changed.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(message);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String message) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(message);
    }

    @Override
    public void setNetError(String message) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(message);
    }

    @Override
    public void praiseSuccess(String praiseNum) {
        // Shows the count string from the presenter exactly as given.
        this.praiseNum.setText(praiseNum);
    }

    @Override
    public void praiseError(String message) {
        Toasty.normal(this, message).show();
    }

    @Override
    public void getCoinSuccess(CoinBean coinBean) {
        // Called once per timer run, 60 seconds after the screen opened.
        Toasty.normal(this, "观看直播，获得" + coinBean.getCoin() + "金币！").show();
    }

    @Override
    public void getCoinFailure(String mess) {
        Log.i("coin_error", mess);
    }

    @Override
    public void showkeyboard() {

    }

    @Override
    public void hideKeyboard() {
        // When the keyboard hides, the edit bar returns to its default state.
        editbar.changeStateDefault(this);
    }

    /**
     * The follow callbacks belong to the view contract and do nothing on this screen.
     */
    @Override
    public void followSuccess(String type, String userId) {

    }

    @Override
    public void followError(String error) {

    }

    @Override
    public void unfollowSuccess(String type, String userId) {

    }

    @Override
    public void unfollowError(String error) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first collapses an expanded edit bar (type 1), then leaves fullscreen, and only
        // otherwise falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editbar.getType() == 1) {
                editbar.changeStateDefault(this);
                return true;
            }
            if (GSYVideoPlayer.backFromWindowFull(this)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        // Analytics page start pairs with the page end in onPause. The play mode comes from the
        // static QYVideoPlayer state set in setDetail: live restarts the stream, replay continues.
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "图文直播详情");
        MobclickAgent.onPageStart("图文直播详情");
        MobclickAgent.onResume(this);
        if (isexpand) {
            if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
                videoPlayer.startPlayLogic();
            } else {
                videoPlayer.onVideoResume();
            }
        }
        ActionLogUtils.getInstance().onResume(this, "teletextDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "图文直播详情");
        MobclickAgent.onPageEnd("图文直播详情");
        MobclickAgent.onPause(this);
        // Pauses video whenever the screen loses focus.
        videoPlayer.onVideoPause();
        ActionLogUtils.getInstance().onPause(this, "teletextDetail");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Audio from the shared MediaListManager is stopped and its text view reset once the
        // screen is no longer visible.
        MediaListManager manager = MediaListManager.getIntance();
        if (manager.getTextView() != null) {
            manager.getTextView().endAnimation();
            manager.getTextView().setContent(manager.getContentBean().getAudioDuration());
        }
        if (manager.isPlay()) {
            manager.release();
            manager.getTextView().endAnimation();
            manager.getTextView().setContent(manager.getContentBean().getAudioDuration());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, and cancels the timer so it cannot request coins after the screen
        // is gone.
        videoPlayer.release();
        if (timer != null) {
            timer.cancel();
        }
    }
}
