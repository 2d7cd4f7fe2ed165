/*
 * Holds one submitted piece of writing, with its counters, owner and site data, as a mutable value
 * object. Each field is read and written only through its own getter and setter. No method
 * validates, converts or links fields to each other, so any consistency between them is up to the
 * code that fills the object.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;

public class SchoolContributionBean implements Serializable{
    private String content;
    /**
     * Creation and modification times are kept as raw strings that nothing here parses or
     * compares, so callers that sort or format by time must parse them first.
     */
    private String gmtCreate;
    private String gmtModified;
    /**
     * Counters are plain ints that start at 0 and store whatever the setter receives, negatives
     * included, with no bound.
     */
    private int goodViewCount;
    private int hitCount;
    private int id;
    private String logo;
    private String school;
    private int siteId;
    /**
     * Status is free text rather than an enum, so any string passed to setStatus is stored as is.
     */
    private String status;
    private String title;
    private String username;
    private String writer;

    public String getContent() {
        return content;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public int getGoodViewCount() {
        return goodViewCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getSchool() {
        return school;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getWriter() {
        return writer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setGoodViewCount(int goodViewCount) {
        this.goodViewCount = goodViewCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }
}
