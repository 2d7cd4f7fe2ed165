/*
 * Read-only holder of the four strings a share needs: title, description, image and link. With no
 * setters or constructor, each stays null unless filled in from outside.
 */
package com.elledor.webtv.commonlib.entity.question;

import java.io.Serializable;

public class ClassicShareBean implements Serializable {
    private String title;
    private String desc;
    private String img;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
