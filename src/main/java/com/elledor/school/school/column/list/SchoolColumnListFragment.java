/*
 * Shows a paged, pull-to-refresh list of schools for one column type, and opens a detail route
 * when an item is tapped. initView creates the presenter and adapter and asks for the first page
 * with lastId 0. initData then wires retry, refresh and load-more so that each one calls
 * presenter.loadList. Results come back through showList or showMessage. Both end the refresh or
 * load-more animation and set the loading mask. showList also moves lastId, the cursor the next
 * page request starts from, and a lastId of 0 always means the first page.
 */
package com.elledor.school.school.column.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.school.SchoolListBean;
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

public class SchoolColumnListFragment extends BaseFragment implements SchoolColumnListContract.SchoolColumnListView {


    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    /**
     * Sent to the server as the request "type". It is set by newInstance and read back from the
     * arguments in initView.
     */
    private int columnType;
    /**
     * This list is shared with the adapter and changed in place, so the adapter sees every update,
     * and the click handler reads rows from it by position.
     */
    private List<SchoolListBean> items = new ArrayList<>();
    private CommonAdapter<SchoolListBean> adapter;
    /**
     * Paging cursor holding the id of the last item shown. A value of 0 asks for the first page,
     * and the model then treats the reply as a refresh, not a load-more.
     */
    private int lastId = 0;
    private SchoolColumnListPresenter presenter;

    /**
     * The column type is set on the field and also kept in arguments, so it is restored if the
     * system recreates the fragment.
     */
    public static SchoolColumnListFragment newInstance(int columnType){
        SchoolColumnListFragment fragment = new SchoolColumnListFragment();
        Bundle args = new Bundle();
        args.putInt("columnType", columnType);
        fragment.setArguments(args);
        fragment.setColumnType(columnType);
        return fragment;
    }
    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_column_list,null);
    }

    @Override
    protected void initView() {
        // The arguments win over the field, and the field's value is the fallback when the key is
        // missing.
        if (getArguments() != null) {
            columnType = getArguments().getInt("columnType", columnType);
        }
        // The mask stays in Loading until the first reply moves it to Success or Error.
        loadMask.setStatus(LoadingLayout.Loading);
        // The presenter must exist before the load at the end of this method and before any
        // listener set in initData fires.
        presenter = new SchoolColumnListPresenter(this);
        //刷新的样式
        MaterialHeader header = new MaterialHeader(getContext());
        refresh.setRefreshHeader(header);//这里我用的是MD的谷歌官方刷新样式
        //加载的样式
        ClassicsFooter  classicsFooter = new ClassicsFooter(getContext());
        refresh.setRefreshFooter(classicsFooter);//这里我用的是Classics（经典）刷新样式
        refresh.setEnableLoadMore(true);


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter=new CommonAdapter<SchoolListBean>(getContext(),R.layout.item_school_column_list,items) {
            @Override
            protected void convert(ViewHolder holder, SchoolListBean item, int position) {
                // Each row shows the school name, its motto and its logo, with a placeholder
                // drawable shown while the logo loads.
                holder.setText(R.id.title,item.getName());
                holder.setText(R.id.summary,item.getMotto());
                RoundedImageView view = holder.getView(R.id.cover);
                Glide.with(SchoolColumnListFragment.this)
                        .load(item.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .placeholder(R.drawable.cover_normal_default))
                        .into(view);
            }
        });
        // First page request; lastId is still 0 here, so the reply replaces the list.
        presenter.loadList(columnType,lastId);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Retry from the error mask starts again at the first page; resetting lastId makes the
        // reply replace the list instead of appending to it.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                lastId = 0;
                presenter.loadList(columnType,lastId);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {//刷新的时候的回调，加载最新数据
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets the cursor for the same reason, so stale rows are cleared
                // when the reply arrives.
                lastId = 0;
                presenter.loadList(columnType,lastId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多的时候回调，加载更多数据
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // lastId is left as is, so the server continues after the last item now shown.
                presenter.loadList(columnType,lastId);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ARouter.getInstance()
                        .build("/school/column_detail")
                        .withInt("schoolId",items.get(position).getId())
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showMessage(String message, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more keeps the current list and only shows a toast, while a failed first
        // page switches the mask to Error and covers the list.
        if (isLoadMore) {
            refresh.finishLoadMore();

            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToastWithDuration("网络异常，请检查您的网络！", 4);
            } else if (message.contains("暂无")) {
                showToastWithDuration("暂无更多主题！", 4);
            } else {
                showToastWithDuration(message, 4);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else if (message.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(message);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(message);
            }
        }
    }

    @Override
    public void showList(List<SchoolListBean> items, boolean isLoadMore) {

        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        if(isLoadMore){
            refresh.finishLoadMore();
        }else{
            refresh.finishRefresh();
            // A refresh replaces the list and a load-more appends to it.
            this.items.clear();
        }
        //记录最后一条的id，加载更多时从这里继续
        lastId = items.get(items.size()-1).getId();

        this.items.addAll(items);
        // The whole list is redrawn because rows may have been cleared as well as added.
        adapter.notifyDataSetChanged();
    }

    /**
     * newInstance calls this, but initView overrides it from the arguments whenever they are
     * present.
     */
    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }
}
