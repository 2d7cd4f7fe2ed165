/*
 * One page of the live list. It fetches programs for its type string through LiveFragmentPresenter
 * and shows them in a pull-to-refresh ListView behind a LoadingLayout mask. Loading is lazy:
 * onCreateView sets mIsPrepared, setUserVisibleHint reports visibility, and lazyLoad starts the
 * first fetch only when the page is both prepared and visible. mIsInited stops that first fetch
 * from repeating. Later fetches come only from pull-to-refresh or the mask's reload button. Each
 * presenter callback stops the refresh animation and switches the mask to content, empty, error or
 * no-network.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends ViewPageFragment implements LiveFragmentContract.LiveFragmentView {


    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private View view;
    /**
     * This same list instance is handed to the adapter, so it must be refilled in place, never
     * replaced.
     */
    private List<ProgramBean> mDataList;
    private CommonAdapter mAdapter;
    private LiveFragmentPresenter mPresenter;
    /**
     * Set by newInstance and sent unchanged as the request's type parameter on every fetch.
     */
    private String type;

    /**
     * mIsPrepared turns true once the views are bound. mIsInited turns true once the first fetch
     * has started.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;

    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_newlive, null);
        ButterKnife.bind(this, view);
        if (type == null && getArguments() != null) {
            type = getArguments().getString("type");
        }
        mIsPrepared = true;
        return view;
    }

    public static LiveFragment newInstance(String type) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        fragment.setType(type);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before lazyLoad, because loadData calls it directly.
        mPresenter = new LiveFragmentPresenter(this);
        initView();
        setListener();
        lazyLoad();
    }

    private void initView() {
        loadMask.setStatus(4);
        mDataList = new ArrayList<>();
        // Each fetch returns the whole list, so only pull-to-refresh is enabled.
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        listview.setAdapter(mAdapter = new CommonAdapter<ProgramBean>(getContext(), R.layout.item_mixlive_list, mDataList) {
            @Override
            protected void convert(ViewHolder holder, ProgramBean bean, int position) {
                ImageView coverView = (ImageView) holder.getView(R.id.cover);
                Glide.with(getContext()).load(bean.getCoverImg()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default).transform(new GlideRoundTransform(4))).into(coverView);
                ((TextView) holder.getView(R.id.title)).setText(bean.getName());
                TextView scanNumView = (TextView) holder.getView(R.id.scan_num);
                // Type 1 items show a "watched" count and all other types show a "listened" count.
                // Hits are turned into a string for transformNum.
                if (bean.getType() == 1) {
                    scanNumView.setText(StringUtils.transformNum(bean.getHits() + "") + "人看过");
                } else {
                    scanNumView.setText(StringUtils.transformNum(bean.getHits() + "") + "人听过");
                }
            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows a loading label while the request runs. Every result callback
                // resets it to the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(type);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getData(type);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item's type picks the route: 1 opens "live_video" and anything else
                // opens "live_radio". The item id is passed as a string.
                if (mDataList.get(position).getType() == 1) {
                    Router.build("live_video").with("id", "" + mDataList.get(position).getId()).go(LiveFragment.this);
                } else {
                    Router.build("live_radio").with("id", "" + mDataList.get(position).getId()).go(LiveFragment.this);
                }
            }
        });
    }

    private void loadData() {
        mIsInited = true;
        mPresenter.getData(type);
    }

    public void lazyLoad() {
        // All three must hold. A hidden page, or one whose views are not yet bound, waits for the
        // next visibility change.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming hidden never triggers a fetch, only becoming visible does.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void setData(List<ProgramBean> list) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        // The set* callbacks use status 0 for content, 1 for empty, 2 for error and 3 for no
        // network.
        loadMask.setStatus(0);
        // Old rows are dropped before the new ones are added, so a refresh replaces the list
        // rather than appending to it.
        mDataList.clear();
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String message) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(2);
        loadMask.setErrorText(message);
    }

    @Override
    public void setEmpty(String message) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(1);
        loadMask.setEmptyText(message);
    }

    @Override
    public void setNetError(String message) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(3);
        loadMask.setNoNetworkText(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 百度统计API,埋点
         */
        StatService.onResume(this);
        // This page name must match the one in onPause for the analytics start and end to pair.
        StatService.onPageStart(getContext(), "直播列表");
        MobclickAgent.onPageStart("直播列表"); //统计页面
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         *  百度统计API,埋点
         */
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "直播列表");
        MobclickAgent.onPageEnd("直播列表");
        MobclickAgent.onPause(getContext());
    }
}
