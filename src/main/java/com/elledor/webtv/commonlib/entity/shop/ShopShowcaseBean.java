/*
 * Read-only showcase item with id, name, picture, description, tag and base price, plus normType
 * and a normList of ShopShowcaseNormBean entries that each carry their own text and price.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;
import java.util.List;

public class ShopShowcaseBean implements Serializable {
    private int id;
    private String itemName;
    private String itemPic;
    private String itemDesc;
    private String tag;
    /**
     * This price and the norm prices are binary doubles, so round them before display.
     */
    private double price;
    private int normType;
    private List<ShopShowcaseNormBean> normList;

    public int getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPic() {
        return itemPic;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getTag() {
        return tag;
    }

    public double getPrice() {
        return price;
    }

    public int getNormType() {
        return normType;
    }

    public List<ShopShowcaseNormBean> getNormList() {
        return normList;
    }
}
