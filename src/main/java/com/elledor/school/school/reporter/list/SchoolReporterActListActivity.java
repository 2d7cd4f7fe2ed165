/*
 * Shows a paged list of reporter activities with pull-to-refresh, load-more and a retry mask, and
 * opens an activity's detail page when a row is tapped. initViews builds the presenter and the
 * adapter, then requests the first page. The presenter passes requests to the model, and the
 * model's network callbacks come back through the presenter to showActList or showListError. The
 * lastId field is the shared paging cursor: 0 means the first page, which the model reports as
 * isLoadMore=false so the rows are replaced rather than appended. initListeners uses the adapter,
 * so it needs initViews to have run first.
 */
package com.elledor.school.school.reporter.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.school.R;
import com.elledor.school.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;
import com.elledor.webtv.commonlib.service.UserService;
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
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/school/reporter_act_list")
public class SchoolReporterActListActivity extends BaseActivity implements SchoolReporterActListContract.SchoolReporterActListView {
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    private SchoolReporterActListPresenter presenter;
    /**
     * Paging cursor sent to the server. 0 asks for the first page; any other value is the id of
     * the last row shown, so after a page ending in id 57, load-more sends 57.
     */
    private int lastId;
    /**
     * Handed to the adapter when it is created and only changed in place, never reassigned, so
     * adapter positions and the item click handler index the same list.
     */
    private List<SchoolReporterActBean> actList = new ArrayList<>();
    private CommonAdapter<SchoolReporterActBean> adapter;
    @BindView(R2.id.title)
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_reporter_act_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter is given to the base class; this screen builds its own in initViews and
        // calls it directly.
        return null;
    }

    @Override
    protected void initViews() {
        // The mask stays in the loading state until the first response switches it to Success or
        // Error.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new SchoolReporterActListPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        // The title comes from the launching intent's "title" extra, with a fixed fallback when
        // that extra is missing or empty.
        String actTitle = getIntent().getStringExtra("title");
        if (StringUtils.isNotEmpty(actTitle)) {
            title.setText(actTitle);
        } else {
            title.setText("活动");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<SchoolReporterActBean>(this, R.layout.item_school_reporter_act_home, actList) {
            @Override
            protected void convert(ViewHolder holder, SchoolReporterActBean item, int position) {
                RoundedImageView imageView = holder.getView(R.id.cover);
                // The same default cover is used while loading and on failure, so a bad or missing
                // logo URL still shows an image.
                Glide.with(SchoolReporterActListActivity.this).load(item.getLogo()).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(imageView);
                holder.setText(R.id.title, item.getTitle());
                holder.setText(R.id.address, item.getAddress());
                holder.setText(R.id.num, item.getReportCount() + "个小伙伴");
                // Tag priority: a finished activity wins over a not-started one, and a row gets
                // the in-progress tag only when neither flag is set.
                if (item.isReportOver()) {
                    holder.setImageResource(R.id.tag, R.drawable.school_new_home_reporter_end_tag);
                } else {
                    if (item.isReportNotStart()) {
                        holder.setImageResource(R.id.tag, R.drawable.school_new_home_reporter_forecast_tag);
                    } else {
                        holder.setImageResource(R.id.tag, R.drawable.school_new_home_reporter_tag);
                    }
                }
                // The sign-up button is hidden on every row of this screen; the listener below is
                // still attached to it.
                holder.setVisible(R.id.sign_btn, false);
                // The end date is optional: with both dates the row shows "start—end", otherwise
                // only the start date.
                if (StringUtils.isNotEmpty(item.getEndDate())) {
                    holder.setText(R.id.date, item.getStartDate() + "—" + item.getEndDate());
                } else {
                    holder.setText(R.id.date, item.getStartDate());
                }
                holder.setOnClickListener(R.id.sign_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        // Sign-up runs only after the login check reports success; otherwise the
                        // user gets a toast and is sent to login. The loading dialog opened here
                        // is closed in onSignUpResult. Errors from the login check are ignored and
                        // show nothing.
                        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                            @Override
                            public void onLoginResult(boolean isRestore) {
                                if (isRestore) {
                                    showLoadingDialog();
                                    String username = CommonUtils.getInstance().getUserName();
                                    presenter.signUp(username, item.getId());
                                } else {
                                    Toasty.normal(SchoolReporterActListActivity.this, "尚未登录或登录已失效！").show();
                                    RouterManager.navigateToLoginDelayed(SchoolReporterActListActivity.this, 0);
                                }
                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        // The first request uses lastId's default of 0, so its response is treated as a refresh,
        // not a load-more.
        presenter.loadList(lastId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected void initListeners() {
        // Retrying from the error mask resets the cursor, so the list restarts from the first
        // page.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                lastId = 0;
                presenter.loadList(lastId);
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets the cursor, so the response replaces the current rows.
                lastId = 0;
                presenter.loadList(lastId);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the cursor, so the next page is appended after the last row
                // shown.
                presenter.loadList(lastId);
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes actList directly, which matches the rows because the
                // adapter was built on actList.
                ARouter.getInstance()
                        .build("/school/reporter_act_detail")
                        .withInt("actId", actList.get(position).getId())
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showListError(String msg, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("网络异常，请检查您的网络！");
            } else {
                if (msg.contains("暂无")) {
                    showToast("暂无更多小记者团活动！");
                } else {
                    showToast(msg);
                }
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            if (!NetUtil.isNetworkAvailable(this)) {
                // The offline check comes before the message text, so when no network is reported
                // the network image and text are shown whatever msg says.
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                if (msg.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(msg);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(msg);
                }
            }
        }
    }

    @Override
    public void showActList(List<SchoolReporterActBean> list, boolean isLoadMore) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // Only a first-page or refresh response clears the rows; a load-more response is added
            // after the existing ones.
            actList.clear();
        }
        // the id of the last item is the paging cursor for the next page
        lastId = list.get(list.size() - 1).getId();
        actList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.back_btn)
    public void onClick() {
        finish();
    }

    @Override
    public void onSignUpResult(boolean isSuccess, String msg) {
        // Closes the loading dialog opened by the sign-up click, then shows the server's message
        // or the success text.
        dismissLoadingDialogs();
        showToast(msg);
    }
}
