/*
 * Plays one audio clip at a time through a single MediaPlayer owned by a lazily created singleton
 * and reports elapsed time to an OnProgressListener. playSound resets or creates the player,
 * prepares it asynchronously and starts a 100 ms Timer whose ticks read the position and post it
 * to a Handler. The handler passes the text on with the ScoopButton from setTextView, so the
 * listener, that button with a ScoopListBean tag, and contentBean must be set before playback
 * begins. release() frees player and timer, and the next playSound builds new ones.
 */
package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MediaManager {
    private MediaPlayer mMediaPlayer;
    private static MediaManager mediaManager;
    /**
     * Set only by pause() and cleared only by resume(), so resume() restarts playback only after a
     * real pause.
     */
    private boolean isPause = false;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Last seconds text seen by the two-argument playSound timer; it is not cleared between clips,
     * so a new clip's first message is skipped when its text equals the previous clip's last one.
     */
    private String lastDur;
    OnProgressListener proListener;
    private ScoopButton audieoTe;
    private final Handler handleProgress = new MyHandler(this);
    private ScoopListBean contentBean; // 当前实体
    private Integer mContentId; // 在线实况帖子Id

    /**
     * Holds the manager weakly, but get() is dereferenced without a null check. The timer
     * thread sends messages to it, so handleMessage runs on the thread that created it.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MediaManager> mActivity;

        public MyHandler(MediaManager activity) {
            mActivity = new WeakReference<MediaManager>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaManager manager = mActivity.get();
            String du = msg.getData().getString("pro");
            // Compares the item tagged on the button with contentBean: on a match the timer text
            // is passed on; if contentBean now points at another item, the tagged item's full
            // audio duration is reported as its end time and the player is reset, after which
            // isPlaying() is false and the timer sends nothing more.
            int id = ((ScoopListBean) manager.audieoTe.getTag()).getBrokeNews().getId();
            if (manager.contentBean.getBrokeNews().getId() == id) {
                manager.proListener.Onprogress(manager.audieoTe, du);
            } else {
                // 已切换到其他条目，按播放完成处理
                manager.proListener.Onprogress(manager.audieoTe, ((ScoopListBean) manager.audieoTe.getTag()).getBrokeNews().getAudioDuration());// 播放完毕时间：等于音频时长
                manager.mMediaPlayer.reset();
            }

        }

    }

    public ScoopListBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ScoopListBean contentBean) {
        this.contentBean = contentBean;
    }

    public Integer getmContentId() {
        return mContentId;
    }

    public void setmContentId(Integer mContentId) {
        this.mContentId = mContentId;
    }

    private MediaManager() {

    }

    public static MediaManager getIntance() {
        if (mediaManager == null) {
            mediaManager = new MediaManager();
        }
        return mediaManager;
    }

    public boolean isPlay() {
        if (mMediaPlayer != null)
            return mMediaPlayer.isPlaying();
        return false;
    }

    /**
     * 播放音乐
     *
     * @param filePath
     * @param onCompletionListener
     */
    public void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        // On the first call the player and its error listener are created; later calls reset the
        // existing player to the idle state so setDataSource is accepted again.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();//多媒体播放器
            // 当播放出错时返回false,false表示我们没处理错误,（true代表会处理）
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                    // 出错时重置播放器
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置为音乐播放模式
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);//设置资源
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer arg0) {
                    arg0.start();//开始播放,准备就绪要调用
                    //开启音乐后停止视频播放
                    GSYVideoPlayer.releaseAllVideos();
                }
            });
            // prepareAsync returns at once, so the timer below starts before playback; its ticks
            // do nothing until onPrepared starts the player and isPlaying() turns true.
            mMediaPlayer.prepareAsync();//异步准备
            // Each call cancels the previous Timer before creating a new one.
            if (mTimer != null) mTimer.cancel();
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            //获取当前进度
                            double d1 = Double.parseDouble("" + mMediaPlayer.getCurrentPosition());
                            String s = new DecimalFormat("0").format(d1 / 1000);
                            String str = StringUtils.intToString(Integer.parseInt(s));
                            // Sends only when the text changes, so with a 100 ms period the
                            // handler gets about one message per displayed second instead of ten;
                            // lastDur is updated on every tick while playing.
                            if (!str.equals(lastDur)) {
                                Message message = new Message();
                                message.what = 0;
                                Bundle bundle = new Bundle();
                                bundle.putString("pro", "" + str); // 正在播放时长
                                message.setData(bundle);
                                handleProgress.sendMessage(message);
                            }
                            lastDur = str;
                        }
                    } catch (IllegalStateException e) {

                    }
                }

            };
            mTimer.schedule(mTimerTask, 0, 100); // 每0.1秒执行更新当前时长。
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音乐
     *
     * @param filePath
     * @param onCompletionListener
     */
    public void playSound(Context mContext, String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        // Follows the same steps as the two-argument overload, except that onPrepared does not
        // release video players and the timer posts on every 100 ms tick while playing, without
        // the lastDur check.
        if (mMediaPlayer == null) {
            // A new idle player takes its data source below.
            mMediaPlayer = new MediaPlayer();
            // 当播放出错时返回false,false表示我们没处理错误,（true代表会处理）
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                    // 出错时重置播放器
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置为音乐播放模式
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);//设置资源
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer arg0) {
                    arg0.start();//开始播放
                }
            });
            mMediaPlayer.prepareAsync();//异步准备
            if (mTimer != null) mTimer.cancel();
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            //获取当前进度
                            double d1 = Double.parseDouble("" + mMediaPlayer.getCurrentPosition());
                            String s = new DecimalFormat("0").format(d1 / 1000);
                            Message message = new Message();
                            message.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putString("pro", StringUtils.intToString(Integer.parseInt(s)));
                            message.setData(bundle);
                            handleProgress.sendMessage(message);
                        }
                    } catch (IllegalStateException e) {

                    }
                }

            };
            mTimer.schedule(mTimerTask, 0, 100); // 每0.1秒执行更新当前时长。
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //暂停播放
    public void pause() {
        // Does nothing while the player is only preparing or already stopped, so isPause stays
        // false and resume() will not start it.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();//暂停
            isPause = true;
        }
    }

    //重新播放
    public void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    //释放
    public void release() {
        // Cleanup happens whether audio is playing, paused or finished; the timer is cancelled too.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
            mMediaPlayer.release();
            if (mTimer != null) {
                mTimer.cancel();
                // Both the Timer and its task are cancelled; nulling mTimer and mMediaPlayer below
                // makes the next playSound create fresh ones.
                mTimerTask.cancel();
            }
            mTimer = null;
            mMediaPlayer = null;
            // Drops progress messages already queued by the timer so none reach the handler after
            // the player is gone.
            handleProgress.removeMessages(0);
        }
    }

    public void setOnProgressListener(OnProgressListener proListener) {
        this.proListener = proListener;
    }

    public void setTextView(ScoopButton te) {
        this.audieoTe = te;
    }

    public ScoopButton getTextView() {
        return this.audieoTe;
    }

    /**
     * Stops only the progress updates, not playback; it needs a playSound call since the last
     * release(), as mTimer is dereferenced without a check.
     */
    public void cancleTimer() {
        mTimer.cancel();
        mTimerTask.cancel();
    }

    public interface OnProgressListener {
        /**
         * currentDur is either the StringUtils.intToString text of the elapsed seconds or the
         * item's audio duration when another item has become current.
         */
        void Onprogress(ScoopButton audioTe, String currentDur);
    }
}
