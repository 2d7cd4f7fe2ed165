/*
 * Variant of the GSY standard player whose progress bar cannot be operated directly and whose
 * touch-up handling only toggles the controls on a plain tap. Every constructor disables the bar
 * right after the parent is built. touchSurfaceUp then clears the touch flag and closes the
 * progress, volume and brightness dialogs.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public MStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initSeekbar();
    }

    public MStandardGSYVideoPlayer(Context context) {
        super(context);
        initSeekbar();

    }

    public MStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeekbar();
    }

    private void initSeekbar(){
        // Relies on the parent constructor having already created mProgressBar.
        mProgressBar.setEnabled(false);//禁止使用该方式操作
    }

    @Override
    protected void touchSurfaceUp() {
        // A tap that changed neither position, volume nor brightness toggles the control UI.
        if (!mChangePosition && !mChangeVolume && !mBrightness) {
            onClickUiToggle();
        }
        mTouchingProgressBar = false;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
    }


}
