/*
 * Holds one int post id with only a getter, zero by default.
 */
package com.elledor.webtv.commonlib.entity.circle;

import java.io.Serializable;

public class CircleCommentBean implements Serializable {
    private int postId;

    public int getPostId() {
        return postId;
    }
}
