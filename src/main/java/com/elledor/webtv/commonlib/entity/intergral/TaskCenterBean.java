/*
 * Serializable holder for a sign-day string, a signed-in flag, an int array coinList, a tomorrow
 * value and a nested CoinLimit of seven int limits. Every member is a plain getter and setter pair
 * with no checks, so primitives default to 0 or false and the object fields stay null until set.
 */
package com.elledor.webtv.commonlib.entity.intergral;

import java.io.Serializable;

public class TaskCenterBean implements Serializable {


    private String signDays;
    private boolean signIn;
    private CoinLimit coinLimit;
    /**
     * The getter returns this same array and the setter stores the caller's array, so writing into
     * either one changes the bean.
     */
    private int[] coinList;

    public int getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(int tomorrow) {
        this.tomorrow = tomorrow;
    }

    /**
     * Declared after its accessors; where a field sits in the class body does not change how they
     * read or write it.
     */
    private int tomorrow;

    public String getSignDays() {
        return signDays;
    }


    public void setSignDays(String signDays) {
        this.signDays = signDays;
    }

    public boolean isSignIn() {
        return signIn;
    }

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    public int[] getCoinList() {
        return coinList;
    }

    public void setCoinList(int[] coinList) {
        this.coinList = coinList;
    }

    public CoinLimit getCoinLimit() {
        return coinLimit;
    }

    public void setCoinLimit(CoinLimit coinLimit) {
        this.coinLimit = coinLimit;
    }

    /**
     * Must stay Serializable because the Serializable outer bean holds a CoinLimit; otherwise
     * serializing a bean with a non-null coinLimit fails with NotSerializableException.
     */
    public static class CoinLimit implements Serializable {
        private int news;
        private int live;
        private int share;
        private int comment;
        private int report;
        private int post;
        private int society;

        public int getSociety() {
            return society;
        }

        public void setSociety(int society) {
            this.society = society;
        }

        public int getPost() {
            return post;
        }

        public void setPost(int post) {
            this.post = post;
        }

        public int getReport() {
            return report;
        }

        public void setReport(int report) {
            this.report = report;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getShare() {
            return share;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public int getLive() {
            return live;
        }

        public void setLive(int live) {
            this.live = live;
        }

        public int getNews() {
            return news;
        }

        public void setNews(int news) {
            this.news = news;
        }
    }
}
