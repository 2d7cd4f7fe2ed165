/*
 * Shows the same live-room list as the activity, hosted in a fragment that loads lazily. The view
 * is inflated, bound and set up once and then cached, and the list is requested the first time the
 * fragment is both visible and ready. After that, pull-to-refresh requests it again, and the
 * presenter's error, success and empty callbacks update the rows and the LoadingLayout. Rows and
 * taps follow the activity's rules, except that audio rooms get the radio badge, some taps log an
 * action event before routing, and the title bar is hidden when no title is set.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFragment implements LivesListContract.LiveListView {
    @BindView(R.id.live_recyclerView)
    ListView mLiveRecyclerView;
    @BindView(R.id.live_refresh)
    SmartRefreshLayout mLliveRefresh;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.lives_loading)
    LoadingLayout mLoading;
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;


    /**
     * Built over mData; rows redraw only when success calls notifyDataSetChanged.
     */
    private CommonAdapter<LiveRoomBean> mAdatapter;
    private LivesListPresenter mPresenter;
    /**
     * Shared by the adapter and the click handler, so a tapped position indexes it directly;
     * success refills it in place.
     */
    List<LiveRoomBean> mData = new ArrayList<>();
    /**
     * True once the view is bound and the presenter exists; lazyLoad needs it before it may call
     * the presenter.
     */
    private boolean mIsPrepared;
    /**
     * Set on the first lazy load so later visibility changes do not reload; pull-to-refresh
     * ignores it.
     */
    private boolean mIsInited;
    /**
     * Cached root view, returned again by later onCreateView calls.
     */
    private View view;
    private String title;

    /**
     * Read by init during the first onCreateView, so it has to be set before the view is created,
     * as newInstance does.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds and sets up the view only once; later calls return the cached view without
        // binding again or running init again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_live_list, null);
            ButterKnife.bind(this, view);
            // Marked prepared before init because init ends with lazyLoad, which checks this flag.
            mIsPrepared = true;
            // Must exist before init, whose lazyLoad may call getLiveList at once.
            mPresenter = new LivesListPresenter(this);
            init();
        }
        return view;
    }

    /**
     * A null or empty title makes init hide the title bar.
     */
    public static LiveListFragment newInstance(String title) {
        LiveListFragment fragment = new LiveListFragment();
        fragment.setTitle(title);
        return fragment;
    }

    /**
     * Needs all three conditions: visible, prepared and not yet loaded. If the hint arrives before
     * onCreateView, mIsPrepared is false and the presenter (still null) is never touched; init's
     * own lazyLoad then starts the load once the view exists.
     */
    public void lazyLoad() {
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    /**
     * The flag is set before the request, so another lazy load cannot start while this one is
     * pending.
     */
    private void loadData() {
        mIsInited = true;
        mPresenter.getLiveList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible can start the first load; becoming hidden does nothing.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void init() {
        // No title means no heading, so the whole title bar is removed from the layout.
        if (TextUtils.isEmpty(title)) {
            title_layout.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }
        // The list comes in one request, so only pull-down refresh is on, and the content takes no
        // touches while refreshing.
        mLliveRefresh.setEnableLoadMore(false);
        mLliveRefresh.setDisableContentWhenRefresh(true);
        mLliveRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        mLliveRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // Starts in the loading state until a presenter callback replaces it.
        mLoading.setStatus(LoadingLayout.Loading);
        mLiveRecyclerView.setAdapter(mAdatapter = new CommonAdapter<LiveRoomBean>(getContext(), R.layout.item_lives_list, mData) {
            @Override
            protected void convert(ViewHolder holder, LiveRoomBean s, int position) {
                holder.setText(R.id.item_live_title, s.getTitle());
                String count = s.getHitcount();
                TextView friends = holder.getView(R.id.item_live_friends);
                // A hitcount of "40" reads "40人参与" (40 taking part); when StringUtils reports it
                // empty the row reads "0人参与".
                if (!StringUtils.isEmpty(count)) {
                    friends.setText(count + "人参与");
                } else {
                    friends.setText("0人参与");
                }
                ImageView logo = holder.getView(R.id.item_live_logo);
                ImageView tag_type = holder.getView(R.id.item_live_tagtype);
                ImageView statusView = holder.getView(R.id.live_status);
                // The placeholder drawable is shown if the logo fails to load.
                Glide.with(getContext()).load(s.getLogo())
                        .apply(new RequestOptions().error(R.drawable.icon_live_no_img))
                        .into(logo);
                statusView.setVisibility(View.GONE);
                String type = s.getLivetype();
                // Badge by live type: media gets the TV icon, audio the radio icon, camera none,
                // and any type matching no branch the no-type icon.
                if ("media".equals(type)) {
                    tag_type.setImageResource(R.drawable.icon_lives_tv);
                } else if ("camera".equals(type)) {
                    tag_type.setImageDrawable(null);
                } else if ("interactive".equals(type)) {
                    tag_type.setImageResource(R.drawable.icon_lives_hulive);
                } else if ("audio".equals(type)) {
                    tag_type.setImageResource(R.drawable.icon_lives_radio);
                } else if ("program".equals(type)) {
                    // Program rooms pick TV for type "1" and radio for any other type.
                    if ("1".equals(s.getType())) {
                        tag_type.setImageResource(R.drawable.icon_lives_tv);
                    } else {
                        tag_type.setImageResource(R.drawable.icon_lives_radio);
                    }
                } else if ("liveNews".equals(type)) {
                    tag_type.setImageResource(R.drawable.icon_lives_media);
                    // The status is parsed as a number: 2 and 6 show the live badge, 3 the ended
                    // badge, 7 the review badge, and other values leave it hidden.
                    switch (Integer.parseInt(s.getStatus())) {
                        case 2:
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setImageResource(R.drawable.icon_lives_live);
                            break;
                        case 6:
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setImageResource(R.drawable.icon_lives_live);
                            break;
                        case 3:
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setImageResource(R.drawable.icon_lives_end);
                            break;
                        case 7:
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setImageResource(R.drawable.icon_lives_review);
                            break;
                    }
                } else {
                    tag_type.setImageResource(R.drawable.icon_lives_no);
                }
            }
        });
        mLliveRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Requests the list again whatever mIsInited says; each callback ends the refresh.
                mPresenter.getLiveList();
            }
        });
        mLiveRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // This ListView has no header views, so the position maps straight to mData.
                LiveRoomBean bean = mData.get(position);

                String type = bean.getLivetype();
                // Media and audio rooms open their player with the room's id; interactive rooms
                // log a flow-scene event and then open the room screen by roomId.
                if ("media".equals(type)) {//IPTV直播
                    Router.build("live_video").with("id", bean.getId()).go(LiveListFragment.this);
                } else if ("camera".equals(type)) {//摄像直播
                } else if ("interactive".equals(type)) {//互动直播
                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "interactivelive");
                    Router.build("room_act")
                            .with("roomId", bean.getRoomId())
                            .go(LiveListFragment.this);
                } else if ("audio".equals(type)) {//音频直播
                    Router.build("live_radio").with("id", bean.getId()).go(LiveListFragment.this);
                } else if ("liveNews".equals(type)) {//图文直播
                    // Logs a flow-scene event, then opens the detail page for status "6"; for
                    // other statuses, type "1" opens the video variant and any other type the
                    // detail page.
                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextDetail");
                    if ("6".equals(bean.getStatus())) {
                        Router.build("teletext_detail").with("id", bean.getRoomId() + "").go(LiveListFragment.this);
                    } else {
                        if ("1".equals(bean.getType())) {
                            Router.build("teletext_video").with("id", bean.getRoomId() + "").go(LiveListFragment.this);
                        } else {
                            Router.build("teletext_detail").with("id", bean.getRoomId() + "").go(LiveListFragment.this);
                        }
                    }
                } else if ("program".equals(type)) {//直播节目
                    // Program rooms log an event, then pass roomId as a string, opening the video
                    // player for type "1" and the radio player otherwise.
                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextDetail");
                    if ("1".equals(bean.getType())) {
                        Router.build("live_video").with("id", bean.getRoomId() + "").go(LiveListFragment.this);
                    } else {
                        Router.build("live_radio").with("id", bean.getRoomId() + "").go(LiveListFragment.this);
                    }
                }
            }
        });
        // Covers a fragment that became visible before its view existed: that earlier hint was
        // skipped, so loading starts here.
        lazyLoad();
    }

    @Override
    public void error(String error) {
        // Stops the refresh first, then the base class shows the error in the loading layout.
        mLliveRefresh.finishRefresh();
        errorLoad(error, mLoading);
    }

    @Override
    public void success(List<LiveRoomBean> data) {
        mLoading.setStatus(LoadingLayout.Success);
        mData.clear();
        mData.addAll(data);
        mAdatapter.notifyDataSetChanged();
        mLliveRefresh.finishRefresh();
    }

    @Override
    public void empty() {
        // Stops the refresh and lets the base class show its empty state.
        mLliveRefresh.finishRefresh();
        emptyLoad(mLoading);
    }

    @Override
    public void onResume() {
        // Starts the page in both analytics SDKs under the name ended in onPause.
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "直播列表");
        MobclickAgent.onPageStart("直播列表");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        // Ends the page started in onResume, with the same name in both SDKs.
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "直播列表");
        MobclickAgent.onPageEnd("直播列表");
        MobclickAgent.onPause(getContext());
    }
}
