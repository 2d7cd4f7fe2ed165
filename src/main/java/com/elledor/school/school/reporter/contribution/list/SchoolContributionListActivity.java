/*
 * Shows a paged list of school reporter contributions with pull-to-refresh and load-more, acting
 * as the view in a view, presenter and model trio. initViews builds the presenter and adapter and
 * requests the first page with lastId "0". The model's asynchronous reply comes back through
 * showContributions or showError. The shared lastId field decides which page to request and, when
 * a reply arrives, whether it ends a refresh (replace the list) or a load-more (append). Tapping a
 * row routes to the detail screen with that item's id.
 */
package com.elledor.school.school.reporter.contribution.list;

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
import com.elledor.webtv.commonlib.entity.school.SchoolContributionBean;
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
 * Registered under this route path so other modules open the screen through ARouter by path.
 */
@Route(path = "/school/reporter_contribution_list")
public class SchoolContributionListActivity extends BaseActivity implements SchoolContributionListContract.SchoolContributionListView {
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    /**
     * The adapter renders the contributions list directly, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    private CommonAdapter<SchoolContributionBean> adapter;
    private SchoolContributionListPresenter presenter;
    /**
     * Backing list shared with the adapter; it is cleared only when a first-page result arrives
     * and otherwise grows by appending.
     */
    private List<SchoolContributionBean> contributions = new ArrayList<>();
    /**
     * Cursor sent to the server: "0" asks for the first page, any other value is the id of the
     * last item received; the callbacks compare it with "0" to tell a refresh from a load-more.
     */
    private String lastId="0";//最后的id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_contribution_list;
    }

    /**
     * The presenter is created in initViews instead, so the base class receives none here.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected void initViews() {
        // The loading state stays until the first reply switches the mask to Success or Error.
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new SchoolContributionListPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row reuses the catalog item layout with the tag label hidden.
        recyclerView.setAdapter(adapter = new CommonAdapter<SchoolContributionBean>(this,R.layout.item_school_report_catalog,contributions) {
            @Override
            protected void convert(ViewHolder holder, SchoolContributionBean bean, int i) {
                RoundedImageView imageView = holder.getView(R.id.cover);
                // The default cover serves as both placeholder and error image, so a missing or
                // failed logo still fills the slot.
                Glide.with(SchoolContributionListActivity.this).load(bean.getLogo()).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default)).into(imageView);
                holder.setText(R.id.title,bean.getTitle());
                ((TextView)holder.getView(R.id.title)).setMaxLines(2);
                holder.setVisible(R.id.tagName,false);
                holder.setText(R.id.scan_num,"观看量:"+bean.getHitCount());
                // The writer line is hidden in the else branch, so a recycled row does not keep
                // the previous item's writer visible.
                if (StringUtils.isNotEmpty(bean.getWriter())){
                    holder.setText(R.id.writer,bean.getWriter());
                    holder.setVisible(R.id.writer,true);
                }else {
                    holder.setVisible(R.id.writer,false);
                }
            }
        });
        // First request; lastId is "0" here, so the reply is handled as a refresh.
        presenter.loadList(lastId);
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Retry from the error mask restarts at the first page, so a successful reply
                // clears the list.
                lastId="0";
                presenter.loadList(lastId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                lastId="0";
                presenter.loadList(lastId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the current cursor unchanged; the cursor advances only when
                // showContributions stores the last item's id.
                presenter.loadList(lastId);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position indexes contributions directly, which lines up because the adapter was
                // built on this same list.
                ARouter.getInstance().build("/school/reporter_contribution_detail").withInt("id",contributions.get(position).getId()).navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    @OnClick(R2.id.back_btn)
    public void onClick() {
        finish();
    }

    @Override
    public void showError(String string) {
        loadMask.setReloadButtonText("点击重试~");
        if (!lastId.equals("0")) {
            refresh.finishLoadMore();
            // Network state is checked here rather than passed in, so a lost connection overrides
            // whatever message the model sent.
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast("网络异常，请检查您的网络！");
            }else {
                if (string.contains("暂无")){
                    showToast("暂无更多优秀稿件！");
                }else {
                    showToast(string);
                }
            }
        }else{
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            }else {
                if (string.contains("暂无")){
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(string);
                }else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(string);
                }
            }
        }
    }

    @Override
    public void showContributions(List<SchoolContributionBean> contributionBeanList) {
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");
        // lastId still holds this request's cursor, so "0" means the reply ends a refresh and the
        // old rows are dropped before appending.
        if (!lastId.equals("0")) {
            refresh.finishLoadMore();
        }else {
            refresh.finishRefresh();
            contributions.clear();
        }
        // Advances the cursor to the last item's id; for example, a page ending at id 57 makes the
        // next load-more send "57".
        lastId=""+contributionBeanList.get(contributionBeanList.size()-1).getId();
        contributions.addAll(contributionBeanList);
        adapter.notifyDataSetChanged();
    }
}
