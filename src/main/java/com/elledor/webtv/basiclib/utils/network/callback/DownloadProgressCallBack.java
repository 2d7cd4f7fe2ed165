package com.elledor.webtv.basiclib.utils.network.callback;

import com.elledor.webtv.basiclib.utils.network.exception.ApiException;

/** Follows a download on the main thread: start, progress, the saved file's path, or the error. */
public abstract class DownloadProgressCallBack<T> {

    public abstract void onStart();

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    public abstract void onError(ApiException e);
}
