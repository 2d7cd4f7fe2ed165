/*
 * Static helpers that fill tracking fields: a random id, a per-install device id kept in shared
 * preferences, a numeric code for a category label, the network type, a carrier name from the SIM
 * operator code and the app version name. Most failing lookups fall back to null, an empty string
 * or the non-Wi-Fi label rather than throwing.
 */
package com.ixnevex.tmkit.dev.track2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class TrackUtils {

    private static final String PREFS_NAME = "sp_uuid";

    private static final String KEY_DEVICE_UUID = "device_uuid";

    /**
     * Upper-cases the UUID text and removes its four hyphens, turning the 36-character form into
     * 32 hex characters.
     */
    public static String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        if (uuid != null) {
            return uuid.toUpperCase().replace("-", "");
        }
        return null;
    }

    /**
     * The first call generates and saves an id, and later calls return the saved one, so it lasts
     * until app data is cleared; apply writes in the background, but the in-memory preferences
     * already hold the value for the next read.
     */
    static String getDeviceUuid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = sharedPreferences.getString(KEY_DEVICE_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = generateUuid();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(KEY_DEVICE_UUID, uuid);
            editor.apply();
        }
        return uuid;
    }

    /**
     * Maps the ten category labels to codes "1" to "10", e.g. "视频" gives "4"; an empty or unknown
     * label gives null, and the match is exact and case-sensitive.
     */
    static String getCategoryCode(String category) {

        if (TextUtils.isEmpty(category)) {
            return null;
        }

        switch (category) {
            case "资讯":
                return "1";
            case "图集":
                return "2";
            case "banner":
                return "3";
            case "视频":
                return "4";
            case "服务":
                return "5";
            case "直播":
                return "6";
            case "电视":
                return "7";
            case "广播":
                return "8";
            case "广告":
                return "9";
            case "音频":
                return "10";
        }

        return null;
    }

    /**
     * Any state that is not a connected Wi-Fi network, including no connection at all, is reported
     * as mobile data.
     */
    static String getNetworkType(Context context) {
        if (isWifiConnected(context)) {
            return "WiFi";
        } else {
            return "数据流量";
        }
    }

    /**
     * Compares the SIM operator code with fixed lists for three carriers; a null context, an
     * exception or a code not listed gives an empty string.
     */
    static String getCarrierName(Context context) {

        if (context == null) {
            return "";
        }

        String simOperator = "";
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager != null) {
                simOperator = telephonyManager.getSimOperator();
            }
        } catch (Exception e) {
            return "";
        }

        String carrierName = "";

        if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {

            carrierName = "中国联通";

        } else if ("46000".equals(simOperator) || "46002".equals(simOperator)
                || "46004".equals(simOperator) || "46007".equals(simOperator)) {

            carrierName = "中国移动";

        } else if ("46003".equals(simOperator) || "46005".equals(simOperator)
                || "46011".equals(simOperator)) {

            carrierName = "中国电信";
        }

        return carrierName;
    }

    /**
     * Returns null when the package lookup fails.
     */
    static String getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        String version = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo =
                        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // A null NetworkInfo throws here, and the catch turns that into false.
                return networkInfo.isConnected();
            }
        } catch (Exception e) {
            return false;

        }
        return false;
    }
}
