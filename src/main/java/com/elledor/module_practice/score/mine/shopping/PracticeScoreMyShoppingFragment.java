/*
 * Shows the user's exchanged items as a paged list with pull-to-refresh. initData creates the
 * presenter and builds the adapter, which requests page 1 at once. Refresh and reload reset page
 * to 1, load-more requests the current page, and showList or showError then settle the UI. items
 * backs the adapter, and page holds the next page to ask for. Tapping a row or its button opens
 * PracticeScoreShoppingPop for that item.
 */
package com.elledor.module_practice.score.mine.shopping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.civilized.PracticeScoreMyShoppingBean;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 介绍：我的->积分专区->我的兑换
 */
public class PracticeScoreMyShoppingFragment extends BaseFragment implements PracticeScoreMyShoppingContract.PracticeScoreMyShoppingView {
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    private PracticeScoreMyShoppingPresenter presenter;

    //当前页,默认是第一页
    private int page = 1;

    /**
     * The volunteer id sent with every list request, set through setVolId by newInstance.
     */
    private String volId;

    private CommonAdapter adapter;

    /**
     * The adapter holds this same list. showList clears it or appends to it and then notifies the
     * adapter, and the row click listener reads it by position.
     */
    private List<PracticeScoreMyShoppingBean> items = new ArrayList<>();
    private View rootView;

    private void initAdapter() {
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row binds its state label, the exchange button flag, cover, title, points and
        // formatted creation time. Both branches below set every value because a recycled holder
        // keeps the settings of the row it showed before.
        recycleView.setAdapter(adapter = new CommonAdapter<PracticeScoreMyShoppingBean>(getContext(), R.layout.practice_item_score_my_shopping, items) {
            @Override
            protected void convert(ViewHolder holder, PracticeScoreMyShoppingBean item, int position) {
                TextView stateView = holder.getView(R.id.state);
                // isUseState sets the label text and enabled state together with the flag passed
                // for exchange_btn: false for a collected item, true otherwise.
                if (item.isUseState()){
                    stateView.setEnabled(false);
                    stateView.setText("已领取");
                    holder.setVisible(R.id.exchange_btn, false);
                }else {
                    stateView.setEnabled(true);
                    stateView.setText("未领取");
                    holder.setVisible(R.id.exchange_btn, true);
                }

                ImageView imageView = holder.getView(R.id.cover);
                Glide.with(PracticeScoreMyShoppingFragment.this)
                        .load(item.getItem().getItemPic())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                        .into(imageView);
                holder.setText(R.id.title, item.getItem().getItemName());
                holder.setText(R.id.score, item.getPoint()+"");
                holder.setText(R.id.date, DateUtils.formatChineseDateTimeHao(item.getCreateTime()));
                // 兑换事件
                holder.setOnClickListener(R.id.exchange_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        // The popup gets the bound item, so it shows that row's code and validity.
                        final BasePopupWindow pop = new PracticeScoreShoppingPop(getActivity(), item);
                        pop.setDismissWhenTouchOutside(true);
                        pop.showPopupWindow();
                    }
                });
            }
        });
        // 开始加载数据
        presenter.loadData(volId, page + "");
    }

    private void setupViews() {
        initAdapter();
        setListeners();
    }

    /**
     * 点击事件
     */
    private void setListeners() {
        // 加载错误提示
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // A retry from the error mask restarts at page 1, so the result replaces the list
                // instead of being added to it.
                page = 1;
                presenter.loadData(volId, page + "");
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets page to 1. The model then marks the result as not
                // load-more, and showList clears items before adding.
                page = 1;
                presenter.loadData(volId, page + "");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends page as it stands, because it already points past the last page
                // shown. For example, after pages 1 and 2 succeed, page is 3.
                presenter.loadData(volId, page + "");
            }
        });
        //条目的点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a row opens the popup only for a collected item. For an uncollected
                // item, the popup opens only from the exchange button in the row.
                if (items.get(position).isUseState()){
                    final BasePopupWindow pop = new PracticeScoreShoppingPop(getActivity(), items.get(position));
                    pop.setDismissWhenTouchOutside(true);
                    pop.showPopupWindow();
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The presenter must exist before setupViews runs, because initAdapter ends by calling
        // loadData.
        presenter = new PracticeScoreMyShoppingPresenter(this);
        if (volId == null && getArguments() != null) {
            volId = getArguments().getString("volId");
        }
        setupViews();
    }

    public static PracticeScoreMyShoppingFragment newInstance(String volId){
        PracticeScoreMyShoppingFragment shoppingFragment = new PracticeScoreMyShoppingFragment();
        // volId is stored on the new instance and also kept in fragment arguments for recreation.
        shoppingFragment.setVolId(volId);
        Bundle args = new Bundle();
        args.putString("volId", volId);
        shoppingFragment.setArguments(args);
        return shoppingFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.practice_fragment_score_my_shopping, null);
        return rootView;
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

    /**
     * A load-more failure only ends the footer state and shows a toast, so the rows already shown
     * stay. A first-page failure puts the mask into an error state, with an image and message
     * chosen by network state and by the error text.
     */
    @Override
    public void showError(String error, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToastWithDuration("网络异常，请检查您的网络！", 4);
            } else {
                showToastWithDuration(error, 4);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                // Messages that contain 暂无 get the empty-content image instead of the error image.
                // The model sends 暂无更多内容 for code 202 and for an empty result.
                if (error.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(error);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(error);
                }
            }
        }
    }

    @Override
    public void showList(List<PracticeScoreMyShoppingBean> lists, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            loadMask.setStatus(LoadingLayout.Success);
            refresh.finishRefresh();
            items.clear();
        }
        page++;
        items.addAll(lists);
        adapter.notifyDataSetChanged();
    }

    public void setVolId(String volId){
        this.volId = volId;
    }

    @Override
    public void initImmersionBar() {

    }
}
