// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api:3dmap, vendor device SDK; needs AMap servers and native code):
// a marker on the map, made from its options.
package com.amap.api.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final boolean infoWindowEnable;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.infoWindowEnable = options.infoWindowEnable;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
    }

    public void showInfoWindow() {
        infoWindowShown = infoWindowEnable;
    }
}
