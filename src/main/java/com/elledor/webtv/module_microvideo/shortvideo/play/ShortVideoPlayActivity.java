/*
 * Shows a full-screen, vertically paged list of short videos passed in through the intent, looping
 * the video on screen and offering comment, share, like and shoot actions. Paging callbacks from
 * ViewPagerLayoutManager drive it: onPageSelected stores the position and asks the presenter for
 * that work's detail, and onDetailLoaded or onDetailFailed then plays at curPosition through
 * startPlay. onPageAttached releases the single VideoManager player, and onPageDetached starts
 * playback again. beanList is shared by everything: the adapter shows it, a detail result replaces
 * one entry, and load-more appends pages. The activity is registered on the event bus from
 * initView until onDestroy, for comment-count and share events.
 */
package com.elledor.webtv.module_microvideo.shortvideo.play;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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
import com.elledor.webtv.module_microvideo.shortvideo.play.comment.ShortVideoCommentPopupWindow;
import com.elledor.webtv.module_microvideo.shortvideo.play.pagerlayoutmanager.OnViewPagerListener;
import com.elledor.webtv.module_microvideo.shortvideo.play.pagerlayoutmanager.ViewPagerLayoutManager;
import com.elledor.webtv.module_microvideo.shortvideo.play.player.ListVideoView;
import com.elledor.webtv.module_microvideo.shortvideo.play.player.OnItemChildClickListener;
import com.elledor.webtv.module_microvideo.shortvideo.play.player.VideoAdapter;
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

@Route(path = "/micro/videoPlay")
public class ShortVideoPlayActivity extends BaseActivity implements OnViewPagerListener, ShortVideoPlayContract.ShortVideoPlayView {

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Index into beanList of the video to open first, and later of the selected page; detail,
     * comment, like and share lookups all index beanList with it.
     */
    @Autowired(name = "position")
    int curPosition;
    /**
     * Next page number asked for on load-more; it starts at 2 and grows only in onMoreLoaded, so a
     * failed load asks for the same page again.
     */
    @Autowired(name = "page")
    int page = 2;
    @Autowired(name = "actId")
    String activityId;
    /**
     * Chooses the list endpoint in the model; 0 also turns load-more off in initView.
     */
    @Autowired(name = "type")
    int type = 0;

    ViewPagerLayoutManager layoutManager;
    VideoAdapter adapter;
    List<ShortVideoBean> beanList;
    /**
     * Holder of the page being played, set by startPlay; it stays null if that page was not laid
     * out, and every count update checks for that.
     */
    private VideoAdapter.VideoViewHolder currentHolder;
    private ShortVideoPlayPresenter presenter;
    private String phone;
    /**
     * Id of the work at curPosition as a string; a detail response with another id is dropped in
     * onDetailLoaded.
     */
    private String workId;
    /**
     * True from initView until the first detail result, so the first onPageSelected fetches detail
     * even though its position already equals curPosition.
     */
    private boolean reloading = false;

    /**
     * Needs beanList set before it runs, because the adapter is given that list and the pager
     * jumps straight to curPosition.
     */
    private void initView() {
        reloading = true;
        BusFactory.getBus().register(this);
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Pull-down refresh is never used; only the bottom load-more footer can fire, and only
        // when type is not 0.
        refresh.setEnableRefresh(false);
        if (type == 0) {
            refresh.setEnableLoadMore(false);
        } else {
            refresh.setEnableLoadMore(true);
        }
        layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        layoutManager.setPageListener(this);
        recycleView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(this, recycleView);
        recycleView.setAdapter(adapter);
        adapter.setData(beanList);
        recycleView.scrollToPosition(curPosition);
    }

    // Stops the scroll when a drag is released on the first item while it sits at the top
    private boolean handleRecycleTouch(View v, MotionEvent event) {
        // All five checks must hold: a drag released on item 0, whose top edge is at 0, with more
        // content below; only then is the scroll stopped.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && recycleView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING
                && layoutManager.findFirstVisibleItemPosition() == 0
                && recycleView.getChildAt(0).getY() == 0
                && recycleView.canScrollVertically(1)) {
            recycleView.stopScroll();
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still gets its normal
        // touch handling.
        return false;
    }

    /**
     * Finds the holder at the layout position and starts it only if it exists and is not already
     * playing, so repeated calls for the same page do not restart it. The listeners are attached
     * after setVideoPath, once the media player exists.
     */
    private void startPlay(int position) {
        currentHolder = (VideoAdapter.VideoViewHolder) recycleView.findViewHolderForLayoutPosition(position);
        ShortVideoBean model = adapter.getItem(position);
        if (currentHolder != null && !currentHolder.videoView.isPlaying()) {
            currentHolder.videoView.setVideoPath(model.getVideoUrl());
            currentHolder.videoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                    // The cover image stays visible until the first frame renders; a rotation
                    // event turns the view by the extra value in degrees.
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        currentHolder.coverImage.setVisibility(View.INVISIBLE);
                    } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                        currentHolder.videoView.setRotation(extra);
                    }
                    return false;
                }
            });
            currentHolder.videoView.getMediaPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                    showToastWithDuration("", 4);
                    return false;
                }
            });
            currentHolder.videoView.setOnVideoProgressUpdateListener(new ListVideoView.OnVideoProgressListener() {
                @Override
                public void onProgressUpdate(float progress, long duration) {
                    // The progress value is multiplied by 100 and truncated, so 0.375 becomes 37.
                    currentHolder.progressBar.setProgress((int) (progress * 100));
                }
            });
            currentHolder.videoView.setLooping(true);
            currentHolder.videoView.start();
        }
    }

    /**
     * The position is not used; the one player held by VideoManager is released, whatever page is
     * leaving.
     */
    private void releasePlayer(int position) {
        VideoManager.release();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        recycleView.setOnTouchListener((v, event) -> handleRecycleTouch(v, event));

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, Object item, int position) {
                int viewId = view.getId();
                ShortVideoBean model = (ShortVideoBean) item;
                // The comment popup is keyed by workId and by the comment count of the entry at
                // curPosition.
                if (viewId == R.id.comment) {
                    new ShortVideoCommentPopupWindow(ShortVideoPlayActivity.this, workId, beanList.get(curPosition).getCommentNumber()).showPopupWindow();
                } else if (viewId == R.id.comment_num) {
                    new ShortVideoCommentPopupWindow(ShortVideoPlayActivity.this, workId, beanList.get(curPosition).getCommentNumber()).showPopupWindow();
                } else if (viewId == R.id.forword_num) {
                    // The clicked item's id, title and logo are shared; a finished share comes
                    // back through the shareSuccess event.
                    new MShareBoard(ShortVideoPlayActivity.this, model.getId() + "", model.getTitle(), model.getLogo(), "", 24, false).showPopupWindow();
                } else if (viewId == R.id.like_num) {
                    // Liking needs a login: on success the user name is sent as phone with workId;
                    // otherwise a toast is shown and the login screen opens.
                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                        @Override
                        public void onLoginResult(boolean success) {
                            if (success) {
                                phone = CommonUtils.getInstance().getUserName();
                                presenter.likeVideo(workId, phone);
                            } else {
                                Toasty.normal(ShortVideoPlayActivity.this, "").show();
                                RouterManager.navigateToLoginDelayed(ShortVideoPlayActivity.this, 0);
                            }
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
            }

            @Override
            public void onItemChildClickWithState(View view, Object item, int position, boolean state) {

            }
        });

        // Asks for the current page of this activity and type; onMoreLoaded or onLoadFailed both
        // close the footer.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadVideoList(activityId, page + "", type);
            }
        });
    }



    @Override
    protected void initViews() {
        // The list comes from the "bean" extra with an unchecked cast; later code indexes it by
        // curPosition without a null or range check.
        beanList = (List<ShortVideoBean>) getIntent().getSerializableExtra("bean");

        // The presenter is built here rather than in createPresenter, and before initView, so
        // paging callbacks can reach it.
        presenter = new ShortVideoPlayPresenter(this);
        initView();
    }

    @Override
    public void showMessage(String message) {
        showToastWithDuration(message, 4);
    }

    @Override
    protected void initListeners() {
        bindListeners();
        // A logged-in user is identified by user name; with no "login" key in Hawk the fixed value
        // "1" is sent as phone instead.
        if (Hawk.contains("login")) {
            phone = CommonUtils.getInstance().getUserName();
        } else {
            phone = "1";
        }
        // Loads detail for the opening video; playback starts when that result or its failure
        // comes back.
        workId = beanList.get(curPosition).getId() + "";
        presenter.loadDetail(workId, phone);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {

    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // Returns null because this activity builds and holds its own presenter in initViews.
        return null;
    }

    @Override
    public void showShareCount(String count) {
        if (currentHolder != null) {
            currentHolder.forwardNum.setText(count);
        }
    }

    @Override
    protected int getLayoutId() {
        // Android requires requestWindowFeature to be called before the content view is set, which
        // is why the window flags are set while the layout id is fetched.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.micro_activity_short_video_play;
    }

    /**
     * Hides the previous holder's tag, then fetches detail only when the page really changed or
     * the first load is pending. Example: opened at 3, the first select of 3 loads detail; once
     * reloading is false, selecting 3 again does nothing and moving to 4 loads 4.
     */
    @Override
    public void onPageSelected(int position, boolean isBottom) {
        if (currentHolder != null) {
            if (currentHolder.videoTag != null) {
                currentHolder.videoTag.setVisibility(View.GONE);
            }
        }
        if (reloading) {
            curPosition = position;
            workId = beanList.get(position).getId() + "";
            presenter.loadDetail(workId, phone);
        } else {
            if (position != curPosition) {
                curPosition = position;
                workId = beanList.get(position).getId() + "";
                presenter.loadDetail(workId, phone);
            }
        }
    }

    @Override
    public void onLoadFailed(String message) {
        refresh.finishLoadMore();
        showToastWithDuration(message, 4);
    }

    /**
     * Clears reloading and plays anyway with the entry already in beanList.
     */
    @Override
    public void onDetailFailed(String message) {
        reloading = false;
        showToastWithDuration(message, 4);
        startPlay(curPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(final Event.refreshCommentNum commentNum) {
        // The new count is written only to the holder being played.
        if (commentNum != null && currentHolder != null) {
            currentHolder.commentNum.setText(commentNum.getCommentNum());
        }
    }

    /**
     * The displayed count is the list entry's thumbs count plus one, so 41 shows 42; the entry
     * itself is left unchanged.
     */
    @Override
    @SuppressLint("")
    public void onLikeSucceeded() {
        if (currentHolder != null) {
            currentHolder.likeNum.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.short_video_play_like_on_icon), null, null, null);
            currentHolder.likeNum.setText((beanList.get(curPosition).getThumbsCount() + 1) + "");
        }
    }

    @Override
    public void onPageAttached(boolean isBottom, int position) {
        // Releases the shared player so only the page being settled on plays.
        releasePlayer(position);
    }

    /**
     * The parameter shadows the field, hence the this. prefix; on success page goes from, say, 2
     * to 3 and the new items are appended to the list the adapter already holds.
     */
    @Override
    public void onMoreLoaded(List<ShortVideoBean> beanList) {
        refresh.finishLoadMore();
        page++;
        this.beanList.addAll(beanList);
        this.adapter.setData(this.beanList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result on to UMShareAPI so the share SDK can finish its flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player and leaves the event bus, matching the register call in initView.
        VideoManager.release();
        BusFactory.getBus().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoManager.resume();
    }

    /**
     * Close finishes the activity. Shoot depends on the activity state: "BEGINNING" asks for
     * storage, camera and audio permission, then for login, then opens one of two shoot routes
     * picked by StringUtils.useShoot2 with activityId as "id"; "END" and every other state only
     * show a toast.
     */
    @OnClick({R2.id.close_btn, R2.id.shoot_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.close_btn) {
            finish();
        } else if (id == R.id.shoot_btn) {
            String state = CommonUtils.getInstance().getShortVideoState();
            switch (state) {
                case "BEGINNING":
                    MPermissionUtils.requestPermissions(this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                @Override
                                public void onLoginResult(boolean success) {
                                    if (success) {
                                        if (StringUtils.useShoot2()) {
                                            Bundle bundle1 = new Bundle();
                                            bundle1.putString("id", activityId);
                                            RouterManager.navigateToPathWithBundle("/micro/short_video_shoot2", bundle1);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("id", activityId);
                                            RouterManager.navigateToPathWithBundle("/micro/short_video_shoot", bundle);
                                        }
                                    } else {
                                        Toasty.normal(ShortVideoPlayActivity.this, "").show();
                                        RouterManager.navigateToLoginDelayed(ShortVideoPlayActivity.this, 0);
                                    }
                                }

                                @Override
                                public void onError(String error) {

                                }
                            });

                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(ShortVideoPlayActivity.this);
                        }
                    });

                    break;

                case "END":
                    showToastWithDuration("\u6d3b\u52a8\u5df2\u7ed3\u675f\uff01", 4);
                    break;

                default:
                    showToastWithDuration("\u6d3b\u52a8\u672a\u5f00\u59cb\uff01", 4);
                    break;
            }

        }
    }


    /**
     * The page has settled again, so playback resumes at the stored position.
     */
    @Override
    public void onPageDetached() {
        startPlay(curPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareSuccess(Event.shareSuccess shareSuccess) {
        // Records a share for the work at curPosition; the model sends the new count back through
        // showShareCount.
        if (shareSuccess != null) {
            presenter.recordShare(beanList.get(curPosition).getId() + "");
        }
    }

    @Override
    public void onDetailLoaded(ShortVideoBean shortVideoBean) {
        // reloading is cleared before the id check, so a stale answer still ends the first-load
        // state.
        reloading = false;
        // Drops a response for a work the user has scrolled away from: with workId "16", a reply
        // with id 15 is ignored.
        if (!workId.equals(shortVideoBean.getId() + "")) {
            return;
        }
        // The copy is put back into the same beanList object, so the list the adapter holds keeps
        // its identity while entry curPosition is replaced.
        List<ShortVideoBean> list = new ArrayList<>();
        list.clear();
        list.addAll(beanList);
        list.set(curPosition, shortVideoBean);
        beanList.clear();
        beanList.addAll(list);
        adapter.setData(beanList);
        startPlay(curPosition);
    }
}
