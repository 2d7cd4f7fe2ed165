/*
 * Holds one post with title, author, content, createDate and url strings, an int contentType and a
 * list of Images, each with its own int type and url.
 */
package com.elledor.webtv.commonlib.entity.civilized;

import java.io.Serializable;
import java.util.List;

public class PracticeTrendBean implements Serializable {
    private String title;
    private String author;
    private String content;
    private String createDate;
    private String url;
    /**
     * contentType and each image's type are separate int codes, and this class gives no meaning to
     * their values.
     */
    private int contentType;
    private List<Images> imgs;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUrl() {
        return url;
    }

    public int getContentType() {
        return contentType;
    }

    public List<Images> getImgs() {
        return imgs;
    }

    public static class Images implements Serializable {
        private int type;
        private String url;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
