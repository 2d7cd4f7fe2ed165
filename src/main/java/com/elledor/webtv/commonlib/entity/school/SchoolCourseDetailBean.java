/*
 * Detail of one course collection: the id, title, cover, info and viewCount fields that
 * SchoolCourseListBean also has, plus an ordered courseList of CourseItem entries. The outer
 * fields are read-only; only each item's selected flag can change.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;
import java.util.List;

public class SchoolCourseDetailBean implements Serializable {
    private int id;
    private String title;
    private String cover;
    private String info;
    private int viewCount;
    private List<CourseItem> courseList;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getInfo() {
        return info;
    }

    public int getViewCount() {
        return viewCount;
    }

    public List<CourseItem> getCourseList() {
        return courseList;
    }

    /**
     * One entry in courseList. selected starts false, and nothing here keeps it exclusive, so
     * clearing the flag on the other items when one is picked is up to the caller.
     */
    public static class CourseItem implements Serializable {
        private String title;
        private String info;
        private String url;
        private boolean selected;

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
