/*
 * Lists the programs of one category with pull-to-refresh and paging. It gets them from
 * ClassicListPresenter and ClassicListModel. The page field holds the next page to request. It
 * starts at 1, is set back to 1 on refresh or reload, and goes up by one only when a page arrives.
 * The model marks every reply as a first page or a load-more page by checking whether page is "1".
 * showPrograms and showError use that flag to decide whether to replace the list or append to it,
 * and whether an error covers the screen or only ends the footer. Tapping a row opens the detail
 * route with that program's name and id.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.list;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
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

/**
 * Registered with the router under this path, so other screens reach it by path with a "title" and
 * "cateId" extra.
 */
@Route(path = "/micro/classic_list")
public class ClassicListActivity extends BaseActivity implements ClassicListContract.ClassicListView {
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.title_bar)
    Toolbar titleBar;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Next page number to request, sent as a string such as "2". A load-more request uses the
     * current value unchanged.
     */
    private int page = 1;
    private String title;
    private String cateId;
    private ClassicListPresenter presenter;
    private CommonAdapter<ClassicProgramBean> adapter;
    private List<ClassicProgramBean> programs = new ArrayList<>();

    /**
     * Returns no base presenter; the screen builds its own ClassicListPresenter in initViews.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.micro_activity_classic_list;
    }

    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        // Both extras come from the caller's intent. cateId goes unchanged into every list
        // request.
        title = getIntent().getStringExtra("title");
        cateId = getIntent().getStringExtra("cateId");

        titleBar.setTitle(title);
        // Makes the toolbar the action bar, which sends the home item to onOptionsItemSelected
        // below.
        setSupportActionBar(titleBar);

        presenter = new ClassicListPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the programs list, so showPrograms updates the rows by changing that
        // list in place.
        recyclerView.setAdapter(adapter = new CommonAdapter<ClassicProgramBean>(this, R.layout.micro_item_classic_list, programs) {
            @Override
            protected void convert(ViewHolder holder, ClassicProgramBean classicProgramBean, int position) {
                holder.setText(R.id.title, classicProgramBean.getName());
                holder.setText(R.id.content, classicProgramBean.getDesc());
                // A status of "0" shows the live tag and any other value hides it. getStatus must
                // not return null here.
                if (classicProgramBean.getStatus().equals("0")) {
                    holder.setVisible(R.id.live_tag, true);
                } else {
                    holder.setVisible(R.id.live_tag, false);
                }
                ImageView imageView = holder.getView(R.id.cover);
                // Uses the default cover both while loading and when the image fails to load.
                Glide.with(ClassicListActivity.this).load(classicProgramBean.getCover())
                        .apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default))
                        .into(imageView);
            }
        });

        // First request always asks for page 1, which the model reports as a non-load-more reply.
        presenter.loadPrograms(cateId, "" + page);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // A reload starts from page 1 again, so a successful reply replaces the list
                // instead of adding to it.
                page = 1;
                presenter.loadPrograms(cateId, "" + page);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                presenter.loadPrograms(cateId, "" + page);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is not changed here. If this request fails, page stays the same and the
                // next pull asks for the same page again.
                presenter.loadPrograms(cateId, "" + page);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", programs.get(position).getName());
                // The id is turned into a string because the detail route reads it from the Bundle
                // as a String.
                bundle.putString("id", "" + programs.get(position).getId());
                RouterManager.navigateToPathWithBundle("/micro/classic_detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showError(String error, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more only closes the footer and shows a toast when offline. The rows
        // already shown and the mask stay as they are, which includes the model's "暂无任何服务队！" reply
        // once the pages run out.
        if (isLoadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("网络异常，请检查您的网络！");
            }
            return;
        }
        // A failed first page covers the screen with the error mask, using the same choice of
        // image as the live fragment: network, empty for "暂无" messages, or content error.
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        if (!NetUtil.isNetworkAvailable(this)) {
            loadMask.setErrorImage(R.drawable.error_network);
            loadMask.setErrorText("网络异常，请检查您的网络！");
        } else {
            if (error.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(error);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(error);
            }
        }
    }

    @Override
    public void showPrograms(List<ClassicProgramBean> programs, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // A refresh or first load clears the old rows before the new ones are added, while
        // load-more keeps them.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            this.programs.clear();
        }
        // Goes up after every page that arrives, whatever its kind. For example, page 1 loads and
        // page becomes 2, a load-more then asks for "2" and page becomes 3.
        page++;
        this.programs.addAll(programs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home or up item closes the screen. Any other item is left to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
