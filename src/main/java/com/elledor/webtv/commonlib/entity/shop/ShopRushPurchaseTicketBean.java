/*
 * Holds one purchase ticket record: a remaining count, an order number, a bill creation time, a
 * qrcode string, a paid flag and a user gift id. Each value is stored unchanged by its setter and
 * returned unchanged by its getter.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;

public class ShopRushPurchaseTicketBean implements Serializable {

    private int giftRestCount;
    /**
     * getOrderNum and getOrderNumber both read this one field, and setOrderNum and setOrderNumber
     * both write it. So a value set through either name is returned by both: two property names
     * map to one stored value.
     */
    private String orderNumber;
    private String billCreateTime;
    /**
     * Stored as a string only; nothing here renders or checks it.
     */
    private String qrcode;
    private boolean pay;
    private int userGiftId;

    public String getBillCreateTime() {
        return billCreateTime;
    }

    public int getGiftRestCount() {
        return giftRestCount;
    }

    public String getOrderNum() {
        return orderNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getQrcode() {
        return qrcode;
    }

    public int getUserGiftId() {
        return userGiftId;
    }

    public boolean isPay() {
        return pay;
    }

    public void setBillCreateTime(String billCreateTime) {
        this.billCreateTime = billCreateTime;
    }

    public void setGiftRestCount(int giftRestCount) {
        this.giftRestCount = giftRestCount;
    }

    public void setOrderNum(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setUserGiftId(int userGiftId) {
        this.userGiftId = userGiftId;
    }
}
