/*
 * Moves progress reports onto the main thread. onResponseProgress can be called from any thread:
 * it packs the three values into a ProgressModel and sends it to a Handler bound to the main
 * Looper. UIHandler then unpacks the model and calls onProgress on the main thread. The handler
 * reaches the callback only through a WeakReference, so a message that arrives after the callback
 * has been garbage-collected is dropped.
 */
package com.elledor.webtv.basiclib.utils.network.body;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public abstract class UIProgressResponseCallBack implements ProgressResponseCallBack {
    private static final int MESSAGE_PROGRESS = 0x02;
    private final Handler handler;

    public UIProgressResponseCallBack() {
        // getMainLooper ties delivery to the main thread whatever thread builds this object.
        handler = new UIHandler(Looper.getMainLooper(), this);
    }

    @Override
    public void onResponseProgress(long currentBytes, long contentLength, boolean done) {
        // Message.obtain reuses a pooled message instead of allocating a new one for each progress
        // update.
        Message message = Message.obtain();
        message.obj = new ProgressModel(currentBytes, contentLength, done);
        message.what = MESSAGE_PROGRESS;
        handler.sendMessage(message);
    }

    public abstract void onProgress(long currentBytes, long contentLength, boolean done);

    /**
     * As a non-static inner class, each ProgressModel holds its enclosing callback, so a queued
     * message keeps the callback reachable until it is handled.
     */
    public class ProgressModel implements Serializable {
        private long currentBytes;
        private long contentLength;
        private boolean done;

        public ProgressModel(long currentBytes, long contentLength, boolean done) {
            this.currentBytes = currentBytes;
            this.contentLength = contentLength;
            this.done = done;
        }

        public long getContentLength() {
            return contentLength;
        }

        public long getCurrentBytes() {
            return currentBytes;
        }

        public boolean isDone() {
            return done;
        }

        public ProgressModel setContentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public ProgressModel setCurrentBytes(long currentBytes) {
            this.currentBytes = currentBytes;
            return this;
        }

        public ProgressModel setDone(boolean done) {
            this.done = done;
            return this;
        }

        @Override
        public String toString() {
            return "ProgressModel{" +
                    "currentBytes=" + currentBytes +
                    ", contentLength=" + contentLength +
                    ", done=" + done +
                    '}';
        }
    }

    /**
     * Being static and holding only a WeakReference, the handler does not itself keep the callback
     * alive.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<UIProgressResponseCallBack> callbackRef;

        public UIHandler(Looper looper, UIProgressResponseCallBack callback) {
            super(looper);
            this.callbackRef = new WeakReference<UIProgressResponseCallBack>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_PROGRESS:
                    UIProgressResponseCallBack callback = callbackRef.get();
                    if (callback != null) {
                        ProgressModel model = (ProgressModel) msg.obj;
                        callback.onProgress(model.getCurrentBytes(), model.getContentLength(), model.isDone());
                    }
                    break;
                default:
                    // Any message whose what is not MESSAGE_PROGRESS goes to Handler's default
                    // handling.
                    super.handleMessage(msg);
            }
        }
    }
}
