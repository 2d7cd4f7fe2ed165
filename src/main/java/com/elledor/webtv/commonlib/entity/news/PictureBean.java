/*
 * Serializable read-only picture article: ID, CatalogID, title, summary, hit count, publish date,
 * ReferName, writer, an iscollect value and a list of Content entries. Each Content entry pairs a
 * file path with its info text.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;
import java.util.List;

public class PictureBean implements Serializable {
    /**
     * Every scalar field here is a String, including ID, HitCount and iscollect, so numeric or
     * boolean use needs parsing. Several names start with a capital letter, and their getters,
     * such as getID, keep that form.
     */
    private String ID;
    private String CatalogID;
    private String Title;
    private String Summary;
    private String HitCount;
    private String PublishDate;
    private String ReferName;
    private String writer;
    private String iscollect;
    private List<Content> content;

    public String getID() {
        return ID;
    }

    public String getCatalogID() {
        return CatalogID;
    }

    public String getTitle() {
        return Title;
    }

    public String getSummary() {
        return Summary;
    }

    public String getHitCount() {
        return HitCount;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public String getReferName() {
        return ReferName;
    }

    public String getWriter() {
        return writer;
    }

    public String getIscollect() {
        return iscollect;
    }

    public List<Content> getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private String filepath;
        private String info;

        public String getFilepath() {
            return filepath;
        }

        public String getInfo() {
            return info;
        }
    }
}
