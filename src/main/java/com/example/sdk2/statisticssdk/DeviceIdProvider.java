/*
 * Provides an identifier for the install: a random UUID, uppercased with its hyphens removed,
 * created once and stored in private SharedPreferences so later calls return the same value until
 * app data is cleared.
 */
package com.example.sdk2.statisticssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备ID生成和提供类
 */
public class DeviceIdProvider {
    /**
     * 生成UUID（去除横线并转为大写）
     * @return 格式化后的UUID字符串
     */
    static String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        // UUID.toString gives 36 characters including 4 hyphens, so the result is 32 uppercase hex
        // characters.
        return uuid != null ? uuid.toUpperCase().replace("-", "") : null;
    }

    /**
     * 获取设备唯一标识，首次调用时生成并保存
     * @param context 上下文
     * @return 设备ID
     */
    static String getDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_uuid2", 0);
        String deviceId = sharedPreferences.getString("device2_uuid", null);
        // A missing or empty stored value triggers generation, so the first call on a fresh
        // install creates the ID.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateUuid();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("device2_uuid", deviceId);
            // apply() writes in the background, but the new value is returned at once.
            editor.apply();
        }
        return deviceId;
    }
}
