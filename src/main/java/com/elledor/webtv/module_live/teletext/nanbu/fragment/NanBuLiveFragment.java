/*
 * Shows one tab's live listings as a refreshable, pageable list filtered by the tag given at
 * creation. Paging is keyed by lastId: "0" requests the first page, and after each successful page
 * it holds the id of that page's last item, so load-more continues from there. Refresh and retry
 * reset lastId to "0". The model derives isLoadMore from whether lastId was "0"; showTeleTexts
 * uses that flag to replace or append items, and showError uses it to choose between a toast and
 * the full-page error state. Clicking an item opens the detail route with that item's id.
 */
package com.elledor.webtv.module_live.teletext.nanbu.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.live.NanBuLiveTagBean;
import com.elledor.webtv.commonlib.entity.live.TeleTextBean;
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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class NanBuLiveFragment extends BaseFragment implements NanBuLiveContract.NanBuLiveView {

    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;

    private NanBuLivePresenter presenter;

    /**
     * The last loaded item's id as text; "0" means start from the first page.
     */
    private String lastId = "0";

    /**
     * The same instance is handed to the adapter. It is only cleared and refilled, never
     * reassigned, so the adapter always sees the current data.
     */
    private List<TeleTextBean> teleTexts = new ArrayList<>();

    private CommonAdapter<TeleTextBean> adapter;

    /**
     * An empty string for the fixed first tab, otherwise a tag id as text; it must be set before
     * initView sends the first request.
     */
    private String tag;

    public void setTag(String tag){
        this.tag = tag;
    }

    public static NanBuLiveFragment newInstance(String tag) {
        NanBuLiveFragment fragment = new NanBuLiveFragment();
        fragment.setTag(tag);
        return fragment;
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new NanBuLivePresenter(this);

        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));

        refresh.setEnableLoadMore(true);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Because the adapter holds the teleTexts field itself, calling notifyDataSetChanged after
        // changing that list is enough to redraw.
        adapter = new CommonAdapter<TeleTextBean>(getContext(), R.layout.live_item_nanbu_live, teleTexts) {
            @Override
            protected void convert(ViewHolder holder, TeleTextBean item, int position) {

                // Rows are recycled, so the tag row is hidden explicitly when an item has no tags;
                // otherwise a reused row would keep showing the previous item's tags.
                if (item.getTagList() != null && item.getTagList().size() > 0) {
                    holder.setVisible(R.id.tag_layout, true);
                    TagFlowLayout tagFlowLayout = holder.getView(R.id.tag_layout);
                    tagFlowLayout.setAdapter(new TagAdapter<NanBuLiveTagBean>(item.getTagList()) {
                        @Override
                        @SuppressLint("SetTextI18n")
                        public View getView(FlowLayout parent, int position, NanBuLiveTagBean tag) {
                            // The view is inflated against the flow layout with attachToRoot
                            // false, so it gets that layout's params while the flow layout adds it
                            // itself.
                            TextView tagView = (TextView) LayoutInflater.from(NanBuLiveFragment.this.getContext()).inflate(R.layout.live_item_nanbu_tag, tagFlowLayout, false);
                            tagView.setText(tag.getTypeName());
                            return tagView;
                        }
                    });
                } else {
                    holder.setVisible(R.id.tag_layout, false);
                }

                // Null or empty hits show "0"; any other value goes through
                // StringUtils.formatCount.
                if (StringUtils.isNotEmpty(item.getHits())) {
                    holder.setText(R.id.scan_num, StringUtils.formatCount(item.getHits()));
                } else {
                    holder.setText(R.id.scan_num, "0");
                }

                RoundedImageView cover = holder.getView(R.id.cover);

                // The same default drawable serves as both the placeholder and the error image.
                Glide.with(NanBuLiveFragment.this).load(item.getCoverPic()).apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default)).into(cover);
                holder.setText(R.id.title, item.getTitle());
                // The badge is made visible first, so a recycled row whose badge was hidden by the
                // default case shows again for a known status.
                holder.setVisible(R.id.status, true);

                // Statuses "2", "3", "6" and "7" each select a badge image; any other value hides
                // the badge.
                switch (item.getStatus()){
                    case "2":
                        holder.setImageResource(R.id.status, R.drawable.live_nanbu_tag_live);
                        break;
                    case "3":
                        holder.setImageResource(R.id.status, R.drawable.live_nanbu_tag_end);
                        break;
                    case "6":
                        holder.setImageResource(R.id.status, R.drawable.live_nanbu_tag_forcast);
                        break;
                    case "7":
                        holder.setImageResource(R.id.status, R.drawable.live_nanbu_tag_review);
                        break;
                    default:
                        holder.setVisible(R.id.status, false);
                        break;
                }
            }
        };

        recycleView.setAdapter(adapter);

        // The first request uses lastId "0", so the model reports its result as a first page.
        presenter.loadTeleTexts(tag, lastId);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_nanbu_live_child, null);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        //加载页面监听
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                // Retry starts over from the first page, so its result replaces the list instead
                // of appending to it.
                lastId = "0";
                presenter.loadTeleTexts(tag, lastId);
            }
        });
        //刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh also resets to the first page, and showTeleTexts then clears the
                // old items.
                lastId = "0";
                presenter.loadTeleTexts(tag, lastId);
            }
        });
        //加载
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current lastId, so the request continues after the last
                // shown item and its result is appended.
                presenter.loadTeleTexts(tag, lastId);
            }
        });
        //直播详情
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // position indexes teleTexts directly, which matches the displayed rows because
                // the adapter holds this same list.
                bundle.putString("id", "" + teleTexts.get(position).getId());
                RouterManager.navigateToPathWithBundle("/live/nanbuDetail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void showTeleTexts(List<TeleTextBean> t, boolean isLoadMore) {
        // A reply that comes after the page was closed finds its views unbound and is dropped.
        if (loadMask == null) {
            return;
        }
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~");

        if (isLoadMore) {
            // Only the matching refresh indicator is stopped; a first page also clears the old
            // items so the new page replaces them.
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            teleTexts.clear();
        }

        // The model only passes non-empty lists here. For example, a page whose last item has id
        // 57 sets lastId to "57" for the next load-more.
        lastId = "" + t.get(t.size() - 1).getId();
        teleTexts.addAll(t);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        // A reply that comes after the page was closed finds its views unbound and is dropped.
        if (loadMask == null) {
            return;
        }
        // A failed load-more keeps the current list and only shows a toast; a failed first page
        // replaces the content with the error state.
        if (isLoadMore) {
            refresh.finishLoadMore();
            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToast("网络异常，请检查您的网络！");
            } else {
                // Any message that contains the model's empty-result substring is replaced by one
                // fixed toast text; other messages are shown as they are.
                if (msg.contains("暂无")) {
                    showToast("暂无更多直播！");
                } else {
                    showToast(msg);
                }
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setReloadButtonText("点击重试~");

            // As in the load-more branch, lack of network overrides msg.
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                if (msg.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                }

                loadMask.setErrorText(msg);
            }
        }
    }
}
