// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): this device's installation record; it has a local id, but saving it needs the LeanCloud server, so the save reports a connection failure.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class AVInstallation {
    private static AVInstallation current;

    private final String installationId = UUID.randomUUID().toString().replace("-", "");

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
        }
        return current;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void saveInBackground(final SaveCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.internalDone(null, new AVException(AVException.CONNECTION_FAILED, "LeanCloud server not reachable"));
            }
        });
    }
}
