/*
 * Holds one entry with an int id plus name, cover, address and phone strings, all read-only
 * through getters; id defaults to 0 and the strings to null.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;

public class PracticeDonateBean implements Serializable {
    private int id;
    private String name;
    private String cover;
    private String address;
    private String phone;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
