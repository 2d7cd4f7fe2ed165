package com.elledor.webtv.module_microvideo.shortvideo.play.player;

/**
 * Keeps the list page whose video plays, so that only one plays at a time and the screen's
 * lifecycle (pause, resume, leaving) reaches it.
 */
public class VideoManager {
    private static ListVideoView currentVideo;

    private VideoManager() {
    }

    static void setCurrentVideo(ListVideoView videoView) {
        if (currentVideo != null && currentVideo != videoView) {
            currentVideo.releasePlayer();
        }
        currentVideo = videoView;
    }

    public static void pause() {
        if (currentVideo != null) {
            currentVideo.pause();
        }
    }

    public static void resume() {
        if (currentVideo != null) {
            currentVideo.start();
        }
    }

    public static void release() {
        if (currentVideo != null) {
            currentVideo.releasePlayer();
            currentVideo = null;
        }
    }
}
