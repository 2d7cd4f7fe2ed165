/*
 * Shows a single live programme. It reads newsId and liveType from the launching intent and asks
 * the presenter to load the programme. On success it fills in the title and summary and starts the
 * video player in live mode. The loading mask shows progress, empty results or network errors, and
 * its reload button repeats the same request. The player is paused, resumed and released along
 * with the activity, and back leaves fullscreen before it closes the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

@Route(value = "news_live")
public class LiveNormalActivity extends BaseActivity implements LiveNormalContract.LiveNormalView {

  @BindView(R.id.live_title)
  TextView title;
  @BindView(R.id.summary)
  TextView summary;
  @BindView(R.id.video_player)
  QYVideoPlayer videoPlayer;                              // 播放器
  @BindView(R.id.share_btn)
  ImageView shareBtn;                                     // 分享按钮
  @BindView(R.id.load_mask)
  LoadingLayout loadMask;

  private LiveNormalPresenter mPresenter;

  private String newsId;                                  // 节目ID
  private String liveType;                                // 直播类型
  private String url;                                     // 播放地址
  private LiveNormalBean mBean;                           // 解析数据

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Above KitKat, the status bar is made translucent so the layout can draw beneath it.
    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    setContentView(R.layout.activity_live_normal);
    ButterKnife.bind(this);

    // The presenter and the listeners are set up before the request goes out, so the reload button
    // already works if the first load fails.
    mPresenter = new LiveNormalPresenter(this);

    newsId = getIntent().getStringExtra("newsId");
    liveType = getIntent().getStringExtra("liveType");

    initView();
    setListener();

    mPresenter.getData(newsId);
  }

  private void initView() {
    // Status 4 marks the state before any reply. setData moves the mask to 0, setError to 2 and
    // setNetError to 3.
    loadMask.setStatus(4);
  }

  private void setListener() {
    shareBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //分享面板
        MPermissionUtils.requestPermissionsResult(LiveNormalActivity.this, 1, new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
          @Override
          public void onPermissionGranted() {
            // mBean stays null until the first successful reply, so tapping share before then only
            // shows a wait message.
            if (mBean != null) {
              MShareBoard mBoard = new MShareBoard(LiveNormalActivity.this, newsId, mBean.getTitle(),
                  mBean.getLogo(), mBean.getSummary(), "18121703", 1);
              mBoard.showPopupWindow();
            } else {
              Toasty.normal(LiveNormalActivity.this, "请等待信息加载...", Toast.LENGTH_SHORT).show();
            }
          }

          @Override
          public void onPermissionDenied() {
            MPermissionUtils.showTipsDialog(LiveNormalActivity.this);
          }
        });
      }
    });

    loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
      @Override
      public void onReload(View v) {
        // The button text changes while reloading, and every reply path, whether data or error,
        // sets it back to "点击重试~~".
        loadMask.setReloadButtonText("加载中...");
        mPresenter.getData(newsId);
      }
    });
  }

  @Override
  public void setData(LiveNormalBean liveBean) {
    // A reply that comes after the screen was closed is dropped; Glide cannot load for a destroyed
    // activity and the player is already released.
    if (isDestroyed()) {
      return;
    }
    loadMask.setReloadButtonText("点击重试~~");
    loadMask.setStatus(0);
    mBean = liveBean;
    if (StringUtils.isEmpty(mBean.getTitle())) {
      title.setVisibility(View.GONE);
    } else {
      title.setVisibility(View.VISIBLE);
      title.setText(mBean.getTitle());
    }
    if (StringUtils.isEmpty(mBean.getSummary())) {
      summary.setVisibility(View.GONE);
    } else {
      summary.setVisibility(View.VISIBLE);
      summary.setText(mBean.getSummary());
    }
    // Only the first static file path is played. When there is none, the player is given an empty
    // URL.
    if (mBean.getStaticfilepaths() != null && mBean.getStaticfilepaths().size() > 0) {  // 播放地址
      url = mBean.getStaticfilepaths().get(0).getPlayerpath();
    } else {
      url = "";
    }
    // The thumbnail is a new ImageView that is not part of the layout. The player shows it as the
    // cover, and the same placeholder image is used when the logo fails to load.
    ImageView imageView = new ImageView(this);
    Glide.with(LiveNormalActivity.this).load(mBean.getLogo())
        .apply(new RequestOptions().centerCrop().error(R.drawable.icon_live_no_img).placeholder(R.drawable.icon_live_no_img)).into(imageView);

    videoPlayer.setThumbImageView(imageView);
    // Auto-rotation is turned off and fullscreen is locked to landscape.
    videoPlayer.setRotateViewAuto(false);
    videoPlayer.setLockLand(true);
    videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);

    videoPlayer.setUp(url, true, "");

    videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        videoPlayer.startWindowFullscreen(LiveNormalActivity.this, true, true);
      }
    });

    // 播放器状态监听
    videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
      @Override
      public void state(boolean isFullscreen) {
        if (isFullscreen) {
          //恢复系统栏显示
          if (Build.VERSION.SDK_INT > 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
          }
        } else {
          //隐藏状态栏
          if (Build.VERSION.SDK_INT > 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
          }
        }
      }

      @Override
      public void closeRadio() {

      }
    });

    // 返回按钮的监听
    videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // Playback starts on its own by simulating a tap on the start button, after the URL, cover and
    // listeners are all in place.
    videoPlayer.getStartButton().performClick();
  }

  @Override
  public void setNetError(String error) {
    loadMask.setStatus(3);
    loadMask.setReloadButtonText("点击重试~~");
    loadMask.setNoNetworkText(error);
  }

  @Override
  public void setError(String error) {         // 数据为空
    loadMask.setStatus(2);
    loadMask.setReloadButtonText("点击重试~~");
    loadMask.setErrorText(error);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Audio programmes skip the video pause and resume. The comparison ignores case, and a missing
    // liveType counts as not audio.
    if (!"audio".equalsIgnoreCase(liveType)) {
      videoPlayer.onVideoResume();
    }
    // Both analytics services get matching page start and end calls under the same page name, here
    // and in onPause.
    StatService.onResume(this);
    StatService.onPageStart(this, "电台直播");
    MobclickAgent.onPageStart("电台直播");
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onPause() {
    if (!"audio".equalsIgnoreCase(liveType)) {
      videoPlayer.onVideoPause();
    }
    StatService.onPause(this);
    StatService.onPageEnd(this, "电台直播");
    MobclickAgent.onPageEnd("电台直播");
    MobclickAgent.onPause(this);
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The player is released here. A reply that arrives after this point is dropped by the
    // isDestroyed check in setData.
    videoPlayer.release();
  }

  @Override
  public void onBackPressed() {
    // backFromWindowFull returns true when it has just closed a fullscreen player window. In that
    // case back only leaves fullscreen, and a second press closes the activity.
    if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
      return;
    }
    super.onBackPressed();
  }
}
