/*
 * Read-only theme detail with id, name, info and imgUrl plus its vlogList of SchoolVlogBean. The
 * image field is named imgUrl here, while SchoolThemeBean uses imageUrl.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;
import java.util.List;

public class SchoolVlogThemeDetailBean implements Serializable {
    private int id;
    private String name;
    private String info;
    private String imgUrl;
    private List<SchoolVlogBean> vlogList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<SchoolVlogBean> getVlogList() {
        return vlogList;
    }
}
