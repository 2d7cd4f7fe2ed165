/*
 * Serializable read-only record of one listed item, with an embedded Shop that gives its address.
 * price is a String kept next to an int priceType, so any arithmetic on price must parse it first.
 */
package com.elledor.webtv.commonlib.entity.live;

import java.io.Serializable;

public class ShoppingListBean implements Serializable {
    private int id;
    private String itemName;
    private String itemPic;
    private String itemDesc;
    private String otherDesc;
    private int itemType;
    private String price;
    private int priceType;
    /**
     * stock, receipt and status are int codes not interpreted here. createTime and
     * exchangeDeadline are Strings, so deadline checks need parsing.
     */
    private int stock;
    private int receipt;
    private int status;
    private String createTime;
    private String exchangeDeadline;
    private Shop shop;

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

    public String getOtherDesc() {
        return otherDesc;
    }

    public int getItemType() {
        return itemType;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getStock() {
        return stock;
    }

    public int getReceipt() {
        return receipt;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExchangeDeadline() {
        return exchangeDeadline;
    }

    public Shop getShop() {
        return shop;
    }

    /**
     * Nested holder for the shop address. getShop returns null when no shop was filled in.
     */
    public static class Shop implements Serializable {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
