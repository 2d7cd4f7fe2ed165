/*
 * Runs a single AMap location request, retries failed results, and stores address, latitude,
 * longitude and area code in package-visible fields. Registered listeners are told when the
 * attempt ends, whether it found a location, gave up after retries or lacked permission, so
 * located means finished rather than found. Listeners added after that point are called straight
 * away.
 */
package com.ixnevex.tmkit.dev.track2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.ixnevex.tmkit.dev.track2.utils.Logger.logDebug;
import static com.ixnevex.tmkit.dev.track2.utils.Logger.logError;

final class LBS {
    private static final String TAG = LBS.class.getName();
    /**
     * Failures restart the request while retryCount stays at or below 2: counts 1 and 2 retry, and
     * count 3 gives up, so three attempts in all.
     */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Written only on success; after a failed or refused attempt they keep their previous values,
     * which start as null and 0.
     */
    String address;
    double latitude;
    double longitude;
    String adCode;
    private Context context;
    private int retryCount;
    private boolean located;
    private AMapLocationClient locationClient;
    private final List<OnLocationListener> listeners = new ArrayList<>();

    LBS(Context context) {
        this.context = context.getApplicationContext();
        this.located = false;
    }

    /**
     * Error code 0 means success; anything else, or a null result, counts as a failed attempt.
     */
    private void onLocationResult(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            logError(TAG, "定位失败");

            retryCount++;
            if (retryCount <= MAX_RETRY_COUNT) {
                this.locationClient.startLocation();
            } else {
                // The client is destroyed before listeners run, in both branches, so a listener
                // calling startLocate gets a fresh client.
                destroyClient();
                this.located = true;
                notifyListeners();
            }
        } else {

            this.address = location.getAddress();
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            this.adCode = location.getAdCode();

            destroyClient();
            this.located = true;
            notifyListeners();

            logDebug(TAG, "定位成功，当前位置" + address);
        }
    }

    private void notifyListeners() {
        for (OnLocationListener listener : listeners) {
            listener.onLocated();
        }
    }

    private void destroyClient() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * A listener added twice is stored once, but when the attempt has already finished it is
     * called each time it is added.
     */
    void addListener(OnLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (located) {
            listener.onLocated();
        }
    }

    boolean isLocated() {
        return located;
    }

    void removeListener(OnLocationListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from the AMap client constructor propagate
     * without a throws clause.
     */
    @SneakyThrows
    void startLocate() {
        // Only when both coarse and fine permissions are missing does it finish at once without a
        // request.
        if (ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
            located = true;
            notifyListeners();
            logError(TAG, "没有定位权限");
            return;
        }

        AMapLocationListener locationListener = location -> onLocationResult(location);

        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per start, in high-accuracy mode, with a 10-second network timeout.
        clientOption.setOnceLocation(true);
        clientOption.setHttpTimeOut(10 * 1000);

        // Any earlier client is destroyed first, so only one client reports into onLocationResult.
        destroyClient();
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(clientOption);

        locationClient.stopLocation();
        locationClient.startLocation();

        logDebug(TAG, "开始定位");
    }

    interface OnLocationListener {
        void onLocated();
    }
}
