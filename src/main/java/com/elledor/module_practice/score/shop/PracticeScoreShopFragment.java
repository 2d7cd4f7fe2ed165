/*
 * Shows shop items two per row with pull-to-refresh and load-more, and opens a detail route when
 * an item is tapped. initView creates the presenter and sets up the adapter, which also issues the
 * first page request. initData attaches the listeners. Results come back through showData and
 * showError with a loadMore flag. The page counter advances only on success, so load-more asks for
 * the next page, while refresh and reload reset it to 1.
 */
package com.elledor.module_practice.score.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.module_practice.R;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.civilized.PracticeShopListBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PracticeScoreShopFragment extends BaseFragment implements PracticeScoreShopContract.PracticeScoreShopView {
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    private View rootView;
    private PracticeScoreShopPresenter presenter;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private CommonAdapter adapter;
    /**
     * Backing list of the adapter; it is cleared and appended in place and never reassigned, so
     * the adapter keeps seeing its changes.
     */
    private List<PracticeShopListBean> shopList = new ArrayList<>();
    /**
     * Next page number to request. For example, after page 1 is shown it becomes 2, and load-more
     * then asks for "2".
     */
    private int page = 1;
    private String volId;
    private String userName;

    private void setupRecyclerView() {
        loadMask.setStatus(LoadingLayout.Loading);
        MaterialHeader materialHeader = new MaterialHeader(getContext());
        //设置下拉刷新头部
        refresh.setRefreshHeader(materialHeader);
        //设置上拉加载尾部
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        //添加适配器
        adapter = new CommonAdapter<PracticeShopListBean>(getContext(), R.layout.practice_item_score_shop_list, shopList) {
            @Override
            protected void convert(ViewHolder holder, PracticeShopListBean civilizedBankListBean, int position) {
                ImageView icon = holder.getView(R.id.cover);
                // Glide bound to this fragment, with cover_normal_default given through the
                // request options for the cover image.
                Glide.with(PracticeScoreShopFragment.this)
                        .load(civilizedBankListBean.getItemPic())
                        .apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(icon);

                holder.setText(R.id.title, civilizedBankListBean.getItemName());
                // Appending "" turns the point value into text for setText.
                holder.setText(R.id.score,civilizedBankListBean.getPoint()+"");
                holder.setText(R.id.exchange_num, civilizedBankListBean.getReceipt()+"人已兑换");
            }
        };

        recycleView.setAdapter(adapter);
        // The first request always uses page 1, so the model reports it as a first-page load and
        // the list is replaced.
        presenter.loadPage(page + "");
    }

    private void initContent() {
        setupRecyclerView();
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            userName = args.getString("userName");
            volId = args.getString("volId");
        }
        presenter = new PracticeScoreShopPresenter(this);
        initContent();
    }

    public static PracticeScoreShopFragment newInstance(String userName, String volId) {
        PracticeScoreShopFragment fragment = new PracticeScoreShopFragment();
        fragment.setArguments(new Bundle());
        fragment.setUserName(userName);
        fragment.setVolId(volId);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.practice_fragment_score_shop, null);
        return rootView;
    }


    /**
     * Uses adapter, so setupRecyclerView must already have run.
     */
    private void setListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Resetting to 1 makes the response count as a first page, which clears the list
                // before filling it.
                page = 1;
                presenter.loadPage(page + "");
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadPage(page + "");
            }
        });


        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is not changed here; it already holds the value showData advanced to.
                presenter.loadPage(page + "");
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Bundle mBundle = new Bundle();
                mBundle.putString("userName",userName);
                // position indexes shopList directly, which is the same list the adapter displays.
                mBundle.putString("id",shopList.get(position).getId()+"");
                mBundle.putString("volId",volId);
                RouterManager.navigateToPathWithBundle("/practice/practice_score_shop_detail",mBundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

    }

    @Override
    public void showError(String error, boolean loadMore) {
        loadMask.setReloadButtonText("点击重试~");
        if (loadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToastWithDuration("网络异常，请检查您的网络！",4);
            } else {
                showToastWithDuration(error,4);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                // The model sends "暂无更多内容" for code 202 and for an empty result, so those cases
                // get the empty_content image rather than error_content.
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
    public void refreshView() {

    }

    @Override
    public void showData(List<PracticeShopListBean> data, boolean loadMore) {
        loadMask.setReloadButtonText("点击重试~");
        if (loadMore) {
            refresh.finishLoadMore();
        } else {
            loadMask.setStatus(LoadingLayout.Success);
            refresh.finishRefresh();
            shopList.clear();
        }
        // The counter advances only here, so a failed load-more retries the same page.
        page++;
        shopList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        setListeners();
    }

    public void setUserName(String userName) {
        this.userName = userName;
        if (getArguments() != null) {
            getArguments().putString("userName", userName);
        }
    }

    public void setVolId(String volId) {
        this.volId = volId;
        if (getArguments() != null) {
            getArguments().putString("volId", volId);
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onInvisible() {

    }
}
