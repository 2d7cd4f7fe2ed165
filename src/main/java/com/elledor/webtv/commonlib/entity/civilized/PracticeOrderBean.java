/*
 * Holds one order record: detail and address text, a type name with its parent type name, an int
 * status, a nested Activity with id and name, and a list of Image urls. All values are read
 * through getters only.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeOrderBean implements Serializable {
    private String detail;
    private String address;
    private String typeName;
    private String parentTypeName;
    /**
     * status is an int code whose values this class does not interpret.
     */
    private int status;
    private Activity activity;
    private List<Image> images;

    public String getDetail() {
        return detail;
    }

    public String getAddress() {
        return address;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getParentTypeName() {
        return parentTypeName;
    }

    public int getStatus() {
        return status;
    }

    public Activity getActivity() {
        return activity;
    }

    public List<Image> getImages() {
        return images;
    }

    public static class Activity implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Image implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
