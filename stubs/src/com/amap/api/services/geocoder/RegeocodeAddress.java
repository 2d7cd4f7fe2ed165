// Stand-in for the AMap search SDK (com.amap.api:search, a vendor cloud service not reachable here): an address found for a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private String formatAddress;

    public String getFormatAddress() {
        return formatAddress;
    }
}
