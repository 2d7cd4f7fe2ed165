// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api:3dmap, vendor device SDK; needs AMap servers and native code):
// a camera move, kept as the bounds and padding it was made from.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
