/*
 * Serializable read-only pair of a numeric id and a city name.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;

public class JLCityBean implements Serializable {
    private int id;
    private String city;

    public int getId() {
        return id;
    }

    public String getCity() {
        return city;
    }
}
