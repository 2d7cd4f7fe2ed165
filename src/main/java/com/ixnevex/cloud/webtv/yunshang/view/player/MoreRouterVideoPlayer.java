/*
 * Extends the GSY standard video player to report a flag to one StateListener: true after the
 * touch-up, preparing and pause UI hooks, false after hideAllWidget. Each override runs the parent
 * behaviour first and then calls the listener inside try/catch, so with no listener set the
 * NullPointerException is only printed.
 */
package com.ixnevex.cloud.webtv.yunshang.view.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MoreRouterVideoPlayer extends StandardGSYVideoPlayer {

    public MoreRouterVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MoreRouterVideoPlayer(Context context) {
        super(context);
    }

    public MoreRouterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //暂停播放接口回调
    public interface StateListener {
        void state(boolean shiBool);
    }

    /**
     * Only one listener is kept; setListener replaces any earlier one.
     */
    private StateListener listener;

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void touchSurfaceUp() {
        super.touchSurfaceUp();
        try {
            listener.state(true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        try{
            listener.state(true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        try{
            listener.state(true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        try{
            listener.state(false);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
