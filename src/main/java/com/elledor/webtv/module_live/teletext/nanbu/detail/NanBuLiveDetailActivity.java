/*
 * Shows one teletext live program. It loads the program named by the "id" intent extra through
 * TeleTextPresenter. showTeleText then picks one of three top layouts: an upcoming-program panel
 * with a reminder toggle, a video player with a stream menu, or a cover image. It also builds the
 * tabbed ViewPager and the bottom EditBar from the program's flags. The presenter calls back into
 * the view methods for load errors, praise counts, coin gains and shopping items, and EventBus
 * refreshes the shopping card. The detail field, the stream list and the flags set in showTeleText
 * are shared by most click listeners, so those listeners expect loading to have finished.
 */
package com.elledor.webtv.module_live.teletext.nanbu.detail;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.elledor.webtv.module_live.teletext.detail.MediaPlayerManager;
import com.elledor.webtv.module_live.teletext.detail.TeleTextContract;
import com.elledor.webtv.module_live.teletext.detail.TeleTextPageAdapter;
import com.elledor.webtv.module_live.teletext.detail.TeleTextPresenter;
import com.elledor.webtv.module_live.teletext.detail.popview.TeleTextShopPopView;
import com.elledor.webtv.module_live.teletext.detail.popview.detail.TeleTextShopDetailPopView;
import com.elledor.webtv.module_live.teletext.link.TeleTextLinkFragment;
import com.elledor.webtv.module_live.teletext.newchatroom.NewTeleTextCommentFragment;
import com.elledor.webtv.module_live.teletext.summary.TeleTextSummaryFragment;
import com.elledor.webtv.module_live.utils.MediaListManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached by the router path shown. It is both the TeleTextPresenter view and a BaseActivity input
 * listener, so keyboard changes from the base class arrive in onKeyboardShown and
 * onKeyboardHidden.
 */
@Route(path = "/live/nanbuDetail")
public class NanBuLiveDetailActivity extends BaseActivity
        implements TeleTextContract.TeleTextView, BaseActivity.InputListener {
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R2.id.editbar)
    EditBar editbar;
    @BindView(R2.id.foreshow_time)
    TextView foreshowTime;
    @BindView(R2.id.foreshow_title)
    TextView foreshowTitle;
    @BindView(R2.id.foreshow_cover)
    ImageView foreshowCover;
    @BindView(R2.id.foreshow_tipBtn)
    ToggleButton foreshowTipBtn;
    @BindView(R2.id.foreshow_tip)
    TextView foreshowTip;
    @BindView(R2.id.adv_cover)
    ImageView advCover;
    @BindView(R2.id.adv_close)
    ImageView advClose;
    @BindView(R2.id.adv_layout)
    RelativeLayout advLayout;
    @BindView(R2.id.img_live_tag)
    ImageView img_live_tag;
    @BindView(R2.id.img_title)
    TextView img_title;
    @BindView(R2.id.cover)
    ImageView cover;
    @BindView(R2.id.image_layout)
    RelativeLayout imageLayout;
    @BindView(R2.id.video_menu)
    RecyclerView menu_recycler;
    @BindView(R2.id.text_layout)
    RelativeLayout textLayout;
    @BindView(R2.id.score)
    TextView score;
    @BindView(R2.id.exchange_btn)
    ImageView exchangeBtn;
    @BindView(R2.id.shop_cover)
    RoundedImageView shopCover;
    @BindView(R2.id.shop_title)
    TextView shopTitle;
    @BindView(R2.id.teletext_vp)
    ViewPager teletextVp;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.tips)
    TextView tips;
    @BindView(R2.id.expand_collapse)
    ImageView expandCollapse;
    @BindView(R2.id.video_tips)
    TextView videoTips;
    @BindView(R2.id.foreshow_layout)
    RelativeLayout foreshowLayout;
    @BindView(R2.id.video_layout)
    RelativeLayout indexLayout;
    @BindView(R2.id.index_num)
    TextView indexNum;
    @BindView(R2.id.index_title)
    TextView indexTitle;
    @BindView(R2.id.index_view)
    RelativeLayout indexView;
    @BindView(R2.id.sale_out)
    RoundedImageView saleOut;
    @BindView(R2.id.shop_layout)
    CardView shopLayout;
    /**
     * Filled by ARouter.inject in onCreate; showTeleText uses it to build the vote and survey
     * tabs.
     */
    @Autowired(name = "/act/service")
    public ActivitiesService activitiesService;
    /**
     * Blocks a second send while a login check started by onSendClick is pending; both
     * login-result branches set it back to true.
     */
    private boolean canClick = true;

    /**
     * Created in initViews and used for all network work; createPresenter returns null, so this
     * field owns the presenter rather than the base class.
     */
    private TeleTextPresenter presenter;
    private CommonAdapter<TeleTextBean.MutiAdressList> menuAdapter;
    /**
     * Backs the stream menu adapter and is refilled in place in showTeleText, so the adapter keeps
     * the same list object. After a load or a menu click exactly one entry is marked checked.
     */
    private List<TeleTextBean.MutiAdressList> streamAddresses = new ArrayList<>();
    /**
     * True while the player or text area is shown. The expand/collapse button flips it, and
     * tapping the video tip forces it back to true.
     */
    private boolean isExpanded = true;
    /**
     * Stays true until showTeleText takes the upcoming-program branch; while it is true the
     * reminder toggle listener does nothing.
     */
    private boolean notForeshow = true;
    /**
     * Set only by showTeleText; listeners that read it without a null check expect the load to
     * have finished.
     */
    private TeleTextBean detail;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private String programId;
    private MediaPlayerManager mediaPlayerManager;
    private ShoppingListBean shopBean;
    /**
     * Holds either chat fragment type. It is set only when the program has a chat room, and
     * onSendClick finds it by identity in the fragments list.
     */
    private TeleTextInterface.TeleTextComment commentFragment;
    private TeleTextLinkFragment linkFragment;
    private Animation advCloseAnim;
    /**
     * Twenty-minute coin timer started in showTeleText for logged-in users and cancelled in
     * onDestroy.
     */
    private CountDownTimer cdt;
    /**
     * True when status is "7"; it makes stream decoding pick the playback URL over the HLS URL.
     */
    private boolean isPlayback;
    private TeleTextShopPopView shopPopView;

    /**
     * True when an interaction tab was added; it decides whether page changes close the input bar.
     */
    private boolean hasChatRoom;
    private boolean hasNotch;

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so getMessage receives shop refresh
        // events only while the activity lives.
        BusFactory.getBus().register(this);
        presenter = new TeleTextPresenter(this);
        // This id drives every presenter call, the reminder tags and the shop push tag.
        programId = getIntent().getStringExtra("id");
        addInputListener(this);
        loadMask.setStatus(LoadingLayout.Loading);
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        advCloseAnim = AnimationUtils.loadAnimation(this, R.anim.adv_close);
        menu_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each stream entry shows "正在播放" on a highlighted background when checked and its own
        // title otherwise. The checked flags are set by showTeleText and by the item click
        // listener on the same streamAddresses list.
        menu_recycler.setAdapter(menuAdapter = new CommonAdapter<TeleTextBean.MutiAdressList>(this, R.layout.live_item_nanbu_detail, streamAddresses) {
            @Override
            protected void convert(ViewHolder holder, TeleTextBean.MutiAdressList mutiAdressList, int position) {
                if (mutiAdressList.isChecked()) {
                    holder.setBackgroundRes(R.id.title, R.color.global_base);
                    holder.setText(R.id.title, "正在播放");
                } else {
                    holder.setBackgroundRes(R.id.title, R.color.transparent);
                    holder.setText(R.id.title, mutiAdressList.getTitle());
                }
            }
        });
        // The bar starts with comments hidden and share, praise and collect shown. showTeleText
        // later enables or disables input depending on the chat room.
        editbar.setShareIcon(R.drawable.live_nanbu_share_icon).hideShare(false).hideComment(true).hidePraise(false).hideCollect(false).setCollectIcon(R.drawable.live_nanbu_collect_icon);
        tips.setText("“" + this.getString(R.string.app_name) + "”为您直播");
        // The presenter answers through showTeleText or one of the error views; recordView is sent
        // alongside without waiting for the load.
        presenter.loadTeleText(programId);
        presenter.recordView(programId);
    }

    @Override
    public void showPraiseMessage(String message) {
        Toasty.normal(this, message).show();
    }

    @Override
    protected void initListeners() {
        // Praise and share read detail, while the shop action uses only programId and so can open
        // before loading finishes.
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onShopClick() {
                // Built once and reused, so the pop view stays tied to the programId it was
                // created with.
                if (shopPopView == null) {
                    shopPopView = new TeleTextShopPopView(NanBuLiveDetailActivity.this, programId);
                }
                shopPopView.showPopupWindow();
            }

            @Override
            public void onPraiseClick(boolean isPraised) {
                // The program id from detail is sent as text; showPraiseSuccess later receives the
                // new count.
                if (detail != null) {
                    presenter.praise(detail.getId() + "");
                }
            }

            @Override
            public void onShareClick() {
                if (detail != null) {
                    // Sharing uses the loaded id, title, cover and digest, with the banner id and
                    // the value 6 passed through unchanged. Before loading, a toast asks the user
                    // to wait.
                    new MShareBoard(NanBuLiveDetailActivity.this, detail.getId() + "", detail.getTitle(),
                            detail.getCoverPic(), detail.getDigest(),
                            CommonUtils.getInstance().getBannerId(), 6)
                            .showPopupWindow();
                } else {
                    Toasty.normal(NanBuLiveDetailActivity.this, "请加载完成后再分享！").show();
                }
            }

            @Override
            public void onSendClick() {
                // canClick is cleared before the login check, so taps during a pending check are
                // ignored.
                if (canClick) {
                    canClick = false;
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean isLogin) {
                            if (isLogin) {
                                // 发表评论
                                String comment = editbar.getContent();
                                if (!StringUtils.isEmpty(comment)) {
                                    // Finds the comment fragment's page by identity and scrolls to
                                    // it before posting, so the user sees the new comment; the
                                    // loop stops at the first match.
                                    for (int i = 0; i < fragments.size(); i++) {
                                        if (fragments.get(i) == commentFragment) {
                                            if (i != teletextVp.getCurrentItem()) {
                                                teletextVp.setCurrentItem(i, true);
                                            }
                                            break;
                                        }
                                    }
                                    // The fragment does the actual posting. The bar is cleared and
                                    // closed only after a non-empty comment has been passed on.
                                    commentFragment.onCommentPosted(comment);
                                    editbar.clearContent();
                                    editbar.hideInput();
                                } else {
                                    Toasty.normal(NanBuLiveDetailActivity.this, "内容不能为空！").show();
                                }
                                canClick = true;
                            } else {
                                // 未登录
                                Toasty.normal(NanBuLiveDetailActivity.this, "尚未登录或登录已失效！").show();
                                // Opens login with request code 0 and frees the send button so the
                                // user can retry after logging in.
                                RouterManager.navigateToLoginDelayed(NanBuLiveDetailActivity.this, 0);
                                canClick = true;
                            }
                        }

                        @Override
                        public void onError(String message) {
                            canClick = true;
                        }
                    });
                }
                // Runs on every tap, even while an earlier send is still waiting for its login
                // result.
                editbar.hideKeyboard(NanBuLiveDetailActivity.this);
            }
        });
        advClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // The ad layout is hidden only when the close animation ends, so the animation
                // stays visible while it plays. The listener is set again on each tap on the
                // shared animation object.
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
                advCloseAnim.setAnimationListener(animationListener);
                advLayout.startAnimation(advCloseAnim);
            }
        });
        advCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Does nothing when the ad URL is null or empty; otherwise it opens the ad page
                // with sharing turned off.
                String url = detail.getAdvUrl();
                if (detail.getAdvUrl() == null || StringUtils.isEmpty(url)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putBoolean("hasShare", false);
                RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
            }
        });
        teletextVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When a chat room exists, moving to any page other than index 1 closes the input
                // bar.
                if (hasChatRoom && position != 1) {
                    editbar.hideInput();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set here and set again in showTeleText. A view keeps only one click listener, so the
        // later one wins once a video program loads.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                videoPlayer.startWindowFullscreen(NanBuLiveDetailActivity.this, true, true);
            }
        });

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // Finishes only when GSYVideoManager.backFromWindowFull returns false; showTeleText replaces this
                // listener with one that always finishes.
                if (!GSYVideoManager.backFromWindowFull(NanBuLiveDetailActivity.this)) {
                    finish();
                }
            }
        });
        expandCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Collapsing a video program (type "1") pauses playback and shows the tip that
                // restores it; for other types the index view takes the place of the text layout.
                // Expanding reverses this: a live stream is started again with startPlayLogic,
                // while other modes resume with onVideoResume.
                if (isExpanded) {
                    expandCollapse.setImageDrawable(ContextCompat.getDrawable(NanBuLiveDetailActivity.this, R.drawable.teletext_expand));
                    if (detail.getType().equals("1")) {
                        GSYVideoManager.onPause();
                        videoTips.setVisibility(View.VISIBLE);
                        videoPlayer.setVisibility(View.GONE);
                    } else {
                        indexView.setVisibility(View.VISIBLE);
                        textLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Called on every expand, for both program types, even though only the video
                    // branch paused playback.
                    GSYVideoManager.onResume();
                    if (detail.getType().equals("1")) {
                        videoTips.setVisibility(View.GONE);
                        videoPlayer.setVisibility(View.VISIBLE);
                        if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
                            videoPlayer.startPlayLogic();
                        } else {
                            videoPlayer.onVideoResume();
                        }
                    } else {
                        indexView.setVisibility(View.GONE);
                        textLayout.setVisibility(View.VISIBLE);
                    }
                    expandCollapse.setImageDrawable(ContextCompat.getDrawable(NanBuLiveDetailActivity.this, R.drawable.teletext_collaspe));
                }
                isExpanded = !isExpanded;
            }
        });
        videoTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Tapping the tip expands the video without going through the expand button, so
                // isExpanded and the icon are set here to keep them in step.
                isExpanded = true;
                GSYVideoManager.onResume();
                videoTips.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
                    videoPlayer.startPlayLogic();
                } else {
                    videoPlayer.onVideoResume();
                }
                expandCollapse.setImageDrawable(ContextCompat.getDrawable(NanBuLiveDetailActivity.this, R.drawable.teletext_collaspe));
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Relabels the retry button while the same load runs again; showTeleText or an
                // error view sets the label back.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadTeleText(programId);
            }
        });
        foreshowTipBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                // Logged-in users set or clear the reminder on the server through the presenter.
                // Logged-out users instead get a local record in Hawk under "scene_list" plus a
                // push tag, so the reminder works without an account.
                if (!notForeshow) {
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean isLogin) {
                            if (isLogin) {
                                if (isChecked) {
                                    presenter.openReminder(programId);
                                } else {
                                    presenter.closeReminder(programId);
                                }
                            } else {
                                if (isChecked) {
                                    // The tag joins the site id and the program id; for example,
                                    // site 5 and program "12" give "Scene_5_12". programId must
                                    // parse as an int, or parseInt throws.
                                    String tag = "Scene_" + CommonUtils.getInstance().getSiteId() + "_" + programId;
                                    // 存到本地, 推到标签
                                    ArrayList<Object> list = Hawk.get("scene_list");
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                    // Each check appends the id again, so the stored list can hold
                                    // the same id more than once.
                                    list.add(Integer.parseInt(programId));
                                    Hawk.put("scene_list", list);

                                    PushTools.addTag(tag);
                                } else {
                                    String tag = "Scene_" + CommonUtils.getInstance().getSiteId() + "_" + programId;
                                    // 从本地移除, 删除标签
                                    ArrayList<Object> list = Hawk.get("scene_list");
                                    // Removes entries equal to this program's id and writes the
                                    // list back. A missing list leaves nothing to store, but the
                                    // push tag is still removed.
                                    if (list != null) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if ((int) list.get(i) == Integer.parseInt(programId)) {
                                                list.remove(i--);
                                            }
                                        }
                                        Hawk.put("scene_list", list);
                                    }
                                    PushTools.deleteTag(tag);
                                }
                            }

                        }

                        @Override
                        public void onError(String message) {

                        }
                    });
                }
            }
        });

        exchangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Opens the item detail only after showShoppingList has stored a bean.
                if (shopBean != null) {
                    new TeleTextShopDetailPopView(NanBuLiveDetailActivity.this, shopBean.getId() + "").showPopupWindow();
                }
            }
        });

        menuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Marks only the tapped entry checked and redraws the menu. It then decodes that
                // entry's Base64 URL, playback or HLS by isPlayback, into a String using the
                // platform default charset, and starts it by clicking the player's start button.
                if (streamAddresses == null || streamAddresses.size() < 1) {
                    return;
                }
                for (int i = 0; i < streamAddresses.size(); i++) {
                    streamAddresses.get(i).setChecked(i == position);
                }
                menuAdapter.notifyDataSetChanged();
                String newUrl;
                if (isPlayback) {
                    newUrl = new String(Base64.decode(streamAddresses.get(position).getEncodePlayBackUrl(), Base64.DEFAULT));
                } else {
                    newUrl = new String(Base64.decode(streamAddresses.get(position).getEncodeHlsUrl(), Base64.DEFAULT));
                }
                videoPlayer.setUp(newUrl, false, detail.getTitle());
                videoPlayer.getStartButton().performClick();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Keeps the program's audio-list player in step with the video: when the video plays the
        // audio is resumed, and when the video stops the audio is paused. Each call is made only
        // when the audio's state differs.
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
    public void showShoppingList(ShoppingListBean shoppingListBean) {
        // A null bean hides the shopping card. Status 0 shows the active button unless stock is 0,
        // which shows the sold-out badge. Status 3 shows the overdue badge, and any other status
        // shows the off-sale badge. Every case except in-stock status 0 turns the exchange button
        // off.
        if (shoppingListBean != null) {
            shopBean = shoppingListBean;
            shopLayout.setVisibility(View.VISIBLE);
            shopTitle.setText(shoppingListBean.getItemName());
            score.setText(shoppingListBean.getPrice());
            Glide.with(this).load(shoppingListBean.getItemPic()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default)).into(shopCover);
            if (shoppingListBean.getStatus() == 0) {
                if (shoppingListBean.getStock() == 0) {
                    exchangeBtn.setImageResource(R.drawable.shop_exchange_btn_off);
                    saleOut.setImageResource(R.drawable.shop_sale_out_icon);
                    saleOut.setVisibility(View.VISIBLE);
                } else {
                    exchangeBtn.setImageResource(R.drawable.shopping_exchange_two_btn);
                    saleOut.setVisibility(View.GONE);
                }
            } else if (shoppingListBean.getStatus() == 3) {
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

    @Override
    public void onKeyboardHidden() {

    }

    @Override
    public void onKeyboardShown() {
        // The base class reports keyboard changes through the listener added in initViews; a shown
        // keyboard takes the bar out of its input mode.
        editbar.hideInput();
    }

    @Override
    public void showLoadError(String msg) {
        // Shows msg in the error state and restores the retry label that onReload replaced.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNoNetwork(String msg) {
        // Shows msg using the no-network state of LoadingLayout.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void showEmpty(String msg) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.ShopTopRefresh shopTopRefresh) {
        if (shopTopRefresh != null) {
            // Reacts only to events whose shop id equals the push tag bound in showTeleText,
            // "shop_<siteId>_<programId>"; events for other programs are ignored.
            if (shopTopRefresh.getShopId().equals("shop_" + CommonUtils.getInstance().getSiteId() + "_" + programId)) {
                presenter.loadShoppingList(programId);
            }
        }
    }

    @Override
    public void showPraiseSuccess(String msg) {
        // The count arrives as text and may be decimal, e.g. "12.0" becomes 12; a non-numeric
        // message makes parseDouble throw.
        Double count = Double.parseDouble(msg);
        editbar.setPraiseCount(count.intValue());
    }

    @Override
    public void showCoinGain(CoinBean coinBean) {
        Toasty.normal(this, "观看直播，获得" + coinBean.getCoin() + "金币！").show();
    }

    @Override
    public void showCoinGainError(String msg) {

    }

    @Override
    public void showReminderOpened(String message, String sceneId) {

    }

    @Override
    public void showOpenReminderError(String message) {

    }

    @Override
    public void showCloseReminderSuccess(String message, String sceneId) {

    }

    @Override
    public void showCloseReminderError(String message) {

    }

    /**
     * The three back buttons, one per top layout (upcoming, image, index), all just finish the
     * activity.
     */
    @OnClick({R2.id.forecast_back, R2.id.img_back, R2.id.index_back})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.forecast_back) {
            finish();
        } else if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.index_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_nanbu_detail;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null because the presenter is created directly in initViews.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar is requested only on devices without a notch and above API 19.
        // ARouter injection follows super.onCreate.
        hasNotch = NotchSizeUtil.hasNotch(this);
        if (!hasNotch && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onDestroy() {
        // Releases both players and cancels both timers, so no coin or statistics call runs after
        // the screen is gone. The shop tag is unbound only when showTeleText bound it (isItem 1).
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        if (mediaPlayerManager != null) {
            mediaPlayerManager.stop();
        }
        if (cdt != null) {
            cdt.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (detail != null && detail.getIsItem() == 1) {
            PushTools.unbindTag("shop_" + CommonUtils.getInstance().getSiteId() + "_" + programId);
        }
        BusFactory.getBus().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes open input. Next it lets GSYVideoManager.backFromWindowFull consume the key. Otherwise
        // it dismisses the shop pop and consumes the key, or finishes and lets the key go on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 处于输入状态时先收起输入框
            if (editbar.getType() == 1) {
                editbar.hideInput();
                return true;
            } else {
                if (GSYVideoManager.backFromWindowFull(this)) {
                    return true;
                }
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

    @Override
    protected void onPause() {
        super.onPause();
        // Ends page statistics and pauses the video; onResume starts both again.
        StatService.onPause(this);
        StatService.onPageEnd(this, "图文直播详情");
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
        ActionLogUtils.getInstance().logPageVisit(this,"teletextDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "图文直播详情");
        if (videoPlayer != null) {
            // Live mode starts the stream again with startPlayLogic; other modes resume with
            // onVideoResume.
            if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
                videoPlayer.startPlayLogic();
            } else {
                videoPlayer.onVideoResume();
            }
        }
        ActionLogUtils.getInstance().onPageStart(this,"teletextDetail");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops audio playing through MediaListManager once the screen is hidden and resets its
        // button to show the audio duration. The reset runs a second time when audio was playing.
        MediaListManager manager = MediaListManager.getInstance();
        if (manager.getButton() != null) {
            manager.getButton().reset();
            manager.getButton().setContent(manager.getLiveBean().getAudioDuration());
        }
        if (manager.isPlaying()) {
            manager.stop();
            manager.getButton().reset();
            manager.getButton().setContent(manager.getLiveBean().getAudioDuration());
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showTeleText(TeleTextBean detail) {
        // Marks loading as done and stores detail before anything else, since the click listeners
        // read this field.
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        this.detail = detail;
        // The audio-list player is prepared only when the program has audio. Otherwise
        // mediaPlayerManager stays null and the play-state listener skips it.
        if (detail.getAudioList() != null && detail.getAudioList().size() > 0) {
            mediaPlayerManager = MediaPlayerManager.getInstance();
            mediaPlayerManager.prepareRandom(this.detail.getAudioList());
        }

        indexTitle.setText(detail.getTitle());
        // An empty hit count shows "0".
        indexNum.setText(StringUtils.isEmpty(this.detail.getHits()) ? "0" : this.detail.getHits());

        // Status "6" takes the upcoming layout with start time, title and cover. The reminder
        // toggle is set from the server flag when logged in, or from the local Hawk list
        // otherwise.
        if ("6".equals(this.detail.getStatus())) {
            foreshowLayout.setVisibility(View.VISIBLE);
            indexLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
            foreshowTime.setText("直播将于" + DateUtils.formatEventStart(this.detail.getStarttime()));
            foreshowTitle.setText(this.detail.getTitle());
            Glide.with(this).load(this.detail.getCoverPic()).apply(new RequestOptions().placeholder(R.drawable.icon_live_no_img).error(R.drawable.icon_live_no_img)).into(foreshowCover);
            // 查询提醒逻辑
            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        foreshowTipBtn.setChecked(detail.getIsFollow() == 1);
                    } else {
                        // 未登录，查询是否有本地标签
                        ArrayList<Object> list = Hawk.get("scene_list");
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                // Stored ids are cast to int and compared with the program id; a
                                // list without this id leaves the toggle as it was.
                                if ((int) list.get(i) == detail.getId()) {
                                    foreshowTipBtn.setChecked(true);
                                }
                            }
                        } else {
                            foreshowTipBtn.setChecked(false);
                        }
                    }

                }

                @Override
                public void onError(String message) {

                }
            });
            // Cleared last, so the toggle listener acts on user changes only after this branch has
            // run.
            notForeshow = false;
        } else {
            foreshowLayout.setVisibility(View.GONE);

            // Type "1" gets the video layout; any other type shows the cover image with a status
            // tag.
            if (this.detail.getType().equals("1")) {
                indexLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);

                String commonStatus = CommonUtils.getInstance().getIntegralSwitch();

                // The coin timer runs only with a stored login and common status "1". 1,200,000 ms
                // is 20 minutes, the ticks every 1000 ms do nothing, and onFinish asks the
                // presenter for coins once.
                if (Hawk.contains("login") && commonStatus.equals("1")) {
                    long countDownInterval = 1000;
                    if (cdt != null) {
                        cdt.cancel();
                    }
                    cdt = new CountDownTimer(1200000, countDownInterval) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            String userNo = CommonUtils.getInstance().getUserName();
                            presenter.gainCoin(userNo);
                        }
                    };
                    cdt.start();
                }
                // Status "7" plays recorded video in normal mode and sets isPlayback; every other
                // status plays live.
                if ("7".equals(this.detail.getStatus())) {
                    videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
                    isPlayback = true;
                } else {
                    videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
                    isPlayback = false;
                }
                ImageView thumbImageView = new ImageView(this);
                thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(this).load(this.detail.getCoverPic()).apply(new RequestOptions().placeholder(R.drawable.icon_live_no_img).error(R.drawable.icon_live_no_img)).into(thumbImageView);
                videoPlayer.setThumbImageView(thumbImageView);
                // Auto rotation is off and landscape is locked; controls hide after 5000 ms, i.e.
                // 5 seconds.
                videoPlayer.setRotateViewAuto(false);
                videoPlayer.setLockLand(true);
                videoPlayer.setDismissControlTime(5000);
                videoPlayer.setPersonNum(StringUtils.isEmpty(this.detail.getHits()) ? "0" : this.detail.getHits());

                // Statuses other than "2", "7" and "3" leave the player's status icon unset.
                switch (this.detail.getStatus()) {
                    case "2":
                        videoPlayer.setLiveStatusRes(R.drawable.live_nanbu_detail_live_icon);
                        break;
                    case "7":
                        videoPlayer.setLiveStatusRes(R.drawable.live_nanbu_detail_review_icon);
                        break;
                    case "3":
                        videoPlayer.setLiveStatusRes(R.drawable.live_nanbu_detail_end_icon);
                        break;
                }

                // When video playback starts, any audio playing through MediaListManager is
                // stopped and its button reset, so only one source plays.
                videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
                    @Override
                    public void onControlsVisibilityChanged(boolean visible) {

                    }

                    @Override
                    public void onPlaying() {
                        MediaListManager manager = MediaListManager.getInstance();
                        if (manager.getButton() != null) {
                            manager.getButton().reset();
                            manager.getButton().setContent(manager.getLiveBean().getAudioDuration());
                        }
                        if (manager.isPlaying()) {
                            manager.stop();
                            manager.getButton().reset();
                            manager.getButton().setContent(manager.getLiveBean().getAudioDuration());
                        }
                    }
                });

                videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        videoPlayer.startWindowFullscreen(NanBuLiveDetailActivity.this, true, true);
                    }
                });

                // Replaces the back listener from initListeners, so in the video layout the
                // player's back button always finishes.
                videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        finish();
                    }
                });

                // Refills the list the menu adapter holds rather than replacing it. The first
                // address is checked and started at once, decoded from Base64 the same way as a
                // menu click.
                streamAddresses.clear();
                streamAddresses.addAll(this.detail.getStreamAdress());

                if (streamAddresses.size() > 0) {
                    streamAddresses.get(0).setChecked(true);
                    String newUrl;
                    if (isPlayback) {
                        newUrl = new String(Base64.decode(streamAddresses.get(0).getEncodePlayBackUrl(), Base64.DEFAULT));
                    } else {
                        newUrl = new String(Base64.decode(streamAddresses.get(0).getEncodeHlsUrl(), Base64.DEFAULT));
                    }
                    videoPlayer.setUp(newUrl, false, this.detail.getTitle());
                    videoPlayer.getStartButton().performClick();
                }

                menuAdapter.notifyDataSetChanged();

                // The menu shows only when there are at least two streams to switch between.
                if (streamAddresses.size() <= 1) {
                    menu_recycler.setVisibility(View.GONE);
                } else {
                    menu_recycler.setVisibility(View.VISIBLE);
                }

                // Watch statistics start only for site ids 148 and 227, first after 60,000 ms and
                // then every 60,000 ms.
                if (CommonUtils.getInstance().getSiteId() == 148 || CommonUtils.getInstance().getSiteId() == 227) {
                    if (!statisticsScheduled) {
                        timer.schedule(statisticsTask,60000,60000);
                        statisticsScheduled = true;
                    }
                }

            } else {
                indexLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);

                // 状态: 2-直播中 3-已结束 7-回看中
                switch (this.detail.getStatus()) {
                    case "2":
                        img_live_tag.setImageResource(R.drawable.live_nanbu_detail_live_icon);
                        break;
                    case "7":
                        img_live_tag.setImageResource(R.drawable.live_nanbu_detail_review_icon);
                        break;
                    case "3":
                        img_live_tag.setImageResource(R.drawable.live_nanbu_detail_end_icon);
                        break;
                }

                img_title.setText(this.detail.getTitle());
                Glide.with(this).load(this.detail.getCoverPic()).apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default)).into(cover);
            }
        }
        // 广告图
        if (StringUtils.isEmpty(this.detail.getAdvPic())) {
            advLayout.setVisibility(View.GONE);
        } else {
            advLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(this.detail.getAdvPic()).apply(new RequestOptions().error(R.drawable.adv_group_no_img).placeholder(R.drawable.adv_group_no_img)).into(advCover);
        }

        // 点赞数
        int count = StringUtils.isEmpty(detail.getLove()) ? 0 : Integer.parseInt(detail.getLove());
        // An empty like count shows 0; any other value must parse as an int.
        editbar.setPraiseCount(count);
        // Tabs are added in a fixed order: link, live, interaction, description, vote, survey.
        // Each title is added together with its fragment, so the two lists keep matching indexes.
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        if (detail.getIsLink() == 1) {
            tabTitles.add("链接");
            linkFragment = TeleTextLinkFragment.newInstance(this.detail.getLinkUrl());
            fragments.add(linkFragment);
        }
        if (detail.getIsContent() == 1) {
            tabTitles.add("直播");
            fragments.add(TeleTextLiveFragment.newInstance(this.detail.getId() + "", this.detail.getType(), true));
        }
        // 检查聊天室是否存在
        if (StringUtils.isNotEmpty(this.detail.getChatroomId()) && detail.getIsChatRoom() == 1) {
            tabTitles.add("互动");
            // Chat room type "0" uses TeleTextCommentFragment, which also gets programId; any
            // other type uses NewTeleTextCommentFragment.
            if ("0".equals(this.detail.getChatRoom().getType())) {
                commentFragment = TeleTextCommentFragment.newInstance(this.detail.getChatRoom().getChatRoomId(), this.detail.getType(), programId);
            } else {
                commentFragment = NewTeleTextCommentFragment.newInstance(this.detail.getChatRoom().getChatRoomId(), this.detail.getType());
            }
            fragments.add((Fragment) commentFragment);
            hasChatRoom = true;
            // Bar input is enabled only with a chat room, because sending hands the text to
            // commentFragment.
            editbar.setInputDisabled(false);
        } else {
            hasChatRoom = false;
            editbar.setInputDisabled(true);
        }
        if (detail.getIsDescription() == 1) {
            tabTitles.add("介绍");
            fragments.add(TeleTextSummaryFragment.newInstance(this.detail.getDigest()));
        }

        if (detail.getActId() > 0) {
            tabTitles.add("投票");
            // The vote and survey fragments come from the injected activitiesService.
            fragments.add(activitiesService.getPlayerListFragment(this.detail.getActId(), 0L, 0, 0, 1, 2, true));
        }

        if (detail.getSurveyActId() > 0) {
            tabTitles.add(detail.getSurveyActName());
            fragments.add(activitiesService.getTeleVoteFragment(this.detail.getSurveyActId(), this.detail.getId()));
        }
        // 配置ViewPager
        if (detail.getIsContent() != 0 || detail.getIsChatRoom() != 0 || detail.getIsDescription() != 0 || detail.getIsLink() != 0) {
            TeleTextPageAdapter adapter = new TeleTextPageAdapter(getSupportFragmentManager(), fragments);
            adapter.setData(tabTitles);
            teletextVp.setAdapter(adapter);
            // All pages are kept alive, so switching tabs does not rebuild fragments such as the
            // chat room.
            teletextVp.setOffscreenPageLimit(fragments.size());
            tabLayout.setupWithViewPager(teletextVp);
        }

        // 商品入口
        if (detail.getIsItem() == 1) {
            // With items, the bar shows the item count, the shopping card is loaded, and the shop
            // push tag that getMessage matches is bound; onDestroy unbinds it.
            editbar.setShopNumber(true, this.detail.getItemNumber() + "");
            presenter.loadShoppingList(programId);
            PushTools.bindTag("shop_" + CommonUtils.getInstance().getSiteId() + "_" + programId);
        } else {
            editbar.hideShop(true);
        }

    }

    /**
     * Shared timer for watch statistics; showTeleText schedules it and onDestroy cancels it.
     */
    Timer timer = new Timer();
    private boolean statisticsScheduled = false;
    /**
     * Runs on the Timer's own thread, not the main thread.
     */
    TimerTask statisticsTask = new TimerTask() {
        @Override
        public void run() {
            // Exceptions are caught because an uncaught one would end the Timer's thread and stop
            // all later reports.
            try {
                if (detail != null){
                    // Reports the chat room id and title with fixed values, and only once detail
                    // is set.
                    Statistics2MainInit.recordMetric(CommonUtils.getInstance().getUserName(), detail.getChatroomId(), detail.getTitle(),60,1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };


}
