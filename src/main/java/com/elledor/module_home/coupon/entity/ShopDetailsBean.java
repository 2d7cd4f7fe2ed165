/*
 * A plain data holder with snake_case fields and getters that keep the same names; it is
 * Serializable, so it can go into an Intent or Bundle as a single extra. Only id, item_id, title,
 * subtitle, cover and is_tmall have setters, so those are the only values the app can change after
 * the object is built; all the other fields are read-only.
 */
package com.elledor.module_home.coupon.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One coupon goods (or a brand special / tag album holding goods in ppzc) of the coupon shop's
 * lists and of the goods detail. is_tmall: 0 Taobao, 1 Tmall, 3 an advert row made by the app.
 */
public class ShopDetailsBean implements Serializable {
    private int id;
    private long item_id;
    private String title;
    private String subtitle;
    private String cover;
    private double price_pre;
    private double price_behind;
    private String volume;
    private int is_tmall;
    private long deadline;
    private String shop_name;
    private String shop_pic;
    private String url_item;
    private String url_quan;
    private String tag;
    /**
     * A brand special or tag album carries its goods here as more beans of this same type, with
     * ppzc_total next to them.
     */
    private int ppzc_total;
    private List<ShopDetailsBean> ppzc;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public long getItem_id() { return item_id; }
    public void setItem_id(long item_id) { this.item_id = item_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public double getPrice_pre() { return price_pre; }
    public double getPrice_behind() { return price_behind; }
    public String getVolume() { return volume; }
    public int getIs_tmall() { return is_tmall; }
    public void setIs_tmall(int is_tmall) { this.is_tmall = is_tmall; }
    public long getDeadline() { return deadline; }
    public String getShop_name() { return shop_name; }
    public String getShop_pic() { return shop_pic; }
    public String getUrl_item() { return url_item; }
    public String getUrl_quan() { return url_quan; }
    public String getTag() { return tag; }
    public int getPpzc_total() { return ppzc_total; }
    public List<ShopDetailsBean> getPpzc() { return ppzc; }
}
