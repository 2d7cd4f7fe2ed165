// Stand-in for the AMap search SDK (com.amap.api:search, a vendor cloud service not reachable here): a geocoding answer.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
