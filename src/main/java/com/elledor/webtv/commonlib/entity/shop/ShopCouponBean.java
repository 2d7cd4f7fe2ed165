/*
 * Read-only coupon record. It combines the coupon's own id and a userCouponId, the issuing shop's
 * details, and the money terms type, discount, reduction and threshold. It also holds validity as
 * separate date and time strings, display extras such as detail, qrcode and sharePicUrl, and the
 * received, used and expire flags.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;

public class ShopCouponBean implements Serializable {
    private int id;
    private int userCouponId;
    private int shopId;
    private String shopName;
    private String shopImageUrl;
    private String address;
    private String phone;
    /**
     * latitude and longitude are boxed Double, so a missing position reads as null rather than
     * 0.0. Unboxing either into a double while it is null throws NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    /**
     * type is a raw int, and discount, reduction and threshold are plain doubles whose meaning for
     * each type is not set here. Any rule choosing among them lives with the caller.
     */
    private int type;
    private double discount;
    private double reduction;
    private double threshold;
    private String beginDate;
    private String endDate;
    private String beginTime;
    private String endTime;
    private String detail;
    private String qrcode;
    private String sharePicUrl;
    private boolean received;
    private boolean used;
    private boolean expire;

    public int getId() {
        return id;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImageUrl() {
        return shopImageUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }

    public double getDiscount() {
        return discount;
    }

    public double getReduction() {
        return reduction;
    }

    public double getThreshold() {
        return threshold;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDetail() {
        return detail;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public boolean isReceived() {
        return received;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean isExpire() {
        return expire;
    }
}
