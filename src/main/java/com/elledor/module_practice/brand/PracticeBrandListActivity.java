/*
 * Lists brands page by page and opens the detail page for a tapped brand. The presenter is asked
 * for a page number as a string, and its answers arrive through setBrandList or showError, each
 * flagged as a load-more or a refresh. pageIndex is the shared cursor: it starts at 1, each
 * successful page moves it forward, and pull-to-refresh or the reload button reset it to 1. The
 * brands list is owned here and handed to the adapter, so every change is made in place and then
 * announced with notifyDataSetChanged.
 */
package com.elledor.module_practice.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeBrandBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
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

@Route(path = "/practice/practice_brand_list")
public class PracticeBrandListActivity extends BaseActivity implements PracticeBrandContract.PracticeBrandView {

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.mTitle)
    TextView mTitle;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * pageIndex always points at the next page to request. After page 1 succeeds it is 2, so
     * pulling up asks for "2"; a failed page leaves it unchanged, so the next pull up asks for the
     * same page again.
     */
    private int pageIndex = 1;
    /**
     * The adapter keeps this same list object, so it must only be cleared and filled, never
     * reassigned.
     */
    private List<PracticeBrandBean> brands = new ArrayList<>();

    private CommonAdapter<PracticeBrandBean> adapter;
    /**
     * The presenter is built and held here because createPresenter returns null to the base class.
     */
    private PracticeBrandPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_brand_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // The mask shows the loading state until the first setBrandList or showError call replaces
        // it.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new PracticeBrandPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);


        String mtitle = getIntent().getStringExtra("title");
        // A missing or empty "title" extra falls back to the default heading text.
        mTitle.setText(!StringUtils.isNotEmpty(mtitle) ? "品牌志愿" : mtitle);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter = new CommonAdapter<PracticeBrandBean>(this, R.layout.practice_item_brand_list, brands) {

            @Override
            protected void convert(ViewHolder holder, final PracticeBrandBean data, int position) {
                holder.setText(R.id.title, data.getBrandName());
                RoundedImageView cover = holder.getView(R.id.cover);
                // The default cover serves both as the placeholder while loading and as the
                // fallback when the logo fails to load.
                Glide.with(PracticeBrandListActivity.this)
                        .load(data.getLogo())
                        .apply(new RequestOptions().error(R.drawable.cover_normal_default)
                                .placeholder(R.drawable.cover_normal_default))
                        .into(cover);
            }
        });

        // The first request is page "1", which the model reports as a refresh rather than a
        // load-more.
        presenter.getBrandList(pageIndex+"");
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(view -> reloadData(view));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            //下拉发生时会调用
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so that a success replaces the list instead of
                // appending to it.
                loadMask.setReloadButtonText("加载中...");
                pageIndex = 1;
                presenter.getBrandList(pageIndex + "");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            //上拉加载时会调用
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No increment is needed here because pageIndex already holds the next page after
                // the last success.
                presenter.getBrandList(pageIndex + "");
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Bundle bundle = new Bundle();
                // position indexes brands directly; "detail" carries the brand's info HTML, which
                // the detail page renders.
                bundle.putString("title", brands.get(position).getBrandName());
                bundle.putString("detail", brands.get(position).getInfo());
                RouterManager.navigateToPathWithBundle("/practice/practice_brand_detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    /**
     * Does the same as pull-to-refresh, but is triggered from the mask's reload button.
     */
    private void reloadData(View view) {
        loadMask.setReloadButtonText("加载中...");
        pageIndex = 1;
        presenter.getBrandList(pageIndex + "");
    }

    @OnClick(R2.id.iv_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showError(String info, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else if (info.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(info);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(info);
            }
        }
    }

    @Override
    public void setBrandList(List<PracticeBrandBean> list, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // The cursor advances on both refresh and load-more. A refresh leaves it at 2 and a
        // load-more of page 3 leaves it at 4.
        pageIndex++;

        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // The list is cleared only for a refresh, so a load-more appends after the existing
            // rows.
            brands.clear();
        }
        brands.addAll(list);
        // A full notify is used because a refresh can shrink the list as well as grow it.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(PracticeBrandListActivity.this,"practiceBrandList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(PracticeBrandListActivity.this,"practiceBrandList");
    }

}
