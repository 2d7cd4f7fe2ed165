/*
 * Shows a paged, pull-to-refresh list of donation points and opens a detail page for the tapped
 * one. The activity builds the presenter, and the presenter builds the model. Requests go from
 * activity to presenter to model to HTTP, and results come back the same way through onLoadSuccess
 * or onLoadError. The page counter is the shared state: it is reset to 1 before a full reload,
 * sent as a string with each request, and advanced only on success. The model marks any request
 * whose page is not "1" as a load-more, and donateList backs the adapter and is cleared only on a
 * first-page success.
 */
package com.elledor.module_practice.donate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.civilized.PracticeDonateBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice/practice_donate_list")
public class PracticeDonateListActivity extends BaseActivity implements PracticeDonateListContract.PracticeDonateListView {


    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    private CommonAdapter<PracticeDonateBean> adapter;
    /**
     * Backing list handed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<PracticeDonateBean> donateList = new ArrayList<>();
    private PracticeDonateListPresenter presenter;
    /**
     * Next page to request, starting at 1. After the first success it is 2, so load-more asks for
     * page 2, then 3, and so on.
     */
    private int page = 1;

    @Override
    protected void initViews() {
        // 4: loading
        loadMask.setStatus(LoadingLayout.Loading);
        // Must exist before the first loadList call at the end of this method and before any
        // listener set in initListeners fires.
        presenter = new PracticeDonateListPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Each row binds the cover image, name, phone with a prefix, and address. Tapping the row
        // background routes to the detail page with the row's id under key "id", which the detail
        // activity reads back.
        adapter = new CommonAdapter<PracticeDonateBean>(this, R.layout.practice_item_donate_list, donateList) {
            @Override
            protected void convert(ViewHolder holder, PracticeDonateBean item, final int position) {
                ImageView imageView = holder.getView(R.id.cover);
                // Glide shows one drawable while the cover loads and a different one if loading
                // fails.
                Glide.with(PracticeDonateListActivity.this)
                        .load(item.getCover())
                        .apply(new RequestOptions().placeholder(R.drawable.practice_donate_bg_one).error(R.drawable.practice_donate_bg_two))
                        .into(imageView);
                holder.setText(R.id.title, item.getName());
                holder.setText(R.id.phone, "电话： " + item.getPhone());
                holder.setText(R.id.address, item.getAddress());
                holder.setOnClickListener(R.id.background, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", donateList.get(position).getId());
                        RouterManager.navigateToPathWithBundle("/practice/practice_donate_detail", bundle);
                    }
                });
            }
        };
        recycleView.setAdapter(adapter);
        // The first load uses page 1, so the model reports it as a full load and a success clears
        // the list before filling it.
        presenter.loadList(page + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_donate_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // A reload from the error mask restarts at page 1, so a success replaces the rows
                // instead of appending to them.
                page = 1;
                presenter.loadList(page + "");
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting before the request makes the model treat it as a full load; without
                // it, a pull-to-refresh would append the next page.
                page = 1;
                presenter.loadList(page + "");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the current page without changing it. If the request fails, page
                // stays the same and the next pull asks for that page again.
                presenter.loadList(page + "");
            }
        });
    }

    @Override
    public void onLoadError(String info, boolean isLoad) {
        // isLoad true means a load-more failed, so the existing rows stay and only a toast
        // appears. Otherwise the error mask replaces the whole list area.
        if (isLoad) {
            refresh.finishLoadMore();
            // A missing network takes precedence over the server's message in both branches.
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("网络异常，请检查您的网络！");
            } else {
                if (info.contains("暂无")) {
                    showToast(info);
                } else {
                    showToast(info);
                }
            }
        } else {
            // The refresh header must be finished here as well, or it would keep spinning behind
            // the error mask.
            refresh.finishRefresh();
            // 2: error
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                // The model puts this marker in its empty-list message for code 202 and for empty
                // results. Such messages get the empty-content image instead of the error image.
                if (info.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(info);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(info);
                }
            }
        }
    }

    @Override
    public void onLoadSuccess(List<PracticeDonateBean> list, boolean isLoad) {
        // 设置状态为显示内容
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // A refresh replaces the rows and a load-more appends to them. The clear must come before
        // addAll, or the new first page would be added after the old rows.
        if (isLoad) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            donateList.clear();
        }
        // Incremented only on success. For example, after a successful page 2 load-more, page
        // becomes 3.
        page = page + 1;
        donateList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "practiceDonateList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visit logging pairs onPageStart here with logPageVisit in onPause, using the same page
        // key.
        ActionLogUtils.getInstance().onPageStart(this, "practiceDonateList");
    }

    @OnClick(R2.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
