/*
 * Carries an upload token and a prefix; with no setters or constructor, both start as null.
 */
package com.elledor.webtv.commonlib.entity;

import java.io.Serializable;

public class UpTokenBean implements Serializable {
    private String uptoken;
    private String prefix;

    public String getUptoken() {
        return uptoken;
    }

    public String getPrefix() {
        return prefix;
    }
}
