/*
 * Gathers the device and app values that AutoTracker copies into each action, and owns the LBS
 * instance that supplies coordinate, city name and city code. init builds one instance on its
 * first call, and the constructor starts the location lookup at once. The per-session uuid changes
 * only through refreshUuid. Brand, model and OS version are read from Build on each call, and the
 * other values are fixed at construction.
 */
package com.ixnevex.tmkit.dev.track2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

public class ConfigInfo {
    /**
     * Returned by getLocation until a position is known.
     */
    static String defaultLocation = "0.0,0.0";
    private static volatile ConfigInfo instance;
    private final String appVersion; // 设备UUID
    private final String channel;
    private final LBS lbs;
    private String deviceUuid; // 每个新会话更新一次
    private String screenSize;

    ConfigInfo(Context context) {
        // TrackUtils.getDeviceUuid fills appVersion and TrackUtils.getAppVersion fills channel;
        // AutoTracker reads them through the matching getters.
        appVersion = TrackUtils.getDeviceUuid(context);
        deviceUuid = TrackUtils.generateUuid();
        channel = TrackUtils.getAppVersion(context);
        lbs = new LBS(context.getApplicationContext());
        lbs.startLocate();
        // 获取屏幕的宽度和高度
        if (context.getResources() == null || context.getResources().getDisplayMetrics() == null) {
            // With resources or display metrics missing, screenSize stays null.
            return;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Shorter side first, so orientation does not matter: 2340 by 1080 pixels gives
        // "1080*2340". The fixed locale keeps the format independent of the device default.
        int width = Math.min(screenWidth, screenHeight);
        int height = Math.max(screenWidth, screenHeight);
        this.screenSize = String.format(Locale.CHINESE, "%d*%d", width, height);
    }

    public static ConfigInfo getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            // Locks on AutoTracker.class, the same lock AutoTracker.init uses.
            synchronized (AutoTracker.class) {
                if (instance == null) {
                    instance = new ConfigInfo(context.getApplicationContext());
                }
            }
        }
    }

    public String getCityCode() {
        return lbs != null ? lbs.adCode : null;
    }

    public String getCityName() {
        return lbs != null ? lbs.address : null;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * A coordinate of exactly 0 on either axis counts as unknown; otherwise returns
     * "longitude,latitude".
     */
    public String getLocation() {
        if (lbs == null || lbs.longitude == 0.0D || lbs.latitude == 0.0D) {
            return defaultLocation;
        }
        return lbs.longitude + "," + lbs.latitude;
    }

    public String getBrand() {
        String brand = Build.BRAND;
        if (brand != null) {
            try {
                brand = brand.toUpperCase();
            } catch (Exception ignored) {
            }
        }
        return brand;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public LBS getLbs() {
        return lbs;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    /**
     * Keeps at most two version parts: "8.1.0" gives "8.1" and "13" gives "13". A string of only
     * dots splits into no parts and is returned unchanged.
     */
    public String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        String[] versionArr = version.split("\\.");
        // 获取版本的前两位数
        if (versionArr.length >= 2) {
            return versionArr[0] + "." + versionArr[1];
        } else if (versionArr.length > 0){
            return versionArr[0];
        }
        return version;
    }

    public String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            try {
                model = model.toUpperCase();
            } catch (Exception ignored) {
            }
        }
        return model;
    }

    public boolean isLocationAvailable() {
        return lbs != null && lbs.isLocated();
    }

    /**
     * Called when a session times out, so later actions carry a new startUuid.
     */
    public String refreshUuid() {
        this.deviceUuid = TrackUtils.generateUuid();
        return this.deviceUuid;
    }
}
