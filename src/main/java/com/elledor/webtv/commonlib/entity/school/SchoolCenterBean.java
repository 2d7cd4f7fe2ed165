/*
 * Carries a user's like and vlog counts, a reporter flag and a profile; the accessors only read
 * and overwrite fields, with no checks.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;

public class SchoolCenterBean implements Serializable {
    private int likeCount;
    private boolean reporter;
    /**
     * Shares the author type nested in SchoolVlogBean, so this profile and a vlog's author have
     * the same fields; it stays null until setUser is called.
     */
    private SchoolVlogBean.SchoolAuthorBean user;
    private int vlogCount;

    public int getLikeCount() {
        return likeCount;
    }

    public SchoolVlogBean.SchoolAuthorBean getUser() {
        return user;
    }

    public int getVlogCount() {
        return vlogCount;
    }

    public boolean isReporter() {
        return reporter;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setReporter(boolean reporter) {
        this.reporter = reporter;
    }

    public void setUser(SchoolVlogBean.SchoolAuthorBean user) {
        this.user = user;
    }

    public void setVlogCount(int vlogCount) {
        this.vlogCount = vlogCount;
    }
}
