/*
 * A StandardGSYVideoPlayer whose progress bar is disabled and whose touch release toggles the
 * controls only after a plain tap.
 */
package com.elledor.webtv.module_live.teletext.program;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MStandardGSYVideoPlayer extends StandardGSYVideoPlayer {
    public MStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        // Each of the three constructors calls this after super, so the player gets a disabled
        // progress bar whether it is built in code or from a layout.
        disableProgressBar();
    }

    public MStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableProgressBar();
    }

    public MStandardGSYVideoPlayer(Context context) {
        super(context);
        disableProgressBar();
    }

    private void disableProgressBar() {
        mProgressBar.setEnabled(false);
    }

    @Override
    protected void touchSurfaceUp() {
        // The controls toggle only when the touch was not a seek, volume or brightness gesture.
        // The flag reset and dialog dismissals below run in every case.
        if (!mChangePosition && !mChangeVolume && !mBrightness) {
            onClickUiToggle();
        }
        mTouchingProgressBar = false;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
    }
}
