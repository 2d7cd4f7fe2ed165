package com.elledor.webtv.basiclib.utils.network.body;

/** Receives the progress of a body being read or written. */
public interface ProgressResponseCallBack {
    void onResponseProgress(long currentBytes, long contentLength, boolean done);
}
