package com.elledor.webtv.commonlib.utils.view.video.detailvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Video player of the detail screens (news video, live rooms, courses). On top of the standard
 * player it knows whether it plays a live stream or a recording, shows the live status and the
 * viewer count, offers a choice of stream routes, and tells listeners when playback starts or
 * stops and when its controls appear or hide.
 */
public class QYVideoPlayer extends StandardGSYVideoPlayer {

    /** What the player shows: a live stream or an ordinary (seekable) video. */
    public enum PlayMode {
        NORMAL, LIVE
    }

    public interface PlayerListener {
        void onPlayStateChanged(boolean isPlaying);
    }

    public interface StateListener {
        void onPlaying();

        void onControlsVisibilityChanged(boolean visible);
    }

    /** Mode of the player set last; screens read it when they resume. */
    private static PlayMode playMode = PlayMode.NORMAL;

    private PlayerListener playerListener;
    private StateListener stateListener;
    private boolean playing;
    private boolean playable = true;

    private LinearLayout infoLayout;
    private ImageView liveStatusView;
    private TextView personNumView;
    private TextView routeView;
    private List<TeleTextBean.MutiAdressList> routes = new ArrayList<>();
    private boolean routesArePlayback;

    public QYVideoPlayer(Context context) {
        super(context);
        initExtras(context);
    }

    public QYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initExtras(context);
    }

    public QYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExtras(context);
    }

    private void initExtras(Context context) {
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setPadding(padding, padding, padding, padding);

        liveStatusView = new ImageView(context);
        liveStatusView.setVisibility(GONE);
        infoLayout.addView(liveStatusView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        personNumView = new TextView(context);
        personNumView.setTextColor(Color.WHITE);
        personNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        personNumView.setPadding(padding, 0, padding, 0);
        personNumView.setVisibility(GONE);
        infoLayout.addView(personNumView);

        routeView = new TextView(context);
        routeView.setText("线路");
        routeView.setTextColor(Color.WHITE);
        routeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        routeView.setPadding(padding, 0, padding, 0);
        routeView.setVisibility(GONE);
        routeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                showRouteMenu(v);
            }
        });
        infoLayout.addView(routeView);

        addView(infoLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        applyMode();
    }

    public static PlayMode getPlayMode() {
        return playMode;
    }

    /**
     * LIVE hides the progress bar (a stream cannot be sought); NORMAL shows it.
     */
    public void setMode(PlayMode mode) {
        playMode = mode == null ? PlayMode.NORMAL : mode;
        applyMode();
    }

    private void applyMode() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(playMode == PlayMode.LIVE ? GONE : VISIBLE);
        }
    }

    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Number of viewers shown over the video.
     */
    public void setPersonNum(String personNum) {
        personNumView.setText((personNum == null ? "0" : personNum) + "人");
        personNumView.setVisibility(VISIBLE);
    }

    /**
     * Live status badge (live, replay, ended) shown over the video.
     */
    public void setLiveStatusRes(int resId) {
        liveStatusView.setImageResource(resId);
        liveStatusView.setVisibility(VISIBLE);
    }

    /**
     * A player that is not playable hides its start button, so the user cannot start it (e.g. a
     * live stream outside its time).
     */
    public void setPlayable(boolean playable) {
        this.playable = playable;
        mStartButton.setVisibility(playable ? VISIBLE : GONE);
        mStartButton.setEnabled(playable);
        mThumbImageViewLayout.setEnabled(playable);
    }

    /**
     * Offers the given stream routes in a menu over the video; picking one plays it.
     *
     * @param isPlayback true to play the routes' recordings, false their live streams
     */
    public void initRouteMenu(Activity activity, List<TeleTextBean.MutiAdressList> routes, boolean isPlayback) {
        this.routes = routes == null ? new ArrayList<TeleTextBean.MutiAdressList>() : routes;
        this.routesArePlayback = isPlayback;
        routeView.setVisibility(this.routes.size() > 1 ? VISIBLE : GONE);
    }

    private void showRouteMenu(View anchor) {
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        for (int i = 0; i < routes.size(); i++) {
            String title = routes.get(i).getTitle();
            menu.getMenu().add(Menu.NONE, i, i, title == null || title.isEmpty() ? "线路" + (i + 1) : title)
                    .setCheckable(true).setChecked(routes.get(i).isChecked());
        }
        menu.setOnMenuItemClickListener(item -> {
            playRoute(item.getItemId());
            return true;
        });
        menu.show();
    }

    private void playRoute(int index) {
        if (index < 0 || index >= routes.size()) {
            return;
        }
        for (int i = 0; i < routes.size(); i++) {
            routes.get(i).setChecked(i == index);
        }
        TeleTextBean.MutiAdressList route = routes.get(index);
        String encoded = routesArePlayback ? route.getEncodePlayBackUrl() : route.getEncodeHlsUrl();
        if (encoded == null) {
            return;
        }
        String url = new String(Base64.decode(encoded, Base64.DEFAULT));
        release();
        setUp(url, false, mTitle);
        startPlayLogic();
    }

    @Override
    public void startPlayLogic() {
        if (!playable) {
            return;
        }
        super.startPlayLogic();
        notifyPlayState();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        notifyPlayState();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        notifyPlayState();
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
        notifyPlayState();
    }

    @Override
    public void release() {
        super.release();
        notifyPlayState();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        notifyPlayState();
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        infoLayout.setVisibility(mStartButton.getVisibility());
        if (stateListener != null) {
            stateListener.onControlsVisibilityChanged(mStartButton.getVisibility() == VISIBLE);
        }
    }

    /**
     * Tells the listeners when the player starts or stops playing.
     */
    private void notifyPlayState() {
        boolean nowPlaying = getCurrentState() == CURRENT_STATE_PLAYING;
        if (nowPlaying == playing) {
            return;
        }
        playing = nowPlaying;
        if (playerListener != null) {
            playerListener.onPlayStateChanged(nowPlaying);
        }
        if (nowPlaying && stateListener != null) {
            stateListener.onPlaying();
        }
    }
}
