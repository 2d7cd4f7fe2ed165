/*
 * Overrides the fullscreen-button handling of OrientationUtils, reading and writing the parent's
 * private fields through reflection. Each click sets the mClick flag and requests the activity
 * orientation named by the current mIsLand value. It then sets the button icon, flips mIsLand
 * between 0 and 1 and clears the matching mClickLand or mClickPort flag. A missing or inaccessible
 * field is only printed, and the remaining steps are skipped.
 */
package com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.lang.reflect.Field;

public class MOrientationUtils extends OrientationUtils {

    private Activity mActivity;

    public MOrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        super(activity, gsyVideoPlayer);
        mActivity = activity;
    }

    /**
     * mIsLand is passed straight to setRequestedOrientation, where 0 is
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE and 1 is SCREEN_ORIENTATION_PORTRAIT. The lint
     * check for a non-constant orientation is suppressed for that reason.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void resolveByClick() {
        try {
            // 通过反射访问父类 OrientationUtils 的私有字段
            Class classObj = OrientationUtils.class;
            Field mClickField = classObj.getDeclaredField("mClick");
            mClickField.setAccessible(true);
            mClickField.set(this, true);
            Field mIsLandField = classObj.getDeclaredField("mIsLand");
            mIsLandField.setAccessible(true);
            // The field must hold an int, since the boxed value is cast and unboxed here.
            int mIsLand = (int) mIsLandField.get(this);
            Field screenTypeField = classObj.getDeclaredField("screenType");
            screenTypeField.setAccessible(true);
            Field gsyVideoPlayerField = classObj.getDeclaredField("gsyVideoPlayer");
            gsyVideoPlayerField.setAccessible(true);
            GSYBaseVideoPlayer gsyVideoPlayer = (GSYBaseVideoPlayer) gsyVideoPlayerField.get(this);
            screenTypeField.set(this, mIsLand);
            mActivity.setRequestedOrientation(mIsLand);
            // With mIsLand 0, the screen goes landscape, the icon becomes the shrink image and
            // mIsLand becomes 1. Otherwise the screen goes portrait, the icon follows the player's
            // fullscreen state and mIsLand becomes 0.
            if (mIsLand == 0) {
                gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getShrinkImageRes());
                mIsLandField.set(this, 1);
                Field mClickLandField = classObj.getDeclaredField("mClickLand");
                mClickLandField.setAccessible(true);
                mClickLandField.set(this, false);
            } else {
                if (gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                    gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getShrinkImageRes());
                } else {
                    gsyVideoPlayer.getFullscreenButton().setImageResource(gsyVideoPlayer.getEnlargeImageRes());
                }
                mIsLandField.set(this, 0);
                Field mClickPortField = classObj.getDeclaredField("mClickPort");
                mClickPortField.setAccessible(true);
                mClickPortField.set(this, false);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
