/*
 * Shows the goods list for one tag, paged, with pull-to-refresh and load-more. The tag comes from
 * the arguments, and "精选" is sent to SpecialListPresenter as an empty tag. Loading is lazy: the
 * first request goes out only after initData has created the presenter and the fragment is
 * visible, and only once. Results return through success, which replaces or appends according to
 * isTop, and through error, which either rolls back the page after a pull or load-more or shows a
 * retry screen after the first load.
 */
package com.elledor.module_home.coupon.special;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.elledor.module_home.R;
import com.elledor.module_home.R2;
import com.elledor.module_activities.utils.RecycleViewDivider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.module_home.coupon.entity.ShopDetailsBean;
import com.elledor.module_home.coupon.selected.delegate.GoodsItemDelagate;
import com.elledor.module_home.coupon.special.delagate.TagListDelagate;
import com.elledor.module_home.coupon.tag.TagActivity;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpecialListFragment extends BaseFragment implements SpecialContract.SpeciaListlView {

    @BindView(R2.id.spe_list_recyclerview)
    RecyclerView mSpeListRecyclerview;
    @BindView(R2.id.spe_refresh)
    SmartRefreshLayout mSpeRefresh;
    @BindView(R2.id.spe_list_loading)
    LoadingLayout mSpeListLoading;

    private static final String ARG_PARAM1 = "param1";

    /**
     * The tab name passed to newInstance; each request compares it with "精选".
     */
    private String mTag;
    /**
     * Set in initData once the presenter exists; it stops lazyLoad from requesting on a visibility
     * hint that arrives earlier.
     */
    private boolean mIsPrepared;
    /**
     * Set by loadData so later visibility changes do not fetch again.
     */
    private boolean mIsInited;

    private View mRootView;

    /**
     * Page of the last request: it starts at 1, load-more raises it, refresh resets it and error
     * lowers it.
     */
    private int mPage = 1;
    /**
     * Backing list shared with the adapter; only success changes it, and then reports the change
     * with notifyDataSetChanged.
     */
    private List<ShopDetailsBean> mData = new ArrayList<>();
    private MultiItemTypeAdapter mMultiItemTypeAdapter;
    private SpecialListPresenter mSpecialListPresenter;

    public static SpecialListFragment newInstance(String param1) {
        SpecialListFragment fragment = new SpecialListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTag = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_special_list, container, false);
        return mRootView;
    }

    @Override
    protected void initData() {
        mSpecialListPresenter = new SpecialListPresenter(this);
        // Order matters: lazyLoad may call loadData, which uses the presenter created just above.
        mIsPrepared = true;
        lazyLoad();
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initView() {
        mSpeRefresh.setEnableLoadMore(true);
        mSpeRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        mSpeRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mMultiItemTypeAdapter = new MultiItemTypeAdapter<>(getContext(), mData);
        // GoodsItemDelagate takes the items with a non-empty ppzc list.
        mMultiItemTypeAdapter.addItemViewDelegate(new GoodsItemDelagate(getActivity()));
        mMultiItemTypeAdapter.addItemViewDelegate(new TagListDelagate(getActivity()));
        mSpeListRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSpeListRecyclerview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 5,
                ContextCompat.getColor(getContext(), R.color.global_background)));
        mSpeListRecyclerview.setAdapter(mMultiItemTypeAdapter);
        mMultiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mData directly; the tapped item's id is sent as the "tag" extra
                // together with isSpe true.
                String id =""+mData.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putString("tag", id);
                bundle.putBoolean("isSpe",true);
                Intent intent = new Intent(getContext(), TagActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mSpeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull refresh restarts from page 1 and passes isTop true so the result
                // replaces the list.
                mPage = 1;
                if ("精选".equals(mTag)) {
                    mSpecialListPresenter.getSpeList("", mPage, true, true);
                } else {
                    mSpecialListPresenter.getSpeList(mTag, mPage, true, true);
                }
            }
        });

        mSpeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number moves forward before the request and is rolled back in error()
                // on failure, so a failed page is requested again on the next load.
                mPage = mPage + 1;
                if ("精选".equals(mTag)) {
                    // isTop false makes success append rather than clear.
                    mSpecialListPresenter.getSpeList("", mPage, true, false);
                } else {
                    mSpecialListPresenter.getSpeList(mTag, mPage, true, false);
                }
            }
        });

        mSpeListLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry calls loadData directly, skipping the lazyLoad checks, and reuses the
                // current mPage.
                loadData();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible alone does not load; lazyLoad still checks readiness and the once-only
        // flag.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
        // Example: a hint of true before initData does nothing; initData then loads if the hint is
        // already true, and once mIsInited is set later hints are ignored.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // Marked before the request so a second visibility hint while the load runs does not send
        // another.
        mIsInited = true;
        if ("精选".equals(mTag)) {
            mSpecialListPresenter.getSpeList("", mPage, false, true);
        } else {
            mSpecialListPresenter.getSpeList(mTag, mPage, false, true);
        }
        // The loading screen covers the list until success or error replaces the status.
        mSpeListLoading.setStatus(LoadingLayout.Loading);
    }

    @Override
    public void error(boolean isRefresh) {
        if (isRefresh) {
            // Rolls back only above page 1: if loading page 3 fails mPage returns to 2 and the
            // next load-more asks for 3 again, while a failed pull refresh leaves mPage at 1.
            if (mPage > 1) {
                mPage = mPage - 1;
            }
            // Both indicators are finished because either a refresh or a load-more may have been
            // running.
            mSpeRefresh.finishLoadMore();
            mSpeRefresh.finishRefresh();
        } else {
            // A failed first load shows a retry screen whose button calls loadData.
            mSpeListLoading.setErrorText("获取失败");
            mSpeListLoading.setReloadButtonText("点击重试");
            mSpeListLoading.setErrorImage(R.drawable.error_content);
            mSpeListLoading.setStatus(LoadingLayout.Error);
        }
    }

    @Override
    public void success(List<ShopDetailsBean> shopDetailsBeans, boolean isRefresh, boolean isTop) {
        // Every success ends the loading screen and both refresh indicators, whichever request it
        // answers.
        mSpeListLoading.setStatus(LoadingLayout.Success);
        mSpeRefresh.finishLoadMore();
        mSpeRefresh.finishRefresh();
        // Example: after a refresh returns 10 items mData holds 10; a load-more that returns 10
        // more with isTop false leaves 20.
        if (isTop) {
            mData.clear();
        }
        mData.addAll(shopDetailsBeans);
        mMultiItemTypeAdapter.notifyDataSetChanged();
    }
}
