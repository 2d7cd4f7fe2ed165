/*
 * Shows one scoop report in detail: a header of title, reporter, date, follow count, status,
 * location and media, above a list of track-record replies. onCreate reads the report id from the
 * intent, builds the header and listeners, then asks ScoopDetailPresenter for the detail; the
 * presenter answers through setDetail, setError or setNetError. Following and unfollowing go
 * through a login check, then the presenter, whose success or error callbacks update the local
 * count, the bean and an event-bus refresh. Voice reports play through the shared MediaManager
 * singleton, whose progress updates reach the button through MyHandler.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import android.Manifest;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopButton;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under the router path "scoop_detail"; callers must pass the report id as the int
 * extra "id".
 */
@Route("scoop_detail")
public class ScoopDetailActivity extends BaseActivity implements ScoopDetailContract.ScoopDetailView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.layout_mask)
    LoadingLayout layoutMask;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Created in onCreate with this activity as its view, so every detail and follow result comes
     * back through the ScoopDetailView methods below.
     */
    private ScoopDetailPresenter mPresenter;

    /**
     * Read once from the intent with a default of 0, and always sent to the presenter as a decimal
     * string, for example 42 becomes "42".
     */
    private int brokeId;

    /**
     * Built in initView, which always runs before setDetail, and shared by the body photos and the
     * reply images so both get the same placeholder, error image and high priority.
     */
    private RequestOptions options;

    /**
     * Follower count shown in the header: seeded from the bean in setDetail, then raised or
     * lowered by one only when the server confirms a follow or unfollow.
     */
    private int follows;
    // 是否可以连续点击点赞（取消赞）按钮
    private boolean likeButtonEnable = true;

    /**
     * Stays null until the first successful setDetail, which is why the share action checks it
     * before reading any field.
     */
    private ScoopListBean mBean;

    /**
     * These header views are looked up by hand in initView, not bound by ButterKnife, because they
     * live in the inflated list header rather than in the content view.
     */
    TextView mTitle;
    TextView author;
    TextView publishDate;
    TextView attentionNum;
    RelativeLayout tagLayout;
    TextView summary;
    RelativeLayout videoLayout;
    ImageView videoCover;
    ScoopButton radioBtn;
    RelativeLayout typeLayout;
    TextView location;
    ImageView stateIcon;
    TextView stateText;
    LinearLayout resultLayout;
    LinearLayout photoLayout;
    LikeButton likeButton;
    /**
     * myVoiceButton and text carry the latest playback progress from the MediaManager callback to
     * MyHandler, which copies text onto the button on the main thread.
     */
    private ScoopButton myVoiceButton;

    private String text;

    /**
     * Created at field initialisation on the main thread, so its messages are handled on the main
     * looper where views may be touched.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_detail);
        // The light status-bar icon flag exists only from API 23, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // android 6.0以上状态栏白底深色图标
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must follow setContentView so the annotated views exist when they are bound.
        ButterKnife.bind(this);
        mPresenter = new ScoopDetailPresenter(this);
        brokeId = getIntent().getIntExtra("id", 0);
        // initView must run before setListener because likeButton is only assigned in initView;
        // the first detail request is sent last, once every view and listener is ready.
        initView();
        setListener();
        mPresenter.getDetail(brokeId + "");
    }

    private void initView() {
        layoutMask.setStatus(LoadingLayout.Loading);
        title.setText("");
        // Registered here and unregistered in onDestroy; the LoginMessage subscriber below depends
        // on it.
        BusFactory.getBus().register(this);
        // Inflated without a parent because ListView.addHeaderView attaches it and supplies the
        // layout params.
        View view = LayoutInflater.from(this).inflate(R.layout.header_scoop_detail, null);
        mTitle = view.findViewById(R.id.title);
        author = view.findViewById(R.id.author);
        publishDate = view.findViewById(R.id.publish_date);
        attentionNum = view.findViewById(R.id.attention_num);
        tagLayout = view.findViewById(R.id.tag_layout);
        summary = view.findViewById(R.id.summary);
        videoLayout = view.findViewById(R.id.video_layout);
        videoCover = view.findViewById(R.id.video_cover);
        radioBtn = view.findViewById(R.id.radio_btn);
        typeLayout = view.findViewById(R.id.type_layout);
        location = view.findViewById(R.id.location);
        stateIcon = view.findViewById(R.id.state_icon);
        stateText = view.findViewById(R.id.state_text);
        resultLayout = view.findViewById(R.id.result_layout);
        photoLayout = view.findViewById(R.id.photo_layout);
        likeButton = view.findViewById(R.id.like_btn);
        options = new RequestOptions()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default)
                .priority(Priority.HIGH);
        // The header is attached here, before setDetail ever sets an adapter on the list.
        listView.addHeaderView(view);
    }

    private void setListener() {
        layoutMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text is set back to the retry text by setDetail, setError or
                // setNetError when the reload finishes.
                layoutMask.setReloadButtonText("加载中...");
                mPresenter.getDetail(brokeId + "");
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing waits for the storage permission; on denial only a tips dialog appears
                // and nothing is shared.
                MPermissionUtils.requestPermissionsResult(ScoopDetailActivity.this, 1,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Before the first successful load there is nothing to share, so a toast
                        // asks the user to try again later.
                        if (mBean != null) {
                            // 报料分享
                            new MShareBoard(ScoopDetailActivity.this, brokeId + "", mBean.getBrokeNews().getTitle(), mBean.getBrokeNews().getCoverImgUrl(), mBean.getBrokeNews().getContent(), "18121703", 9).showPopupWindow();
                        } else {
                            Toasty.normal(ScoopDetailActivity.this, "分享内容读取失败，稍后再试！").show();
                        }
                    }
                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(ScoopDetailActivity.this);
                    }
                });

            }
        });
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(final LikeButton likeButton) {
                // likeButtonEnable works as a single in-flight lock: it is cleared here, and every
                // outcome (not logged in, login error, presenter success or error) sets it back,
                // so taps during a pending request are ignored.
                if (likeButtonEnable) {
                    likeButtonEnable = false;
                    // 添加关注
                    LoginUtils.checkLogin(ScoopDetailActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean login) {
                            if (login) {
                                // The button stays disabled until addSuccess or addError calls
                                // setChecked or setNormal, both of which enable it again.
                                likeButton.setEnabled(false);
                                mPresenter.addAttention(brokeId + "");
                            } else {
                                // LikeButton has already switched to liked before this listener
                                // runs, so it is switched back when the user is not logged in.
                                likeButton.setLiked(false);
                                Toasty.normal(ScoopDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.routerLogin(ScoopDetailActivity.this, 0);
                                likeButtonEnable = true;
                            }
                        }
                        @Override
                        public void error(String msg) {
                            likeButton.setLiked(false);
                            likeButtonEnable = true;
                        }
                    });
                }
            }

            @Override
            public void unLiked(final LikeButton likeButton) {
                if (likeButtonEnable) {
                    likeButtonEnable = false;
                    // 取消关注
                    LoginUtils.checkLogin(ScoopDetailActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean login) {
                            // Mirror of the follow path: the button is disabled until
                            // cancelSuccess or cancelError re-enables it.
                            if (login) {
                                likeButton.setEnabled(false);
                                mPresenter.cancelAttention(brokeId + "");
                            } else {
                                // The button has already switched to unliked, so it is restored to
                                // liked when the user is not logged in.
                                likeButton.setLiked(true);
                                Toasty.normal(ScoopDetailActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.routerLogin(ScoopDetailActivity.this, 0);
                                likeButtonEnable = true;
                            }
                        }
                        @Override
                        public void error(String msg) {
                            likeButtonEnable = true;
                        }
                    });
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setDetail(ScoopListBean bean) {
        // Restores the retry text that onReload replaced while loading.
        layoutMask.setReloadButtonText("点击重试~~");
        layoutMask.setStatus(LoadingLayout.Success);
        mBean = bean;
        if (StringUtils.isEmpty(mBean.getBrokeNews().getTitle())) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(mBean.getBrokeNews().getTitle());
        }

        // An isAnonymous value of 0 shows the anonymous label; any other value shows the author
        // name.
        if (mBean.getBrokeNews().getIsAnonymous() == 0) {
            author.setText("报料人：匿名用户");
        } else {
            author.setText("报料人：" + mBean.getBrokeNews().getAuthor());
        }
        publishDate.setText(DateUtils.detailDateTranslate(mBean.getBrokeNews().getPublishtime()));

        // follows and the liked state are both taken from the server, so a reload triggered by a
        // login event replaces any local count.
        follows = mBean.getAttention();
        if (bean.getIsAttention() == 0) {
            setNormal(follows);
        } else {
            setChecked(follows);
        }
        if (StringUtils.isEmpty(mBean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getBrokeNews().getContent());
        }
        if (StringUtils.isEmpty(mBean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(mBean.getBrokeNews().getAddress());
        }
        // 判断并设置状态
        switch (mBean.getBrokeNews().getStatus()) {
            // Status 21 shows the processing label and icon, 22 the processed ones, 2 and 23 hide
            // both, and any other value leaves them as they were.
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
            case 2:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
            case 23:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // 设置处理结果或回复
        if (mBean.getTrackRecords() == null || mBean.getTrackRecords().size() == 0) {
            // The reply section stays hidden when trackRecords is null or empty, but the adapter
            // below is set in both cases.
            resultLayout.setVisibility(View.GONE);
        } else {
            resultLayout.setVisibility(View.VISIBLE);
        }
        // Each list row is one track record: reply text, a translated date and any attached images
        // loaded with the shared options.
        listView.setAdapter(new CommonAdapter<ScoopListBean.TrackRecords>(this, R.layout.item_scoop_detail, mBean.getTrackRecords()) {
            @Override
            protected void convert(ViewHolder holder, ScoopListBean.TrackRecords s, int position) {
                TextView reply = holder.getView(R.id.reply);
                reply.setText("您好，" + s.getTrackRecord().author + "回复：");
                reply.setVisibility(View.GONE);
                TextView content = holder.getView(R.id.reply_content);
                content.setText(s.getTrackRecord().getContent());
                TextView createtime = holder.getView(R.id.reply_date);
                createtime.setText(DateUtils.mTranslateDate(s.getTrackRecord().getCreatetime()));
                LinearLayout layout = holder.getView(R.id.result_image);
                // Rows are recycled by the adapter, so earlier images are removed first; otherwise
                // a reused row would keep adding images on every bind.
                layout.removeAllViewsInLayout();
                if (s.getImages() != null && s.getImages().size() != 0) {
                    layout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < s.getImages().size(); i++) {
                        ImageView img = new ImageView(ScoopDetailActivity.this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 0, 10);
                        layout.addView(img, params);
                        // 加载图片
                        Glide.with(ScoopDetailActivity.this).load(s.getImages().get(i).getUrl()).apply(options).into(img);
                    }
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        });

        // Type 0 is image and text, 1 is video and 2 is voice; any other type leaves the media
        // views as they were.
        switch (mBean.getBrokeNews().getType()) {
            case 0:
                // 图文
                videoLayout.setVisibility(View.GONE);
                radioBtn.setVisibility(View.GONE);
                if (mBean.getImages() == null || mBean.getImages().size() == 0) {
                    photoLayout.setVisibility(View.GONE);
                } else {
                    photoLayout.setVisibility(View.VISIBLE);
                    // setDetail can run again after a reload or a login event, so old photos are
                    // cleared before new ones are added.
                    photoLayout.removeAllViewsInLayout();
                    for (int i = 0; i < mBean.getImages().size(); i++) {
                        ImageView img = new ImageView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 10, 0, 0);
                        photoLayout.addView(img, params);
                        Glide.with(this).load(mBean.getImages().get(i).getUrl()).apply(options).into(img);
                    }
                }
                break;
            case 1:
                // 视频
                photoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                radioBtn.setVisibility(View.GONE);
                ViewGroup.LayoutParams cover = videoCover.getLayoutParams();
                int w, h;
                w = mBean.getVideoCoverWidth();
                h = mBean.getVideoCoverHeight();
                // The longer side is capped at 600 (values of 0 or below also become 600) and the
                // other side is set to 9/16 of it with integer division. For example, 1280x720
                // gives width 600 and height 337, 400x300 gives 400x225, and 0x0 goes to the else
                // branch and gives height 600, width 337.
                if (w > h) {
                    cover.width = mBean.getVideoCoverWidth() > 600 || mBean.getVideoCoverWidth() <= 0 ? 600 : mBean.getVideoCoverWidth();
                    cover.height = cover.width * 9 / 16;
                } else {
                    cover.height = mBean.getVideoCoverHeight() > 600 || mBean.getVideoCoverHeight() <= 0 ? 600 : mBean.getVideoCoverHeight();
                    cover.width = cover.height * 9 / 16;
                }
                videoCover.setLayoutParams(cover);
                // 设置封面图片及播放点击
                Glide.with(this).load(mBean.getBrokeNews().getCoverImgUrl()).apply(new RequestOptions().error(R.drawable.cover_video_default).placeholder(R.drawable.cover_video_default)).into(videoCover);
                // Tapping the cover does not play inline; it opens the "video_empty_control" route
                // with the video URL and cover URL as extras.
                videoCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 立即播放
                        Router.build("video_empty_control")
                                .with("IntentKey_VideoUrl", mBean.getBrokeNews().getUrl())
                                .with("IntentKey_VideoCover", mBean.getBrokeNews().getCoverImgUrl())
                                .go(ScoopDetailActivity.this);
                    }
                });
                break;
            case 2:
                // 语音
                photoLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                radioBtn.setVisibility(View.VISIBLE);
                radioBtn.setContent(mBean.getBrokeNews().getAudioDuration());
                // The bean is stored as the tag so the click handler can compare the report id
                // with the one MediaManager is playing.
                radioBtn.setTag(mBean);
                radioBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ScoopButton textView = (ScoopButton) view;
                        final ScoopListBean bean = (ScoopListBean) view.getTag();

                        // Any running video player is stopped first so video and voice never play
                        // at the same time.
                        GSYVideoPlayer.releaseAllVideos();
                        final MediaManager mediaManager = MediaManager.getIntance();
                        // When audio is already playing, it is stopped and its button reset to the
                        // duration text; if it was this same report, the method returns, so a
                        // second tap on a playing button stops it.
                        if (mediaManager.isPlay()) {
                            mediaManager.release();
                            mediaManager.getTextView().endAnimation();
                            mediaManager.getTextView().setContent(mediaManager.getContentBean().getBrokeNews().getAudioDuration());
                            if (mediaManager.getContentBean().getBrokeNews().getId() == bean.getBrokeNews().getId()) {
                                return;
                            }
                        }
                        textView.startAnimation();
                        mediaManager.setContentBean(bean);
                        mediaManager.setTextView(textView);
                        // Progress is posted to the main thread, which stores the button and text
                        // in fields, and MyHandler then applies them.
                        mediaManager.setOnProgressListener(new MediaManager.OnProgressListener() {
                            @Override
                            public void Onprogress(final ScoopButton te, final String pro) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        myVoiceButton = te;
                                        text = pro;
                                        mHandler.sendEmptyMessage(0);
                                    }
                                });

                            }
                        });
                        // The URL comes from mBean, which is the same object stored in the button
                        // tag; when playback ends, the button animation stops.
                        mediaManager.playSound(mBean.getBrokeNews().getUrl(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mediaManager.getTextView().endAnimation();
                            }
                        });
                    }
                });
                break;
        }
    }

    @Override
    public void setError(String errorMsg) {
        layoutMask.setReloadButtonText("点击重试~~");
        layoutMask.setStatus(LoadingLayout.Error);
        layoutMask.setErrorText(errorMsg);
    }

    @Override
    public void setNetError(String netErrorMsg) {
        layoutMask.setReloadButtonText("点击重试~~");
        layoutMask.setStatus(LoadingLayout.No_Network);
        layoutMask.setNoNetworkText(netErrorMsg);
    }

    @Override
    public void addSuccess() {
        // On success the count goes up by one, for example 12 becomes 13, and the bean is updated
        // so other screens that receive the refresh event see the new state.
        follows++;
        setChecked(follows);
        mBean.setIsAttention(1);
        mBean.setAttention(follows);
        // Posts the updated bean so any subscriber holding this report can refresh its follow
        // state and count.
        BusFactory.getBus().post(new Event.refreshMessage(mBean));
        likeButtonEnable = true;
    }

    @Override
    public void addError(String errorMsg) {
        Toasty.normal(this, errorMsg).show();
        // The count is unchanged on failure; the button goes back to unfollowed and is enabled
        // again.
        setNormal(follows);
        likeButtonEnable = true;
    }

    @Override
    public void cancelSuccess() {
        // Same as addSuccess in reverse: 13 becomes 12, and the bean is marked as not followed.
        follows--;
        setNormal(follows);
        mBean.setIsAttention(0);
        mBean.setAttention(follows);
        BusFactory.getBus().post(new Event.refreshMessage(mBean));
        likeButtonEnable = true;
    }

    @Override
    public void cancelError(String errorMsg) {
        Toasty.normal(this, errorMsg).show();
        // On failure the button goes back to followed with the count unchanged.
        setChecked(follows);
        likeButtonEnable = true;
    }

    /**
     * setChecked and setNormal differ only in the liked state and text colour; both format the
     * count with StringUtils.transformNum and enable the button again.
     */
    private void setChecked(int follows) {
        likeButton.setLiked(true);
        attentionNum.setTextColor(getResources().getColor(R.color.global_base));
        attentionNum.setText(StringUtils.transformNum(follows + "") + "人关注");
        likeButton.setEnabled(true);
    }

    private void setNormal(int follows) {
        likeButton.setLiked(false);
        attentionNum.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        attentionNum.setText(StringUtils.transformNum(follows + "") + "人关注");
        likeButton.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-start and resume analytics calls are paired with the matching end and pause calls
        // in onPause under the same page name.
        StatService.onResume(this);
        StatService.onPageStart(this, "内容详情");
        MobclickAgent.onPageStart("内容详情");
        MobclickAgent.onResume(this);
        // 行为日志模块记录在onResume
        ActionLogUtils.getInstance().onResume(this, "brokeDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "内容详情");
        MobclickAgent.onPageEnd("内容详情");
        MobclickAgent.onPause(this);
        // Leaving the screen stops any voice playback held by the shared MediaManager.
        MediaManager.getIntance().release();
        // 行为日志模块记录在onPause
        ActionLogUtils.getInstance().onPause(this, "brokeDetail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView.
        BusFactory.getBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When a video player is in full-window mode, back only leaves full window and keeps this
        // activity open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 处理登录和退出
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        // Both login and logout reload the detail, so the follow state shown matches the current
        // user.
        if (message != null) {
            if (message.isLogin()) {
                mPresenter.getDetail(brokeId + "");
            } else {
                mPresenter.getDetail(brokeId + "");
            }
        }
    }

    /**
     * Static class holding the activity through a WeakReference, so queued messages do not keep a
     * finished activity reachable.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<ScoopDetailActivity> mActivity;

        public MyHandler(ScoopDetailActivity activity) {
            mActivity = new WeakReference<ScoopDetailActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ScoopDetailActivity activity = mActivity.get();
            // Message 0 is the only message sent, by the voice progress callback; it copies the
            // saved progress text onto the saved button.
            if (msg.what == 0) {
                activity.myVoiceButton.setContent(activity.text);
            }
        }
    }
}
