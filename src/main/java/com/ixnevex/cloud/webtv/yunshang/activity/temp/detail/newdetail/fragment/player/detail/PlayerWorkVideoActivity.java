/*
 * Plays one video in a full-screen window, with no title bar, on top of the GSY detail base
 * activity. The activity is opened through the router as "player_work_video". It reads a video url
 * and a cover image url from the intent extras, and it closes if there are none. It then lets the
 * base class build the player from the options that getGSYVideoOptionBuilder returns. Rotating
 * with the system and automatic landscape are both turned off, and the full-screen button is
 * hidden.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;

@Route("player_work_video")
public class PlayerWorkVideoActivity extends GSYBaseActivityDetail {
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    private String url;
    private String cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the content
        // is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_player_work_video);
        // The full-screen flag is applied only on API 19 and above. Lower versions keep the status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // Without extras the activity closes before the player is set up, so url and cover are
        // never used.
        if(extras == null){
            this.finish();
            return;
        }
        url = extras.getString("url");
        cover = extras.getString("cover");
        // This must follow the reads of url and cover, because it builds the player from
        // getGSYVideoOptionBuilder, which uses both.
        initVideoBuilderMode();

//初始化不打开外部的旋转
        orientationUtils.setRotateWithSystem(false);
//隐藏全屏按钮
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player's own resources are freed after the base class has finished its teardown.
        videoPlayer.release();
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Glide fills the thumbnail asynchronously, so the cover may appear after the player is
        // shown. FIT_XY stretches it to the view's bounds.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this)
                .load(cover)
                .into(imageView);
        // Playback is not cached, touch gestures are on, and a lock button is shown in full
        // screen.
        return new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setRotateWithSystem(false)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true);
    }

    /**
     * Left empty, so clicks that ask for full screen do nothing here.
     */
    @Override
    public void clickForFullScreen() {

    }


    /**
     * 是否启动旋转横屏，true表示启动
     *
     * @return false
     */
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }


}
