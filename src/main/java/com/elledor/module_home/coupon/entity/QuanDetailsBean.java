/*
 * Plain holder for coupon detail data: a collect flag, image and share strings, one main
 * ShopDetailsBean and a list of more ShopDetailsBean entries. Each value is only stored and
 * returned by its own getter and setter.
 */
package com.elledor.module_home.coupon.entity;

import java.util.List;

public class QuanDetailsBean {
    private int collect;//1收藏
    private String imgurl;
    private String share;

    private ShopDetailsBean article;

    /**
     * Stays null until set; the setter keeps the caller's own list, so later edits to that list
     * show up here.
     */
    private List<ShopDetailsBean> today_buy;

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public ShopDetailsBean getArticle() {
        return article;
    }

    public void setArticle(ShopDetailsBean article) {
        this.article = article;
    }

    public List<ShopDetailsBean> getToday_buy() {
        return today_buy;
    }

    public void setToday_buy(List<ShopDetailsBean> today_buy) {
        this.today_buy = today_buy;
    }
}
