/*
 * Serializable read-only record of one post: author, text content, publish time, optional video
 * URL and cover, audio duration, and a list of Images. Each image is offered at three URL
 * variants.
 */
package com.elledor.webtv.commonlib.entity.live;

import java.io.Serializable;
import java.util.List;

public class TeleTextLiveBean implements Serializable {
    private int id;
    private String type;
    private String author;
    private String content;
    private String publishtime;
    private String videoUrl;
    private String videoCover;
    /**
     * audioDuration and publishtime are Strings, so arithmetic on them, or sorting by them, needs
     * parsing by the caller.
     */
    private String audioDuration;
    private List<Images> images;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public List<Images> getImages() {
        return images;
    }

    /**
     * Image entry with full, thumbnail and compressed URLs. Choosing which one to load is left to
     * the caller.
     */
    public static class Images implements Serializable {
        private String url;
        private String thumbnailUrl;
        private String compressUrl;

        public String getUrl() {
            return url;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getCompressUrl() {
            return compressUrl;
        }
    }
}
