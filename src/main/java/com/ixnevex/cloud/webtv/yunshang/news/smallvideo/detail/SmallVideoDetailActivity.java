/*
 * Shows one short video with its comment list. On creation it reads the "newsId" extra from the
 * launching intent and asks the presenter to count the view and fetch the detail. The presenter
 * answers through the SmallVideoDetailView callbacks here: setDetail fills in the player, the
 * category tag and the first page of comments. Later refresh, load-more and send actions go back
 * to the presenter and return through setComment, the setComment* callbacks, and sendSuccess or
 * sendError. The fields page, editbarEnable and currentPosition carry state between those
 * callbacks, and the player's lifecycle follows onResume, onPause and onDestroy.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchSizeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.ixnevex.cloud.webtv.yunshang.view.MShareBoard;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.ixnevex.cloud.webtv.yunshang.view.video.detailvideo.QYVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reached through the route name "detail_smallvideo"; the caller supplies a "newsId" string extra,
 * which every presenter request here uses.
 */
@Route("detail_smallvideo")
public class SmallVideoDetailActivity extends BaseActivity implements SmallVideoDetailContract.SmallVideoDetailView, BaseActivity.InputListener {

    @BindView(R.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R.id.editbar)
    EditBar editbar;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.comment)
    TextView commentNum;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.share)
    TextView share;

    /**
     * True when NotchSizeUtil reports a notch; it is read only in onCreate to decide whether the
     * status bar becomes translucent.
     */
    private boolean isNotch;
    private SmallVideoDetailPresenter mPresenter;
    /**
     * Set only by setDetail; doshare reads its title and cover, and setDetail reads its comment
     * rule, count, comments and video fields from it.
     */
    private CatchSmallBean mBean;
    /**
     * Backing list handed to commonAdapter and changed in place by setComment. Assigning a new
     * list would leave the adapter drawing the old one.
     */
    private List<CatchSmallBean.Comments> mDataList;
    private CommonAdapter commonAdapter;
    private EmptyWrapper emptyWrapper;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private String newsId;
    /**
     * Copied from the detail. When it equals 1, sendSuccess shows the new comment at once; any
     * other value shows the awaiting-review toast instead.
     */
    private int commentRule;
    /**
     * Next comment page to request. setComment advances it after each server page arrives, so
     * after the first page from setDetail it is 2 and load-more asks for "2". Refresh and reload
     * reset it to 1.
     */
    private int page = 1;  //页数
    /**
     * Text and local send time of the comment being posted; sendSuccess uses both to build the
     * local entry.
     */
    private String comment, time;
    /**
     * Tab index passed to the "smallvideo" route. setDetail picks it from the section id, with 0
     * for any id not listed there.
     */
    private int mIndex;
    /**
     * Playback position saved when leaving through the type tag. onResume seeks to it and restarts
     * playback whenever it is nonzero.
     */
    private int currentPosition = 0;
    private boolean editbarEnable = true; //防止连续点击发送

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNotch = NotchSizeUtil.hasNotchInScene(this);
        // The status bar becomes translucent only on screens without a notch and only above API
        // 19.
        if (!isNotch) {
            if (Build.VERSION.SDK_INT > 19) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        setContentView(R.layout.activity_smallvideo_detail2);
        // Binding must follow setContentView so the @BindView fields resolve, and initView and
        // setListener use those fields, so they come after it.
        ButterKnife.bind(this);
        mPresenter = new SmallVideoDetailPresenter(this);
        initView();
        setListener();
        // Both presenter requests need newsId; the loading mask set in initView stays until
        // setDetail or one of the error callbacks replaces it.
        newsId = getIntent().getStringExtra("newsId");
        mPresenter.count(newsId);
        mPresenter.getDetail(newsId);
    }

    private void initView() {
        // Registers this activity for the BaseActivity input callbacks, which arrive in
        // showkeyboard and hideKeyboard.
        addInputListener(this);
        loadMask.setStatus(LoadingLayout.Loading);
        mDataList = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // Load-more stays off until a comment batch arrives in setComment, which turns it on; the
        // comment error, empty and message callbacks turn it off again.
        refresh.setEnableLoadMore(false);
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);
        editbar.hideCollect(true).setBackground(R.color.global_black_lv1).setSendTextColor(Color.WHITE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Each row shows the nickname, the content, the creation time passed through DateUtils,
        // and the avatar cropped to a circle, with the default head image while loading or on
        // failure.
        commonAdapter = new CommonAdapter<CatchSmallBean.Comments>(SmallVideoDetailActivity.this, R.layout.item_small_video_comment, mDataList) {

            @Override
            protected void convert(ViewHolder holder, CatchSmallBean.Comments comments, int position) {
                holder.setText(R.id.nickName, comments.getNickName());
                holder.setText(R.id.content, comments.getContent());
                holder.setText(R.id.publish_date, DateUtils.mTranslateDate(comments.getCareateTime()));
                ImageView headIcon = holder.getView(R.id.head_icon);
                Glide.with(getApplicationContext()).load(comments.getUserAvatar())
                        .apply(new RequestOptions()
                                .error(R.drawable.comment_head_default)
                                .placeholder(R.drawable.comment_head_default)
                                .transform(new GlideCircleTransform(SmallVideoDetailActivity.this))).into(headIcon);
            }
        };
        // The wrapper shows the empty layout while mDataList has no items, which is why list
        // changes are announced through emptyWrapper rather than commonAdapter.
        emptyWrapper = new EmptyWrapper<>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_smallvideo_detail_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 with a page size of "10"; page advances only when
                // setComment receives the result.
                page = 1;
                mPresenter.getComment(page + "", "10", newsId);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more sends the current page unchanged, because setComment already moved it
                // one past the last loaded page.
                mPresenter.getComment(page + "", "10", newsId);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows a loading text until setDetail or an error callback puts the
                // retry text back.
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                mPresenter.getDetail(newsId);
            }
        });

        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void onSend() {
                // The flag blocks a second send while the login check or the send request is still
                // pending. Every outcome sets it back: a login error, not logged in, empty text,
                // sendSuccess or sendError.
                if (editbarEnable) {
                    editbarEnable = false;
                    LoginUtils.checkLogin(SmallVideoDetailActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void error(String message) {
                           editbarEnable = true;
                        }

                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // The content is read only after login is confirmed; blank text
                                // gives a toast and re-enables sending without calling the
                                // presenter.
                                comment = editbar.getContent();
                                if (StringUtils.isEmpty(comment)) {
                                    Toasty.normal(SmallVideoDetailActivity.this, "评论不能为空！", Toast.LENGTH_SHORT).show();
                                    editbarEnable = true;
                                } else {
                                    // The avatar, nickname and user name come from the AppContext
                                    // config and go out with the comment.
                                    String headIcon = (String) AppContext.getApp().getConValue("headicon");
                                    String nickName = (String) AppContext.getApp().getConValue("nickName");
                                    String userName = (String) AppContext.getApp().getConValue("userName");
                                    mPresenter.sendComment(newsId, comment, userName, nickName, headIcon);
                                    // The send time is taken once the request has started and kept
                                    // in time, so sendSuccess can show it on the local entry.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    time = sdf.format(new Date());
                                    // The keyboard is hidden and the input cleared right away;
                                    // sending stays disabled until sendSuccess or sendError.
                                    hideInput();
                                    editbar.clearContent();
                                }
                            } else {
                                // When the user is not logged in, a toast is shown, the login
                                // route opens with 0, and sending is enabled again.
                                Toasty.normal(SmallVideoDetailActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                RouterManager.routerLogin(SmallVideoDetailActivity.this, 0);
                                editbarEnable = true;
                            }
                        }
                    });
                }
            }

            @Override
            public void onShare() {
                doshare();
            }
        });

        videoPlayer.setStateListener(new QYVideoPlayer.StateListener() {
            @Override
            public void state(boolean isPlay) {
                // While the video plays the system UI is shown; when it stops, the fullscreen flag
                // hides the status bar. Both changes apply only above API 19.
                if (isPlay) {
                    if (Build.VERSION.SDK_INT > 19) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } else {
                    if (Build.VERSION.SDK_INT > 19) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
            }

            @Override
            public void closeRadio() {

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doshare();
            }
        });

        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the "smallvideo" screen on the tab chosen in setDetail. It saves the
                // position before releasing the player so that onResume can seek back to it. If
                // reading the position throws, 0 is kept, and onResume then only calls
                // onVideoResume.
                Router.build("smallvideo").with("index",mIndex).go(SmallVideoDetailActivity.this);
                try {
                    currentPosition = videoPlayer.getCurrentPositionWhenPlaying();
                } catch (Exception e) {
                    currentPosition = 0;
                }
                videoPlayer.release();
            }
        });
    }

    @Override
    public void setDetail(CatchSmallBean bean) {
        // Stops any refresh or load-more spinner, shows the content, and restores the retry text
        // that onReload replaced.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        mBean = bean;
        commentRule = mBean.getCommentRule();
        // The counter shows the number, or the word "评论" when the count is zero or less.
        commentNum.setText(mBean.getCount() > 0 ? mBean.getCount() + "" : "评论");
        editbar.setCommentNum(mBean.getCount());
        // Comments embedded in the detail count as the first page: setComment replaces the list
        // and moves page from 1 to 2. With a count of zero the empty view stays and load-more
        // stays off.
        if (mBean.getCount() > 0) {
            setComment(mBean.getComments(), false, false);
        } else {
            setCommentEmpty("暂无任何评论！");
        }

        // The section id picks the tag icon, the label and mIndex; any id not listed falls to "精选"
        // with index 0.
        switch (mBean.getNewsDetail().getSectionId()) {
            case 1000006://娱乐 -- 搞笑
                type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.small_video_tag_laugh), null, null, null);
                type.setText("搞笑");
                mIndex = 1;
                break;
            case 1000007://娱乐 -- 萌物
                type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.small_video_tag_cute), null, null, null);
                type.setText("萌物");
                mIndex = 2;
                break;
            case 1000008://娱乐 -- 运动
                type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.small_video_tag_sport), null, null, null);
                type.setText("运动");
                mIndex = 3;
                break;
            case 1000009://娱乐 -- 娱乐
                type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.small_video_tag_entertainment), null, null, null);
                type.setText("娱乐");
                mIndex = 4;
                break;
            case 1000010://现场
                type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.small_video_tag_live), null, null, null);
                type.setText("现场");
                mIndex = 5;
                break;
            default:
                type.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.small_video_tag_home), null, null, null);
                type.setText("精选");
                mIndex = 0;
                break;
        }

        // A fresh ImageView holding the cover becomes the player's thumbnail, with
        // cover_video_default shown while loading or on error.
        ImageView thumbImg = new ImageView(this);
        Glide.with(this)
                .load(mBean.getNewsDetail().getCover())
                .apply(new RequestOptions()
                        .centerCrop()
                        .error(R.drawable.cover_video_default)
                        .placeholder(R.drawable.cover_video_default))
                .into(thumbImg);
        videoPlayer.setThumbImageView(thumbImg);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        videoPlayer.setMode(QYVideoPlayer.PlayMode.NORMAL);
        // A null url is turned into an empty string before it reaches setUp.
        videoPlayer.setUp(mBean.getNewsDetail().getUrl() == null ? "" : mBean.getNewsDetail().getUrl(), true, mBean.getNewsDetail().getTitle());
        // The fullscreen button opens window fullscreen. The back button first leaves window
        // fullscreen and finishes the activity only when it was not in fullscreen.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(SmallVideoDetailActivity.this, true, true);
            }
        });
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GSYVideoPlayer.backFromWindowFull(SmallVideoDetailActivity.this)) {
                    finish();
                }
            }
        });
        // A simulated click on the start button begins playback as soon as the detail is shown.
        videoPlayer.getStartButton().performClick();

    }

    @Override
    public void setEmpty(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(message);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(message);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setComment(List<CatchSmallBean.Comments> list, boolean isloadMore, boolean isNewComment) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // Every batch that arrives here turns load-more on, even a single local comment.
        refresh.setEnableLoadMore(true);
        if (isNewComment) {
            mDataList.addAll(0, list);
        } else {
            page++;
            if (isloadMore) {
                mDataList.addAll(list);
            } else {
                mDataList.clear();
                mDataList.addAll(list);
            }
        }
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setCommentError(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        refresh.setEnableLoadMore(false);
    }

    @Override
    public void setCommentEmpty(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        refresh.setEnableLoadMore(false);
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setCommentMessage(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        refresh.setEnableLoadMore(false);
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setLog(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Log.i("detail_smallvideo", message);
    }

    @Override
    public void sendSuccess(String message) {
        // Collapses the edit bar. When commentRule is 1, a Comments entry is built from the stored
        // config values, comment and time, and inserted at the top through setComment. newsId must
        // parse as an integer here, or Integer.valueOf throws. Otherwise the review toast is shown
        // and message is not used.
        editbar.changeStateDefault(this);
        if (commentRule == 1) {
            String Avatar = (String) AppContext.getApp().getConValue("headicon");
            Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
            List<CatchSmallBean.Comments> list = new ArrayList<>();
            String userName = (String) AppContext.getApp().getConValue("nickName");
            String loginName = (String) AppContext.getApp().getConValue("userName");
            list.add(new CatchSmallBean.Comments(Integer.valueOf(newsId), DateUtils.mTranslateDate(time), userName, 2, loginName, comment, 0, Avatar));
            setComment(list, false, true);
        } else {
            Toasty.normal(this, "评论成功，等待审核！", Toast.LENGTH_SHORT).show();
        }
        // Sending is enabled again on both branches.
        editbarEnable = true;
    }

    @Override
    public void sendError(String message) {
        // Shows the failure message and enables sending again; the edit bar content was already
        // cleared in onSend.
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
        editbarEnable = true;
    }

    @Override
    public void showkeyboard() {

    }

    @Override
    public void hideKeyboard() {
        // Returns the edit bar to its default state when the keyboard closes.
        editbar.changeStateDefault(this);
    }


    /**
     * Asks for storage write permission with request code 1. When it is granted, an MShareBoard
     * opens with newsId and the detail's title and cover, so it depends on setDetail having run.
     * When it is denied, the tips dialog is shown.
     */
    private void doshare() {
        MPermissionUtils.requestPermissionsResult(SmallVideoDetailActivity.this, 1
                , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        MShareBoard board = new MShareBoard(SmallVideoDetailActivity.this, newsId, mBean.getNewsDetail().getTitle(), mBean.getNewsDetail().getCover(), "", 4, true);
                        board.showPopupWindow();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(SmallVideoDetailActivity.this);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editbar.getType() == 1) {
                editbar.changeStateDefault(this);
                return true;
            }

            if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        // Starts the analytics page for both StatService and MobclickAgent. Playback resumes from
        // the saved position after a trip through the type tag, and otherwise through
        // onVideoResume.
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "小视频详情");
        MobclickAgent.onPageStart("小视频详情");
        MobclickAgent.onResume(this);
        if (currentPosition != 0) {
            videoPlayer.setSeekOnStart(currentPosition);
            videoPlayer.startPlayLogic();
        } else {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onPause() {
        // Ends the analytics page for both services and pauses the video; onResume undoes this.
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "小视频详情");
        MobclickAgent.onPageEnd("小视频详情");
        MobclickAgent.onPause(this);
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player when the activity is destroyed.
        super.onDestroy();
        videoPlayer.release();
    }
}
