/*
 * Full-screen activity, reached by the route "video_empty_control", that plays one video from a
 * URL passed in the intent, with an optional cover image. onCreate sets up the window before
 * setContentView, then reads the extras, binds views and attaches listeners, and sets up the
 * player last because initData uses those views. Without a cover, a frame read from the video
 * becomes the thumbnail. Playback starts at once on Wi-Fi, is confirmed through a dialog on other
 * networks, and does not start at all with no network. Tapping the background, swiping down,
 * pressing back, cancelling the dialog or reaching the end all close the activity through
 * finishActicity.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.emptyvideo;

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
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.view.video.listener.SampleListener;
import com.ixnevex.cloud.webtv.yunshang.view.video.view.ProgressWheel;
import com.ixnevex.cloud.webtv.yunshang.view.video.view.VideoGestureView;

import java.util.HashMap;

@Route("video_empty_control")
public class EmptyControlVideoActivity extends AppCompatActivity {

    /**
     * Intent extra names a caller sets for the video URL and the optional cover image URL.
     */
    public static final String IntentKey_VideoUrl = "IntentKey_VideoUrl";
    public static final String IntentKey_VideoCover = "IntentKey_VideoCover";
    EmptyControlVideo videoPlayer;
    String url = "", videoCover = "";
    OrientationUtils orientationUtils;
    FrameLayout mBackground;
    RelativeLayout rootLayout;
    ProgressWheel progressWheel;
    VideoGestureView videoGestureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowFullScreen();
        setContentView(R.layout.activity_empty_control);

        initIntent();

        initView();

        setListener();

        initData();
    }

    private void initIntent() {
        url = getIntent().getStringExtra(IntentKey_VideoUrl);
        // A missing URL extra becomes an empty string, while a missing cover stays null and is
        // handled in initData.
        if (url == null) {
            url = "";
        }
        videoCover = getIntent().getStringExtra(IntentKey_VideoCover);
    }

    private void initView() {
        videoPlayer = findViewById(R.id.video_player);
        mBackground = findViewById(R.id.video_rl_bg);
        rootLayout = findViewById(R.id.root_layout);
        videoGestureView = findViewById(R.id.video_gesture);
        progressWheel = findViewById(R.id.progress_wheel);
    }

    private void initData() {
        ImageView imageView = new ImageView(this);

        // With no cover, a frame from the video itself is used. The retriever reads the URL with
        // an empty header map and blocks onCreate on the main thread until it returns.
        if (videoCover == null || videoCover.length() == 0) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(url, new HashMap<String, String>());
            Bitmap bitmap = media.getFrameAtTime();
            try {
                // The retriever is released once the bitmap is taken, and any error from release
                // is only printed.
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Glide.with(this).load(bitmap).apply(new RequestOptions()).into(imageView);
            videoPlayer.setThumbImageView(imageView);
        } else {
            Glide.with(this).load(videoCover).apply(new RequestOptions()).into(imageView);
        }
        // Both branches end here, so the thumbnail view is set and the URL handed to the player
        // before deciding whether to start.
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setUp(url, true, "");

        // Only Wi-Fi starts playback at once; other connections go through the confirmation
        // dialog.
        if (NetUtil.isWifi(this)) {
            videoPlayer.startPlayLogic();
        } else {
            showWifiDialog();
        }
    }

    protected void showWifiDialog() {
        // With no network, a toast is shown and neither playback nor the dialog starts, leaving
        // the activity open.
        if (!NetworkUtils.isAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                videoPlayer.startPlayLogic();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Declining playback off Wi-Fi closes the activity rather than leaving an idle
                // player.
                finishActicity();
            }
        });
        builder.create().show();
    }

    private void setListener() {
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
            public void onSwiping(float swipeY) {
                // The background fades linearly with the swipe and reaches its floor of 0.3 at
                // swipeY 350. For example, swipeY 100 gives 0.8, and 400 would give 0.2 but is
                // held at 0.3. A negative swipeY would exceed 1 and is held at 1.
                float mAlpha = 1 - swipeY / 500;
                if (mAlpha < 0.3) {
                    mAlpha = (float) 0.3;
                }
                if (mAlpha > 1) {
                    mAlpha = 1;
                }
                mBackground.setAlpha(mAlpha);
            }

            @Override
            public void overSwipe() {
                // When the swipe is over, the background returns to full opacity.
                mBackground.setAlpha(1);
            }
        });

        videoPlayer.setVideoAllCallBack(new SampleListener(new SampleListener.CallbackInterface() {
            @Override
            public void prepareCallBack(boolean b) {
                //准备播放成功则隐藏加载进度
                if (b) {
                    progressWheel.setVisibility(View.GONE);
                } else {
                    progressWheel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void autoComplete() {
                // When playback finishes, the activity closes by itself.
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

    @Override
    @TargetApi(19)
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player on destroy; the null check keeps releaseListener from running while
        // orientationUtils is unset.
        videoPlayer.release();
        if (orientationUtils != null)  orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // Back removes the player callback before releasing all players, then closes through the
        // same path as the other exits.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoPlayer.releaseAllVideos();
        finishActicity();
    }

    /**
     * 设置无标题，状态栏
     */
    private void setWindowFullScreen() {
        // Window features must be requested before setContentView, which is why onCreate calls
        // this first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //无状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the status bar is also made translucent.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 关闭Activity
     */
    private void finishActicity() {
        // The background goes fully transparent at once. finish then runs with no enter animation
        // for the next screen and this activity's own exit animation.
        mBackground.setAlpha(0);
        finish();
        overridePendingTransition(0, R.anim.video_emptycontrol_exit_anim);
    }
}
