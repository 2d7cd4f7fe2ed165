/*
 * Minimal network server contract: set a context, issue a request or GET for a URL with a
 * callback, and report availability.
 */
package com.example.sdk2.http.utils;

import android.content.Context;

import com.example.sdk2.http.bean.Params;

public interface NetServer {
    void setContext(Context context);
    <T> void request(String from, Params params, INetCallback<T> callback);

    <T> void get(String from, INetCallback<T> callback);

    boolean isAvailable();

}
