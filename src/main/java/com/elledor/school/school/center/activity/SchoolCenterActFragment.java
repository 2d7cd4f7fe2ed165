/*
 * Shows the logged-in user's reporter activities as a paged list with pull-to-refresh and
 * load-more. initView builds the adapter and presenter and asks for the first page, and initData
 * then wires the reload, refresh, load-more and item-click listeners. Requests go from the
 * presenter to the model, and results return through showList or showError. The lastId cursor is
 * shared by every load path: it is 0 for the first page and otherwise the id of the last loaded
 * item. Login events from the bus reload the list or blank it.
 */
package com.elledor.school.school.center.activity;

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
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *记者团活动
 */
public class SchoolCenterActFragment extends BaseFragment implements SchoolCenterActContract.SchoolCenterActView {
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    private CommonAdapter<SchoolReporterActBean> adapter;
    /**
     * Backing list handed to the adapter; showList clears it or appends to it, and the click
     * handler indexes into it by adapter position.
     */
    private List<SchoolReporterActBean> items = new ArrayList<>();

    private SchoolCenterActPresenter presenter;
    /**
     * Paging cursor; reset to 0 by reload, refresh and login, and set from the last item of each
     * page received.
     */
    private int lastId = 0;
    /**
     * Null or empty means logged out; initView, the reload button and getMessage check it before
     * loading.
     */
    private String username;

    public static SchoolCenterActFragment newInstance() {
        return new SchoolCenterActFragment();
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {
        // Starts in the loading state so nothing shows until the first result or error arrives.
        loadMask.setStatus(LoadingLayout.Loading);
        // Paired with the unregister in onDestroy; getMessage receives the login events.
        BusFactory.getBus().register(this);
        presenter = new SchoolCenterActPresenter(this);
        username = CommonUtils.getInstance().getUserName();
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built over items itself, so changing items and then calling notifyDataSetChanged is
        // enough to redraw the rows.
        adapter = new CommonAdapter<SchoolReporterActBean>(getContext(), R.layout.item_school_reporter_act_home,items) {
            @Override
            protected void convert(ViewHolder holder, SchoolReporterActBean bean, int position) {
                RoundedImageView cover = (RoundedImageView) holder.getView(R.id.cover);
                Glide.with(SchoolCenterActFragment.this).load(bean.getLogo())
                        .apply(new RequestOptions().error(R.drawable.cover_large_default)
                                .placeholder(R.drawable.cover_large_default)).into(cover);
                holder.setText(R.id.title,bean.getTitle());
                holder.setText(R.id.address,bean.getAddress());
                // The sign button in the shared item layout is always hidden in this list.
                holder.setVisible(R.id.sign_btn,false);
                holder.setText(R.id.num,bean.getReportCount() + "个小伙伴");
                // An ended activity gets the end tag even if the not-started flag is also set;
                // only when neither flag is set is the ongoing tag used.
                if (bean.isReportOver()){
                    holder.setImageResource(R.id.tag,R.drawable.school_new_home_reporter_end_tag);
                }else if (bean.isReportNotStart()){
                    holder.setImageResource(R.id.tag,R.drawable.school_new_home_reporter_forecast_tag);
                }else {
                    holder.setImageResource(R.id.tag,R.drawable.school_new_home_reporter_tag);
                }
                // With an end date the row reads start—end, otherwise just the start date.
                if (StringUtils.isNotEmpty(bean.getEndDate())){
                    holder.setText(R.id.date,bean.getStartDate() + "—" + bean.getEndDate());
                }else {
                    holder.setText(R.id.date,bean.getStartDate());
                }
            }
        };
        recyclerView.setAdapter(adapter);

        // Logged-out users get the login prompt instead of a request; the presenter is still
        // created so the listeners in initData have one.
        if (StringUtils.isEmpty(username)){
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setErrorText("请先登录");
        }else {
            presenter.loadPage(username,lastId);
        }

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_school_center_act, null);
    }

    @Override
    public void showError(String msg, boolean isFooter) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed later page keeps the current list, stops the footer spinner and shows a toast.
        // The network check comes first, so being offline wins over any server text; the model's
        // empty-result message contains 暂无, so an empty later page shows the no-more toast.
        if (isFooter) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToastWithDuration("网络异常，请检查您的网络！", 4);
            } else if (msg.contains("暂无")) {
                showToastWithDuration("暂无更多主题！", 4);
            } else {
                showToastWithDuration(msg, 4);
            }
        } else {
            // A failed first page replaces the list with the error mask, picking the network,
            // empty or general error image in that order.
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");

            if (!NetUtil.isNetworkAvailable(getContext())) {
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
    public void showList(List<SchoolReporterActBean> list, boolean isFooter) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        // The first page replaces the list, while later pages are appended after what is already
        // shown.
        if (isFooter) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            items.clear();
        }

        // The list must not be empty; the model sends empty results to showError instead. Example:
        // if a page ends with id 57, the next load-more sends lastId 57.
        lastId = list.get(list.size() - 1).getId();

        items.addAll(list);

        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void initData() {
        // Reload resets lastId to 0, so the request is for the first page and comes back with
        // isFooter false, replacing the list.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (StringUtils.isEmpty(username)){
                    loadMask.setStatus(LoadingLayout.Error);
                    loadMask.setErrorText("请先登录");
                }else {
                    loadMask.setReloadButtonText("加载中...");
                    lastId = 0;
                    presenter.loadPage(username,lastId);
                }

            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes the refresh fetch the first page and clear old items when
                // it arrives.
                lastId = 0;
                presenter.loadPage(username,lastId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Keeps the current lastId, so the server continues after the last loaded item.
                presenter.loadPage(username,lastId);
            }
        });

        // Uses the adapter created in initView, so initData must run after initView.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens the detail screen for the tapped activity's id, marked as the user's own.
                ARouter.getInstance().build("/school/reporter_act_detail")
                        .withInt("actId",items.get(position).getId())
                        .withBoolean("isMine",true)
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Delivered on the main thread because it updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage m) {
        if (m != null) {
            // On login the cursor is reset and the first page loads under the new user name; on
            // logout the name is cleared so the reload button shows the login prompt.
            if (m.getLoggedIn()) {
                username = CommonUtils.getInstance().getUserName();
                lastId = 0;
                presenter.loadPage(username,lastId);
            } else {
                username = null;
                loadMask.setStatus(LoadingLayout.Error);
                loadMask.setErrorText("请先登录");
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops login events reaching the destroyed fragment.
        BusFactory.getBus().unregister(this);
    }
}
