/*
 * Holds the menu data for a city sub-site: a flat list of top menu entries and a list of groups,
 * each with its own list of items. All three levels implement Serializable and expose public
 * fields alongside plain getters and setters, so code can read or fill them either way and both
 * ways touch the same field. The group type is an inner class and its item type is nested inside
 * it, so an item can only be built through a group instance, which in turn needs an enclosing
 * CityBean. No method here copies or checks the lists; getters hand back the stored reference.
 */
package com.elledor.webtv.commonlib.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 城市分分站资讯类
 *
 */
public class CityBean implements Serializable {

    /**
     * Either list stays null until it is set. getTopMenus and getMenuItems return this same
     * reference, so adding to a returned list changes this bean.
     */
    public List<TopMenus> topMenus;
    public List<MenuItems> menuItems;

    public List<MenuItems> getMenuItems() {
        return menuItems;
    }

    public List<TopMenus> getTopMenus() {
        return topMenus;
    }

    public void setMenuItems(List<MenuItems> menuItems) {
        this.menuItems = menuItems;
    }

    public void setTopMenus(List<TopMenus> topMenus) {
        this.topMenus = topMenus;
    }

    @Override
    public String toString() {
        // Each list prints through its elements' own toString, so nested TopMenus and MenuItems
        // appear in their own formats; a null list prints as "null".
        return "CityBean{" +
                "topMenus=" + topMenus +
                ", menuItems=" + menuItems +
                '}';
    }

    /**
     * Static nested, so a TopMenus can be created without a CityBean, which lets HomeBean use it
     * for its city menu. Only the three-argument constructor is declared, so there is no
     * no-argument constructor.
     */
    public static class TopMenus implements Serializable {
        public int styleId;
        public int secondId;
        public int siteId;
        public int secondMenuType;
        public int typeId;
        public String menuImg;
        public String url;
        public String menuName;

        /**
         * localImage is an int set only through the constructor or this setter, kept apart from
         * the menuImg string; toString does not print it.
         */
        public int getLocalImage() {
            return localImage;
        }

        public void setLocalImage(int localImage) {
            this.localImage = localImage;
        }

        /**
         * Private unlike the other fields, so it is reached only through getLocalImage and
         * setLocalImage.
         */
        private int localImage;


        /**
         * Fields not passed here keep Java defaults: new TopMenus(3, name, img) leaves styleId,
         * secondId, siteId and secondMenuType at 0 and menuImg and url null.
         */
        public TopMenus(int typeId, String menuName, int localImage) {
            this.typeId = typeId;
            this.menuName = menuName;
            this.localImage = localImage;
        }

        public String getMenuImg() {
            return menuImg;
        }

        public String getMenuName() {
            return menuName;
        }

        public int getSecondId() {
            return secondId;
        }

        public int getSecondMenuType() {
            return secondMenuType;
        }

        public int getSiteId() {
            return siteId;
        }

        public int getStyleId() {
            return styleId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getUrl() {
            return url;
        }

        public void setMenuImg(String menuImg) {
            this.menuImg = menuImg;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setSecondId(int secondId) {
            this.secondId = secondId;
        }

        public void setSecondMenuType(int secondMenuType) {
            this.secondMenuType = secondMenuType;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public void setStyleId(int styleId) {
            this.styleId = styleId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "TopMenus{" +
                    "styleId=" + styleId +
                    ", secondId=" + secondId +
                    ", siteId=" + siteId +
                    ", secondMenuType=" + secondMenuType +
                    ", typeId=" + typeId +
                    ", menuImg='" + menuImg + '\'' +
                    ", url='" + url + '\'' +
                    ", menuName='" + menuName + '\'' +
                    '}';
        }
    }


    /**
     * Non-static inner class: each instance keeps a reference to its enclosing CityBean, so it is
     * created as outer.new MenuItems(), and Java serialization of a MenuItems also writes that
     * enclosing bean.
     */
    public class MenuItems implements Serializable {
        public String groupName;
        public int groupId;
        /**
         * Shares its name with the outer menuItems field but has a different element type; this
         * list holds the items of one group only.
         */
        public List<MenuItem> menuItems;

        public int getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public List<MenuItem> getMenuItems() {
            return menuItems;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setMenuItems(List<MenuItem> menuItems) {
            this.menuItems = menuItems;
        }

        @Override
        public String toString() {
            return "MenuItems{" +
                    "groupName='" + groupName + '\'' +
                    ", groupId=" + groupId +
                    ", menuItems=" + menuItems +
                    '}';
        }

        /**
         * Inner class of MenuItems, so building one needs a MenuItems instance, which itself needs
         * a CityBean.
         */
        public class MenuItem implements Serializable {
            /**
             * Kept separately from the enclosing group's groupId; nothing here copies one into the
             * other or checks that they match.
             */
            public int groupId;
            public int itemSectionId;
            public int itemId;
            public int itemType; // 跳转类型
            public String itemName;
            public String itemImg;
            public String itemOuturl;
            public int styleId;

            public int getGroupId() {
                return groupId;
            }

            public int getItemId() {
                return itemId;
            }

            public String getItemImg() {
                return itemImg;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemOuturl() {
                return itemOuturl;
            }

            public int getItemSectionId() {
                return itemSectionId;
            }

            public int getItemType() {
                return itemType;
            }

            public int getStyleId() {
                return styleId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public void setItemImg(String itemImg) {
                this.itemImg = itemImg;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public void setItemOuturl(String itemOuturl) {
                this.itemOuturl = itemOuturl;
            }

            public void setItemSectionId(int itemSectionId) {
                this.itemSectionId = itemSectionId;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public void setStyleId(int styleId) {
                this.styleId = styleId;
            }

            @Override
            public String toString() {
                // Prints six fields; itemType and styleId are not included.
                return "MenuItem{" +
                        "groupId=" + groupId +
                        ", itemSectionId=" + itemSectionId +
                        ", itemId=" + itemId +
                        ", itemName='" + itemName + '\'' +
                        ", itemImg='" + itemImg + '\'' +
                        ", itemOuturl='" + itemOuturl + '\'' +
                        '}';
            }
        }

    }
}
