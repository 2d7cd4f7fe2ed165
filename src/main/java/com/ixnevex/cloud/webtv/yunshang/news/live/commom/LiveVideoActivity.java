/*
 * Plays a TV channel's live stream and shows, below the player, either a text summary or a
 * day-by-day program schedule, depending on the loaded detail. onCreate binds the views and builds
 * two adapters over the shared lists mDataList (days) and mMenuList (programs of the shown day),
 * then asks the presenter for the detail. The presenter answers through setDetail or one of the
 * error callbacks. setDetail stores mBean, marks the live day and live program as selected and
 * starts the live HLS stream. When a schedule exists, it also starts a Timer whose task advances
 * the live program and posts to MyHandler, so the lists are redrawn on the main thread. Picking an
 * earlier program asks the presenter for a replay path, which arrives in getPathSuccess or
 * getPathError; mWeekNum and mMenuNum are shared by the click handlers, the timer task and the
 * handler.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchSizeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered with the router as "live_video"; the caller must put the program id in the "id"
 * string extra, which onCreate reads.
 */
@Route(value = "live_video")
public class LiveVideoActivity extends BaseActivity implements LiveNormalContract.LiveNormalView {

    /*直播类型 - 普通直播*/
    private LiveNormalPresenter mPresenter;

    /**
     * Runs in LIVE mode with the program's HLS url, or in NORMAL mode with a replay url fetched
     * from the presenter.
     */
    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R.id.mtitle)
    TextView title;
    @BindView(R.id.scan_num)
    TextView scanNum;
    @BindView(R.id.share_btn)
    ImageView shareBtn;

    /**
     * Visible only when the program has a schedule (isNotice != 0); otherwise summary is shown
     * instead.
     */
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    @BindView(R.id.menu_list)
    ListView menuListView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.summary)
    TextView summary;

    //多状态布局
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Covers only the summary or schedule area, while loadMask reflects the state of the whole
     * detail request.
     */
    @BindView(R.id.content_mask)
    LoadingLayout contentMask;

    /**
     * Null until setDetail runs; the share button checks for that, while the list click handlers
     * rely on the lists being filled only after setDetail.
     */
    private ProgramDetailBean mBean;

    /**
     * Loading dialog shown while a replay path is requested; getPathSuccess, getPathError and
     * cancel all dismiss it.
     */
    private LoadingDialog.Builder builder;

    /**
     * Taken in setDetail and refreshed by the timer task when the live program is the last one of
     * its day.
     */
    private Calendar mCalendar;
    private String programId;

    /**
     * Index in mBean.getProgramDay() of the day whose programs are listed; e.g. 2 means the third
     * day.
     */
    private int mWeekNum;
    /**
     * Index of the selected program within that day's list; MyHandler increments it when the
     * selection follows the live program forward.
     */
    private int mMenuNum;

    /**
     * ListView adapter over mDataList, drawing one row per day.
     */
    private CommonAdapter commonAdapter;

    /**
     * RecyclerView adapter over mMenuList; emptyWrapper, not this adapter, is the one attached to
     * the RecyclerView.
     */
    private com.zhy.adapter.recyclerview.CommonAdapter mAdapter;

    /**
     * Holds the same day objects as mBean; it is cleared and refilled after selection flags change
     * so the day list rebinds from it.
     */
    private List<ProgramDetailBean.ProgramNoticeList> mDataList;

    private List<ProgramDetailBean.ProgramNoticeList.Program> mMenuList;

    /**
     * Shows layout_list_emptyview when mMenuList is empty; it must be notified after list changes
     * because it is the adapter attached to the RecyclerView.
     */
    private EmptyWrapper emptyWrapper;

    private boolean isNotch;

    private GSYVideoOptionBuilder gsyVideoOption;

    /**
     * Created only when the program has a schedule; its task cancels it when a day rollover
     * triggers a full reload.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Day of month captured in setDetail for the timer's rollover check.
     */
    private int curDay;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         *  非刘海屏时设置透明状态栏
         */
        isNotch = NotchSizeUtil.hasNotchInScene(this);
        // The translucent status bar is set only on screens without a notch and on API levels
        // above 19; notched screens keep the normal status bar.
        if (!isNotch) {
            if (Build.VERSION.SDK_INT > 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        setContentView(R.layout.activity_live_video);
        ButterKnife.bind(this);
        // The presenter and the id must exist before the listeners and requests below use them;
        // getDetail leads to setDetail or an error callback.
        mPresenter = new LiveNormalPresenter(this);
        programId = getIntent().getStringExtra("id");
        initView();
        setListenter();
        mPresenter.getDetail(programId);
        mPresenter.click(programId);
    }

    private void initView() {
        // Both masks start in Loading; loadMask leaves it in setDetail or an error callback,
        // contentMask only in setDetail.
        loadMask.setStatus(LoadingLayout.Loading);
        contentMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        mMenuList = new ArrayList<>();

        builder = new LoadingDialog.Builder(this);
        builder.setTitle("切换中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        // Day rows: the selected day uses the base color, and a day whose isLive is 1 is labelled
        // "今天" instead of its week name.
        menuListView.setAdapter(commonAdapter = new CommonAdapter<ProgramDetailBean.ProgramNoticeList>(this, R.layout.item_program_menulist, mDataList) {
            @Override
            protected void convert(ViewHolder viewHolder, ProgramDetailBean.ProgramNoticeList item, int position) {
                TextView week = viewHolder.getView(R.id.week);
                TextView date = viewHolder.getView(R.id.date);

                if (item.isSelected()) {
                    week.setTextColor(getResources().getColor(R.color.global_base));
                    date.setTextColor(getResources().getColor(R.color.global_base));
                } else {
                    week.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    date.setTextColor(getResources().getColor(R.color.global_gray_lv2));
                }

                if (item.getIsLive() == 1) {
                    week.setText("今天");
                    date.setText(item.getsDate());
                }else {
                    week.setText(item.getsWeek());
                    date.setText(item.getsDate());
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Program rows: the selected flag wins over status; status 1 and status 0 both show the
        // icon, but with different animated drawables; any other status hides the icon and grays
        // the text.
        mAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<ProgramDetailBean.ProgramNoticeList.Program>(this, R.layout.item_live_menu, mMenuList) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, ProgramDetailBean.ProgramNoticeList.Program program, int position) {
                TextView tv = holder.getView(R.id.title);
                ImageView img = holder.getView(R.id.status);
                ImageView dot = holder.getView(R.id.status_dot);

                TextView time = holder.getView(R.id.time);


                if (program.isSelected()) {
                    img.setVisibility(View.VISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.global_base));
                    dot.setImageResource(R.drawable.status_dot_playing);
                    Glide.with(LiveVideoActivity.this).load(R.drawable.status_playing).into(img);
                    time.setTextColor(getResources().getColor(R.color.global_base));
                } else if (program.getStatus() == 1) {
                    img.setVisibility(View.VISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    dot.setImageResource(R.drawable.status_dot_review);
                    Glide.with(LiveVideoActivity.this).load(R.drawable.status_review).into(img);
                    time.setTextColor(getResources().getColor(R.color.gray_status_menu));
                } else if (program.getStatus() == 0) {
                    img.setVisibility(View.VISIBLE);
                    tv.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    dot.setImageResource(R.drawable.status_dot_review);
                    Glide.with(LiveVideoActivity.this).load(R.drawable.status_live).into(img);
                    time.setTextColor(getResources().getColor(R.color.gray_status_menu));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.gray_status_menu));
                    dot.setImageResource(R.drawable.status_dot_foreshow);
                    img.setVisibility(View.GONE);
                    time.setTextColor(getResources().getColor(R.color.gray_status_menu));
                }
                time.setText(program.getsTime());

                tv.setText(program.getName());
            }
        };
        emptyWrapper = new EmptyWrapper(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_list_emptyview);
        recyclerView.setAdapter(emptyWrapper);

    }

    private void setListenter() {

        // Retries the detail request; the callbacks set the button text back to "点击重试~~".
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(programId);
            }
        });

        // Sharing needs the write-storage permission under request code 1;
        // onRequestPermissionsResult forwards the result to MPermissionUtils, which calls one of
        // these listeners.
        shareBtn.setOnClickListener(view -> MPermissionUtils.requestPermissionsResult(LiveVideoActivity.this,
                1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (mBean != null) {
                            new MShareBoard(LiveVideoActivity.this, programId,
                                    mBean.getProgram().getName(),
                                    mBean.getProgram().getCoverImg(),
                                    mBean.getProgram().getDetail(),
                                    "18121703",
                                    14).showPopupWindow();
                        } else {
                            Toasty.normal(LiveVideoActivity.this, "请等待信息加载...", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(LiveVideoActivity.this);
                    }
                }));


        // Marks only the clicked day as selected, refreshes the day list, then loads that day's
        // programs into mMenuList.
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mWeekNum = i;
                for (int j = 0; j < mBean.getProgramDay().size(); j++) {
                    if (j == mWeekNum) {
                        mBean.getProgramDay().get(j).setSelected(true);
                    } else {
                        mBean.getProgramDay().get(j).setSelected(false);
                    }
                }
                mDataList.clear();
                mDataList.addAll(mBean.getProgramDay());
                commonAdapter.notifyDataSetChanged();

                mMenuList.clear();
                mMenuList.addAll(mDataList.get(mWeekNum).getProgram());
                emptyWrapper.notifyDataSetChanged();

            }
        });
        // 点击不同的节目试听
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 判断节目状态，未开始的节目不能播放
                if (mMenuList.get(position).getStatus() == 2) {
                    Toasty.normal(LiveVideoActivity.this, "尚未开始，敬请期待...").show();
                } else {
                    // 当前选中
                    mMenuNum = position;

                    // 设置当前selected状态
                    for (int i = 0; i < mBean.getProgramDay().size(); i++) {
                        // Walks every program of every day, so the only program left selected is
                        // the one at (mWeekNum, mMenuNum).
                        for (int j = 0; j < mBean.getProgramDay().get(i).getProgram().size(); j++) {
                            if (i == mWeekNum && j == mMenuNum) {
                                mBean.getProgramDay().get(i).getProgram().get(j).setSelected(true);
                                // 如果status == 0说明切换到了直播，按照直播模式播放便可以。
                                if (mBean.getProgramDay().get(i).getProgram().get(j).getStatus() == 0) {
                                    // Status 0 is the live program: release the current playback,
                                    // set up the channel's HLS url again and start it.
                                    videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);
                                    videoPlayer.release();
                                    videoPlayer.setUp(mBean.getProgram().getHlsUrl(), true, " ");
                                    videoPlayer.getStartButton().performClick();
                                } else {
                                    // 按照回看模式播放，区间为开始和结束时间
                                    builder.show();
                                    // The replay url arrives later in getPathSuccess or
                                    // getPathError, and both dismiss the dialog shown just before.
                                    videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
                                    mPresenter.getPlayPath(mBean.getProgram().getStreamAddressName(),
                                            mBean.getProgramDay().get(i).getProgram().get(j).getStartTime(),
                                            mBean.getProgramDay().get(i).getProgram().get(j).getEndTime());
                                }
                            } else {
                                mBean.getProgramDay().get(i).getProgram().get(j).setSelected(false);
                            }
                        }
                    }
                    // Rebuilds the visible program list from the updated flags so the new
                    // selection is drawn.
                    mMenuList.clear();
                    mMenuList.addAll(mBean.getProgramDay().get(mWeekNum).getProgram());
                    mAdapter.notifyDataSetChanged();
                    emptyWrapper.notifyDataSetChanged();
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        // Until setDetail installs its own back listener, back first leaves window fullscreen
        // before finishing.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //先返回正常状态
                if (GSYVideoPlayer.backFromWindowFull(LiveVideoActivity.this)) {
                    return;
                }
                finish();
            }
        });

        // Runs on every dismissal, including a user cancel since the dialog is cancelable, and
        // calls OkHttpUtils.cancelTag with the activity as the tag.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                OkHttpUtils.getInstance().cancelTag(LiveVideoActivity.this);
            }
        });
    }

    /*LiveNormalView接口方法*/
    @Override
    public void setDetail(ProgramDetailBean bean) {
        // Resets the reload text, which the reload listener changed to "加载中...", so a later
        // failure shows the retry text.
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");

        mBean = bean;

        // Captures today's date once per detail load.
        mCalendar = Calendar.getInstance();//获取当前日期
        curDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        title.setText(mBean.getProgram().getName());
        // The hit count is turned into a string before StringUtils.transformNum formats it.
        scanNum.setText(StringUtils.transformNum(mBean.getProgram().getHits() + ""));

        // A new ImageView serves as the player thumbnail, with the no-image drawable as both
        // placeholder and error image.
        ImageView coverImg = new ImageView(this);
        Glide.with(this).load(mBean.getProgram().getCoverImg()).
                apply(new RequestOptions().centerCrop()
                        .error(R.drawable.icon_live_no_img)
                        .placeholder(R.drawable.icon_live_no_img)).into(coverImg);


        videoPlayer.setThumbImageView(coverImg);

        // Turns off automatic rotation and locks fullscreen playback to landscape.
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);

        // 初始化总是显示直播流
        videoPlayer.setMode(QYVideoPlayer.PlayMode.LIVE);

        // A null HLS url is replaced by an empty string before it is passed to setUp.
        videoPlayer.setUp((mBean.getProgram().getHlsUrl() == null) ? "" : mBean.getProgram().getHlsUrl(), true, "");

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPlayer.startWindowFullscreen(LiveVideoActivity.this, true, true);
            }
        });

        // When the player reports true the system UI is made visible; when it reports false the
        // status bar is hidden, on API levels above 19 only.
        videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
            @Override
            public void state(boolean isF) {
                if (isF) {
                    if (Build.VERSION.SDK_INT > 19) {
                        // 显示系统栏
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } else {
                    if (Build.VERSION.SDK_INT > 19) {
                        // 隐藏状态栏，全屏
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
            }

            @Override
            public void closeRadio() {

            }
        });

        // Replaces the back listener set in setListenter, so from here on the player's back button
        // simply finishes the activity.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Starts the live stream right after it is set up.
        videoPlayer.getStartButton().performClick();

        // isNotice 0 means no schedule, so only the detail text is shown; an empty detail shows
        // the empty state in contentMask.
        if (mBean.getProgram().getIsNotice() == 0) {
            /*显示详情页*/
            summary.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.GONE);
            if (StringUtils.isEmpty(mBean.getProgram().getDetail())) {
                contentMask.setStatus(LoadingLayout.Empty);
                contentMask.setEmptyText("小编正在准备内容");
            } else {
                contentMask.setStatus(LoadingLayout.Success);
                summary.setText(mBean.getProgram().getDetail());
            }
        } else {
            /*显示节目单*/
            summary.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            if (mBean.getProgramDay() != null && mBean.getProgramDay().size() > 0) {
                contentMask.setStatus(LoadingLayout.Success);

                mDataList.clear();
                // Every day with isLive 1 is marked selected, and mWeekNum ends at the last such
                // index; if none matches it keeps its previous value, 0 on the first load.
                for (int i = 0; i < mBean.getProgramDay().size(); i++) {
                    if (mBean.getProgramDay().get(i).getIsLive() == 1) {
                        mWeekNum = i;
                        mBean.getProgramDay().get(i).setSelected(true);
                    } else {
                        mBean.getProgramDay().get(i).setSelected(false);
                    }
                }
                // 找出直播
                for (int i = 0; i < mBean.getProgramDay().get(mWeekNum).getProgram().size(); i++) {
                    if (mBean.getProgramDay().get(mWeekNum).getProgram().get(i).getStatus() == 0) {
                        mMenuNum = i;
                        mBean.getProgramDay().get(mWeekNum).getProgram().get(i).setSelected(true);
                    } else {
                        mBean.getProgramDay().get(mWeekNum).getProgram().get(i).setSelected(false);
                    }
                }

                mDataList.clear();
                mDataList.addAll(mBean.getProgramDay());
                mMenuList.clear();
                mMenuList.addAll(mBean.getProgramDay().get(mWeekNum).getProgram());

                // All three adapters are notified because both lists were rebuilt from the new
                // bean.
                mAdapter.notifyDataSetChanged();
                commonAdapter.notifyDataSetChanged();
                emptyWrapper.notifyDataSetChanged();
            } else {
                contentMask.setStatus(LoadingLayout.Empty);
                contentMask.setEmptyText("小编正在准备内容");
            }
        }

        // 有节目单时才添加定时切换功能
        if (mBean.getProgram().getIsNotice() != 0) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's thread; it changes mBean here and leaves list redraws to
                    // mHandler on the main thread.
                    if (mBean.getProgramDay() == null || mBean.getProgramDay().size() == 0) {
                        return;
                    }
                    long nowTime = System.currentTimeMillis();
                    int curLiveDay = 0;
                    int curLiveProgram = 0;

                    // curLiveDay is the last day with isLive 1, or 0 if none.
                    for (int i = 0; i < mBean.getProgramDay().size(); i++) {
                        if ((mBean.getProgramDay().get(i).getIsLive() == 1 ? true : false)) {
                            curLiveDay = i;
                        }
                    }

                    // curLiveProgram is the last program with status 0, or 0 if none is live.
                    for (int i = 0; i < mBean.getProgramDay().get(curLiveDay).getProgram().size(); i++) {
                        // 找出正在直播的节目
                        if (mBean.getProgramDay().get(curLiveDay).getProgram().get(i).getStatus() == 0) {
                            curLiveProgram = i;
                        }
                    }

                    /*判断是不是最后一个节目*/
                    if (curLiveProgram == mBean.getProgramDay().get(curLiveDay).getProgram().size() - 1) {
                        /*判断日期来判断是否需要刷新整个界面*/
                        mCalendar = Calendar.getInstance();
                        if ((curDay != mCalendar.get(Calendar.DAY_OF_MONTH)) && ((mWeekNum == curLiveDay && curLiveProgram == mMenuNum) || videoPlayer.getCurrentState() != 2)) {
                            timer.cancel();
                            videoPlayer.release();
                            mPresenter.getDetail(programId);
                        }
                    } else {
                        try {
                            // The next program's start time is parsed as "yyyy-MM-dd HH:mm:ss"; a
                            // parse failure or a missing field ends in the catch and this tick
                            // changes nothing.
                            String recentTimeStr = mBean.getProgramDay().get(curLiveDay).getProgram().get(curLiveProgram + 1).getStartTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long recentTime = sdf.parse(recentTimeStr).getTime();
                            // Example: in a five-program day with program 2 live, once program 3
                            // has started the statuses become 1,1,1,0,2.
                            if (nowTime >= recentTime) {
                                for (int i = 0; i < mBean.getProgramDay().get(curLiveDay).getProgram().size(); i++) {
                                    if (i == (curLiveProgram + 1)) {
                                        mBean.getProgramDay().get(curLiveDay).getProgram().get(i).setStatus(0);
                                    } else if (i < (curLiveProgram + 1)) {
                                        mBean.getProgramDay().get(curLiveDay).getProgram().get(i).setStatus(1);
                                    } else {
                                        mBean.getProgramDay().get(curLiveDay).getProgram().get(i).setStatus(2);
                                    }
                                }

                                // Message 0 redraws the day list; message 1 is sent only when the
                                // user was on the program that just ended, so the selection moves
                                // to the new live program.
                                mHandler.sendEmptyMessage(0);
                                if (mWeekNum == curLiveDay && curLiveProgram == mMenuNum) {
                                    mHandler.sendEmptyMessage(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            };

            // First run is immediate, then every 10 seconds.
            timer.schedule(timerTask, 0, 10 * 1000);
        }

        // Scrolls the day list to the selected day.
        menuListView.setSelection(mWeekNum);
    }

    /**
     * Built in a field initializer, so the Handler binds to the thread that creates the activity,
     * which is the main thread.
     */
    Handler mHandler = new MyHandler(this);

    /**
     * Static and holding the activity only through a WeakReference, so queued messages do not keep
     * the activity reachable.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<LiveVideoActivity> mActivity;

        public MyHandler(LiveVideoActivity activity) {
            mActivity = new WeakReference<LiveVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveVideoActivity activity = mActivity.get();

            switch (msg.what) {
                case 0:
                    activity.mDataList.clear();
                    activity.mDataList.addAll(activity.mBean.getProgramDay());
                    activity.commonAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // Selects program mMenuNum + 1 of the shown day and then increments mMenuNum;
                    // e.g. 2 becomes 3, matching the timer's step to the next live program.
                    for (int i = 0; i < activity.mBean.getProgramDay().get(activity.mWeekNum).getProgram().size(); i++) {
                        if (i == activity.mMenuNum + 1) {
                            activity.mBean.getProgramDay().get(activity.mWeekNum).getProgram().get(i).setSelected(true);
                        } else {
                            activity.mBean.getProgramDay().get(activity.mWeekNum).getProgram().get(i).setSelected(false);
                        }
                    }
                    activity.mMenuList.clear();
                    activity.mMenuList.addAll(activity.mBean.getProgramDay().get(activity.mWeekNum).getProgram());
                    activity.mAdapter.notifyDataSetChanged();
                    activity.emptyWrapper.notifyDataSetChanged();

                    activity.mMenuNum += 1;
                    break;
            }
        }
    }

    @Override
    public void setNetError(String msg) {
        // The three error callbacks put loadMask in the matching state and restore the retry text.
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void getPathError(String msg) {
        // On failure the player is reset with an empty url and started, so it stops showing the
        // previous stream.
        builder.dismiss();
        Toasty.normal(this, msg).show();
        videoPlayer.release();
        videoPlayer.setUp("", true, " ");
        videoPlayer.getStartButton().performClick();
    }

    @Override
    public void getPathSuccess(String url) {
        builder.dismiss();

        // The old playback is released before the replay url is set up and started.
        videoPlayer.release();
        videoPlayer.setUp(url, true, " ");
        videoPlayer.getStartButton().performClick();
    }

    @Override
    public void cancel() {
        // Closes the switching dialog.
        builder.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The play mode is read statically: in LIVE mode the stream restarts (through the start
        // button in fullscreen, otherwise through startPlayLogic), while a replay resumes where it
        // paused.
        if (QYVideoPlayer.getPlayMode() == QYVideoPlayer.PlayMode.LIVE) {
            if (videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.getStartButton().performClick();
            } else {
                videoPlayer.startPlayLogic();
            }
        } else {
            videoPlayer.onVideoResume();
        }

        /*百度统计*/
        StatService.onResume(this);
        // The page name passed here must match the one passed to onPageEnd in onPause so both
        // statistics services pair the events.
        StatService.onPageStart(this, "电视直播");
        /*友盟统计*/
        MobclickAgent.onPageStart("电视直播");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        // Pauses playback before the analytics page-end calls and before super.onPause.
        videoPlayer.onVideoPause();
        /*百度统计*/
        StatService.onPause(this);
        StatService.onPageEnd(this, "电视直播");
        /*友盟统计*/
        MobclickAgent.onPageEnd("电视直播");
        MobclickAgent.onPause(this);

        super.onPause();
    }

    /**
     * 回调权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to MPermissionUtils, which calls the grant or deny listener registered
        // by the share button.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the activity is destroyed.
        videoPlayer.release();
        if (timer != null) {
            timer.cancel();
        }
    }
}
