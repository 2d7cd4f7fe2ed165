package com.elledor.webtv.basiclib.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Refers to the context of the screen created last (every BaseActivity sets itself here), falling
 * back to the application context once that screen is gone, for code that has no context of its
 * own to read resources and system services.
 */
public final class ContextUtilts {

    private static final ContextUtilts INSTANCE = new ContextUtilts();

    private WeakReference<Context> context = new WeakReference<>(null);

    private Context appContext;

    private ContextUtilts() {
    }

    public static ContextUtilts getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        Context current = context.get();
        return current != null ? current : appContext;
    }

    public void setContext(Context context) {
        this.context = new WeakReference<>(context);
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
