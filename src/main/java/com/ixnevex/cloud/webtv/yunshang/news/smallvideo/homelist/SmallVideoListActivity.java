/*
 * Shows a vertical list of short videos that plays one row at a time. The entry passed in the
 * intent is seeded as the first row, and the presenter then fetches more videos and appends them
 * through setVideoList. The adapter is wrapped with one header and one footer, so data rows sit at
 * adapter positions 1 to n and the two ends get their own handling. RecyclerViewScrollUtil reports
 * the selected row; its change callback unmasks and starts that row's player and masks the others.
 * A one-second timer watches the playing video and shows the next prompt near its end, and player
 * lifecycle is forwarded to GSYVideoManager and released on destroy.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.video.normalvideo.QYVideoPlayer2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reached through the router under this path; onCreate reads a GlobalNewsBean from the intent
 * extra named bean.
 */
@Route("smallvideo_list")
public class SmallVideoListActivity extends BaseActivity implements SmallVideoListContract.SmallVideoListView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.next)
    TextView next;
    private SmallVideoListPresenter mPresenter;
    private RecyclerViewScrollUtil scrollUtil;
    /**
     * Wraps commonAdapter with one header and one footer, so its item count is the data size plus
     * two; the scroll listener uses that count to find the first and last data rows.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Backing list shared by reference with commonAdapter; setVideoList appends to it, so the
     * seeded intent entry stays first.
     */
    private List<CatchSmallBean.NewsDetail> mDataList;
    private CommonAdapter commonAdapter;
    private GlobalNewsBean newsBean;
    /**
     * At most one timer runs at a time, because startProgressTimer cancels the previous one before
     * scheduling a new one.
     */
    protected Timer processTimer;
    protected ProgressTimerTask mProgressTimerTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is applied only on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_smallvideo_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The presenter builds its own model, so it must exist before the list request below.
        mPresenter = new SmallVideoListPresenter(this);
        newsBean = (GlobalNewsBean) getIntent().getSerializableExtra("bean");
        // initView reads newsBean, and setListener needs the scrollUtil and adapter that initView
        // creates, so these calls must stay in this order.
        initView();
        setListener();
        // Fetched videos are appended after the seeded entry; results arrive later through
        // setVideoList or setError.
        if (newsBean != null) {
            mPresenter.getVideoList(newsBean.getNewsId());
        }
    }

    private void initView() {
        mDataList = new ArrayList<>();
        if (newsBean != null) {
            // newsId and catalogId must be numeric strings, or Integer.parseInt throws
            // NumberFormatException.
            CatchSmallBean.NewsDetail newsDetail = new CatchSmallBean.NewsDetail(Integer.parseInt(newsBean.getNewsId()), newsBean.getCover(), Integer.parseInt(newsBean.getCatalogId()), newsBean.getTitle(), newsBean.getUrl(), newsBean.getScanNum());
            mDataList.add(newsDetail);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleView.setLayoutManager(linearLayoutManager);
        commonAdapter = new CommonAdapter<CatchSmallBean.NewsDetail>(this, R.layout.item_home_small_video_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, CatchSmallBean.NewsDetail bean, int position) {
                ((TextView) holder.getView(R.id.title)).setText(bean.getTitle());
                final View mask = holder.getView(R.id.mask);
                TextView comment = holder.getView(R.id.comment);
                // Shows the count when it is positive and the fallback label otherwise; for
                // example, 12 shows "12" and 0 shows the label.
                comment.setText(bean.getClickCount() > 0 ? bean.getClickCount() + "" : "评论");
                comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail page keyed by this item's id as a string.
                        Router.build("detail_smallvideo").with("newsId", bean.getId() + "").go(SmallVideoListActivity.this);
                    }
                });

                TextView share = (TextView) holder.getView(R.id.share);

                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing requires storage permission, requested with code 1; if the user
                        // denies it, only the tips dialog is shown.
                        MPermissionUtils.requestPermissionsResult(SmallVideoListActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                , new MPermissionUtils.OnPermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        new MShareBoard(SmallVideoListActivity.this, bean.getId() + "", bean.getTitle(), bean.getCover(), "", 4, true).showPopupWindow();
                                    }

                                    @Override
                                    public void onPermissionDenied() {
                                        MPermissionUtils.showTipsDialog(SmallVideoListActivity.this);
                                    }
                                });
                    }
                });

                final TextView tvType = (TextView) holder.getView(R.id.type);
                // Index sent when the tag is tapped: each known section ID maps to a tag icon, a
                // label and an index from 1 to 5, and any other section falls to the default with
                // index 0.
                int mIndex = 0;
                switch (bean.getSectionId()) {
                    case 1000006://搞笑
                        tvType.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SmallVideoListActivity.this, R.drawable.small_video_tag_laugh), null, null, null);
                        tvType.setText("搞笑");
                        mIndex = 1;
                        break;

                    case 1000007://萌物
                        tvType.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SmallVideoListActivity.this, R.drawable.small_video_tag_cute), null, null, null);
                        tvType.setText("萌物");
                        mIndex = 2;
                        break;

                    case 1000008://运动
                        tvType.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SmallVideoListActivity.this, R.drawable.small_video_tag_sport), null, null, null);
                        tvType.setText("运动");
                        mIndex = 3;
                        break;

                    case 1000009://娱乐
                        tvType.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SmallVideoListActivity.this, R.drawable.small_video_tag_entertainment), null, null, null);
                        tvType.setText("娱乐");
                        mIndex = 4;
                        break;

                    case 1000010://现场
                        tvType.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SmallVideoListActivity.this, R.drawable.small_video_tag_live), null, null, null);
                        tvType.setText("现场");
                        mIndex = 5;
                        break;

                    default://精选页面
                        tvType.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(SmallVideoListActivity.this, R.drawable.small_video_tag_home), null, null, null);
                        tvType.setText("精选");
                        mIndex = 0;
                        break;
                }
                final QYVideoPlayer2 videoPlayer = (QYVideoPlayer2) holder.getView(R.id.video_player);
                // Each bind creates a fresh thumbnail view, which Glide fills with the cover or
                // with the default image while loading or on error.
                ImageView imageView = new ImageView(SmallVideoListActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(SmallVideoListActivity.this)
                        .load(bean.getCover())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_video_default)
                                .error(R.drawable.cover_video_default)).into(imageView);
                videoPlayer.setThumbImageView(imageView);
                videoPlayer.getBackButton().setVisibility(View.GONE);
                videoPlayer.setRotateViewAuto(false);
                videoPlayer.setLockLand(true);
                // A null URL becomes an empty string, so setUp never receives null.
                videoPlayer.setUp((bean.getUrl() == null ? "" : bean.getUrl()), true, " ");

                // Replaces the default fullscreen action with window fullscreen; onBackPressed
                // exits that mode before closing the screen.
                videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 启动窗口全屏播放。
                        videoPlayer.startWindowFullscreen(SmallVideoListActivity.this, true, true);
                    }
                });

                videoPlayer.setVideoListListener(new QYVideoPlayer2.VideoListListener() {

                    // Hides the next prompt and selects position + 1, unless position is the last
                    // data row (adapter position equal to the size of mDataList). For example,
                    // with 5 entries, finishing position 5 stops there, while finishing position
                    // 2 selects 3.
                    @Override
                    public void completion() {
                        next.setVisibility(View.GONE);
                        if (position < mDataList.size()) {
                            scrollUtil.checkPosition(position + 1);
                        }
                    }

                    @Override
                    public void afterStart() {
                        // Each time playback starts, a play count is reported through the
                        // presenter.
                        mPresenter.count(bean.getId() + "");
                    }

                });

                // Position 1 is the first data row below the header. It is unmasked and, 300 ms
                // later through a main-thread Handler, selected and started, so the list autoplays
                // on open and again whenever that row is rebound.
                if (position == 1) {
                    mask.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollUtil.checkPosition(1);
                            videoPlayer.startPlayLogic();
                        }
                    }, 300);
                } else {
                    mask.setVisibility(View.VISIBLE);
                }
                // Tapping a masked row selects it, and the scroll listener's change callback then
                // plays it.
                mask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollUtil.checkPosition(position);
                    }
                });

                // Copied to a final local because mIndex is reassigned in the switch, and the
                // anonymous listener needs an effectively final value.
                final int mIndex2 = mIndex;
                tvType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.build("smallvideo").with("index", mIndex2).go(SmallVideoListActivity.this);
                        // Releases this row's player after navigating to the section list.
                        videoPlayer.release();
                    }
                });
            }
        };
        // The header and footer both inflate the same layout and take adapter positions 0 and
        // count - 1; change treats selecting either one as selecting the first or last data row.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(commonAdapter);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_video_list_index_view, null);
        View footView = LayoutInflater.from(this).inflate(R.layout.item_video_list_index_view, null);
        if (headerView != null)
            headerAndFooterWrapper.addHeaderView(headerView);  //头部播单图
        if (footView != null)
            headerAndFooterWrapper.addFootView(footView);
        recycleView.setAdapter(headerAndFooterWrapper);
        // Created only after the adapter is attached; setListener depends on this instance.
        scrollUtil = new RecyclerViewScrollUtil(recycleView);
        scrollUtil.setType(2);
    }

    private void setListener() {
        // The next prompt stays hidden until the progress timer reveals it.
        next.setVisibility(View.GONE);
        scrollUtil.setListener(new RecyclerViewScrollUtil.ScrollListener() {
            @Override
            public void change(int pos) {
                // A data row was selected. Walk every data row that is currently bound
                // (findViewHolderForAdapterPosition gives null for the rest), then play and time
                // the selected one and mask the others.
                if (pos != 0 && pos != headerAndFooterWrapper.getItemCount() - 1) {
                    for (int i = 1; i < headerAndFooterWrapper.getItemCount() - 1; i++) {
                        ViewHolder holder = (ViewHolder) recycleView.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            View mask = holder.getView(R.id.mask);
                            QYVideoPlayer2 videoPlayer = (QYVideoPlayer2) holder.getView(R.id.video_player);
                            if (i == pos) {
                                mask.setVisibility(View.GONE);
                                videoPlayer.startPlayLogic();
                                startProgressTimer(videoPlayer);
                            } else {
                                mask.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (pos == 0) {
                    ViewHolder currentHolder = (ViewHolder) recycleView.findViewHolderForAdapterPosition(1);
                    ViewHolder nextHolder = (ViewHolder) recycleView.findViewHolderForAdapterPosition(2);
                    if (currentHolder != null) {
                        QYVideoPlayer2 currentVideoPlayer = (QYVideoPlayer2) currentHolder.getView(R.id.video_player);
                        startProgressTimer(currentVideoPlayer);
                        currentHolder.getView(R.id.mask).setVisibility(View.GONE);
                        currentVideoPlayer.startPlayLogic();
                    }
                    if (nextHolder != null) {
                        nextHolder.getView(R.id.mask).setVisibility(View.VISIBLE);
                    }
                } else {
                    ViewHolder nextHolder = (ViewHolder) recycleView.findViewHolderForAdapterPosition(headerAndFooterWrapper.getItemCount() - 2);
                    ViewHolder previousHolder = (ViewHolder) recycleView.findViewHolderForAdapterPosition(headerAndFooterWrapper.getItemCount() - 3);

                    if (nextHolder != null) {
                        QYVideoPlayer2 nextVideoPlayer = (QYVideoPlayer2) nextHolder.getView(R.id.video_player);
                        startProgressTimer(nextVideoPlayer);
                        nextHolder.getView(R.id.mask).setVisibility(View.GONE);
                        nextVideoPlayer.startPlayLogic();
                    }
                    if (previousHolder != null) {
                        previousHolder.getView(R.id.mask).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void stopSrcoll(int pos) {
                // When scrolling stops, calls dismissDialog on the player bound at that position,
                // if its row is on screen.
                ViewHolder viewHolder = (ViewHolder) recycleView.findViewHolderForAdapterPosition(pos);
                if (viewHolder != null) {
                    QYVideoPlayer2 videoPlayer = (QYVideoPlayer2) viewHolder.getView(R.id.video_player);
                    videoPlayer.dismissDialog();
                }
            }
        });

        // Item taps are handled like mask taps and go to checkPosition; long clicks return false,
        // so they are not consumed.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                scrollUtil.checkPosition(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setVideoList(List<CatchSmallBean.NewsDetail> newsList) {
        // A null list adds nothing, but the wrapper is still refreshed.
        if (newsList != null) {
            mDataList.addAll(newsList);
        }
        headerAndFooterWrapper.notifyDataSetChanged();

    }

    @Override
    public void setError(String msg) {
        // The message passed in is not shown; a fixed text is displayed instead.
        Toasty.normal(this, "暂无更多视频").show();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards activity lifecycle to the shared GSY player, so playback resumes here and
        // pauses in onPause.
        GSYVideoManager.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player and stops the timer, so its task no longer posts work that touches
        // views after destroy.
        GSYVideoPlayer.releaseAllVideos();
        cancelProgressTimer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Holds the player to watch; run switches to the UI thread because Timer callbacks run on the
     * timer's own background thread.
     */
    private class ProgressTimerTask extends TimerTask {
        QYVideoPlayer2 videoPlayer;

        public ProgressTimerTask(QYVideoPlayer2 nextVideoPlayer) {
            videoPlayer = nextVideoPlayer;
        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A zero duration is skipped, so no remainder is computed before the length is
                    // known.
                    if (videoPlayer.getDuration() != 0) {
                        // Remaining whole seconds; for example, a 15000 ms duration at 12500 ms
                        // gives 2, which shows the prompt.
                        int lastSeconds = (videoPlayer.getDuration() - videoPlayer.getCurrentPositionWhenPlaying()) / 1000;
                        // Shows the prompt in the last three seconds; it is hidden again only by
                        // completion or setListener, never here.
                        if (lastSeconds <= 3 && next != null) {
                            next.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    protected void startProgressTimer(QYVideoPlayer2 videoPlayer) {
        cancelProgressTimer();
        processTimer = new Timer();
        mProgressTimerTask = new ProgressTimerTask(videoPlayer);
        // First tick after one second, then every second.
        processTimer.schedule(mProgressTimerTask, 1000, 1000);
    }

    protected void cancelProgressTimer() {
        // Both the timer and its task are cancelled and cleared, so a later start begins fresh and
        // a repeated call does nothing.
        if (processTimer != null) {
            processTimer.cancel();
            processTimer = null;
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
            mProgressTimerTask = null;
        }
    }


    @Override
    public void onBackPressed() {
        //返回键退出
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
