/*
 * Read-only gift order record. It holds shop and gift details, a double price, an order number,
 * creation and payment-expiry times, an exchange window from exchangeBeginDate to exchangeEndDate,
 * a qrcode string, and use and expire flags. All dates and times are raw strings, so any
 * comparison or formatting happens elsewhere; unset flags read false and price reads 0.0.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;

public class ShopGiftDetailBean implements Serializable {
    private int shopId;
    private String shopName;
    private String name;
    private String organizer;
    private String coverPicUrl;
    private String address;
    private String note;
    /**
     * price is a binary double, so amounts such as 0.1 are not held exactly; round or format it
     * before showing or comparing.
     */
    private double price;
    private String orderNumber;
    private String createTime;
    private String payExpireTime;
    private String exchangeBeginDate;
    private String exchangeEndDate;
    private String qrcode;
    private boolean use;
    private boolean expire;

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getName() {
        return name;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getNote() {
        return note;
    }

    public double getPrice() {
        return price;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayExpireTime() {
        return payExpireTime;
    }

    public String getExchangeBeginDate() {
        return exchangeBeginDate;
    }

    public String getExchangeEndDate() {
        return exchangeEndDate;
    }

    public String getQrcode() {
        return qrcode;
    }

    public boolean isUse() {
        return use;
    }

    public boolean isExpire() {
        return expire;
    }
}
