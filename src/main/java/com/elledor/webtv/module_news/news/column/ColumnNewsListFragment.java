/*
 * Shows the column entries of one section as a vertical list and opens the /news/column route for
 * a tapped entry. initView restores the section id and layout style, builds the presenter (which
 * builds its model), sets up the adapter and starts the first load. Results come back through the
 * presenter to showNews or one of the three state methods, which switch the LoadingLayout page.
 * initData wires retry and item clicks onto the presenter and adapter that initView creates, so it
 * needs initView to have run first.
 */
package com.elledor.webtv.module_news.news.column;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.entity.news.UnionBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @Description:    栏目列表
 */
public class ColumnNewsListFragment extends BaseFragment implements ColumnNewsListContract.ColumnNewsListView {


    /**
     * Switches between loading, content, empty, error and no-network pages; its retry button
     * triggers the listener set in initData.
     */
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    private CommonAdapter<UnionBean> adapter;
    private ColumnNewsListPresenter presenter;
    /**
     * The one list handed to the adapter and read by position in the click handler; showNews
     * refills it in place rather than assigning a new list.
     */
    private List<UnionBean> beans = new ArrayList<>();
    private String sectionId;
    private int layoutStyle;

    /**
     * Style 0 selects news_item_column_list; the section id is kept in a field and also in fragment
     * arguments.
     */
    public static ColumnNewsListFragment newInstance(String sectionId) {
        ColumnNewsListFragment fragment = new ColumnNewsListFragment();
        fragment.setSectionId(sectionId);
        fragment.setLayoutStyle(0); // 默认使用原有样式
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        args.putInt("layoutStyle", 0);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any style other than 0, e.g. 1 or 5, selects news_item_column_list2, because initView only
     * tests for 0.
     */
    public static ColumnNewsListFragment newInstanceWithStyle(String sectionId, int layoutStyle) {
        ColumnNewsListFragment fragment = new ColumnNewsListFragment();
        fragment.setSectionId(sectionId);
        fragment.setLayoutStyle(layoutStyle); // 0: 原有列表样式，其他: 新列表样式
        Bundle args = new Bundle();
        args.putString("sectionId", sectionId);
        args.putInt("layoutStyle", layoutStyle);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes are not taken from the container; the
        // lint warning about this is suppressed.
        View rootView = inflater.inflate(R.layout.news_fragment_column_list,null);
        return rootView;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initView() {
        // After the system recreates the fragment the fields are unset, so both values come back
        // from the arguments; getInt gives 0 for a missing key, which picks the original layout.
        if (sectionId == null && getArguments() != null) {
            sectionId = getArguments().getString("sectionId");
            layoutStyle = getArguments().getInt("layoutStyle");
        }
        // 设置加载状态为加载中
        loadMask.setStatus(LoadingLayout.Loading);
        // 初始化Presenter
        presenter = new ColumnNewsListPresenter(this);
        // 设置RecyclerView的LayoutManager
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置分割线
        DividerItemDecoration decoration = new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL);
        // Both requireNonNull calls throw if the fragment has no context or the divider drawable
        // is missing.
        decoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.news_item_leader_divider)));
        recycleView.addItemDecoration(decoration);

        // 根据布局样式选择不同的布局
        int layoutId = (layoutStyle == 0) ? R.layout.news_item_column_list : R.layout.news_item_column_list2;
        
        // 设置适配器
        adapter = new CommonAdapter<UnionBean>(getContext(), layoutId, beans) {
            // Binds a row: the name fills the title and the logo is loaded into the cover, which
            // shows the same default drawable while loading and when the load fails.
            @Override
            protected void convert(ViewHolder holder, UnionBean bean, int position) {
                holder.setText(R.id.title, bean.getName());
                
                RoundedImageView coverImage = holder.getView(R.id.cover);
                Glide.with(ColumnNewsListFragment.this)
                        .load(bean.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_large_default)
                                .error(R.drawable.cover_large_default)
                        )
                        .into(coverImage);
            }
        };
        // 设置适配器
        recycleView.setAdapter(adapter);
        // 加载数据
        presenter.loadNews(sectionId);
    }

    @Override
    protected void initData() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // showNews is the only place that sets the retry text back.
                loadMask.setReloadButtonText("加载中...");
                presenter.loadNews(sectionId);
            }
        });
        // 添加列表项点击监听器
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 准备传递给下一个页面的Bundle
                Bundle bundle = new Bundle();
                // Concatenating with an empty string turns the id into text whatever its type; id,
                // cover and title are the keys the route receives.
                bundle.putString("id", "" + beans.get(position).getId());
                bundle.putString("cover", beans.get(position).getLogo());
                bundle.putString("title", beans.get(position).getName());
                // 使用路由导航到栏目详情页面
                RouterManager.navigateToPathWithBundle("/news/column", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void onFirstVisible() {
        // 第一次对用户可见时的操作
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void initImmersionBar() {

    }

    /**
     * 显示新闻列表
     */
    @Override
    public void showNews(List<UnionBean> beanList) {
        // Sets back the retry text that a reload replaced, then shows the content page before
        // swapping the rows.
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        beans.clear();
        beans.addAll(beanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示网络错误
     */
    @Override
    public void showNetworkError(String msg) {
        // Status 3 shows the network-error page; the model reports status 0 when the request fails
        // on the network or times out.
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    /**
     * 显示错误
     */
    @Override
    public void showError(String msg) {
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    /**
     * 显示空白视图
     */
    @Override
    public void showEmpty(String msg) {
        // Reached both for an empty successful response and for error code 202.
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
    }

    /**
     * 设置栏目ID
     */
    public void setSectionId(String sectionId) {
        // initView uses it for the first request, and every retry reads it again, so a later
        // change affects reloads.
        this.sectionId = sectionId;
    }
    
    /**
     * 设置布局样式
     * @param layoutStyle 0: 原有列表样式, 其他: 新列表样式
     */
    public void setLayoutStyle(int layoutStyle) {
        // Only read when initView builds the adapter, so changing it afterwards does not change
        // the row layout.
        this.layoutStyle = layoutStyle;
    }

}
