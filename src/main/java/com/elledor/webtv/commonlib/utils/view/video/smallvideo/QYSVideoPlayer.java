/*
 * Adds two white text overlays to the standard player's frame: the play count at bottom left and
 * the clip length at bottom right. Each constructor calls initExtras, which creates both hidden;
 * setPlayNum and setPlayTime fill them and decide whether they show.
 */
package com.elledor.webtv.commonlib.utils.view.video.smallvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Player of the short-video list: the standard player with the clip's length and its play count
 * shown over the cover.
 */
public class QYSVideoPlayer extends StandardGSYVideoPlayer {

    private TextView playTimeView;
    private TextView playNumView;

    public QYSVideoPlayer(Context context) {
        super(context);
        initExtras(context);
    }

    public QYSVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initExtras(context);
    }

    public QYSVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExtras(context);
    }

    private void initExtras(Context context) {
        // 8 dp in pixels, for example 16 px at density 2.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        playNumView = overlayText(context);
        FrameLayout.LayoutParams numParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        numParams.setMargins(margin, margin, margin, margin);
        addView(playNumView, numParams);

        playTimeView = overlayText(context);
        FrameLayout.LayoutParams timeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // The right margin is six times the others, leaving 48 dp clear to the right of the time.
        timeParams.setMargins(margin, margin, margin * 6, margin);
        addView(playTimeView, timeParams);
    }

    private TextView overlayText(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setShadowLayer(2, 0, 1, Color.BLACK);
        // Hidden until a setter runs.
        view.setVisibility(GONE);
        return view;
    }

    /**
     * Length of the clip, e.g. "03:20".
     */
    public void setPlayTime(String playTime) {
        playTimeView.setText(playTime);
        // A null or empty length hides the view instead of showing blank text.
        playTimeView.setVisibility(playTime == null || playTime.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * How often the clip was played.
     */
    public void setPlayNum(String playNum) {
        // The count is always shown; null or empty becomes "0" before the suffix.
        playNumView.setText((playNum == null || playNum.isEmpty() ? "0" : playNum) + "次播放");
        playNumView.setVisibility(VISIBLE);
    }
}
