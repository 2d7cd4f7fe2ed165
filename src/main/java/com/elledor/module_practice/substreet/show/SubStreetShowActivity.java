/*
 * Shows a paged list of practice sites for the institution id passed in the "id" extra, with
 * pull-to-refresh, load-more and a loading mask for empty and error states. initViews reads the
 * extras, creates a SubStreetPresenter, builds the adapter and asks for page 1. The presenter
 * answers through showList or showError, and the loadMore flag decides whether a result replaces
 * the list or extends it. pageIndex and items are shared between the listeners and these
 * callbacks. Tapping a row opens the street detail route for that entry.
 */
package com.elledor.module_practice.substreet.show;

import android.os.Bundle;
import android.text.style.TextAppearanceSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.module_practice.substreet.fragment.SubStreetContract;
import com.elledor.module_practice.substreet.fragment.SubStreetPresenter;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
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

/**
 * Registers this activity with ARouter under this path, the same kind of path string that
 * RouterManager.routeWithBundle uses below to open the detail screen.
 */
@Route(path = "/practice/practice_sub_street_show")
public class SubStreetShowActivity extends BaseActivity implements SubStreetContract.SubStreetView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.title)
    TextView title;

    //无数据 网络异常 加载状态显示
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    /**
     * The adapter is given this list by reference, so clear and addAll here change what the
     * RecyclerView shows once notifyDataSetChanged runs; the field must not be reassigned.
     */
    private List<PracticeListBean> items = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Refresh and reload reset it to 1, and only showList
     * advances it, so a failed load-more leaves it unchanged and the same page is asked for again.
     */
    private int pageIndex = 1;
    private CommonAdapter adapter;
    //用于获取街道列表的机构id
    private String instId;
    private SubStreetPresenter presenter;
    /**
     * Fixed filter sent with every loadList call; nothing in this class changes it.
     */
    private String state = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_sub_street_show;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base-class presenter is supplied; this activity builds its own SubStreetPresenter in
        // initViews and calls it directly through the presenter field.
        return null;
    }

    @Override
    protected void initViews() {
        presenter = new SubStreetPresenter(this);
        // Either extra may be missing: instId is passed to loadList as it is, and an empty or
        // missing title falls back to the default heading.
        instId = getIntent().getStringExtra("id");
        String city_title = getIntent().getStringExtra("title");

        setSupportActionBar(toolbar);
        if (StringUtils.isNotEmpty(city_title)) {
            title.setText(city_title);
        } else {
            title.setText("实践阵地");
        }
        // Must come after instId and presenter are set, because initView ends by requesting the
        // first page with them.
        initView();
    }

    private void initView() {
        // Puts the mask into its starting status before the first request; showList and showError
        // later switch it to other status codes.
        loadMask.setStatus(LoadingLayout.Loading);

        //设置 Header 为 Material 样式
        refresh.setRefreshHeader(new MaterialHeader(this));
        //设置 Footer 为 经典 样式
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(layoutManager);

        // Each row shows the cover through Glide, using the same default drawable as placeholder
        // and on failure, then the name, the three counters with fixed label text, the address and
        // the phone.
        adapter = new CommonAdapter<PracticeListBean>(this, R.layout.practice_item_street_list_show, items) {
            @Override
            protected void convert(ViewHolder holder, final PracticeListBean data, int position) {
                RoundedImageView image = holder.getView(R.id.cover);
                Glide.with(SubStreetShowActivity.this)
                        .load(data.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default)
                        ).into(image);
                holder.setText(R.id.title, data.getName());

                holder.setText(R.id.score, "爱心积分：" + data.getScore() + "分");
                holder.setText(R.id.act, "服务项目：" + data.getActTotal() + "场");
                holder.setText(R.id.vol, "志愿者：" + data.getVolTotal() + "人");

                //地址
                holder.setText(R.id.adress, data.getAddress());
                //电话
                holder.setText(R.id.phone, data.getTelephoneNum());

                // The activity line and its divider appear only when the entry has an act with a
                // non-null status. Otherwise both are hidden, which also clears a recycled row
                // that showed them before.
                if (data.getAct() != null && data.getAct().getStatus() != null) {
                    holder.setVisible(R.id.activity, true);
                    holder.setVisible(R.id.divider_line, true);

                    TextView actText = holder.getView(R.id.activity);
                    SpanUtils spanUtils = new SpanUtils(SubStreetShowActivity.this);
                    // Each known status adds its own prefix label in the "on" style. An
                    // unrecognised status adds no prefix, so only the act name is shown, in the
                    // "off" style. For example, END with act name X renders the ended label
                    // followed by X.
                    switch (data.getAct().getStatus()) {
                        case "RECRUIT":
                            spanUtils.append("招募中：")
                                    .setSpans(new TextAppearanceSpan(SubStreetShowActivity.this, R.style.practice_activity_txt_on));
                            break;
                        case "BEGINNING":
                            spanUtils.append("进行中：")
                                    .setSpans(new TextAppearanceSpan(SubStreetShowActivity.this, R.style.practice_activity_txt_on));
                            break;
                        case "NOT_BEGIN":
                            spanUtils.append("未开始：")
                                    .setSpans(new TextAppearanceSpan(SubStreetShowActivity.this, R.style.practice_activity_txt_on));
                            break;
                        case "END":
                            spanUtils.append("已结束：")
                                    .setSpans(new TextAppearanceSpan(SubStreetShowActivity.this, R.style.practice_activity_txt_on));
                            break;
                        case "SERVICE":
                            spanUtils.append("服务中：")
                                    .setSpans(new TextAppearanceSpan(SubStreetShowActivity.this, R.style.practice_activity_txt_on));
                            break;
                    }
                    spanUtils.append(data.getAct().getName())
                            .setSpans(new TextAppearanceSpan(SubStreetShowActivity.this, R.style.practice_activity_txt_off));
                    actText.setText(spanUtils.create());
                } else {
                    holder.setVisible(R.id.activity, false);
                    holder.setVisible(R.id.divider_line, false);
                }
            }
        };
        recycleView.setAdapter(adapter);

        // Requests page 1; the presenter answers through showList or showError.
        presenter.loadList(instId, state, pageIndex + "");
    }

    @Override
    protected void initListeners() {
        bindListeners();
    }

    /**
     * Uses adapter, so initView must already have built it; otherwise setOnItemClickListener
     * throws a NullPointerException.
     */
    private void bindListeners() {
        //绑定点击重新加载事件
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Changes the mask's button text while the reload runs; showList and showError set
                // it back to the retry text.
                loadMask.setReloadButtonText("加载中...");
                // Reload and pull-to-refresh both restart at page 1, so the next showList with
                // loadMore false replaces the list instead of extending it.
                pageIndex = 1;
                presenter.loadList(instId, state, pageIndex + "");
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                presenter.loadList(instId, state, pageIndex + "");
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Sends pageIndex unchanged. After page 1 succeeds it is 2, so the next page is
            // requested; after a failure it stays the same and that page is tried again.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多每一页的加载依赖于自动记录页码
                presenter.loadList(instId, state, pageIndex + "");
            }
        });
        //设置每项的点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes instId, the tapped entry's id as a string, and its name to the detail
                // route. position can index items directly because the adapter draws from that
                // same list.
                Bundle bundle = new Bundle();
                bundle.putString("instId", instId);
                bundle.putString("streetId", items.get(position).getId() + "");
                bundle.putString("title", items.get(position).getName());
                RouterManager.navigateToPathWithBundle("/practice/practice_street_detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        // Applies the base initImmersionBar and ignores the supplied mImmersionBar.
        initImmersionBar();
    }

    @Override
    public void showError(String msg, boolean loadMore) {
        // A failed load-more only closes the footer and, when offline, shows a toast, so the
        // current list stays on screen. A failed first page closes the header and replaces the
        // content with the error mask.
        loadMask.setReloadButtonText("点击重试~");
        if (loadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(this)) {
                showToastWithDuration("网络异常，请检查您的网络！", 4);
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            // No network takes priority: the network image and text are shown whatever msg says.
            // Otherwise a msg containing "暂无" gets the empty-content image and any other msg the
            // content-error image. msg is dereferenced here, so it must be non-null.
            if (!NetUtil.isNetworkAvailable(this)) {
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
    public void showList(List<PracticeListBean> data, boolean loadMore) {
        // Restores the retry text that onReload replaced with the loading text.
        loadMask.setReloadButtonText("点击重试~");
        if (loadMore) {
            refresh.finishLoadMore();
        } else {
            // For a first page, the mask switches back to the list and the old entries are dropped
            // before the new ones are added.
            loadMask.setStatus(LoadingLayout.Success);
            refresh.finishRefresh();
            items.clear();
        }
        // Advances on every successful delivery, even an empty one. After a refresh of page 1 it
        // becomes 2, and the next load-more asks for page 2.
        pageIndex++;
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button closes the activity; any other item goes to the default
        // handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
