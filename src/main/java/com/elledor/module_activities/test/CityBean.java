package com.elledor.module_activities.test;

/**
 * One area of the debug screen's area list (App_Config/otherNews/getarea).
 */
public class CityBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
