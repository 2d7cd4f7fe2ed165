/*
 * Shows the activity list inside a fragment and fetches it only once the fragment is both visible
 * and has its view built. onCreateView inflates, binds and initialises a single time, then caches
 * the root view, so later calls return that view without rebinding or refetching. Loading is gated
 * by mIsPrepared and mIsInited, and setUserVisibleHint and onCreateView both try the load so that
 * either order of calls works. Results come back through setData, showEmpty and showError, and
 * taps route to the vote or offline page by type. The title bar is hidden when no title was given.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;
import com.ixnevex.cloud.webtv.yunshang.view.ItemActivityStateBar;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class ActivityListFragment extends BaseFragment implements ActivityListContract.ActivityListView {

    /**
     * Cached root view; a non-null value means setup has already run.
     */
    private View view;
    @BindView(R.id.loading_mask)
    LoadingLayout loadingMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    private List<ActivityListBean> mList;
    private EmptyWrapper emptyWrapper;
    private CommonAdapter commonAdapter;
    private String title;
    /**
     * Set once the first automatic load has started and never cleared, so later visibility changes
     * do not fetch again.
     */
    private boolean mIsInited;
    /**
     * True once the views are bound and the presenter exists; lazyLoad needs this before it can
     * call the presenter.
     */
    private boolean mIsPrepared;
    private ActivityListPresenter mPresenter;
    private RequestOptions options;

    /**
     * Must be called before the view is created, because initView reads the title only once.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This guard makes setup run once per fragment instance, even if the framework asks for
        // the view again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_activity_list, null);
            ButterKnife.bind(this, view);
            mIsPrepared = true;
            mPresenter = new ActivityListPresenter(this);
            initView();
            setListener();
            // Covers the case where the visibility hint arrived before the view existed, when
            // lazyLoad skipped because the fragment was not yet prepared.
            lazyLoad();
        }
        return view;
    }

    /**
     * The title may be null or empty, in which case initView hides the bar layout.
     */
    public static ActivityListFragment newInstance(String title) {
        ActivityListFragment listFragment = new ActivityListFragment();
        listFragment.setTitle(title);
        return listFragment;
    }

    public void lazyLoad() {
        // All three must hold. For example, a visible but unprepared fragment skips the load, and
        // so does a visible, prepared fragment that has already loaded.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is set before the request, so a failed first load is retried only through
        // reload or pull-to-refresh, never by becoming visible again.
        mIsInited = true;
        mPresenter.getDataList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers loading; becoming hidden does nothing.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {
        loadingMask.setStatus(LoadingLayout.Loading);
        // TextUtils.isEmpty treats null and empty alike, so either one hides the whole bar instead
        // of showing a default title.
        if (TextUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }
        mList = new ArrayList<>();
        // Same cover handling as the activity, except that no load priority is set.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_large_default)
                .error(R.drawable.cover_large_default);
        // Content is locked while refreshing and load-more is off, since one request returns the
        // full list.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Rows are bound from mList, the same instance that setData refills.
        commonAdapter = new CommonAdapter<ActivityListBean>(getContext(), R.layout.item_activity_list, mList) {
            @Override
            protected void convert(ViewHolder holder, ActivityListBean activityListBean, int position) {
                TextView title= (TextView) holder.getView(R.id.title);
                // A null name becomes a blank title.
                title.setText(activityListBean.getName() == null ? "" : activityListBean.getName());
                ImageView imageView= (ImageView) holder.getView(R.id.cover);
                Glide.with(getContext())
                        .load(activityListBean.getPosterUrl())
                        .apply(options)
                        .into(imageView);
                ItemActivityStateBar stateBar= (ItemActivityStateBar) holder.getView(R.id.statebar);
                // Status "2" passes false to the state bar with a black title; every other status,
                // null included, passes true with a gray title.
                if ("2".equals(activityListBean.getStatus())){
                    // The end time is sent only when a sign-up end time exists, otherwise an empty
                    // string.
                    stateBar.isOffLine(activityListBean.getJoinNumber()+"",activityListBean.getSignUpEndTime() == null ? "" : activityListBean.getEndTime(),false);
                    title.setTextColor(getContext().getResources().getColor(R.color.global_black_lv1));
                }else{
                    stateBar.isOffLine(activityListBean.getJoinNumber()+"",activityListBean.getSignUpEndTime() == null ? "" : activityListBean.getEndTime(),true);
                    title.setTextColor(getContext().getResources().getColor(R.color.global_gray_lv2));
                }

            }
        };
        // The wrapper supplies the shared empty layout when the list holds no rows.
        emptyWrapper = new EmptyWrapper<ActivityListBean>(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_common_emptyview);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void setListener() {
        // Reload from the empty or error screen reissues the same request.
        loadingMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.getDataList();
            }
        });
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position is used as an index into mList.
                ActivityListBean activityListBean = mList.get(position);
                // A null type throws NullPointerException in this String switch; unknown types are
                // ignored.
                switch (activityListBean.getType()) {
                    case "1":
                        // Vote route; the id and join count are converted to strings, and "isopen"
                        // carries the sign-up flag for this type only.
                        Router.build("activity_vote")
                                .with("title", activityListBean.getName())
                                .with("type", activityListBean.getType())
                                .with("cover", activityListBean.getPosterUrl())
                                .with("id", "" + activityListBean.getID())
                                .with("person", "" + activityListBean.getJoinNumber())
                                .with("isopen",activityListBean.getOpenSignUp())
                                .go(ActivityListFragment.this);
                        break;
                    case "2":
                        // Offline route with the same extras as the vote route, minus "isopen".
                        Router.build("activity_offline")
                                .with("title", activityListBean.getName())
                                .with("type", activityListBean.getType())
                                .with("cover", activityListBean.getPosterUrl())
                                .with("id", "" + activityListBean.getID())
                                .with("person", "" + activityListBean.getJoinNumber())
                                .go(ActivityListFragment.this);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh goes straight to the presenter and is not limited by mIsInited.
                mPresenter.getDataList();
            }
        });

    }

    @Override
    public void setData(List<ActivityListBean> list) {
        // Shows the content and stops the spinner before refilling, so the header never stays
        // stuck after a successful load.
        loadingMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        // Refilled in place, because the adapter holds this exact list instance.
        mList.clear();
        mList.addAll(list);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty(String msg) {
        // The message is dropped: the empty state shows only the image, with blank text.
        refresh.finishRefresh();
        loadingMask.setEmptyText("");
        loadingMask.setEmptyImage(R.drawable.activity_empty);
        loadingMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void showError(String error) {
        refresh.finishRefresh();
        // Network and other failures all appear as the no-network state, with the model's text.
        loadingMask.setNoNetworkText(error);
        loadingMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Page start and end use one shared label across both trackers, so durations pair
        // correctly.
        StatService.onPageStart(getContext(), "活动列表");
        MobclickAgent.onPageStart("活动列表"); //统计页面
        MobclickAgent.onResume(getContext());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "活动列表");
        MobclickAgent.onPageEnd("活动列表");
        MobclickAgent.onPause(getContext());
    }
}
