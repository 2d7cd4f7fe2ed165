/*
 * One page of the user's own item list, filtered by the isPrivate string passed through newIn.
 * Work starts lazily in onFristVisible: it creates the presenter, builds the views and listeners,
 * then requests a page with brokeId "0". Refresh and reload reset brokeId to "0". Load-more sets
 * it to the id of the last loaded item, and the model treats "0" as a first page and anything else
 * as a follow-on page. Results come back through the ScoopMineView callbacks. Each callback ends
 * both refresh animations, and most also switch the loading mask's state. An event-bus subscriber
 * patches attention fields on matching items.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopNoPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopRadioViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopVideoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoopMineFragment extends ActivityBaseFragment implements ScoopMineContract.ScoopMineView {

    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;

    private ScoopMinePresenter mPresenter;
    private MultiItemTypeAdapter mAdapter;
    private List<ScoopListBean> mDataList;
    /**
     * Paging cursor sent with every request; "0" asks for the first page and replaces the list.
     */
    private String brokeId = "0";

    /**
     * Stores the flag as a string because it goes straight into the request parameters. For
     * example, newIn(1) stores "1".
     */
    public static ScoopMineFragment newIn(int isPrivate) {
        ScoopMineFragment fragment = new ScoopMineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("isPrivate", String.valueOf(isPrivate));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_scoop_topic, container, false);
    }

    @Override
    protected void create() {
    }

    @Override
    protected void onVisible() {
    }

    /**
     * initView must run before setListener, because setListener attaches a click listener to
     * mAdapter, which initView creates. The presenter must exist before the first getMine call.
     */
    @Override
    protected void onFristVisible() {
        mPresenter = new ScoopMinePresenter(this);
        initView();
        setListener();
        mPresenter.getMine(brokeId, getArguments().getString("isPrivate"));
    }

    @Override
    protected void onHide() {
    }

    private void initView() {
        // 4: loading
        loadMask.setStatus(4);
        // Registration lets refreshMessage below receive events on the main thread.
        BusFactory.getBus().register(this);
        titleLayout.setVisibility(View.GONE);
        mDataList = new ArrayList<>();
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Blocks touches on the list while a refresh or load-more is running, so taps can't land
        // on rows that are about to change.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setEnableLoadMore(true);
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(getContext(), R.color.global_background)));
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds mDataList itself, not a copy. setData therefore mutates that same list
        // and then calls notifyDataSetChanged; assigning a new list to mDataList would leave the
        // adapter showing the old one. The four delegates pick a row layout for each item.
        mAdapter = new MultiItemTypeAdapter<ScoopListBean>(getContext(), mDataList);
        mAdapter.addItemViewDelegate(new ScoopVideoViewDelegete(false, getActivity()));
        mAdapter.addItemViewDelegate(new ScoopRadioViewDelegete(false, getActivity()));
        mAdapter.addItemViewDelegate(new ScoopPhotoViewDelegete(false, getActivity()));
        mAdapter.addItemViewDelegate(new ScoopNoPhotoViewDelegete(false, getActivity()));
        listview.setAdapter(mAdapter);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                brokeId = "0";
                mPresenter.getMine(brokeId, getArguments().getString("isPrivate"));
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With an empty list, brokeId keeps its current value, "0" at start or after a
                // refresh. Load-more then fetches a first page, which setData treats as a replace.
                if (!mDataList.isEmpty()) {
                    // For example, if the last loaded item has id 57, brokeId becomes "57" and the
                    // next page is requested after it.
                    brokeId = mDataList.get(mDataList.size() - 1).getBrokeNews().getId() + "";
                }
                mPresenter.getMine(brokeId, getArguments().getString("isPrivate"));
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                brokeId = "0";
                // The button shows a loading text until a callback restores the retry text.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.getMine(brokeId, getArguments().getString("isPrivate"));
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mDataList directly. This relies on the adapter showing that
                // same list in the same order.
                Router.build("scoop_detail").with("id", mDataList.get(position).getBrokeNews().getId()).go(getContext());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setData(List<ScoopListBean> list, boolean isLoadMore) {
        // Either animation may be running, so both are finished whichever one started the request.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // 0: success
        loadMask.setStatus(0);
        loadMask.setReloadButtonText("点击重试~~");
        // Load-more appends after the existing items. A first-page result clears the list and then
        // adds the new items.
        if (isLoadMore) {
            mDataList.addAll(list);
        } else {
            mDataList.clear();
            mDataList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // 2: error
        loadMask.setStatus(2);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(message);
    }

    @Override
    public void setNetError(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // 3: no network
        loadMask.setStatus(3);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(message);
    }

    @Override
    public void setEmpty(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // 1: empty
        loadMask.setStatus(1);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(message);
    }

    /**
     * Leaves the mask and the list untouched. The presenter uses it for failures on later pages,
     * so items already loaded stay visible.
     */
    @Override
    public void showMessage(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(getContext(), message).show();
    }

    @Override
    public void showLog(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Log.i("scoop_topic", message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage refreshMessage) {
        // Copies both attention values from the event's item onto every list item whose broke news
        // id matches, then redraws the whole list. A null event is ignored.
        if (refreshMessage != null) {
            ScoopListBean bean = refreshMessage.getBean();
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getBrokeNews().getId() == bean.getBrokeNews().getId()) {
                    mDataList.get(i).setIsAttention(bean.getIsAttention());
                    mDataList.get(i).setAttention(bean.getAttention());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
