/*
 * Shows the same grid of union entries as the activity, but as a fragment that loads lazily. It is
 * created through newInstance with a title and a section id. The view is inflated and wired once
 * and cached; the first request waits until the view exists and the fragment is visible, which
 * mIsPrepared, mIsInited and the user-visible hint track together. Results come back through the
 * four view callbacks, which end the refresh and switch the loading mask. Tapping an entry logs an
 * action event and opens the detail route.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GovernmentListFragment extends BaseFragment implements GovernmentListContract.GovernmentListView {

    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R.id.title)
    TextView mTitle;

    private GovernmentListPresenter mPresenter;
    private List<UnionBean> mList;
    private RequestOptions options;
    /**
     * Caches the inflated layout, so a later onCreateView returns it without rebinding, rebuilding
     * the presenter or loading again.
     */
    private View view;
    private String sectionId;
    private String title;
    /**
     * mIsPrepared turns true once the views exist. mIsInited turns true when the first automatic
     * load starts and never resets, so lazyLoad loads at most once per instance.
     */
    private boolean mIsPrepared;
    private boolean mIsInited;

    /**
     * Must run before the view is created, since initView reads title only then.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_union_gov, null);
            ButterKnife.bind(this, view);
            // Set before lazyLoad so the visibility check can pass when the fragment is already
            // visible at creation.
            mIsPrepared = true;
            mPresenter = new GovernmentListPresenter(this);
            initView();
            setListener();
            // Covers the case where setUserVisibleHint(true) arrived before the view existed and
            // its lazyLoad call found mIsPrepared false.
            lazyLoad();
        }
        return view;
    }

    /**
     * The title and section id are kept in fields, not in the fragment's arguments. An empty title
     * leads initView to hide the top bar.
     */
    public static GovernmentListFragment newInstance(String title, String sectionId) {
        GovernmentListFragment fragment = new GovernmentListFragment();
        fragment.setTitle(title);
        fragment.setSectionId(sectionId);
        return fragment;
    }

    private void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    // Loads data only once, when the view is ready and the fragment is visible
    public void lazyLoad() {
        // Example in a pager: a hidden page gets its view created with the hint false, so nothing
        // loads. When swiped in, the hint turns true, mIsPrepared is true and mIsInited is false,
        // so it loads. Later swipes find mIsInited true and skip.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // The flag is set before the request, so another visibility change while the first
        // response is pending cannot start a second load.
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

        // Without a title the whole bar is hidden. Otherwise the bar shows the given title.
        if (StringUtils.isEmpty(title)){
            barlayout.setVisibility(View.GONE);
        }else {
            mTitle.setText(StringUtils.isEmpty(title) ? "政务" : title);
        }

        options = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);

        gridview.setColumnWidth(4);
        // The adapter shares mList, and setDatas updates that list in place, so the grid reads
        // whatever it holds.
        gridview.setAdapter(new CommonAdapter<UnionBean>(getContext(),R.layout.item_union_gov, mList) {
            @Override
            protected void convert(ViewHolder holder, UnionBean o, int position) {
                TextView view = holder.getView(R.id.title);
                ImageView cover = holder.getView(R.id.cover);
                view.setText(o.getName());
                Glide.with(GovernmentListFragment.this).load(o.getLogo())
                        .apply(options).into(cover);
            }
        });

    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload and pull-to-refresh call the presenter directly, bypassing the lazy-load
                // flags, so they work any number of times.
                mPresenter.getDatas(sectionId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas(sectionId);
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logs the detail-jump action, then routes with the entry's id, name and logo,
                // using the grid position as the index into mList.
                ActionLogUtils.getInstance().onEvent("flowScene","home","govDetail");
                Router.build("detail_gov")
                        .with("id", mList.get(position).getId())
                        .with("title", mList.get(position).getName())
                        .with("cover", mList.get(position).getLogo())
                        .go(GovernmentListFragment.this);
            }
        });
    }

    @Override
    public void setDatas(List<UnionBean> data) {
        // Every outcome ends the refresh animation first, so the pull header is always dismissed.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // Clearing then adding replaces the previous entries rather than appending to them.
        mList.clear();
        mList.addAll(data);
        ((BaseAdapter) gridview.getAdapter()).notifyDataSetChanged();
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

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // This page name differs from the activity's, so the two screens are counted separately.
        // It matches the name in onPause so the start and end pair up.
        StatService.onPageStart(getContext(), "底部政务");
        MobclickAgent.onPageStart("底部政务");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "底部政务");
        MobclickAgent.onPageEnd("底部政务");
        MobclickAgent.onPause(getContext());
    }

}
