/*
 * Names a topic with its id and site id, all fixed by the constructor; with no setters, an
 * instance never changes after it is built.
 */
package com.elledor.webtv.commonlib.entity.broke;

import java.io.Serializable;

public class ScoopTopicBean implements Serializable {
    private String name;
    private int id;
    private int siteId;

    public ScoopTopicBean(String name, int id, int siteId) {
        this.name = name;
        this.id = id;
        this.siteId = siteId;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getSiteId() {
        return siteId;
    }
}
