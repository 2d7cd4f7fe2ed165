package com.elledor.webtv.commonlib.utils.view.video.listener;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Adapter that forwards only three player events to a CallbackInterface and ignores the rest. The
 * callback is not checked for null, so it must not be null.
 */
public class SampleListener implements VideoAllCallBack {
    public interface CallbackInterface {
        /**
         * Called from a5.
         */
        void onComplete();
        /**
         * Receives true from z5 and false from d6.
         */
        void onBufferingChanged(boolean shouldShow);
    }
    /**
     * Held for the listener's lifetime, so the activity stays reachable until the listener is
     * detached.
     */
    private CallbackInterface callback;
    public SampleListener(CallbackInterface callback) {
        this.callback = callback;
    }
    @Override
    public void W4(String url, Object... objects) {

    }

    @Override
    public void X4(String url, Object... objects) {

    }

    @Override
    public void a5(String url, Object... objects) {
        // The activity uses this to close itself.
        callback.onComplete();
    }

    @Override
    public void d5(String url, Object... objects) {

    }

    @Override
    public void e5(String url, Object... objects) {

    }

    @Override
    public void g5(String url, Object... objects) {

    }

    @Override
    public void n5(String url, Object... objects) {

    }

    @Override
    public void s5(String url, Object... objects) {

    }

    @Override
    public void z5(String url, Object... objects) {
        // Passes true; the receiver decides what to show.
        callback.onBufferingChanged(true);
    }

    @Override
    public void A5(String url, Object... objects) {

    }

    @Override
    public void d6(String url, Object... objects) {
        // Passes false, the opposite case of z5.
        callback.onBufferingChanged(false);
    }

    @Override
    public void F5(String url, Object... objects) {

    }

    @Override
    public void H5(String url, Object... objects) {

    }

    @Override
    public void I5(String url, Object... objects) {

    }

    @Override
    public void J5(String url, Object... objects) {

    }

    @Override
    public void Q5(String url, Object... objects) {

    }

    @Override
    public void R5(String url, Object... objects) {

    }

    @Override
    public void a6(String url, Object... objects) {

    }

    @Override
    public void b6(String url, Object... objects) {

    }

    @Override
    public void l6(String url, Object... objects) {

    }

    @Override
    public void q6(String url, Object... objects) {

    }

    @Override
    public void r6(String url, Object... objects) {

    }
}
