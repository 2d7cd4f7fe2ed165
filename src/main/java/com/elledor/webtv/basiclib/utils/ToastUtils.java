/*
 * Shows a message as a short system toast through one static method; the class has no state and no
 * instances.
 */
package com.elledor.webtv.basiclib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
