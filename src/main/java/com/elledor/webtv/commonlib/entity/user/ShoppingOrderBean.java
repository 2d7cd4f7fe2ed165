/*
 * Read-only order record. Top-level fields give the order id, item name, picture, price, quantity,
 * status and creation time. The nested Item, Shop and Carrier objects add item type and exchange
 * deadline, shop name and address, and carrier name and number. Any nested object may be null when
 * not supplied, so check it before reading through it.
 */
package com.elledor.webtv.commonlib.entity.user;

import java.io.Serializable;

public class ShoppingOrderBean implements Serializable {
    private String id;
    private String itemName;
    private String itemPic;
    /**
     * itemPrice and orderStatus are strings while itemNumber is an int, so computing a total needs
     * itemPrice parsed first.
     */
    private String itemPrice;
    private int itemNumber;
    private String orderStatus;
    private String createTime;
    private Item item;
    private Shop shop;
    private Carrier carrier;

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPic() {
        return itemPic;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Item getItem() {
        return item;
    }

    public Shop getShop() {
        return shop;
    }

    public Carrier getCarrier() {
        return carrier;
    }

    /**
     * Item repeats itemName, itemPic and createTime from the outer order, and the class does not
     * keep the two copies in step.
     */
    public static class Item implements Serializable {
        private int itemType;
        private String itemName;
        private String itemPic;
        private String createTime;
        private String exchangeDeadline;

        public int getItemType() {
            return itemType;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemPic() {
            return itemPic;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExchangeDeadline() {
            return exchangeDeadline;
        }
    }

    public static class Shop implements Serializable {
        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class Carrier implements Serializable {
        private String carrierName;
        private String carrierNumber;

        public String getCarrierName() {
            return carrierName;
        }

        public String getCarrierNumber() {
            return carrierNumber;
        }
    }
}
