/*
 * Requests runtime permissions for an activity or a fragment and turns the system's answer into
 * one granted or denied call on a listener. Only permissions not yet held are asked for; if none
 * are missing, the listener is called at once. One pending request at a time is kept in two static
 * fields. The screen must forward its onRequestPermissionsResult to this class's method of that
 * name for the listener to hear the answer.
 */
package com.elledor.webtv.basiclib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: a request reports to its listener at once when everything is already
 * granted; otherwise the system asks, and the screen's onRequestPermissionsResult hands the
 * answer back through {@link #onRequestPermissionsResult}.
 */
public final class MPermissionUtils {

    /**
     * -1 means no request is pending; a new request made before the answer replaces the stored
     * code and listener.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    private MPermissionUtils() {
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        // Permissions that are already granted are left out of the system dialog.
        List<String> missing = getDeniedPermissions(activity, permissions);
        if (missing.isEmpty()) {
            // Runs synchronously on the caller's thread, before this method returns.
            listener.onPermissionGranted();
            return;
        }
        // Stored before the system call so the answer, which arrives later through the screen's
        // callback, can find them.
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        List<String> missing = getDeniedPermissions(fragment.getContext(), permissions);
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        // Asked through the fragment so the answer is delivered to the fragment's own
        // onRequestPermissionsResult.
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    /** Hands a system answer to the listener of the pending request with the same code. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers for other codes, or answers that arrive when nothing is pending, are ignored.
        if (mRequestCode == -1 || requestCode != mRequestCode || mOnPermissionListener == null) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // The pending state is cleared before the listener runs, so a listener that starts a new
        // request keeps that request's code and listener.
        mOnPermissionListener = null;
        mRequestCode = -1;
        // An empty result array, which the system gives when the request is interrupted, counts as
        // denied, as does any single refusal.
        if (grantResults.length > 0 && allGranted(grantResults)) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /** True when every one of the permissions is granted. */
    public static boolean checkPermissions(Context context, String... permissions) {
        return getDeniedPermissions(context, permissions).isEmpty();
    }

    /** Tells the user a permission is missing and offers the app's settings page. */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> startAppSettings(context))
                .show();
    }

    private static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // A context that is not an activity has no task of its own, so starting an activity from
        // it needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        // Before Android 6.0 permissions are granted at install time, so nothing is reported
        // missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return denied;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
