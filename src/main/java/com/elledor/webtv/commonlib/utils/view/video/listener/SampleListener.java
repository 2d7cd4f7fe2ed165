/*
 * An adapter for GSY's VideoAllCallBack that passes just three player events on to a
 * CallbackInterface. onAutoComplete calls onComplete, and onStartPrepared and onPrepared call
 * onBufferingChanged with true and false. Every other callback, including play errors and clicks,
 * has an empty body and reports nothing.
 */
package com.elledor.webtv.commonlib.utils.view.video.listener;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class SampleListener implements VideoAllCallBack {
    /**
     * The only two events the owner must handle; every other VideoAllCallBack event is absorbed
     * here.
     */
    public interface CallbackInterface {
        /**
         * Called from onAutoComplete.
         */
        void onComplete();
        /**
         * Receives true from onStartPrepared and false from onPrepared.
         */
        void onBufferingChanged(boolean shouldShow);
    }
    /**
     * Set once by the constructor and never checked for null, so a null callback throws as soon as
     * one of the three forwarded events fires.
     */
    private CallbackInterface callback;
    public SampleListener(CallbackInterface callback) {
        this.callback = callback;
    }
    /**
     * Start-icon clicks are ignored; the owner is never told about them.
     */
    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        callback.onComplete();
    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
        callback.onBufferingChanged(true);
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // Passes false, the opposite case of onStartPrepared.
        callback.onBufferingChanged(false);
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    /**
     * The empty body means a play error sends no buffering or completion signal to the callback.
     */
    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }
}
