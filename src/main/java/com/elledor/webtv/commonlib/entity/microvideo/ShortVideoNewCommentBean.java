/*
 * Serializable read-only pair of a comment total and a list of ShortVideoCommentBean.
 * commentNumber is stored on its own, so it need not equal the list size.
 */
package com.elledor.webtv.commonlib.entity.microvideo;

import java.io.Serializable;
import java.util.List;

public class ShortVideoNewCommentBean implements Serializable {
    private int commentNumber;
    private List<ShortVideoCommentBean> commentList;

    public int getCommentNumber() {
        return commentNumber;
    }

    public List<ShortVideoCommentBean> getCommentList() {
        return commentList;
    }
}
