/*
 * Serializable read-only record of an entry's id, name, cover image, hit count and type. It has no
 * setters or constructor, so its fields keep Java defaults unless filled from outside.
 */
package com.elledor.webtv.commonlib.entity.live;

import java.io.Serializable;

public class MixListBean implements Serializable {
    private int id;
    private String name;
    private String coverImg;
    private int hits;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getHits() {
        return hits;
    }

    public int getType() {
        return type;
    }
}
