/*
 * Embeddable version of the live list. It is created through newInstance with a title and type
 * instead of a route. initView creates the presenter, prepares the list and attaches listeners,
 * but sends no request. The first page is fetched in onFirstVisible, so a page inside a pager
 * loads only when it is first shown. lastId is the paging cursor shared by all requests: "0" asks
 * for the first page and replaces the list, and otherwise it holds the id of the last shown item
 * and results are appended. An empty title hides the title bar and skips the ImmersionBar setup.
 */
package com.elledor.webtv.module_live.teletext.mixlive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseFragment;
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
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class MixLiveListFragment extends BaseFragment implements MixLiveListContract.MixLiveView{

    private View rootView;
    @BindView(R2.id.barlayout)
    RelativeLayout barlayout;
    @BindView(R2.id.mTitle)
    TextView mTitle;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.listview)
    ListView listview;
    /**
     * Both are set through the setters by newInstance before the view exists. title decides
     * whether the bar is shown, and type is sent with every request.
     */
    private String title;
    private String type;
    /**
     * Sent as proId. It is "0" for the first page and after refresh or reload, and is otherwise
     * the id of the last received item.
     */
    private String lastId;
    /**
     * Shared with the adapter and only changed in place, followed by notifyDataSetChanged.
     */
    private List<MixListBean> beans;
    private CommonAdapter adapter;
    private MixLiveListPresenter presenter;

    /**
     * Must run before any request, because showList fills beans and notifies adapter, and both are
     * created here.
     */
    private void initListView() {
        // 4: loading
        loadMask.setStatus(LoadingLayout.Loading);
        beans = new ArrayList<>();
        lastId = "0";
        if(StringUtils.isEmpty(type)){
            type = "";
        }
        // An empty title hides the whole bar. LHLiveFragment passes "", so its tabs show no extra
        // header.
        if (TextUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }
        refresh.setEnableLoadMore(true);
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        // Each row shows the cover with a radius-4 rounded transform and a default drawable, then
        // the name. The count is formatted by StringUtils.formatCount, followed by "people
        // watched" for type 1 or "people listened" otherwise.
        listview.setAdapter(adapter = new CommonAdapter<MixListBean>(getContext(), R.layout.live_item_mixlive_list, beans) {
            @Override
            protected void convert(ViewHolder holder, MixListBean item, int position) {
                ImageView cover = holder.getView(R.id.cover);
                Glide.with(MixLiveListFragment.this.getContext())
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
    /**
     * position indexes beans directly. Type 1 routes to "/live/liveVideo" and any other type to
     * "/live/liveRadio", each with the item id as a string under "id".
     */
    private void openItem(AdapterView parent, View view, int position, long id) {
        // type 1 opens the video live room, anything else the radio one
        if (beans.get(position).getType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("id", ""+beans.get(position).getId());
            RouterManager.navigateToPathWithBundle("/live/liveVideo", bundle);
        } else{
            Bundle bundle = new Bundle();
            bundle.putString("id", ""+beans.get(position).getId());
            RouterManager.navigateToPathWithBundle("/live/liveRadio", bundle);
        }
    }

    /**
     * Sends the current cursor. From onFirstVisible, lastId is still the "0" set in initListView,
     * so this is a first-page request.
     */
    private void requestData() {
        presenter.loadData(lastId, type);
    }

    /**
     * The title and type are stored through the setters. An empty title hides the bar, and type
     * becomes the request filter.
     */
    public static MixLiveListFragment newInstance(String content, String type) {
        MixLiveListFragment fragment = new MixLiveListFragment();
        fragment.setTitle(content);
        fragment.setType(type);
        return fragment;
    }

    @Override
    protected void initView() {
        // The presenter is created first, so the listeners attached in initData can call it.
        // Loading waits for onFirstVisible.
        presenter = new MixLiveListPresenter(this);
        initListView();
        initData();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in rootView and inflated with no parent.
        rootView = inflater.inflate(R.layout.live_fragment_mixlive_list, null);
        return rootView;
    }

    @Override
    public void showError(String errorMsg) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(errorMsg);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    protected void onFirstVisible() {
        requestData();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showList(List<MixListBean> list, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        lastId = "" + list.get(list.size() - 1).getId();
        // Appends on load-more with refresh.finishLoadMore(). A first page clears the old rows and calls
        // refresh.finishRefresh().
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
    protected void initData() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                lastId = "0";
                loadMask.setReloadButtonText("加载中...");
                presenter.loadData(lastId, type);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadData(lastId, type);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                lastId = "0";
                presenter.loadData(lastId, type);
            }
        });
        // Delegates to openItem, which picks the route from the tapped item's type.
        listview.setOnItemClickListener((parent, view, position, id) -> openItem(parent, view, position, id));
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
        Toasty.normal(getContext(), msg).show();
        refresh.finishLoadMore();
    }

    @Override
    public void initImmersionBar() {
        if(StringUtils.isNotEmpty(title)){
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .init();
        }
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
