// Stand-in for AMap (Gaode) location SDK (com.amap.api:location:5.1.0; device SDK, kept a stand-in): a location result bean.
package com.amap.api.location;

import android.location.Location;

/**
 * Location result whose address, province, city, district, street, AOI, building and area-code
 * fields have no setters and stay empty strings, whereas the SDK fills them in.
 */
public class AMapLocation extends Location {
    private int errorCode = 0;
    private String errorInfo = "success";
    private String address = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String aoiName = "";
    private String buildingId = "";
    private String adCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public String getAddress() { return address; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getStreetNum() { return streetNum; }
    public String getAoiName() { return aoiName; }
    public String getBuildingId() { return buildingId; }
    public String getAdCode() { return adCode; }
}
