// Stand-in for AMap (Gaode) location SDK (com.amap.api:location:5.1.0; device SDK, kept a stand-in): result callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
