/*
 * Read-only summary of one course collection with the same id, title, info, cover and viewCount
 * fields that SchoolCourseDetailBean holds; unset fields read as null or 0.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;

public class SchoolCourseListBean implements Serializable {
    private int id;
    private String title;
    private String info;
    private String cover;
    private int viewCount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getCover() {
        return cover;
    }

    public int getViewCount() {
        return viewCount;
    }
}
