/*
 * Serializable read-only pair of a numeric id and a type name. Both stay 0 and null until filled
 * from outside.
 */
package com.elledor.webtv.commonlib.entity.live;

import java.io.Serializable;

public class NanBuLiveTagBean implements Serializable {
    private int id;
    private String typeName;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
