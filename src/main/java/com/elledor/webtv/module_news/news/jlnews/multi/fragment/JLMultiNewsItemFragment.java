/*
 * Shows one city's entries as cover-and-name rows and opens an entry's microsite page when it is
 * tapped. initView creates the presenter and the adapter, and initData then attaches the reload
 * and item-click listeners. The first visibility callback asks the presenter to load by cityId.
 * Results come back through showNews, which refills the shared list, or through showLoadState,
 * which puts the loading mask into its empty or error form.
 */
package com.elledor.webtv.module_news.news.jlnews.multi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.news.JLMultiNewsListBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class JLMultiNewsItemFragment extends BaseFragment implements JLMultiNewsItemContract.JLMultiNewsItemView {
    /**
     * Set through newInstance or setCityId and kept in the saved state. It stays 0 if neither is
     * called and is sent unchanged on every load and reload.
     */
    private int cityId;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    private View rootView;
    private JLMultiNewsItemPresenter presenter;
    private CommonAdapter adapter;
    /**
     * Handed to the adapter at construction and only cleared and refilled, never reassigned, so
     * the adapter rows and the click listener's position lookups index the same items.
     */
    private List<JLMultiNewsListBean> newsList = new ArrayList<>();


    private void initRecyclerView() {
        // The mask starts at status 4 and keeps it until showNews or showLoadState replaces it
        // with 0, 1 or 2.
        loadMask.setStatus(LoadingLayout.Loading);
        loadMask.setReloadButtonText("点击重试~");
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new RecycleViewDivider(getContext(),
                LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv3)));
        // Each row loads the entry's cover with Glide, giving the default cover drawable to both error
        // and placeholder, and writes the entry's name into the title view.
        adapter = new CommonAdapter<JLMultiNewsListBean>(getContext(), R.layout.news_item_jl_multi_news, newsList) {
            @Override
            protected void convert(ViewHolder holder, JLMultiNewsListBean jlNewsListBean, int position) {
                ImageView imageView = holder.getView(R.id.cover);
                Glide.with(getContext())
                        .load(jlNewsListBean.getCover())
                        .apply(new RequestOptions()
                                .error(R.drawable.cover_normal_default)
                                .placeholder(R.drawable.cover_normal_default))
                        .into(imageView);
                holder.setText(R.id.title, jlNewsListBean.getName());
            }
        };
        recycleView.setAdapter(adapter);
    }

    /**
     * cityId is set by setter on the new instance rather than passed through fragment arguments.
     */
    public static JLMultiNewsItemFragment newInstance(int cityId) {
        JLMultiNewsItemFragment jlMultiNewsItemFragment = new JLMultiNewsItemFragment();
        jlMultiNewsItemFragment.setCityId(cityId);
        return jlMultiNewsItemFragment;
    }

    private void initListeners() {

        // Retry from the mask passes the loading text to setReloadButtonText and reruns the same city's load.
        // showNews and showLoadState pass the retry prompt back to setReloadButtonText afterwards.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                presenter.loadNews(cityId);
            }
        });

        // 加入点击事件
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // An entry with an empty microsite URL only shows the toast "暂未开通融合号". Otherwise
                // its URL and name open the "/adv/advDetail" route with hasShare set to false.
                if (StringUtils.isEmpty(newsList.get(position).getMcrosite_url())) {
                    showToastWithDuration("暂未开通融合号", 4);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", newsList.get(position).getMcrosite_url());
                    bundle.putString("title", newsList.get(position).getName());
                    bundle.putBoolean("hasShare", false);
                    RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


    }

    @Override
    protected void initView() {
        // The presenter must exist before onFirstVisible or a reload calls loadNews.
        // initRecyclerView must run before initListeners, because that method dereferences
        // adapter.
        presenter = new JLMultiNewsItemPresenter(this);
        // 配置recycleview
        initRecyclerView();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_fragment_jl_multi_item, container, false);
        return rootView;
    }

    @Override
    protected void onVisible() {

    }

    /**
     * Loading is deferred to the first visibility callback instead of starting in initView.
     */
    @Override
    protected void onFirstVisible() {
        // 加载内容
        presenter.loadNews(cityId);
    }

    @Override
    protected void initData() {
        initListeners();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showNews(List<JLMultiNewsListBean> newsList) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // Replaces the list rather than appending to it. For example, 5 old rows followed by a
        // result of 3 leave 3 rows.
        this.newsList.clear();
        this.newsList.addAll(newsList);
        // 通知adapter数据变动
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadState(int flag) {
        loadMask.setReloadButtonText("点击重试~");
        // Flag 0 (server code 202, or a null or empty list) gives status 1 with "暂无任何内容". Any
        // other flag gives status 2 with "获取数据失败！".
        if (flag == 0) {
            // 显示布局中空的文字
            loadMask.setStatus(LoadingLayout.Empty);
            loadMask.setEmptyText("暂无任何内容");
        } else {
            // 显示布局中错误的文字
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setErrorText("获取数据失败！");
        }
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cityId = savedInstanceState.getInt("cityId", cityId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cityId", cityId);
    }


}
