/*
 * Opened through the route "video_only_progress", this activity plays one video whose URL comes
 * from the intent, in a full-screen window with only a progress bar and an optional cover image.
 * onCreate runs in a fixed order: window flags, layout, intent, views, listeners, then player
 * setup and start. Playback starts at once on Wi-Fi; on other networks the user is asked first.
 * Tapping the root, swiping down, the video completing or cancelling the dialog all close through
 * finishActicity, and a swipe in progress fades the background.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.onlyprogressvideo;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.view.video.listener.SampleListener;
import com.ixnevex.cloud.webtv.yunshang.view.video.view.ProgressWheel;
import com.ixnevex.cloud.webtv.yunshang.view.video.view.VideoGestureView;

import java.util.HashMap;

@Route("video_only_progress")
public class OnlyProgressVideoActivity extends AppCompatActivity {

    FrameLayout mBackground;
    RelativeLayout rootLayout;
    OnlyProgressVideo videoPlayer;
    OrientationUtils orientationUtils;
    VideoGestureView videoGestureView;
    ProgressWheel progressWheel;

    /**
     * These are the extra keys a caller uses to pass the video URL and an optional cover.
     */
    public static final String IntentKey_VideoUrl = "IntentKey_VideoUrl", IntentKey_VideoCover = "IntentKey_VideoCover";

    String url = "", videoCover = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        setWindowFullScreen();
        setContentView(R.layout.activity_only_progress);
        // The extras are read before initData, which uses url and videoCover.
        initIntent();
        initView();
        setListener();
        initData();
    }

    private void initIntent() {
        // A missing URL becomes an empty string so later calls get a non-null value, while
        // videoCover may stay null and initData checks for that.
        this.url = getIntent().getStringExtra(IntentKey_VideoUrl);
        if (url == null) {
            url = "";
        }
        this.videoCover = getIntent().getStringExtra(IntentKey_VideoCover);
    }

    private void initView() {

        videoPlayer = findViewById(R.id.video_player);
        mBackground = findViewById(R.id.video_rl_bg);
        rootLayout = findViewById(R.id.root_layout);
        videoGestureView = findViewById(R.id.video_gesture);
        progressWheel = findViewById(R.id.progress_wheel);
    }

    private void initData() {

        ImageView imageView = new ImageView(OnlyProgressVideoActivity.this);
        // With no cover, a frame of the video itself is read from the URL and loaded through Glide
        // as the thumbnail.
        if (videoCover == null || videoCover.length() == 0) {
            // 萬一從外面沒出入封面
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(url, new HashMap<String, String>());
            Bitmap bitmap = retriever.getFrameAtTime();
            // Any exception from release is ignored because the frame has already been taken.
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing more to free
            }
            // 利用Glide把首幀加载到图片
            Glide.with(OnlyProgressVideoActivity.this).load(bitmap).apply(new RequestOptions()).into(imageView);
            videoPlayer.setThumbImageView(imageView);

        } else {
            Glide.with(OnlyProgressVideoActivity.this).load(videoCover).apply(new RequestOptions()).into(imageView);
        }
        videoPlayer.setThumbImageView(imageView);

        // Auto-rotation is off, and full screen is locked to landscape.
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);

        //设置返回键
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backFromWindowFull returns true when it has closed a full-screen window, so the
                // activity finishes only when nothing was in full screen.
                if (!GSYVideoPlayer.backFromWindowFull(OnlyProgressVideoActivity.this)) {
                    finish();
                }

            }
        });
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 全屏时不显示actionBar和statusBar
                videoPlayer.startWindowFullscreen(OnlyProgressVideoActivity.this, false, false);

            }
        });

        videoPlayer.setUp(url, true, "");

        // Playback starts by itself only on Wi-Fi; otherwise showWifiDialog decides.
        if (NetUtil.isWifi(this)) {
            videoPlayer.startPlayLogic();
        } else {
            this.showWifiDialog();
        }
    }

    /**
     * With no network at all, only a toast is shown and the player stays set up but not started.
     * On a non-Wi-Fi network, confirming starts playback and cancelling closes the activity.
     */
    protected void showWifiDialog() {
        if (!NetworkUtils.isAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                videoPlayer.startPlayLogic();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishActicity();
            }
        });
        builder.create().show();

    }

    private void setListener() {

        // A tap on the layout around the player closes the activity.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActicity();
            }
        });

        videoGestureView.setOnSwipeListener(new VideoGestureView.OnSwipeListener() {
            @Override
            public void downSwipe() {
                finishActicity();
            }

            @Override
            public void onSwiping(float value) {
                // The swipe distance is mapped to a background alpha between 0.3 and 1. A value of
                // 0 gives 1, 250 gives 0.5, and 350 or more is clamped to 0.3. A negative value
                // would give more than 1 and is clamped to 1.
                float alphaValue = 1 - value / 500f;
                if (alphaValue < 0.3) {
                    alphaValue = 0.3f;
                }
                if (alphaValue > 1) {
                    alphaValue = 1;
                }
                mBackground.setAlpha(alphaValue);
            }

            @Override
            public void overSwipe() {
                // When overSwipe is reported, the background returns to full opacity.
                mBackground.setAlpha(1);
            }
        });

        videoPlayer.setVideoAllCallBack(new SampleListener(new SampleListener.CallbackInterface() {
            @Override
            public void prepareCallBack(boolean isPrepared) {
                // The progress wheel is hidden once the player reports it is prepared and is shown
                // again otherwise.
                if (isPrepared) {
                    progressWheel.setVisibility(View.GONE);
                } else {
                    progressWheel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void autoComplete() {
                // The activity closes when the video plays to its end.
                finishActicity();
            }
        }));
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every GSY player is released when the activity is destroyed, and orientationUtils is
        // released only when it has been set.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {

        // Back first leaves a full-screen player if one is open, and the activity handles it only
        // otherwise.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    private void setWindowFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The translucent navigation flag is added only from API 19 (KitKat) on.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    private void finishActicity() {
        // The background is made fully transparent before finishing. The transition then uses no
        // enter animation and the video exit animation.
        mBackground.setAlpha(0);
        finish();
        overridePendingTransition(0, R.anim.video_emptycontrol_exit_anim);
    }
}
