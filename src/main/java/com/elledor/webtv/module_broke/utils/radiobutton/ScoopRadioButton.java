/*
 * View for one recorded audio file, with playback through MediaPlayer and a delete action.
 * setPlayerPath builds and prepares a new player for the path, and onPrepared copies its length
 * into duration and the label. Taps on player_layout toggle start and pause while switching the
 * state icon and voice animation. onCompletion and stopPlayback restore the idle look, and taps on
 * delete go to the OnDeleteListener. After stopPlayback or a failed setDataSource the player is
 * null, and taps do nothing until setPlayerPath is called again.
 */
package com.elledor.webtv.module_broke.utils.radiobutton;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.module_broke.R;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import java.io.IOException;

public class ScoopRadioButton extends RelativeLayout implements MediaPlayer.OnPreparedListener
        , View.OnClickListener, MediaPlayer.OnCompletionListener {
    private View rootView;
    private ImageView voiceAnimView;
    private ImageView playerStateView;
    private TextView durationView;
    private TextView deleteView;
    private RelativeLayout playerLayout;
    // 动画图像
    AnimationDrawable voiceAnimation;
    // 音频播放器
    MediaPlayer mediaPlayer;
    private String playerPath;

    private OnDeleteListener deleteListener;
    /**
     * Length in milliseconds from MediaPlayer.getDuration; stays 0 until setDuration runs.
     */
    private long duration;

    public ScoopRadioButton(Context context) {
        super(context);
        initViews(context);
    }

    public ScoopRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScoopRadioButton(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化视图
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.broke_layout_scoop_radio,
                                                        this,
                                                        true);
        voiceAnimView = rootView.findViewById(R.id.scoop_radio_anima);
        playerStateView = rootView.findViewById(R.id.radio_player_state);
        durationView = rootView.findViewById(R.id.radio_duration);
        deleteView = rootView.findViewById(R.id.delete);
        playerLayout = rootView.findViewById(R.id.player_layout);

        deleteView.setOnClickListener(this);
        // Both children route to onClick, which dispatches on the view id.
        playerLayout.setOnClickListener(this);
    }

    public void startVoiceAnimation() {
        voiceAnimView.setImageResource(R.drawable.scoop_voice_end);
        voiceAnimation = (AnimationDrawable) voiceAnimView.getDrawable();
        voiceAnimation.start();
    }

    /**
     * Converts milliseconds to a label. Above 59000 ms it gives minutes'seconds", for example
     * 125000 gives m=125, min=2, second=5, so 2'5". Otherwise it gives whole seconds, for example
     * 45300 gives 45". Seconds are truncated, not rounded.
     */
    public String formatDuration(Long duration) {
        if (duration > 59 * 1000) {
            long m = duration / 1000;
            int min = (int) (m / 60);
            int second = (int) (m - min * 60);
            return min + "'" + second + "\"";
        }
        return duration / 1000 + "\"";
    }

    public void stopPlayback() {
        // After release the player cannot be reused. The field is cleared until
        // setPlayerPath creates a new one.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            playerStateView.setImageResource(R.drawable.radio_player_btn);
            startVoiceAnimation();
        }
    }

    public void resetVoiceAnimation() {
        voiceAnimView.setImageResource(R.drawable.scoop_voice_start);
        voiceAnimation = (AnimationDrawable) voiceAnimView.getDrawable();
        voiceAnimation.start();
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the tracking agent before handling it.
        AutoTrackerAgent.onViewClickAgent(v);
        int id = v.getId();
        if (id == R.id.delete) {
            deleteListener.onDelete();
        } else if (id == R.id.player_layout) {
            // No-op when no path has been set or the player has been released.
            if (StringUtils.isEmpty(playerPath) || mediaPlayer == null) return;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                startVoiceAnimation();
                playerStateView.setImageResource(R.drawable.radio_player_btn);
            } else {
                // After a playback has completed, start() plays the file again from the beginning.
                mediaPlayer.start();
                resetVoiceAnimation();
                playerStateView.setImageResource(R.drawable.radio_player_stop);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 播放完成，恢复原样
        startVoiceAnimation();
        // Gives the same icon and animation as a paused player, so the next tap starts playback
        // again.
        playerStateView.setImageResource(R.drawable.radio_player_btn);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setDuration(mp);
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setDuration(MediaPlayer mediaPlayer) {
        // getDuration returns milliseconds, the unit formatDuration expects.
        duration = mediaPlayer.getDuration();
        durationView.setText(formatDuration(duration));
    }

    /**
     * 初始化音频路径
     */
    public void setPlayerPath(String playerPath) {
        // The earlier player is released before the field is replaced, so switching paths does not
        // leave the old one holding resources.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // 初始化音频播放器对象
        mediaPlayer = new MediaPlayer();
        // 保存音频路径
        this.playerPath = playerPath;
        // 设置音频播放器类型为媒体类型播放器类型
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // This view receives both the prepared and the completion callbacks.
        mediaPlayer.setOnPreparedListener(this);
        // 当前音频播放完成回调接口监听
        mediaPlayer.setOnCompletionListener(this);
        // 重置音频播放器对象
        mediaPlayer.reset();

        // A failed setDataSource is logged and the player is released, so prepare() is skipped
        // and the duration stays unset.
        try {
            // 设置音频播放的来源
            mediaPlayer.setDataSource(this.playerPath);
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }

        try {
            // 准备播放音频
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
