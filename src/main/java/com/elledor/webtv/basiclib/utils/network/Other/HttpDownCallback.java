/*
 * An observer that saves a ResponseBody to the file given by setFile, which must be called before
 * onNext. onNext resets the counters, copies the stream in 1 MiB chunks, and calls updateProgress
 * after each write, which tells onProgress whenever the whole percentage rises. After the copy it
 * flushes and calls onDownloaded. An IOException during the copy gives handleError code -2, and an
 * error in the stream gives code -3.
 */
package com.elledor.webtv.basiclib.utils.network.Other;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class HttpDownCallback implements Observer<ResponseBody> {
    private File file;
    private long contentLength;
    private long bytesRead;
    private int lastPercent;

    private void updateProgress(int read) {
        this.bytesRead += read;

        // For example, 1,048,576 of 2,000,000 bytes gives 52. With an unknown length of -1 the
        // result is negative, so onProgress is never called.
        int percent = (int) ((double) (100 * bytesRead) / contentLength);
        // Reports only when the percentage rises, so a download raises onProgress at most once per
        // whole percent, from 0 to 100.
        if (percent != lastPercent && percent > lastPercent) {
            lastPercent = percent;
            onProgress(contentLength, bytesRead, percent);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResponseBody responseBody) {
        contentLength = responseBody.contentLength();
        bytesRead = 0;
        // Starting at -1 lets a first chunk that rounds down to 0% still be reported.
        lastPercent = -1;
        try {
            try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                try (BufferedInputStream in = new BufferedInputStream(responseBody.byteStream())) {
                    byte[] buffer = new byte[1024 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        updateProgress(read);
                    }
                    // Called only after the whole stream was copied and flushed, before the streams close.
                    out.flush();
                    onDownloaded(file);
                }
            }
        } catch (IOException e) {
            handleError(-2, "出错  " + e.toString());
        }
        // This runs after both a finished copy and a caught IOException, so the body is closed in
        // both cases.
        responseBody.close();
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public void onError(Throwable e) {
        handleError(-3, "出错  " + e.toString());
    }

    @Override
    public void onComplete() {
    }

    public abstract void handleError(int code, String msg);

    public abstract void onProgress(long fileSize, long downloadSize, int percent);

    public abstract void onDownloaded(File file);
}
