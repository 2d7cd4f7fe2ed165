/*
 * Shows a two-column grid of short videos with pull-to-refresh, load-more and a loading mask, and
 * opens a player when an item is tapped. initView reads the arguments, creates the presenter and
 * builds the grid; initData then binds the listeners and makes the first request. Every load
 * passes actId, the current pageNo as a string and type to the presenter, and the answer comes
 * back as showVideos or showError. pageNo is the next page to request: refresh and retry reset it
 * to 1, and it is raised only after a page arrives successfully.
 */
package com.elledor.webtv.module_microvideo.shortvideo.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.GridDividerItemDecoration;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.elledor.webtv.module_microvideo.shortvideo.user.ShortVideoUserActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShortVideoUserFragment extends BaseFragment implements ShortVideoUserContract.ShortVideoUserView {

    /**
     * Backing list shared by the adapter and the click handler; showVideos clears it on a
     * first-page result and appends to it otherwise.
     */
    private List<ShortVideoBean> beans = new ArrayList<>();
    private ShortVideoUserPresenter presenter;

    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;

    private CommonAdapter adapter;
    /**
     * Next page to ask for, e.g. 1 before the first load and 2 after page 1 succeeds.
     */
    private int pageNo = 1;
    private String actId;
    private String subject;
    private int type;

    /**
     * Values are set through setters and also kept in the arguments Bundle, so they survive
     * recreation of the fragment.
     */
    public static ShortVideoUserFragment newInstance(String subject, String actId, int type) {
        ShortVideoUserFragment fragment = new ShortVideoUserFragment();
        fragment.setActId(actId);
        fragment.setType(type);
        fragment.setSubject(subject);
        Bundle args = new Bundle();
        args.putString("subject", subject);
        args.putString("actId", actId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecycleView() {
        // The mask stays in its loading state until showVideos sets Success or showError sets
        // Error.
        loadMask.setStatus(LoadingLayout.Loading);
        MaterialHeader header = new MaterialHeader(getContext());
        refresh.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(getContext());
        refresh.setRefreshFooter(footer);
        refresh.setEnableLoadMore(true);
        refresh.setNestedScrollingEnabled(true);

        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycleView.addItemDecoration(new GridDividerItemDecoration(4, getResources().getColor(R.color.micro_short_video_bg)));
        adapter = new CommonAdapter<ShortVideoBean>(getContext(), R.layout.micro_item_short_video_user, beans) {
            @Override
            protected void convert(ViewHolder holder, ShortVideoBean bean, int position) {
                holder.setText(R.id.summary, bean.getTitle());
                // Concatenation turns the numeric hit count into text for setText.
                holder.setText(R.id.hot_value, bean.getHitCount() + "");
                holder.setText(R.id.tagName, bean.getTagName());
                ImageView coverImg = holder.getView(R.id.cover);
                Glide.with(ShortVideoUserFragment.this.getContext()).load(bean.getLogo()).apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default)).into(coverImg);
            }
        };
        recycleView.setAdapter(adapter);
    }

    private void refreshData(RefreshLayout refreshLayout) {
        pageNo = 1;
        // Sending page "1" makes the model report isLoadMore as false, so showVideos replaces the
        // list instead of appending.
        presenter.loadVideos(actId, pageNo + "", type);
    }

    private void loadMoreData(RefreshLayout refreshLayout) {

        // pageNo is not changed here because showVideos already raised it past the last loaded
        // page, e.g. after page 2 loads this requests "3".
        presenter.loadVideos(actId, pageNo + "", type);
    }

    private void retryLoad(View view) {
        // The button keeps this loading label until showError or showVideos sets the retry text
        // again.
        loadMask.setReloadButtonText("加载中...");
        pageNo = 1;
        presenter.loadVideos(actId, pageNo + "", type);
    }

    private void bindListeners() {
        refresh.setOnRefreshListener((refreshLayout) -> refreshData(refreshLayout));
        refresh.setOnLoadMoreListener((refreshLayout) -> loadMoreData(refreshLayout));
        loadMask.setOnReloadListener((view) -> retryLoad(view));
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((ShortVideoUserActivity) getActivity()).onBottomBarScroll(dy);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int i) {
                Bundle bundle = new Bundle();
                // The whole loaded list, the tapped index, the next page number, actId and type go
                // to the player route, so the player gets the same list and paging state that this
                // grid holds.
                bundle.putSerializable("bean", (Serializable) beans);
                bundle.putString("actId", actId);
                bundle.putInt("position", i);
                bundle.putInt("page", pageNo);
                bundle.putInt("type", type);
                RouterManager.navigateToPathWithBundle("/micro/videoPlay", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int i) {
                return false;
            }
        });
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    @Override
    protected void initView() {
        // Values from the arguments written by newInstance override the setter values; without
        // arguments, the setter values stay.
        Bundle args = getArguments();
        if (args != null) {
            subject = args.getString("subject");
            actId = args.getString("actId");
            type = args.getInt("type");
        }
        // The presenter is created here, before initData uses it, and initRecycleView creates the
        // adapter that bindListeners needs.
        presenter = new ShortVideoUserPresenter(this);
        initRecycleView();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.micro_fragment_short_video_user, null);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more only stops the footer; the loaded items and pageNo stay, so the next
        // load-more asks for the same page again.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {

            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setErrorText(msg);
            // The error image is picked from the message text: "网络" gives the network image, "暂无"
            // (the model's no-content message) gives the empty image, and anything else gives the
            // generic error image.
            if (msg.contains("网络")) {
                loadMask.setErrorImage(R.drawable.error_network);
            } else if (msg.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
            }
        }
    }

    @Override
    protected void onVisible() {


    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        bindListeners();
        // Initial request with the current pageNo, which is 1 on a new fragment.
        presenter.loadVideos(actId, pageNo + "", type);
    }

    @Override
    public void showVideos(List<ShortVideoBean> shortVideoBeanList, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // Raised on every success, whether refresh or load-more, e.g. a refresh that loads page 1
        // leaves pageNo at 2.
        pageNo++;
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // Clearing only on a first-page result lets a refresh replace stale items, while
            // load-more results are appended below the existing ones.
            beans.clear();
        }
        beans.addAll(shortVideoBeanList);
        adapter.notifyDataSetChanged();
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(int type) {
        this.type = type;
    }
}
