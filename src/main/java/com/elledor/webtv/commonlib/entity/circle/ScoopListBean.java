/*
 * Describes one scoop entry: the news item, its plate, top-level images, follow-up track records
 * with their own images, attention values and the video cover size. Only attention and isAttention
 * have setters, so they are the parts meant to change in place. The nested types are read-only
 * apart from the public images list and the public author field.
 */
package com.elledor.webtv.commonlib.entity.circle;

import com.elledor.webtv.commonlib.entity.broke.ScoopTopicBean;
import java.io.Serializable;
import java.util.List;

public class ScoopListBean implements Serializable {
    /**
     * attention and isAttention are independent ints with setters; nothing here keeps them
     * consistent, so a caller changing one updates the other itself.
     */
    private int attention;
    private int isAttention;
    /**
     * Cover width and height are ints and stay 0 when the reply lacks them.
     */
    private int videoCoverWidth;
    private int videoCoverHeight;
    private BrokeNews brokeNews;
    /**
     * Reuses ScoopTopicBean, whose name, id and site id can only be set through its constructor.
     */
    private ScoopTopicBean brokePlate;
    /**
     * This list is public as well as returned by getImages, so it can be replaced directly without
     * a setter.
     */
    public List<Images> images;
    private List<TrackRecords> trackRecords;

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getVideoCoverWidth() {
        return videoCoverWidth;
    }

    public int getVideoCoverHeight() {
        return videoCoverHeight;
    }

    public BrokeNews getBrokeNews() {
        return brokeNews;
    }

    public ScoopTopicBean getBrokePlate() {
        return brokePlate;
    }

    public List<Images> getImages() {
        return images;
    }

    public List<TrackRecords> getTrackRecords() {
        return trackRecords;
    }

    /**
     * The news item is read-only; its times are kept as raw strings and are not parsed here.
     */
    public static class BrokeNews implements Serializable {
        private int id;
        private String title;
        private String content;
        private String url;
        private String coverImgUrl;
        private int status;
        private int type;
        private String createtime;
        private String publishtime;
        private int clickAmount;
        private String author;
        private String creatorAvatar;
        /**
         * Anonymity is stored as an int rather than a boolean.
         */
        private int isAnonymous;
        private String address;
        /**
         * The audio duration is a string and is not converted to a number here.
         */
        private String audioDuration;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public int getClickAmount() {
            return clickAmount;
        }

        public String getAuthor() {
            return author;
        }

        public String getCreatorAvatar() {
            return creatorAvatar;
        }

        public int getIsAnonymous() {
            return isAnonymous;
        }

        public String getAddress() {
            return address;
        }

        public String getAudioDuration() {
            return audioDuration;
        }
    }

    /**
     * The same Images type is used for the top-level list and for each track record's list.
     */
    public static class Images implements Serializable {
        private String url;
        private String thumbnailUrl;

        public String getUrl() {
            return url;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }

    /**
     * Pairs one TrackRecord with its own images, separate from the entry's top-level images.
     */
    public static class TrackRecords implements Serializable {
        private TrackRecord trackRecord;
        private List<Images> images;

        public TrackRecord getTrackRecord() {
            return trackRecord;
        }

        public List<Images> getImages() {
            return images;
        }
    }

    public static class TrackRecord implements Serializable {
        /**
         * author is public and has no getter, so it is read directly, while content and createtime
         * go through getters.
         */
        public String author;
        private String content;
        private String createtime;

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
