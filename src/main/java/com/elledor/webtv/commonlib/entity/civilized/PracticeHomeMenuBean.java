/*
 * Describes one menu entry: a name, an image, int style and type codes, a catalog id, a url and a
 * list of Additional items that each carry only a url.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeHomeMenuBean implements Serializable {
    private String menuName;
    private String menuImg;
    private int menuStyle;
    private int typeId;
    private String catalogId;
    private String url;
    /**
     * Defaults to null rather than an empty list; Additional implements Serializable so a whole
     * entry, list included, can be serialized.
     */
    private List<Additional> additional;

    public String getMenuName() {
        return menuName;
    }

    public String getMenuImg() {
        return menuImg;
    }

    public int getMenuStyle() {
        return menuStyle;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getUrl() {
        return url;
    }

    public List<Additional> getAdditional() {
        return additional;
    }

    public static class Additional implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
