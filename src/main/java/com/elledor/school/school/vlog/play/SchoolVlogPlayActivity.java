/*
 * Plays a vertical, page-by-page list of vlogs that arrives in the launching intent, with one vlog
 * filling the screen at a time. Each time a page is selected, the activity asks the presenter for
 * that vlog's detail. When the detail arrives, it replaces the list entry and starts the video in
 * that page's view holder. Like, share and comment taps come in through the adapter's child-click
 * listener, and load-more pages through the list with a lastId/lastBoost cursor. Results are
 * applied to the shared fields position, vlogId and currentHolder. The single VideoManager player
 * is paused, resumed and released along with the activity lifecycle.
 */
package com.elledor.school.school.vlog.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.school.school.vlog.comment.SchoolVlogCommentPopupWindow;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolVlogBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.shortvideo.play.pagerlayoutmanager.OnViewPagerListener;
import com.elledor.webtv.module_microvideo.shortvideo.play.pagerlayoutmanager.ViewPagerLayoutManager;
import com.elledor.webtv.module_microvideo.shortvideo.play.player.ListVideoView;
import com.elledor.webtv.module_microvideo.shortvideo.play.player.OnItemChildClickListener;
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

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Expects intent extras "position", "tagId" and "type", plus a bundle "list" whose "bean" entry
 * holds the serialized starting list.
 */
@Route(path = "/school/vlog_play")
public class SchoolVlogPlayActivity extends BaseActivity implements OnViewPagerListener, SchoolVlogPlayContract.SchoolVlogPlayView {

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;


    /**
     * Pages the RecyclerView one item at a time and reports page changes back through the
     * OnViewPagerListener methods below.
     */
    ViewPagerLayoutManager layoutManager;
    VlogVideoAdapter adapter;
    /**
     * This list is changed in place (replaced entries, appended pages, like and share counts) and
     * is handed to the adapter again after each structural change.
     */
    private List<SchoolVlogBean> vlogs;
    /**
     * Index of the selected page; like and share results are written to this entry of vlogs.
     */
    private int position;
    /**
     * Holder found by the last playVideoAt call; it is null when that page was not laid out, and
     * the UI updates that need it are then skipped.
     */
    private VlogVideoAdapter.VideoViewHolder currentHolder;


    private SchoolVlogPlayPresenter presenter;
    private String username;
    /**
     * Id of the selected vlog; detail, like, share and comment requests all use this field rather
     * than the clicked item's data.
     */
    private int vlogId;//播放的视频id
    private int tagId;//标签id,0为首页
    private int type;
    /**
     * lastId and lastBoost form the load-more cursor taken from the last list entry; for example,
     * if the last entry has id 57 and boost 3, the next page request sends 57 and 3.
     */
    private int lastId;//vlog列表使用
    private int lastBoost;
    /**
     * While true, onPageSelected fetches detail even when the selected index has not changed; it
     * is reset by the first detail response or detail error.
     */
    private boolean forceReload = false;//是否强制重新加载一次

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_vlog_play;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The base-class presenter hook is left empty because this screen builds its own presenter
        // in initViews.
        return null;
    }

    @Override
    protected void initViews() {
        position = getIntent().getIntExtra("position", 0);
        vlogs = (List<SchoolVlogBean>) getIntent().getBundleExtra("list").getSerializable("bean");
        tagId = getIntent().getIntExtra("tagId", 0);
        type = getIntent().getIntExtra("type", 0);
        // With a list, vlogId comes from the start index and the cursor from the last entry: for a
        // list of 5 opened at position 2, vlogId is the id at index 2 and lastId is the id at
        // index 4. Without a list, all three are 0.
        if (vlogs != null) {
            vlogId = vlogs.get(position).getId();
            lastId = vlogs.get(vlogs.size() - 1).getId();
            lastBoost = vlogs.get(vlogs.size() - 1).getBoost();
        } else {
            vlogId = 0;
            lastId = 0;
            lastBoost = 0;
        }

        // A user who is not logged in sends an empty username with the detail request.
        if (Hawk.contains("login")){
            username = CommonUtils.getInstance().getUserName();
        }else {
            username = "";
        }


        //加载详细数据
        forceReload = true;

        presenter = new SchoolVlogPlayPresenter(this);

        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setEnableRefresh(false);
        // Only type 0 allows paging; other types show just the list they were given.
        refresh.setEnableLoadMore(type == 0);

        //给RecyclerView设置页面监听，主要用来播放和暂停视频的操作
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        layoutManager.setPageListener(this);
        adapter = new VlogVideoAdapter(this, recycleView);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);
        adapter.setVlogs(vlogs);
        // The start page is scrolled into view before its detail is requested, because the detail
        // response plays the video through the holder found at that position.
        recycleView.scrollToPosition(position);
        presenter.loadVlogDetail(vlogId, username);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarDarkFont(false)
                .init();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListeners() {


        // When the finger lifts during a drag on page 0, while the first child still sits at the
        // top and more content is below, the scroll is stopped. Returning false lets the
        // RecyclerView handle the event as usual.
        recycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        if (recycleView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) { // 手指拖动中
                            if (layoutManager.getCurrentPosition() == 0) {
                                if (recycleView.getChildAt(0).getY() == 0) { // 第一页
                                    if (recycleView.canScrollVertically(1)) {
                                        recycleView.stopScroll();
                                    }
                                }
                            }
                        }

                        break;
                }
                return false;
            }
        });

        adapter.setItemChildClickListener(new OnItemChildClickListener<SchoolVlogBean>() {
            @Override
            public void onItemChildClick(View view, final SchoolVlogBean data, int position) {

                switch (view.getId()) {
                    // The comment popup is opened for the selected vlogId, not for the clicked
                    // item's id.
                    case R.id.comment_num://查看评论
                        SchoolVlogCommentPopupWindow schoolVlogCommentPopupWindow=new SchoolVlogCommentPopupWindow(SchoolVlogPlayActivity.this,vlogId);
                        schoolVlogCommentPopupWindow.showPopupWindow();

                        break;
                    case R.id.follow_num://分享
                        // The share board opens only when every requested permission is granted.
                        // The share is then reported for vlogId, and onShareSuccess later raises
                        // the count.
                        XXPermissions.with(SchoolVlogPlayActivity.this)
                                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            String shortDesc = "";
                                            MShareBoard shareBoard = new MShareBoard(SchoolVlogPlayActivity.this, data.getId() + "", data.getInfo(), data.getLogo(), shortDesc, 31, false);
                                            shareBoard.showPopupWindow();
                                            presenter.shareVlog(vlogId);
                                        }
                                    }
                                });
                        break;
                }
            }

            @Override
            public void onItemChildClickWithState(View view, SchoolVlogBean data, int position, final boolean isLike) {
                CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onLoginResult(boolean loginState) {
                        if (loginState) {
                            username = CommonUtils.getInstance().getUserName();
                            if (isLike) {
                                presenter.cancelLikeVlog(vlogId, username);
                            } else {
                                presenter.likeVlog(vlogId, username);
                            }

                        } else {
                            // A user who is not logged in sees a toast and is sent to the login
                            // screen; no request is made.
                            Toasty.normal(SchoolVlogPlayActivity.this, "").show();
                            RouterManager.navigateToLoginDelayed(SchoolVlogPlayActivity.this, 0);
                        }
                    }
                });

            }
        });

        //加载更多 vlog列表
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Continues from the cursor left by initViews or by the last appendVlogs call.
                presenter.loadVlogList(tagId, lastId, lastBoost);
            }
        });
    }

    //点赞和取消点赞返回
    @SuppressLint("")
    @Override
    public void showLikeState(boolean isLike, String message) {
        // The icon is switched and the stored count moves by one: a count of 7 shows 8 after a
        // like and 6 after a cancel. With no holder, the count in the list is left unchanged too.
        if (currentHolder != null) {
            if (isLike) {
                currentHolder.likeNumView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.short_video_play_like_on_icon), null, null);
                vlogs.get(position).setLikeCount(vlogs.get(position).getLikeCount() + 1);
                currentHolder.likeNumView.setText("" + vlogs.get(position).getLikeCount());
            } else {
                currentHolder.likeNumView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.short_video_play_like_off_icon), null, null);
                vlogs.get(position).setLikeCount(vlogs.get(position).getLikeCount() - 1);
                currentHolder.likeNumView.setText("" + vlogs.get(position).getLikeCount());
            }
        }
    }

    //滑动到新的页面
    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // Hides the tag view on the page being left, before the holder is replaced.
        if (currentHolder != null && currentHolder.videoTagView != null) {
            currentHolder.videoTagView.setVisibility(View.GONE);
        }
        // In normal mode, detail is fetched only when the index really changes, so repeated
        // callbacks for the same page do not fetch it again.
        if (forceReload) {
            this.position = position;
            this.vlogId = vlogs.get(position).getId();
            presenter.loadVlogDetail(vlogId, username);
        } else {
            if (position != this.position) {
                this.position = position;
                this.vlogId = vlogs.get(position).getId();
                presenter.loadVlogDetail(vlogId, username);
            }
        }
    }

    @Override
    public void showVlogDetail(SchoolVlogBean bean) {
        // The flag is cleared even for a stale response, so later selections use the index
        // comparison.
        forceReload = false;
        // A response for a vlog other than the one now selected is dropped, so a late reply after
        // a swipe cannot overwrite the wrong slot.
        if (vlogId != bean.getId()) {
            return;
        }
        // A copy with the replaced slot is built first, and then vlogs is refilled, so the same
        // list object stays in use.
        List<SchoolVlogBean> blist = new ArrayList<>();
        blist.addAll(vlogs);
        blist.set(position, bean);
        vlogs.clear();
        vlogs.addAll(blist);
        adapter.setVlogs(vlogs);
        playVideoAt(position);
    }

    @Override
    public void showLoadError(String message) {
        // The footer is stopped for both the no-more-content case and the failure case.
        refresh.finishLoadMore();
        showToast(message);
    }

    @Override
    public void showDetailError(String message) {
        // If the detail fails, the video still plays from the summary entry already in the list.
        forceReload = false;
        showToast(message);
        playVideoAt(position);
    }

    @Override
    public void showLikeError(String message) {
        showToast(message);
    }

    @Override
    public void onPageAttached(boolean isCurrentActiveItem, int position) {
        //当前活动 item 已经改变
        releaseVideo(position);
    }

    @Override
    public void appendVlogs(List<SchoolVlogBean> sVlogs) {
        // The cursor moves to the last item of the new page before the items are appended; the
        // model's success handlers only pass non-empty lists on.
        refresh.finishLoadMore();
        lastId = sVlogs.get(sVlogs.size() - 1).getId();
        lastBoost = sVlogs.get(sVlogs.size() - 1).getBoost();
        vlogs.addAll(sVlogs);
        adapter.setVlogs(vlogs);
    }

    private void playVideoAt(int position) {
        // This lookup returns null when the page is not laid out yet, and nothing is started in
        // that case.
        currentHolder = (VlogVideoAdapter.VideoViewHolder) recycleView.findViewHolderForLayoutPosition(position);
        final SchoolVlogBean da = adapter.getVlog(position);

            // The check on isPlaying means repeated calls, from the detail response and from
            // onPageDetached, do not restart a video that is already running.
            if (currentHolder != null && !currentHolder.videoView.isPlaying()) {
                //只有当前没有在播放时才需要初始化
                currentHolder.videoView.setVideoPath(da.getVideoUrl());
                // These listeners read the currentHolder field when they fire, so they act on
                // whichever holder is current at that moment.
                currentHolder.videoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                        switch (what) {
                            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                //视频开始渲染
                                currentHolder.coverView.setVisibility(View.INVISIBLE);

                                //在这里是视频准备就绪
                                break;
                            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                                //视频旋转信息
                                currentHolder.videoView.setRotation(extra);
                                break;
                        }
                        return false;
                    }
                });
                currentHolder.videoView.getMediaPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                        showToast("");
                        return false;
                    }
                });
                currentHolder.videoView.setOnVideoProgressUpdateListener(new ListVideoView.OnVideoProgressListener() {
                    @Override
                    public void onProgressUpdate(float currentPosition, long duration) {
                        // currentPosition is scaled by 100 into an int, so a value of 0.25 sets
                        // the progress to 25.
                        currentHolder.progressBar.setProgress((int) (currentPosition * 100));
                    }
                });

                // The video loops until the player is paused or released.
                currentHolder.videoView.setLooping(true);
                currentHolder.videoView.start();
            }

    }

    private void releaseVideo(int index) {
        VideoManager.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

                // The result is passed on to the UMeng share SDK so that its share flow can
                // finish.
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    @OnClick(R2.id.close_btn)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoManager.release();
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

    @SuppressLint("")
    @Override
    public void onShareSuccess() {
        // The stored share count grows even without a holder; only the label update needs one.
        vlogs.get(position).setShareCount(vlogs.get(position).getShareCount() + 1);
        if (currentHolder != null) {
            currentHolder.followNumView.setText("" + vlogs.get(position).getShareCount());
        }
    }

    @Override
    public void onPageDetached() {
        // Starts playback on the selected page once the paging settles.
        playVideoAt(position);
    }
}
