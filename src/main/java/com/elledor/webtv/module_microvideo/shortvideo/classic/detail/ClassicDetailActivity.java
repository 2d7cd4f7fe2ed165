/*
 * Shows one programme's detail page: a video player, a pager with up to three tabs, a like button
 * with a badge, and a question box. initViews reads the intent extras and asks
 * ClassicDetailPresenter for the detail, and showProgramDetail then builds the tabs and the player
 * thumbnail. The player URL and mode come separately from a ClassicNotice bus event. The bus
 * registration made in initViews is released in onDestroy, and the player is paused, resumed and
 * released with the activity's lifecycle.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.elledor.webtv.basiclib.utils.NotchSizeUtil;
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
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter opens this screen by the path given here, with the extras read in initViews.
 */
@Route(path = "/micro/classic_detail")
public class ClassicDetailActivity extends BaseActivity implements ClassicDetailContract.ClassicDetailView {

  @BindView(R2.id.bottom_layout)
  RelativeLayout bottomLayout;
  @BindView(R2.id.video_player)
  QYVideoPlayer videoPlayer;
  @BindView(R2.id.pro_title)
  TextView proTitle;
  @BindView(R2.id.hit_num)
  TextView hitNum;
  @BindView(R2.id.tabLayout)
  SlidingTabLayout tabLayout;
  @BindView(R2.id.viewPager)
  ViewPager viewPager;
  @BindView(R2.id.comment)
  EditText comment;
  @BindView(R2.id.send_btn)
  TextView sendBtn;
  @BindView(R2.id.load_mask)
  LoadingLayout loadMask;

  private String programId;
  private String programTitle;
  private boolean isLive;
  /**
   * Comes from the "status" extra; 1 and 2 only trigger a toast and are also passed to the
   * programme tab fragment.
   */
  private int status;
  /**
   * Defaults to true when the extra is missing, and decides whether the notice event starts
   * playback by clicking the player's start button.
   */
  private boolean isAuto;
  private ClassicDetailPresenter presenter;
  private ClassicProgramBean programBean;
  private boolean hasNotch;
  /**
   * Recomputed on every keyboard popup and used only to choose which tab to select.
   */
  private int tabCount;
  /**
   * Stays null until a ClassicNotice event arrives; share then uses its title and id instead of
   * the programme description.
   */
  private ClassicProgramNoticeBean noticeBean;
  @BindView(R2.id.follow_btn)
  ImageButton followBtn;
  /**
   * Reset from the server's count in showProgramDetail and raised locally by one on each like tap.
   */
  private int loveCount;
  private MBadgeView badgeView;

  @Override
  protected int getLayoutId() {
    return R.layout.micro_activity_classic_detail;
  }

  @Override
  protected BaseIViewPresenter createPresenter() {
    // Returns no base presenter; the detail presenter is created in initViews and held in the
    // presenter field instead.
    return null;
  }

  @Override
  protected void initViews() {
    // The mask stays in Loading until showProgramDetail switches it to Success.
    loadMask.setStatus(LoadingLayout.Loading);

    // Needed so getEventMessage receives ClassicNotice events; it is paired with the unregister in
    // onDestroy.
    BusFactory.getBus().register(this);

    presenter = new ClassicDetailPresenter(this);

    hasNotch = NotchSizeUtil.hasNotch(this);
    if (!hasNotch) {
      // Translucent status is set only for devices without a notch that run an API level above
      // KITKAT, that is 20 and up.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      }
    }

    // The id extra is used for every request made from this screen, and together with the title it
    // is passed to the share board.
    programId = getIntent().getStringExtra("id");
    programTitle = getIntent().getStringExtra("title");
    isLive = getIntent().getBooleanExtra("isLive", false);
    status = getIntent().getIntExtra("status", 0);
    isAuto = getIntent().getBooleanExtra("isAuto", true);
    switch (status) {
      case 1:
        showToast("节目尚未开始！");
        break;
      case 2:
        showToast("节目已结束！");
        break;
      default:
        break;
    }
    // Called after the extras are read, so programId is already set for this request.
    presenter.loadDetail(programId);
  }

  @Override
  protected void configImmersionBar(ImmersionBar immersionBar) {
    immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
      @Override
      public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
        // The keyboard can open before the detail has loaded, and the tab flags are unknown until
        // then.
        if (programBean == null) {
          return;
        }

        // When the keyboard opens, switch to the questions tab (or the last tab when there is
        // none): the comment input sits under the questions tab, which follows the programme tab.
        // Example: notice and questions only give 2 tabs, so index 1 is selected.
        if (isPopup) {
          tabCount = 0;
          if (programBean.getIsNotice() == 1) {
            tabCount += 1;
          }
          // The description tab is counted only when there is no questions tab. With all three
          // flags equal to 1, tabCount is 2, so index 1 is chosen, which is the questions tab in
          // the order built by showProgramDetail. With notice alone, tabCount is 1 and index 0 is
          // chosen. A count of 0 selects nothing.
          if (programBean.getIsDesc() == 1 && programBean.getIsQuestions() != 1) {
            tabCount += 1;
          }
          if (programBean.getIsQuestions() == 1) {
            tabCount += 1;
          }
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
    }).statusBarColor(R.color.black)
            .statusBarDarkFont(false)
            .init();
  }

  @Override
  protected void initListeners() {
    loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
      @Override
      public void onReload(View v) {
        // The button text is restored to its normal label in showProgramDetail once a load
        // succeeds.
        loadMask.setReloadButtonText("加载中...");
        presenter.loadDetail(programId);
      }
    });
    followBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        // The count goes up before the request is sent, and showLikeResult only logs the reply, so
        // the badge shows the local tally.
        loveCount++;
        // The badge is created lazily here or in showProgramDetail, whichever runs first, and is
        // reused after that.
        if (badgeView == null) {
          badgeView = new MBadgeView(ClassicDetailActivity.this);
        }
        badgeView.bindTarget(followBtn).setBadgeNumber(loveCount);
        presenter.likeProgram(programId);
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getEventMessage(Event.ClassicNotice event) {
    if (event != null) {
      // Stored before the player check, so sharing can use the notice even if the player is not
      // bound.
      noticeBean = event.getNotice();
      if (videoPlayer == null) {
        return;
      }
      // A null notice URL becomes an empty string before it is passed to the player.
      videoPlayer.setUp(noticeBean.getUrl() == null ? "" : noticeBean.getUrl(), false, "");
      if (noticeBean.getType().equals("LIVE")) {
        videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
        videoPlayer.setPlayable(true);
        // For live notices: when now is inside the start/end window, playback auto-starts if
        // isAuto is set. Otherwise the forecast cover is shown when isBeforeNow(startTime) is true
        // and the ended cover when it is false, and in both cases the player is made unplayable.
        if (DateUtils.isNowBetween(noticeBean.getStartTime(), noticeBean.getEndTime())) {
          if (isAuto) {
            videoPlayer.getStartButton().performClick();
          }
        } else if (DateUtils.isBeforeNow(noticeBean.getStartTime())) {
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
      } else {
        // Non-live notices switch the player to normal mode and start it automatically only when
        // isAuto is set.
        videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
        if (isAuto) {
          videoPlayer.getStartButton().performClick();
        }
      }
    }
  }

  @Override
  public void showMessage(String message) {

  }

  @Override
  public void showLikeResult(String data) {
    // The like reply is logged only and does not change loveCount or the badge.
    LogUtil.log.i(data);
  }

  @Override
  public void showSubmitFailure(String error) {
    // Closes the dialog opened before submitQuestion in onClick.
    dismissLoadingDialogs();
    showToast(error);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void showProgramDetail(ClassicProgramBean bean) {
    loadMask.setStatus(LoadingLayout.Success);
    loadMask.setReloadButtonText("点击重试~");
    this.programBean = bean;
    // Replaces any locally raised count with the server's value, so taps made before a reload are
    // not kept.
    loveCount = programBean.getLove();
    if (badgeView == null) {
      badgeView = new MBadgeView(ClassicDetailActivity.this);
    }
    badgeView.bindTarget(followBtn).setBadgeNumber(loveCount);
    proTitle.setText(programBean.getName());
    // The hit count is turned into a string and then formatted by StringUtils.formatCount before
    // the suffix is added.
    hitNum.setText(StringUtils.formatCount(programBean.getHits() + "") + "人学习");
    // Titles and fragments are appended in step, so the same index refers to the same tab in both
    // lists. The tab order is programme, questions, guest.
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    if (programBean.getIsNotice() == 1) {
      titles.add("节目");
      fragments.add(ClassicLiveFragment.newInstance(programBean.getName(), programBean.getId() + "", isLive, status));
    }
    if (programBean.getIsQuestions() == 1) {
      // The bottom input bar is visible only when the questions tab exists, because send_btn
      // submits to that tab's programme.
      bottomLayout.setVisibility(View.VISIBLE);
      titles.add("留言");
      fragments.add(ClassicCommentFragment.newInstance(programBean.getName(), programBean.getId() + ""));
    } else {
      bottomLayout.setVisibility(View.GONE);
    }
    if (programBean.getIsDesc() == 1) {
      titles.add("嘉宾");
      fragments.add(ClassicIntroductionFragment.newInstance(programBean));
    }
    // A new adapter is built on each successful load, for example after a reload, replacing the
    // previous tab set.
    viewPager.setAdapter(new Adapter(getSupportFragmentManager(), fragments, titles));
    tabLayout.setViewPager(viewPager);
    ImageView imageView = new ImageView(this);
    // The cover is loaded into a fresh ImageView with the application context, and the default
    // cover serves as both placeholder and error image.
    Glide.with(getApplicationContext())
            .load(programBean.getCover())
            .apply(new RequestOptions().centerCrop().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default))
            .into(imageView);
    videoPlayer.setThumbImageView(imageView);
    videoPlayer.setRotateViewAuto(false);
    videoPlayer.setLockLand(true);
    // The player starts with an empty URL; getEventMessage later supplies the real one.
    videoPlayer.setUp("", true, "");
    videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        videoPlayer.startWindowFullscreen(ClassicDetailActivity.this, true, true);
      }
    });
    videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AutoTrackerAgent.onViewClickAgent(v);
        // The back button first leaves window fullscreen, and it finishes the activity only when
        // the player was not in fullscreen.
        if (!GSYVideoManager.backFromWindowFull(ClassicDetailActivity.this)) {
          finish();
        }
      }
    });
  }

  /**
   * Serves fragments and titles by the same position, so both lists must be the same length;
   * getCount follows the fragment list.
   */
  class Adapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    Adapter(FragmentManager fm, List<Fragment> tempFragments, List<String> tempTitles) {
      super(fm);
      this.fragments = tempFragments;
      this.titles = tempTitles;
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }

  @Override
  public void showSubmitSuccess(String message) {
    dismissLoadingDialogs();
    // The input is cleared only after a successful submit, so a failed one keeps the typed
    // question.
    comment.setText("");
    showToast(message);
  }

  @Override
  public void onBackPressed() {
    // The same rule as the player's back button: leaving fullscreen uses up the back press.
    if (GSYVideoManager.backFromWindowFull(this)) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Called after super.onDestroy, and the bus unregistration that follows stops further notice
    // events from reaching this activity.
    videoPlayer.release();
    BusFactory.getBus().unregister(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    videoPlayer.onVideoPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The play mode is read statically from QYVideoPlayer, not from this instance. Live streams
    // restart: by clicking start when fullscreen, otherwise through startPlayLogic. Other modes
    // resume from the pause done in onPause.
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

  @OnClick({R2.id.send_btn, R2.id.share_btn})
  public void onClick(View view) {
    AutoTrackerAgent.onViewClickAgent(view);
    int viewId = view.getId();
    if (viewId == R.id.share_btn) { // 分享
      // Sharing needs the loaded programme for its cover, so taps before the detail arrives do
      // nothing.
      if (programBean == null) {
        return;
      }
      // With a notice, the share text is the notice title and id; without one, it is the programme
      // description with an empty id.
      if (noticeBean != null) {
        new MShareBoard(ClassicDetailActivity.this, programId, programTitle, programBean.getCover(),
                noticeBean.getTitle(), 29, noticeBean.getId() + "", false).showPopupWindow();
      } else {
        new MShareBoard(ClassicDetailActivity.this, programId, programTitle, programBean.getCover(),
                programBean.getDesc(), 29, "", false).showPopupWindow();
      }
    } else if (viewId == R.id.send_btn) { // 提交提问
      // Blank input stops here with a prompt before any login check or request.
      if (!StringUtils.isNotEmpty(comment.getText().toString())) {
        showToast("请输入您的提问！");
        return;
      }
      CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
        @Override
        public void onLoginResult(boolean isLogin) {
          if (isLogin) {
            String userId = CommonUtils.getInstance().getUserName();
            String nickName = CommonUtils.getInstance().getNickName();
            // The loading dialog is dismissed by showSubmitSuccess or showSubmitFailure. The
            // question text is read again here, at login-callback time.
            showLoadingDialog();
            presenter.submitQuestion(nickName, userId, comment.getText().toString(), programId);
            hideKeyboardFromToken(comment.getWindowToken());
          } else {
            // When the user is not logged in, nothing is submitted; the login screen is opened and
            // the typed question stays in the box.
            RouterManager.navigateToLoginDelayed(ClassicDetailActivity.this, 0);
            showToast("尚未登录或登录已失效！");
          }
        }

        @Override
        public void onError(String error) {
          showToast(error);
        }
      });
    }
  }
}
