/*
 * Plays audio picked at random from a list of source strings through one shared MediaPlayer, held
 * by a single process-wide instance. prepareRandom and playRandom each create the player on first
 * use or reset it, then set a random data source and prepare asynchronously. Only playRandom
 * starts playback when preparation finishes. Both install a completion listener that resets the
 * player and calls playRandom with the same list, so random items keep following each other until
 * stop releases the player.
 */
package com.elledor.webtv.module_live.teletext.detail;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.List;
import java.util.Random;

public class MediaPlayerManager {
    /**
     * Created on the first getInstance call; the completion listeners also go through it to
     * restart playback.
     */
    private static MediaPlayerManager instance;
    private MediaPlayer player;
    /**
     * Starts true, so resume can start a player that prepareRandom only prepared; pause sets it
     * true and resume sets it false.
     */
    private boolean paused = true;

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            instance = new MediaPlayerManager();
        }

        return instance;
    }

    /**
     * 产生随机的列表内索引
     */
    public int randomIndex(int size) {
        // Random.nextInt needs a positive bound, so size 0 or below gives 0; size 3 gives 0, 1 or
        // 2.
        if (size > 0) {
            return new Random().nextInt(size);
        } else {
            return 0;
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        } else {
            return false;
        }
    }

    public void pause() {
        // Acts only while audio is actually playing, so a pause during async preparation leaves
        // the paused flag unchanged.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public void prepareRandom(final List<String> list) {
        if (player == null) {
            player = new MediaPlayer();
            // Returning false from onError makes MediaPlayer also call the completion listener,
            // which then moves on to another random item.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // On an empty list, list.get(0) throws; the catch below only prints it, so the player
            // stays reset with no source.
            String dataSource = list.get(randomIndex(list.size()));
            player.setDataSource(dataSource);
            // prepareAsync returns at once; this method sets no prepared listener itself, so
            // starting is left to resume.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                player.reset();
                instance.playRandom(list);
            }
        });
    }

    /**
     * Same setup as prepareRandom, but it also starts playback when preparation finishes, which
     * keeps the completion loop running.
     */
    public void playRandom(final List<String> list) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }

        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            String dataSource = list.get(randomIndex(list.size()));
            player.setDataSource(dataSource);
            player.prepareAsync();
            // The callback receives the player that finished preparing and starts it.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                player.reset();
                instance.playRandom(list);
            }
        });
    }

    public void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            // release frees the native player; clearing the field makes the next prepare or play
            // call build a fresh player with new listeners.
            player.release();
            player = null;
        }
    }

    public void resume() {
        // Needs an existing player and the paused flag set; otherwise the call does nothing.
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }
}
