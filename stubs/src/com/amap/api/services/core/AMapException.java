// Stand-in for the AMap search SDK (com.amap.api:search, a vendor cloud service not reachable here): the SDK's error type and codes.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The search service can't be reached. */
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1804;

    public AMapException(String message) {
        super(message);
    }
}
