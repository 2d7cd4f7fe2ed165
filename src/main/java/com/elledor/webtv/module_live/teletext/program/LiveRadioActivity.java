/*
 * Plays a radio channel's live HLS stream and lets the listener step back and forth through its
 * program schedule, replaying past programs as time-shifted streams. When `showProgramDetail`
 * receives the channel detail, it picks the live day and program, builds the schedule menu, starts
 * live playback and, for channels with a schedule, starts a 10-second timer that moves the live
 * marker when the next program's start time passes. Previous/next taps, the menu (through
 * `Event.RadioEvent` on the event bus) and playback completion all change the shared
 * `dayIndex`/`programIndex` pair. Timer threads report to the UI only through `MyHandler`.
 */
package com.elledor.webtv.module_live.teletext.program;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.CommonDialog;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.ProgramDetailBean;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.elledor.webtv.module_live.utils.Event;
import com.elledor.webtv.module_live.utils.RadioPlayerService;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广播直播播放页
 *
 */
@Route(path = "/live/liveRadio")
public class LiveRadioActivity extends BaseActivity implements LiveNormalContract.LiveNormalView {

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.cover)
    ImageView cover;
    @BindView(R2.id.cover_layout)
    RelativeLayout coverLayout;
    @BindView(R2.id.cover_icon)
    ImageView coverIcon;
    @BindView(R2.id.player_layout)
    RelativeLayout playerLayout;
    @BindView(R2.id.menu)
    TextView menu;
    @BindView(R2.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R2.id.play_status)
    ImageView playStatus;
    @BindView(R2.id.previous_btn)
    ImageView previousBtn;
    @BindView(R2.id.next_btn)
    ImageView nextBtn;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.txt_title)
    TextView txtTitle;
    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.play_time)
    TextView playTime;
    @BindView(R2.id.total_time)
    TextView totalTime;
    @BindView(R2.id.progress)
    AppCompatSeekBar seekBar;// 进度条
    @BindView(R2.id.image_cover)
    ImageView imageCover;
    @BindView(R2.id.share_btn)
    ImageView shareBtn;
    @BindView(R2.id.person_num)
    TextView personNum;
    /**
     * Injected by ARouter from the "id" extra; the same id is used to fetch the detail, record the
     * view, share, and refetch on retry or when the day rolls over.
     */
    @Autowired(name = "id")
    String programId;

    /**
     * Null until `showProgramDetail` runs; the menu, both timers and `getMessage` all read its
     * `getProgramDay()` lists, and `programTask` rewrites program statuses in place.
     */
    private ProgramDetailBean programDetail;
    private RadioPlayerService radioService;
    private PowerManager.WakeLock wakeLock;
    private LoadingDialog.Builder loadingDialog;
    /**
     * True only while a past program's playback URL is playing; seek gestures are applied only in
     * that mode, since live playback always clears it.
     */
    private boolean isTimeShift;
    /**
     * Both in milliseconds: `seekTarget` comes from the seek bar drag, and `duration` is read in
     * `onPrepared` and divides the polled position in `MyHandler`.
     */
    private int seekTarget, duration;//播放进度
    /**
     * Together with `programIndex`, this indexes
     * `getProgramDay().get(dayIndex).getProgram().get(programIndex)`, the program the listener has
     * selected, which may differ from the one currently live.
     */
    private int dayIndex;//切换当前节目单的某一天
    private int programIndex;//切换当前节目单的某一个节目
    private LiveNormalPresenter presenter;
    private Intent serviceIntent;
    private RadioMenuPop radioMenu;
    /**
     * `progressTimer` polls the playback position and is rebuilt on every prepare or resume;
     * `programTimer` runs the schedule check for the whole life of the page.
     */
    private Timer progressTimer, programTimer;
    private TimerTask progressTask, programTask;
    private Calendar calendar;
    /**
     * The day of month when the detail was loaded, compared in `programTask` to decide whether the
     * schedule must be refetched.
     */
    private int dayOfMonth;
    private ObjectAnimator rotateAnimator;
    /**
     * The last angle reported by the animator, so a paused cover can resume spinning from where it
     * stopped instead of snapping back to zero.
     */
    private float rotation = 0f; // 初始角度
    /**
     * Timer tasks run off the main thread, so they post here to touch views.
     */
    private final Handler handler = new MyHandler(this);

    /**
     * Holds the activity weakly, so a pending message does not keep a finished page alive. Message
     * 0 refreshes the menu after statuses change, 3 carries a position in ms for the progress
     * views, and 1 advances the selection to the next live program.
     */
    private static class MyHandler extends Handler {
        final WeakReference<LiveRadioActivity> activityRef;

        public MyHandler(LiveRadioActivity a) {
            activityRef = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRadioActivity activity = activityRef.get();
            if (msg.what == 0) {
                activity.radioMenu.updateData(activity.programDetail);
            } else if (msg.what == 3) {
                int position = (int) msg.obj;
                int duration = activity.duration;
                int max = activity.seekBar.getMax();
                try {
                    // Scales the position into the bar's range: with max 100, position 30,000 and
                    // duration 120,000, progress is 100 * 30000 / 120000 = 25. If duration is
                    // still 0, the exception is swallowed and only the time label updates.
                    activity.seekBar.setProgress(max * position / duration);
                } catch (Exception e) {

                }
                activity.playTime.setText(activity.formatTime(position));
            } else if (msg.what == 1) {
                //直播切换到下一个节目，同步选中项
                activity.radioMenu.setSelection(activity.dayIndex, activity.programIndex + 1);
                activity.programIndex = activity.programIndex + 1;
            }
        }
    }

    /**
     * Retry action of the loading layout; the fetch answers through `showProgramDetail` or one of
     * the error callbacks below.
     */
    private void onReloadClick(View view) {
        loadMask.setReloadButtonText("加载中...");
        presenter.fetchProgramDetail(programId);
    }

    private void onMenuClick(View view) {
        radioMenu.showPopupWindow();
    }

    private void playPrevious(View view) {
        // Needs a program list for the selected day; any index or null failure inside is
        // swallowed, so a tap then does nothing.
        try {
            if (programDetail.getProgramDay() != null && programDetail.getProgramDay().get(dayIndex).getProgram() != null) {
                switchProgram(false);
            } else {
                Toasty.normal(LiveRadioActivity.this, "暂无节目！").show();
            }
        } catch (Exception e) {

        }
    }

    private void playNext(View view) {
        try {
            if (programDetail.getProgramDay() != null && programDetail.getProgramDay().get(dayIndex).getProgram() != null) {
                // Status 0 marks the program that is live now, and nothing after it has aired yet,
                // so stepping forward from it is refused.
                if (programDetail.getProgramDay().get(dayIndex).getProgram().get(programIndex).getStatus() == 0) {
                    //当前节目正在直播时禁止切换到下一个
                    Toasty.normal(LiveRadioActivity.this, "当前已经是最新内容了！").show();
                } else {
                    switchProgram(true);
                }
            } else {
                Toasty.normal(LiveRadioActivity.this, "暂无节目！").show();
            }
        } catch (Exception e) {

        }
    }

    private void togglePlay(View view) {
        // The play/pause state is read from the icon itself: if the button currently shows the
        // `live_radio_playing` drawable, playback is stopped and the tap starts it, otherwise the
        // tap pauses.
        if (playStatus.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(this, R.drawable.live_radio_playing).getConstantState())) {
            // An existing player is resumed and its position polling rebuilt; without one,
            // `startPlayback` opens the live stream from scratch.
            if (radioService.getMediaPlayer() != null) {
                radioService.resume();
                progressTimer = new Timer();
                progressTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            int position = radioService.getCurrentPosition();
                            Message message = new Message();
                            message.what = 3;
                            message.obj = position;
                            handler.sendMessage(message);
                        } catch (IllegalStateException e) {

                        }

                    }
                };
                // Polls every 1000 ms starting at once, posting message 3 with the position to
                // `MyHandler`.
                progressTimer.schedule(progressTask, 0, 1000);
                rotateAnimator.start();
                playStatus.setImageResource(R.drawable.live_radio_stop);
            } else {
                startPlayback();
            }

        } else {
            if (radioService.getMediaPlayer() != null && radioService.getMediaPlayer().isPlaying()) {
                radioService.pause();
                rotateAnimator.cancel();
                // A cancelled `ObjectAnimator` cannot continue, so a new one is built starting at
                // the saved angle, e.g. paused at 90° it will run 90° → 450° on resume.
                setupRotateAnimation(rotation);
                playStatus.setImageResource(R.drawable.live_radio_playing);
            }
            // Polling stops while paused; resume creates a fresh timer because a cancelled `Timer`
            // cannot be rescheduled.
            if (progressTimer != null) {
                progressTimer.cancel();
            }
        }
    }

    /**
     * Returning true tells `MediaPlayer` the error is handled, so the completion listener is not
     * called and no automatic switch to the next program follows.
     */
    private boolean onPlayerError(MediaPlayer mediaPlayer, int what, int extra) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        mediaPlayer.reset();
        resetPlayerUi();
        Toasty.normal(LiveRadioActivity.this, "加载出错！").show();
        return true;
    }

    /**
     * Returns the controls to the stopped look: play icon, zeroed times and a cover that no longer
     * spins.
     */
    private void resetPlayerUi() {
        playStatus.setImageResource(R.drawable.live_radio_playing);
        playTime.setText("00:00:00");
        totalTime.setText("00:00:00");
        rotateAnimator.cancel();
        coverLayout.clearAnimation();
    }

    /**
     * Always plays the channel's live HLS URL and clears time-shift mode. Network type 1 plays at
     * once; any other type first asks through a dialog that warns about data use, and only "继续播放"
     * starts the service and playback.
     */
    private void startPlayback() {
        if (NetUtil.getNetworkType(this) == 1) {
            playStatus.setImageResource(R.drawable.live_radio_stop);
            isTimeShift = false;
            LiveRadioActivity.this.startService(serviceIntent);//开启后台服务
            radioService.play(programDetail.getProgram().getHlsUrl());
        } else {
            new CommonDialog.Builder(LiveRadioActivity.this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("提示", R.color.global_base)
                    .setMessage("当前处于非wifi状态下，继续播放将消耗您的流量")
                    .setPositiveButton("继续播放", v -> {
                        //监测您的app中控件的点击事件
                        AutoTrackerAgent.onViewClickAgent(v);
                        playStatus.setImageResource(R.drawable.live_radio_stop);
                        LiveRadioActivity.this.startService(serviceIntent);//开启后台服务
                        isTimeShift = false;
                        radioService.play(programDetail.getProgram().getHlsUrl());
                    }, R.color.global_base)
                    .setNegativeButton("停止播放", v -> {
                        //监测您的app中控件的点击事件
                        AutoTrackerAgent.onViewClickAgent(v);
                    }, R.color.global_black_lv2)
                    .show();
        }
    }

    /**
     * `flag` true moves to the next program, false to the previous one, within the selected day
     * only. The new index is posted as a `RadioEvent`, which `getMessage` receives on the main
     * thread and plays; the loading dialog stays up until that play path dismisses it.
     */
    private void switchProgram(boolean flag) {
        try {
            if (flag) {
                // With 5 programs, next is allowed only while programIndex < 4, so index 4 shows
                // the "last one" toast.
                if (programIndex < programDetail.getProgramDay().get(dayIndex).getProgram().size() - 1) {
                    programIndex += 1;
                    loadingDialog.show();
                    BusFactory.getBus().post(new Event.RadioEvent(dayIndex, programIndex));
                } else {
                    Toasty.normal(LiveRadioActivity.this, "当前已经是最后一个了！").show();
                }
            } else {
                if (programIndex == 0) {
                    Toasty.normal(LiveRadioActivity.this, "当前已经是第一个了！").show();
                } else {
                    programIndex -= 1;
                    loadingDialog.show();
                    BusFactory.getBus().post(new Event.RadioEvent(dayIndex, programIndex));
                }
            }
        } catch (Exception e) {

        }

    }

    private void setupRotateAnimation(float startRotation) {
        // One full turn from the given angle; together with the 10,000 ms duration, a linear
        // interpolator and infinite repeat, this gives a steady rotation of 36° per second.
        rotateAnimator = ObjectAnimator.ofFloat(coverLayout, "rotation", startRotation, startRotation + 360f);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Saves every animated frame's angle so `togglePlay` can rebuild the animator from
                // it.
                rotation = (float) animation.getAnimatedValue("rotation");
            }
        });
        rotateAnimator.setDuration(10000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限重复
    }

    /**
     * Creates the player, dialog and animator that `initListeners` and all callbacks dereference,
     * and registers for `RadioEvent` so `switchProgram` posts reach `getMessage`. The player used
     * for playback is the instance created here; `serviceIntent` is only passed to `startService`
     * and, at destroy, `stopService`.
     */
    private void initPlayer() {
        loadMask.setStatus(LoadingLayout.Loading);
        BusFactory.getBus().register(this);
        radioService = new RadioPlayerService();
        serviceIntent = new Intent(this, RadioPlayerService.class);
        loadingDialog = new LoadingDialog.Builder(LiveRadioActivity.this);
        loadingDialog.setMessage("切换中...");
        loadingDialog.setCancelable(false);
        loadingDialog.setShowMessage(true);
        setupRotateAnimation(rotation);
        resetPlayerUi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_live_radio;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is used; the page keeps its own in `presenter`.
        return null;
    }

    @Override
    protected void initViews() {
        presenter = new LiveNormalPresenter(this);
        // The player must exist before the fetch, because its result immediately calls
        // `startPlayback`.
        initPlayer();
        presenter.fetchProgramDetail(programId);
        presenter.recordView(programId);
    }

    @Override
    public void showMessage(String msg) {
        // Also closes the switching dialog, so a failed playback lookup does not leave it blocking
        // the screen.
        loadingDialog.dismiss();
        Toasty.normal(LiveRadioActivity.this, msg).show();
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {

    }

    @Override
    protected void initListeners() {
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //监测您的app中控件的点击事件
                AutoTrackerAgent.onViewClickAgent(v);
                // Sharing needs the loaded channel name, cover and description, so before the
                // detail arrives the user is only told to wait.
                if (programDetail != null) {
                    new MShareBoard(LiveRadioActivity.this,
                            programId,
                            programDetail.getProgram().getName(),
                            programDetail.getProgram().getCoverImg(),
                            programDetail.getProgram().getDetail(),
                            CommonUtils.getInstance().getBannerId(), 13)
                            .showPopupWindow();
                } else {
                    Toasty.normal(LiveRadioActivity.this, "请等待信息加载...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        menu.setOnClickListener(v -> {
            //监测您的app中控件的点击事件
            AutoTrackerAgent.onViewClickAgent(v);
            onMenuClick(v);
        });
        loadingDialog.getDialog().setOnDismissListener(dialog -> {
        });
        previousBtn.setOnClickListener(v -> {
            //监测您的app中控件的点击事件
            AutoTrackerAgent.onViewClickAgent(v);
            playPrevious(v);
        });

        nextBtn.setOnClickListener(v -> {
            //监测您的app中控件的点击事件
            AutoTrackerAgent.onViewClickAgent(v);
            playNext(v);
        });

        playStatus.setOnClickListener(v -> {
            //监测您的app中控件的点击事件
            AutoTrackerAgent.onViewClickAgent(v);
            togglePlay(v);
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //监测您的app中控件的点击事件
                AutoTrackerAgent.onViewClickAgent(v);
                finish();//关闭页面
            }
        });
        loadMask.setOnReloadListener(v -> onReloadClick(v));
        // The bar only records a target while dragging; the seek is issued once, on release, and
        // only in time-shift mode, since a live stream has no fixed position to seek to.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    try {
                        // Example: progress 50 of max 100 with a 3,600,000 ms program gives a
                        // target of 1,800,000 ms.
                        seekTarget = (progress * radioService.getDuration() / seekBar.getMax());
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isTimeShift) {
                    radioService.seekTo(seekTarget);
                }

            }
        });
        radioService.setOnErrorListener((mp, what, extra) -> onPlayerError(mp, what, extra));
        // Runs after each `play` call finishes preparing: it starts audio, shows the total length
        // and restarts the one-second position polling and the cover spin.
        radioService.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                try {
                    duration = mp.getDuration();
                    totalTime.setText(formatTime(duration));
                } catch (Exception e) {
                    // If reading the duration throws, a placeholder goes into the time label and
                    // polling still starts.
                    time.setText("xx:xx:xx");
                }
                progressTimer = new Timer();
                progressTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            int position = radioService.getCurrentPosition();
                            Message message = new Message();
                            message.what = 3;
                            message.obj = position;
                            handler.sendMessage(message);
                        } catch (IllegalStateException e) {

                        }

                    }
                };
                progressTimer.schedule(progressTask, 0, 1000);
                rotateAnimator.start();
            }
        });
        // When a program finishes, playback stops, the UI resets, and `switchProgram(true)` queues
        // the next program of the same day, so replays run on one after another.
        radioService.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                radioService.stop();
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                resetPlayerUi();
                rotateAnimator.end();
                switchProgram(true);
            }
        });
        radioService.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                try {
                    // Shows the new position right away instead of waiting up to a second for the
                    // next poll.
                    playTime.setText(formatTime(mp.getCurrentPosition()));
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * @param ms 毫秒
     * @return 格式化时间
     */
    public String formatTime(int ms) {
        // Splits milliseconds into h:m:s, each part padded to two digits. Example: 3,725,000 ms →
        // 3725 s, 62 min → hour 1, minute 2, second 3725 − 3600 − 120 = 5 → "01:02:05". Zero or
        // negative input returns "00:00:00".
        String strTime = "00:00:00";
        if (ms <= 0) {
            return strTime;
        }
        int second = ms / 1000;
        int minute = second / 60;
        int hour;
        if (second < 60) {
            strTime = "00:00:" + padTwoDigits(second);
        } else {
            if (minute < 60) {
                second = second % 60;
                strTime = "00:" + padTwoDigits(minute) + ":" + padTwoDigits(second);
            } else {
                hour = minute / 60;
                minute = minute % 60;
                second = second - hour * 3600 - minute * 60;
                strTime = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":"
                        + padTwoDigits(second);
            }
        }
        return strTime;
    }

    /**
     * @param i 小于两位数补0
     * @return 补齐后的字符串
     */
    public String padTwoDigits(int i) {
        // Pads only 0–9, so 7 → "07", 12 → "12" and −3 → "-3".
        return i >= 0 && i < 10 ? "0" + Integer.toString(i) : "" + i;
    }

    @Override
    public void showProgramDetail(ProgramDetailBean programDetailBean) {
        // Fills the page from the fetched detail, resolves the live day and program, starts live
        // playback, and for channels with a schedule starts the 10-second schedule check.
        loadMask.setStatus(LoadingLayout.Success);
        programDetail = programDetailBean;
        if (programDetail != null) {
            Statistics2MainInit.recordMetric(CommonUtils.getInstance().getUserName(),
                    programDetail.getProgram().getId() + "",
                    programDetail.getProgram().getName(), 60, 5);
        }
        calendar = Calendar.getInstance();
        // Captured once per fetch; a refetch after the date changes replaces both values.
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Single-line marquee; `setSelected(true)` is what makes a `TextView` marquee actually
        // scroll.
        title.setText("正在播放：" + programDetail.getProgram().getName());
        title.setMaxLines(1);
        title.setMarqueeRepeatLimit(3);
        title.setHorizontallyScrolling(true);
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setSelected(true);
        title.setFocusable(true);

        if (StringUtils.isNotEmpty(programDetail.getProgram().getCoverIcon())) {
            coverIcon.setVisibility(View.VISIBLE);
            Glide
                    .with(this)
                    .load(programDetail.getProgram().getCoverIcon())
                    .apply(new RequestOptions()
                            .optionalTransform(new GlideCircleTransform(this)))
                    .into(coverIcon);
        } else {
            coverIcon.setVisibility(View.GONE);
        }
        Glide.with(this)
                .load(programDetail.getProgram().getCoverImg())
                .apply(new RequestOptions()
                        .optionalTransform(new GlideRoundTransform(4))
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_error_large_default))
                .into(imageCover);

        txtTitle.setText(programDetail.getProgram().getName());
        personNum.setText(StringUtils.formatCount(programDetail.getProgram().getHits() + "") + "人听过");
        time.setText("");
        // A non-zero `isNotice` means the channel has a schedule, so the menu button is shown. The
        // last day flagged `isLive == 1` becomes `dayIndex`. Because the inner loop runs over
        // every day, `programIndex` ends at the last status-0 program found in any day.
        if (programDetail.getProgram().getIsNotice() != 0) {
            menu.setVisibility(View.VISIBLE);
            for (int i = 0; i < programDetail.getProgramDay().size(); i++) {
                if (programDetail.getProgramDay().get(i).getIsLive() == 1) {
                    dayIndex = i;
                }
                for (int j = 0; j < programDetail.getProgramDay().get(i).getProgram().size(); j++) {
                    if (programDetail.getProgramDay().get(i).getProgram().get(j).getStatus() == 0) {
                        programIndex = j;
                    }
                }
            }


            // The menu is created only on this branch; handler messages 0 and 1, `playReplay`
            // and `getMessage` all use it.
            radioMenu = new RadioMenuPop(LiveRadioActivity.this, programDetail, dayIndex, programIndex);
            radioMenu.setDismissWhenTouchOutside(true);
            // If the indices do not resolve to a program, the title falls back to the channel
            // name.
            try {
                title.setText("正在播放：" + programDetail.getProgramDay().get(dayIndex).getProgram().get(programIndex).getName());
            } catch (Exception e) {
                title.setText("正在播放：" + programDetail.getProgram().getName());
            }
        } else {
            menu.setVisibility(View.GONE);
            title.setText("正在播放：" + programDetail.getProgram().getName());
        }
        startPlayback();
        if (programDetail.getProgram().getIsNotice() != 0) {
            //增加定时器
            programTimer = new Timer();
            // Every 10 s on the timer thread, this finds the live day and live program from the
            // current statuses. If the live program is the day's last one, it refetches once the
            // date has changed. Otherwise it checks whether the next program has started.
            programTask = new TimerTask() {
                @Override
                public void run() {
                    long currentTime = System.currentTimeMillis();//当前系统时间
                    int isLiveDayIndex = 0, isLiveProgramIndex = 0;
                    for (int i = 0; i < programDetail.getProgramDay().size(); i++) {
                        if (programDetail.getProgramDay().get(i).getIsLive() == 1) {
                            isLiveDayIndex = i;//获取正在直播节目单是第几天的节目
                        }
                    }
                    for (int i = 0; i < programDetail.getProgramDay().get(isLiveDayIndex).getProgram().size(); i++) {
                        if (programDetail.getProgramDay().get(isLiveDayIndex).getProgram().get(i).getStatus() == 0) {
                            isLiveProgramIndex = i;//获取正在直播节目单是第几个节目
                        }
                    }

                    //正在直播的是当天最后一个节目
                    if (isLiveProgramIndex == programDetail.getProgramDay().get(isLiveDayIndex).getProgram().size() - 1) {
                        //日期已变更时，重新拉取节目单
                        if (dayOfMonth != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                            //正在收听直播节目，或者是停止播放状态，直接拉取
                            if ((dayIndex == isLiveDayIndex && isLiveProgramIndex == programIndex) || !radioService.getMediaPlayer().isPlaying()) {
                                if (progressTimer != null) {
                                    progressTimer.cancel();
                                }
                                // This timer cancels itself because the refetch reaches
                                // `showProgramDetail`, which starts a new one.
                                programTimer.cancel();
                                radioService.getMediaPlayer().stop();
                                presenter.fetchProgramDetail(programId);
                            }
                        }

                    } else {
                        //遍历当前播放的节目单，获取下一个节目
                        try {
                            //下一个节目开始时间
                            String nextDayTime = programDetail.getProgramDay().get(isLiveDayIndex).getProgram().get(isLiveProgramIndex + 1).getStartTime();
                            //当前系统时间大于下一个节目的开始时间
                            if (currentTime >= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(nextDayTime).getTime()) {
                                // Moves the live marker one step. With 5 programs and live index
                                // 1, program 2 becomes 0 (live), 0–1 become 1 and 3–4 become 2.
                                for (int i = 0; i < programDetail.getProgramDay().get(isLiveDayIndex).getProgram().size(); i++) {
                                    if (i == isLiveProgramIndex + 1) {
                                        programDetail.getProgramDay().get(isLiveDayIndex).getProgram().get(i).setStatus(0);
                                    } else if (i < isLiveProgramIndex + 1) {
                                        programDetail.getProgramDay().get(isLiveDayIndex).getProgram().get(i).setStatus(1);
                                    } else {
                                        programDetail.getProgramDay().get(isLiveDayIndex).getProgram().get(i).setStatus(2);
                                    }
                                }
                                handler.sendEmptyMessage(0);
                                //如果更改的节目不是在播中的节目，则不切换播放数据
                                if (dayIndex == isLiveDayIndex && isLiveProgramIndex == programIndex) {
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // First run immediately, then every 10,000 ms.
            programTimer.schedule(programTask, 0, 10 * 1000);
        }
    }

    @Override
    public void showParseError(String msg) {
        // Error state of the loading layout with the parser's message and a retry prompt; tapping
        // it reaches `onReloadClick`.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void cancel() {
        // Closes the switching dialog without changing playback.
        loadingDialog.dismiss();
    }

    @Override
    public void showNoNetwork(String msg) {
        // No-network state with the message, also retryable through `onReloadClick`.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void playReplay(String liveUrl) {
        // Receives the replay URL requested in `getMessage`. Old polling is cancelled because
        // `onPrepared` will create a new timer for this stream.
        loadingDialog.dismiss();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        radioService.play(liveUrl);
        playStatus.setImageResource(R.drawable.live_radio_stop);
        radioMenu.setSelection(dayIndex, programIndex);
    }

    @Override
    public void showNoProgram(String msg) {
        // No-program state with a retry prompt, like the other failure views.
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Applies a selection coming from `switchProgram` or the schedule menu; `getRadioId` is used
     * as the day index and `getRadioState` as the program index. A live program (status 0) plays
     * the channel's HLS URL directly. Any other status switches to time-shift mode and asks the
     * presenter for a replay of that stream between the program's start and end; the answer
     * arrives in `playReplay` or `showMessage`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.RadioEvent messageEvent) {
        if (messageEvent != null) {
            dayIndex = messageEvent.getRadioId();
            programIndex = messageEvent.getRadioState();
            ProgramDetailBean.ProgramNoticeList.Program temp = programDetail.getProgramDay().get(dayIndex).getProgram().get(programIndex);
            if (temp.getStatus() == 0) {
                time.setText(temp.getsTime() + "-" + DateUtils.formatTimeOrUnknown(temp.getEndTime()));
                title.setText("正在播放： " + temp.getName());
                isTimeShift = false;
                loadingDialog.dismiss();
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                radioService.play(programDetail.getProgram().getHlsUrl());
                playStatus.setImageResource(R.drawable.live_radio_stop);
                radioMenu.setSelection(dayIndex, programIndex);
            } else {
                isTimeShift = true;
                time.setText(temp.getsTime() + "-" + DateUtils.formatTimeOrUnknown(temp.getEndTime()));
                title.setText("正在播放： " + temp.getName());
                loadingDialog.show();
                presenter.loadPlayback(programDetail.getProgram().getStreamAddressName(),
                        temp.getStartTime(),
                        temp.getEndTime());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMeng so a share started from `MShareBoard` can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23, the window draws its own transparent status bar with dark icons; older
        // versions fall back to a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.Transparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Replaces the flags set above with the same light-status flag plus full-screen
            // layout, so the content extends under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery, frees the player and stops the background service started for it; the
        // progress and schedule timers are cancelled so their tasks no longer touch this page.
        BusFactory.getBus().unregister(this);
        radioService.release();
        stopService(serviceIntent);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (programTimer != null) {
            programTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lock from `onResume` is dropped while the page is not visible.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume() {
        super.onResume();
        PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A screen-bright lock keeps the display on while the page is in front; `ON_AFTER_RELEASE`
        // lets the screen stay on a little longer once `onPause` releases it.
        wakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "LiveRadioActivity");
        wakeLock.acquire();
    }
}
