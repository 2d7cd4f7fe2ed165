/*
 * Builds the circle home screen: a collapsing header with a horizontal strip of topic tags above a
 * pager with two tabs, latest moments and friend moments. Topic tags are fetched through
 * CircleHomePresenter on first visibility. They are fetched again on retry, on a login event, or
 * when the moments tab asks. The presenter answers through the CircleView methods, which switch
 * the LoadingLayout between loading, success, empty and error. initView registers on the event
 * bus, creates the presenter and builds the views. initData then binds click listeners, which
 * needs topicAdapter and the bound views to exist. Shared video playback is paused, resumed and
 * released with the fragment's lifecycle.
 */
package com.elledor.webtv.module_circle.circle.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.dialog.SingleChoiceDialog;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.CircleHomeBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.DoubleClickBackToContentTopListener;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_circle.R;
import com.elledor.webtv.module_circle.R2;
import com.elledor.webtv.module_circle.circle.friend.FriendMomentFragment;
import com.elledor.webtv.module_circle.circle.moment.CircleMomentFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleHomeFragment extends BaseFragment
        implements CircleHomeContract.CircleView, DoubleClickBackToContentTopListener.IBackToContentTopView {
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.collapsing_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R2.id.add_topic)
    ImageView addTopic;
    @BindView(R2.id.topic_more)
    TextView topicMore;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.appBar)
    AppBarLayout appBar;
    @BindView(R2.id.title_layout)
    RelativeLayout titleLayout;
    private View rootView;
    /**
     * Handed to both child fragments when they are created in initViews, so it must be set before
     * that runs, as newInstance does.
     */
    HomeActivityInterface homeActivity;
    private String title;
    private CircleHomePresenter presenter;
    /**
     * The same list instance backs topicAdapter, so updates change it in place and then notify
     * emptyWrapper.
     */
    private List<CircleHomeBean.TagList> topicList;
    private CommonAdapter topicAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private CirclePagerAdapter pagerAdapter;
    private TextView emptyView;
    /**
     * Wraps topicAdapter and shows emptyView while topicList is empty; notifying the wrapper
     * rather than the inner adapter is what lets it switch between the two.
     */
    private EmptyWrapper emptyWrapper;
    @BindView(R2.id.topic_layout)
    LinearLayout topicLayout;

    public static CircleHomeFragment newInstance(String title, HomeActivityInterface homeActivity) {
        CircleHomeFragment fragment = new CircleHomeFragment();
        fragment.setTitle(title);
        fragment.setHomeActivity(homeActivity);
        return fragment;
    }

    private void fetchTopics(){
        presenter.getTopic();
    }

    /**
     * True only when GSYVideoManager reports it has left full-window playback for this activity.
     */
    public boolean isVideoPlaying() {
        if (GSYVideoManager.backFromWindowFull(getActivity())){
            return true;
        }
        return false;
    }

    public void setHomeActivity(HomeActivityInterface homeActivity) {
        this.homeActivity = homeActivity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void showEmptyState(String message) {
        // An empty result hides the whole header and leaves the mask in its success state.
        loadMask.setStatus(LoadingLayout.Success);
        appBar.setVisibility(View.GONE);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showErrorState(String message) {
        // Unlike the empty state, the header stays visible, and the message becomes the mask's
        // no-network text.
        appBar.setVisibility(View.VISIBLE);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(message);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void showTopicTags(List<CircleHomeBean.TagList> tagLists) {
        loadMask.setStatus(LoadingLayout.Success);
        appBar.setVisibility(View.VISIBLE);
        loadMask.setReloadButtonText("点击重试~~");
        // Restores the empty view's prompt, which a click on it replaced with a loading text.
        if (emptyView != null) {
            emptyView.setText("暂无话题,点击试试！");
        }
        // The header is expanded only when there are tags; with an empty list it keeps its state
        // and the wrapper shows emptyView.
        if (tagLists.size() > 0) {
            appBar.setExpanded(true, true);
        }
        topicList.clear();
        topicList.addAll(tagLists);
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void showNetworkError(String message) {
        appBar.setVisibility(View.VISIBLE);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(message);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Site 207 gets an alternate layout; the fields above are bound by id, so either layout
        // must provide every @BindView id.
        if (CommonUtils.getInstance().getSiteId() == 207){
            rootView = inflater.inflate(R.layout.circle_fragment_circle_home2, null);
        }else {
            rootView = inflater.inflate(R.layout.circle_fragment_circle_home, null);
        }
        return rootView;
    }

    @Override
    protected void onVisible() {
    }

    /**
     * Topics load once here, not in onVisible; later loads come from retry, login events and the
     * moments callback.
     */
    @Override
    protected void onFirstVisible() {
        //拉取数据
        fetchTopics();
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initView() {
        // Registered here and released in onDestroy; the two @Subscribe methods receive events
        // only while registered.
        BusFactory.getBus().register(this);
        // Created before initViews so the empty-view and retry listeners always find a presenter.
        presenter = new CircleHomePresenter(this);
        initViews();
    }

    private void initTabTitles() {
        tabTitles = new ArrayList<>();
        tabTitles.add("最新动态");
        tabTitles.add("好友动态");
    }

    @Override
    protected void initData() {
        bindListeners();
    }

    private void initViews() {
        // The mask stays on Loading until one of the CircleView callbacks changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        topicList = new ArrayList<>();
        fragments = new ArrayList<>();
        // An empty or missing title falls back to the default label.
        mTitle.setText(StringUtils.isEmpty(title) ?"圈子":title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        topicAdapter = new CommonAdapter<CircleHomeBean.TagList>(getContext(),R.layout.circle_item_circle_home_topic,topicList) {
            @Override
            protected void convert(ViewHolder holder, CircleHomeBean.TagList topic, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView topic_pic = holder.getView(R.id.cover);
                // Each tag name is wrapped in # marks, so a tag named News shows as #News#; covers
                // get a rounded corner of 4 and use the default cover while loading or on error.
                title.setText("#"+topic.getName()+"#");
                Glide.with(getActivity().getApplicationContext()).load(topic.getPic())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                                .optionalTransform(new GlideRoundTransform(4))).into(topic_pic);
            }
        };
        emptyWrapper = new EmptyWrapper<>(topicAdapter);
        emptyView = new TextView(getContext());
        emptyView.setText("暂无话题,点击试试！");
        emptyView.setPadding(10,40,10,40);
        emptyView.setBackgroundResource(R.color.global_background);
        emptyView.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv1));
        emptyView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(params);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the empty view retries the fetch; showTopicTags puts the prompt back
                // when tags arrive.
                emptyView.setText("加载中...");
                presenter.getTopic();
            }
        });
        emptyWrapper.setEmptyView(emptyView);
        recyclerView.setAdapter(emptyWrapper);
        initTabTitles();
        CircleMomentFragment circleMomentFragment =
                CircleMomentFragment.newInstance(CircleHomeFragment.this,homeActivity);
        // The moments tab can ask for the topic strip to be reloaded through this callback.
        circleMomentFragment.setHotTopicCallback(() -> {
            onMomentsRefresh();
        });
        // Order matters: index 0 is latest moments and index 1 friend moments, matching tabTitles
        // and the page check in scrollToTop.
        fragments.add(circleMomentFragment);
        fragments.add(FriendMomentFragment.newInstance(homeActivity));
        pagerAdapter = new CirclePagerAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.setData(tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers both pages, so neither tab is torn down when switching.
        viewPager.setOffscreenPageLimit(3);
        // 将TabLayout即ViewPager进行关联
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void bindListeners() {
        addTopic.setOnClickListener(this::onAddTopicClick);
        topicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //点击话题item进入话题详情
                Bundle bundle = new Bundle();
                // Position indexes topicList directly; the id is sent to the topic route as a
                // string.
                bundle.putString("id",""+topicList.get(position).getId());
                RouterManager.navigateToPathWithBundle("/circle/topic",bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home","circleTopic");
            }
        });
        topicMore.setOnClickListener(this::onTopicMoreClick);
        loadMask.setOnReloadListener(this::onRetryClick);
        // A double click on the title bar ends in scrollToTop.
        titleLayout.setOnClickListener(new DoubleClickBackToContentTopListener(this));
    }

    private void onRetryClick(View v) {
        loadMask.setReloadButtonText("加载中...");
        presenter.getTopic();
    }

    private void onAddTopicClick(View v) {
        showAddTypeDialog(v);
    }

    private void onTopicMoreClick(View v) {}

    private void showAddTypeDialog(View v) {
        new SingleChoiceDialog.Builder(getContext())
                .setTitleWithColor("类型", R.color.global_gray_lv2)
                .addItemsArray(new String[]{
                   "图文", "视频"
                }).setTextColor(R.color.global_base)
                .setItemClickListener((text,position) -> {
                    onAddTypeChosen(text,position);
                }).show();
    }

    private void onAddTypeChosen(String text, int position) {
        openAddPost(position);
    }

    private void openAddPost(int position) {
        Bundle bundle = new Bundle();
        // Dialog position 0 (image and text) becomes type 1 and position 1 (video) type 2; any
        // other position leaves type unset in the bundle.
        switch (position) {
            case 0:
                bundle.putInt("type",1);
                break;
            case 1:
                bundle.putInt("type",2);
                break;
        }
        // The callback captures the bundle and opens the add-post page only after a successful
        // login; a failed login or an error opens the login page instead.
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String s) {
                //自动登录失败
                RouterManager.navigateToLoginDelayed(getActivity(),0);
            }

            @Override
            public void onLoginResult(boolean isSuccess) {
                if (isSuccess) {
                    //自动登录成功
                    RouterManager.navigateToPathWithBundle("/circle/add",bundle);
                }else {
                    //登录失败
                    RouterManager.navigateToLoginDelayed(getActivity(),0);
                }
            }
        });
        // Logged as soon as the login check starts, whatever its outcome.
        ActionLogUtils.getInstance().logSceneChange("flowScene", "home","circleAdd");
    }

    private void onMomentsRefresh() {
        reloadTopics();
    }

    /**
     * Any non-null comment event collapses the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent commentEvent){
        if (commentEvent != null) {
            appBar.setExpanded(false);
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true).init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 重新加载话题
     */
    public void reloadTopics() {
        presenter.getTopic();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment releases every video; showing it again does not restart them.
        if (hidden) {
            GSYVideoManager.releaseAllVideos();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts the circleHome page record and becoming hidden logs the visit,
        // so the two calls come in pairs.
        if (isVisibleToUser){
            ActionLogUtils.getInstance().onPageStart(getActivity(),"circleHome");
        }else {
            ActionLogUtils.getInstance().logPageVisit(getActivity(),"circleHome");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage message) {
        // A login event refetches the topic tags.
        if (message != null) {
            presenter.getTopic();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all videos and drops the bus registration made in initView.
        GSYVideoManager.releaseAllVideos();
        BusFactory.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video playback pauses and resumes together with the fragment.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * 双击标题栏时通知当前页面回到顶部
     */
    @Override
    public void scrollToTop() {
        // Page 0 posts backToTopEvent(1) and any other page backToTopEvent(2), so the number says
        // which tab should scroll to its top.
        if (viewPager.getCurrentItem() == 0) {
            BusFactory.getBus().post(new Event.backToTopEvent(1));
        } else {
            BusFactory.getBus().post(new Event.backToTopEvent(2));
        }
    }
}
