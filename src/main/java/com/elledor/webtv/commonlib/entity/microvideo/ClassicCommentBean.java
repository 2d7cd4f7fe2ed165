/*
 * Serializable read-only user question with its creation time, plus a nested Answer holding its
 * own text and time.
 */
package com.elledor.webtv.commonlib.entity.microvideo;

import java.io.Serializable;

public class ClassicCommentBean implements Serializable {
    private String userName;
    private String question;
    private String createTime;
    /**
     * answer stays null until filled, so callers should check getAnswer before reading the reply
     * text.
     */
    private Answer answer;

    public String getUserName() {
        return userName;
    }

    public String getQuestion() {
        return question;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Answer getAnswer() {
        return answer;
    }

    public static class Answer implements Serializable {
        private String answer;
        private String createTime;

        public String getAnswer() {
            return answer;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
