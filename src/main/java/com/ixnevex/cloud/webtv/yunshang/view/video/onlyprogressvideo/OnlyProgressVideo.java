/*
 * Extends the standard GSY video player and stops full-screen swipes from changing position,
 * volume or brightness. It ignores double taps, keeps the texture view at wrap-content size and
 * supplies its own full-screen and shrink button icons.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.onlyprogressvideo;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;

public class OnlyProgressVideo extends StandardGSYVideoPlayer {

    public OnlyProgressVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public OnlyProgressVideo(Context context) {
        super(context);
    }

    public OnlyProgressVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base call runs first and decides which gesture a swipe starts, and the three flags are
     * cleared after it, so a swipe in full screen changes nothing.
     */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;
        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;
        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    /**
     * The empty body means a double tap has no effect at all.
     */
    @Override
    protected void touchDoubleUp() {
        //不需要双击暂停
    }

    /**
     * The show type is read, but the method returns WRAP_CONTENT in every case.
     */
    @Override
    protected int getTextureParams() {
        if (GSYVideoType.getShowType() != -4) {
        }
        return LayoutParams.WRAP_CONTENT;
    }

    /**
     * The icon for the button that enters full screen; getShrinkImageRes gives the one that leaves
     * it.
     */
    @Override
    public int getEnlargeImageRes() {
        return R.drawable.qy_video_to_fullscreen_selector;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.qy_video_to_normal_selector;
    }

}
