/*
 * Shows a two-column grid of short videos for one activity id, with pull-to-refresh and load-more
 * paging. initView builds the presenter and the adapter. onFirstVisible attaches the listeners and
 * asks for the first page, and the presenter later calls back showVideos or showError. The page
 * counter is shared state: refresh and retry reset it to 1, each successful result advances it,
 * and its current value goes into the next request and to the play screen.
 */
package com.elledor.webtv.module_microvideo.shortvideo.home;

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
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.GridDividerItemDecoration;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.elledor.webtv.module_microvideo.shortvideo.ShortVideoActivity;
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

public class ShortVideoHomeFragment extends BaseFragment implements ShortVideoHomeContract.ShortVideoHomeView {
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycleView)
    RecyclerView recycleView;

    private ShortVideoHomePresenter presenter;


    private CommonAdapter adapter;
    /**
     * The fragment owns this list and hands it straight to the adapter, so it is changed in place
     * and then followed by notifyDataSetChanged instead of being replaced.
     */
    private List<ShortVideoBean> videoList = new ArrayList<>();
    private String actId;
    /**
     * The next page to request, starting at 1. showVideos increments it after each delivered page,
     * so after the first page succeeds it is 2 and the next load-more sends "2".
     */
    private int page = 1;

    private void initRecyclerView() {
        // The mask stays in its loading state until the first call to showVideos or showError
        // changes it.
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);

        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Leaves a gap of 4 between cells and paints it in the short-video background colour.
        recycleView.addItemDecoration(new GridDividerItemDecoration(4,
                getResources().getColor(R.color.micro_short_video_bg)));
        recycleView.setAdapter(adapter = new CommonAdapter<ShortVideoBean>(getContext(),
                R.layout.micro_item_short_video_home, videoList) {
            @Override
            protected void convert(ViewHolder holder, ShortVideoBean shortVideoBean, int position) {
                // convert binds one ShortVideoBean to one cell. The score is joined to "" because
                // setText takes a String.
                holder.setText(R.id.summary, shortVideoBean.getTitle());
                holder.setText(R.id.user_nickname, shortVideoBean.getUserNickName());
                holder.setText(R.id.hot_value, "" + shortVideoBean.getScore());
                holder.setText(R.id.tagName, shortVideoBean.getTagName());
                ImageView imageView = (ImageView) holder.getView(R.id.cover);
                // The cover and the avatar each use their own default drawable both as the
                // placeholder and on a failed load.
                Glide.with(getContext()).load(shortVideoBean.getLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default))
                        .into(imageView);
                RoundedImageView userAvatarImageView = (RoundedImageView) holder.getView(R.id.user_avatar);
                Glide.with(getContext()).load(shortVideoBean.getUserLogo())
                        .apply(new RequestOptions().placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default))
                        .into(userAvatarImageView);
            }
        });
    }

    /**
     * Pull-to-refresh always restarts at page 1. The model then reports the result as not
     * load-more, so showVideos replaces the list instead of adding to it.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        presenter.loadVideoList(actId, page + "");
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Sends the current page value unchanged, because the previous successful showVideos
        // already advanced it.
        presenter.loadVideoList(actId, page + "");
    }

    /**
     * Retry from the error mask restarts at page 1 like a refresh. The button text changes while
     * the request runs, and showVideos or showError set it back.
     */
    private void onRetryClicked(View view) {
        loadMask.setReloadButtonText("加载中...");
        page = 1;
        presenter.loadVideoList(actId, page + "");
    }

    /**
     * Stores actId both in the arguments and in the field. initView reads it back from the
     * arguments when the field is null, which is the case when the system recreates the fragment
     * through the no-argument constructor.
     */
    public static ShortVideoHomeFragment newInstance(String actId) {
        ShortVideoHomeFragment fragment = new ShortVideoHomeFragment();
        Bundle args = new Bundle();
        args.putString("actId", actId);
        fragment.setArguments(args);
        fragment.setActId(actId);
        return fragment;
    }

    /**
     * Uses adapter, which initRecyclerView creates during initView, so initView must have run
     * before this.
     */
    private void initListeners() {
        refresh.setOnRefreshListener((refreshLayout -> onRefresh(refreshLayout)));
        refresh.setOnLoadMoreListener((refreshLayout -> onLoadMore(refreshLayout)));
        loadMask.setOnReloadListener((view -> onRetryClicked(view)));
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((ShortVideoActivity) getActivity()).animateBottomBar(dy);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The cast works because videoList is an ArrayList. The play screen gets the whole
                // loaded list, the tapped index, actId and the next page, so it can keep paging
                // from where the grid stopped.
                bundle.putSerializable("bean", (Serializable) videoList);
                bundle.putInt("position", position);
                bundle.putString("actId", actId);
                bundle.putInt("page", page);
                bundle.putInt("type", 3);
                RouterManager.navigateToPathWithBundle("/micro/videoPlay", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        // A value already set through setActId takes priority over the arguments.
        if (actId == null && getArguments() != null) {
            actId = getArguments().getString("actId");
        }
        presenter = new ShortVideoHomePresenter(this);
        initRecyclerView();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.micro_fragment_short_video_home, null);
    }

    /**
     * On load-more this only closes the footer and leaves the list and page as they are, so the
     * next load-more asks for the same page again. On a refresh or first load the whole mask
     * switches to the error state and picks its image by substring. "网络" selects the network
     * image, "暂无" (which the model sends for code 202 or an empty list) selects the empty image,
     * and any other text selects the generic one.
     */
    @Override
    public void showError(String error, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setErrorText(error);
            if (error.contains("网络")) {
                loadMask.setErrorImage(R.drawable.error_network);
            } else if (error.contains("暂无")) {
                loadMask.setErrorImage(R.drawable.empty_content);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onFirstVisible() {
        // Listeners go on here, before the first request for the current page.
        initListeners();
        presenter.loadVideoList(actId, page + "");
    }

    /**
     * Both branches advance page. A refresh clears the list first so the new page replaces it,
     * while a load-more adds to it. For example, a refresh that returns 10 items leaves 10 in the
     * list and page at 2. A load-more with 10 more then gives 20 items and page 3.
     */
    @Override
    public void showVideos(List<ShortVideoBean> videos, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        page++;
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            videoList.clear();
        }

        videoList.addAll(videos);
        adapter.notifyDataSetChanged();
    }

    public void setActId(String actId) {
        this.actId = actId;
    }
}
