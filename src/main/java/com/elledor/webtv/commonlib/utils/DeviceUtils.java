/*
 * Provides device identifiers: the ANDROID_ID, the IMEI and a persistent UDID. Every UDID method
 * goes through resolveUdid, which takes a value from memory, then from SpfManager storage, and
 * otherwise generates one. Generation hashes the ANDROID_ID into a name-based UUID or, if that id
 * is empty or throws, uses a random UUID. In either case the result is cached and stored.
 */
package com.elledor.webtv.commonlib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elledor.webtv.commonlib.utils.cache.SpfManager;

import java.util.Objects;
import java.util.UUID;

public class DeviceUtils {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // One specific ANDROID_ID value is treated like a missing id and reported as empty; null
        // also becomes empty.
        if ("9774d56d682e549c".equals(androidId)) {
            return "";
        }
        return androidId != null ? androidId : "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String ans = "";
        try {
            // Any failure, such as a missing telephony service, a refused permission or a null id,
            // leaves the result empty.
            TelephonyManager telephonyManager = Objects.requireNonNull((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            ans = telephonyManager.getDeviceId().toString();
        } catch (Exception ignored) {

        }
        return ans;
    }

    /**
     * An empty seed gives a random UUID; any other seed always gives the same name-based UUID.
     * Dashes are stripped, so the result is the prefix plus 32 hex digits.
     */
    private static String buildUdid(String prefix, String seed) {
        if (seed.equals("")) {
            return prefix + UUID.randomUUID().toString().replace("-", "");
        } else {
            return prefix + UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
        }
    }

    private static final String UDID_KEY = "KEY_UDID";

    /**
     * Volatile so the double-checked read in resolveUdid sees a value written by another thread.
     */
    private static volatile String cachedUdid;

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUdid(Context context) {
        return resolveUdid("", true, context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUdidWithPrefix(String prefix, Context context) {
        return resolveUdid(prefix, true, context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getUdidWithCache(boolean useCache, Context context) {
        return resolveUdid("", useCache, context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String resolveUdid(String prefix, boolean useCache, Context context) {
        // Bypassing the cache still generates a new value, which overwrites both the cached and
        // the stored one.
        if (!useCache) return generateUdid(prefix, context);

        // 先检查内存缓存
        if (cachedUdid == null) {
            synchronized (DeviceUtils.class) {
                if (cachedUdid == null) {
                    // A stored value is returned as is, whatever prefix is passed now.
                    String savedUdid = SpfManager.getInstance(context).getString(UDID_KEY, null);
                    if (savedUdid != null) {
                        cachedUdid = savedUdid;
                        return cachedUdid;
                    }else {
                        return generateUdid(prefix, context);
                    }
                }
            }
        }
        return cachedUdid;
    }


    private static String generateUdid(String prefix, Context context) {
        try {
            // 方案1：尝试ANDROID_ID
            String androidId = getAndroidId(context);
            // A marker digit follows the caller's prefix: 2 for an id-derived UDID, 9 for a random
            // one. Example: an empty prefix and a valid ANDROID_ID give "2" plus 32 hex digits, 33
            // characters in all.
            if (!TextUtils.isEmpty(androidId)) {
                return createAndSaveUdid(
                        prefix + "2", androidId, context
                );
            }
        } catch (Exception e) {
        }

        // 方案2：生成随机UUID
        return createAndSaveUdid(prefix + "9", "", context);
    }

    private static String createAndSaveUdid(String prefix, String seed, Context context) {
        cachedUdid = buildUdid(prefix, seed);
        SpfManager.getInstance(context).put(UDID_KEY, cachedUdid);
        return cachedUdid;
    }

}
