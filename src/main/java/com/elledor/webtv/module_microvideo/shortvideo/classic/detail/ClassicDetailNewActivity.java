/*
 * Shows one program: on creation it requests the detail, then fills the title, hit count, like
 * badge, cover thumbnail and a tab pager whose tabs depend on flags in the returned bean. A
 * separate event-bus message later supplies the notice (URL, type, time window) that sets the
 * player up for live or normal playback. Likes and questions go to the presenter and sharing opens
 * a share board. programBean stays null until the detail arrives, and the keyboard listener and
 * share button check for that. The activity registers with the bus in initViews, unregisters in
 * onDestroy, and pauses or resumes the player with its own lifecycle.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.avos.avoscloud.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramBean;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramNoticeBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.video.detailvideo.QYVideoPlayer;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.elledor.webtv.module_microvideo.shortvideo.classic.detail.comment.ClassicCommentFragment;
import com.elledor.webtv.module_microvideo.shortvideo.classic.detail.introduction.ClassicIntroductionFragment;
import com.elledor.webtv.module_microvideo.shortvideo.classic.detail.live.ClassicLiveFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 节目详情主界面
 */
@Route(path = "/micro/classic_detail_new")
public class ClassicDetailNewActivity extends BaseActivity
        implements ClassicDetailContract.ClassicDetailView {


    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.videoPlayer)
    QYVideoPlayer videoPlayer;
    @BindView(R2.id.proTitle)
    TextView proTitle;
    @BindView(R2.id.hitNum)
    TextView hitNum;
    @BindView(R2.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.comment)
    EditText comment;
    @BindView(R2.id.send_btn)
    TextView sendBtn;
    @BindView(R2.id.bottomLayout)
    RelativeLayout bottomLayout;
    @BindView(R2.id.followBtn)
    ImageButton followBtn;


    /**
     * Created in initViews; createPresenter returns null, and every request here goes through this
     * field.
     */
    private ClassicDetailPresenter presenter;
    /**
     * Null until the first successful detail load; the keyboard listener and share button skip
     * their work while it is null.
     */
    private ClassicProgramBean programBean;
    /**
     * Created by whichever comes first, the first like click or the first detail load, and bound
     * to followBtn in both places.
     */
    private MBadgeView badgeView;
    private String programId;
    private String programTitle;
    private boolean isLive;
    /**
     * Reset to the server's love count on each detail load and raised by one on each like click,
     * whatever the like request returns.
     */
    private int loveCount;
    /**
     * Intent extra with default 0; values 1 and 2 show a toast at start, and the value is also
     * passed to the live tab fragment.
     */
    private int status;
    /**
     * Set by the ClassicNotice event; when present it supplies the title, description and id used
     * for sharing.
     */
    private ClassicProgramNoticeBean noticeBean;
    private boolean autoPlay;//是否自动播放

    /**
     * Used only inside the keyboard listener and recomputed on each popup.
     */
    private int tabCount;

    @Override
    protected void initViews() {
        // The mask shows loading until showProgramDetail switches it to success.
        loadMask.setStatus(LoadingLayout.Loading);
        // Registers for ClassicNotice events; onDestroy unregisters, so the two calls must stay
        // paired.
        BusFactory.getBus().register(this);
        // The presenter must exist before loadDetail is called at the end of this method.
        presenter = new ClassicDetailPresenter(this);
        programId = getIntent().getStringExtra("id");
        programTitle = getIntent().getStringExtra("title");
        isLive = getIntent().getBooleanExtra("isLive", false);
        status = getIntent().getIntExtra("status", 0);
        // Autoplay defaults to true when the caller passes no isAuto extra.
        autoPlay = getIntent().getBooleanExtra("isAuto", true);

        // Status 0, the default, and any value other than 1 or 2 show no toast.
        switch (status) {
            case 1:
                showToast("节目尚未开始！");
                break;
            case 2:
                showToast("节目已结束！");
                break;
        }

        title.setText(programTitle);
        // The request is asynchronous; the views are filled later in showProgramDetail.
        presenter.loadDetail(programId);
    }

    /**
     * 设置沉浸式
     */
    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        // When the keyboard opens, jump to the questions tab, or to the last tab when questions is
        // disabled.
        bar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // Keyboard changes before the detail loads are ignored because the tab flags are
                // not known yet.
                if (programBean != null) {
                    if (isPopup) {
                        tabCount = 0;
                        if (programBean.getIsNotice() == 1) {
                            tabCount++;
                        }
                        // The guest tab counts only when questions are off. With all three flags
                        // on, the count is 1 + 0 + 1 = 2, so index 1 is chosen, which is the
                        // questions tab in the order notice, questions, guest, not the guest tab
                        // at index 2.
                        if (programBean.getIsDesc() == 1 && programBean.getIsQuestions() != 1) {
                            tabCount++;
                        }
                        if (programBean.getIsQuestions() == 1) {
                            tabCount++;
                        }
                        // The selected index is tabCount minus one, for example notice and questions
                        // give index 1. With zero tabs nothing is selected.
                        switch (tabCount) {
                            case 1:
                                tabLayout.setCurrentTab(0);
                                break;
                            case 2:
                                tabLayout.setCurrentTab(1);
                                break;
                            case 3:
                                tabLayout.setCurrentTab(2);
                                break;
                        }
                    }
                }
            }
        }).titleBar(R.id.title_layout)
                .statusBarDarkFont(false).init();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload button shows loading text until showProgramDetail resets it to the
                // retry text after a successful load.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadDetail(programId);
            }
        });

        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count rises before the request is sent; showLikeResult only logs the
                // outcome, so the badge keeps the new value either way.
                loveCount++;
                // The badge may not exist yet if the like button is pressed before the detail has
                // loaded.
                if (badgeView == null) {
                    badgeView = new MBadgeView(ClassicDetailNewActivity.this);
                }
                badgeView.bindTarget(followBtn).setBadgeNumber(loveCount);
                presenter.likeProgram(programId);
            }
        });

    }

    /**
     * 获取回传的直播状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMessage(Event.ClassicNotice classicNotice) {
        if (classicNotice != null) {
            noticeBean = classicNotice.getNotice();
            // The notice is stored before this check, so sharing can use it even if the player
            // view is gone.
            if (videoPlayer == null) {
                return;
            }
            // A null URL becomes an empty string before setUp.
            videoPlayer.setUp(noticeBean.getUrl() == null ? "" : noticeBean.getUrl(), false, "");
            // equals is called on the type, so the notice must carry a non-null type; any value
            // other than "LIVE" is treated as normal playback.
            if (noticeBean.getType().equals("LIVE")) {
                videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
                videoPlayer.setPlayable(true);
                // Live inside its time window is playable and may autoplay. Outside the window, a
                // start time not yet reached selects the forecast cover, otherwise the ended cover,
                // and play is disabled.
                if (DateUtils.isNowBetween(noticeBean.getStartTime(), noticeBean.getEndTime())) {
                    if (autoPlay) {
                        videoPlayer.getStartButton().performClick();
                    }
                } else {
                    if (DateUtils.isBeforeNow(noticeBean.getStartTime())) {
                        ImageView imageView = new ImageView(this);
                        imageView.setImageResource(R.drawable.micro_classic_live_forecast_cover);
                        videoPlayer.setThumbImageView(imageView);
                        videoPlayer.setPlayable(false);
                    } else {
                        ImageView imageView = new ImageView(this);
                        imageView.setImageResource(R.drawable.micro_classic_live_end_cover);
                        videoPlayer.setThumbImageView(imageView);
                        videoPlayer.setPlayable(false);
                    }
                }
            } else {
                // This method is the only place in this class that sets the play mode, and
                // onResume chooses how to restart playback from that mode.
                videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
                if (autoPlay) {
                    videoPlayer.getStartButton().performClick();
                }
            }
        }

    }

    /**
     * 返回点赞结果
     */
    @Override
    public void showLikeResult(String msg) {
        // The like result is only logged and is not shown to the user.
        LogUtil.log.i(msg);
    }

    /**
     * 返回提问失败信息
     */
    @Override
    public void showSubmitFailure(String msg) {
        // Closes the dialog opened by the send button before showing the failure toast.
        dismissLoadingDialogs();
        showToast(msg);
    }

    /**
     * 返回节目详情
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showProgramDetail(ClassicProgramBean programBean) {
        // The retry text is restored here so that a later failed load shows it again after a
        // reload set the loading text.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        this.programBean = programBean;
        // Each load resets the local count to the server value, dropping any earlier local
        // increments.
        loveCount = programBean.getLove();
        if (badgeView == null) {
            badgeView = new MBadgeView(ClassicDetailNewActivity.this);
        }
        badgeView.bindTarget(followBtn).setBadgeNumber(loveCount);

        proTitle.setText(programBean.getName());
        // Hits are turned into a string, formatted by StringUtils.formatCount, and followed by a
        // fixed suffix.
        hitNum.setText(StringUtils.formatCount(programBean.getHits() + "") + "人学习");

        // Tabs are added in the order notice, questions, guest, each only when its flag equals 1,
        // and titles and fragments are appended together so their indices match, which the Adapter
        // relies on. For example, notice off with questions and guest on gives titles [留言, 嘉宾] and
        // two pages.
        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        if (this.programBean.getIsNotice() == 1) {
            titleList.add("节目");
            fragmentList.add(ClassicLiveFragment.newInstance(this.programBean.getName(), this.programBean.getId() + "", isLive, status));
        }
        if (this.programBean.getIsQuestions() == 1) {//是否开启留言
            comment.setVisibility(View.VISIBLE);
            sendBtn.setVisibility(View.VISIBLE);
            titleList.add("留言");
            fragmentList.add(ClassicCommentFragment.newInstance(this.programBean.getName(), this.programBean.getId() + ""));
        } else {
            // INVISIBLE keeps the input's layout space while hiding it when questions are off.
            comment.setVisibility(View.INVISIBLE);
            sendBtn.setVisibility(View.INVISIBLE);
        }
        if (this.programBean.getIsDesc() == 1) {//是否开启嘉宾
            titleList.add("嘉宾");
            fragmentList.add(ClassicIntroductionFragment.newInstance(this.programBean));
        }

        // A new adapter is built on each load, so a reload replaces every tab.
        viewPager.setAdapter(new Adapter(getSupportFragmentManager(), fragmentList, titleList));
        tabLayout.setViewPager(viewPager);

        // Glide loads the cover into a new ImageView that becomes the player thumbnail, showing
        // the default cover while it loads and when loading fails.
        ImageView imageView = new ImageView(this);
        Glide.with(getApplicationContext())
                .load(this.programBean.getCover())
                .apply(new RequestOptions().centerCrop()
                        .error(R.drawable.cover_normal_default)
                        .placeholder(R.drawable.cover_normal_default)).into(imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        // The URL is empty here; the ClassicNotice event calls setUp again with the real URL.
        videoPlayer.setUp("", true, "");
        // The fullscreen button is rebound to go straight into landscape fullscreen.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                ClassicDetailNewActivity.this.videoPlayer.startWindowFullscreen(ClassicDetailNewActivity.this, true, true);
            }
        });
        // The back button is shown only if the player is already fullscreen when the detail
        // arrives.
        if (videoPlayer.isIfCurrentIsFullscreen()) {
            videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        } else {
            videoPlayer.getBackButton().setVisibility(View.GONE);
        }
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回按键功能
                if (!GSYVideoManager.backFromWindowFull(ClassicDetailNewActivity.this)) {
                    finish();
                }
            }
        });
    }

    /**
     * 返回提问成功信息
     */
    @Override
    public void showSubmitSuccess(String msg) {
        dismissLoadingDialogs();
        // The input is cleared only on success, so text from a failed submit stays for another
        // try.
        comment.setText("");
        showToast(msg);
    }

    /**
     * Receives the model's detail-load error messages; this implementation leaves the screen
     * unchanged.
     */
    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R2.id.share_btn, R2.id.send_btn, R2.id.back_btn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.share_btn) {
            // Both branches read programBean, so sharing waits until the detail loads.
            if (programBean == null) {
                return;
            }
            // With a notice, its title, description and id are shared; without one, the intent
            // title, the program description and an empty id are used. Both use the program cover.
            if (noticeBean != null) {
                new MShareBoard(ClassicDetailNewActivity.this,
                        programId,
                        noticeBean.getTitle(),
                        programBean.getCover(),
                        noticeBean.getDesc(),
                        29,
                        noticeBean.getId() + "",
                        false).showPopupWindow();
            } else {
                new MShareBoard(ClassicDetailNewActivity.this,
                        programId,
                        programTitle,
                        programBean.getCover(),
                        programBean.getDesc(),
                        29,
                        "",
                        false).showPopupWindow();
            }
        } else if (id == R.id.send_btn) {
            // Empty input only shows a toast and sends nothing.
            if (!StringUtils.isNotEmpty(comment.getText().toString())) {
                showToast("请输入您的提问！");
            } else {
                // The login check is asynchronous, and the question is read from the field again
                // inside the callback, so it sends the text as it stands when the callback runs.
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onLoginResult(boolean isLogin) {
                        if (isLogin) {
                            // The account's user name is sent as the phone field and the nickname
                            // as the name.
                            String phone = CommonUtils.getInstance().getUserName();
                            String name = CommonUtils.getInstance().getNickName();
                            // The dialog is closed by showSubmitSuccess or showSubmitFailure once
                            // the request finishes.
                            showLoadingDialog();
                            presenter.submitQuestion(name, phone, comment.getText().toString(), programId);
                            hideKeyboardFromToken(comment.getWindowToken());
                        } else {
                            // When the user is not logged in, this opens the login screen and
                            // shows a toast; the question is not sent.
                            RouterManager.navigateToLoginDelayed(ClassicDetailNewActivity.this, 0);
                            showToast("尚未登录或登录已失效！");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
            }

        } else if (id == R.id.back_btn) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放所有
        videoPlayer.release();
        BusFactory.getBus().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player whenever the activity leaves the foreground.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In live mode, playback restarts: by clicking start when fullscreen, otherwise through
        // startPlayLogic. Any other mode resumes from where it was paused.
        if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
            if (videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.getStartButton().performClick();
            } else {
                videoPlayer.startPlayLogic();
            }
        } else {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_classic_detail_new;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base presenter is supplied; the presenter field created in initViews handles all
        // requests.
        return null;
    }


    /**
     * 适配器
     */
    class Adapter extends FragmentPagerAdapter {

        /**
         * Both lists are kept by reference and must have the same length; getCount uses only the
         * fragment list, and showProgramDetail builds the two lists together.
         */
        private List<Fragment> fragments;
        private List<String> titles;

        Adapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }


}
