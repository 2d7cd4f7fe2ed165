// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api:3dmap, vendor device SDK; needs AMap servers and native code):
// a coordinate pair.
package com.amap.api.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
