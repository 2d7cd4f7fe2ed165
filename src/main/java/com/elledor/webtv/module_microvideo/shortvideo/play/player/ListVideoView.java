package com.elledor.webtv.module_microvideo.shortvideo.play.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video surface of one page of the vertical short-video list. A page gets its own player when a
 * video path is set; {@link VideoManager} keeps the one page that plays, so that paging on releases
 * the previous page's player and the screen's pause/resume/destroy reach the playing one.
 */
public class ListVideoView extends TextureView {
    private static final long PROGRESS_INTERVAL = 500;

    private IjkMediaPlayer mediaPlayer;
    private boolean looping;
    private OnVideoProgressListener progressListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            long duration = mediaPlayer.getDuration();
            if (progressListener != null && duration > 0) {
                progressListener.onProgressUpdate((float) mediaPlayer.getCurrentPosition() / duration, duration);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public ListVideoView(Context context) {
        super(context);
    }

    public ListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens a new player for the path; the page becomes the playing page and the previous one is
     * released.
     */
    public void setVideoPath(String path) {
        VideoManager.setCurrentVideo(this);
        releasePlayer();
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setDataSource(path);
        mediaPlayer.setLooping(looping);
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setOnVideoProgressUpdateListener(OnVideoProgressListener listener) {
        this.progressListener = listener;
    }

    /** Starts, or goes on after a pause. */
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressTask);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressTask);
    }

    public interface OnVideoProgressListener {
        /** progress: played share of the video, 0..1; duration in ms. */
        void onProgressUpdate(float progress, long duration);
    }
}
