/*
 * Serializable read-only profile summary: nickname, logo, likeCount, worksCount, and the
 * wRankingCount and mRankingCount totals.
 */
package com.elledor.webtv.commonlib.entity.microvideo;

import java.io.Serializable;

public class ShortVideoUserBean implements Serializable {
    private String nickName;
    private String logo;
    private int likeCount;
    private int worksCount;
    /**
     * getwRankingCount and getmRankingCount keep the lower-case prefix, so JavaBeans introspection
     * yields the field names unchanged.
     */
    private int wRankingCount;
    private int mRankingCount;

    public String getNickName() {
        return nickName;
    }

    public String getLogo() {
        return logo;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public int getwRankingCount() {
        return wRankingCount;
    }

    public int getmRankingCount() {
        return mRankingCount;
    }
}
