package com.elledor.webtv.commonlib.utils.view.radiobutton;

import android.media.MediaPlayer;

import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.commonlib.utils.view.ScoopButton;

/**
 * Process-wide audio player for tip-off voice clips: one player, the button that shows its
 * progress and the item being played. Video screens ask it whether audio is playing so they can
 * pause it first.
 */
public class MediaManager {

    private static MediaManager instance;

    private MediaPlayer mediaPlayer;
    private ScoopButton button;
    private ScoopListBean currentItem;

    private MediaManager() {
    }

    public static MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * The button showing the clip now playing.
     */
    public ScoopButton getButton() {
        return button;
    }

    /**
     * The item whose clip is playing.
     */
    public ScoopListBean getCurrentItem() {
        return currentItem;
    }
}
