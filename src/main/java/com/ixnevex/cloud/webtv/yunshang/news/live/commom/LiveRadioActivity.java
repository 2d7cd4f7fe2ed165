/*
 * Plays a radio channel's live stream, or a chosen programme from its daily schedule, through a
 * RadioPlayerService media player on one screen. onCreate binds the views, wires the player
 * callbacks and asks LiveNormalPresenter for the programme detail. setDetail then fills the page,
 * picks the current day and programme indexes, starts playback and, for scheduled channels, starts
 * a ten-second poll that moves the live item forward. Choosing a programme (previous/next buttons,
 * completion, or any other RadioEvent on the bus) goes through getMessage, which either replays
 * the live stream or asks the presenter for a replay path, answered in getPathSuccess or
 * getPathError. Timer threads reach the views only by sending messages 0, 1 and 3 to MyHandler on
 * the main thread.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.commom.service.RadioPlayerService;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.CommonDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under the router path "live_radio"; onCreate reads the programme id from the "id"
 * intent extra.
 */
@Route("live_radio")
public class LiveRadioActivity extends BaseActivity implements LiveNormalContract.LiveNormalView {

    /**
     * Created in onCreate with this activity as its view; its results come back through setDetail,
     * setError, setNetError, setEmpty, getPathSuccess, getPathError and cancel.
     */
    private LiveNormalPresenter mPresenter;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.image_cover)
    ImageView imageCover;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.person_num)
    TextView personNum;
    @BindView(R.id.menu)
    TextView menu;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.progress)
    AppCompatSeekBar seekBar;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.play_status)
    ImageView playStatus;
    @BindView(R.id.player_layout)
    RelativeLayout playerLayout;
    @BindView(R.id.previous_btn)
    ImageView previousBtn;
    @BindView(R.id.next_btn)
    ImageView nextBtn;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.cover_icon)
    ImageView coverIcon;
    @BindView(R.id.cover_layout)
    RelativeLayout coverLayout;
    @BindView(R.id.play_time)
    TextView playTime;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    /**
     * Built only in setDetail, and only when the programme's isNotice is non-zero. The menu button
     * is hidden otherwise, so the menu click listener runs only once this exists.
     */
    private RadioMenuPop radioMenuPop;
    /**
     * Stays null until setDetail runs; the share handler checks for this and asks the user to
     * wait.
     */
    private ProgramDetailBean mBean;

    /**
     * Created directly in initView and used for every playback call; the intent only starts the
     * RadioPlayerService component when firstPlay begins playback.
     */
    private RadioPlayerService mService;
    private Intent intent;
    /**
     * Set false for the live stream in firstPlay and for status-0 items in getMessage, and true
     * for replayed items; onStopTrackingTouch seeks only while it is true.
     */
    private boolean seekable;//   true 时间可以拖动，false则不可以
    /**
     * Milliseconds from getDuration in onPrepared; MyHandler divides by it, so a zero value makes
     * that division throw, and the exception is caught there.
     */
    private int playtime;//当前播放节目的总时长

    /**
     * Spins the cover layout. initAvatarAnimation rebuilds it from the last angle, so a paused
     * cover resumes from where it stopped.
     */
    private ObjectAnimator mCircleAnimator;

    /**
     * Target position in milliseconds, worked out while the user drags and applied when the drag
     * ends.
     */
    private int mProgress;

    /**
     * Per-second progress poll. A new one is created on every start because a cancelled
     * java.util.Timer cannot be scheduled again. It is cancelled on pause, on completion and
     * before a new replay path is played.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    private String programId;
    private LoadingDialog.Builder builder;
    /**
     * Ten-second schedule poll, started only for programmes with a schedule (isNotice non-zero)
     * and cancelled in onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * mCalendar and curDay are both captured once in setDetail; the poll compares curDay with the
     * current day.
     */
    private Calendar mCalendar;
    private int curDay;
    /**
     * Index into getProgramDay() of the day being shown.
     */
    private int mWeekNum;
    /**
     * Index into that day's program list of the item being played; goNext and MyHandler message 1
     * move it by one.
     */
    private int mMenuNum;

    /**
     * Acquired in onResume and released in onPause, so the screen stays bright only while the
     * activity is in the foreground.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_radio);

        //显示状态栏底色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.Transparent));
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // setSystemUiVisibility replaces the whole flag set, so this call keeps the light status
        // bar and also lets the content lay out behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Must run before initView and setListenter, because both use the @BindView fields it
        // fills.
        ButterKnife.bind(this);

        mPresenter = new LiveNormalPresenter(this);
        programId = getIntent().getStringExtra("id");
        // initView must come before setListenter, which uses the builder dialog and mService that
        // initView creates.
        initView();
        setListenter();
        // The detail request answers in setDetail, setError, setNetError or setEmpty; the loading
        // mask stays up until then.
        mPresenter.getDetail(programId);

        mPresenter.click(programId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A fresh wake lock is made on each resume, and onPause releases it, so every acquire has
        // a matching release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "LiveRadioActivity");
        wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    /**
     * Last rotation angle of the cover, written by the animator's update listener and used as the
     * start of the next animator.
     */
    private float mValueAvatar = 0;

    /**
     * Registers with the event bus so getMessage receives RadioEvents. Creates the player and the
     * "switching" dialog. Builds the animator before reset, because reset cancels it.
     */
    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        BusFactory.getBus().register(this);
        mService = new RadioPlayerService();
        intent = new Intent(this, RadioPlayerService.class);

        builder = new LoadingDialog.Builder(this);
        builder.setTitle("切换中...");
        builder.setCanceledOnTouchOutside(false);
        // The dialog can be closed with back; its dismiss listener in setListenter cancels pending
        // requests.
        builder.setCancelable(true);

        initAvatarAnimation(mValueAvatar);
        reset();
    }

    private void setListenter() {
        // Retry reruns the same detail request with the stored programmeId.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(programId);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing needs the external storage write permission. When granted, the share
                // board is shown only if the detail has loaded; otherwise a toast asks the user to
                // wait.
                MPermissionUtils.requestPermissionsResult(LiveRadioActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (mBean != null) {
                                    new MShareBoard(LiveRadioActivity.this, programId, mBean.getProgram().getName(), mBean.getProgram().getCoverImg(), mBean.getProgram().getDetail(), "18121703", 13).showPopupWindow();
                                } else {
                                    Toasty.normal(LiveRadioActivity.this, "请等待信息加载...", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(LiveRadioActivity.this);
                            }
                        });
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                radioMenuPop.showPopupWindow();
            }
        });

        // Inside this anonymous class `this` is the listener object, so cancelTag matches requests
        // tagged with that object.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                OkHttpUtils.getInstance().cancelTag(this);
            }
        });

        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs the current day's program list. goNext(false) steps back one item. Any
                // exception, for example a null mBean before loading or an index out of range, is
                // swallowed, so the tap does nothing.
                try {
                    if (mBean.getProgramDay() != null) {
                        if (null != mBean.getProgramDay().get(mWeekNum).getProgram()) {
                            goNext(false);
                        } else {
                            Toasty.normal(LiveRadioActivity.this, "暂无节目！").show();
                        }
                    } else {
                        Toasty.normal(LiveRadioActivity.this, "暂无节目！").show();
                    }
                } catch (Exception e) {
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mBean.getProgramDay() != null) {
                        if (null != mBean.getProgramDay().get(mWeekNum).getProgram()) {
                            // Status 0 marks the item airing now, and later items carry status 2
                            // from the poll, so stepping forward from the live item is refused
                            // with a toast.
                            if (mBean.getProgramDay().get(mWeekNum).getProgram().get(mMenuNum).getStatus() == 0) {
                                Toasty.normal(LiveRadioActivity.this, "当前已经是最新内容了！").show();
                            } else {
                                goNext(true);
                            }
                        } else {
                            Toasty.normal(LiveRadioActivity.this, "暂无节目！").show();
                        }
                    } else {
                        Toasty.normal(LiveRadioActivity.this, "暂无节目！").show();
                    }
                } catch (Exception e) {
                }
            }
        });

        playStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current state is read from the icon. If the "playing" drawable is showing,
                // playback is paused or was never started, so this tap starts it; otherwise the
                // tap pauses.
                if (playStatus.getDrawable().getCurrent().getConstantState().equals(ContextCompat.getDrawable(LiveRadioActivity.this, R.drawable.live_radio_playing).getConstantState())) {

                    // With a prepared player the tap resumes it and restarts the progress timer;
                    // with no player yet, firstPlay does the initial setup.
                    if (mService.getMediaPlayer() != null) {
                        mService.start();
                        mTimer = new Timer();
                        mTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    // Runs on the timer thread, so the position is sent as message
                                    // 3 and the views are updated on the main thread.
                                    // IllegalStateException from a player in the wrong state is
                                    // ignored for that tick.
                                    int currentPosition = mService.getCurrentPosition();
                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = currentPosition;
                                    mHandler.sendMessage(msg);
                                } catch (IllegalStateException e) {
                                }
                            }
                        };
                        mTimer.schedule(mTimerTask, 0, 1000);
                        mCircleAnimator.start();
                        playStatus.setImageResource(R.drawable.live_radio_stop);
                    } else {
                        firstPlay();
                    }
                } else {
                    // Cancelling the animator leaves the cover at its current angle. Rebuilding it
                    // from mValueAvatar makes the next start continue from that angle instead of
                    // jumping back.
                    if (mService.getMediaPlayer() != null) {
                        if (mService.getMediaPlayer().isPlaying()) {
                            mService.pause();
                            mCircleAnimator.cancel();
                            initAvatarAnimation(mValueAvatar);
                            playStatus.setImageResource(R.drawable.live_radio_playing);
                        }
                    }
                    // The timer is cancelled even when the player was not playing, so no stale
                    // progress messages are left.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //seekbar滑动的时候响应的方法
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user set the target. Example: max 100, progress 25 and a
                // duration of 3,600,000 ms give 25 * 3,600,000 / 100 = 900,000 ms. Errors from the
                // player, such as calling it before prepare, are swallowed.
                if (fromUser) {
                    try {
                        mProgress = progress * mService.getDuration() / seekBar.getMax();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek happens once, on release, and only for replayed items; on the live
                // stream a drag moves the bar but never the playback.
                if (seekable) mService.seekTo(mProgress);
            }
        });

        //播放服务回调
        mService.setErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Closes the switching dialog, returns the player to idle, and puts the icon,
                // times and animation back to the stopped state. Returning true marks the error as
                // handled, so MediaPlayer does not go on to call the completion listener.
                if (builder != null) {
                    builder.dismiss();
                }
                mediaPlayer.reset();
                reset();
                Toasty.normal(LiveRadioActivity.this, "加载出错！").show();
                return true;
            }
        });

        mService.setPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts as soon as preparation finishes; total time is shown from the
                // reported duration.
                mediaPlayer.start();
                try {
                    playtime = mediaPlayer.getDuration();
                    totalTime.setText(secToTime(playtime));
                } catch (Exception e) {
                    time.setText("xx:xx:xx");
                }
                // The same per-second progress poll as in the resume path, started fresh for the
                // new source.
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            int currentPosition = mService.getCurrentPosition();
                            Message msg = new Message();
                            msg.what = 3;
                            msg.obj = currentPosition;
                            mHandler.sendMessage(msg);
                        } catch (IllegalStateException e) {
                        }
                    }
                };
                mTimer.schedule(mTimerTask, 0, 1000);
                mCircleAnimator.start();
            }
        });

        mService.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When an item ends, the player is stopped, the progress poll is cancelled and the
                // UI is reset. goNext(true) then moves to the next item unless this is the day's
                // last one.
                mService.stop();
                if (mTimer != null) {
                    mTimer.cancel();
                }
                reset();
                mCircleAnimator.end();
                goNext(true);
            }
        });

        mService.setSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                try {
                    // Shows the new position at once rather than waiting for the next progress
                    // tick.
                    playTime.setText(secToTime(mediaPlayer.getCurrentPosition()));
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void setDetail(ProgramDetailBean mBean) {
        loadMask.setStatus(LoadingLayout.Success);
        this.mBean = mBean;
        //获取当前时间
        mCalendar = Calendar.getInstance();
        // The day of month at load time, kept for the poll's day check.
        curDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        title.setText("正在播放："+this.mBean.getProgram().getName());
        title.setMaxLines(1);
        title.setMarqueeRepeatLimit(3);
        title.setHorizontallyScrolling(true);//使TextView水平滚动起来
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯形式
        // A marquee TextView scrolls only while it is selected.
        title.setSelected(true);//选中后才会开始滚动
        title.setFocusable(true);


        // The round channel icon is shown only when its URL is not empty; otherwise its view is
        // removed from the layout.
        if (StringUtils.isNotEmpty(this.mBean.getProgram().getCoverIcon())) {
            coverIcon.setVisibility(View.VISIBLE);
            Glide.with(this).load(this.mBean.getProgram().getCoverIcon()).apply(new RequestOptions().optionalTransform(new GlideCircleTransform(this))).into(coverIcon);
        } else {
            coverIcon.setVisibility(View.GONE);
        }

        //封面
        Glide.with(this)
                .load(this.mBean.getProgram().getCoverImg())
                .apply(new RequestOptions().optionalTransform(new GlideRoundTransform(4))
                        .placeholder(R.drawable.cover_normal_default)
                        .error(R.drawable.cover_error_large_default))
                .into(imageCover);


        //标题
        txtTitle.setText(this.mBean.getProgram().getName());
        //收听人数
        personNum.setText(StringUtils.transformNum(this.mBean.getProgram().getHits() + "") + "人听过");
        //时间线

        time.setText("");

        //初始化菜单
        if (this.mBean.getProgram().getIsNotice() == 0) {
            menu.setVisibility(View.GONE);

            title.setText("正在播放："+this.mBean.getProgram().getName());
        } else {
            menu.setVisibility(View.VISIBLE);
            // The last day flagged isLive 1 becomes mWeekNum. mMenuNum takes the last status-0
            // index found in any day's list, and later days overwrite earlier ones. If nothing
            // matches, both keep their previous values (0 at first).
            for (int i = 0; i < this.mBean.getProgramDay().size(); i++) {
                if (this.mBean.getProgramDay().get(i).getIsLive() == 1) {
                    mWeekNum = i;
                }
                for (int j = 0; j < this.mBean.getProgramDay().get(i).getProgram().size(); j++) {
                    if (this.mBean.getProgramDay().get(i).getProgram().get(j).getStatus() == 0) {
                        mMenuNum = j;
                    }
                }
            }
            radioMenuPop = new RadioMenuPop(this, this.mBean, mWeekNum, mMenuNum);
            radioMenuPop.setPopupWindowFullScreen(true);
            // If the indexes do not point at a real item, the title falls back to the channel
            // name.
            try {
                title.setText("正在播放："+this.mBean.getProgramDay().get(mWeekNum).getProgram().get(mMenuNum).getName());
            } catch (Exception e) {
                title.setText("正在播放："+this.mBean.getProgram().getName());
            }
        }

        //初始化播放器
        firstPlay();

        if (this.mBean.getProgram().getIsNotice() != 0) {

            //轮询
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Each tick finds the live day and live item again from the isLive and status
                    // flags, independent of mWeekNum and mMenuNum, which only track what the user
                    // is playing.
                    long currentTime = System.currentTimeMillis();
                    //当前节目
                    int isLiveDay = 0;
                    int isLiveMenu = 0;
                    for (int i = 0; i < mBean.getProgramDay().size(); i++) {
                        if (mBean.getProgramDay().get(i).getIsLive() == 1) {
                            isLiveDay = i;
                        }
                    }

                    for (int j = 0; j < mBean.getProgramDay().get(isLiveDay).getProgram().size(); j++) {
                        if (mBean.getProgramDay().get(isLiveDay).getProgram().get(j).getStatus() == 0) {
                            isLiveMenu = j;
                        }
                    }
                    //如果当前节目数据是最后一条
                    if (isLiveMenu == mBean.getProgramDay().get(isLiveDay).getProgram().size() - 1) {
                        //判断当前日期是否跨过当前日期
                        if (curDay != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                            if ((mWeekNum == isLiveDay && isLiveMenu == mMenuNum) || (!mService.getMediaPlayer().isPlaying())) {
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                timer.cancel();
                                mService.getMediaPlayer().stop();
                                mPresenter.getDetail(programId);
                            }
                        }
                    } else {
                        //其他节目
                        try {
                            // The next item's start time is parsed as "yyyy-MM-dd HH:mm:ss". Once
                            // the clock passes it, the statuses are rewritten. Example: live index
                            // 2 in a list of 5 gives items 0–2 status 1, item 3 status 0 and item
                            // 4 status 2.
                            String string = mBean.getProgramDay().get(isLiveDay).getProgram().get(isLiveMenu + 1).getStartTime();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date parse = format.parse(string);
                            if (currentTime >= parse.getTime()) {
                                for (int k = 0; k < mBean.getProgramDay().get(isLiveDay).getProgram().size(); k++) {
                                    if (k == isLiveMenu + 1) {
                                        mBean.getProgramDay().get(isLiveDay).getProgram().get(k).setStatus(0);
                                    } else if (k < isLiveMenu + 1) {
                                        mBean.getProgramDay().get(isLiveDay).getProgram().get(k).setStatus(1);
                                    } else {
                                        mBean.getProgramDay().get(isLiveDay).getProgram().get(k).setStatus(2);
                                    }
                                }
                                // Message 0 refreshes the menu data on the main thread. Message 1
                                // is sent only when the user was on the old live item, so playback
                                // follows the live item forward.
                                mHandler.sendEmptyMessage(0);
                                if (mWeekNum == isLiveDay && isLiveMenu == mMenuNum) {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure or missing list only prints the stack trace; the
                            // poll tries again on the next tick.
                            e.printStackTrace();
                        }
                    }
                }
            };

            // Runs at once, then every 10,000 ms, on the timer's own thread.
            timer.schedule(timerTask, 0, 10000);
        }
    }

    private void firstPlay() {
        // Network state 1 plays directly. Any other state first shows a dialog warning about
        // mobile data, and playback starts only from its positive button.
        if (NetUtil.getNetWorkState(this) == 1) {
            playStatus.setImageResource(R.drawable.live_radio_stop);
            seekable = false;
            // The service component is started before the player is given the stream URL; seekable
            // is cleared because the live stream has no fixed timeline.
            startService(intent);
            mService.initMediaPlayer(mBean.getProgram().getHlsUrl());
        } else {
            new CommonDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("提示", R.color.global_base)
                    .setMessage("当前处于非wifi状态下，继续播放将消耗您的流量")
                    .setPositiveButton("继续播放", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playStatus.setImageResource(R.drawable.live_radio_stop);
                            startService(intent);
                            seekable = false;
                            mService.initMediaPlayer(mBean.getProgram().getHlsUrl());
                        }
                    }, R.color.global_base)
                    .setNegativeButton("停止播放", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, R.color.global_black_lv2)
                    .show();
        }
    }

    /**
     * true moves forward and false moves back, within the current day's list only. Example: 5
     * items and mMenuNum 4 gives the "last one" toast; mMenuNum 2 becomes 3. On a move, the
     * switching dialog is shown and a RadioEvent is posted, which getMessage handles on the main
     * thread.
     */
    private void goNext(boolean bool) {
        try {
            if (bool) {
                //下一节目
                if (mMenuNum < mBean.getProgramDay().get(mWeekNum).getProgram().size() - 1) {
                    mMenuNum++;
                    builder.show();
                    BusFactory.getBus().post(new Event.RadioEvent(mWeekNum, mMenuNum));
                } else {
                    Toasty.normal(this, "当前已经是最后一个了！").show();
                }
            } else {
                if (mMenuNum == 0) {
                    Toasty.normal(this, "当前已经是第一个了！").show();
                } else {
                    mMenuNum--;
                    builder.show();
                    BusFactory.getBus().post(new Event.RadioEvent(mWeekNum, mMenuNum));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setNetError(String msg) {
        // Each error state shows its message with a retry button; the reload listener then reruns
        // getDetail.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String err) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(err);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void getPathError(String error) {
        // Reply to getPlayPath: closes the switching dialog and shows the error; the current
        // playback is left as it was.
        builder.dismiss();
        Toasty.normal(LiveRadioActivity.this, error).show();
    }

    @Override
    public void getPathSuccess(String url) {
        // The old progress poll is cancelled before the new URL is prepared, because onPrepared
        // starts a new one. The menu then highlights the chosen item.
        builder.dismiss();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mService.initMediaPlayer(url);
        playStatus.setImageResource(R.drawable.live_radio_stop);
        radioMenuPop.refresh(mWeekNum, mMenuNum);
    }

    @Override
    public void cancel() {
        builder.dismiss();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * the views.
     */
    private final Handler mHandler = new MyHandler(this);

    /**
     * Static, holding the activity only through a WeakReference, so pending timer messages do not
     * keep a finished activity alive.
     */
    private static class MyHandler extends Handler {
        final WeakReference<LiveRadioActivity> mActivity;

        public MyHandler(LiveRadioActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRadioActivity activity = mActivity.get();
            switch (msg.what) {
                case 1: {
                    // Follows the live item: the menu is moved to the next index first, then
                    // mMenuNum is advanced to match.
                    activity.radioMenuPop.refresh(activity.mWeekNum, activity.mMenuNum + 1);
                    activity.mMenuNum++;
                }
                break;
                case 0: {
                    activity.radioMenuPop.refreshData(activity.mBean);
                }
                break;
                case 3: {
                    // The position is scaled to the bar. Example: max 100, position 90,000 ms and
                    // playtime 360,000 ms give 25. A zero playtime throws inside the try, and only
                    // the time text is updated.
                    int duration = (Integer) msg.obj;
                    int time = activity.playtime;
                    int max = activity.seekBar.getMax();
                    try {
                        activity.seekBar.setProgress(max * duration / time);
                    } catch (Exception e) {
                    }
                    activity.playTime.setText(activity.secToTime(duration));
                }
                break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.RadioEvent mEvent) {
        if (mEvent != null) {
            mWeekNum = mEvent.getWeekNum();
            mMenuNum = mEvent.getMenuNum();
            ProgramDetailBean.ProgramNoticeList.Program mProgram = mBean.getProgramDay().get(mWeekNum).getProgram().get(mMenuNum);
            if (mProgram.getStatus() == 0) {
                time.setText(mProgram.getsTime() + "-" + DateUtils.teleTextDateFormat(mProgram.getEndTime()));
                title.setText("正在播放： "+mProgram.getName());
                seekable = false;
                builder.dismiss();
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mService.initMediaPlayer(mBean.getProgram().getHlsUrl());
                playStatus.setImageResource(R.drawable.live_radio_stop);
                radioMenuPop.refresh(mWeekNum, mMenuNum);
            } else {
                seekable = true;
                time.setText(mProgram.getsTime() + "-" + DateUtils.teleTextDateFormat(mProgram.getEndTime()));
                title.setText("正在播放： "+mProgram.getName());
                builder.show();
                mPresenter.getPlayPath(mBean.getProgram().getStreamAddressName(), mProgram.getStartTime(), mProgram.getEndTime());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus, stops the player service and cancels the progress and schedule polls.
        super.onDestroy();
        BusFactory.getBus().unregister(this);
        mService.stopService();
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Puts the view into its stopped state: play icon, zero times and no spin. mCircleAnimator
     * must already exist.
     */
    private void reset() {
        playStatus.setImageResource(R.drawable.live_radio_playing);
        playTime.setText("00:00:00");
        totalTime.setText("00:00:00");
        mCircleAnimator.cancel();
        coverLayout.clearAnimation();
    }

    /**
     * Turns milliseconds into HH:mm:ss, with 0 or less giving all zeros. Example: 3,725,000 ms
     * gives second 3725 and minute 62, so hour 1, minute 2 and 3725 − 3600 − 120 = 5 seconds,
     * shown as "01:02:05". 59,999 ms gives "00:00:59".
     */
    public String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00:00";
        else {
            second = time / 1000;
            minute = second / 60;
            if (second < 60) {
                timeStr = "00:00:" + unitFormat(second);
            } else if (minute < 60) {
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second % 60);
            } else {
                hour = minute / 60;
                minute = minute % 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
                        + unitFormat(second - hour * 3600 - minute * 60);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero; negative numbers and numbers of 10 or more are returned as
     * they are, for example 5 becomes "05" and 42 stays "42".
     */
    public String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * One linear full turn, from start to start + 360 degrees, every 10,000 ms, repeated without
     * end (a repeat count of -1). The listener stores each angle in mValueAvatar for the next
     * rebuild.
     */
    private void initAvatarAnimation(float start) {
        mCircleAnimator = ObjectAnimator.ofFloat(coverLayout, "rotation", start, 360 + start);
        mCircleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mValueAvatar = (float) animation.getAnimatedValue("rotation");
            }
        });
        mCircleAnimator.setDuration(10000);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(-1);
    }
}
