// Stand-in for the fork-only samsung helpers of the app's PictureSelector fork (not served here): tells whether the device is a Samsung, whose recordings the app re-encodes.
package com.luck.picture.lib.samsung;

import android.os.Build;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
