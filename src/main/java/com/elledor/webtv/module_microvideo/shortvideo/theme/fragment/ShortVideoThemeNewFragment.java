/*
 * Shows a paged two-column grid of short videos for one theme, or the user's own videos when
 * isMyVideo is set, and opens the player when an item is tapped. initView builds the adapter over
 * the shared videos list and asks ShortVideoThemeDetailPresenter for page 1. The presenter answers
 * through showVideoList or showContentError, which update that list, the refresh layout and
 * loadMask. The page field always holds the next page to request: it moves forward only on
 * success, and refresh and retry reset it to 1.
 */
package com.elledor.webtv.module_microvideo.shortvideo.theme.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoBean;
import com.elledor.webtv.commonlib.entity.microvideo.ShortVideoThemeBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_microvideo.R;
import com.elledor.webtv.module_microvideo.R2;
import com.elledor.webtv.module_microvideo.shortvideo.theme.detail.ShortVideoThemeDetailContract;
import com.elledor.webtv.module_microvideo.shortvideo.theme.detail.ShortVideoThemeDetailPresenter;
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

public class ShortVideoThemeNewFragment extends BaseFragment implements ShortVideoThemeDetailContract.ShortVideoThemeDetailView {
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;


    private ShortVideoThemeDetailPresenter presenter;
    private CommonAdapter<ShortVideoBean> adapter;
    private boolean isMyVideo = false;
    private List<ShortVideoBean> videos = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and showVideoList increments it after each successful
     * load, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * themeId goes with every list request. actId reaches only the player, and only when isMyVideo
     * is true.
     */
    private String themeId;
    private String actId;


    public void setMyVideo(boolean myVideo) {
        isMyVideo = myVideo;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Values are stored through the setters, not fragment arguments, and shortVideoUserId ends up
     * in actId.
     */
    public static ShortVideoThemeNewFragment newInstance(String themeId, String shortVideoUserId, boolean isMyVideo) {
        ShortVideoThemeNewFragment fragment = new ShortVideoThemeNewFragment();
        fragment.setMyVideo(isMyVideo);
        fragment.setThemeId(themeId);
        fragment.setActId(shortVideoUserId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            themeId = savedInstanceState.getString("themeId");
            actId = savedInstanceState.getString("actId");
            isMyVideo = savedInstanceState.getBoolean("isMyVideo", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("themeId", themeId);
        outState.putString("actId", actId);
        outState.putBoolean("isMyVideo", isMyVideo);
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.micro_fragment_short_video_theme, null);
    }

    @Override
    protected void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new ShortVideoThemeDetailPresenter(this);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);

        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter holds this same videos list, so later loads change the list in place and
        // call notifyDataSetChanged instead of replacing it.
        recycleView.setAdapter(adapter = new CommonAdapter<ShortVideoBean>(getContext(), R.layout.micro_item_short_video_theme_new, videos) {
            @Override
            protected void convert(ViewHolder holder, ShortVideoBean shortVideoBean, int position) {
                holder.setText(R.id.title, shortVideoBean.getTitle());
                holder.setText(R.id.description, shortVideoBean.getInfo());
                holder.setText(R.id.nickName, shortVideoBean.getNickname());
                RoundedImageView cover = holder.getView(R.id.cover);
                Glide.with(ShortVideoThemeNewFragment.this)
                        .load(shortVideoBean.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_video_default)
                                .error(R.drawable.cover_video_default)).into(cover);

                RoundedImageView headIcon = holder.getView(R.id.head_cover);
                Glide.with(ShortVideoThemeNewFragment.this)
                        .load(shortVideoBean.getUserLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.comment_head_default)
                                .error(R.drawable.comment_head_default)).into(headIcon);
            }
        });
        // Initial load for page 1. The presenter has to exist already, which is why it is created
        // above before this call.
        presenter.getVideoList(themeId, page + "", isMyVideo);


    }

    @Override
    protected void initData() {
        loadMask.setOnReloadListener(this::onLoadMaskRetry);
        refresh.setOnRefreshListener(this::onRefreshRequested);
        refresh.setOnLoadMoreListener(this::onLoadMoreRequested);


        // adapter is created in initView, so this listener can only be attached once initView has
        // run.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // Passes the whole loaded list, the tapped index, and page, which already points
                // at the next unloaded page.
                bundle.putSerializable("bean", (Serializable) videos);
                bundle.putInt("position", position);
                bundle.putInt("page", page);
                // Own-video mode sends type 8 with actId, and theme mode sends type 1 with themeId
                // under the same "actId" key.
                if (isMyVideo) {
                    bundle.putInt("type", 8);
                    bundle.putString("actId", actId);
                } else {
                    bundle.putInt("type", 1);
                    bundle.putString("actId", themeId);
                }
                RouterManager.navigateToPathWithBundle("/micro/videoPlay_qx", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void onLoadMaskRetry(View v) {
        loadMask.setReloadButtonText("加载中...");
        // A retry after a failed first load starts again from page 1.
        page = 1;
        presenter.getVideoList(themeId, "" + page, isMyVideo);
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        //刷新
        page = 1;
        presenter.getVideoList(themeId, "" + page, isMyVideo);
    }

    private void onLoadMoreRequested(RefreshLayout refreshLayout) {
        //加载更多
        presenter.getVideoList(themeId, "" + page, isMyVideo);

    }

    @Override
    public void showVideoList(List<ShortVideoBean> videoList, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // Increments on every success, including a refresh: refresh sets page to 1, and a
        // successful answer makes it 2.
        page++;
        // isLoadMore picks append or replace. On a refresh the old items are cleared before the
        // new ones are added.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            refresh.setNoMoreData(false);
            videos.clear();
        }
        videos.addAll(videoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showThemeInfo(ShortVideoThemeBean videoTheme) {

    }

    public void showNoMoreData() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showContentError(String errorMsg, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more keeps the list on screen and shows a toast only when offline. A
        // failed first load or refresh switches loadMask to its error status instead.
        if (isLoadMore) {
            refresh.finishLoadMore();
            // An empty page past the end (code 202 or no items) ends paging until a refresh.
            if (errorMsg.contains("暂无")) {
                refresh.setNoMoreData(true);
            }
            if (!NetUtil.isNetworkAvailable(getContext())) {
                showToast("网络异常，请检查您的网络！");
            }
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                // When online, a message containing "暂无" gets the empty-content image and any
                // other message gets the error-content image. Both show errorMsg itself.
                if(errorMsg.contains("暂无")){
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(errorMsg);
                }else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(errorMsg);
                }

            }
        }
    }
}
