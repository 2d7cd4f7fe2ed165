/*
 * Carries one record: an int id, an int process value, money and poundage amounts as doubles, a
 * description, and creation and modification timestamps kept as raw strings. Plain getters and
 * setters read and write each field without any checks.
 */
package com.elledor.webtv.commonlib.entity.intergral;

import java.io.Serializable;

/**
 * Java object serialization works here because every field is a primitive or a String, and no
 * custom serialization hooks are declared.
 */
public class FrowarkHistoryBean implements Serializable {

    /**
     * The timestamps stay as plain strings; nothing here parses or formats them.
     */
    private String gmtModified;
    private int process;
    /**
     * The amounts are binary doubles, so a value such as 0.1 is stored approximately, and no
     * rounding is applied in this class.
     */
    private double money;
    private double poundage;
    private int id;
    private String gmtCreate;
    private String descript;

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getPoundage() {
        return poundage;
    }

    public void setPoundage(double poundage) {
        this.poundage = poundage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }
}
