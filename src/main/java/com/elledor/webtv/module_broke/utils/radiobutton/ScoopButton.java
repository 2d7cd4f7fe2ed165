/*
 * Compound view that inflates view_scoop_btn into itself and offers two display states and a text
 * label. It holds no player, so callers switch the states themselves.
 */
package com.elledor.webtv.module_broke.utils.radiobutton;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elledor.webtv.module_broke.R;

public class ScoopButton extends RelativeLayout {
    private View rootView;
    private ImageView voiceAnimView;
    private ImageView playerStateView;
    private TextView durationView;

    // 动画图像
    AnimationDrawable voiceAnimation;

    public ScoopButton(Context context) {
        super(context);
        initViews(context);
    }

    public ScoopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScoopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化视图
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true the layout's views are added under this RelativeLayout, and the
        // returned root is this view, so the lookups below search its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_scoop_btn,
                                                        this,
                                                        true);
        voiceAnimView = rootView.findViewById(R.id.scoop_radio_anima);
        playerStateView = rootView.findViewById(R.id.radio_player_state);
        durationView = rootView.findViewById(R.id.radio_duration);
    }

    public void showPlayingState() {
        playerStateView.setImageResource(R.drawable.radio_player_btn);
        voiceAnimView.setImageResource(R.drawable.scoop_voice_end);
        // The cast requires scoop_voice_end to be an animation-list drawable. setImageResource
        // replaces the drawable, so the new animation is started on each call.
        voiceAnimation = (AnimationDrawable) voiceAnimView.getDrawable();
        voiceAnimation.start();
    }

    public void showStoppedState() {
        playerStateView.setImageResource(R.drawable.radio_player_stop);
        voiceAnimView.setImageResource(R.drawable.scoop_voice_start);
        // Same pattern with scoop_voice_start, which must also be an animation-list for the cast
        // to succeed.
        voiceAnimation = (AnimationDrawable) voiceAnimView.getDrawable();
        voiceAnimation.start();
    }

    public void setContent(String s) {
        // The text is shown exactly as given; no duration formatting is applied here.
        durationView.setText(s);
    }
}
