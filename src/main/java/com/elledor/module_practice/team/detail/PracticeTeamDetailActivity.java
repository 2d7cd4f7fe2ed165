/*
 * Shows one volunteer service team: it reads the team and volunteer ids from the launching intent,
 * asks the presenter for the team's details, and fills the counters, the optional introduction and
 * volunteer-list cards, the join bar and a tabbed pager of content pages from the returned bean.
 * Results come back through the view callbacks. The join and quit actions call the presenter and,
 * on success, reload the details and post a refresh event. The loading layout moves between
 * loading, error and content states, and an app-bar offset listener records how far the header is
 * expanded so that expandAppBar and collapseAppBar act only from the opposite state.
 */
package com.elledor.module_practice.team.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.module_practice.activity.PracticeActFragment;
import com.elledor.module_practice.substreet.trend.PracticeTrendFragment;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;
import com.elledor.webtv.commonlib.service.NewsService;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务队详情
 */
@Route(path = "/practice/practice_team_detail")
public class PracticeTeamDetailActivity extends BaseActivity implements PracticeTeamDetailContract.PracticeTeamDetailView {

    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.more)
    ImageView more;
    @BindView(R2.id.act_times)
    TextView actTimes;
    @BindView(R2.id.act_duration)
    TextView actDuration;
    @BindView(R2.id.vol_num)
    TextView volNum;
    @BindView(R2.id.score)
    TextView score;
    @BindView(R2.id.summary)
    TextView summary;
    @BindView(R2.id.introduction_layout)
    CardView introductionLayout;
    @BindView(R2.id.volunteer_list)
    TextView volunteerList;
    @BindView(R2.id.volunteer_list_layout)
    CardView volunteerListLayout;
    @BindView(R2.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.name)
    TextView name;
    @BindView(R2.id.btn_error_back)
    ImageView btnErrorBack;
    @BindView(R2.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R2.id.app_bar)
    AppBarLayout appBar;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;//加载提示
    /**
     * Read from the "isMine" extra, false when absent; it only decides whether the more button,
     * which opens the quit dialog, is visible.
     */
    private boolean isMine;

    /**
     * The toolbar's home button behaves like the system back button; every other item falls
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //按钮事件
        //返回按钮
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Optional heading from the "title" extra; an empty or missing value falls back to the fixed
     * team-detail heading in initView.
     */
    private String title;

    @Autowired(name = "/news/service")
    public NewsService newsService;

    /**
     * Must run after initViews has read the extras and created the presenter, because it uses
     * title, isMine, orgId and volId and starts the first detail request while the mask shows the
     * loading state.
     */
    private void initView() {
        // 4 = loading
        loadMask.setStatus(LoadingLayout.Loading);
        btnErrorBack.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        if (StringUtils.isEmpty(title)){
            mTitle.setText("队伍详情");
        }else {
            mTitle.setText(title);
        }

        if (isMine){
            more.setVisibility(View.VISIBLE);
        }else {
            more.setVisibility(View.GONE);
        }
        presenter.loadTeamDetail(orgId,volId);


    }

    /**
     * 设置监听
     */
    private void setupListeners() {

        // A retry from the error state repeats the same request with unchanged ids; showTeamDetail
        // or showLoadError then set the mask status again.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.loadTeamDetail(orgId,volId);
            }
        });

        // Offset 0 means fully expanded, and an absolute offset of at least the total scroll range
        // means fully collapsed; anything between is recorded as intermediate. For example, with a
        // scroll range of 300, offsets 0, -300 and -120 give EXPANDED, COLLAPSED and INTERNEDIATE.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i == 0) {
                    if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                        collapseState = CollapsingToolbarLayoutState.EXPANDED;
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                        collapseState = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
    }


    /**
     * Stays null until the first offset callback, so expandAppBar and collapseAppBar do nothing
     * before the app bar has reported its offset.
     */
    private CollapsingToolbarLayoutState collapseState;   //CollapsingToolbarLayout状态
    /**
     * After initViews, orgId is never null, because an empty or missing extra becomes an empty
     * string. volId and instId keep whatever the intent holds.
     */
    private String orgId, volId;
    private String instId;
    private PracticeTeamDetailPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_team_detail;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void showExitError(String message) {
        showToastWithDuration(message, 4);
    }

    /**
     * Derived only in the offset listener and read only by expandAppBar and collapseAppBar.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,       //展开
        COLLAPSED,      //关闭
        INTERNEDIATE    //居中
    }

    /**
     * All extras are read before the presenter is created and initView is called, because initView
     * sends the detail request with these ids at once.
     */
    @Override
    protected void initViews() {
        orgId = getIntent().getStringExtra("orgId");
        if (StringUtils.isEmpty(orgId))orgId="";
        volId = getIntent().getStringExtra("volId");
        instId = getIntent().getStringExtra("instId");
        title = getIntent().getStringExtra("title");
        isMine = getIntent().getBooleanExtra("isMine",false);
        presenter = new PracticeTeamDetailPresenter(this);
        initView();
    }


    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }


    @Override
    protected void initListeners() {
        setupListeners();

    }


    /**
     * Reloads the details so the join bar matches the new membership state, then posts
     * PracticeCenterRefresh(1) on the shared bus for anything subscribed to that event.
     */
    @Override
    public void onApplySuccess(String message) {

        showToastWithDuration(message, 4);
        presenter.loadTeamDetail(orgId, volId);
        BusFactory.getBus().post(new Event.PracticeCenterRefresh(1));
    }

    /**
     * The network state is checked first, so an offline device always gets the network message
     * whatever the error text says. Otherwise a message containing "暂无", which the model sends for
     * server code 202, is shown with the empty-content image instead of the error image.
     */
    @Override
    public void showLoadError(String error) {
        btnErrorBack.setVisibility(View.VISIBLE);
        // 2 = error
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else if (error.contains("暂无")){
            loadMask.setErrorImage(R.drawable.empty_content);
            loadMask.setErrorText(error);
        }else {
            loadMask.setErrorImage(R.drawable.error_content);
            loadMask.setErrorText(error);
        }
    }

    /**
     * Acts only when the header is known to be fully collapsed, and animates the expansion.
     */
    public void expandAppBar() {
        if (collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
            appBar.setExpanded(true, true);
        }
    }

    /**
     * Acts only when the header is known to be fully expanded, and animates the collapse.
     */
    public void collapseAppBar() {
        if (collapseState == CollapsingToolbarLayoutState.EXPANDED) {
            appBar.setExpanded(false, true);
        }
    }


    /**
     * Counters are turned into text by concatenating them with an empty string, and the activity
     * time goes through DateUtils.formatDuration. The introduction and volunteer-list cards are
     * hidden when their text is empty.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showTeamDetail(PracticeTeamBean practiceTeamBean) {
        btnErrorBack.setVisibility(View.GONE);
        // 0 = success
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        name.setText(practiceTeamBean.getName());
        volNum.setText(practiceTeamBean.getVolNums()+"");
        actTimes.setText(practiceTeamBean.getActNums()+"");
        actDuration.setText(DateUtils.formatHalfHours(practiceTeamBean.getActTimes()));
        score.setText(practiceTeamBean.getActScore()+"");
        if (StringUtils.isNotEmpty(practiceTeamBean.getDesc())){
            introductionLayout.setVisibility(View.VISIBLE);
            summary.setText(practiceTeamBean.getDesc());
        }else {
            introductionLayout.setVisibility(View.GONE);

        }
        if (StringUtils.isNotEmpty(practiceTeamBean.getVolListName())){
            volunteerListLayout.setVisibility(View.VISIBLE);
            volunteerList.setText(practiceTeamBean.getVolListName());
        }else {
            volunteerListLayout.setVisibility(View.GONE);

        }
        // The join bar appears only when the team is not under review, volId is not "0" and the
        // user belongs to no team. For example, with team id 15: userOrgId 0 shows the bar,
        // userOrgId 15 (already in this team) hides it, and userOrgId 7 (in another team) hides
        // it.
        if (practiceTeamBean.getIsReview() == 0 && !volId.equals("0")){
            if (practiceTeamBean.getUserOrgId() == practiceTeamBean.getId()){
                bottomLayout.setVisibility(View.GONE);
            }else if (practiceTeamBean.getUserOrgId() == 0){
                bottomLayout.setVisibility(View.VISIBLE);
            }else {
                bottomLayout.setVisibility(View.GONE);
            }

        }else {
            bottomLayout.setVisibility(View.GONE);

        }
        // Titles and pages are built in catalog order. Type 1 gets a news list for the catalog id,
        // type 3 a trend list for the team id, and type 4 an activity list for orgId and instId.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < practiceTeamBean.getCatalogs().size(); i++) {
            titles.add(practiceTeamBean.getCatalogs().get(i).getCatalogName());
            switch (practiceTeamBean.getCatalogs().get(i).getType()) {
                case 1:
                    fragments.add(newsService.getNewListFragment(practiceTeamBean.getCatalogs().get(i).getCatalogId()));
                    break;
                case 3:
                    fragments.add(PracticeTrendFragment.newInstance(practiceTeamBean.getId() + "", true));
                    break;
                case 4:
                    fragments.add(PracticeActFragment.newInstance(orgId, 2, instId, ""));
                    break;
                default:
                    titles.remove(titles.size() - 1);
                    break;
            }
        }
        // A new adapter is set on every call, so a reload after joining or quitting rebuilds the
        // pages from the fresh catalog list.
        viewPager.setAdapter(new Adapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
        if (!fragments.isEmpty()) {
            tabLayout.getTitleView(0).getPaint().setFakeBoldText(true);
        }

    }

    @Override
    public void showApplyError(String message) {
        showToastWithDuration(message, 4);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A single handler dispatches on the view id. The volunteer card opens the volunteer page for
     * this orgId, the error back button closes the screen, and the become button applies to join.
     */
    @OnClick({R2.id.volunteer_list_layout, R2.id.more, R2.id.btn_error_back,R2.id.become_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.volunteer_list_layout) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isVolunteer",true);
            bundle.putString("title","志愿者");
            bundle.putString("orgId",orgId);
            RouterManager.navigateToPathWithBundle("/practice/practice_volunteer", bundle);
        } else if (view.getId() == R.id.more) {
            // A full-width bottom dialog whose cancel button only dismisses it. The exit button
            // sends the quit request, and the result returns through onQuitSuccess or
            // showExitError.
            new OtherDialog.Builder(this).setContentView(R.layout.practice_dialog_team_exit).setCancelable(true).setWidthPercent(1.0F).setGravity(Gravity.BOTTOM)
                    .setClickListener(R.id.exit_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClickAgent(v);
                            presenter.quitTeam(orgId,volId);
                        }
                    }).setCloseButton(R.id.cancel_btn).show();

        }else if (view.getId() == R.id.btn_error_back) {
            finish();
        }else if (view.getId() == R.id.become_btn) {
            presenter.applyTeam(orgId,volId);
        }
    }


    /**
     * Same follow-up as onApplySuccess: reload the details and notify subscribers of the refresh
     * event.
     */
    @Override
    public void onQuitSuccess(String message) {
        showToastWithDuration(message, 4);
        presenter.loadTeamDetail(orgId, volId);
        BusFactory.getBus().post(new Event.PracticeCenterRefresh(1));
    }

    /**
     * Pager adapter over parallel lists, where position i shows fragments.get(i) titled
     * titles.get(i). The page count comes from the fragment list.
     */
    class Adapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        Adapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }


        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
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

    /**
     * Ends the "practiceTeamDetail" page log started in onResume, so each visible period is logged
     * as one start and end pair.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "practiceTeamDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceTeamDetail");
    }

}
