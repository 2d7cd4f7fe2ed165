/*
 * Holds one album entry: a name, full and thumbnail image paths, and a contact name and phone, all
 * strings read through getters and null unless filled in, for example by deserialization.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;

public class PracticeAlbumBean implements Serializable {
    private String name;
    private String imagePath;
    private String thumbPath;
    private String contactName;
    private String contactPhone;

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}
