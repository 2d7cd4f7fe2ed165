// Stand-in for AMap (Gaode) location SDK (com.amap.api:location:5.1.0; device SDK, kept a stand-in): there is no
// AMap positioning service here, so each startLocation reports, on the main thread, a result whose
// error code says the location failed (as the SDK does when it gets no fix), unless the device's position
// has been set through setDevicePosition (tests and tries only; not an SDK member), which is then reported as the fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    /** The position this device reports, or null: no fix. */
    private static AMapLocation devicePosition;

    /** Sets the position the device reports (a fix, error code 0); null: no fix. Not an SDK member. */
    public static void setDevicePosition(AMapLocation position) {
        devicePosition = position;
    }

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (!started || listener == null) {
                return;
            }
            AMapLocation location = devicePosition;
            if (location == null) {
                location = new AMapLocation("lbs");
                location.setErrorCode(12);
                location.setErrorInfo("定位失败：没有可用的定位服务");
            }
            if (option.isOnceLocation()) {
                started = false;
            }
            listener.onLocationChanged(location);
        });
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
