/*
 * Builds the circle home screen: a horizontal strip of hot topics on a collapsing app bar, above a
 * two-tab pager of latest moments and friend moments. Topics load through CircleHomePresenter,
 * which calls the model and reports back through topicSuccess, topicError, topicEmpty or
 * topicNetError. A load can start from lazy loading, the reload button, a tap on the empty view, a
 * login event or a refresh from the moments page. The lifecycle order matters: onCreateView binds
 * views and marks the fragment prepared, then onActivityCreated creates the presenter, registers
 * on the event bus, builds views, attaches listeners and tries the lazy load.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DoubleClickBackToContentTopListener;
import com.ixnevex.cloud.webtv.yunshang.circle.fragment.CircleMomentFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend.FriendMomentFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.NotchSizeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.SingleChoiceDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleHomeFragment extends BaseFragment implements CircleHomeContract.CircleView, DoubleClickBackToContentTopListener.IBackToContentTopView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    private View view;
    private CommonAdapter commonAdapter;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.add_topic)
    ImageView addTopic;
    @BindView(R.id.topic_more)
    TextView topicMore;
    /**
     * The same list instance is backing data for commonAdapter, so it must be changed in place and
     * never reassigned.
     */
    private List<CircleHomeBean.TagList> topicList;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    private String title;
    private List<Fragment> mFragmentList;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private CirclePagerAdapter circlePagerAdapter;
    /**
     * Tab titles; index 0 and 1 match the two fragments added to mFragmentList in the same order.
     */
    private List<String> stringList;
    /**
     * Empty view of the topic strip; its text changes to a loading message on tap and goes back to
     * the prompt on success.
     */
    private TextView textView;
    private EmptyWrapper emptyWrapper;
    private CircleHomePresenter mPresenter;
    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.topic_layout)
    LinearLayout topicLayout;
    @BindView(R.id.circle_top)
    View mTitleTop;
    /**
     * Set once the first topic load starts, so later visibility changes do not reload.
     */
    private boolean mIsInited;
    /**
     * Set in onCreateView; until then a visibility change cannot load because the views and the
     * presenter may not exist yet.
     */
    private boolean mIsPrepared;

    public void setTitle(String title) {
        this.title = title;
    }

    public CircleHomeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against the container.
        view = inflater.inflate(R.layout.fragment_circle_home, null);
        ButterKnife.bind(this, view);
        mIsPrepared = true;

        return view;
    }

    public static CircleHomeFragment newInstance(String title) {
        CircleHomeFragment circleHomeFragment = new CircleHomeFragment();
        circleHomeFragment.setTitle(title);
        return circleHomeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initView and lazyLoad run, because listeners and
        // loadData call it.
        mPresenter = new CircleHomePresenter(this);
        // Paired with unregister in onDestroy; needed for the login and comment events handled
        // below.
        BusFactory.getBus().register(this);
        initView();

        setListener();
        lazyLoad();
    }

    // 懒加载
    public void lazyLoad() {
        // Loads only when all three hold: visible to the user, views prepared, and not yet loaded.
        // setUserVisibleHint may arrive before onCreateView, so onActivityCreated calls this again
        // to catch that case.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is set before the request returns, so a failed load is not retried by
        // visibility changes; retries go through the reload button or the empty view.
        mIsInited = true;
        mPresenter.getTopic();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
            // Visibility changes are logged under "circleHome" as resume and pause events, so a
            // page-view span follows tab switching.
            ActionLogUtils.getInstance().onResume(getActivity(), "circleHome");
        } else {
            ActionLogUtils.getInstance().onPause(getActivity(), "circleHome");
        }
    }

    private void initView() {
        // On devices with a notch, the spacer at the top is set to 45dp so the title clears the
        // cutout.
        if (NotchSizeUtil.hasNotchInScene(getActivity())) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleTop.getLayoutParams();
            layoutParams.height = StringUtils.dip2px(getContext(), 45);
            mTitleTop.setLayoutParams(layoutParams);
        }
        // The loading state shows until one of the topic callbacks changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        topicList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        // Falls back to the default title when none was set through newInstance.
        mTitle.setText(StringUtils.isEmpty(title) ? "圈子" : title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        commonAdapter = new CommonAdapter<CircleHomeBean.TagList>(getContext(), R.layout.item_circle_home_topic, topicList) {
            @Override
            protected void convert(ViewHolder holder, CircleHomeBean.TagList s, int position) {
                TextView title = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                // Topic names are shown wrapped in "#", e.g. name "news" shows as "#news#".
                title.setText("#" + s.getName() + "#");
                // The application context is used for Glide; the options give a default drawable
                // as placeholder and error image, and round the corners with 4.
                Glide.with(getActivity().getApplicationContext()).load(s.getPic()).apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default).optionalTransform(new GlideRoundTransform(4))).into(cover);
            }
        };
        // EmptyWrapper shows textView in place of the strip whenever topicList is empty, so
        // notifications must go to the wrapper.
        emptyWrapper = new EmptyWrapper(commonAdapter);
        textView = new TextView(getContext());
        textView.setText("暂无话题,点击试试！");
        textView.setPadding(10, 40, 10, 40);
        textView.setBackgroundResource(R.color.global_background);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.global_black_lv1));
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textView.setText("加载中...");
                // Tapping the empty view retries the topic request directly.
                mPresenter.getTopic();
            }
        });
        emptyWrapper.setEmptyView(textView);
        recyclerView.setAdapter(emptyWrapper);

        // initTab must run before setData below, otherwise stringList would still be null.
        initTab();
        CircleMomentFragment circleMomentFragment = CircleMomentFragment.newInstance(this);
        // When the moments page refreshes, the hot topic strip reloads with it.
        circleMomentFragment.setRefreshHotTopic(new CircleMomentFragment.RefreshHotTopic() {
            @Override
            public void refresh() {
                doRefresh();
            }
        });
        mFragmentList.add(circleMomentFragment);
        mFragmentList.add(new FriendMomentFragment());
        circlePagerAdapter = new CirclePagerAdapter(getChildFragmentManager(), mFragmentList);
        circlePagerAdapter.setData(stringList);
        viewPager.setAdapter(circlePagerAdapter);
        // With two pages and a limit of 1, both fragments stay alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(1);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setListener() {
        addTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SingleChoiceDialog.Builder(getContext())
                        .setTitle("类型", R.color.global_gray_lv2)
                        .addList(new String[]{"图文", "视频"})
                        .setCancelTextColor(R.color.global_base)
                        .setOnItemClickListener(new SingleChoiceDialog.OnItemClickListener() {
                            @Override
                            public void OnItemClick(String itemTitle, int pos) {
                                Bundle bundle = new Bundle();
                                // Position 0 in the dialog opens the add screen with type 1, and
                                // position 1 with type 2; the event is logged for any choice.
                                switch (pos) {
                                    case 0:
                                        bundle.putInt("type", 1);
                                        RouterManager.intercepterRouter("circle_add", bundle, -1, getActivity());
                                        break;
                                    case 1:
                                        bundle.putInt("type", 2);
                                        RouterManager.intercepterRouter("circle_add", bundle, -1, getActivity());
                                        break;
                                }
                                ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleAdd");
                            }
                        }).show();
            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position comes from commonAdapter, so it indexes topicList directly; the
                // topic id is passed as a string.
                Router.build("circle_topic").with("id", "" + topicList.get(position).getId()).go(CircleHomeFragment.this);
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "circleTopic");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        topicMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button text shows loading until a callback sets it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getTopic();
            }
        });
        // Double-tapping the title bar calls backToContentTop.
        titleLayout.setOnClickListener(new DoubleClickBackToContentTopListener(this));
    }

    /**
     * Public entry point for a topic reload, used by the moments page's refresh callback.
     */
    public void doRefresh() {
        mPresenter.getTopic();
    }

    @Override
    public void topicSuccess(List<CircleHomeBean.TagList> data) {
        // The bar is shown again in case topicEmpty hid it earlier.
        appBar.setVisibility(View.VISIBLE);
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (null != textView) {
            textView.setText("暂无话题,点击试试！");
        }
        // The app bar expands with animation only when there are topics to show; an empty list
        // leaves it as it was and the empty view appears.
        if (data.size() > 0) {
            appBar.setExpanded(true, true);
        }
        // Replaces the contents in place so the adapter's list reference stays valid.
        topicList.clear();
        topicList.addAll(data);
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void topicError(String msg) {
        appBar.setVisibility(View.VISIBLE);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void topicEmpty(String msg) {
        loadMask.setStatus(LoadingLayout.Success);
        // An empty result hides the whole app bar, topic strip included, while the page itself
        // counts as loaded.
        appBar.setVisibility(View.GONE);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void topicNetError(String msg) {
        appBar.setVisibility(View.VISIBLE);
        loadMask.setReloadButtonText("点击重试~~");
        // The text is set before the status, so the no-network view shows the message from the
        // model when it appears.
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    private void initTab() {
        stringList = new ArrayList<>();
        stringList.add("最新动态");
        stringList.add("好友动态");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Baidu and Umeng page spans both start here and end in onPause, so the two methods must
        // stay paired.
        StatService.onResume(this);
        // 百度 自定义统计
        StatService.onPageStart(getContext(), "圈子首页");
        // 友盟 统计
        MobclickAgent.onPageStart("圈子首页");
        MobclickAgent.onResume(getContext());

        // Resumes any video paused in onPause.
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "圈子首页");
        // 友盟 统计
        MobclickAgent.onPageEnd("圈子首页");
        MobclickAgent.onPause(getContext());

        GSYVideoManager.onPause();
    }

    /**
     * 返回键控制
     *
     * @return 是否已处理返回
     */
    public boolean onBackPressed() {
        // Returns true only when the player left fullscreen window mode, so the host activity
        // treats the back press as used.
        if (StandardGSYVideoPlayer.backFromWindowFull(getActivity())) {
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            // Stops all playback when the fragment is hidden, e.g. when another bottom tab is
            // shown.
            GSYVideoPlayer.releaseAllVideos();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases players and stops event delivery, since this fragment is going away.
        GSYVideoPlayer.releaseAllVideos();
        BusFactory.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage loginMessage) {
        if (loginMessage != null) {
            // After a login, topics reload, since the result may depend on the logged-in user.
            mPresenter.getTopic();
        }
    }

    /**
     * 收到评论事件时收起顶部栏
     *
     * @param commentEvent 评论事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent commentEvent) {
        if (commentEvent != null) {
            appBar.setExpanded(false);
        }
    }

    @Override
    public void backToContentTop() {
        // The pager index is mapped to an event code: page 0 posts 1 and page 1 posts 2, which the
        // moment fragments use to scroll back to the top.
        if (viewPager.getCurrentItem() == 0) {
            BusFactory.getBus().post(new Event.backToTopEvent(1));
        } else {
            BusFactory.getBus().post(new Event.backToTopEvent(2));
        }
    }
}
