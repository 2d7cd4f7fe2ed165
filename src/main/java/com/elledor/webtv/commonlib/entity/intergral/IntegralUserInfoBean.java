/*
 * Serializable holder for coin and money figures, a sign flag, and Alipay and WeChat names,
 * account and openid. Every number and the flag use boxed types with plain getters and setters, so
 * each starts as null and stays null until set.
 */
package com.elledor.webtv.commonlib.entity.intergral;

import java.io.Serializable;

public class IntegralUserInfoBean implements Serializable {


    /**
     * Boxed Integer, so code that unboxes it into an int before it is set gets a
     * NullPointerException.
     */
    private Integer coinRate;
    /**
     * A Double, so money held here is a binary floating-point value, not an exact decimal.
     */
    private Double currMoney;
    private String alipayName;
    private String wxName;
    private Integer currCoin;
    private String alipayAccount;
    private Integer todayCoin;
    private String wxOpenid;

    public String getWxOpenid() {
        return wxOpenid;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    private Boolean sign;

    /**
     * Returns a Boolean that is null until setSign runs; using it directly in an if unboxes it and
     * throws when null.
     */
    public Boolean getSign() {
        return sign;
    }

    public void setSign(Boolean sign) {
        this.sign = sign;
    }

    public Integer getCoinRate() {
        return coinRate;
    }

    public void setCoinRate(Integer coinRate) {
        this.coinRate = coinRate;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public Double getCurrMoney() {
        return currMoney;
    }

    public void setCurrMoney(Double currMoney) {
        this.currMoney = currMoney;
    }

    public Integer getCurrCoin() {
        return currCoin;
    }

    public void setCurrCoin(Integer currCoin) {
        this.currCoin = currCoin;
    }

    public Integer getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(Integer todayCoin) {
        this.todayCoin = todayCoin;
    }

}
