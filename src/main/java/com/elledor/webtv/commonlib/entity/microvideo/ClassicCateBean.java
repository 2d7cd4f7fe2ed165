/*
 * Serializable read-only entry with id, name, cover, a type String with its description typeDes,
 * and a contentId. ClassicHomeBean holds lists of this type in its top, cate and catalog fields.
 */
package com.elledor.webtv.commonlib.entity.microvideo;

import java.io.Serializable;

public class ClassicCateBean implements Serializable {
    private int id;
    private String name;
    private String cover;
    private String type;
    private String typeDes;
    private int contentId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getType() {
        return type;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public int getContentId() {
        return contentId;
    }
}
