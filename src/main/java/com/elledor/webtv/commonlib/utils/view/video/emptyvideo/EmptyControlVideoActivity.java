/*
 * A full-screen activity that plays one video, taken from intent extras, in the control-free
 * player. onCreate runs in a set order: window flags, content view, extras, view binding,
 * listeners, then player setup. The cover comes from the given cover URL through Glide, or else
 * from a frame of the video itself. Playback starts at once on Wi-Fi; otherwise a dialog asks
 * first. The activity closes with a fade on back press, a tap on the root, the end of a swipe, the
 * end of playback or a cancelled dialog. While a swipe is in progress, the background dims.
 */
package com.elledor.webtv.commonlib.utils.view.video.emptyvideo;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.utils.view.video.listener.SampleListener;
import com.elledor.webtv.commonlib.utils.view.video.view.ProgressWheel;
import com.elledor.webtv.commonlib.utils.view.video.view.VideoGestureView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.security.MessageDigest;

@Route(path = "/player/videoEmptyControl")
public class EmptyControlVideoActivity extends AppCompatActivity {
    EmptyControlVideo videoPlayer;
    FrameLayout bgLayout;
    RelativeLayout rootLayout;
    VideoGestureView gestureView;   //视频手势层
    ProgressWheel progressWheel;     //视频加载层

    OrientationUtils orientationUtils;

    /**
     * Keys under which callers pass the video URL and the optional cover URL.
     */
    public static final String intentKeyVideoUrl = "IntentKey_VideoUrl";
    public static final String intentKeyVideoCover = "IntentKey_VideoCover";

    String videoUrl = "";
    String coverUrl = "";

    /**
     * 设置为全屏显示
     */
    private void setFullScreenFlags() {
        // requestWindowFeature must run before setContentView or Android throws, which is why
        // onCreate calls this method first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_TRANSLUCENT_NAVIGATION is only available from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void finishWithFade() {
        // The background is made transparent before finishing. overridePendingTransition must come
        // after finish() to apply; 0 means the incoming screen has no enter animation.
        bgLayout.setAlpha(0);
        finish();
        overridePendingTransition(0, R.anim.video_emptycontrol_exit_anim);
    }

    @Override
    public void onBackPressed() {
        // The callback is detached before release so the listener gets no more events while the
        // activity is closing.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        finishWithFade();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullScreenFlags();
        setContentView(R.layout.activity_empty_control);
        readIntentExtras();
        bindViews();

        setListeners();

        initPlayer();
    }

    private void initPlayer() {
        ImageView initThumbView = new ImageView(this);
        // coverUrl may be null, because readIntentExtras gives it no default, unlike videoUrl.
        if (coverUrl == null || coverUrl.length() == 0) {
            // Glide's frameOf takes microseconds, so 1000 selects the frame at about 1 ms into the
            // video.
            EmptyControlVideoActivity.loadCoverImage(EmptyControlVideoActivity.this, videoUrl, initThumbView, 1000);
        } else {
            Glide.with(EmptyControlVideoActivity.this).load(coverUrl).apply(new RequestOptions()).into(initThumbView);
        }

        videoPlayer.setThumbImageView(initThumbView);
        // The true flag is GSY's cache-while-playing option; the title is empty.
        videoPlayer.setUp(videoUrl, true, "");

        // On Wi-Fi, playback starts at once; otherwise the choice is left to the dialog's buttons.
        if (NetUtil.isWifiConnected(this)) {
            videoPlayer.startPlayLogic();
        } else {
            showWifiWarningDialog();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, so the URL falls back to an empty
        // string.
        videoUrl = intent.getStringExtra(intentKeyVideoUrl);
        if (videoUrl == null) {
            videoUrl = "";
        }

        coverUrl = intent.getStringExtra(intentKeyVideoCover);
    }

    private void bindViews() {
        videoPlayer = findViewById(R.id.video_player);
        bgLayout = findViewById(R.id.video_rl_bg);
        rootLayout = findViewById(R.id.root_layout);
        gestureView = findViewById(R.id.video_gesture);
        progressWheel = findViewById(R.id.progress_wheel);
    }

    /**
     * 获取视频封面
     *
     * @param context      上下文
     * @param url          视频网络地址或本地地址
     * @param imageView    显示封面的imageView
     * @param frameTimeM   截取封面帧的时间
     */
    public static void loadCoverImage(final Context context, String url, ImageView imageView, long frameTimeM) {
        // The frame time and FRAME_OPTION together tell Glide's video decoder which frame to pull
        // out as the still image.
        BaseRequestOptions options = RequestOptions.frameOf(frameTimeM);
        options.set(VideoDecoder.FRAME_OPTION, 3);
        // transform returns the bitmap unchanged. updateDiskCacheKey adds the package name plus
        // "RotateTransform" to Glide's cache key, so images made with this option set are cached
        // apart from plain loads of the same URL.
        options.transform(new BitmapTransformation() {
            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {
                try {
                    // getBytes with a charset name declares UnsupportedEncodingException, so the
                    // call has to be caught. On failure, the key is left without this part.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }
        });

        Glide.with(context).load(url).apply(options).into(imageView);
    }

    private void setListeners() {
        // A tap anywhere on the root layout is reported to the tracking agent, then closes the
        // activity.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                finishWithFade();
            }
        });

        gestureView.setOnSwipeListener(new VideoGestureView.OnSwipeListener() {
            @Override
            public void onSwiping(float progress) {
                // Alpha falls linearly with swipe progress and is clamped to 0.3..1.0. Progress
                // 250 gives 0.5, 400 gives -0.3 clamped to 0.3, and a negative value gives more
                // than 1, clamped to 1.0.
                float bgA = (1.0f - progress / 500f);
                if (bgA < 0.3f) {
                    bgA = 0.3f;
                }
                if (bgA > 1.0f) {
                    bgA = 1.0f;
                }
                bgLayout.setAlpha(bgA);
            }

            @Override
            public void onSwipeStart() {
                // Each swipe starts from a fully opaque background.
                bgLayout.setAlpha(1.0f);
            }

            @Override
            public void onSwipeEnd() {
                // Any finished swipe closes the activity; this code checks no distance threshold.
                finishWithFade();
            }
        });

        // SampleListener turns prepare-start and prepared into showing and hiding the loading
        // wheel, and turns auto-complete into closing the activity.
        videoPlayer.setVideoAllCallBack(new SampleListener(new SampleListener.CallbackInterface() {
            @Override
            public void onBufferingChanged(boolean shouldShow) {
                if (shouldShow) {
                    progressWheel.setVisibility(View.VISIBLE);
                } else {
                    progressWheel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onComplete() {
                finishWithFade();
            }
        }));

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after super.onDestroy. orientationUtils is only released when it
        // is set.
        videoPlayer.release();
        if (this.orientationUtils != null) {
            this.orientationUtils.releaseListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With no network at all, only a toast is shown: nothing plays and the activity stays open.
     * With a non-Wi-Fi network, Confirm starts playback and Cancel closes the activity.
     */
    protected void showWifiWarningDialog() {
        if (!NetworkUtils.isAvailable(this)) {
            Toast.makeText(this, getResources().getString(com.shuyu.gsyvideoplayer.R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                videoPlayer.startPlayLogic();
            }
        });
        builder.setNegativeButton(getResources().getString(com.shuyu.gsyvideoplayer.R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishWithFade();
            }
        });
        builder.create().show();
    }
}
