/*
 * Holds one category entry: its text, a cover file name, a nested cover-picture object with host
 * and file name, an int is_outlink flag, the mcrosite_url address and site and column ids, all
 * read and written exactly as stored.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;

/**
 * With no explicit constructor, every field starts null and is_outlink 0; Serializable lets a bean
 * be written out together with its Indexpic.
 */
public class JLMultiNewsListBean implements Serializable {
    private String brief;//分类简介
    /**
     * cover holds a file name while indexpic holds its own host and file name; nothing here keeps
     * the two in step.
     */
    private String cover;//封面图文件名
    private Indexpic indexpic;//封面图片对象
    private int is_outlink;//是否外链
    private String mcrosite_url;//微站地址
    private String name;//分类名称
    private String site_id;//站点id
    private String sort_id;//栏目id

    public String getBrief() {
        return brief;
    }

    public String getCover() {
        return cover;
    }

    public Indexpic getIndexpic() {
        return indexpic;
    }

    public int getIs_outlink() {
        return is_outlink;
    }

    public String getMcrosite_url() {
        return mcrosite_url;
    }

    public String getName() {
        return name;
    }

    public String getSite_id() {
        return site_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIndexpic(Indexpic indexpic) {
        this.indexpic = indexpic;
    }

    public void setIs_outlink(int is_outlink) {
        this.is_outlink = is_outlink;
    }

    public void setMcrosite_url(String mcrosite_url) {
        this.mcrosite_url = mcrosite_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    /**
     * Package-private and non-static: code outside this package cannot name the type or call its
     * methods through getIndexpic(), and creating one needs an enclosing bean, which is written
     * out with it when serialized.
     */
    class Indexpic implements Serializable {
        private String host;
        private String filename;

        public String getFilename() {
            return filename;
        }

        public String getHost() {
            return host;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setHost(String host) {
            this.host = host;
        }
    }
}
