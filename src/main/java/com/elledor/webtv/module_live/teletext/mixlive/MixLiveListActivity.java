/*
 * Routed screen at "/live/mixLive" that lists live channels of one type, with pull-to-refresh and
 * paging. initViews creates the presenter, prepares the empty list and its adapter, then asks for
 * the first page. The presenter and model answer through the MixLiveView callbacks below. lastId
 * is the paging cursor shared by every request: "0" asks for the first page and replaces the list,
 * and any other value is the id of the last shown item, so the result is appended. Tapping a row
 * routes to the video or radio live room, depending on the item's type.
 */
package com.elledor.webtv.module_live.teletext.mixlive;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.entity.live.MixListBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/live/mixLive")
public class MixLiveListActivity extends BaseActivity implements MixLiveListContract.MixLiveView {
    @Autowired(name = "title")
    String title;
    /**
     * A null or empty type is replaced with "" in initView before any request is sent.
     */
    @Autowired(name = "type")
    String type;

    @BindView(R2.id.backBtn)
    ImageView backBtn;
    @BindView(R2.id.mTitle)
    TextView mTitle;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.listview)
    ListView listview;
    /**
     * Sent as proId. It starts at "0" and is reset to "0" on refresh or reload. After each page it
     * holds the id of that page's last item, so the next load-more asks for what follows it.
     */
    private String lastId;
    /**
     * The adapter is built over this very list, which is only ever cleared and refilled in place.
     * Replacing the list object would leave the adapter showing the old one.
     */
    private List<MixListBean> beans;
    private CommonAdapter adapter;
    private MixLiveListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_mix_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * Must run before the first loadData, because showList writes into beans and calls adapter,
     * and both are created here.
     */
    private void initView() {
        // 4: loading
        loadMask.setStatus(LoadingLayout.Loading);
        beans = new ArrayList<>();
        lastId = "0";
        // Turns a missing type into "" so the request sends an empty type parameter rather than
        // null.
        if(StringUtils.isEmpty(type)){
            type = "";
        }
        mTitle.setText(title);
        refresh.setEnableLoadMore(true);
        refresh.setRefreshFooter(new ClassicsFooter(MixLiveListActivity.this));
        refresh.setRefreshHeader(new MaterialHeader(MixLiveListActivity.this));
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        // Each row shows the cover with a radius-4 GlideRoundTransform and cover_normal_default as
        // fallback drawable, then the item name. The hit count is formatted by
        // StringUtils.formatCount, followed by "people watched" for type 1 or "people listened"
        // for any other type.
        listview.setAdapter(adapter = new CommonAdapter<MixListBean>(MixLiveListActivity.this, R.layout.live_item_mixlive_list, beans) {
            @Override
            protected void convert(ViewHolder holder, MixListBean item, int position) {
                ImageView cover = holder.getView(R.id.cover);
                Glide.with(MixLiveListActivity.this)
                        .load(item.getCoverImg())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_normal_default)
                                .placeholder(R.drawable.cover_normal_default)
                                .transform(new GlideRoundTransform(4)))
                        .into(cover);
                TextView newsTitle = holder.getView(R.id.title);
                newsTitle.setText(item.getName());
                TextView scan_num = holder.getView(R.id.scan_num);
                if (item.getType() == 1){
                    scan_num.setText(StringUtils.formatCount("" + item.getHits()) + "人看过");
                }else{
                    scan_num.setText(StringUtils.formatCount("" + item.getHits()) + "人听过");
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The presenter must exist and initView must have run before loadData, since the response
        // callbacks touch beans, adapter and the loading mask.
        presenter = new MixLiveListPresenter(this);
        initView();
        // lastId was just set to "0" in initView, so this is a first-page request that will
        // replace the list.
        presenter.loadData(lastId, type);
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
                // Reloading from the loading mask starts again from the first page.
                lastId = "0";
                loadMask.setReloadButtonText("加载中...");
                presenter.loadData(lastId, type);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Sends the current cursor unchanged, so the model treats the result as a next
                // page and the view appends it.
                presenter.loadData(lastId, type);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the cursor first makes the model treat the answer as a first page, so
                // showList clears the old rows.
                lastId = "0";
                presenter.loadData(lastId, type);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // type 1 opens the video live room, anything else the radio one
                if (beans.get(position).getType() == 1) {
                    Bundle bundle = new Bundle();
                    // Both branches pass the item id as a string under the key "id". Only the
                    // route path differs.
                    bundle.putString("id", ""+beans.get(position).getId());
                    RouterManager.navigateToPathWithBundle("/live/liveVideo", bundle);
                } else{
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ""+beans.get(position).getId());
                    RouterManager.navigateToPathWithBundle("/live/liveRadio", bundle);
                }
            }
        });


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to AutoTrackerAgent before the screen closes.
                AutoTrackerAgent.onViewClickAgent(v);
                finish();
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(errorMsg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showList(List<MixListBean> list, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        lastId = "" + list.get(list.size() - 1).getId();
        // Load-more appends and calls refresh.finishLoadMore(). A first page clears beans before adding and
        // calls refresh.finishRefresh().
        if (isLoadMore) {
            refresh.finishLoadMore();
            beans.addAll(list);
        } else {
            refresh.finishRefresh();
            beans.clear();
            beans.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showRetryError(String errorMsg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setNoNetworkText(errorMsg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setEmptyText(msg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void showToast(String msg) {
        Toasty.normal(MixLiveListActivity.this, msg).show();
        refresh.finishLoadMore();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showNoMoreData(String msg) {
        refresh.finishLoadMore();
    }
}
