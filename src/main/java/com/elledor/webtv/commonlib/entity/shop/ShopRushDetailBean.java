/*
 * Holds the full detail of one rush item as plain mutable data. Each private field has a getter
 * and a setter that return or store it unchanged, with no validation and no derived values. Unset
 * fields keep Java defaults: 0, false or null. Nested users are ShopUserBean objects and pictures
 * are strings, so one instance carries the item, its dates, its counts and its receiver list
 * together.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the lists and the ShopUserBean objects it
 * references. Any List implementation assigned to picList or receiveUserList must itself be
 * serializable, or writing fails with NotSerializableException.
 */
public class ShopRushDetailBean implements Serializable {

    private int id;
    private String name;
    private String coverPicUrl;
    private String note;
    /**
     * The getter for this flag is isPay, not getPay, and received follows the same is-prefix form.
     */
    private boolean pay;
    /**
     * receiveCount, restCount and quantity are stored separately and nothing here keeps them
     * consistent, so callers must set them from one source.
     */
    private int receiveCount;
    private int restCount;
    /**
     * Kept as a raw int code; this class gives no meaning or range to its values.
     */
    private int receiveStatus;
    /**
     * The date fields are plain strings that are never parsed here, so their format is whatever
     * the setter was given. Comparing them as times needs parsing by the caller.
     */
    private String receiveBeginDate;
    private String receiveEndDate;
    private String exchangeBeginDate;
    private String exchangeEndDate;
    private String organizer;
    private String address;
    /**
     * A string as well, so any countdown arithmetic must parse it first.
     */
    private String countDownTime;
    /**
     * Stored as a double, so sums of prices can carry binary rounding error; format the value
     * before showing it.
     */
    private double price;
    private int quantity;
    /**
     * Null until set, so callers must check it before reading the nested user's fields.
     */
    private ShopUserBean todayReceiveUser;
    private boolean received;
    private int userGiftId;
    private int shopId;
    /**
     * Setters keep the given list reference and getters return that same reference. Later changes
     * to the list, made through either side, are seen through this object.
     */
    private List<String> picList;
    private List<ShopUserBean> receiveUserList;

    public String getAddress() {
        return address;
    }

    public String getCountDownTime() {
        return countDownTime;
    }

    public String getCoverPicUrl() {
        return coverPicUrl;
    }

    public String getExchangeBeginDate() {
        return exchangeBeginDate;
    }

    public String getExchangeEndDate() {
        return exchangeEndDate;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getOrganizer() {
        return organizer;
    }

    public List<String> getPicList() {
        return picList;
    }

    public double getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReceiveBeginDate() {
        return receiveBeginDate;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public String getReceiveEndDate() {
        return receiveEndDate;
    }

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public List<ShopUserBean> getReceiveUserList() {
        return receiveUserList;
    }

    public int getRestCount() {
        return restCount;
    }

    public int getShopId() {
        return shopId;
    }

    public ShopUserBean getTodayReceiveUser() {
        return todayReceiveUser;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountDownTime(String countDownTime) {
        this.countDownTime = countDownTime;
    }

    public void setCoverPicUrl(String coverPicUrl) {
        this.coverPicUrl = coverPicUrl;
    }

    public void setExchangeBeginDate(String exchangeBeginDate) {
        this.exchangeBeginDate = exchangeBeginDate;
    }

    public void setExchangeEndDate(String exchangeEndDate) {
        this.exchangeEndDate = exchangeEndDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReceiveBeginDate(String receiveBeginDate) {
        this.receiveBeginDate = receiveBeginDate;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public void setReceiveEndDate(String receiveEndDate) {
        this.receiveEndDate = receiveEndDate;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setReceiveUserList(List<ShopUserBean> receiveUserList) {
        this.receiveUserList = receiveUserList;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public void setRestCount(int restCount) {
        this.restCount = restCount;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setTodayReceiveUser(ShopUserBean todayReceiveUser) {
        this.todayReceiveUser = todayReceiveUser;
    }

    public void setUserGiftId(int userGiftId) {
        this.userGiftId = userGiftId;
    }
}
