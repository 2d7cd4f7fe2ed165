/*
 * Holds one item: id, name, picture, description, an int point value, three int counts, a nested
 * Shop with address and phone, and a list of ShopDetailImage urls. All fields are read-only
 * through getters.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeShopListBean implements Serializable {
    private int id;
    private String itemName;
    private String itemPic;
    private String itemDesc;
    private int point;
    /**
     * receipt, stock and total are separate ints; the class derives none from another and does not
     * check that stock stays within total.
     */
    private int receipt;
    private int stock;
    private int total;
    private Shop shop;
    private List<ShopDetailImage> imgs;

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

    public int getPoint() {
        return point;
    }

    public int getReceipt() {
        return receipt;
    }

    public int getStock() {
        return stock;
    }

    public int getTotal() {
        return total;
    }

    public Shop getShop() {
        return shop;
    }

    public List<ShopDetailImage> getImgs() {
        return imgs;
    }

    public static class Shop implements Serializable {
        private String address;
        private String phone;

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class ShopDetailImage implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
