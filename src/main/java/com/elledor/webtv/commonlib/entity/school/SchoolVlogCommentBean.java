/*
 * One comment on a vlog, with its id, content, createTime text, author User and replyList of Reply
 * entries, all read-only. Replies carry only content and createTime, with no author or id.
 * createTime stays a raw string here, so any date parsing or formatting happens elsewhere.
 */
package com.elledor.webtv.commonlib.entity.school;

import java.io.Serializable;
import java.util.List;

public class SchoolVlogCommentBean implements Serializable {
    private int id;
    private String content;
    private String createTime;
    private User user;
    private List<Reply> replyList;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public User getUser() {
        return user;
    }

    public List<Reply> getReplyList() {
        return replyList;
    }

    /**
     * Comment author reduced to nickName and logo; the outer user field may be null if not
     * supplied.
     */
    public static class User implements Serializable {
        private String nickName;
        private String logo;

        public String getNickName() {
            return nickName;
        }

        public String getLogo() {
            return logo;
        }
    }

    public static class Reply implements Serializable {
        private String content;
        private String createTime;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
