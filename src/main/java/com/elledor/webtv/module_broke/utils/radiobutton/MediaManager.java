/*
 * Keeps one shared audio player for list items. Each play call resets or creates the MediaPlayer,
 * prepares the path asynchronously and starts playback once it is prepared, while a Timer reads
 * the position every 100 ms and posts a time string to a Handler. The handler compares the news id
 * of currentBean with that of the bean tagged on currentButton. It then either passes the time to
 * progressListener, or passes the tagged item's audio duration and resets the player. All three
 * must be set before the first tick, and stop releases player and timer when a player exists.
 */
package com.elledor.webtv.module_broke.utils.radiobutton;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MediaManager {
    private static MediaManager instance;
    /**
     * Null until the first play call and again after stop; between those it is reused across calls
     * through reset.
     */
    private MediaPlayer mediaPlayer;
    private Timer timer;
    /**
     * Replaced by a new task on every play call; stopTimers cancels it together with timer.
     */
    private TimerTask timerTask;
    /**
     * The last time string seen by playAudioWithProgress, used to skip ticks whose string has not
     * changed.
     */
    private String lastProgress;
    private ScoopListBean currentBean;  // 当前播放的音频bean
    private ScoopButton currentButton;  // 当前正在播放的button
    private Integer currentPosition;    // 当前在列表第几个位置

    /**
     * Package-private; the handler calls it on every progress message without a null check.
     */
    OnProgressListener progressListener;
    /**
     * Set only by pause and cleared only by resume, so resume restarts only a player that this
     * class paused.
     */
    private boolean paused = false;     // 暂停标志

    // 专门用来接收Timer传递的消息
    private final Handler progressHandler = new MyHandler(this);

    private MediaManager() {

    }

    /**
     * The first call creates the instance and its handler, which binds to the calling thread's
     * Looper; that thread must have a Looper, and progress messages are handled on it.
     */
    public static MediaManager getInstance() {
        if(instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    /**
     * Needs both timer and timerTask to exist; the callers in this class check timer for null
     * first.
     */
    public void stopTimers() {
        timer.cancel();
        timerTask.cancel();
    }

    public ScoopListBean getCurrentBean() {
        return currentBean;
    }

    public ScoopButton getCurrentButton() {
        return currentButton;
    }

    public Integer getCurrentPosition() {
        return currentPosition;
    }

    // 播放器是否正在播放音频
    public boolean isPlaying() {
        if(mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    // 暂停音频
    public void pause() {
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    public void playAudio(Context context, String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if(mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resets the player on error; returning false makes MediaPlayer also call the
                    // completion listener.
                    mediaPlayer.reset();
                    return false;
                }
            });
        }
        else {
            // reset returns the existing player to the idle state so that a new data source can be
            // set.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            // If this throws, the outer catch only prints the trace, and the timer setup below is
            // skipped.
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            // Returns before preparation ends; until onPrepared starts playback, isPlaying is
            // false and every timer tick returns early.
            mediaPlayer.prepareAsync();
            if(timer != null) {
                stopTimers();
            }
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // 此处为timer安排的任务，把正在播放音频的进度交给handler更新UI
                    try {
                        if(mediaPlayer == null) {
                            return;
                        }
                        if(!mediaPlayer.isPlaying()) {
                            return;
                        }
                        double totalProgress = Double.parseDouble("" + mediaPlayer.getCurrentPosition());
                        DecimalFormat decimalFormat = new DecimalFormat("0");
                        // For example, 83,600 ms gives 83.6 seconds, which the "0" pattern rounds
                        // to "84" before formatSeconds builds the display string; this method
                        // sends a message on every tick.
                        String proS = decimalFormat.format(totalProgress / 1000);
                        Message progressMessage = new Message();
                        progressMessage.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("pro", StringUtils.formatSeconds(Integer.parseInt(proS)));
                        progressMessage.setData(bundle);
                        // The message is posted to the handler, so the update runs on the handler's
                        // thread and not on the timer thread.
                        progressHandler.sendMessage(progressMessage);
                    } catch(IllegalStateException ex) {

                    }

                }
            };
            // The task runs at once and then every 100 ms on the Timer's own thread, not on the
            // handler's thread.
            timer.schedule(timerTask, 0, 100);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void playAudioWithProgress(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if(mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mediaPlayer.reset();
                    return false;
                }
            });
        }
        else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener); // 播放结束监听
            mediaPlayer.setDataSource(path); // 数据源
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start(); // 播放

                    // Once the audio has started, the videos held by GSYVideoManager are released.
                    GSYVideoManager.releaseAllVideos();
                }
            });
            mediaPlayer.prepareAsync(); // 准备异步
            // An earlier timer is cancelled here, so repeated calls without stop leave no older
            // timers running.
            if(timer != null) {
                stopTimers();
            }
            timer = new Timer();
            // 用timer来传递播放的进度
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // 此处为timer安排的任务，把正在播放音频的进度交给handler更新UI
                    try {
                        if(mediaPlayer == null) {
                            return;
                        }
                        if(!mediaPlayer.isPlaying()) {
                            return;
                        }
                        double totalProgress = Double.parseDouble("" + mediaPlayer.getCurrentPosition());
                        DecimalFormat decimalFormat = new DecimalFormat("0");
                        String proS = decimalFormat.format(totalProgress / 1000);
                        // Comparing the formatted string means that the roughly ten ticks within
                        // one second send a single message.
                        proS = StringUtils.formatSeconds(Integer.parseInt(proS));
                        if(!proS.equals(lastProgress)) {
                            Message progressMessage = new Message();
                            progressMessage.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putString("pro", proS + "");
                            progressMessage.setData(bundle);
                            progressHandler.sendMessage(progressMessage);
                        }
                        // Updated on every tick, including ticks where nothing was sent.
                        lastProgress = proS;
                    } catch(IllegalStateException ex) {

                    }

                }
            };
            // 安排任务，每隔一定时间传递一次时间进度
            timer.schedule(timerTask, 0, 100);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // The player and timer are released even if the player is paused or still preparing.
        if(mediaPlayer != null) {
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // mediaPlayer is set to null below, so the next play call builds a new player with a
            // new error listener.
            mediaPlayer.release();
            //停止后播放进度都应该取消
            if(timer != null) {
                stopTimers();
            }
            timer = null;
            mediaPlayer = null;
            // Drops progress messages that are already queued, so none of them reaches the
            // listener after stop.
            progressHandler.removeMessages(0);
        }
    }

    // 继续播放音频
    public void resume() {
        if(mediaPlayer != null) {
            if(paused) {
                mediaPlayer.start();
                paused = false;
            }
        }
    }

    // 设置当前播放的音频bean
    public void setCurrentBean(ScoopListBean scoopBean) {
        this.currentBean = scoopBean;
    }

    // 更新progressListener
    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    // 把当前的button更新为当前播放音频所属的button
    public void setCurrentButton(ScoopButton currentButton) {
        this.currentButton = currentButton;
    }

    public void setCurrentPosition(Integer position) {
        this.currentPosition = position;
    }

    /**
     * Static and holding the manager only through a weak reference, so the handler keeps no strong
     * reference to it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MediaManager> managerRef;

        public MyHandler(MediaManager manager) {
            managerRef = new WeakReference<MediaManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaManager manager = managerRef.get();
            String messageString = msg.getData().getString("pro");
            // The current button's tag must be a ScoopListBean, or this cast fails.
            int id = ((ScoopListBean) manager.currentButton.getTag()).getBrokeNews().getId();
            // For example, with currentBean id 12 and the button tagged with item 12, the listener
            // gets the time; if the button now carries item 15, it gets item 15's audio duration.
            if(manager.currentBean.getBrokeNews().getId() == id) {
                // 如果当前正在播放的按钮是刚才新闻稿所在的按钮
                manager.progressListener.onProgress(manager.currentButton, messageString);
            } else {
                // 如果当前正在播放的按钮不是产生进度的按钮
                manager.progressListener.onProgress(manager.currentButton, ((ScoopListBean) manager.currentButton.getTag()).getBrokeNews().getAudioDuration());
                // After reset the player is idle, so isPlaying returns false and the timer stops
                // sending progress.
                manager.mediaPlayer.reset();

            }
        }
    }

    public interface OnProgressListener {
        /**
         * Called on the handler's thread with the current button and either a time string or an
         * audio duration.
         */
        void onProgress(ScoopButton scoopAudioButton, String progress);
    }
}
