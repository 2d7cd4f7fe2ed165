/*
 * Shows one broke news item fetched by the id received through the router: a list header with
 * title, author, date, follow count, status, location and media, followed by rows of track-record
 * replies. initViews builds the header and asks ScoopDetailPresenter to load, and the presenter
 * answers through the ScoopDetailView callbacks. onDetailLoaded fills the header and sets the
 * reply adapter. Follow taps pass a login check before calling the presenter, while likeReady and
 * attentionCount carry state to the success or error callback. Audio progress travels from
 * MediaManager through a worker thread into MyHandler, which updates the playing button on the
 * main thread.
 */
package com.elledor.webtv.module_broke.scoop.detail;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.example.sdk2.statisticssdk.Statistics2MainInit;
import com.gyf.immersionbar.ImmersionBar;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_broke.R;
import com.elledor.webtv.module_broke.R2;
import com.elledor.webtv.module_broke.utils.radiobutton.MediaManager;
import com.elledor.webtv.module_broke.utils.radiobutton.ScoopButton;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.umeng.socialize.UMShareAPI;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/broke/detail")
public class ScoopDetailActivity extends BaseActivity implements ScoopDetailContract.ScoopDetailView {
    /**
     * Filled from the route extra named "id". Every presenter call and the share board use it as a
     * string, so load, follow and share all refer to this one item.
     */
    @Autowired(name = "id")
    String brokeId;
    @BindView(R2.id.scp_title)
    RelativeLayout scpTitle;
    @BindView(R2.id.listView)
    ListView listView;
    /*头部item相关View*/
    TextView titleView;
    TextView authorView;
    TextView dateView;
    TextView attentionView;
    RelativeLayout tagLayout;
    TextView summaryView;
    RelativeLayout videoLayout;
    ScoopButton radioBtn;
    RelativeLayout typeLayout;
    TextView locationView;
    ImageView stateIcon;
    TextView stateText;
    LinearLayout resultLayout;
    LinearLayout photoLayout;
    LikeButton likeBtn;
    ImageView videoCover;
    /**
     * Built in initViews and used directly, since createPresenter returns null.
     */
    private ScoopDetailPresenter presenter;

    @BindView(R2.id.layout_mask)
    LoadingLayout layoutMask;

    /**
     * True while no follow or unfollow request is in flight. Each tap handler clears it, and every
     * exit path (login error, not logged in, success or error callback) sets it back, so a second
     * tap during a request is ignored.
     */
    private boolean likeReady = true;

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }


    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.share_btn)
    ImageView shareBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.broke_activity_scoop_detail;
    }



    @Override
    protected void initViews() {
        // The presenter must exist before loadDetail is called two lines below and before any
        // listener can fire.
        presenter = new ScoopDetailPresenter(this);
        initHeaderView();
        presenter.loadDetail("" + brokeId);
    }

    /**
     * Puts the loading mask up, registers for bus events (undone in onDestroy), inflates the
     * header, caches its child views and the shared image RequestOptions, and attaches the header
     * to the list. It must run before onDetailLoaded and initListeners, which dereference these
     * fields.
     */
    private void initHeaderView() {
        layoutMask.setStatus(LoadingLayout.Loading);
        if (CommonUtils.getInstance().getSiteId() == 174) {
            title.setText("");
        } else {
            title.setText("");
        }
        BusFactory.getBus().register(this);
        // Inflated with no parent because the list supplies layout parameters when the header is
        // attached below.
        View headerView = LayoutInflater.from(this).inflate(R.layout.broke_header_scoop_detail, null);
        titleView = headerView.findViewById(R.id.title);
        authorView = headerView.findViewById(R.id.author);
        dateView = headerView.findViewById(R.id.publish_date);
        attentionView = headerView.findViewById(R.id.attention_num);
        tagLayout = headerView.findViewById(R.id.tag_layout);
        summaryView = headerView.findViewById(R.id.summary);
        videoLayout = headerView.findViewById(R.id.video_layout);
        videoCover = headerView.findViewById(R.id.video_cover);
        radioBtn = headerView.findViewById(R.id.radio_btn);
        typeLayout = headerView.findViewById(R.id.type_layout);
        locationView = headerView.findViewById(R.id.location);

        stateIcon = headerView.findViewById(R.id.state_icon);
        stateText = headerView.findViewById(R.id.state_text);
        resultLayout = headerView.findViewById(R.id.result_layout);
        photoLayout = headerView.findViewById(R.id.photo_layout);
        likeBtn = headerView.findViewById(R.id.like_btn);
        // One options object is reused for every reply image and photo in onDetailLoaded, with
        // high load priority.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // Added before any adapter is set, so the header stays above the reply rows on every
        // reload.
        listView.addHeaderView(headerView);
    }

    private RequestOptions requestOptions;

    /**
     * Wires reload, share, follow and back. likeBtn is assigned in initHeaderView, so this needs
     * initViews to have run first.
     */
    @Override
    protected void initListeners() {
        layoutMask.setOnReloadListener(v -> {
            reloadData(v);
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);

                // scoopBean is null until the first successful load, so sharing before that, or
                // after a failed load, only shows a toast.
                if (scoopBean != null) {
                    new MShareBoard(ScoopDetailActivity.this,
                            "" + brokeId, scoopBean.getBrokeNews().getTitle(),
                            scoopBean.getBrokeNews().getCoverImgUrl(), scoopBean.getBrokeNews().getContent(),
                            CommonUtils.getInstance().getBannerId(), 9)
                            .showPopupWindow();
                } else {
                    Toasty.normal(ScoopDetailActivity.this, "分享内容读取失败，稍后再试！").show();
                }
            }
        });
        likeBtn.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // This handler and the one below differ only in the presenter call and in which
                // liked state is restored when the user is not logged in. Both disable the button
                // while the request runs, and showLiked or showUnliked enable it again.
                if (likeReady) {
                    likeReady = false;
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String error) {
                            likeButton.setLiked(false);
                            likeReady = true;
                        }

                        @Override
                        public void onLoginResult(boolean isLoggedIn) {
                            if (isLoggedIn) {
                                likeButton.setEnabled(false);
                                presenter.like("" + brokeId);
                            } else {
                                // Puts the button back to its state before the tap, since no
                                // request will be sent.
                                likeButton.setLiked(false);
                                Toasty.normal(ScoopDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.navigateToLoginDelayed(ScoopDetailActivity.this, 0);
                                likeReady = true;
                            }
                        }
                    });
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (likeReady) {
                    likeReady = false;
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onError(String error) {
                            likeButton.setLiked(true);
                            likeReady = true;
                        }

                        @Override
                        public void onLoginResult(boolean isLoggedIn) {
                            if (isLoggedIn) {
                                likeButton.setEnabled(false);
                                presenter.unlike("" + brokeId);
                            } else {
                                likeButton.setLiked(true);
                                Toasty.normal(ScoopDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.navigateToLoginDelayed(ScoopDetailActivity.this, 0);
                                likeReady = true;
                            }
                        }
                    });
                }
            }
        });

        backBtn.setOnClickListener(v -> {
            onBackClicked(this, v);
        });
    }

    /**
     * Called from the mask's reload listener after a load or network error; it repeats the request
     * made in initViews.
     */
    private void reloadData(View v) {
        layoutMask.setReloadButtonText("加载中...");
        presenter.loadDetail("" + brokeId);
    }

    private void finishActivity(View v) {
        finish();
    }

    /**
     * Example: with attentionCount 5 the count becomes 6 and the header shows 6. The bean is then
     * updated and posted on the bus, so subscribers to refreshMessage receive the same item with
     * its new count.
     */
    @Override
    public void onLikeSuccess() {
        showLiked(++attentionCount);
        scoopBean.setIsAttention(1);
        scoopBean.setAttention(attentionCount);
        BusFactory.getBus().post(new Event.refreshMessage(scoopBean));
        likeReady = true;
    }

    @Override
    public void onUnlikeSuccess() {
        // The pre-decrement mirrors onLikeSuccess: 6 becomes 5 before it is displayed and written
        // into the bean.
        showUnliked(--attentionCount);
        scoopBean.setIsAttention(0);
        scoopBean.setAttention(attentionCount);
        BusFactory.getBus().post(new Event.refreshMessage(scoopBean));
        likeReady = true;
    }

    /**
     * The count is left unchanged and the button re-enabled, so the user can tap again.
     */
    @Override
    public void onUnlikeError(String msg) {
        Toasty.normal(this, msg).show();
        showLiked(attentionCount);
        likeReady = true;
    }

    @Override
    public void onLikeError(String msg) {
        Toasty.normal(this, msg).show();
        showUnliked(attentionCount);
        likeReady = true;
    }

    /**
     * Load failures switch the mask to its error or no-network state, and tapping it goes through
     * reloadData.
     */
    @Override
    public void onLoadError(String msg) {
        layoutMask.setReloadButtonText("点击重试~~");
        layoutMask.setStatus(LoadingLayout.Error);
        layoutMask.setErrorText(msg);
    }

    @Override
    public void onNetworkError(String msg) {
        layoutMask.setReloadButtonText("点击重试~~");
        layoutMask.setStatus(LoadingLayout.No_Network);
        layoutMask.setNoNetworkText(msg);
    }

    /**
     * Delivered on the main thread through the bus registration made in initHeaderView. Any login
     * message reloads the detail, so the follow state matches the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        if (message != null) {
            if (message.getLoggedIn()) {
                presenter.loadDetail("" + brokeId);
            } else {
                presenter.loadDetail("" + brokeId);
            }
        }
    }

    /**
     * The last loaded item, replaced on each reload. It is null until onDetailLoaded first runs,
     * which the share listener checks.
     */
    private ScoopListBean scoopBean;
    /**
     * Local follower count, seeded from the bean in onDetailLoaded and changed by one on each
     * successful follow or unfollow.
     */
    private int attentionCount;

    @Override
    public void onDetailLoaded(ScoopListBean bean) {
        layoutMask.setReloadButtonText("点击重试~~");
        layoutMask.setStatus(LoadingLayout.Success);
        scoopBean = bean;
        // Content-view statistics are recorded only for site ids 148 and 227.
        if (CommonUtils.getInstance().getSiteId() == 148 || CommonUtils.getInstance().getSiteId() == 227) {
            Statistics2MainInit.recordContentView(CommonUtils.getInstance().getUserName(), scoopBean.getBrokeNews().getId() + "", scoopBean.getBrokeNews().getContent(), scoopBean.getBrokeNews().getTitle(), "6");
        }
        if (StringUtils.isEmpty(scoopBean.getBrokeNews().getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(scoopBean.getBrokeNews().getTitle());
        }
        // When getIsAnonymous() returns 0, a fixed anonymous label replaces the author name.
        if (scoopBean.getBrokeNews().getIsAnonymous() == 0) {
            authorView.setText("报料人：匿名用户");
        } else {
            authorView.setText("报料人：" + scoopBean.getBrokeNews().getAuthor());
        }
        dateView.setText(DateUtils.formatNewsTime(scoopBean.getBrokeNews().getPublishtime()));
        attentionCount = scoopBean.getAttention();
        // Only 0 counts as not followed; any other value shows the followed state.
        if (bean.getIsAttention() == 0) {
            showUnliked(attentionCount);
        } else {
            showLiked(attentionCount);
        }
        if (StringUtils.isEmpty(scoopBean.getBrokeNews().getContent())) {
            summaryView.setVisibility(View.GONE);
        } else {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(scoopBean.getBrokeNews().getContent());
        }

        if (StringUtils.isEmpty(scoopBean.getBrokeNews().getAddress())) {
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(scoopBean.getBrokeNews().getAddress());
        }

        // Status values not listed here leave the state icon and text as they were after the
        // previous load.
        switch (scoopBean.getBrokeNews().getStatus()) {
            case 21:
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("处理中");
                stateText.setTextColor(getResources().getColor(R.color.global_base));
                stateIcon.setImageResource(R.drawable.scoop_disposing);
                break;

            case 22:
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("已处理");
                stateText.setTextColor(getResources().getColor(R.color.scoop_disposed));
                stateIcon.setImageResource(R.drawable.scoop_disposed);
                break;

            case 23:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;

            case 2:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
        }

        // The result section is hidden when there are no track records, but the adapter below is
        // still built from the same list.
        if (scoopBean.getTrackRecords() == null || scoopBean.getTrackRecords().size() == 0) {
            resultLayout.setVisibility(View.GONE);
        } else {
            resultLayout.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every load, so a reload replaces all reply rows.
        CommonAdapter<ScoopListBean.TrackRecords> adapter = new CommonAdapter<ScoopListBean.TrackRecords>(ScoopDetailActivity.this,
                R.layout.broke_item_scoop_detail, scoopBean.getTrackRecords()) {
            @Override
            protected void convert(ViewHolder viewHolder, ScoopListBean.TrackRecords item, int position) {
                TextView reply = viewHolder.getView(R.id.reply);
                reply.setText("您好，" + item.getTrackRecord().author + "回复：");
                // The reply label text is set, but the view is always hidden.
                reply.setVisibility(View.GONE);
                TextView replyContent = viewHolder.getView(R.id.reply_content);
                replyContent.setText(item.getTrackRecord().getContent());
                TextView replyDate = viewHolder.getView(R.id.reply_date);
                replyDate.setText(DateUtils.formatNewsTime(item.getTrackRecord().getCreatetime()));
                LinearLayout layout = viewHolder.getView(R.id.result_image);
                // Rows are recycled, so images from a previously shown record are cleared before
                // this record's images are added. Without this they would pile up.
                layout.removeAllViewsInLayout();

                if (item.getImages() == null || item.getImages().size() == 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < item.getImages().size(); i++) {
                        ImageView imageView = new ImageView(ScoopDetailActivity.this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 0, 10);
                        layout.addView(imageView, layoutParams);
                        Glide.with(ScoopDetailActivity.this)
                                .load(item.getImages().get(i).getUrl())
                                .apply(requestOptions)
                                .into(imageView);
                    }
                }
            }
        };
        listView.setAdapter(adapter);
        // Type values other than 0, 1 and 2 leave the media views as they were.
        switch (scoopBean.getBrokeNews().getType()) {
            case 1:
                photoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                radioBtn.setVisibility(View.GONE);

                // The cover is sized by its longer side, capped at 600 and falling back to 600
                // when the size is missing, with the other side 9/16 of it. Example: 1280x720
                // gives width 600 and height 600*9/16 = 337 by integer division. 400x300 gives
                // 400x225, 720x1280 gives height 600 and width 337, and 0x0 takes the else branch
                // and also gives 600 by 337.
                ViewGroup.LayoutParams layoutParams = videoCover.getLayoutParams();
                if (bean.getVideoCoverWidth() > bean.getVideoCoverHeight()) {
                    layoutParams.width = (bean.getVideoCoverWidth() <= 600 && bean.getVideoCoverWidth() > 0) ? bean.getVideoCoverWidth() : 600;
                    layoutParams.height = layoutParams.width * 9 / 16;
                } else {
                    layoutParams.height = (bean.getVideoCoverHeight() <= 600 && bean.getVideoCoverHeight() > 0) ? bean.getVideoCoverHeight() : 600;
                    layoutParams.width = layoutParams.height * 9 / 16;
                }
                videoCover.setLayoutParams(layoutParams);

                Glide.with(this)
                        .load(scoopBean.getBrokeNews().getCoverImgUrl())
                        .apply(new RequestOptions().error(R.drawable.cover_video_default).placeholder(R.drawable.cover_video_default))
                        .into(videoCover);
                videoCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);

                        // Playback is handed to the router path with the video URL and cover in a
                        // bundle; nothing plays inside this screen.
                        Bundle bundle = new Bundle();
                        bundle.putString("IntentKey_VideoUrl", bean.getBrokeNews().getUrl());
                        bundle.putString("IntentKey_VideoCover", bean.getBrokeNews().getCoverImgUrl());
                        RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
                    }
                });
                break;

            case 2:
                photoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                radioBtn.setVisibility(View.VISIBLE);
                radioBtn.setContent(scoopBean.getBrokeNews().getAudioDuration());
                radioBtn.setTag(scoopBean);
                radioBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);

                        // The bean comes from the view tag set above and is compared by id with
                        // whatever MediaManager is currently playing.
                        ScoopButton button = (ScoopButton) v;
                        ScoopListBean bean = (ScoopListBean) v.getTag();
                        GSYVideoManager.releaseAllVideos();
                        MediaManager mediaManager = MediaManager.getInstance();
                        // A tap while anything plays stops it and restores that button's duration
                        // label. If the playing item is this one, the tap only stops it; otherwise
                        // playback of this item starts below.
                        if (mediaManager.isPlaying()) {
                            mediaManager.stop();
                            mediaManager.getCurrentButton().showStoppedState();
                            mediaManager.getCurrentButton().setContent(mediaManager.getCurrentBean().getBrokeNews().getAudioDuration());
                            if (mediaManager.getCurrentBean().getBrokeNews().getId() == bean.getBrokeNews().getId()) {
                                return;
                            }
                        }
                        button.showPlayingState();
                        mediaManager.setCurrentBean(bean);
                        mediaManager.setCurrentButton(button);
                        mediaManager.setProgressListener(new MediaManager.OnProgressListener() {
                            @Override
                            public void onProgress(ScoopButton button, String progress) {
                                // Progress is posted to the main thread, which stores it in shared
                                // fields and signals handler to apply it to the button.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        playingButton = button;
                                        playingProgress = progress;
                                        handler.sendEmptyMessage(0);
                                    }
                                });
                            }
                        });
                        // The URL is read from the scoopBean field at play time, not from the
                        // tagged bean.
                        mediaManager.playAudioWithProgress(scoopBean.getBrokeNews().getUrl(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mediaManager.getCurrentButton().showStoppedState();
                            }
                        });
                    }
                });
                break;

            case 0:
                videoLayout.setVisibility(View.GONE);
                radioBtn.setVisibility(View.GONE);

                // photoLayout is cleared before images are added, so a reload does not duplicate
                // them.
                if (scoopBean.getImages() == null || scoopBean.getImages().size() == 0) {
                    photoLayout.setVisibility(View.GONE);
                } else {
                    photoLayout.setVisibility(View.VISIBLE);
                    photoLayout.removeAllViewsInLayout();
                    for (int i = 0; i < scoopBean.getImages().size(); i++) {
                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 10, 0, 0);
                        photoLayout.addView(imageView, params);
                        Glide.with(this)
                                .load(scoopBean.getImages().get(i).getUrl())
                                .apply(requestOptions)
                                .into(imageView);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed here when GSYVideoManager.backFromWindowFull(this) returns true; otherwise the normal
        // back handling runs.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so shares started from MShareBoard can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Removes the bus subscription made in initHeaderView; without it the bus would keep a
        // reference to this finished activity.
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }

    /**
     * Shared by the load, success and error paths. It sets the liked state, colour and count text,
     * and always re-enables the button that the tap handlers disabled.
     */
    private void showLiked(int attentionCount) {
        likeBtn.setLiked(true);
        attentionView.setTextColor(getResources().getColor(R.color.global_base));
        attentionView.setText(StringUtils.formatCount("" + attentionCount) + "人关注");
        likeBtn.setEnabled(true);
    }

    private void showUnliked(int attentionCount) {
        likeBtn.setLiked(false);
        attentionView.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        attentionView.setText(StringUtils.formatCount("" + attentionCount) + "人关注");
        likeBtn.setEnabled(true);
    }

    /**
     * Written from the progress thread and read in MyHandler; together they hold the latest button
     * and progress text.
     */
    private ScoopButton playingButton;
    private String playingProgress;

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any audio when the screen leaves the foreground.
        MediaManager.getInstance().stop();
        ActionLogUtils.getInstance().logPageVisit(this, "brokeDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "brokeDetail");
    }

    /**
     * Static helper that takes the activity explicitly, records the click for tracking and then
     * finishes the activity.
     */
    static void onBackClicked(ScoopDetailActivity ScoopDetailActivity, View v) {
        AutoTrackerAgent.onViewClickAgent(v);

        ScoopDetailActivity.finishActivity(v);
    }

    /**
     * Holds the activity only weakly, so pending messages do not keep a destroyed activity alive.
     * Messages that arrive after the activity is collected are dropped.
     */
    private static class MyHandler extends Handler{
        private final WeakReference<ScoopDetailActivity> activityRef;
        public MyHandler(ScoopDetailActivity activity) {
            activityRef = new WeakReference<ScoopDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScoopDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only what 0 is sent, and only by the progress runnable in the audio click handler.
            if (msg.what == 0){
                activity.playingButton.setContent(activity.playingProgress);
            }
        }
    };

    /**
     * Created during field initialization with no looper argument, so it uses the looper of the
     * thread that constructs the activity.
     */
    private Handler handler = new MyHandler(this);
}
