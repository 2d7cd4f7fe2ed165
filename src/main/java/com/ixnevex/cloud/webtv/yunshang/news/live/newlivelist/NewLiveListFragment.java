/*
 * Shows the live list: a header grid of up to four traditional live entries, above a linear list
 * of live-news and interactive entries, each section led by a tag row. The root view is inflated
 * and bound once and cached. Setup (initView, then setListener) runs at most once, and only after
 * the views exist and the fragment is visible to the user; initView ends by asking the presenter
 * for data. The presenter answers with setDataList, which rebuilds both backing lists and
 * refreshes both adapters, or with setError, which switches the loading mask. Pull-to-refresh and
 * the mask's reload button repeat the same request.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewLiveListBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.item.InteractionItemView;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.item.OmnimediaItemView;
import com.ixnevex.cloud.webtv.yunshang.news.live.newlivelist.item.TagItemView;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.view.GridDividerItemDecoration;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class NewLiveListFragment extends BaseFragment implements NewLiveListContract.NewLiveListView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.newlive_recycleview)
    RecyclerView newliveRecycleview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    /**
     * Becomes true once views are bound; lazyLoad checks it so that a visibility hint arriving
     * before onCreateView never touches unbound views.
     */
    private boolean mIsPrepared;
    /**
     * Ensures initView and setListener run only once, so adapters, decorations and listeners are
     * not stacked on repeated visibility changes.
     */
    private boolean mIsInited;
    /**
     * Cached root: later onCreateView calls return it without inflating or binding again.
     */
    private View view;
    TextView traditionalMoreTv;
    private RelativeLayout traditionalTitleLayout;
    private String title;
    /**
     * When true, the back button is made invisible but still keeps its space in the title bar.
     */
    private boolean isBottom;

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_newlive_list, null);
            ButterKnife.bind(this, view);
            mIsPrepared = true;

            // The presenter must exist before lazyLoad, because initView ends with
            // mPresenter.getDataList.
            mPresenter = new NewLiveListPresenter(this);

            // A fragment's user-visible hint defaults to true, so when it is added directly, as
            // NewLiveListActivity does, setup starts here. A fragment first hidden with a false
            // hint waits for setUserVisibleHint(true).
            lazyLoad();
        }
        return view;
    }

    /**
     * Title and flag are stored in fields that initView reads, so they must be set before the view
     * is created.
     */
    public static NewLiveListFragment newInstance(String title,boolean isBottom) {

        NewLiveListFragment fragment = new NewLiveListFragment();
        fragment.setTitle(title);
        fragment.setBottom(isBottom);
        return fragment;
    }

    public static NewLiveListFragment newInstance() {
        return new NewLiveListFragment();
    }

    public void lazyLoad() {
        // All three conditions must hold. For example, a true hint delivered before onCreateView
        // fails on mIsPrepared, and the later call from onCreateView then performs the load.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is set before any setup runs, so the once-only guard holds even if setup is
        // entered again.
        mIsInited = true;
        initView();
        setListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers anything; a false hint never undoes setup or reloads
        // data.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private CommonAdapter<LiveRoomBean> commonAdapter;
    private MultiItemTypeAdapter<LiveRoomBean> multiItemTypeAdapter;
    /**
     * traditionalList backs the header grid and holds at most four rooms. dataList backs the main
     * list and mixes section tag rows with room entries.
     */
    private List<LiveRoomBean> traditionalList = new ArrayList<>();
    private List<LiveRoomBean> dataList = new ArrayList<>();
    /**
     * Wraps the main adapter so the traditional grid sits at adapter position 0, shifting every
     * dataList item down by one.
     */
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private NewLiveListPresenter mPresenter;

    @SuppressLint("InflateParams")
    private void initView() {
        if(isBottom){
            backBtn.setVisibility(View.INVISIBLE);
        }else {
            backBtn.setVisibility(View.VISIBLE);
        }
        // Only pull-to-refresh is enabled; every response replaces the whole list, so there is no
        // paging.
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setEnableLoadMore(false);
        // The mask stays in the loading state until setDataList or setError changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        // An empty or null title removes the title bar entirely instead of leaving it blank.
        if(StringUtils.isEmpty(title)){
            titleLayout.setVisibility(View.GONE);
        }else {
            titleLayout.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
        // Each registered delegate chooses which LiveRoomBean items it renders, which lets tag
        // rows and room rows share one list.
        multiItemTypeAdapter = new MultiItemTypeAdapter<>(getContext(), dataList);
        multiItemTypeAdapter.addItemViewDelegate(new InteractionItemView(getContext()));
        multiItemTypeAdapter.addItemViewDelegate(new OmnimediaItemView(getContext()));
        multiItemTypeAdapter.addItemViewDelegate(new TagItemView(getContext()));
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(multiItemTypeAdapter);

        // The header is a separate layout with its own nested RecyclerView, so its items are
        // indexed independently of the wrapper's positions.
        View traditionalHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_traditional_item, null);
        RecyclerView traditionalRecycleview = traditionalHeaderView.findViewById(R.id.traditional_live_recycleview);
        traditionalTitleLayout = traditionalHeaderView.findViewById(R.id.traditional_live_title);
        traditionalMoreTv = traditionalHeaderView.findViewById(R.id.traditional_live_more);
        // Two columns, so the four-item cap fills at most two rows.
        traditionalRecycleview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        traditionalRecycleview.addItemDecoration(new GridDividerItemDecoration(20, getResources().getColor(R.color.global_background)));

        commonAdapter = new CommonAdapter<LiveRoomBean>(getContext(), R.layout.item_newlive_traditional, traditionalList) {
            @Override
            protected void convert(ViewHolder holder, LiveRoomBean bean, int position) {
                holder.setText(R.id.title, bean.getTitle());
                // An empty or missing hit count is shown as zero participants instead of leaving
                // the label blank.
                if (!StringUtils.isEmpty(bean.getHitcount()))
                    holder.setText(R.id.person_num, bean.getHitcount() + "人参与");
                else
                    holder.setText(R.id.person_num, "0人参与");
                ImageView imageView = holder.getView(R.id.cover);
                // Loads into the ImageView through the application context, falls back to the
                // default cover on error, and rounds the corners with GlideRoundTransform(4).
                Glide.with(getContext().getApplicationContext()).load(bean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_normal_default).transform(new GlideRoundTransform(4))).into(imageView);
            }
        };
        traditionalRecycleview.setAdapter(commonAdapter);
        // The header is attached before the wrapper is set on the RecyclerView, so the first
        // layout already includes it.
        headerAndFooterWrapper.addHeaderView(traditionalHeaderView);

        newliveRecycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        newliveRecycleview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(getContext(), R.color.white)));
        newliveRecycleview.setAdapter(headerAndFooterWrapper);

        // The result arrives later through setDataList or setError.
        mPresenter.getDataList();
    }

    private void setListener() {

        multiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position counts the header view, so the list index is one less
                switch (dataList.get(position - 1).getLivetype()) {
                    // Only these two livetype values open a page; items with any other livetype do
                    // nothing when tapped.
                    case "interactive":

                        Router.build("room_act").with("roomId", dataList.get(position - 1).getRoomId()).go(NewLiveListFragment.this);
                        break;

                    case "liveNews":
                        ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextDetail");
                        // Both teletext pages are opened only on API 21 and above; older devices
                        // get a toast instead.
                        if (Build.VERSION.SDK_INT >= 21) {
                            // Status "6" always opens the detail page. Otherwise type "1" opens
                            // the video page, and any other type opens the detail page. For
                            // example, status "2" with type "1" leads to teletext_video.
                            if ("6".equals(dataList.get(position - 1).getStatus())) {
                                Router.build("teletext_detail")
                                        .with("id", "" + dataList.get(position - 1).getRoomId()).go(NewLiveListFragment.this);
                            } else if ("1".equals(dataList.get(position - 1).getType())) {
                                Router.build("teletext_video")
                                        .with("id", "" + dataList.get(position - 1).getRoomId()).go(NewLiveListFragment.this);
                            } else {
                                Router.build("teletext_detail")
                                        .with("id", "" + dataList.get(position - 1).getRoomId()).go(NewLiveListFragment.this);
                            }
                        } else {
                            Toasty.normal(getContext(), "此功能暂时不支持在当前手机系统版本上使用！").show();
                        }
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // This adapter has no header, so position indexes traditionalList directly, with no
        // offset.
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Type "1" opens the live video page; every other type, including null, opens the
                // radio page.
                if ("1".equals(traditionalList.get(position).getType())) {
                    Router.build("live_video")
                            .with("id", "" + traditionalList.get(position).getRoomId()).go(NewLiveListFragment.this);
                } else {
                    Router.build("live_radio")
                            .with("id", "" + traditionalList.get(position).getRoomId()).go(NewLiveListFragment.this);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button label stays changed while the request runs; setDataList and setError
                // both set it back.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getDataList();
            }
        });
        traditionalMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full traditional list, since the header grid shows only the first four
                // entries.
                Router.build("mix_live").with("title", "传统直播").go(NewLiveListFragment.this);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Repeats the same request; the refresh spinner is stopped in setDataList or setError.
                mPresenter.getDataList();
            }
        });

    }

    @Override
    public void setDataList(NewLiveListBean bean) {
        refreshLayout.finishRefresh();
        // Both lists are cleared before being refilled, so each response fully replaces the
        // previous one.
        traditionalList.clear();
        dataList.clear();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        if (bean.getProgramList() != null && bean.getProgramList().size() > 0) {
            traditionalTitleLayout.setVisibility(View.VISIBLE);
            // For example, seven programs put the first four in the grid and show the more link;
            // three programs show all three and hide the link.
            if (bean.getProgramList().size() > 4) {//数据大于四个则显示查看更多
                traditionalMoreTv.setVisibility(View.VISIBLE);
                for (int i = 0; i < 4; i++) {
                    traditionalList.add(bean.getProgramList().get(i));
                }
            } else {
                traditionalMoreTv.setVisibility(View.GONE);
                traditionalList.addAll(bean.getProgramList());
            }
        }else {
            // With no programs, the grid's title row is hidden and the grid is left empty.
            traditionalTitleLayout.setVisibility(View.GONE);
        }
        // The grid has its own adapter, so it must be notified separately from the wrapper.
        commonAdapter.notifyDataSetChanged();

        // Each non-empty section adds a tag row first, whose third argument is true exactly when
        // the section had more than four items. For example, six live-news and two interactive
        // items give tag "1"(true), four items, tag "2"(false) and two items: eight entries at
        // adapter positions 1 to 8.
        if (bean.getLiveNewsList() != null && bean.getLiveNewsList().size() > 0) {//图文直播
            if (bean.getLiveNewsList().size() > 4) {//数据大于四个则显示查看更多
                dataList.add(new LiveRoomBean("tag", "1", true));
                for (int i = 0; i < 4; i++) {
                    dataList.add(bean.getLiveNewsList().get(i));
                }
            } else {
                dataList.add(new LiveRoomBean("tag", "1", false));
                dataList.addAll(bean.getLiveNewsList());
            }

        }
        if (bean.getLiveList() != null && bean.getLiveList().size() > 0) {//互动直播
            if (bean.getLiveList().size() > 4) {//数据大于四个则显示查看更多
                dataList.add(new LiveRoomBean("tag", "2", true));
                for (int i = 0; i < 4; i++) {
                    dataList.add(bean.getLiveList().get(i));
                }
            } else {
                dataList.add(new LiveRoomBean("tag", "2", false));
                dataList.addAll(bean.getLiveList());
            }
        }
        // The wrapper is notified rather than the inner adapter, so positions stay shifted past
        // the header.
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void setError() {
        refreshLayout.finishRefresh();
        // The spinner and the mask change; the lists keep their previous contents.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText("获取失败！");
        loadMask.setReloadButtonText("点击重试~");
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // Closes the host activity; the button is invisible, but still clickable, in
                // bottom mode.
                getActivity().finish();
                break;
        }
    }
}
