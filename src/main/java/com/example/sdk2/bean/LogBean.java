/*
 * Plain mutable holder for five string fields describing a device, app version, area and user,
 * each with its own getter and setter; toString renders all five on one line.
 */
package com.example.sdk2.bean;

@SuppressWarnings("unused")
public class LogBean {
    private static final long serialVersionUID = -332857032952467012L;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    private String channelType;
    private String deviceId;
    private String appVersion;
    private String areaId;
    private String userId;

    public String getAppVersion() {
        return appVersion;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The hex part comes from the inherited identity hashCode; channelType and areaId print
        // unquoted while the other three are quoted, and any unset field prints as null.
        return "LogBean@" + Integer.toHexString(hashCode())+"{" +
                "channelType=" + channelType +
                ", deviceId='" + deviceId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", areaId=" + areaId +
                ", userId='" + userId + '\'' +
                '}';
    }
}
