/*
 * Shows a paged, pull-to-refresh list of vlog themes and opens a theme's detail screen on tap.
 * initViews builds the presenter and adapter and requests the first page; reload, refresh and
 * load-more listeners call the presenter with lastId, which is 0 for a first page and the last
 * shown theme's id otherwise. The presenter answers through showThemes or showError, whose
 * isLoadMore flag decides whether the list is replaced or extended, and whether an error becomes a
 * toast or the full-screen loading mask.
 */
package com.elledor.school.school.vlog.theme;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.school.SchoolThemeBean;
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

@Route(path = "/school/vlog_theme_list")
public class SchoolVlogThemeListActivity extends BaseActivity implements SchoolVlogThemeListContract.SchoolVlogThemeListView {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    private CommonAdapter<SchoolThemeBean> adapter;
    /**
     * Backing list given to the adapter; showThemes clears or extends it, and item clicks index
     * into it by position.
     */
    private List<SchoolThemeBean> themes = new ArrayList<>();
    /**
     * Paging cursor sent to the presenter; 0 requests the first page.
     */
    private int lastId = 0;

    private SchoolVlogThemeListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_vlog_theme_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initViews() {
        // The mask stays in its loading state until the first showThemes or showError call
        // replaces it.
        loadMask.setStatus(LoadingLayout.Loading);
        setSupportActionBar(toolbar);
        // The presenter must exist before the loadThemes call at the end of this method.
        presenter = new SchoolVlogThemeListPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<SchoolThemeBean>(this, R.layout.item_school_vlog_theme_list, themes) {
            @Override
            protected void convert(ViewHolder holder, SchoolThemeBean schoolThemeBean, int pos) {
                ImageView cover = holder.getView(R.id.cover);
                Glide.with(SchoolVlogThemeListActivity.this)
                        .load(schoolThemeBean.getImageUrl())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_large_default)
                                .error(R.drawable.cover_large_default))
                        .into(cover);
                // The tag name is wrapped in hash signs, so a name of Travel shows as #Travel#.
                holder.setText(R.id.tagName, "#" + schoolThemeBean.getName() + "#");
                holder.setText(R.id.summary,schoolThemeBean.getInfo());
                // Shows the vlog count followed by a participant label, so a count of 12 becomes
                // 12参与.
                holder.setText(R.id.comment_num, schoolThemeBean.getVlogCount() + "参与");
            }
        };
        recyclerView.setAdapter(adapter);
        presenter.loadThemes(lastId);
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Reload and pull-to-refresh reset the cursor to 0, so the model treats the call
                // as a first page and the result replaces the list.
                lastId = 0;
                presenter.loadThemes(lastId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                lastId = 0;
                presenter.loadThemes(lastId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current cursor, so the next page starts after the last theme
                // shown.
                presenter.loadThemes(lastId);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes the tapped theme's id as tagId to the detail route.
                ARouter.getInstance().build("/school/vlog_theme_detail")
                        .withInt("tagId", themes.get(position).getId())
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more leaves the current list on screen and only shows a toast; the network
        // check comes first, so being offline wins over the server's message.
        if (isLoadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(SchoolVlogThemeListActivity.this)) {
                showToast("网络异常，请检查您的网络！");
            } else if (msg.contains("暂无")) {
                showToast("暂无更多主题！");
            } else {
                showToast(msg);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            // A failed first page covers the list with the error mask; offline, empty (a message
            // containing 暂无) and other failures each get their own image and text.
            if (!NetUtil.isNetworkAvailable(SchoolVlogThemeListActivity.this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else if (msg.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(msg);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msg);
            }
        }
    }

    @Override
    public void showThemes(List<SchoolThemeBean> themes, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // Only a first-page result clears the old items; a load-more result is appended.
            this.themes.clear();
        }
        // Takes the cursor from the last received item, e.g. ids 30, 21, 14 set lastId to 14; this
        // needs a non-empty list, which the model ensures by routing empty replies to showError.
        this.lastId = themes.get(themes.size() - 1).getId();
        this.themes.addAll(themes);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts like the back button.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
