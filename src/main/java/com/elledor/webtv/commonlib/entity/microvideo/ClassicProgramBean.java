/*
 * Serializable read-only description of one program: cover, description, status, the hits and love
 * counters, and teacher name, avatar and description.
 */
package com.elledor.webtv.commonlib.entity.microvideo;

import java.io.Serializable;

public class ClassicProgramBean implements Serializable {
    private int id;
    private String name;
    private String cover;
    private String desc;
    /**
     * Unlike the int status fields in the other beans, status is a String here, so compare it as
     * text.
     */
    private String status;
    private int hits;
    private int love;
    /**
     * isNotice, isDesc and isQuestions are ints, not booleans. This class attaches no meaning to
     * their values, so check what the producer sends before treating them as flags.
     */
    private int isNotice;
    private int isDesc;
    private int isQuestions;
    private String teacherName;
    private String teacherAvatar;
    private String teacherDesc;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getStatus() {
        return status;
    }

    public int getHits() {
        return hits;
    }

    public int getLove() {
        return love;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public int getIsDesc() {
        return isDesc;
    }

    public int getIsQuestions() {
        return isQuestions;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public String getTeacherDesc() {
        return teacherDesc;
    }
}
