/*
 * Plays a channel's live stream and, for scheduled channels, shows a day menu and a program list
 * whose items play live or as replays. initViews builds the presenter, adapters and listeners,
 * then requests the program detail; showProgramDetail fills the player, the lists and the
 * selection state when it arrives. The callbacks playReplay, showMessage and cancel finish a
 * replay request started from a list click. For scheduled channels, a Timer posts a check to the
 * main-thread handler every 10 seconds that moves the live marker to the next program once its
 * start time passes. All list and selection fields are shared between click handlers, the handler
 * and the timer check.
 */
package com.elledor.webtv.module_live.teletext.program;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.NotchSizeUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.LoadingDialog;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.live.ProgramDetailBean;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.view.video.detailvideo.QYVideoPlayer;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/live/liveVideo")
public class LiveVideoActivity extends BaseActivity implements LiveNormalContract.LiveNormalView {

    @BindView(R2.id.contentMask)
    LoadingLayout contentMask;
    /**
     * Filled from the route parameter "id"; used for the detail request, view recording and
     * sharing, so it must be set before initViews runs.
     */
    @Autowired(name = "id")
    String programId;
    @BindView(R2.id.share)
    ImageView shareBtn;
    @BindView(R2.id.right_menu)
    LinearLayout menuLayout;
    //日期列表布局
    @BindView(R2.id.menu)
    ListView menuListView;
    //录播列表
    @BindView(R2.id.list)
    RecyclerView recyclerView;
    //简介
    @BindView(R2.id.summary)
    TextView summary;
    //数据相关
    private LiveNormalPresenter presenter;
    /**
     * Null until showProgramDetail runs; the share button checks for that, while the day and
     * program click handlers rely on their lists being empty until then.
     */
    private ProgramDetailBean programDetail;
    private LoadingDialog.Builder loadingDialog;
    private EmptyWrapper emptyWrapper;
    private CommonAdapter dayAdapter;
    /**
     * Backing list of dayAdapter; it holds the same day objects as programDetail, so a selected
     * flag set on either side shows in the menu after a notify.
     */
    private List<ProgramDetailBean.ProgramNoticeList> dayList;
    /**
     * Backing list of programAdapter, refilled from the selected day whenever the day, the
     * selection or a program status changes.
     */
    private List<ProgramDetailBean.ProgramNoticeList.Program> programList;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Index into programDetail's day list; starts at 0 and keeps its last value if no day is
     * flagged live.
     */
    private int selectedDayIndex;
    /**
     * Index of the selected program within the selected day; the timer compares it with the live
     * index to decide whether the selection follows the live program.
     */
    private int selectedProgramIndex;
    private Timer timer;
    private TimerTask timerTask;
    private Calendar calendar;
    /**
     * Day of month captured when the detail was shown; the timer check compares it with the
     * current day to notice a date change.
     */
    private int today;
    private com.zhy.adapter.recyclerview.CommonAdapter programAdapter;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.scanNum)
    TextView scanNum;
    @BindView(R2.id.videoPlayer)
    QYVideoPlayer videoPlayer;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    /**
     * Decides in onCreate whether the status bar is made translucent.
     */
    private boolean hasNotch;

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_live_video;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The base presenter slot is left empty; this screen keeps its own LiveNormalPresenter in
        // the presenter field instead.
        return null;
    }

    @Override
    protected void initViews() {
        // initAdapters must run before bindListeners, because bindListeners attaches to
        // programAdapter and loadingDialog, which are created there.
        presenter = new LiveNormalPresenter(this);
        initAdapters();
        bindListeners();
        presenter.fetchProgramDetail(programId);
        presenter.recordView(programId);
    }

    @Override
    protected void initListeners() {
        bindListeners();
    }

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity alive;
     * onDestroy also clears the queue.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LiveVideoActivity> activityRef;

        public MyHandler(LiveVideoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveVideoActivity activity = activityRef.get();
            // Message 0 redraws the day menu from programDetail; message 1 moves the program
            // selection one step forward, following the live program.
            switch (msg.what) {
                case 0:
                    activity.dayList.clear();
                    activity.dayList.addAll(activity.programDetail.getProgramDay());
                    activity.dayAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    for (int i = 0; i < activity.programDetail.getProgramDay().get(activity.selectedDayIndex).getProgram().size(); i++) {
                        // Only the item after the current selection is marked. For example, with
                        // selectedProgramIndex 3, item 4 becomes selected and the index is then
                        // raised to 4.
                        if (i == activity.selectedProgramIndex + 1) {
                            activity.programDetail.getProgramDay().get(activity.selectedDayIndex).getProgram().get(i).setSelected(true);
                        } else {
                            activity.programDetail.getProgramDay().get(activity.selectedDayIndex).getProgram().get(i).setSelected(false);
                        }
                    }
                    activity.programList.clear();
                    activity.programList.addAll(activity.programDetail.getProgramDay().get(activity.selectedDayIndex).getProgram());
                    activity.programAdapter.notifyDataSetChanged();
                    activity.emptyWrapper.notifyDataSetChanged();
                    activity.selectedProgramIndex = activity.selectedProgramIndex + 1;
                    break;
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages and posted
     * runnables run on the main thread.
     */
    Handler handler = new MyHandler(this);

    protected void bindListeners() {
        // The reload button on the outer mask simply repeats the detail request.
        loadMask.setOnReloadListener(v -> retryLoad(v));
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                // Sharing needs the name, cover and detail from the loaded program, so before the
                // detail arrives only a wait message is shown.
                if (programDetail != null) {
                    new MShareBoard(LiveVideoActivity.this, programId, programDetail.getProgram().getName(), programDetail.getProgram().getCoverImg(),
                            programDetail.getProgram().getDetail(), CommonUtils.getInstance().getBannerId(), 14).showPopupWindow();
                } else {
                    Toasty.normal(LiveVideoActivity.this, "请等待信息加载...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        menuListView.setOnItemClickListener((parent, view, position, id) -> onDaySelected(parent, view, position, id));
        programAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Status 2 items are refused with a toast; the timer check gives status 2 to
                // programs after the live one.
                if (programList.get(position).getStatus() == 2) {
                    Toasty.normal(LiveVideoActivity.this, "尚未开始，敬请期待...").show();
                } else {
                    selectedProgramIndex = position;
                    // Walks every day so that only one program in the whole schedule keeps the
                    // selected flag, not just one per day.
                    for (int i = 0; i < programDetail.getProgramDay().size(); i++) {
                        for (int j = 0; j < programDetail.getProgramDay().get(i).getProgram().size(); j++) {
                            if (i == selectedDayIndex && j == selectedProgramIndex) {
                                programDetail.getProgramDay().get(i).getProgram().get(j).setSelected(true);
                                // Status 0 replays the channel's HLS stream in live mode; any
                                // other playable status asks for a playback address for the
                                // program's start and end times.
                                if (programDetail.getProgramDay().get(i).getProgram().get(j).getStatus() == 0) {
                                    videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
                                    videoPlayer.release();
                                    videoPlayer.setUp(programDetail.getProgram().getHlsUrl(), true, " ");
                                    videoPlayer.getStartButton().performClick();
                                } else {
                                    // The dialog stays up until playReplay, showMessage or
                                    // cancel dismisses it.
                                    loadingDialog.show();
                                    videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
                                    presenter.loadPlayback(programDetail.getProgram().getStreamAddressName(),
                                            programDetail.getProgramDay().get(i).getProgram().get(j).getStartTime(), programDetail.getProgramDay().get(i).getProgram().get(j).getEndTime());
                                }
                            } else {
                                programDetail.getProgramDay().get(i).getProgram().get(j).setSelected(false);
                            }
                        }
                    }
                    // Refills the visible list from the selected day so the new selected flags are
                    // drawn.
                    programList.clear();
                    programList.addAll(programDetail.getProgramDay().get(selectedDayIndex).getProgram());
                    programAdapter.notifyDataSetChanged();
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // This back handler exits fullscreen first, if the player is in it, before finishing;
        // showProgramDetail later replaces it with one that finishes directly.
        videoPlayer.getBackButton().setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            onBackClick(v);
        });
        // The dialog can be cancelled with the back key; dismissing it this way does not stop a
        // pending playback request.
        loadingDialog.getDialog().setOnDismissListener(dialogInterface -> {
        });
    }

    @Override
    public void showProgramDetail(ProgramDetailBean programDetailBean) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // The view is refreshed even when the bean is null; only the metric call is guarded.
        this.programDetail = programDetailBean;
        if (programDetail != null) {
            String useId = CommonUtils.getInstance().getUserName();
            Statistics2MainInit.recordMetric(useId, programDetail.getProgram().getId() + "", programDetail.getProgram().getName(), 60, 4);
        }
        calendar = Calendar.getInstance();
        // Stored for the timer check, which refetches the schedule after the day of month changes.
        today = calendar.get(Calendar.DAY_OF_MONTH);
        title.setText(programDetail.getProgram().getName());
        scanNum.setText(StringUtils.formatCount(programDetail.getProgram().getHits() + ""));
        ImageView imageView = new ImageView(this);
        Glide.with(this).load(programDetail.getProgram().getCoverImg()).apply(new RequestOptions().centerCrop().error(R.drawable.icon_live_no_img).placeholder(R.drawable.icon_live_no_img)).into(imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
        // A null HLS address is replaced by an empty string so the player is still set up and its
        // start button still works.
        if (programDetail.getProgram().getHlsUrl() == null) {
            videoPlayer.setUp("", true, "");
        } else {
            videoPlayer.setUp(programDetail.getProgram().getHlsUrl(), true, "");
        }
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            enterFullscreen(v);
        });
        // Above API 19, hiding the player controls also changes the window's system UI visibility,
        // and showing them restores it.
        videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
            @Override
            public void onControlsVisibilityChanged(boolean visibility) {
                int currentApiVersion = android.os.Build.VERSION.SDK_INT;
                if (visibility) {
                    if (currentApiVersion > 19) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } else {
                    if (currentApiVersion > 19) {
                        getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPlaying() {

            }
        });
        videoPlayer.getBackButton().setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            closeActivity(v);
        });
        // Starts playback at once by clicking the player's own start button.
        videoPlayer.getStartButton().performClick();
        // isNotice 0 means no schedule: only the summary is shown, and it is replaced by an empty
        // mask when the text is empty.
        if (programDetail.getProgram().getIsNotice() == 0) {
            summary.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.GONE);
            if (StringUtils.isEmpty(programDetail.getProgram().getDetail())) {
                contentMask.setStatus(LoadingLayout.Empty);
                contentMask.setEmptyText("小编正在准备内容");
            } else {
                contentMask.setStatus(LoadingLayout.Success);
                summary.setText(programDetail.getProgram().getDetail());
            }
        } else {
            summary.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            if (programDetail.getProgramDay() != null && programDetail.getProgramDay().size() > 0) {
                contentMask.setStatus(LoadingLayout.Success);
                dayList.clear();
                // The last day flagged live becomes the selected day; the others are unflagged.
                for (int i = 0; i < programDetail.getProgramDay().size(); i++) {
                    if (programDetail.getProgramDay().get(i).getIsLive() == 1) {
                        selectedDayIndex = i;
                        programDetail.getProgramDay().get(i).setSelected(true);
                    } else {
                        programDetail.getProgramDay().get(i).setSelected(false);
                    }
                }
                // Within that day the last program with status 0 is selected. For example,
                // statuses 1,1,0,2 select index 2.
                for (int i = 0; i < programDetail.getProgramDay().get(selectedDayIndex). getProgram().size(); i++) {
                    if (programDetail.getProgramDay().get(selectedDayIndex).getProgram().get(i).getStatus() == 0) {
                        selectedProgramIndex = i;
                        programDetail.getProgramDay().get(selectedDayIndex).getProgram().get(i).setSelected(true);
                    } else {
                        programDetail.getProgramDay().get(selectedDayIndex).getProgram().get(i).setSelected(false);
                    }
                }
                dayList.clear();
                dayList.addAll(programDetail.getProgramDay());
                programList.clear();
                programList.addAll(programDetail.getProgramDay().get(selectedDayIndex).getProgram());
                // All three notifies are needed: the day menu, the program adapter and the wrapper
                // that shows the empty view.
                programAdapter.notifyDataSetChanged();
                dayAdapter.notifyDataSetChanged();
                emptyWrapper.notifyDataSetChanged();
            } else {
                contentMask.setStatus(LoadingLayout.Empty);
                contentMask.setEmptyText("小编正在准备内容");
            }
        }
        //每10秒检查当前直播节目是否切换
        if (programDetail.getProgram().getIsNotice() != 0) {
            // Each call creates a new Timer; the previous one is only cancelled when the day
            // rollover branch triggers the refetch.
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so the check is posted to the
                    // handler to touch views and shared lists on the main thread.
                    handler.post(() -> {
                    long now = System.currentTimeMillis();
                    // Defaults of 0 are used when no day is live or no program has status 0; the
                    // last match wins in both loops.
                    int liveIndex = 0;
                    for (int i = 0; i < programDetail.getProgramDay().size(); i++) {
                        if (programDetail.getProgramDay().get(i).getIsLive() == 1) {
                            liveIndex = i;
                        }
                    }
                    int status0Index = 0;
                    for (int i = 0; i < programDetail.getProgramDay().get(liveIndex).getProgram().size(); i++) {
                        if (programDetail.getProgramDay().get(liveIndex).getProgram().get(i).getStatus() == 0) {
                            status0Index = i;
                        }
                    }
                    // If the live program is the day's last, there is nothing to advance to within
                    // the list. When the calendar day differs from today, a fresh schedule is fetched
                    // once: either the viewer was on the live item or the player is in another
                    // state than 2. The timer is cancelled first so it cannot fire again during
                    // the reload.
                    if (status0Index == programDetail.getProgramDay().get(liveIndex).getProgram().size() - 1) {
                        if (today != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                            if ((selectedDayIndex == liveIndex && status0Index == selectedProgramIndex) || videoPlayer.getCurrentState() != 2) {
                                timer.cancel();
                                videoPlayer.release();
                                presenter.fetchProgramDetail(programId);
                            }
                        }
                    } else {
                        // Start times are parsed as "yyyy-MM-dd HH:mm:ss" in the default time
                        // zone; a parse failure or missing item is caught and the check waits for
                        // the next tick.
                        try {
                            String times = programDetail.getProgramDay().get(liveIndex).getProgram().get(status0Index + 1).getStartTime();
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long startMillis = sf.parse(times).getTime();
                            // Once the next program has started, statuses are rewritten by
                            // position. For example, with live index 2 of 5: items 0 to 2 become
                            // 1, item 3 becomes 0 and item 4 becomes 2.
                            if (now >= startMillis) {
                                for (int i = 0; i < programDetail.getProgramDay().get(liveIndex). getProgram().size(); i++) {
                                    if (i == status0Index + 1) {
                                        programDetail.getProgramDay().get(liveIndex).getProgram().get(i).setStatus(0);
                                    } else if (i < status0Index + 1) {
                                        programDetail.getProgramDay().get(liveIndex).getProgram().get(i).setStatus(1);
                                    } else {
                                        programDetail.getProgramDay().get(liveIndex).getProgram().get(i).setStatus(2);
                                    }
                                }
                                // The day menu is always redrawn, while the selection follows the
                                // new live program only when the viewer was on the old live item;
                                // the live stream itself is not restarted.
                                handler.sendEmptyMessage(0);
                                if (selectedDayIndex == liveIndex && status0Index == selectedProgramIndex) {
                                    handler.sendEmptyMessage(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    });
                }
            };
            // First check runs at once, then every 10000 ms.
            timer.schedule(timerTask, 0, 10000);
        }
        // Scrolls the day menu to the selected day, which is also done for channels without a
        // schedule.
        menuListView.setSelection(selectedDayIndex);
    }

    @Override
    public void playReplay(String url) {
        // Ends the loading dialog opened by the replay click, then swaps the player to the
        // returned address.
        loadingDialog.dismiss();
        videoPlayer.release();
        videoPlayer.setUp(url, true, " ");
        videoPlayer.getStartButton().performClick();
    }

    @Override
    public void showNoProgram(String hint) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(hint);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showNoNetwork(String hint) {
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(hint);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showMessage(String message) {
        // A failed replay request leaves the player set up with an empty address after showing the
        // message.
        loadingDialog.dismiss();
        Toasty.normal(this, message).show();
        videoPlayer.release();
        videoPlayer.setUp("", true, " ");
        videoPlayer.getStartButton().performClick();
    }

    @Override
    public void showParseError(String error) {
        // Each load failure state offers the same reload text, and its reload button leads to
        // retryLoad.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void cancel() {
        // Closes the loading dialog without changing the player.
        loadingDialog.dismiss();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
    }

    /**
     * Creates both lists and adapters and shows loading masks; must run before any adapter or
     * dialog is used.
     */
    private void initAdapters() {
        dayList = new ArrayList<>();
        programList = new ArrayList<>();
        loadMask.setStatus(LoadingLayout.Loading);
        contentMask.setStatus(LoadingLayout.Loading);
        loadingDialog = new LoadingDialog.Builder(this);
        loadingDialog.setMessage("切换中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        dayAdapter = new CommonAdapter<ProgramDetailBean.ProgramNoticeList>(this, R.layout.live_item_program_menulist, dayList) {
            @Override
            protected void convert(ViewHolder holder, ProgramDetailBean.ProgramNoticeList programNoticeList, int position) {
                TextView week = holder.getView(R.id.week);
                TextView date = holder.getView(R.id.date);
                if (programNoticeList.isSelected()) {
                    week.setTextColor(getResources().getColor(R.color.global_base));
                    date.setTextColor(getResources().getColor(R.color.global_base));
                } else {
                    week.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    date.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                }
                // The day flagged live is labelled with the word for today instead of its weekday.
                if (programNoticeList.getIsLive() == 1) {
                    week.setText("今天");
                    date.setText(programNoticeList.getsDate());
                } else {
                    week.setText(programNoticeList.getsWeek());
                    date.setText(programNoticeList.getsDate());
                }
            }
        };
        menuListView.setAdapter(dayAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        programAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<ProgramDetailBean.ProgramNoticeList.Program>(LiveVideoActivity.this, R.layout.live_item_live_menu, programList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, ProgramDetailBean.ProgramNoticeList.Program program, int position) {
                //依次获取各个控件
                TextView title = (TextView) holder.getView(R.id.title);
                ImageView statusImg = (ImageView) holder.getView(R.id.status);
                ImageView statusImg1 = (ImageView) holder.getView(R.id.status_dot);
                TextView time = (TextView) holder.getView(R.id.time);
                // The selected flag takes precedence over status, so a selected item always looks
                // like the playing one whatever its status.
                if (program.isSelected()) {
                    statusImg.setVisibility(View.VISIBLE);
                    title.setTextColor(getResources().getColor(R.color.global_base));
                    statusImg1.setImageResource(R.drawable.status_dot_playing);
                    Glide.with(LiveVideoActivity.this).load(R.drawable.status_playing).into(statusImg);
                    time.setTextColor(getResources().getColor(R.color.global_base));
                } else if (program.getStatus() == 1) {
                    statusImg.setVisibility(View.VISIBLE);
                    title.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    statusImg1.setImageResource(R.drawable.status_dot_review);
                    Glide.with(LiveVideoActivity.this).load(R.drawable.status_review).into(statusImg);
                    time.setTextColor(getResources().getColor(R.color.gray_status_menu));
                } else if (program.getStatus() == 0) {
                    statusImg.setVisibility(View.VISIBLE);
                    title.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    statusImg1.setImageResource(R.drawable.status_dot_review);
                    Glide.with(LiveVideoActivity.this).load(R.drawable.status_live).into(statusImg);
                    time.setTextColor(getResources().getColor(R.color.gray_status_menu));
                } else {
                    statusImg.setVisibility(View.GONE);
                    title.setTextColor(getResources().getColor(R.color.gray_status_menu));
                    statusImg1.setImageResource(R.drawable.status_dot_foreshow);
                    time.setTextColor(getResources().getColor(R.color.gray_status_menu));
                }
                time.setText(program.getsTime());
                title.setText(program.getName());
            }
        };
        // The wrapper is what the RecyclerView shows; it displays the empty layout when
        // programList is empty, so it must be notified along with the adapter.
        emptyWrapper = new EmptyWrapper(programAdapter);
        emptyWrapper.setEmptyView(R.layout.live_layout_list_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void onBackClick(View view) {
        // backFromWindowFull returns true when it handled leaving fullscreen; only otherwise is
        // the screen finished.
        if (!GSYVideoManager.backFromWindowFull(this)) {
            finish();
        }
    }

    private void retryLoad(View v) {
        // Changes the button text to show loading while the detail is requested again.
        loadMask.setReloadButtonText("加载中...");
        presenter.fetchProgramDetail(programId);
    }

    private void enterFullscreen(View v) {
        videoPlayer.startWindowFullscreen(this,  true, true);
    }

    private void closeActivity(View v) {
        finish();
    }

    /**
     * Only reachable after the detail is shown, since the menu is empty before then; it does not
     * touch the program selection.
     */
    private void onDaySelected(AdapterView<?> parent, View view, int position, long id) {
        selectedDayIndex = position;
        for (int i = 0; i < programDetail.getProgramDay().size(); i++) {
            if (i == selectedDayIndex) {
                programDetail.getProgramDay().get(i).setSelected(true);
            } else {
                programDetail.getProgramDay().get(i).setSelected(false);
            }
        }
        dayList.clear();
        dayList.addAll(programDetail.getProgramDay());
        dayAdapter.notifyDataSetChanged();
        programList.clear();
        // Reads the day from dayList, which was just refilled from programDetail, so the index
        // means the same day in both lists.
        programList.addAll(dayList.get(selectedDayIndex).getProgram());
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // A back press first leaves fullscreen playback, if active, and only then leaves the
        // screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes permission results to the shared helper before the default handling.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share library so share flows started from MShareBoard can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The play mode is read statically from QYVideoPlayer: live streams are restarted on
        // resume, while replays resume from where they paused.
        if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
            if (videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.getStartButton().performClick();
            } else {
                videoPlayer.startPlayLogic();
            }
        } else {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onPause() {
        // Pauses the player before the base pause handling.
        videoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released after the base teardown. The timer is cancelled and queued
        // messages are dropped.
        super.onDestroy();
        // The timer is null for channels without a schedule or before the detail arrives, hence
        // the check.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        videoPlayer.release();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A translucent status bar is only requested on devices without a notch and above API
        // level KITKAT.
        hasNotch = NotchSizeUtil.hasNotch(this);
        if (!hasNotch) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

    }
}
