/*
 * Shows the sub-categories of one section as an expandable, sectioned list inside a ViewPager
 * page. The first load runs once, when the view is bound and the page is visible. The request goes
 * through the presenter to the model, and the result comes back as setData or as one of three
 * failure callbacks that switch the loading mask. setData groups the flat bean list into parents
 * and their children by parent id and builds one section per parent. Tapping a child opens the
 * "newslist" route for that catalog.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.Item;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.ItemClickListener;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.Section;
import com.ixnevex.cloud.webtv.yunshang.view.expandableView.SectionedExpandableLayoutHelper;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 点播列表的Fragment
 */
public class OrderFragment extends ViewPageFragment implements OrderFragmentContract.OrderView, ItemClickListener {

    /**
     * Overlay that switches between the loading, success, error, empty and no-network states; its
     * reload button starts a fresh request.
     */
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private View view;
    private List<UnionBean> mList;
    private OrderFragmentPresenter mPresenter;
    private SectionedExpandableLayoutHelper sectionedExpandableLayoutHelper;
    /**
     * Parent id whose direct children become section headers; it is sent to the server and
     * compared against each bean's parent id in group.
     */
    private String section;
    /**
     * mIsPrepared turns true once the view is bound, and mIsInited once the first load has
     * started; together with visibility they decide whether lazyLoad may fetch.
     */
    private boolean mIsInited, mIsPrepared;

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.bind(this, view);
        // From here lazyLoad is allowed to run, because the views it touches are bound.
        mIsPrepared = true;
        return view;
    }

    public static OrderFragment newInstance(String section) {
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.setSection(section);
        return orderFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before setListener and lazyLoad, since both call mPresenter.
        mPresenter = new OrderFragmentPresenter(this);
        initView();
        setListener();
        // This covers a page that is already visible when its activity is created;
        // setUserVisibleHint covers pages that become visible later.
        lazyLoad();
    }

    //加载数据
    private void loadData() {
        // The flag is set before the request so later visibility changes do not fetch again, while
        // pull-to-refresh and reload call the presenter directly and bypass it.
        mIsInited = true;
        mPresenter.getData(section);
    }

    //ViewPager预加载机制
    public void lazyLoad() {
        // For example, if the ViewPager reports the page visible before onCreateView has run,
        // mIsPrepared is still false and nothing loads; the call from onActivityCreated then
        // performs the single load.
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) return;
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) lazyLoad();
    }

    private void initView() {
        // The mask stays in the loading state until the presenter reports data or a failure.
        loadMask.setStatus(LoadingLayout.Loading);
        mList = new ArrayList<>();
        refresh.setRefreshHeader(new MaterialHeader(getContext()));//设置Material风格
        // Only pull-to-refresh is enabled, and it re-fetches the whole section.
        refresh.setEnableLoadMore(false); //禁止上拉加载
    }

    private void setListener() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // This text lasts only while retrying; every result callback sets it back to
                // "点击重试~~".
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getData(section);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getData(section);
            }
        });
    }

    @Override
    public void setData(List<UnionBean> list) {
        // Every result path stops the refresh animation and restores the retry text before
        // changing the mask.
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        // The list is replaced rather than appended, so a refresh does not duplicate entries.
        mList.clear();
        mList.addAll(list);
        // A fresh helper is built for each result, so sections added on an earlier load are not
        // added to the same helper again.
        sectionedExpandableLayoutHelper = new SectionedExpandableLayoutHelper(getContext(), mRecyclerView, this, 2);
        Map<UnionBean, List<UnionBean>> unionBeanListMap = group(mList);
        // A null map means group threw while reading the beans.
        if (null == unionBeanListMap) {
            setError("解析异常，加载失败！");
        } else {
            // The map is a LinkedHashMap, so sections appear in the order their parent beans
            // arrived.
            for (Map.Entry<UnionBean, List<UnionBean>> entry : unionBeanListMap.entrySet()) {
                ArrayList<Item> sectionItemList = new ArrayList<>();
                for (int i = 0; i < entry.getValue().size(); i++) {
                    UnionBean bean = entry.getValue().get(i);
                    sectionItemList.add(new Item(bean.getId(), bean.getName()));
                }
                sectionedExpandableLayoutHelper.addSection(entry.getKey(), sectionItemList);
            }
        }
        // The helper is notified even after the parse-error branch, when it holds no sections.
        sectionedExpandableLayoutHelper.notifyDataSetChanged();
    }

    /**
     * For section "5" and beans A(id 10, parent 5), B(id 11, parent 10) and C(id 12, parent 10),
     * the result is {A: [B, C]}. A parent with no children gets an empty list, and beans below the
     * second level are ignored. The scan is quadratic in the list size, and any exception, such as
     * a null parent id, makes it return null.
     */
    private Map<UnionBean, List<UnionBean>> group(List<UnionBean> list) {
        Map<UnionBean, List<UnionBean>> map = new LinkedHashMap<>();
        try {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getParentid().equals(section)) {
                    List<UnionBean> mList = new ArrayList<>();
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getParentid().equals(list.get(i).getId())) {
                            mList.add(list.get(j));
                        }
                    }
                    map.put(list.get(i), mList);
                }
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The three failure callbacks differ only in the mask status and in which text setter receives
     * msg; the reload button on any of them triggers getData again.
     */
    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(msg);
    }

    //百度统计
    @Override
    public void onResume() {
        super.onResume();
        // Baidu and Umeng page tracking both use the same page name, and each start here is paired
        // with an end in onPause.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "点播列表");
        MobclickAgent.onPageStart("点播列表");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "点播列表");
        MobclickAgent.onPageEnd("点播列表");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void itemClicked(Item item) {
        // Passes the tapped item's catalog id and uses its name as the title of the opened list.
        Router.build("newslist")
                .with("id", item.getCatalogId())
                .with("title", item.getName())
                .go(this);
    }

    /**
     * Taps on section headers are ignored.
     */
    @Override
    public void itemClicked(Section section) {

    }
}
