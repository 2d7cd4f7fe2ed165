package com.elledor.webtv.basiclib.utils;

import android.content.Context;

/**
 * Holds the context of the screen created last (every BaseActivity sets itself here), for code
 * that has no context of its own to read resources and system services.
 */
public final class ContextUtilts {

    private static final ContextUtilts INSTANCE = new ContextUtilts();

    private Context context;

    private ContextUtilts() {
    }

    public static ContextUtilts getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
