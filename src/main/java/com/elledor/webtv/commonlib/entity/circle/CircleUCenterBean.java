/*
 * Gathers one user's page: the user, follow and fans counts, follow and shield flags, and that
 * user's topic list. It reuses CircleHomeBean.User and CircleHomeBean for the entries. Every field
 * is read-only.
 */
package com.elledor.webtv.commonlib.entity.circle;

import java.io.Serializable;
import java.util.List;

public class CircleUCenterBean implements Serializable {
    private CircleHomeBean.User user;
    private int followCount;
    private int fansCount;
    private boolean follow;
    private boolean shield;
    private List<CircleHomeBean> topicList;

    public CircleHomeBean.User getUser() {
        return user;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isShield() {
        return shield;
    }

    public List<CircleHomeBean> getTopicList() {
        return topicList;
    }
}
