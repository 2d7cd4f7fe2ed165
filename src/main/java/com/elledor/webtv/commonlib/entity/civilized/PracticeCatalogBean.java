/*
 * Describes one catalog by string id and name plus an int type code; nothing here interprets type,
 * which defaults to 0.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;

public class PracticeCatalogBean implements Serializable {
    private String catalogId;
    private String catalogName;
    private int type;

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public int getType() {
        return type;
    }
}
