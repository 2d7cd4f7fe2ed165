/*
 * Hosts the detail page for one teletext live item: it reads the item id from the launching
 * intent, asks a TeleTextPresenter to load it, and builds the whole screen in showTeleText from
 * the returned TeleTextBean. The header becomes one of three things: a foreshow card with a
 * reminder toggle, a video player (live stream, playback or notice video), or a static cover.
 * Below it sit an ad banner, a tab pager of fragments and an EditBar for comments, sharing and
 * shopping. Most click handlers read teletextBean, which stays null until the first load
 * completes. EventBus messages trigger reloads, and push topics subscribed during the load are
 * released again in onDestroy.
 */
package com.elledor.webtv.module_live.teletext.detail;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NotchSizeUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.CoinBean;
import com.elledor.webtv.commonlib.entity.live.ShoppingListBean;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.elledor.webtv.commonlib.service.ActivitiesService;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.heartLayout.PeriscopeLayout;
import com.elledor.webtv.commonlib.utils.push.PushTools;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBar;
import com.elledor.webtv.commonlib.utils.view.editbar.EditBarOnClickListenerImpl;
import com.elledor.webtv.commonlib.utils.view.video.detailvideo.QYVideoPlayer;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.elledor.webtv.module_live.common.TeleTextInterface;
import com.elledor.webtv.module_live.teletext.chatroom.TeleTextCommentFragment;
import com.elledor.webtv.module_live.teletext.content.TeleTextLiveFragment;
import com.elledor.webtv.module_live.teletext.detail.popview.TeleTextShopPopView;
import com.elledor.webtv.module_live.teletext.detail.popview.detail.TeleTextShopDetailPopView;
import com.elledor.webtv.module_live.teletext.link.TeleTextLinkFragment;
import com.elledor.webtv.module_live.teletext.newchatroom.NewTeleTextCommentFragment;
import com.elledor.webtv.module_live.teletext.summary.TeleTextSummaryFragment;
import com.elledor.webtv.module_live.utils.MediaListManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view through TeleTextContract.TeleTextView and as a keyboard observer
 * through BaseActivity.InputListener; initView registers it with addInputListener so
 * onKeyboardShown and onKeyboardHidden are called.
 */
@Route(path = "/live/teletextVideo")
public class TeleTextVideoActivity extends BaseActivity implements TeleTextContract.TeleTextView, BaseActivity.InputListener {

    @BindView(R2.id.text_layout)
    RelativeLayout textLayout;
    @BindView(R2.id.adv_layout)
    RelativeLayout advLayout;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.editbar)
    EditBar editbar;
    @BindView(R2.id.index_view)
    ImageView indexView;
    @BindView(R2.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R2.id.adv_cover)
    ImageView advCover;
    @BindView(R2.id.adv_close)
    ImageView advClose;
    @BindView(R2.id.foreshow_layout)
    RelativeLayout foreshowLayout;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.teletext_vp)
    ViewPager teletextVp;
    @BindView(R2.id.praise_num)
    TextView praiseNum;
    @BindView(R2.id.expand_collapse)
    ImageView expandCollapse;
    @BindView(R2.id.tips)
    TextView tips;
    @BindView(R2.id.heart_layout)
    PeriscopeLayout heartLayout;
    @BindView(R2.id.heart_view)
    RelativeLayout heartView;
    @BindView(R2.id.member_send_good)
    TextView memberSendGood;
    @BindView(R2.id.share_btn)
    ImageView shareBtn;
    @BindView(R2.id.video_layout)
    RelativeLayout indexLayout;
    @BindView(R2.id.cover)
    ImageView cover;
    @BindView(R2.id.image_layout)
    RelativeLayout imageLayout;
    @BindView(R2.id.video_tips)
    TextView videoTips;
    @BindView(R2.id.foreshow_play_btn)
    ImageButton playBtn;
    @BindView(R2.id.foreshow_cover)
    ImageView foreshowCover;
    @BindView(R2.id.foreshow_title)
    TextView foreshowTitle;
    @BindView(R2.id.foreshow_time)
    TextView foreshowTime;
    @BindView(R2.id.foreshow_tip)
    TextView foreshowTip;
    @BindView(R2.id.foreshow_tipBtn)
    ToggleButton foreshowTipBtn;
    @BindView(R2.id.exchange_btn)
    ImageView exchangeBtn;
    @BindView(R2.id.sale_out)
    RoundedImageView saleOut;
    @BindView(R2.id.shop_title)
    TextView shopTitle;
    @BindView(R2.id.score)
    TextView score;
    @BindView(R2.id.shop_cover)
    RoundedImageView shopCover;
    @BindView(R2.id.shop_layout)
    CardView shopLayout;

    /**
     * Kept parallel to fragments: the title at index i labels the fragment at index i, and both
     * are handed to TeleTextPageAdapter together, so every add to one list must be paired with an
     * add to the other.
     */
    private List<String> tabTitles;
    private List<Fragment> fragments;
    /**
     * Taken from the intent extra "id"; it is used in presenter calls and push topic keys, and the
     * reminder code parses it with Integer.parseInt, so a non-numeric id throws there.
     */
    private String teletextId;
    /**
     * Starts true because the header is visible on entry; the expandCollapse handler flips it
     * after every click.
     */
    private boolean isExpanded = true;
    private TeleTextPresenter presenter;
    /**
     * Created in showTeleText only when Hawk.contains("login") is true and the integral switch is "1";
     * onDestroy cancels it if it exists.
     */
    private CountDownTimer countDownTimer;
    /**
     * Null until the first showTeleText call, so handlers that run before loading must check it,
     * as the share paths and onDestroy do.
     */
    private TeleTextBean teletextBean;

    private Animation closeAnimation;

    /**
     * Set in onCreate; when true the translucent status bar flag is skipped and indexView is never
     * shown while the header is collapsed.
     */
    private boolean hasNotch;
    /**
     * True when the loaded item has a non-empty chat room id; it decides the EditBar mode and
     * which page changes collapse the EditBar.
     */
    private boolean hasChatRoom;

    /**
     * Guards onInputClick: it is cleared before the login check starts, so more taps during the
     * check send nothing, and set back inside onLoginStatus on both the logged-in and logged-out
     * paths.
     */
    private boolean loginPending = true;

    /**
     * Created on the first shop click and reused after that; onKeyDown closes it with dismiss() when
     * isShowing() reports true.
     */
    private TeleTextShopPopView shopPopView;
    /**
     * Either a TeleTextCommentFragment or a NewTeleTextCommentFragment, chosen by the chat room
     * type; it is also added to fragments so the send path can find its page index.
     */
    private TeleTextInterface.TeleTextComment commentFragment;

    // 提前通知播放的标记
    private boolean advanceNoticeSent = false;
    /**
     * Routes handed to videoPlayer.initRouteMenu; it is cleared on each load and then filled with
     * either the playback routes or all stream addresses.
     */
    private List<TeleTextBean.MutiAdressList> playAddresses = new ArrayList<>();
    /**
     * Holds only the stream entries that have a non-empty encoded playback URL, gathered when the
     * status is "7".
     */
    private List<TeleTextBean.MutiAdressList> playbackAddresses = new ArrayList<>();
    // 为 true 时忽略预告提醒开关的切换
    private boolean followable = true;

    private TeleTextLinkFragment linkFragment;

    /**
     * Set when the user answers "否" in the forecast dialog; the notice video's progress listener
     * then reloads the item near the end of the video and clears the flag.
     */
    private boolean declinedLiveEntry = false;

    /**
     * Filled by ARouter.inject in onCreate; showTeleText asks it for the vote and survey tab
     * fragments.
     */
    @Autowired(name = "/act/service")
    public ActivitiesService activitiesService;
    /**
     * Holds the shared MediaPlayerManager instance, only when the item has an audio list; the
     * player listener and onDestroy check it for null.
     */
    private MediaPlayerManager mediaPlayerManager;

    @SuppressLint("SetTextI18n")
    private void initView() {
        addInputListener(this);
        loadMask.setStatus(LoadingLayout.Loading);
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Puts the app name from resources inside Chinese quotation marks, followed by the live
        // caption.
        tips.setText("“" + getString(R.string.app_name) + "”为您直播");
        // Loaded once and reused on each ad close click, which attaches a fresh listener before
        // starting it.
        closeAnimation = AnimationUtils.loadAnimation(this, R.anim.adv_close);
    }

    /**
     * Left empty; status bar handling happens in onCreate through FLAG_TRANSLUCENT_STATUS instead.
     */
    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
    }

    /**
     * Scheduled in showTeleText only for site ids 148 and 227, and cancelled in onDestroy.
     */
    Timer scheduleTimer = new Timer();
    private boolean viewTaskScheduled = false;
    /**
     * Runs on the Timer's own thread, not the main thread, and reports a view event for the
     * current item's chat room id and title once teletextBean is set.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            // An uncaught exception would end the Timer thread and stop every later run, so errors
            // are caught and printed here.
            try {
                if (teletextBean != null) {
                    Statistics2MainInit.recordEventDetail(CommonUtils.getInstance().getUserName(), teletextBean.getChatroomId(),
                            teletextBean.getTitle(), 60, 2, 0, System.currentTimeMillis() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Wires every view listener once, before loading starts; several handlers assume teletextBean
     * is already set and are only meaningful after showTeleText has run.
     */
    private void bindListeners() {
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onShareClick() {
                // Sharing needs the loaded id, title, cover and digest, so before loading
                // completes the user only gets a wait-for-load message.
                if (teletextBean != null) {
                    new MShareBoard(TeleTextVideoActivity.this, teletextBean.getId() + "", teletextBean.getTitle(),
                            teletextBean.getCoverPic(), teletextBean.getDigest(),
                            CommonUtils.getInstance().getBannerId(), 6).showPopupWindow();
                } else {
                    Toasty.normal(TeleTextVideoActivity.this, "请加载完成后再分享！").show();
                }
            }

            @Override
            public void onSendClick() {
                // The login check reports back through a callback, so this flag stops a second tap
                // from sending the same content twice while a check is still running.
                if (loginPending) {
                    loginPending = false;
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean isLogin) {
                            if (isLogin) {
                                String content = editbar.getContent();
                                if (!StringUtils.isEmpty(content)) {
                                    // Finds the comment fragment's index in fragments and switches
                                    // the pager to it if it is not already shown, so the user sees
                                    // the posted message appear.
                                    for (int i = 0; i < fragments.size(); i++) {
                                        if (fragments.get(i) == commentFragment) {
                                            if (i != teletextVp.getCurrentItem()) {
                                                teletextVp.setCurrentItem(i, true);

                                            }
                                            break;
                                        }
                                    }
                                    // Hands the text to the comment fragment to post, then clears
                                    // the input; empty input only shows a message and posts
                                    // nothing.
                                    commentFragment.onCommentPosted(content);
                                    editbar.clearContent();
                                } else {
                                    Toasty.normal(TeleTextVideoActivity.this, "内容不能为空！").show();
                                }
                                loginPending = true;
                            } else {
                                Toasty.normal(TeleTextVideoActivity.this, "尚未登录或登录已失效！").show();
                                // Moves to the login screen with a delay argument of 0 after
                                // telling the user the login is missing or has expired.
                                RouterManager.navigateToLoginDelayed(TeleTextVideoActivity.this, 0);
                                loginPending = true;
                            }
                        }

                        @Override
                        public void onError(String errMsg) {
                            loginPending = true;
                        }
                    });
                }
                // Runs right after the login check is started, whatever its result, so the
                // keyboard closes on every send tap.
                editbar.hideKeyboard(TeleTextVideoActivity.this);
            }

            @Override
            public void onShopClick() {
                // Built lazily with teletextId, so the pop view is created once and reused on
                // later shop clicks.
                if (shopPopView == null) {
                    shopPopView = new TeleTextShopPopView(TeleTextVideoActivity.this, teletextId);
                }
                shopPopView.showPopupWindow();
            }
        });
        advClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // The ad layout is only hidden in onAnimationEnd, so the close animation plays
                // fully on the visible view before it is removed from the layout.
                Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        advLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                };
                closeAnimation.setAnimationListener(animationListener);
                advLayout.startAnimation(closeAnimation);
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                if (teletextBean != null) {
                    new MShareBoard(TeleTextVideoActivity.this, teletextBean.getId() + ""
                            , teletextBean.getTitle()
                            , teletextBean.getCoverPic()
                            , teletextBean.getDigest()
                            , CommonUtils.getInstance().getBannerId(), 6).showPopupWindow();
                } else {
                    Toasty.normal(TeleTextVideoActivity.this, "请加载完成后再分享！").show();
                }
            }
        });
        // Opens the ad URL in the "/adv/advDetail" route with JS enabled and sharing disabled; a
        // null or empty ad URL does nothing.
        advCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                String Url = teletextBean.getAdvUrl();
                if (teletextBean.getAdvUrl() != null && !StringUtils.isEmpty(Url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", Url);
                    bundle.putBoolean("hasJS", true);
                    bundle.putBoolean("hasShare", false);
                    RouterManager.navigateToPathWithBundle("/adv/advDetail",bundle);
                }
            }
        });
        teletextVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // With a chat room, moving to any page other than the chat page collapses the
                // EditBar back to its compact form.
                if (hasChatRoom && fragments.get(i) != commentFragment) {
                    editbar.hideInput();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        memberSendGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                heartLayout.addHeart();
                // Adds a heart animation at once, then sends the praise; the server's count comes
                // back through showPraiseSuccess.
                if (teletextBean != null) {
                    presenter.praise(teletextBean.getId() + "");
                }
            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                videoPlayer.startWindowFullscreen(TeleTextVideoActivity.this, true, true);
            }
        });
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Finishes the activity only when GSYVideoManager.backFromWindowFull returns false; showTeleText
                // later replaces this listener with one that always finishes.
                if (!GSYVideoManager.backFromWindowFull(TeleTextVideoActivity.this))
                    finish();
            }
        });
        expandCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Collapsing: for type "1" the video goes through GSYVideoManager.onPause() and is
                // hidden behind videoTips; for other types the text header is hidden and indexView
                // shown unless the screen has a notch.
                if (isExpanded) {
                    expandCollapse.setImageDrawable(ContextCompat.getDrawable(TeleTextVideoActivity.this, R.drawable.teletext_expand));
                    if (teletextBean.getType().equals("1")) {
                        GSYVideoManager.onPause();
                        videoTips.setVisibility(View.VISIBLE);
                        videoPlayer.setVisibility(View.GONE);
                    } else {
                        // 有刘海屏的情况下，不显示小眼睛
                        if (!hasNotch) {
                            indexView.setVisibility(View.VISIBLE);
                        }
                        textLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Expanding undoes the collapse; GSYVideoManager.onResume() runs for every type,
                    // before the type check.
                    GSYVideoManager.onResume();
                    if (teletextBean.getType().equals("1")) {
                        videoTips.setVisibility(View.GONE);
                        videoPlayer.setVisibility(View.VISIBLE);
                        // A live stream is started again from the start logic, while a normal
                        // video resumes from where it paused.
                        if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
                            videoPlayer.startPlayLogic();
                        } else {
                            videoPlayer.onVideoResume();
                        }
                    } else {
                        if (!hasNotch) {
                            indexView.setVisibility(View.GONE);
                        }
                        textLayout.setVisibility(View.VISIBLE);
                    }
                    expandCollapse.setImageDrawable(ContextCompat.getDrawable(TeleTextVideoActivity.this, R.drawable.teletext_collaspe));
                }
                isExpanded = !isExpanded;
            }
        });
        videoTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Tapping the tip acts like the expand branch above for a video item, and sets
                // isExpanded to true directly instead of flipping it.
                isExpanded = true;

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
        // The reload listener resets the mask text and requests the item again with the same
        // teletextId.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.loadTeleText(teletextId);
            }
        });
        foreshowTipBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes only act while followable is false, which showTeleText sets in the
                // foreshow-only branch; elsewhere toggling the button sends nothing.
                if (!followable) {
                    // 判断登陆与否
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean isLogin) {
                            // Logged-in users have the reminder stored on the server through the
                            // presenter's openReminder or closeReminder.
                            if (isLogin) {
                                if (isChecked) {
                                    presenter.openReminder(teletextId);
                                } else {
                                    presenter.closeReminder(teletextId);
                                }
                            } else {
                                // Without login the reminder is kept on the device: the id goes
                                // into the "scene_list" list held in Hawk, and a push tag is added
                                // or removed.
                                if (isChecked) {
                                    // Builds the push tag from the site id and item id, for
                                    // example site 5 and id "42" give "Scene_5_42".
                                    String key = "Scene_" + CommonUtils.getInstance().getSiteId() + "_" + teletextId;
                                    List<Integer> sceneList = Hawk.get("scene_list");
                                    if (sceneList == null) {
                                        sceneList = new ArrayList<>();
                                    }
                                    sceneList.add(Integer.parseInt(teletextId));
                                    Hawk.put("scene_list", sceneList);
                                    PushTools.addTag(key);
                                } else {
                                    String key = "Scene_" + CommonUtils.getInstance().getSiteId() + "_" + teletextId;
                                    List<Integer> sceneList = Hawk.get("scene_list");
                                    if (sceneList != null) {
                                        // Walks the stored list and removes entries equal to this
                                        // item's id before passing the list back to Hawk.put.
                                        for (int i = 0; i < sceneList.size(); i++) {
                                            if (sceneList.get(i) == Integer.parseInt(teletextId)) {
                                                sceneList.remove(i);
                                                i--;
                                            }
                                        }
                                        Hawk.put("scene_list", sceneList);
                                    }
                                    // The push tag is deleted even when no stored list exists, so
                                    // the push side is cleared either way.
                                    PushTools.deleteTag(key);
                                }
                            }
                        }

                        @Override
                        public void onError(String errMsg) {

                        }
                    });
                }
            }
        });
        exchangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // shoppingItem is set by showShoppingList; until the shop list loads, taps on this
                // button do nothing.
                if (shoppingItem != null) {
                    TeleTextShopDetailPopView detailPopview = new TeleTextShopDetailPopView(TeleTextVideoActivity.this, shoppingItem.getId() + "");
                    detailPopview.showPopupWindow();
                }
            }
        });
        // Keeps the item's background audio in step with the video: it resumes when the video
        // starts playing and pauses when the video stops.
        videoPlayer.setPlayerListener(new QYVideoPlayer.PlayerListener() {
            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                if (mediaPlayerManager != null) {
                    if (isPlaying) {
                        if (!mediaPlayerManager.isPlaying()) {
                            mediaPlayerManager.resume();
                        }
                    } else {
                        if (mediaPlayerManager.isPlaying()) {
                            mediaPlayerManager.pause();
                        }
                    }
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_teletext_video;
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Registers for EventBus, creates the presenter, reads the id and binds listeners before the
     * load request, so the callbacks can use every view and handler.
     */
    @Override
    protected void initViews() {
        BusFactory.getBus().register(this);
        presenter = new TeleTextPresenter(this);
        teletextId = getIntent().getStringExtra("id");
        initView();
        bindListeners();
        presenter.loadTeleText(teletextId);
        // Records a view of the item, separately from loading its content.
        presenter.recordView(teletextId);
    }


    @Override
    public void showOpenReminderError(String msg) {

    }

    @Override
    public void showReminderOpened(String message, String sceneId) {

    }

    @Override
    public void showCloseReminderError(String msg) {

    }

    @Override
    public void showCloseReminderSuccess(String message, String sceneId) {

    }

    /**
     * Shows the model's praise failure text (network error or bad response) as a toast.
     */
    @Override
    public void showPraiseMessage(String msg) {
        Toasty.normal(TeleTextVideoActivity.this, msg).show();
    }

    private ShoppingListBean shoppingItem;
    /**
     * Fills the shop card from one shopping item, or hides the card when the bean is null.
     */
    @Override
    public void showShoppingList(ShoppingListBean bean) {
        if (bean != null) {
            shoppingItem = bean;
            shopLayout.setVisibility(View.VISIBLE);
            shopTitle.setText(bean.getItemName());
            score.setText(bean.getPrice());
            Glide.with(this).load(bean.getItemPic())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.cover_normal_default)
                            .error(R.drawable.cover_normal_default)).into(shopCover);
            // Status 0 with stock 0 shows the disabled button and the sold-out icon; status 0 with
            // stock shows the active button; status 3 shows the overdue icon; any other status
            // shows the off icon.
            if (bean.getStatus() == 0) {
                if (bean.getStock() == 0) {
                    exchangeBtn.setImageResource(R.drawable.shop_exchange_btn_off);
                    saleOut.setImageResource(R.drawable.shop_sale_out_icon);
                    saleOut.setVisibility(View.VISIBLE);
                } else {
                    exchangeBtn.setImageResource(R.drawable.shopping_exchange_two_btn);
                    saleOut.setVisibility(View.GONE);
                }
            } else if (bean.getStatus() == 3) {
                exchangeBtn.setImageResource(R.drawable.shop_exchange_btn_off);
                saleOut.setImageResource(R.drawable.shop_sale_overdue_icon);
                saleOut.setVisibility(View.VISIBLE);
            } else {
                exchangeBtn.setImageResource(R.drawable.shop_exchange_btn_off);
                saleOut.setImageResource(R.drawable.shop_sale_off_icon);
                saleOut.setVisibility(View.VISIBLE);
            }
        } else {
            shopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The shop id in the event must equal the push topic this activity subscribes to,
     * "shop_<siteId>_<teletextId>", so only events for this item reload the shop list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.ShopTopRefresh shopRefresh) {
        if (shopRefresh != null && shopRefresh.getShopId().equals("shop_" + CommonUtils.getInstance().getSiteId() + "_" + teletextId)) {
            presenter.loadShoppingList(teletextId);
        }
    }

    @Override
    public void onKeyboardShown() {
        editbar.hideInput();
    }

    @Override
    public void onKeyboardHidden() {

    }

    /**
     * Switches the mask to its error state with the given message; tapping it reaches the reload
     * listener set in bindListeners.
     */
    @Override
    public void showLoadError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Uses the No_Network status of the mask with the given text and a retry hint.
     */
    @Override
    public void showNoNetwork(String msg) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    /**
     * Shows the empty state with the message and the same retry hint.
     */
    @Override
    public void showEmpty(String msg) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(msg);
    }

    /**
     * The count may arrive as a decimal string, so it is parsed as a double and truncated, for
     * example "12.0" becomes 12 and "12.9" also becomes 12.
     */
    @Override
    public void showPraiseSuccess(String num) {
        Double d = Double.parseDouble(num);
        praiseNum.setText(d.intValue() + "");
    }

    /**
     * Called after the 60-second coin timer in showTeleText leads to gainCoin; shows the coins
     * earned.
     */
    @Override
    public void showCoinGain(CoinBean item) {
        Toasty.normal(TeleTextVideoActivity.this, "观看直播，获得" + item.getCoin() + "金币！").show();
    }

    @Override
    public void showCoinGainError(String msg) {

    }

    /**
     * The notch check comes first because both the status bar flag here and the indexView logic
     * later depend on it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasNotch = NotchSizeUtil.hasNotch(this);
        // The translucent status bar is only applied without a notch and on API levels above 19.
        if (!hasNotch && Build.VERSION.SDK_INT > 19) {
            // Translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // ARouter.inject fills the @Autowired activitiesService field, which showTeleText needs
        // for vote tabs.
        ARouter.getInstance().inject(this);
    }

    /**
     * Releases everything started during loading: the player, both timers, the audio manager and
     * the push topics.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
        }
        if (mediaPlayerManager != null) {
            mediaPlayerManager.stop();
        }
        // Mirrors the subscribe in showTeleText: the advance topic is only subscribed when status
        // is "6" and the notice video is on, which is exactly this condition.
        if (teletextBean != null && teletextBean.getStatus().equals("6") && teletextBean.getIsOpenNoticeVideo() == 1) {
            PushTools.unbindTag("advance_" + CommonUtils.getInstance().getSiteId() + "_" + teletextId);
        }
        // Matches the shop topic subscribed at the end of showTeleText when the item has shopping
        // items.
        if (teletextBean != null && teletextBean.getIsItem() == 1) {
            PushTools.unbindTag("shop_" + CommonUtils.getInstance().getSiteId() + "_" + teletextId);
        }
        BusFactory.getBus().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first collapses an expanded EditBar (type 1); otherwise GSYVideoManager.backFromWindowFull gets the
        // press, then an open shop pop view is closed, else the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//这是返回
            if (editbar.getType() == 1) {
                editbar.hideInput();
                return true;
            }
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            } else {
                if (shopPopView != null && shopPopView.isShowing()) {
                    shopPopView.dismiss();
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Ends the Baidu stat page and the action log visit, and pauses the video so it does not play
     * in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "图文直播详情");
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
        ActionLogUtils.getInstance().logPageVisit(this, "teletextDetail");
    }


    /**
     * Restarts the page stats, and restarts a live stream from the start logic or resumes a normal
     * video, unless a collapsed header keeps the player hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "图文直播详情");
        if (videoPlayer != null && videoPlayer.getVisibility() == View.VISIBLE) {
            if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
                videoPlayer.startPlayLogic();
            } else {
                videoPlayer.onVideoResume();
            }
        }
        ActionLogUtils.getInstance().onPageStart(this, "teletextDetail");
    }

    /**
     * The presenter is created in initViews and kept in the presenter field instead, so none is
     * returned here.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * Resets the shared audio list button to its duration label and stops any audio still playing
     * when the page leaves the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        MediaListManager audioPlayButton = MediaListManager.getInstance();
        if (audioPlayButton.getButton() != null) {
            audioPlayButton.getButton().reset();
            audioPlayButton.getButton().setContent(audioPlayButton.getLiveBean().getAudioDuration());
        }
        if (audioPlayButton.isPlaying()) {
            audioPlayButton.stop();
            audioPlayButton.getButton().reset();
            audioPlayButton.getButton().setContent(audioPlayButton.getLiveBean().getAudioDuration());
        }
    }

    /**
     * Fills the foreshow card with the start time, title and cover, then sets the reminder toggle
     * from the server flag when logged in or from the local "scene_list" when not.
     */
    void showForeshowInfo() {
        foreshowTime.setText("直播将于" + DateUtils.formatEventStart(teletextBean.getStarttime()));
        foreshowTitle.setText(teletextBean.getTitle());
        Glide.with(this).load(teletextBean.getCoverPic())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.icon_live_no_img)
                        .error(R.drawable.icon_live_no_img))
                .into(foreshowCover);
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onLoginResult(boolean isLogin) {
                if (isLogin) {
                    if (teletextBean.getIsFollow() == 1) {
                        foreshowTipBtn.setChecked(true);
                    } else {
                        foreshowTipBtn.setChecked(false);
                    }
                } else {
                    // For guests the button is checked when the local list contains this item's
                    // id; with a list that lacks the id, the button keeps its current state.
                    List<Integer> sceneList = Hawk.get("scene_list");
                    if (sceneList != null) {
                        for (int i = 0; i < sceneList.size(); i++) {
                            if (sceneList.get(i) == teletextBean.getId()) {
                                foreshowTipBtn.setChecked(true);
                            }
                        }
                    } else {
                        foreshowTipBtn.setChecked(false);
                    }
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }


    /**
     * Builds the whole screen from one loaded item; it runs on each successful load, including
     * reloads from the retry mask, the forecast dialog and the notice progress listener.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showTeleText(TeleTextBean item) {
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        teletextBean = item;
        // Prepares background audio only when the item has an audio list; the player listener from
        // bindListeners then follows the video state.
        if (teletextBean.getAudioList() != null && teletextBean.getAudioList().size() > 0) {
            mediaPlayerManager = MediaPlayerManager.getInstance();
            mediaPlayerManager.prepareRandom(teletextBean.getAudioList());
        }
        // Status "6" without a notice video shows only the foreshow card with the reminder toggle;
        // no player is set up in this branch.
        if ("6".equals(teletextBean.getStatus()) && teletextBean.getIsOpenNoticeVideo() != 1) {
            foreshowLayout.setVisibility(View.VISIBLE);
            indexLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
            playBtn.setVisibility(View.GONE);
            showForeshowInfo();
            // Set after showForeshowInfo, so a toggle state set during that call before it returns
            // does not trigger reminder requests.
            followable = false;
        } else {
            foreshowLayout.setVisibility(View.GONE);
            // Type "1" items, and status "6" items with a notice video, get the video header;
            // everything else shows the static cover.
            if (teletextBean.getType().equals("1") || teletextBean.getStatus().equals("6") && teletextBean.getIsOpenNoticeVideo() == 1) {
                indexLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);

                String integralSwitch = CommonUtils.getInstance().getIntegralSwitch();
                // Starts a 60-second countdown, ticking every second, whose finish asks the
                // presenter to grant coins for watching.
                if (Hawk.contains("login") && integralSwitch.equals("1")) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            String s = CommonUtils.getInstance().getUserName();

                            presenter.gainCoin(s);
                        }
                    };
                    countDownTimer.start();
                }
                // Starts empty and stays empty if no branch finds an address, so setUp may receive
                // "".
                String Url = "";
                playAddresses.clear();
                playbackAddresses.clear();
                // Status "7" plays recordings in NORMAL mode, using only routes that carry an
                // encoded playback URL.
                if ("7".equals(teletextBean.getStatus())) {
                    videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
                    if (teletextBean.getStreamAdress() != null && teletextBean.getStreamAdress().size() > 0) {
                        for (int i = 0; i < teletextBean.getStreamAdress().size(); i++) {
                            if (StringUtils.isNotEmpty(teletextBean.getStreamAdress().get(i).getEncodePlayBackUrl())) {
                                teletextBean.getStreamAdress().get(i).setIsMain(0);
                                playbackAddresses.add(teletextBean.getStreamAdress().get(i));
                            }
                        }
                        // With one playback route it is decoded and played directly; with several,
                        // for example three, all are reset to isMain 0, the first is marked main
                        // and decoded, and all three go to the route menu.
                        if (playbackAddresses.size() >= 1) {
                            if (playbackAddresses.size() == 1) {
                                Url = new String(Base64.decode(playbackAddresses.get(0).getEncodePlayBackUrl(), Base64.DEFAULT));
                            } else {
                                playbackAddresses.get(0).setIsMain(1);
                                playAddresses.addAll(playbackAddresses);
                                Url = new String(Base64.decode(playbackAddresses.get(0).getEncodePlayBackUrl(), Base64.DEFAULT));
                                videoPlayer.initRouteMenu(this, playAddresses, true);
                            }
                        }
                    }
                } else if (teletextBean.getStatus().equals("6")) {
                    // Subscribes to the advance topic only once per activity, even though reloads
                    // run this method again.
                    if (!advanceNoticeSent) {
                        PushTools.bindTag("advance_" + CommonUtils.getInstance().getSiteId() + "_" + teletextId);
                        advanceNoticeSent = true;
                    }
                    // Status "6" plays the notice video URL as given, without Base64 decoding.
                    Url = teletextBean.getNoticeUrl();
                    playBtn.setVisibility(View.VISIBLE);
                    showForeshowInfo();
                    // While the notice video plays the foreshow card is hidden, and it returns
                    // whenever playback stops.
                    videoPlayer.setPlayerListener(new QYVideoPlayer.PlayerListener() {
                        @Override
                        public void onPlayStateChanged(boolean isPlaying) {
                            if (isPlaying) {
                                foreshowLayout.setVisibility(View.GONE);
                                indexLayout.setVisibility(View.VISIBLE);
                            } else {
                                foreshowLayout.setVisibility(View.VISIBLE);
                                indexLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                    // Only acts after the user declined the forecast dialog; the toast needs the
                    // remaining time to be exactly 5000 ms, and once under 500 ms the item reloads
                    // and the flag clears.
                    videoPlayer.getCurrentPlayer().setGSYVideoProgressListener(new GSYVideoProgressListener() {
                        @Override
                        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                            if (declinedLiveEntry) {
                                // For example, duration 120000 and position 115000 leave exactly
                                // 5000, so the toast shows; a position of 119600 leaves 400, which
                                // triggers the reload.
                                if (duration - currentPosition == 5 * 1000) {
                                    showToast("稍后将进入到直播中");
                                } else if (duration - currentPosition < 500) {
                                    presenter.loadTeleText(teletextId);
                                    declinedLiveEntry = false;
                                }
                            }
                        }
                    });
                    // The foreshow play button forwards to the player's own start button, so both
                    // start playback the same way.
                    playBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AutoTrackerAgent.onViewClickAgent(view);
                            videoPlayer.getStartButton().performClick();
                        }
                    });
                } else {
                    // Any other status plays the live stream in LIVE mode, and only when both the
                    // stream list and the HLS URL are present.
                    videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
                    if (teletextBean.getStreamAdress() != null && teletextBean.getHlsUrl() != null) {
                        playAddresses.addAll(teletextBean.getStreamAdress());
                        // With several sources the loop keeps the last route whose isMain is 1; if
                        // none is marked main, the URL stays "".
                        if (teletextBean.getIsMultiAdress() == 1) {
                            //多个源
                            for (int i = 0; i < playAddresses.size(); i++) {
                                if (playAddresses.get(i).getIsMain() == 1) {
                                    Url = new String(Base64.decode(playAddresses.get(i).getEncodeHlsUrl(), Base64.DEFAULT));
                                }
                            }
                            videoPlayer.initRouteMenu(this, playAddresses, false);
                        } else {
                            //单个源
                            try {
                                // An empty stream list throws here too, and the catch leaves the
                                // URL as "".
                                Url = new String(Base64.decode(playAddresses.get(0).getEncodeHlsUrl(), Base64.DEFAULT));
                            } catch (Exception e) {
                                // 解码失败时地址保持为空
                            }
                        }
                    }
                }
                // The cover image becomes the player thumbnail, stretched with FIT_XY to fill the
                // thumbnail area.
                ImageView thumb = new ImageView(this);
                thumb.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(this).load(teletextBean.getCoverPic())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.icon_live_no_img)
                                .error(R.drawable.icon_live_no_img)
                        ).into(thumb);
                videoPlayer.setThumbImageView(thumb);
                videoPlayer.setRotateViewAuto(false);
                videoPlayer.setLockLand(true);
                videoPlayer.setDismissControlTime(5000);
                videoPlayer.setPersonNum(teletextBean.getHits());
                // A null title is passed as "", so the player always gets a string.
                videoPlayer.setUp(Url, false, (teletextBean.getTitle() == null) ? "" : teletextBean.getTitle());
                // When the video starts playing, any audio from the shared audio list is stopped
                // and its button reset, so only one source plays.
                videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
                    @Override
                    public void onPlaying() {
                        MediaListManager audioPlayButton = MediaListManager.getInstance();
                        if (audioPlayButton.getButton() != null) {
                            audioPlayButton.getButton().reset();
                            audioPlayButton.getButton().setContent(audioPlayButton.getLiveBean().getAudioDuration());
                        }
                        if (audioPlayButton.isPlaying()) {
                            audioPlayButton.stop();
                            audioPlayButton.getButton().reset();
                            audioPlayButton.getButton().setContent(audioPlayButton.getLiveBean().getAudioDuration());
                        }
                    }

                    @Override
                    public void onControlsVisibilityChanged(boolean b) {

                    }
                });
                // Android keeps one click listener per view, so this replaces the fullscreen
                // handler from bindListeners with the same behaviour.
                videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        videoPlayer.startWindowFullscreen(TeleTextVideoActivity.this, true, true);
                    }
                });
                // This replacement finishes the activity without first passing the press to
                // GSYVideoManager.backFromWindowFull.
                videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        finish();
                    }
                });
                // Clicks the start button right after setup, so playback begins without user
                // action.
                videoPlayer.getStartButton().performClick();
                if (CommonUtils.getInstance().getSiteId() == 148 || CommonUtils.getInstance().getSiteId() == 227) {
                    // The first run is 60 seconds from now and later runs every 60 seconds until
                    // onDestroy cancels the timer.
                    if (!viewTaskScheduled) {
                        scheduleTimer.schedule(task, 60000, 60000);
                        viewTaskScheduled = true;
                    }
                }
            } else {
                // Items without video show only the large cover image in imageLayout.
                indexLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(teletextBean.getCoverPic())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_large_default)
                                .error(R.drawable.cover_large_default)
                        ).into(cover);
            }
        }
        // The ad banner shows only when the item has an ad picture; its click handler opens
        // getAdvUrl.
        if (StringUtils.isEmpty(teletextBean.getAdvPic())) {
            advLayout.setVisibility(View.GONE);
        } else {
            advLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(teletextBean.getAdvPic())
                    .apply(new RequestOptions()
                            .error(R.drawable.adv_group_no_img)
                            .placeholder(R.drawable.adv_group_no_img)
                    ).into(advCover);
        }
        // With a chat room the EditBar handles comments and sharing and the separate share button
        // is hidden; otherwise the share button shows, and the EditBar appears only for shop
        // items.
        hasChatRoom = !StringUtils.isEmpty(teletextBean.getChatroomId());
        if (hasChatRoom) {
            editbar.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.GONE);
            editbar.hideComment(false);
            editbar.hideShare(false);
        } else {
            if (teletextBean.getIsItem() == 1) {
                editbar.setVisibility(View.VISIBLE);
                editbar.hideShop(false);
            } else {
                editbar.setVisibility(View.GONE);
            }
            shareBtn.setVisibility(View.VISIBLE);
        }
        // An empty love count shows as 0; a non-numeric value throws NumberFormatException.
        int second = 0;
        if (!StringUtils.isEmpty(teletextBean.getLove())) {
            second = Integer.parseInt(teletextBean.getLove());
        }
        praiseNum.setText(second + "");
        //初始化各个tab
        if (hasChatRoom && teletextBean.getIsChatRoom() == 1) {
            // Chat room type "0" uses TeleTextCommentFragment, which also receives teletextId; any
            // other type uses NewTeleTextCommentFragment.
            if ("0".equals(teletextBean.getChatRoom().getType())) {
                commentFragment = TeleTextCommentFragment.
                        newInstance(teletextBean.getChatRoom().getChatRoomId(),
                                teletextBean.getType(), teletextId);
            } else {
                commentFragment = NewTeleTextCommentFragment.
                        newInstance(teletextBean.getChatRoom().getChatRoomId(),
                                teletextBean.getType());
            }
        }
        // Tabs are added in a fixed order: link, live, chat, description, vote, survey; each is
        // included only when its flag or id allows it.
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        if (teletextBean.getIsLink() == 1) {
            tabTitles.add("链接");
            linkFragment = TeleTextLinkFragment.newInstance(teletextBean.getLinkUrl());
            fragments.add(linkFragment);
        }
        if (teletextBean.getIsContent() == 1) {
            tabTitles.add("直播");
            TeleTextLiveFragment liveFragment = TeleTextLiveFragment.newInstance(teletextBean.getId() + "", teletextBean.getType());
            fragments.add(liveFragment);
        }
        // The chat tab needs both a chat room id and isChatRoom 1, the same test used when
        // commentFragment is created.
        if (hasChatRoom && teletextBean.getIsChatRoom() == 1) {
            tabTitles.add("互动");
            fragments.add((Fragment) commentFragment);
            shareBtn.setVisibility(View.GONE);
            editbar.setVisibility(View.VISIBLE);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
            if (teletextBean.getIsItem() == 1) {
                editbar.setVisibility(View.VISIBLE);
                editbar.hideShop(false);
            } else {
                editbar.setVisibility(View.GONE);
            }
        }
        if (teletextBean.getIsDescription() == 1) {
            tabTitles.add("介绍");
            fragments.add(TeleTextSummaryFragment.newInstance(teletextBean.getDigest()));
        }
        // A positive act id adds a vote tab built by activitiesService.
        if (teletextBean.getActId() > 0) {
            tabTitles.add("投票");
            fragments.add(activitiesService.getPlayerListFragment(teletextBean.getActId(), 0L, 0, 0, 1, 2, true));
        }
        if (teletextBean.getSurveyActId() > 0) {
            // The survey tab takes its title from the item's survey name, not a fixed label.
            tabTitles.add(teletextBean.getSurveyActName());
            fragments.add(activitiesService.getTeleVoteFragment(teletextBean.getSurveyActId(), teletextBean.getId()));
        }
        // The adapter is only attached when at least one of content, chat room, description or
        // link is on; vote and survey tabs by themselves do not lead to an adapter.
        if (!(teletextBean.getIsContent() == 0 && teletextBean.getIsChatRoom() == 0
                && teletextBean.getIsDescription() == 0
                && teletextBean.getIsLink() == 0)) {
            TeleTextPageAdapter adapter = new TeleTextPageAdapter(getSupportFragmentManager(), fragments);
            adapter.setData(tabTitles);
            teletextVp.setAdapter(adapter);
            // Keeps every page in memory, so no fragment is destroyed when the user swipes away
            // from it.
            teletextVp.setOffscreenPageLimit(fragments.size());
            tabLayout.setupWithViewPager(teletextVp);
        }
        // Shop items show the item count in the EditBar, load the shop card and subscribe to the
        // shop topic that ShopTopRefresh events are matched against.
        if (teletextBean.getIsItem() == 1) {
            editbar.setShopNumber(true, teletextBean.getItemNumber() + "");
            presenter.loadShoppingList(teletextId);
            PushTools.bindTag("shop_" + CommonUtils.getInstance().getSiteId() + "_" + teletextId);
        } else {
            editbar.setShopNumberVisible(false);
        }
    }

    /**
     * Only items with status "6" react; the forecast id must match teletextId before the dialog is
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LiveForecastRefresh live) {
        // 判断是否是需要刷新的
        if (live == null || teletextBean == null || !teletextBean.getStatus().equals("6")) {
            return;
        }
        if (live.getForecast().equals(teletextId)) {
            // The dialog cannot be dismissed by cancelling, so the user must choose: "是" reloads
            // now, "否" defers the reload to the end of the notice video through declinedLiveEntry.
            new CommonDialog.Builder(TeleTextVideoActivity.this)
                    .setTitle("提醒")
                    .setMessage("直播已开始，立即前往看直播？")
                    .setCancelable(false)
                    .setPositiveButton("是", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            presenter.loadTeleText(teletextId);
                        }
                    })
                    .setNegativeButton("否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            declinedLiveEntry = true;
                        }
                    }).show();
        }
    }

}
