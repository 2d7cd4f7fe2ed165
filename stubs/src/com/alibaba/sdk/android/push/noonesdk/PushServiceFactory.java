// Stand-in for Aliyun mobile push (com.aliyun.ams:alicloud-android-push, not served here): creates the push service. Registration, binding and tags need Aliyun's push servers, so each call reports onFailed; no device id is ever assigned.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public final class PushServiceFactory {
    private static final String NOT_REACHABLE = "Aliyun push server not reachable";
    private static CloudPushService service;

    private PushServiceFactory() {
    }

    public static synchronized void init(Context context) {
        if (service == null) {
            service = new OfflinePushService();
        }
    }

    public static synchronized CloudPushService getCloudPushService() {
        if (service == null) {
            throw new IllegalStateException("PushServiceFactory.init(context) must be called first");
        }
        return service;
    }

    private static final class OfflinePushService implements CloudPushService {
        private static void fail(CommonCallback callback) {
            if (callback != null) {
                callback.onFailed("-1", NOT_REACHABLE);
            }
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public String getDeviceId() {
            // The Aliyun SDK returns the id it assigned at registration.
            return null;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void listTags(int target, CommonCallback callback) {
            fail(callback);
        }
    }
}
