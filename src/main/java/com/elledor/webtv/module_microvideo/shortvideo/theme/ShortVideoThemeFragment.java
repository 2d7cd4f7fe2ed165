/*
 * Shows an activity's themes as a pull-to-refresh list with cover image, "#name#" title and
 * summary, and opens a theme's detail screen when a row is tapped. The activity id is stored by
 * newInstance before the fragment is shown. initView creates the presenter and the list, then
 * initData wires the listeners and starts the first load. Pull-to-refresh and the error-mask retry
 * both reload the whole list, and each answer updates the loading mask. Scrolling forwards the
 * vertical delta to the hosting ShortVideoActivity.
 */
package com.elledor.webtv.module_microvideo.shortvideo.theme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.elledor.webtv.module_microvideo.shortvideo.ShortVideoActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoThemeFragment extends BaseFragment implements ShortVideoThemeContract.ShortVideoThemeView {
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    @BindView(R2.id.recycler_view)
    RecyclerView recycleView;

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    private ShortVideoThemePresenter presenter;
    private CommonAdapter adapter;

    private List<ShortVideoThemeBean> themes = new ArrayList<>();
    /**
     * Set through newInstance or setActId (newInstance also keeps it in the arguments), and passed
     * unchanged to every load and to the detail screen.
     */
    private String actId;

    private void initRecyclerView() {
        loadMask.setStatus(LoadingLayout.Loading);

        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);

        adapter = new CommonAdapter<ShortVideoThemeBean>(getContext(), R.layout.micro_item_short_video_theme, themes) {
            @Override
            protected void convert(ViewHolder holder, ShortVideoThemeBean bean, int position) {
                // Both request option calls are given the same default cover drawable.
                Glide.with(getContext()).load(bean.getLogo()).apply(
                        new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default)
                ).into((ResizableImageView) holder.getView(R.id.cover));
                holder.setText(R.id.title, "#" + bean.getName() + "#");
                holder.setText(R.id.summary, bean.getInformation());
            }
        };

        recycleView.setAdapter(adapter);
    }

    private void reloadThemes(View v) {
        loadMask.setReloadButtonText("加载中...");
        presenter.loadThemes(actId);
    }

    /**
     * Pull-to-refresh and retry send the same request; both result callbacks begin with
     * refresh.finishRefresh().
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        presenter.loadThemes(actId);
    }

    /**
     * The activity id is kept in the fragment arguments too, so a fragment that the system
     * recreates still has it.
     */
    public static ShortVideoThemeFragment newInstance(String actId) {
        ShortVideoThemeFragment fragment = new ShortVideoThemeFragment();
        Bundle args = new Bundle();
        args.putString("actId", actId);
        fragment.setArguments(args);
        fragment.setActId(actId);
        return fragment;
    }

    private void setListeners() {
        loadMask.setOnReloadListener(
                v -> reloadThemes(v)
        );

        refresh.setOnRefreshListener(refresh -> onRefreshRequested(refresh));

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The detail screen gets the theme id as a string and the activity id; for
                // example, theme id 7 becomes "7".
                bundle.putString("id", themes.get(position).getId() + "" + "");
                bundle.putString("actId", actId);
                RouterManager.navigateToPathWithBundle("/micro/themeDetail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        // Every scroll passes dy to the host activity, which must be a ShortVideoActivity or the
        // cast throws.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((ShortVideoActivity)getActivity()).animateBottomBar(dy);
            }
        });
    }

    @Override
    protected void initView() {
        if (actId == null && getArguments() != null) {
            actId = getArguments().getString("actId");
        }
        presenter = new ShortVideoThemePresenter(this);
        initRecyclerView();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.micro_fragment_short_video_theme,null);
    }

    /**
     * The icon is picked from the message text: "网络" gets the network image, "暂无" the empty image,
     * and anything else the generic error image. For example, the model's "暂无任何内容，请稍后再试！" shows
     * the empty image.
     */
    @Override
    public void showError(String msg) {
        refresh.finishRefresh();

        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorText(msg);

        if (msg.contains("网络")) {
            loadMask.setErrorImage(R.drawable.error_network);
        } else if (msg.contains("暂无")) {
            loadMask.setErrorImage(R.drawable.empty_content);
        } else {
            loadMask.setErrorImage(R.drawable.error_content);
        }
    }

    @Override
    public void showThemes(List<ShortVideoThemeBean> themes) {
        refresh.finishRefresh();

        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        // Refilled in place because the adapter holds this exact list.
        this.themes.clear();
        this.themes.addAll(themes);

        adapter.notifyDataSetChanged();
    }

    /**
     * Runs after initView has built the adapter that setListeners uses, then starts the first
     * load.
     */
    @Override
    protected void initData() {
        setListeners();
        presenter.loadThemes(actId);
    }

    /**
     * The visibility hooks do nothing; loading happens once in initData whether or not the
     * fragment is visible.
     */
    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    public void setActId(String actId) {
        this.actId = actId;
    }
}
