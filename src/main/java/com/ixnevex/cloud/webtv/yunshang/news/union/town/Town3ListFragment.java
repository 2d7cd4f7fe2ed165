/*
 * Fragment form of the two-column town grid, built through newInstance with a title and section
 * id. It loads its list from TownListPresenter only once the fragment is both visible and has its
 * view. onCreateView inflates and sets up the view a single time and keeps it. lazyLoad combines
 * the visibility hint with the prepared and inited flags, so the first load happens exactly once,
 * whichever of the two events comes last. Later loads come only from the reload button and
 * pull-to-refresh. Results return through the four TownListView callbacks, and a tapped cell logs
 * an event and opens the "detail_town" route.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Town3ListFragment extends BaseFragment implements TownListContract.TownListView {
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    private TownListPresenter mPresenter;
    private List<UnionBean> mList;
    private CommonAdapter commonAdapter;
    /**
     * Root view kept across onCreateView calls, so the layout, binding, presenter and listeners
     * are set up only once.
     */
    private View view;
    /**
     * Empty by default, so a fragment made without newInstance requests an empty section rather
     * than null.
     */
    private String sectionId = "";
    /**
     * True once the view is built. Until then lazyLoad does nothing, because the mask and adapter
     * do not exist yet.
     */
    private boolean mIsPrepared;
    /**
     * True after the first request; it keeps later visibility changes from loading again.
     */
    private boolean mIsInited;
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    private RequestOptions options;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached view is returned as is, skipping setup and lazyLoad.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_union_town3, null);
            ButterKnife.bind(this, view);
            if (savedInstanceState != null && getArguments() != null) {
                title = getArguments().getString("title", title);
                sectionId = getArguments().getString("sectionId", sectionId);
            }
            // Set before lazyLoad so the call below can start loading when the fragment is already
            // visible.
            mIsPrepared = true;
            mPresenter = new TownListPresenter(this);
            initView();
            setListener();
            lazyLoad();
        }
        return view;
    }

    /**
     * Values are stored straight into fields and kept in the arguments for a recreated fragment,
     * so they have to be set before the view is created, where initView and loadData read them.
     */
    public static Town3ListFragment newInstance(String title, String sectionId) {
        Town3ListFragment fragment = new Town3ListFragment();
        fragment.setTitle(title);
        fragment.setSectionId(sectionId);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("sectionId", sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void lazyLoad() {
        // Example: in a pager the hint may turn true before onCreateView. mIsPrepared is still
        // false, so nothing happens, and the lazyLoad in onCreateView then loads. If instead the
        // view is built while hidden, the later visible hint triggers the load. Any call after
        // that finds mIsInited true and stops.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {

        // The flag is set before the request, so another visible hint while the first request is
        // pending does not send a second one.
        mIsInited = true;
        mPresenter.getDatas(sectionId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only turning visible matters; becoming hidden never loads or cancels anything.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();

        // With no title the whole top bar is hidden. Otherwise the title is shown in it.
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
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Cells use the same item layout as the activity's grid and the shared options, falling
        // back to the default cover while loading and on failure.
        recyclerView.setAdapter(commonAdapter = new CommonAdapter<UnionBean>(getContext(), R.layout.item_union_town3, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, UnionBean item, int position) {
                TextView title = (TextView) viewHolder.getView(R.id.title);
                ImageView cover = (ImageView) viewHolder.getView(R.id.cover);
                title.setText(item.getName());
                Glide.with(Town3ListFragment.this).load(item.getLogo()).apply(options).into(cover);
            }
        });
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPresenter.getDatas(sectionId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas(sectionId);
            }
        });

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Records the tap as a flowScene event before navigating.
                ActionLogUtils.getInstance().onEvent("flowScene","home","townDetail");
                Router.build("detail_town")
                        .with("id", mList.get(position).getId())
                        .with("title", mList.get(position).getName())
                        .with("cover", mList.get(position).getLogo())
                        .go(Town3ListFragment.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setDatas(List<UnionBean> list) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        mList.clear();
        mList.addAll(list);
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        // Every callback ends the pull-to-refresh before switching the mask, so the header stops
        // whatever the outcome.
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

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The page name "底部乡镇" is opened here and closed under the same name in onPause.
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
