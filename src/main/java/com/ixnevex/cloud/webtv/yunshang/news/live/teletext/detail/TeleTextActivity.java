/*
 * Shows the detail screen of one live scene whose id arrives as the "id" intent extra. onCreate
 * binds the views, wires the listeners and asks TeleTextPresenter for the detail and a click
 * record. The presenter answers through setDetail or one of the error callbacks, and setDetail
 * then fills the header, advert, praise count and tab pager from the returned TeleTextBean. User
 * actions such as sending a comment, following, praising and sharing go through login checks to
 * the presenter, whose success and error callbacks update the screen. Lifecycle methods forward to
 * the analytics services and release shared audio and video playback.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.push.PushTools;
import com.ixnevex.cloud.webtv.yunshang.entity.CoinBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.home.AndroidBug5497Workaround;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.TeleTextInterface;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom.TeleTextCommentFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.newchatroom.NewTeleTextCommentFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.MediaListManager;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live.TeleTextLiveFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.summary.TeleTextSummaryFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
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
import com.ixnevex.cloud.webtv.yunshang.view.player.SimpleGSYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 直播详情
 */
@Route("teletext_detail")
public class TeleTextActivity extends BaseActivity implements TeleTextContract.TeleTextView, BaseActivity.InputListener {
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.image_layout)
    RelativeLayout imageLayout;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.foreshow_layout)
    RelativeLayout foreshowLayout;
    @BindView(R.id.foreshow_title)
    TextView foreshowTitle;
    @BindView(R.id.foreshow_time)
    TextView foreshowTime;

    @BindView(R.id.foreshow_tip)
    TextView foreshowTip;
    @BindView(R.id.foreshow_tipBtn)
    ToggleButton foreshowTipBtn;
    @BindView(R.id.foreshow_cover)
    ImageView foreshowCover;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.video_player)
    SimpleGSYVideoPlayer videoPlayer;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.teletext_vp)
    ViewPager teletextVp;
    /**
     * Created in onCreate before any request is made. Detail, click, follow, unfollow and praise
     * requests all go through it, and their results come back through the TeleTextView callbacks
     * further down.
     */
    private TeleTextPresenter mPresenter;
    private List<String> stringList;
    /**
     * Last known app bar position, written only by the offset listener in setDetail. It starts
     * null, so the first offset event always runs the body of whichever branch matches.
     */
    private CollapsingToolbarLayoutState state;
    @BindView(R.id.adv_close)
    ImageView advClose;
    @BindView(R.id.adv_cover)
    ImageView advCover;
    @BindView(R.id.adv_layout)
    RelativeLayout advLayout;
    @BindView(R.id.person_num)
    TextView personNum;
    private Animation animation;
    /**
     * Detail returned by the presenter. It is null until setDetail runs, which is why both share
     * handlers check it before opening the share board.
     */
    private TeleTextBean mBean;
    /**
     * While true, checked-state changes of the follow toggle are ignored, so setting the toggle
     * from loaded data does not send a follow or unfollow. setDetail clears it only in the
     * foreshow branch.
     */
    private boolean isFrist = true;
    private List<Fragment> mFragmentList;
    private TeleTextPageAdapter mPageAdapter;
    /**
     * Scene id from the intent extra "id". When the follow toggle changes for a logged-out user it
     * goes through Integer.parseInt, so a non-numeric id would throw there.
     */
    private String sceneId;
    /**
     * True when the detail carries a non-empty chatroom id. It decides whether the edit bar or the
     * share button is shown, and whether page changes reset the edit bar.
     */
    private boolean hasChatRoom;
    /**
     * Interactive tab fragment, assigned in setDetail only when a chat room is present and
     * enabled. The send handler passes typed text to it.
     */
    private TeleTextInterface.TeleTextComment commentFragment;
    /**
     * Blocks overlapping sends. It is cleared when a send starts and set back when the text is
     * sent, when the text is empty, when the user is not logged in, or when the login check
     * reports an error.
     */
    private boolean editbarEnable = true;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.member_send_good)
    TextView memberSendGood;
    @BindView(R.id.heart_layout)
    PeriscopeLayout heartLayout;
    @BindView(R.id.heart_view)
    RelativeLayout heartView;
    /**
     * Praise count parsed from the bean's love field, or 0 when that field is empty. It only seeds
     * praiseNum; later updates show the presenter's reply text instead.
     */
    private int likeNum;
    @BindView(R.id.praise_num)
    TextView praiseNum;
    @BindView(R.id.menu_recyclerView)
    RecyclerView menuRecyclerView;

    private boolean isNotch;
    /**
     * Live tab fragment, created in setDetail only when the bean's isContent is 1.
     */
    private TeleTextLiveFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNotch = NotchSizeUtil.hasNotchInScene(this);
        setContentView(R.layout.activity_teletext_detail);
        // 设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            // Together with LAYOUT_FULLSCREEN, it lets the header draw under a transparent status
            // bar. Older versions fall back to the translucent-status flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.Transparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding needs the content view set above. initView and setListener use the bound fields,
        // so they must come after this call.
        ButterKnife.bind(this);
        mPresenter = new TeleTextPresenter(this);
        sceneId = getIntent().getStringExtra("id");
        initView();
        setListener();
        // Both requests use the raw intent id. The detail answer arrives later through setDetail
        // or through setError, setEmpty or setNetError.
        mPresenter.getDetail(sceneId);
        mPresenter.addClick(sceneId);
    }

    private void initView() {
        // Registers this activity as the BaseActivity.InputListener whose hideKeyboard and
        // showkeyboard are implemented at the end of the class.
        addInputListener(this);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        stringList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        tips.setText("“" + getString(R.string.app_name) + "”" + "为您直播");
        // Loaded once and reused by the advert close button, which attaches a new listener each
        // time before starting it.
        animation = AnimationUtils.loadAnimation(this, R.anim.adv_close);
        // 标题栏
        toolbar.setTitle("");
        // The empty title keeps the action bar from showing a label. The visible title is set
        // later on the CollapsingToolbarLayout by the offset listener.
        setSupportActionBar(toolbar);
        toolbarLayout.setFocusable(false);
    }

    private void setListener() {
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                if (editbarEnable) {
                    editbarEnable = false;
                    // The flow requires a login and rejects empty text with a toast. Otherwise it
                    // hands the text to the interactive tab fragment and clears the input. A
                    // logged-out user is routed to the login screen instead.
                    LoginUtils.checkLogin(TeleTextActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                String content = editbar.getContent();
                                if (StringUtils.isEmpty(content)) {
                                    Toasty.normal(TeleTextActivity.this, "内容不能为空！").show();
                                    editbarEnable = true;
                                } else {
                                    if (commentFragment != null) {
                                        commentFragment.sendComment(content);
                                        editbar.clearContent();
                                        editbarEnable = true;
                                    } else {
                                        Toasty.normal(TeleTextActivity.this, "发送失败！").show();
                                    }
                                }
                            } else {
                                Toasty.normal(TeleTextActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.routerLogin(TeleTextActivity.this, 0);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String error) {
                            editbarEnable = true;
                        }
                    });
                }
                // The keyboard is closed on every tap, including taps that are ignored because a
                // send is already running.
                editbar.closeKey(TeleTextActivity.this);
            }

            @Override
            public void onShare() {
                // Write-storage permission is requested before the share board opens. The board
                // receives the bean id as a string plus the title, cover and digest. The share
                // button below runs the same code.
                MPermissionUtils.requestPermissionsResult(TeleTextActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (mBean != null) {
                            new MShareBoard(TeleTextActivity.this, mBean.getId() + "", mBean.getTitle(), mBean.getCoverPic(), mBean.getDigest(), "18121703", 6).showPopupWindow();
                        } else
                            Toasty.normal(TeleTextActivity.this, "请加载完成后再分享！").show();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(TeleTextActivity.this);
                    }
                });
            }
        });
        foreshowTipBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                if (!isFrist) {
                    // Logged-in users follow or unfollow through the presenter, whose callbacks
                    // bind or unbind the push tag. Logged-out users instead keep a local list of
                    // scene ids under the Hawk key "scene_list" and bind or unbind a device push
                    // tag directly.
                    LoginUtils.checkLogin(TeleTextActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                if (isChecked) {
                                    mPresenter.dofollow(sceneId);
                                } else {
                                    mPresenter.unfollow(sceneId);
                                }
                            } else {
                                if (isChecked) {
                                    String tag = "Scene_189_" + sceneId;
                                    List<Integer> lives = Hawk.get("scene_list");
                                    if (lives == null) {
                                        lives = new ArrayList<>();
                                    }
                                    // The id is appended without a duplicate check. The removal
                                    // loop in the other branch handles repeats by deleting every
                                    // matching entry.
                                    lives.add(Integer.parseInt(sceneId));
                                    Hawk.put("scene_list", lives);
                                    PushTools.BindTagByDevice(tag);
                                } else {
                                    String tag = "Scene_189_" + sceneId;
                                    List<Integer> lives = Hawk.get("scene_list");
                                    if (lives != null) {
                                        // Stepping i back after a removal keeps the next element
                                        // from being skipped. For [5, 7, 5] and scene 5, the list
                                        // becomes [7, 5] and then [7]. The stored Integer is
                                        // unboxed, so values are compared, not references.
                                        for (int i = 0; i < lives.size(); i++) {
                                            if (lives.get(i) == Integer.parseInt(sceneId)) {
                                                lives.remove(i);
                                                i--;
                                            }
                                        }
                                        // The shortened list is written back. When no list was
                                        // stored there is nothing to remove, but the device tag is
                                        // still unbound.
                                        Hawk.put("scene_list", lives);
                                    }
                                    PushTools.unBindTagByDevice(tag);
                                }
                            }
                        }

                        @Override
                        public void error(String error) {

                        }
                    });
                }
            }
        });
        advClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner is hidden only when the close animation ends, so it stays visible
                // while the animation plays.
                Animation.AnimationListener listener = new Animation.AnimationListener() {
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
                animation.setAnimationListener(listener);
                advLayout.startAnimation(animation);
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(TeleTextActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (mBean != null) {
                            new MShareBoard(TeleTextActivity.this, mBean.getId() + "", mBean.getTitle(), mBean.getCoverPic(), mBean.getDigest(), "18121703", 6).showPopupWindow();
                        } else
                            Toasty.normal(TeleTextActivity.this, "请加载完成后再分享！").show();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(TeleTextActivity.this);
                    }
                });
            }
        });
        //点击广告
        advCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String advUrl = mBean.getAdvUrl();
                if (mBean.getAdvUrl() != null) {
                    Router.build("adv").with("url", advUrl).go(TeleTextActivity.this);
                }
            }
        });
        teletextVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tabs are added in the order live, interactive, summary, so index 1 is the
                // interactive tab only when the live tab exists. Moving to any other page returns
                // the edit bar to its default state.
                if (hasChatRoom) {
                    if (position != 1) {
                        editbar.changeStateDefault(TeleTextActivity.this);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //点赞
        memberSendGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart animation plays at once. The number in praiseNum changes only when
                // praiseSuccess returns new text.
                heartLayout.addHeart();
                mPresenter.getPraise(mBean.getId() + "");
            }
        });
    }

    @Override
    public void setDetail(final TeleTextBean body) {
        // The mask switches to its success state before any field is read, so it is lifted even if
        // building the screen fails further on.
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        mBean = body;
        // Status "6" selects the foreshow header with start time, title, cover and follow toggle.
        // Any other status shows the image header only for type "0"; other types leave both header
        // layouts unchanged here.
        if ("6".equals(mBean.getStatus())) {//预告
            foreshowLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            foreshowTime.setText("直播将于" + DateUtils.foreShowTime(mBean.getStarttime()));
            foreshowTitle.setText(mBean.getTitle());
            Glide.with(this).load(mBean.getCoverPic()).apply(new RequestOptions().placeholder(R.drawable.icon_live_no_img).error(R.drawable.icon_live_no_img)).into(foreshowCover);

            // The toggle comes from the server's isFollow flag when logged in, and from the local
            // scene list otherwise. setChecked fires the change listener, which ignores it while
            // isFrist is still true.
            LoginUtils.checkLogin(TeleTextActivity.this, new LoginUtils.LoginCallBack() {
                @Override
                public void login(boolean isLogin) {
                    if (isLogin) {
                        if (mBean.getIsFollow() == 1) {
                            foreshowTipBtn.setChecked(true);
                        } else {
                            foreshowTipBtn.setChecked(false);
                        }
                    } else {
                        // A match anywhere in the stored list checks the toggle. With no list
                        // stored it is unchecked, and a list without this id leaves it as it was.
                        List<Integer> lives = Hawk.get("scene_list");
                        if (lives != null) {
                            for (int i = 0; i < lives.size(); i++) {
                                if (lives.get(i) == mBean.getId()) {
                                    foreshowTipBtn.setChecked(true);
                                }
                            }
                        } else {
                            foreshowTipBtn.setChecked(false);
                        }
                    }
                }

                @Override
                public void error(String error) {

                }
            });
            isFrist = false;
        } else {
            if ("0".equals(mBean.getType())) {//图文
                imageLayout.setVisibility(View.VISIBLE);
                foreshowLayout.setVisibility(View.GONE);
                Glide.with(this).load(mBean.getCoverPic()).apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default)).into(cover);
            }
        }
        // The advert banner appears only when an advert picture is present; tapping it routes to
        // "adv" with the bean's advert URL.
        if (StringUtils.isEmpty(mBean.getAdvPic())) {
            advLayout.setVisibility(View.GONE);
        } else {
            advLayout.setVisibility(View.VISIBLE);
            Glide.with(this).load(mBean.getAdvPic()).apply(new RequestOptions().error(R.drawable.adv_group_no_img).placeholder(R.drawable.adv_group_no_img)).into(advCover);
        }
        hasChatRoom = !StringUtils.isEmpty(mBean.getChatroomId());
        if (hasChatRoom) {
            // Scenes with a chat room show the edit bar with its comment and collect actions
            // hidden. Scenes without one show the share button. The tab-building code below may
            // override this based on isChatRoom.
            editbar.setVisibility(View.VISIBLE);
            shareBtn.setVisibility(View.GONE);
            editbar.hideComment(true);
            editbar.hideCollect(true);
        } else {
            editbar.setVisibility(View.GONE);
            shareBtn.setVisibility(View.VISIBLE);
        }
        personNum.setText(mBean.getHits());
        // For example, love "12" gives likeNum 12, and an empty value gives 0. A non-numeric value
        // would make parseInt throw.
        if (StringUtils.isEmpty(mBean.getLove())) {
            likeNum = 0;
        } else {
            likeNum = Integer.parseInt(mBean.getLove());
        }
        praiseNum.setText(likeNum + "");
        // verticalOffset is 0 when fully expanded and reaches minus the total scroll range when
        // collapsed. With a range of 300, -300 counts as collapsed and -120 as intermediate. The
        // state checks make title and player changes happen once per transition.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        // When fully expanded, a type "0" non-foreshow scene shows its title. A
                        // type "1" non-foreshow scene clears it and resumes video playback, which
                        // the other two branches paused.
                        if ("0".equals(mBean.getType()) && !"6".equals(mBean.getStatus())) {
                            toolbarLayout.setTitle(mBean.getTitle() == null ? "" : mBean.getTitle());
                        } else {
                            toolbarLayout.setTitle("");
                        }
                        if ("1".equals(mBean.getType()) && !"6".equals(mBean.getStatus())) {
                            toolbarLayout.setTitle("");
                            GSYVideoManager.onResume();
                        }
                        if (Build.VERSION.SDK_INT >= 23) {
                            Window window = getWindow();
                            window.setStatusBarColor(Color.TRANSPARENT);
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                        toolbarLayout.setExpandedTitleTextColor(getResources().getColorStateList(R.color.white));
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        toolbarLayout.setTitle(mBean.getTitle() == null ? "" : mBean.getTitle());
                        toolbarLayout.setCollapsedTitleTextColor(getResources().getColorStateList(R.color.global_black_lv1));
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                        if ("1".equals(mBean.getType()) && !"6".equals(mBean.getStatus())) {
                            GSYVideoManager.onPause();
                        }
                    }
                    // This status-bar update sits outside the state check, so it runs on every
                    // callback while collapsed. A white bar with LIGHT_STATUS_BAR gives dark
                    // status icons, matching the black collapsed title.
                    if (Build.VERSION.SDK_INT >= 23) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.WHITE);
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // Between the two ends the title is cleared for type "0" or foreshow
                        // scenes, and type "1" live scenes also pause video.
                        if ("0".equals(mBean.getType()) || "6".equals(mBean.getStatus())) {
                            toolbarLayout.setTitle("");
                        }
                        if ("1".equals(mBean.getType()) && !"6".equals(mBean.getStatus())) {
                            toolbarLayout.setTitle("");
                            GSYVideoManager.onPause();
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
        // Titles and fragments are appended in matching order, live, interactive, summary, each
        // only when its flag allows. So stringList and mFragmentList always have the same length
        // and the same index for each tab.
        stringList = new ArrayList<>();
        if (mBean.getIsContent() == 1) {
            stringList.add("直播");
            fragment = TeleTextLiveFragment.newInstance(mBean.getId() + "", mBean.getType());
            mFragmentList.add(fragment);
        }
        if (hasChatRoom) {
            if (mBean.getIsChatRoom() == 1) {
                stringList.add("互动");
                String mChatRoomId;
                // Chat room type "0" uses TeleTextCommentFragment and any other type uses
                // NewTeleTextCommentFragment. Both are held as TeleTextInterface.TeleTextComment
                // for the send button and cast to Fragment for the pager.
                if ("0".equals(mBean.getChatRoom().getType())) {//聊天室
                    mChatRoomId = mBean.getChatRoom().getChatRoomId();
                    commentFragment = TeleTextCommentFragment.newInstance(mChatRoomId, mBean.getType());
                } else {
                    mChatRoomId = mBean.getChatRoom().getChatRoomId();
                    commentFragment = NewTeleTextCommentFragment.newInstance(mChatRoomId, mBean.getType());
                }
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

        // The pager is set up only if at least one tab flag is non-zero. The offscreen limit
        // equals the tab count, so with three tabs all three stay alive when switching. A single
        // tab uses scrollable mode and several tabs use fixed mode.
        if (mBean.getIsContent() != 0 || mBean.getIsChatRoom() != 0 || mBean.getIsDescription() != 0) {
            mPageAdapter = new TeleTextPageAdapter(getSupportFragmentManager(), mFragmentList);
            mPageAdapter.setData(stringList);
            teletextVp.setAdapter(mPageAdapter);
            teletextVp.setOffscreenPageLimit(mFragmentList.size());
            if (stringList.size() == 1) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            tabLayout.setupWithViewPager(teletextVp);
        }
    }


    @Override
    public void setError(String error) {
        // Each failure callback puts the loading mask into its own state with the server's text
        // and the same retry label.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String empty) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(empty);
    }

    @Override
    public void setNetError(String netError) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(netError);
    }

    @Override
    public void praiseSuccess(String body) {
        // The server's reply replaces the shown count as given; likeNum is not updated.
        praiseNum.setText(body);
    }

    @Override
    public void praiseError(String error) {
        Toasty.normal(TeleTextActivity.this, error).show();
    }

    @Override
    public void followSuccess(String body, String sceneId) {
        Toasty.normal(TeleTextActivity.this, body).show();
        // After a logged-in follow succeeds, the account-level push tag for this scene is bound.
        PushTools.BindTag("Scene_189_" + sceneId);
    }

    @Override
    public void followError(String error) {
        Toasty.normal(TeleTextActivity.this, error).show();
        // The toggle is turned back off because the follow did not take effect. unfollowError
        // likewise turns it back on.
        isFrist = true;
        foreshowTipBtn.setChecked(false);
        isFrist = false;
    }

    @Override
    public void unfollowSuccess(String body, final String sceneId) {
        Toasty.normal(TeleTextActivity.this, body).show();
        // The account tag is unbound only when the user is still logged in at this point.
        LoginUtils.checkLogin(this, new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    PushTools.unBindTag("Scene_189_" + sceneId);
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }

    @Override
    public void unfollowError(String error) {
        Toasty.normal(TeleTextActivity.this, error).show();
        isFrist = true;
        foreshowTipBtn.setChecked(true);
        isFrist = false;
    }

    @Override
    public void getCoinSuccess(CoinBean coinBean) {
        Toasty.normal(this, "观看直播，获得" + coinBean.getCoin() + "金币！").show();
    }

    @Override
    public void getCoinFailure(String error) {
        // Coin failures are only logged, with no message to the user.
        Log.i("coin_error", error);
    }

    /**
     * description: 监听返回事件
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first returns an expanded edit bar to its default state, then leaves full-screen
        // video. Only when neither applies does it finish the activity and pass the event on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editbar.getType() == 1) {
                editbar.changeStateDefault(this);
                return true;
            } else if (GSYVideoPlayer.backFromWindowFull(this)) {
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every GSY player after the activity is destroyed, including the header video.
        GSYVideoPlayer.releaseAllVideos();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The shared MediaListManager outlives this screen. On stop, its text view's animation
        // ends and the view resets to the audio duration. If audio is playing, the player is
        // released as well.
        MediaListManager intance = MediaListManager.getIntance();
        if (intance.getTextView() != null) {
            intance.getTextView().endAnimation();
            intance.getTextView().setContent(intance.getContentBean().getAudioDuration());
        }
        if (intance.isPlay()) {
            intance.release();
            intance.getTextView().endAnimation();
            intance.getTextView().setContent(intance.getContentBean().getAudioDuration());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //百度统计
        StatService.onResume(this);
        //百度手动
        StatService.onPageStart(this, "图文直播详情");
        //友盟手动
        MobclickAgent.onPageStart("图文直播详情");
        //友盟自动
        MobclickAgent.onResume(this);
        // Uses the same "teletextDetail" key as the matching onPause call, so resume and pause
        // pair up in the action log.
        ActionLogUtils.getInstance().onResume(this, "teletextDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //百度统计
        StatService.onPause(this);
        //百度手动
        StatService.onPageEnd(this, "图文直播详情");
        //友盟手动
        MobclickAgent.onPageEnd("图文直播详情");
        //友盟自动
        MobclickAgent.onPause(this);
        ActionLogUtils.getInstance().onPause(this, "teletextDetail");
    }

    @Override
    public void hideKeyboard() {
        // Keyboard dismissal returns the edit bar to its default state, the same reset used by
        // page changes and the back key.
        editbar.changeStateDefault(this);
    }

    @Override
    public void showkeyboard() {

    }


    /**
     * Three app bar positions that the offset listener tracks, so its per-state work runs only on
     * a change of state.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }


}
