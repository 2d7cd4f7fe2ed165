/*
 * Compound view that plays a recorded voice clip, with a duration label, a play/pause button, a
 * wave animation and a delete action. setPlayerPath builds and prepares a MediaPlayer for the
 * clip, and its onPrepared callback stores the length and shows it formatted. Taps on the player
 * area start or pause playback and swap the animation and button image, and onCompletion resets
 * them when the clip ends. release stops and frees the player, and a tap on the delete view is
 * passed to the registered OnDeleteListener.
 */
package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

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

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.io.IOException;

public class ScoopRadioButton extends RelativeLayout implements MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayer.OnCompletionListener {

    private View view;
    private ImageView mAnimaView, mPlayerBtn;
    AnimationDrawable animationDrawable;
    private RelativeLayout playerLayout;
    private TextView mPlayerDuration, mDelete;
    /**
     * Clip length in milliseconds from the last prepared player. It stays 0 until onPrepared runs
     * and is what getDuration returns.
     */
    private long dur;
    MediaPlayer mPlayer;
    private String voicePath;
    private OnDeleteListener deleteListener;


    /**
     * Callback for taps on the delete view. The view itself removes nothing, so the owner does the
     * deleting.
     */
    public interface OnDeleteListener {
        void deleteEvent();
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public ScoopRadioButton(Context context) {
        super(context);
        initView(context);
    }

    public ScoopRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoopRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate adds the layout's children to this RelativeLayout and
        // returns this view, so the lookups below search those children.
        view = LayoutInflater.from(context).inflate(R.layout.layout_scoop_radio, ScoopRadioButton.this, true);
        mAnimaView = view.findViewById(R.id.scoop_radio_anima);
        mPlayerBtn = view.findViewById(R.id.radio_player_state);
        mPlayerDuration = view.findViewById(R.id.radio_duration);
        mDelete = view.findViewById(R.id.delete);
        playerLayout = view.findViewById(R.id.player_layout);
        // Both clickable areas share onClick, which tells them apart by view id.
        mDelete.setOnClickListener(this);
        playerLayout.setOnClickListener(this);
    }

    /**
     * 根据所给播放器设置时长
     *
     * @param player
     */
    public void setDuration(MediaPlayer player) {
        dur = player.getDuration();
        mPlayerDuration.setText(formatTime(dur));

    }

    public long getDuration() {
        return dur;
    }


    /**
     * 将传入的毫秒时长转成 分'秒" 或 秒"
     *
     * @param time
     * @return
     */
    public String formatTime(Long time) {
        // Durations over 59 seconds use minutes and seconds, so 75000 ms gives 75 s, which shows
        // as 1'15". Shorter ones show whole seconds only, so 45000 ms gives 45". Fractions are
        // truncated, so 59500 ms takes the first branch and shows 0'59". A null argument fails on
        // unboxing.
        if (time > 59 * 1000) {
            int second = (int) (time / 1000);
            int mi = second / 60;
            second = second - mi * 60;
            return mi + "'" + second + "\"";
        } else {
            return (time / 1000) + "\"";
        }
    }

    /**
     * 播放动画
     */
    public void startAnimation() {
        // The drawable must be an animation list, or the cast to AnimationDrawable fails. Each
        // call loads it fresh and starts it from its first frame.
        mAnimaView.setImageResource(R.drawable.scoop_voice_start);
        animationDrawable = (AnimationDrawable) mAnimaView.getDrawable();
        animationDrawable.start();
    }

    /**
     * 播放完毕停止
     */
    public void endAnimation() {
        // The stopped look is its own animation resource, and it is started rather than stopped,
        // so the icon runs its end sequence.
        mAnimaView.setImageResource(R.drawable.scoop_voice_end);
        animationDrawable = (AnimationDrawable) mAnimaView.getDrawable();
        animationDrawable.start();
    }

    /**
     * 设置语音路径
     *
     * @param string
     */
    public void setPlayerPath(String string) {
        // Each call creates a new MediaPlayer and releases the previous one first.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        voicePath = string;
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.reset();
        try {
            mPlayer.setDataSource(voicePath);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            // prepare() is synchronous, so onPrepared fires and fills in the duration before this
            // method returns; if the data source failed, prepare is skipped and the duration is
            // left unset.
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // At the end of the clip the view returns to the same look as after a pause, so the next
        // tap calls start again.
        ScoopRadioButton.this.endAnimation();
        mPlayerBtn.setImageResource(R.drawable.radio_player_btn);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        setDuration(mediaPlayer);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                // The listener is called directly, so setDeleteListener must run before the delete
                // view can be tapped.
                deleteListener.deleteEvent();
                break;
            case R.id.player_layout:
                if (StringUtils.isEmpty(voicePath) || mPlayer == null) {
                    return;
                }
                // mPlayer is null before setPlayerPath and after release, so taps are ignored
                // then.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    ScoopRadioButton.this.endAnimation();
                    mPlayerBtn.setImageResource(R.drawable.radio_player_btn);
                } else {
                    mPlayer.start();
                    ScoopRadioButton.this.startAnimation();
                    mPlayerBtn.setImageResource(R.drawable.radio_player_stop);
                }
                break;
        }
    }

    public void release(){
        // Playback is stopped if running, then the player is released and mPlayer is cleared.
        if (mPlayer!=null){
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
            // Resets the button and animation so the view shows the stopped look after release.
            mPlayerBtn.setImageResource(R.drawable.radio_player_btn);
            ScoopRadioButton.this.endAnimation();
        }
    }
}
