/*
 * Provides the same town list as the activity, but as an embeddable fragment built by newInstance
 * with a title and a section id; a null or empty title hides the title bar. Loading is lazy: the
 * first request runs only once the view exists and the fragment is visible, tracked by mIsPrepared
 * and mIsInited, while refresh and reload request again regardless. The inflated view is cached,
 * so recreating the view reuses it without rebuilding listeners or fetching again. Presenter
 * callbacks update the loading layout and list as the activity does, and row taps also log a flow
 * event before opening the town detail route.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TownListFragment extends BaseFragment implements TownListContract.TownListView {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    /**
     * Set only by newInstance, before the view exists, and read once by initView.
     */
    private String title;
    /**
     * Cached root view. onCreateView inflates, binds and sets up only while this is null, and
     * later calls return the same view.
     */
    private View view;
    private TownListPresenter mPresenter;
    /**
     * Defaults to an empty string, so a fragment created without newInstance requests with ""
     * rather than null.
     */
    private String sectionId = "";
    private RequestOptions options;
    private List<UnionBean> mList;

    /**
     * Set once the view is inflated and bound. lazyLoad checks it, so a visibility hint that
     * arrives before onCreateView never touches unbound views or a null presenter.
     */
    private boolean mIsPrepared;
    /**
     * 是否加载过数据
     */
    private boolean mIsInited;

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_union_town, null);
            ButterKnife.bind(this, view);
            mIsPrepared = true;
            mPresenter = new TownListPresenter(this);

            initView();
            setListener();
            // Covers a fragment that is already visible when its view is created; otherwise a
            // later setUserVisibleHint(true) starts the load.
            lazyLoad();
        }
        return view;
    }


    public static TownListFragment newInstance(String title, String sectionId) {
        TownListFragment fragment = new TownListFragment();
        fragment.setTitle(title);
        fragment.setSectionId(sectionId);
        return fragment;
    }

    private void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    /**
     * Example: the hint becomes true before onCreateView, mIsPrepared is false, and nothing
     * happens. onCreateView then calls this method and the load runs. Later hints find mIsInited
     * true and skip.
     */
    public void lazyLoad() {
        //第一次可见 && 资源预先加载完成 && 数据没加载过
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // Set before the request starts, so a failed first load is not retried when the fragment
        // becomes visible again; only reload or pull-to-refresh retry it.
        mIsInited = true;
        mPresenter.getDatas(sectionId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {

        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();

        // An empty title hides the whole bar. In the else branch the title is always non-empty, so
        // it is shown as is.
        if (StringUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(StringUtils.isEmpty(title) ? "乡镇" : title);
        }
        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        refresh.setEnableLoadMore(false);
        // getContext() is non-null here because initView runs only from onCreateView.
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);

        listview.setAdapter(new CommonAdapter<UnionBean>(getContext(), R.layout.item_union_town, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, UnionBean item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                ImageView cover = viewHolder.getView(R.id.cover);
                title.setText(item.getName());
                Glide.with(TownListFragment.this)
                        .load(item.getLogo())
                        .apply(options)
                        .into(cover);
            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // Unlike the activity, the reload button text is left unchanged, so the callbacks
                // do not need to restore it.
                mPresenter.getDatas(sectionId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getDatas(sectionId);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Logs the flow event before navigating, so the event is recorded even if routing
                // fails.
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "townDetail");
                Router.build("detail_town")
                        .with("id", mList.get(i).getId())
                        .with("title", mList.get(i).getName())
                        .with("cover", mList.get(i).getLogo())
                        .go(TownListFragment.this);
            }
        });
    }

    @Override
    public void setDatas(List<UnionBean> list) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        mList.clear();
        mList.addAll(list);
        ((CommonAdapter<?>) listview.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    /**
     * Uses a different page name from the activity, so the two screens are counted separately by
     * both analytics SDKs.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "底部乡镇");
        MobclickAgent.onPageStart("底部乡镇");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "底部乡镇");
        MobclickAgent.onPageEnd("底部乡镇");
        MobclickAgent.onPause(getContext());
    }
}
