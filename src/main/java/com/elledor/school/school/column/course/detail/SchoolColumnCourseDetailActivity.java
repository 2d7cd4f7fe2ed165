/*
 * Shows one course album. initViews puts the loading mask up, reads the album id from the
 * launching intent and asks the presenter to load it. The presenter's model answers with either
 * showCourseDetail or showError. On success the screen fills in the title and view count and sets
 * up the player with the last course's URL. It also builds a two-tab pager holding the course list
 * and the introduction. playUrl switches the player to another URL and starts it, and the
 * lifecycle methods pause, resume and release the player. Back presses first leave window
 * fullscreen, and only then close the screen.
 */
package com.elledor.school.school.column.course.detail;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.school.school.column.course.detail.introducation.SchoolColumnCourseIntroductionFragment;
import com.elledor.school.school.column.course.detail.live.SchoolColumnCourseLiveFragment;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.school.SchoolCourseDetailBean;
import com.elledor.webtv.commonlib.utils.MShareBoard;
import com.elledor.webtv.commonlib.utils.view.video.detailvideo.QYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/school/column_course_detail")
public class SchoolColumnCourseDetailActivity extends BaseActivity implements SchoolColumnCourseDetailContract.SchoolColumnCourseDetailView {

    @BindView(R2.id.video_player)
    QYVideoPlayer videoPlayer;
    @BindView(R2.id.pro_title)
    TextView proTitle;
    @BindView(R2.id.hit_num)
    TextView hitNum;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    ViewPager viewPager;

    /**
     * Null until the first successful load; the share handler checks it before use.
     */
    private SchoolCourseDetailBean courseDetail;
    /**
     * Kept so a retry reloads the same album; it is 0 when the intent has no "albumId" extra.
     */
    private int albumId;
    private List<SchoolCourseDetailBean.CourseItem> courseList = new ArrayList<>();
    /**
     * Built in initViews, so it exists before the first loadDetail; the reload listener reuses it
     * for retries.
     */
    private SchoolColumnCourseDetailPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_column_course_detail;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // The mask covers the empty screen from here until showCourseDetail or showError changes
        // its status.
        loadMask.setStatus(LoadingLayout.Loading);
        albumId = getIntent().getIntExtra("albumId", 0);
        presenter = new SchoolColumnCourseDetailPresenter(this);
        presenter.loadDetail(albumId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showCourseDetail(SchoolCourseDetailBean data) {
        courseDetail = data;
        loadMask.setStatus(LoadingLayout.Success);
        // Puts back the retry label, since onReload replaces it with the loading text while a
        // request runs.
        loadMask.setReloadButtonText("点击重试~");
        proTitle.setText(courseDetail.getTitle());
        hitNum.setText(courseDetail.getViewCount() + "人观看");
        // The last course is selected and played by default
        if (courseDetail.getCourseList() != null && courseDetail.getCourseList().size() > 0) {
            // With 5 courses, index 4 is flagged as selected, which matches the URL handed to the
            // player below.
            courseDetail.getCourseList().get(courseDetail.getCourseList().size() - 1).setSelected(true);
        }
        // The thumbnail view is built in code; Glide loads the cover into it and shows the default
        // cover while loading and on error.
        ImageView imageView = new ImageView(this);
        Glide.with(this).load(courseDetail.getCover()).apply(new RequestOptions().centerCrop().error(R.drawable.cover_normal_default)
                .placeholder(R.drawable.cover_normal_default)).into(imageView);

        videoPlayer.setThumbImageView(imageView);
        // Auto-rotation is off and fullscreen is locked to landscape, so fullscreen only comes
        // from the button below.
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(true);
        // Takes the same last item as the selected one, so the video that plays matches the
        // highlighted course.
        if (data.getCourseList() != null && data.getCourseList().size() > 0) {
            videoPlayer.setPlayable(true);
            String url = data.getCourseList().get(data.getCourseList().size() - 1).getUrl();
            videoPlayer.setUp(url, true, "");
        } else {
            // With no courses the player gets an empty URL and is marked unplayable.
            videoPlayer.setUp("", true, "");
            videoPlayer.setPlayable(false);
        }
        // Replaces the player's own fullscreen handling. The click is sent to the tracker first,
        // then the player enters window fullscreen on this activity.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                videoPlayer.startWindowFullscreen(SchoolColumnCourseDetailActivity.this, true, true);
            }
        });
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClickAgent(v);
                // backFromWindowFull returns true when it has just left window fullscreen, so one
                // tap leaves fullscreen and a second tap closes the screen.
                if (!GSYVideoManager.backFromWindowFull(SchoolColumnCourseDetailActivity.this))
                    finish();
            }
        });
        // The two lists are matched by index: position 0 is the course-list tab and position 1 the
        // introduction. The adapter relies on the two lists having the same order and length.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("课程");
        titles.add("介绍");
        SchoolColumnCourseLiveFragment liveFragment = SchoolColumnCourseLiveFragment.newInstance(courseDetail.getCourseList());
        fragments.add(liveFragment);
        SchoolColumnCourseIntroductionFragment introductionFragment = SchoolColumnCourseIntroductionFragment.newInstance(data.getInfo());
        fragments.add(introductionFragment);
        Adapter adapter = new Adapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both pages alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Called after the adapter is set, so the tab strip can read the page titles from it.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Serves pages from the lists the caller passes in. getPageTitle uses the same index as
     * getItem, so titles must have at least as many entries as fragments.
     */
    static class Adapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        Adapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        // Black status bar with light icons and text.
        mImmersionBar.statusBarColor(R.color.black).statusBarDarkFont(false).init();
    }

    @Override
    protected void initListeners() {
        // On retry the label shows the loading text and the same albumId is requested again.
        // showCourseDetail or showError later set the label back to the retry text.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                loadMask.setReloadButtonText("加载中...");
                presenter.loadDetail(albumId);
            }
        });

    }

    /**
     * Returns quietly if the views are not bound, and treats a null URL as empty. Unlike
     * showCourseDetail, it sets up with false as the second argument and then starts playback at
     * once.
     */
    public void playUrl(String url) {
        if (videoPlayer == null)
            return;
        if (url == null) {
            url = "";
        }
        videoPlayer.setUp(url, false, "");
        // Starts playback through the player's own start-button handling rather than a separate
        // call.
        videoPlayer.getStartButton().performClick();
    }

    @Override
    public void showError(String message) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        // The network check comes first, so an offline device always sees the network error,
        // whatever the message says. Otherwise message must be non-null, because contains is
        // called on it.
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (message.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(message);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(message);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while in window fullscreen only leaves fullscreen and stays on this screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R2.id.share_btn)
    public void onClick() {
        // courseDetail is only set after a successful load; before that the tap is ignored.
        if (courseDetail == null)
            return;
        // The share board gets the album id as text plus its title and cover; the other arguments
        // are passed as they stand.
        MShareBoard shareBoard = new MShareBoard(this, courseDetail.getId() + "",
                courseDetail.getTitle(), courseDetail.getCover(), "", 32, false);
        shareBoard.showPopupWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the base class has finished its own teardown.
        videoPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getPlayMode is static, so the mode is shared across player instances, not read from this
        // view. In live mode the player is restarted: by the start button in fullscreen, by
        // startPlayLogic otherwise. Other modes call onVideoResume to continue the paused video.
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
}
