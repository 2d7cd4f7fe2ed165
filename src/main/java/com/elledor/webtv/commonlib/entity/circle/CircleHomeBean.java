/*
 * Models one topic with its author, text, video or pictures, counters, tags, lovers and inline
 * replies, using the nested PicList, TagList, User and PostList types for those parts. The long
 * constructor fills every top-level field except gmtCreate. After creation, only love, loveCount,
 * postCount, postList and a nested user's follow flag can change. Nothing links love to loveCount
 * or postList to postCount, so a caller changing one of them must update the other itself.
 */
package com.elledor.webtv.commonlib.entity.circle;

import java.io.Serializable;
import java.util.List;

public class CircleHomeBean implements Serializable {
    /**
     * The only public field; its value comes from the constructor argument and can be read or
     * changed directly.
     */
    public boolean isLocal;
    private boolean love;
    private boolean follow;
    /**
     * Video width and height are stored as strings, so any size calculation must parse them first.
     */
    private String videoWidth;
    private String videoHeight;
    /**
     * setLoveCount does not touch loverUser, and loverUser does not drive the count.
     */
    private int loveCount;
    private int type;
    private String content;
    private String videoThumb;
    private String topicDate;
    private int siteId;
    private String position;
    private int id;
    private int priority;
    private String video;
    private int postCount;
    private int pageview;
    private List<PicList> picList;
    /**
     * setPostList replaces the whole list, and postCount is not recomputed from it.
     */
    private List<PostList> postList;
    private User user;
    private List<User> loverUser;
    private String preview;
    private List<TagList> tagList;
    /**
     * It has a getter but no constructor parameter or setter, so instances built with the
     * constructor return null here.
     */
    private String gmtCreate;

    /**
     * Arguments bind only by position, and several neighbours share a type (videoWidth and
     * videoHeight, loveCount and type, id and priority). A swapped pair still compiles, so the
     * order must match this signature exactly.
     */
    public CircleHomeBean(boolean isLocal, boolean love, boolean follow, String videoWidth, String videoHeight, int loveCount, int type, String content, String videoThumb, String topicDate, int siteId, String position, int id, int priority, String video, int postCount, int pageview, List<PicList> picList, List<PostList> postList, User user, List<User> loverUser, String preview, List<TagList> tagList) {
        this.isLocal = isLocal;
        this.love = love;
        this.follow = follow;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.loveCount = loveCount;
        this.type = type;
        this.content = content;
        this.videoThumb = videoThumb;
        this.topicDate = topicDate;
        this.siteId = siteId;
        this.position = position;
        this.id = id;
        this.priority = priority;
        this.video = video;
        this.postCount = postCount;
        this.pageview = pageview;
        this.picList = picList;
        this.postList = postList;
        this.user = user;
        this.loverUser = loverUser;
        this.preview = preview;
        this.tagList = tagList;
    }

    public boolean isLove() {
        return love;
    }

    public void setLove(boolean love) {
        this.love = love;
    }

    public boolean isFollow() {
        return follow;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getTopicDate() {
        return topicDate;
    }

    public String getPosition() {
        return position;
    }

    public int getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public String getVideo() {
        return video;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getPageview() {
        return pageview;
    }

    public List<PicList> getPicList() {
        return picList;
    }

    public List<PostList> getPostList() {
        return postList;
    }

    public void setPostList(List<PostList> postList) {
        this.postList = postList;
    }

    public User getUser() {
        return user;
    }

    public List<User> getLoverUser() {
        return loverUser;
    }

    public String getPreview() {
        return preview;
    }

    public List<TagList> getTagList() {
        return tagList;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    /**
     * The constructor sets only thumb and image, so width and height stay 0 for pictures built
     * this way; code that sizes views from them must handle zero.
     */
    public static class PicList implements Serializable {
        private String thumb;
        private String image;
        private int width;
        private int height;

        public PicList(String thumb, String image) {
            this.thumb = thumb;
            this.image = image;
        }

        public String getThumb() {
            return thumb;
        }

        public String getImage() {
            return image;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * When built from a name and id alone, pic and desc read back as null.
     */
    public static class TagList implements Serializable {
        private String name;
        private int id;
        private String pic;
        private String desc;

        public TagList(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * both has a getter but no constructor parameter or setter, so it is false for users built
     * here. follow is the only field that can change, through setFollow.
     */
    public static class User implements Serializable {
        private String nickName;
        private String logo;
        private String username;
        private boolean follow;
        private boolean both;

        public User(String nickName, String logo, String username, boolean follow) {
            this.nickName = nickName;
            this.logo = logo;
            this.username = username;
            this.follow = follow;
        }

        public String getNickName() {
            return nickName;
        }

        public String getLogo() {
            return logo;
        }

        public String getUsername() {
            return username;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public boolean isBoth() {
            return both;
        }
    }

    /**
     * One inline reply: user and reply are both User objects fixed at construction, and nothing
     * here checks either one for null.
     */
    public static class PostList implements Serializable {
        private String gmtCreate;
        private int id;
        private int type;
        private String content;
        private User user;
        private User reply;

        public PostList(String gmtCreate, int id, int type, String content, User user, User reply) {
            this.gmtCreate = gmtCreate;
            this.id = id;
            this.type = type;
            this.content = content;
            this.user = user;
            this.reply = reply;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public User getUser() {
            return user;
        }

        public User getReply() {
            return reply;
        }
    }
}
