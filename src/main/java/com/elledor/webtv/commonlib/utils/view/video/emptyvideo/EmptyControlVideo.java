/*
 * A player with its own layout and without touch controls. After the parent's move handling, the
 * seek, volume and brightness flags are cleared, and a double tap does nothing. The texture size
 * is WRAP_CONTENT whatever the show type is.
 */
package com.elledor.webtv.commonlib.utils.view.video.emptyvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.elledor.webtv.commonlib.R;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class EmptyControlVideo extends StandardGSYVideoPlayer {
    public EmptyControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_empty_control;
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTextureParams(){
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (GSYVideoType.getShowType() != -4)
        {
        }
        return h;
    }
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The flags are cleared after the parent call, so anything the parent set while the finger
        // moved is undone before it takes effect.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    /**
     * Left empty so a double tap does nothing instead of running the parent's double-tap action.
     */
    @Override
    protected void touchDoubleUp() {
    }
}
