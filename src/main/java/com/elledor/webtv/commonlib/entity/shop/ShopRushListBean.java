/*
 * Holds one row of a rush item list: a smaller set of the detail fields plus receivePercent. Each
 * field has a getter and a setter that store or return it unchanged.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization of an instance needs nothing
 * beyond the marker interface.
 */
public class ShopRushListBean implements Serializable {

    private int id;
    private String name;
    private String coverPicUrl;
    private int receiveCount;
    /**
     * Stored, not computed from receiveCount and quantity, so it can disagree with them if they
     * come from different sources. As an int it holds whole numbers only: 2 of 3 must arrive as 66
     * or 67.
     */
    private int receivePercent;
    private int receiveStatus;
    /**
     * A plain string, never parsed here.
     */
    private String receiveEndDate;
    private double price;
    private int quantity;
    /**
     * Boolean flags are read through isPay and isReceived.
     */
    private boolean pay;
    private boolean received;
    private int userGiftId;

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public String getReceiveEndDate() {
        return receiveEndDate;
    }

    public int getReceivePercent() {
        return receivePercent;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public int getUserGiftId() {
        return userGiftId;
    }

    public boolean isPay() {
        return pay;
    }

    public boolean isReceived() {
        return received;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public void setReceiveEndDate(String receiveEndDate) {
        this.receiveEndDate = receiveEndDate;
    }

    public void setReceivePercent(int receivePercent) {
        this.receivePercent = receivePercent;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setUserGiftId(int userGiftId) {
        this.userGiftId = userGiftId;
    }
}
