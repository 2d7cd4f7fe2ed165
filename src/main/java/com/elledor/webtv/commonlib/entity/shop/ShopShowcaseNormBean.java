/*
 * Read-only option of a showcase item: a text label and its own double price.
 */
package com.elledor.webtv.commonlib.entity.shop;

import java.io.Serializable;

public class ShopShowcaseNormBean implements Serializable {
    private String text;
    private double price;

    public String getText() {
        return text;
    }

    public double getPrice() {
        return price;
    }
}
