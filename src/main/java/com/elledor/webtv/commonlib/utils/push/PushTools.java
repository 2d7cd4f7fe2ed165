/*
 * Thin static wrappers over the Alibaba cloud push service for binding and unbinding the account
 * and tags. Each method fetches the service from PushServiceFactory, makes one call with a single
 * tag wrapped in a one-element array, and returns at once. The callback only writes a log line
 * under "BindTag", so callers never learn the outcome. bindTag and unbindTag form one pair on
 * target 2, and addTag and deleteTag form another on target 1. A tag must be removed through the
 * method that uses the same target it was added with.
 */
package com.elledor.webtv.commonlib.utils.push;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class PushTools {
    /**
     * //绑定账号
     */
    public static void bindAccount(String account) {
        // The result arrives through the callback, not as a return value; both failure strings are
        // dropped and only a fixed message is logged.
        PushServiceFactory.getCloudPushService().bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("BindTag", "绑定账号成功");
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("BindTag", "绑定账号失败");
            }
        });
    }

    /**
     * //解绑账号
     */
    public static void unbindAccount() {
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("BindTag", "解绑设备成功");
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("BindTag", "解绑设备失败");
            }
        });
    }

    /**
     * //绑定tag
     */
    public static void bindTag(String tag) {
        // Same call shape as addTag except that the first argument is 2, so a tag bound here is
        // removed with unbindTag, not deleteTag.
        PushServiceFactory.getCloudPushService().bindTag(2, new String[]{tag}, "", new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("BindTag", "绑定Tag成功" + tag);
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("BindTag", "绑定Tag失败");
            }
        });
    }

    /**
     * //绑定tag
     */
    public static void addTag(String tag) {
        PushServiceFactory.getCloudPushService().bindTag(1, new String[]{tag}, "", new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("BindTag", "绑定设备Tag成功" + tag);
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("BindTag", "绑定Tag失败");
            }
        });
    }

    /**
     * //解绑tag
     */
    public static void deleteTag(String tag) {
        // Removes the tag from this device (target 1), mirroring addTag.
        PushServiceFactory.getCloudPushService().unbindTag(1, new String[]{tag}, "", new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("BindTag", "解绑设备Tag成功");
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("BindTag", "解绑设备Tag失败");
            }
        });
    }

    /**
     * //解绑tag
     */
    public static void unbindTag(String tag) {
        // Removes the tag from the account (target 2), mirroring bindTag.
        PushServiceFactory.getCloudPushService().unbindTag(2, new String[]{tag}, "", new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.e("BindTag", "解绑账号Tag成功");
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("BindTag", "解绑账号Tag失败");
            }
        });
    }
}
