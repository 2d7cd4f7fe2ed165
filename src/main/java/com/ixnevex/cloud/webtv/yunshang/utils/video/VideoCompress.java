/*
 * Hands path and outputPath to FfmpegUtils.jxFFmpegCMDRun and turns its end code into a
 * VideoCompressCallBack call on the main thread: 0 gives onSuccess, and any other code gives
 * onError. Start and progress events are ignored.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.video;

import android.os.Handler;
import android.os.Looper;

import com.helin.ndkffmpegdemo.CompresscCallBack;
import com.helin.ndkffmpegdemo.FfmpegUtils;

/**
 * Description:视频转码
 */
public class VideoCompress {

    public static Boolean compressVideo(String path, String outputPath, VideoCompressCallBack call) {
        FfmpegUtils.jxFFmpegCMDRun(path, outputPath, new CompresscCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onEnd(final int result) {
                //result 是返回码，0为成功
                //到主线程去处理结果
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 0) {
                            call.onSuccess();
                        } else {
                            call.onError();
                        }
                    }
                });
            }
        });

        // The returned value does not carry the outcome, which reaches call only later through
        // onEnd.
        return false;
    }

}
