/*
 * Shows a vertical, one-page-at-a-time feed of short videos from a list handed in through the
 * intent, and plays the page that is current. When a page is selected, the presenter fetches that
 * video's detail. The reply replaces the list entry and starts playback; a failed fetch starts
 * playback from the list entry as it is. curPosition, currentVideoId, currentHolder and videoList
 * are shared by the pager callbacks, the presenter callbacks and the event-bus handlers.
 * initListeners reads videoList and adapter, so it must run after initViews has set them. Like,
 * comment, share and shoot actions sit on top of this, and more videos are appended by a load-more
 * footer when type is non-zero.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.MPermissionUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.elledor.webtv.module_microvideo.shortvideo.play.comment.QXShortVideoCommentPopupWindow;
import com.elledor.webtv.module_microvideo.shortvideo.play.pagerlayoutmanager.OnViewPagerListener;
import com.elledor.webtv.module_microvideo.shortvideo.play.pagerlayoutmanager.ViewPagerLayoutManager;
import com.elledor.webtv.module_microvideo.shortvideo.play.player.OnItemChildClickListener;
import com.elledor.webtv.module_microvideo.shortvideo.play.player.QXVideoAdapter;
import com.elledor.webtv.module_microvideo.shortvideo.play.player.QXVideoAdapter.VideoViewHolder;
import com.elledor.webtv.module_microvideo.shortvideo.play.player.VideoManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.socialize.UMShareAPI;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Reached through the router path below; the Autowired fields are filled from the route's extras
 * under the names given.
 */
@Route(path = "/micro/videoPlay_qx")
public class QXShortVideoPlayActivity extends BaseActivity implements OnViewPagerListener, ShortVideoPlayContract.ShortVideoPlayView {
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Index into videoList of the page treated as current, seeded from the "position" extra and
     * then updated by onPageSelected.
     */
    @Autowired(name = "position")
    int curPosition;
    @Autowired(name = "actId")
    String activityId;
    /**
     * Page number sent with the next load-more request; it only advances in onMoreLoaded, so a
     * failed load retries the same page.
     */
    @Autowired(name = "page")
    int page = 2;
    /**
     * Zero turns load-more off in initView; any other value enables it and is forwarded to
     * loadVideoList.
     */
    @Autowired(name = "type")
    int type = 0;
    ViewPagerLayoutManager layoutManager;
    QXVideoAdapter adapter;
    List<ShortVideoBean> videoList;
    private ShortVideoPlayPresenter presenter;
    /**
     * View holder of the page last passed to playVideoAt; null when that page had no laid-out
     * view, which is why every use checks it.
     */
    private VideoViewHolder currentHolder;
    private String userId;
    /**
     * Id of the current video as a string; likes and comments target it, and onDetailLoaded uses
     * it to drop replies for pages already left.
     */
    private String currentVideoId;
    /**
     * Stays true until the first detail reply or failure; while it is true, onPageSelected
     * refetches even for an unchanged position.
     */
    private boolean initialLoading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_short_video_play;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter comes from the base class; initViews builds ShortVideoPlayPresenter
        // directly.
        return null;
    }

    private void initView(){
        initialLoading = true;
        // Registration needed for the Subscribe methods below; onDestroy undoes it.
        BusFactory.getBus().register(this);
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setEnableRefresh(false);
        // Pull-down refresh stays off and the footer only works for a non-zero type, so a type of
        // 0 shows just the list that was passed in.
        refresh.setEnableLoadMore(type != 0);
        // The pager layout manager reports page changes to this activity through onPageSelected,
        // onPageAttached and onPageDetached.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        layoutManager.setPageListener(this);
        recycleView.setLayoutManager(layoutManager);
        adapter = new QXVideoAdapter(this, recycleView);
        recycleView.setAdapter(adapter);
        // The same list object is passed again after onMoreLoaded and onDetailLoaded change it.
        adapter.setVideos(videoList);
        //定位到初始播放位置
        recycleView.scrollToPosition(curPosition);
    }
    @Override
    protected void initViews() {
        // Unchecked cast of the "bean" extra; it must hold an entry at curPosition, because
        // initListeners indexes it directly.
        videoList = (List<ShortVideoBean>) getIntent().getSerializableExtra("bean");
        presenter = new ShortVideoPlayPresenter(this);
        initView();
    }

    @Override
    public void showMessage(String message) {
        showToastWithDuration(message, 4);
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.statusBarDarkFont(false).titleBar(recycleView).init();
    }

    @Override
    protected void initListeners() {
        setListeners();
        // A logged-in user is identified by user name; otherwise the literal "1" is sent as the
        // user id.
        if (Hawk.contains("login")){
            userId = CommonUtils.getInstance().getUserName();
        }else {
            userId = "1";
        }
        currentVideoId = "" + videoList.get(curPosition).getId();
        // First detail request; playback of the starting page waits for its reply or failure, or
        // for onPageDetached.
        presenter.loadDetail(currentVideoId, userId);
    }

    /**
     * 公用设置点击事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setListeners(){
        // The handler returns false, so touches still reach the RecyclerView's normal scrolling.
        recycleView.setOnTouchListener((v, event) -> onRecycleViewTouch(v, event));
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, Object object, int position) {
                int id = view.getId();
                ShortVideoBean video;
                video = (ShortVideoBean) object;
                // The like goes to currentVideoId, not to the id of the tapped object.
                if (id == R.id.like_num){
                    //点赞
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean isLogin) {
                            if (isLogin){
                                // userId is read again because the login check may have just
                                // signed the user in.
                                userId = CommonUtils.getInstance().getUserName();
                                presenter.likeVideo(currentVideoId, userId);
                            }else {
                                Toasty.normal(QXShortVideoPlayActivity.this, "尚未登录或登录已失效！").show();
                                RouterManager.navigateToLoginDelayed(QXShortVideoPlayActivity.this, 0);
                            }
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });

                }else if (id == R.id.comment_num){
                    new QXShortVideoCommentPopupWindow(QXShortVideoPlayActivity.this, currentVideoId).showPopupWindow();
                }else if (id == R.id.forward_num){
                    // Request code 1 is used for the storage permission; the share board opens
                    // only when it is granted.
                    MPermissionUtils.requestPermissions(QXShortVideoPlayActivity.this, 1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // The share board is built from the tapped item's id, title and logo,
                            // with the remaining arguments passed as they stand.
                            MShareBoard shareBoard = new MShareBoard(QXShortVideoPlayActivity.this, "" + video.getId(), video.getTitle(), video.getLogo(), "", 30, false);
                            shareBoard.showPopupWindow();

                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(QXShortVideoPlayActivity.this);
                        }
                    });

                }
            }

            @Override
            public void onItemChildClickWithState(View view, Object object, int position, boolean isSubState) {

            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes out as a string; the reply arrives in onMoreLoaded or
                // onLoadFailed.
                presenter.loadVideoList(activityId, "" + page, type);
            }
        });
    }

    /**
     * 监听recycleView的触摸事件
     */
    private boolean onRecycleViewTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // Only a finger lift that ends a drag is handled here.
                if (recycleView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // On the first page, with the first child's top exactly at 0 and room left to
                    // scroll, the remaining scroll is stopped at the moment of release.
                    if (layoutManager.getCurrentPosition() == 0 && recycleView.getChildAt(0).getY() == 0 && recycleView.canScrollVertically(RecyclerView.VERTICAL)) {
                        recycleView.stopScroll();
                    }
                }
                break;
        }
        return false;
    }


    @Override
    public void onPageSelected(int curPosition, boolean isBottom) {
        // Hides the tag of the page being left before the new page is handled.
        if (currentHolder != null && currentHolder.videoTag != null){
            currentHolder.videoTag.setVisibility(View.GONE);
        }
        // Example: the activity starts on position 3 and a detail reply is still pending;
        // selecting 3 again refetches. After the reply, selecting 3 does nothing, and selecting 4
        // fetches the detail for videoList entry 4.
        if (initialLoading){
            this.curPosition = curPosition;
            currentVideoId = "" + videoList.get(curPosition).getId();
            presenter.loadDetail(currentVideoId, userId);
        }else {
            if (curPosition != this.curPosition){
                this.curPosition = curPosition;
                currentVideoId = "" + videoList.get(curPosition).getId();
                presenter.loadDetail(currentVideoId, userId);
            }
        }
    }

    @Override
    public void onPageAttached(boolean isNext, int position) {
        // Releases whatever player VideoManager holds, whichever page was attached.
        releasePlayer(position);
    }

    @Override
    public void onPageDetached() {
        // Playback resumes at curPosition once a page has detached, so finishing a swipe starts
        // the newly selected page.
        playVideoAt(curPosition);
    }
    private void playVideoAt(int index) {
        // Returns null when no view is laid out at that position; currentHolder then becomes null
        // and nothing plays.
        currentHolder = (VideoViewHolder) recycleView.findViewHolderForLayoutPosition(index);
        ShortVideoBean video = adapter.getVideo(index);
        // A video that is already playing is left alone, so the repeated calls from onDetailLoaded
        // and onPageDetached don't restart it.
        if (currentHolder != null && !currentHolder.videoView.isPlaying()) {
            currentHolder.videoView.setVideoPath(video.getVideoUrl());

        //监听视频加载状态
        currentHolder.videoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                // The cover image is hidden only once the first frame has rendered, so it covers
                // the loading gap.
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    currentHolder.coverImage.setVisibility(View.INVISIBLE);
                } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                    // The rotation reported by the player in extra is applied to the view
                    // directly.
                    currentHolder.videoView.setRotation(extra);
                }
                return false;
            }
        });
        currentHolder.videoView.getMediaPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Shows a toast on any player error; returning false leaves further handling to
                // the player.
                showToastWithDuration("视频出错，加载失败！", 4);
                return false;
            }
        });

        currentHolder.videoView.setOnVideoProgressUpdateListener((currentProgress, totalTime) -> {
            if (currentHolder != null && currentHolder.progressBar != null){
                // The progress value is scaled by 100 and truncated; for example 0.37 becomes 37.
                currentHolder.progressBar.setProgress((int) (currentProgress * 100));
            }
        });
        //设置循环播放
        currentHolder.videoView.setLooping(true);
        currentHolder.videoView.start();

    }
    }

    private void releasePlayer(int index) {
        VideoManager.release();
    }

    /**
     * 加载更多
     */
    @Override
    public void onMoreLoaded(List<ShortVideoBean> loadedList) {
        // The footer is closed first, before the new items are handled.
        refresh.finishLoadMore();
        page++;
        // New items are appended to the same list the adapter holds, so earlier indexes, including
        // curPosition, stay valid.
        videoList.addAll(loadedList);
        adapter.setVideos(videoList);
    }

    /**
     * 视频详情加载完成
     */
    @Override
    public void onDetailLoaded(ShortVideoBean detail) {
        // Cleared even when the reply is dropped below, so later selections only refetch when the
        // position changes.
        initialLoading = false;
        // A reply for a video the user has already swiped past is ignored and does not start
        // playback.
        if (!currentVideoId.equals("" + detail.getId())){
            return;
        }
        // The entry at curPosition is swapped for the detail through a copy, and the result is
        // written back into the same list object that the adapter and other methods use.
        List<ShortVideoBean> updatedVideoList = new ArrayList<>();
        updatedVideoList.clear();
        updatedVideoList.addAll(videoList);
        updatedVideoList.set(curPosition, detail);
        videoList.clear();
        videoList.addAll(updatedVideoList);
        adapter.setVideos(videoList);
        // Playback starts only after the adapter has the updated entry.
        playVideoAt(curPosition);
    }

    @Override
    public void showShareCount(String shareCount) {
        if (currentHolder != null){
            // The count comes from the share record reply (works/share), so it goes into
            // forwardNum; parseDouble throws on a non-numeric string.
            currentHolder.forwardNum.setText(StringUtils.formatCount(Double.parseDouble(shareCount)));
        }
    }

    /**
     * 详情加载失败
     */
    @Override
    public void onDetailFailed(String message) {
        initialLoading = false;
        showToastWithDuration(message, 4);
        // Playback still starts, using the data that was already in the list.
        playVideoAt(curPosition);
    }

    /**
     * 视频列表加载失败
     */
    @Override
    public void onLoadFailed(String message) {
        // Closes the footer so that load-more can be tried again.
        refresh.finishLoadMore();
        showToastWithDuration(message, 4);
    }

    /**
     * 点赞成功
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onLikeSucceeded() {
        if (currentHolder != null){
            //已点赞时的样式
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.micro_video_like_on);
            currentHolder.likeNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            // Shows the list's stored thumbs count plus one; the stored count itself is not
            // changed.
            currentHolder.likeNum.setText(StringUtils.formatCount(videoList.get(curPosition).getThumbsCount() + 1));
        }
    }

    /**
     * 接收评论数刷新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.refreshCommentNum refreshCommentNum){
        // This checks the event and skips the update while no holder is set up.
        if (refreshCommentNum != null && currentHolder != null){
            // parseDouble throws on a comment count that is not a number.
            currentHolder.commentNum.setText(StringUtils.formatCount(Double.parseDouble(refreshCommentNum.getCommentNum())));
        }
    }

    /**
     * 接收通知分享成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareSuccess(Event.shareSuccess shareSuccess){
        if (shareSuccess != null){
            // The share is recorded against the video at curPosition when the event arrives.
            presenter.recordShare("" + videoList.get(curPosition).getId());
        }
    }

    /**
     * 添加友盟分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the UMeng share API so its share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pause and resume go through VideoManager, which onPageAttached and onDestroy also use to
        // release the player.
        VideoManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoManager.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoManager.release();
        // Matches the registration in initView.
        BusFactory.getBus().unregister(this);
    }

    @OnClick({R2.id.close_btn, R2.id.shoot_btn})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.close_btn) {
            finish();
        }else if (i == R.id.shoot_btn){
            String shortVideoState = CommonUtils.getInstance().getShortVideoState();
            // Only "BEGINNING" leads on to shooting; "END" shows an ended message and any other
            // value a not-started message. A null state would throw NullPointerException at this
            // switch.
            switch (shortVideoState){
                case "BEGINNING":
                    //先申请权限
                    MPermissionUtils.requestPermissions(this, 1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                @Override
                                public void onLoginResult(boolean isLogin) {
                                    if (isLogin){
                                        // useShoot2 chooses between the two shooting routes; both
                                        // receive the activity id under "id".
                                        if (StringUtils.useShoot2()){
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", activityId);
                                            RouterManager.navigateToPathWithBundle("/micro/short_video_shoot2",
                                                    bundle);
                                        }else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", activityId);
                                            RouterManager.navigateToPathWithBundle("/micro/short_video_shoot",
                                                    bundle);
                                        }
                                    }else {
                                        Toasty.normal(QXShortVideoPlayActivity.this, "尚未登录或登录已失效！").show();
                                        RouterManager.navigateToLoginDelayed(QXShortVideoPlayActivity.this, 0);
                                    }
                                }

                                @Override
                                public void onError(String error) {

                                }
                            });

                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(QXShortVideoPlayActivity.this);
                        }
                    });

                    break;
                case "END":
                    showToastWithDuration("活动已结束！", 4);
                    break;
                default:
                    showToastWithDuration("活动未开始！", 4);
            }

        }
    }
}
