/*
 * Serializable read-only payload that pairs a NewsDetail (section id, title, cover, URL) with a
 * count, a commentRule code and a list of Comments. Comments is the only part with a constructor,
 * so comment entries can also be created in code with all eight values.
 */
package com.elledor.webtv.commonlib.entity.news;

import java.io.Serializable;
import java.util.List;

public class CatchSmallBean implements Serializable {
    /**
     * count is stored separately and never derived from comments, so it can differ from the list
     * size.
     */
    private int count;
    private int commentRule;
    private NewsDetail newsDetail;
    private List<Comments> comments;

    public int getCount() {
        return count;
    }

    public int getCommentRule() {
        return commentRule;
    }

    public NewsDetail getNewsDetail() {
        return newsDetail;
    }

    public List<Comments> getComments() {
        return comments;
    }

    public static class NewsDetail implements Serializable {
        private int sectionId;
        private String title;
        private String cover;
        private String url;

        public int getSectionId() {
            return sectionId;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Comments implements Serializable {
        /**
         * newsId is a boxed Integer, so it can be null, unlike the int ids elsewhere. Unboxing a
         * null value into an int throws NullPointerException.
         */
        private Integer newsId;
        private String careateTime;
        private String nickName;
        private int type;
        private String userName;
        private String content;
        private int status;
        private String userAvatar;

        /**
         * Stores each argument as given, with no checks, so null strings pass straight through to
         * the getters.
         */
        public Comments(Integer newsId, String careateTime, String nickName, int type, String userName, String content, int status, String userAvatar) {
            this.newsId = newsId;
            this.careateTime = careateTime;
            this.nickName = nickName;
            this.type = type;
            this.userName = userName;
            this.content = content;
            this.status = status;
            this.userAvatar = userAvatar;
        }

        public String getCareateTime() {
            return careateTime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public String getUserAvatar() {
            return userAvatar;
        }
    }
}
