/*
 * Streams a GET response body into a file under savePath/saveName and reports start, progress,
 * completion or failure to a DownloadProgressCallBack, posting every callback through
 * EasyHttp.runOnMainThread. execute posts onStart, then runs the blocking OkHttp call on the io
 * scheduler inside an Observable. save writes the body chunk by chunk and returns the absolute
 * path, which becomes onComplete; any exception is mapped by ApiException.handleException and
 * becomes onError. savePath and saveName must be set before execute, and disposing the returned
 * Disposable cancels the underlying call.
 */
package com.elledor.webtv.basiclib.utils.network.request;

import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.DownloadProgressCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a file into {@code savePath/saveName}, reporting progress on the main thread. */
public class DownloadRequest extends BaseRequest<DownloadRequest> {
    /**
     * Directory to write into; save creates it when absent. A null value makes new File(null)
     * throw a NullPointerException inside subscribe, which is caught and reaches onError.
     */
    private String savePath;
    /**
     * File name inside savePath; an existing file of that name is overwritten because
     * FileOutputStream opens it without append.
     */
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request buildRequest(HttpUrl httpUrl) {
        // Unlike GetRequest, no params or headers are added here, so the request carries only the
        // resolved URL.
        return new Request.Builder().url(httpUrl).get().build();
    }

    public <T> Disposable execute(final DownloadProgressCallBack<T> callBack) {
        final EasyHttp easyHttp = EasyHttp.getInstance();
        // onStart is posted before the Observable is even created, so it is sent even when
        // building the request fails later.
        easyHttp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        // subscribeOn(io) moves the network and disk work off the calling thread. With no
        // observeOn, both consumers also run on that io thread, so each one hops to the main
        // thread itself.
        return Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) {
                        String path;
                        try {
                            // The request is built inside subscribe, so errors from resolveUrl or
                            // buildRequest are caught below and become onError instead of being
                            // thrown out of execute.
                            final Call call = client().newCall(buildRequest(resolveUrl()));
                            // Disposing calls call.cancel(), which makes the blocking execute or
                            // body read in save throw an IOException.
                            emitter.setCancellable(new Cancellable() {
                                @Override
                                public void cancel() {
                                    call.cancel();
                                }
                            });
                            path = save(call, callBack);
                        } catch (Exception e) {
                            // tryOnError drops the error once the emitter is disposed, so an
                            // IOException caused by cancelling does not reach RxJava's global
                            // error handler. The return keeps onNext from running without a path.
                            emitter.tryOnError(e);
                            return;
                        }
                        emitter.onNext(path);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String path) {
                        easyHttp.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onComplete(path);
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        final ApiException e = ApiException.handleException(throwable);
                        easyHttp.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onError(e);
                            }
                        });
                    }
                });
    }

    /** Writes the reply into the file and returns its path. */
    private String save(Call call, final DownloadProgressCallBack<?> callBack) throws IOException, ApiException {
        // Closing the Response here also releases the connection when the status check below
        // throws.
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            // No directory or file is touched before this check, so an HTTP failure leaves nothing
            // on disk.
            if (!response.isSuccessful() || body == null) {
                throw new ApiException(ApiException.HTTP_ERROR, "服务器异常，下载失败！(HTTP " + response.code() + ")");
            }
            File dir = new File(savePath);
            // If the directory cannot be created, the FileOutputStream below throws
            // FileNotFoundException, which ends in onError.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, saveName);
            // contentLength is -1 when the length is unknown; done then stays false for every
            // chunk and update receives total -1.
            final long total = body.contentLength();
            long read = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    // The count is copied into a final local because the Runnable reads it later
                    // on the main thread while read keeps growing.
                    final long current = read;
                    // Example: total 20000 read in chunks of 8192, 8192 and 3616 gives the updates
                    // (8192, false), (16384, false) and (20000, true).
                    final boolean done = total > 0 && current == total;
                    EasyHttp.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.update(current, total, done);
                        }
                    });
                }
            }
            return file.getAbsolutePath();
        }
    }
}
