/*
 * Shows a pull-to-refresh list of towns for one townId, each row with a name and a rounded logo,
 * and opens a town detail route when a row is tapped. newInstance stores the title and townId on
 * fields before any view exists. initView creates the presenter and sets up views, initData
 * attaches listeners, and the first time the fragment becomes visible it asks the presenter to
 * load. Results come back through the TownListView callbacks, which move the loading mask between
 * loading, success, error, empty and no-network states and refill dataList, the same list instance
 * the row adapter reads. Reloading from the error page and pull-to-refresh both repeat the same
 * request for the stored townId.
 */
package com.elledor.webtv.module_news.news.union.town;

import android.os.Bundle;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡镇列表界面 对应模式层MVP(Present层)：{@link TownListPresenter}
 */

public class TownListFragment extends BaseFragment implements TownListContract.TownListView {
    @BindView(R2.id.text_title)
    TextView mTitle;
    @BindView(R2.id.bar_layout)
    RelativeLayout barlayout;
    @BindView(R2.id.listview)
    ListView listview;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    /**
     * Set only through setTitle before the view is built. An empty value hides the title bar in
     * setupViews and skips status bar styling in initImmersionBar.
     */
    private String title;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    private RequestOptions requestOptions;

    /**
     * Created once in setupViews and handed to the adapter. Later updates must change this same
     * instance, never replace it, or the adapter would keep showing the old list.
     */
    private List<UnionBean> dataList;
    private TownListPresenter presenter;
    private View rootView;
    /**
     * Starts as an empty string. newInstance overwrites it with whatever the caller passes,
     * including null.
     */
    private String townId = "";

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root view is returned without being
        // attached to the container.
        this.rootView = inflater.inflate(R.layout.news_fragment_union_town, null);
        if (savedInstanceState != null && getArguments() != null) {
            title = getArguments().getString("title");
            townId = getArguments().getString("townId");
        }
        return rootView;
    }

    @Override
    protected void initView() {
        // The presenter must exist before any load, because onFirstVisible and every listener call
        // it.
        presenter = new TownListPresenter(this);
        setupViews();
    }

    /**
     * 视图的较多初始化工作在此处进行
     */
    private void setupViews() {
        // The mask stays in the loading state until one of the view callbacks below switches it.
        loadMask.setStatus(LoadingLayout.Loading);
        dataList = new ArrayList<>();
        // With no title the whole bar is hidden, so the list fills the screen.
        if (StringUtils.isEmpty(title)) {
            barlayout.setVisibility(View.GONE);
        } else {
            mTitle.setText(StringUtils.isEmpty(title) ? "乡镇" : title);
        }
        // One options object is shared by every row, so it is built once here rather than in each
        // convert call. GlideRoundTransform is given the value 4.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));
        refresh.setEnableLoadMore(false);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setDisableContentWhenRefresh(true);
        // The adapter reads dataList directly, so row order always matches the list order that the
        // click handler indexes.
        listview.setAdapter(new CommonAdapter<UnionBean>(getContext(), R.layout.news_item_union_town, dataList) {

            @Override
            protected void convert(ViewHolder holder, final UnionBean itemData, final int position) {
                TextView textView = (TextView) holder.getView(R.id.title);
                ImageView imageView = (ImageView) holder.getView(R.id.cover);
                textView.setText(itemData.getName());
                // Loads each row's logo URL into its cover image using the shared requestOptions.
                Glide.with(TownListFragment.this).load(itemData.getLogo()).apply(requestOptions).into(imageView);
            }
        });
    }

    /**
     * 首次显示的回调
     */
    @Override
    protected void onFirstVisible() {
        // The list is fetched lazily, on first visibility rather than at creation.
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Every load uses the stored townId, which the model sends as the setions query parameter.
        presenter.loadList(townId);
    }

    /**
     * 创建初始化fragment的工作在这里完成
     */

    public static TownListFragment newInstance(String title,String townId) {
        // Both values go onto instance fields that setupViews and initImmersionBar later read.
        TownListFragment fragment = new TownListFragment();
        fragment.setTitle(title);
        fragment.setTownId(townId);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("townId", townId);
        fragment.setArguments(args);
        return fragment;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    private void setTownId(String townId) {
        this.townId = townId;
    }


    /**
     * 设置相关监听
     */
    private void setListeners() {
        //错误页监听
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying from the error page sends the same request again.
                presenter.loadList(townId);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh repeats the same request, and each result callback below then
                // calls refresh.finishRefresh().
                presenter.loadList(townId);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "townDetail");
                Bundle bundle = new Bundle();
                // position indexes dataList directly. This is valid because the adapter is backed
                // by the same list.
                bundle.putString("id",dataList.get(position).getId());
                bundle.putString("title",dataList.get(position).getName());
                bundle.putString("cover",dataList.get(position).getLogo());
                // The detail screen receives the row's id, name and logo under the keys id, title
                // and cover.
                RouterManager.navigateToPathWithBundle("/news/detailTown",bundle);
            }
        });
    }

    @Override
    protected void onVisible() {

    }


    @Override
    protected void onInvisible() {

    }


    /**
     * 设置监听
     */
    @Override
    protected void initData() {
        // The listeners use presenter and dataList, both created in initView through setupViews.
        setListeners();
    }

    @Override
    public void initImmersionBar() {
        // The status bar is styled only when a title is shown, which matches the bar visibility
        // rule in setupViews.
        if (!StringUtils.isEmpty(title)) {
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

    /**
     * 显示乡镇列表界面
     *
     * @param data 乡镇列表
     */
    @Override
    public void showUnions(List<UnionBean> data) {
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // Clearing and then adding everything replaces the old rows. The model calls this only
        // with a non-empty list.
        dataList.clear();
        dataList.addAll(data);
        ((CommonAdapter<?>) listview.getAdapter()).notifyDataSetChanged();
    }

    /**
     * 显示错误界面
     *
     * @param msg 错误信息
     */
    @Override
    public void showError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    /**
     * 显示无数据界面
     *
     * @param msg 提示信息
     */
    @Override
    public void showEmpty(String msg) {
        // Reached for status 2, which the model sends both for an empty successful result and for
        // API error code 202.
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
    }

    /**
     * 显示无网络界面
     *
     * @param msg 提示信息
     */
    @Override
    public void showNetworkError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);

    }
}
