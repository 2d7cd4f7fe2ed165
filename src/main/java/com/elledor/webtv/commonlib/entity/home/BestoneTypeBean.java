/*
 * Holds one type entry with an int id and typeName and typeImage strings, read-only through
 * getters.
 */
package com.elledor.webtv.commonlib.entity.home;

import java.io.Serializable;

public class BestoneTypeBean implements Serializable {
    private int id;
    private String typeName;
    private String typeImage;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeImage() {
        return typeImage;
    }
}
