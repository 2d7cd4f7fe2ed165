/*
 * Holds one record with a code, a createTime string, an int point value, a useState flag and a
 * nested Item with its name, picture and exchangeTime.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;

public class PracticeScoreMyShoppingBean implements Serializable {
    private String code;
    private String createTime;
    private int point;
    /**
     * Read through isUseState and false by default.
     */
    private boolean useState;
    private Item item;

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPoint() {
        return point;
    }

    public boolean isUseState() {
        return useState;
    }

    public Item getItem() {
        return item;
    }

    /**
     * Item carries its own exchangeTime string, apart from the outer createTime.
     */
    public static class Item implements Serializable {
        private String itemName;
        private String itemPic;
        private String exchangeTime;

        public String getItemName() {
            return itemName;
        }

        public String getItemPic() {
            return itemPic;
        }

        public String getExchangeTime() {
            return exchangeTime;
        }
    }
}
