/*
 * Detects a screen notch through separate device-specific checks. Three of them use reflection on
 * platform classes and one asks the package manager for a system feature. hasNotch combines them
 * with OR, and a reflective check that throws counts as no notch.
 */
package com.elledor.webtv.basiclib.utils;

import android.content.Context;

import java.lang.reflect.Method;

public class NotchSizeUtil {
    /**
     * 检查设备是否有刘海
     */
    public static boolean hasNotch(Context context) {
        // The checks run left to right and stop at the first true, so later checks, and their
        // reflection cost, are skipped once one succeeds.
        return hasNotchXIAOMI(context) || hasNotchHUAWEI(context) || hasNotchInOppo(context) || hasNotchInVivo(context);
    }

    // 判断 vivo 是否有刘海屏
    public static boolean hasNotchInVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature;
            // On devices without this class, loading throws. The exception is printed and ret
            // stays false.
            ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport");
            // The result is cast to boolean. Any exception during the lookup or the invoke leaves
            // ret false.
            ret = (boolean) get.invoke(ftFeature, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // 判断 OPPO 是否有刘海屏
    public static boolean hasNotchInOppo(Context context) {
        // Needs no reflection or exception handling: it is true only when the package manager
        // reports this named feature.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 判断 华为  是否有刘海屏
     */
    public static boolean hasNotchHUAWEI(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is called as a static method, so reflection ignores the Class passed as
            // the receiver. Catching Throwable also turns linkage errors into false.
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            return false;
        }
    }

    //判断小米是否有刘海屏
    public static boolean hasNotchXIAOMI(Context context) {
        try {
            Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            // getInt with default 0 makes a missing property read as 0, so only a stored value of
            // exactly 1 means a notch.
            return (int) getInt.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Throwable e) {
            return false;
        }
    }
}
