/*
 * Keeps one shared MediaPlayer for list audio and reports playback progress to a single
 * ScoopButton. playUri or playUrl creates or resets the player, starts it once async preparation
 * ends, and replaces the Timer that reads the position every 100 ms. The Timer posts a formatted
 * string to MyHandler. On its Looper thread, the handler compares the id of the button's tagged
 * TeleTextLiveBean with liveBean. It then either forwards the progress to the OnProgressListener
 * or reports the item's duration and resets the player. The button, liveBean and listener must
 * therefore be set before progress ticks arrive.
 */
package com.elledor.webtv.module_live.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.live.TeleTextLiveBean;
import com.elledor.webtv.commonlib.utils.view.ScoopButton;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MediaListManager {

    /**
     * Created on the first getInstance call with no locking, and never cleared in this class.
     */
    private static MediaListManager instance;

    private TimerTask timerTask;
    private Timer timer;
    /**
     * Only pause sets this and only resume clears it, so resume does nothing unless pause actually
     * paused a playing player.
     */
    private boolean paused = false;


    /**
     * The handler reaches the manager only through a WeakReference, so queued messages alone do
     * not keep the manager reachable.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new MyHandler(this);

    private TeleTextLiveBean liveBean;
    public TeleTextLiveBean getLiveBean() {
        return liveBean;
    }

    public void setLiveBean(TeleTextLiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public interface OnProgressListener {
        void onProgress(ScoopButton button, String pro);
    }
    OnProgressListener progressListener;

    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * The handler reads this button's tag as a TeleTextLiveBean, so the tag must be one before any
     * progress message is handled.
     */
    private ScoopButton button;

    public ScoopButton getButton() {
        return button;
    }

    public void setButton(ScoopButton button) {
        this.button = button;
    }

    private Integer index;
    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getIndex() {
        return index;
    }

    private static class MyHandler extends Handler {
        private final WeakReference<MediaListManager> managerRef;

        public MyHandler(MediaListManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // The TimerTask sends messages to this handler, so handleMessage runs on the Looper
            // thread, not on the Timer thread.
            MediaListManager manager = managerRef.get();
            String progress = msg.getData().getString("pro");
            // The cast requires the button's tag to be a TeleTextLiveBean; any other tag throws
            // here.
            int id = ((TeleTextLiveBean) manager.button.getTag()).getId();
            // the button now shows another item: reset it to its full duration and stop playback
            if (manager.liveBean.getId() == id) {
                // This string is the formatted position built by the timer task under the "pro"
                // key.
                manager.progressListener.onProgress(manager.button, progress);
            } else {
                manager.progressListener.onProgress(manager.button, ((TeleTextLiveBean) manager.button.getTag()).getAudioDuration());
                manager.player.reset();
            }
        }
    }
    private MediaPlayer player;

    private MediaListManager() {
    }

    public static MediaListManager getInstance() {
        if (instance == null) {
            instance = new MediaListManager();
        }
        return instance;
    }

    /**
     * Reports false while no player exists, for example before the first play call or after stop.
     */
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public void pause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
                paused = true;
            }
        }
    }

    /**
     * Acts only on a player that is currently playing. It releases it, cancels the Timer and its
     * task, drops queued what=0 progress messages and nulls player, so the next play call builds a
     * new one. A paused or idle player is left untouched.
     */
    public void stop() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                player.release();
                timer.cancel();
                timerTask.cancel();
                timer = null;
                handler.removeMessages(0);
                player = null;
            }
        }
    }

    public void resume() {
        if (player != null) {
            if (paused) {
                player.start();
                paused = false;
            }
        }
    }

    /**
     * The first call creates a new player. Later calls reuse it after reset(). Either way, the
     * data source is set below.
     */
    public void playUri(Context context, String url, MediaPlayer.OnCompletionListener listener) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    // reset returns the player to its idle state; returning false also makes
                    // MediaPlayer invoke the completion listener.
                    player.reset();
                    return false;
                }
            });
        } else {
            // Reusing the player needs reset first, because setDataSource is only allowed from the
            // idle state.
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(listener);
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            // Preparation runs in the background and start happens in onPrepared. The timer below
            // starts before audio plays, and its isPlaying check skips those early ticks.
            player.prepareAsync();
            // Each call cancels the Timer before it and makes a new one.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (player != null && player.isPlaying()) {
                            // getCurrentPosition is in milliseconds; for example 12345 ms becomes
                            // 12.345 s, which DecimalFormat("0") turns into "12" before
                            // formatSeconds formats it.
                            double time = Double.parseDouble("" + player.getCurrentPosition());
                            DecimalFormat df2 = new DecimalFormat("0");
                            String progress = df2.format(time / 1000);
                            Message msg = new Message();
                            msg.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putString("pro", StringUtils.formatSeconds(Integer.parseInt(progress)));
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }

                    } catch (IllegalStateException e) {
                    }
                }
            };
            // The task runs at once and then every 100 ms on the Timer's own thread, which is why
            // the result goes through the handler.
            timer.schedule(timerTask, 0, 100L);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Same flow as playUri.
     */
    public void playUrl(String path, MediaPlayer.OnCompletionListener listener) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(listener);
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            player.prepareAsync();
            // As in playUri, the earlier Timer is cancelled first so its task gets no further
            // runs.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The position is read and formatted exactly as in playUri.
                        if (player != null && player.isPlaying()) {
                            double time = Double.parseDouble("" + player.getCurrentPosition());
                            DecimalFormat df2 = new DecimalFormat("0");
                            String progress = df2.format(time / 1000);
                            Message msg = new Message();
                            msg.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putString("pro", StringUtils.formatSeconds(Integer.parseInt(progress)));
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    } catch (IllegalStateException e) {

                    }
                }
            };
            timer.schedule(timerTask, 0, 100L);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
