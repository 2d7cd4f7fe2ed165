/*
 * Describes one interaction message: its id, an int type, a linked item id, message and content
 * text, a picture, a video thumbnail, a creation time string and two users.
 */
package com.elledor.webtv.commonlib.entity.circle;

import java.io.Serializable;

public class InteractionMessageBean implements Serializable {
    private int id;
    private int type;
    private int linkId;
    private String msg;
    private String content;
    private String pic;
    private String videoThumb;
    private String gmtCreate;
    /**
     * relation and reply share the CircleHomeBean.User type, so code reading them must tell them
     * apart by field, not by type.
     */
    private CircleHomeBean.User relation;
    private CircleHomeBean.User reply;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getLinkId() {
        return linkId;
    }

    public String getMsg() {
        return msg;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public CircleHomeBean.User getRelation() {
        return relation;
    }

    public CircleHomeBean.User getReply() {
        return reply;
    }
}
