/*
 * Lazily created singleton facade that forwards every NetServer call to a backing server, which is
 * built as a RetrofitNetServer on the first getInstance. If that server also implements
 * INetAdapter, the same object is exposed through getAdapter for typed Retrofit calls; otherwise
 * getAdapter returns null. getNetworkType is an independent static helper that reads the active
 * connection.
 */
package com.example.sdk2.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.sdk2.http.bean.Params;
import com.example.sdk2.http.retrofit.RetrofitNetServer;

public class Net2Utils implements NetServer {

    private NetServer server;
    private INetAdapter adapter;

    private Net2Utils(NetServer server) {
        this.server = server;
        if (this.server instanceof INetAdapter) {
            adapter = (INetAdapter) this.server;
        }
    }

    /**
     * 获取当前的网络类型 (-1：没有网络或其他网络 1：Wifi网络 2：移动网络 3：cmnet移动网络)
     */
    public static int getNetworkType(Context context) {
        // Needs a non-null Context, and with no active network info it returns -1 before checking
        // the type.
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null) {
            return -1;
        }
        int netType = -1;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = info.getExtraInfo();
            // For example, a mobile connection whose extra info is "CMNET" in any letter case
            // gives 3, any other mobile connection gives 2, and types other than mobile and wifi
            // stay -1.
            if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                netType = 3;
            } else {
                netType = 2;
            }
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI /*wifi*/) {
            netType = 1;
        }
        return netType;
    }

    private static Net2Utils instance;

    public static Net2Utils getInstance() {
        if (instance == null) {
            instance = new Net2Utils(new RetrofitNetServer());
        }
        return instance;
    }

    public static INetAdapter getAdapter() {
        return getInstance().adapter;
    }

    @Override
    public <T> void request(String url, Params params, INetCallback<T> callback) {
        server.request(url, params, callback);
    }

    @Override
    public <T> void get(String url, INetCallback<T> callback) {
        server.get(url, callback);
    }

    @Override
    public boolean isAvailable() {
        return server.isAvailable();
    }

    @Override
    public void setContext(Context context) {
        server.setContext(context);
    }

    /**
     * Reads through getInstance(), and because the constructor is private this is the same object
     * as this.
     */
    public NetServer getServer() {
        return getInstance().server;
    }

}
