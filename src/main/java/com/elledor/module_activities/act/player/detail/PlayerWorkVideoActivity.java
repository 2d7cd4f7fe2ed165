/*
 * Plays one work video full screen with GSYVideoPlayer, reached through the /act/workVideo route.
 * onCreate reads the url and cover extras and then calls initVideoBuilderMode. That call applies
 * the builder from getGSYVideoOptionBuilder to the player from getGSYVideoPlayer, so the views
 * must be bound and both fields set before it runs. Rotation with the system and the fullscreen
 * button are turned off, and the player is released in onDestroy.
 */
package com.elledor.module_activities.act.player.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.elledor.module_activities.R;
import com.elledor.module_activities.R2;
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

@Route(path = "/act/workVideo")
public class PlayerWorkVideoActivity extends GSYBaseActivityDetail<StandardGSYVideoPlayer> {

    @BindView(R2.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    String videoUrl;
    String coverUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is set after requestWindowFeature, because Android accepts window features
        // only before setContentView.
        setContentView(R.layout.act_activity_player_work_video);
        /**
         隐藏顶部状态栏
         */
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Binding comes before the extras check, so videoPlayer is already bound when onDestroy
        // releases it on the early-finish path.
        ButterKnife.bind(this);
        // Without extras the page closes at once and returns before configuring the player.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        // A missing url or cover extra leaves the field null.
        videoUrl = getIntent().getStringExtra("url");
        coverUrl = getIntent().getStringExtra("cover");
        initVideoBuilderMode();
        //关闭自动旋转
        orientationUtils.setRotateWithSystem(false);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
    }




    @Override
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // Glide loads the cover into a new ImageView stretched with FIT_XY, which becomes the
        // player's thumbnail.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(this).load(coverUrl).into(imageView);
        //构建播放配置
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Playback is not cached, rotation and the landscape lock are off, the title is empty and
        // touch gestures are enabled.
        return gsyVideoOption.setThumbImageView(imageView)
                .setUrl(videoUrl)
                .setCacheWithPlay(false)
                .setRotateWithSystem(false)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true);
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        // Keeps the detail page from rotating automatically.
        return false;
    }

    @Override
    public void clickForFullScreen() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after the base class's own teardown.
        videoPlayer.release();
    }

}
