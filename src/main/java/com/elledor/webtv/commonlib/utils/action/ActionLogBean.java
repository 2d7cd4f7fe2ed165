/*
 * Describes one recorded app event: the action string plus fields that only some kinds of action
 * fill, such as share details, visit duration, scenes, shop and ad ids, along with user, site,
 * device and network details. ActionLogUtils.buildLogBean fills the common fields, each log method
 * adds its own, and saveLog appends the bean to a stored list. Fields nobody sets keep the Java
 * defaults, null for strings and 0 for ints, so 0 in an int id can mean either unset or a real
 * zero.
 */
package com.elledor.webtv.commonlib.utils.action;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so under Java serialization the version is computed from the
 * class shape, and changing the fields makes instances serialized earlier incompatible.
 */
public class ActionLogBean implements Serializable {
    /**
     * siteId is filled by buildLogBean from CommonUtils.getSiteId.
     */
    private int siteId;
    /**
     * App action behavior types, like share, click, visit, refresh, complaint etc.
     */
    private String action;
    // 以下 title, type, proId 需要 action 类型是分享类型
    /**
     * share title
     */
    private String title;
    /**
     * share type, like wechat, sina, qq, weibo, line etc.
     */
    private String type;
    /**
     * share in names
     */
    private String proId;
    //以下 startTime, endTime停留时长 需要 action 类型是浏览类型
    private String startTime;
    /**
     * The times are kept as text. buildLogBean writes startTime in the yyyy-MM-dd HH:mm:ss form,
     * so ordering or arithmetic needs parsing first.
     */
    private String endTime;
    /**
     * duration
     * 如果是浏览页面，需要加上 停留时长
     */
    private int duration;
    /**
     * now scene
     * 当前页面
     */
    private String nowScene;
    /**
     * to scene
     * 需要跳转页面
     */
    private String toScene;
    /**
     * from scene
     * 从哪个页面跳转过来
     */
    private String fromScene;
    /**
     * buildLogBean fills userName from UserService.getUserPhone, so it holds whatever that call
     * returns.
     */
    private String userName;
    /**
     * address 粗粒化到市
     */
    private String address;
    /**
     * phoneType, Android or iOS
     */
    private String phoneType;
    /**
     * name of phone brand, like mate10, coolpad
     */
    private String phoneBrand;
    /**
     * system version, like 4.4.4, 7.1.1
     */
    private String systemVersion;
    /**
     * app version 0.0.1
     */
    private String appVersion;
    /**
     * is first time using
     */
    private int isFirst;
    /**
     * device id
     */
    private String deviceId;
    /**
     * netWork state
     * like WiFi Mobile
     */
    private String netWorkState;

    /**
     * shopId is set only through logShopAction, and the two advertise ids only through
     * logAdvertiseAction, so every other entry carries 0 in them.
     */
    private int shopId;
    private int advertiseSpaceId;
    private int advertisePutId;

    public String getAction() {
        return action;
    }

    public String getAddress() {
        return address;
    }

    public int getAdvertisePutId() {
        return advertisePutId;
    }

    public int getAdvertiseSpaceId() {
        return advertiseSpaceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * logPageVisit stores milliseconds, for example 5000 for a five-second visit, and only values
     * between 1001 and 119999.
     */
    public int getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFromScene() {
        return fromScene;
    }

    /**
     * isFirst is an int flag. buildLogBean does not set it, so it stays 0 unless a caller sets it.
     */
    public int getIsFirst() {
        return isFirst;
    }

    /**
     * The value is "WIFI" when ActionLogUtils.networkType is 1, "4G" when it is 0, and null for
     * any other number.
     */
    public String getNetWorkState() {
        return netWorkState;
    }

    public String getNowScene() {
        return nowScene;
    }

    /**
     * The value is Build.BRAND and Build.MODEL joined by a single space.
     */
    public String getPhoneBrand() {
        return phoneBrand;
    }

    /**
     * buildLogBean always sets this to "Android".
     */
    public String getPhoneType() {
        return phoneType;
    }

    public String getProId() {
        return proId;
    }

    public int getShopId() {
        return shopId;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getToScene() {
        return toScene;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdvertisePutId(int advertisePutId) {
        this.advertisePutId = advertisePutId;
    }

    public void setAdvertiseSpaceId(int advertiseSpaceId) {
        this.advertiseSpaceId = advertiseSpaceId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFromScene(String fromScene) {
        this.fromScene = fromScene;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public void setNetWorkState(String netWorkState) {
        this.netWorkState = netWorkState;
    }

    public void setNowScene(String nowScene) {
        this.nowScene = nowScene;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToScene(String toScene) {
        this.toScene = toScene;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The text leaves out shopId, advertiseSpaceId and advertisePutId, so printed logs do not show
     * shop or advertising ids.
     */
    @Override
    public String toString() {
        return "ActionLogBean{" +
                "siteId=" + siteId +
                ", action='" + action + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", proId='" + proId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", duration=" + duration +
                ", nowScene='" + nowScene + '\'' +
                ", toScene='" + toScene + '\'' +
                ", fromScene='" + fromScene + '\'' +
                ", userName='" + userName + '\'' +
                ", address='" + address + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", phoneBrand='" + phoneBrand + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", isFirst=" + isFirst +
                ", deviceId='" + deviceId + '\'' +
                ", netWorkState='" + netWorkState + '\'' +
                '}';
    }
}
