/*
 * Serializable read-only draw result: activity, level name, amount, receipt code and number, and
 * the receipt date as a String.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;

public class LuckDrawInfoBean implements Serializable {
    private int id;
    private String activity;
    private String levelName;
    /**
     * money is a binary double, so decimal amounts are held approximately; format it before
     * display.
     */
    private double money;
    private String receiptCode;
    private String receiptCodeNum;
    private String receiptDate;

    public int getId() {
        return id;
    }

    public String getActivity() {
        return activity;
    }

    public String getLevelName() {
        return levelName;
    }

    public double getMoney() {
        return money;
    }

    public String getReceiptCode() {
        return receiptCode;
    }

    public String getReceiptCodeNum() {
        return receiptCodeNum;
    }

    public String getReceiptDate() {
        return receiptDate;
    }
}
