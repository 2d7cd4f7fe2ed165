/*
 * Shows a paged, pull-to-refresh list of live text items for one scene, loading pages through the
 * presenter and drawing them with a multi-type RecyclerView adapter. Refresh and reload request
 * the first page with cursor "0", while load-more sends the id of the last item shown, which
 * showData stores in lastId after each page. Each view callback ends the refresh and load-more
 * animations and moves the LoadingLayout between loading, success, empty and error. setSceneId,
 * setContentId and setNanBuMode must run before the view is created, as newInstance does, because
 * initView reads all three.
 */
package com.elledor.webtv.module_live.teletext.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elledor.webtv.commonlib.entity.live.TeleTextLiveBean;
import com.elledor.webtv.commonlib.utils.view.ViewPageFragment;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.elledor.webtv.module_live.common.TeleTextInterface;
import com.elledor.webtv.module_live.utils.ItemViewDelegete.MoreIconItemDelegete;
import com.elledor.webtv.module_live.utils.ItemViewDelegete.NanBuIconItemDelegete;
import com.elledor.webtv.module_live.utils.ItemViewDelegete.NanBuVideoItemDelegete;
import com.elledor.webtv.module_live.utils.ItemViewDelegete.RadioItemDelegete;
import com.elledor.webtv.module_live.utils.ItemViewDelegete.SingleIconItemDelegete;
import com.elledor.webtv.module_live.utils.ItemViewDelegete.VideoItemDelegete;
import com.elledor.webtv.module_live.utils.MediaListManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class TeleTextLiveFragment extends ViewPageFragment implements TeleTextLiveContract.TeleTextLiveView, TeleTextInterface.TeleTextLive {
    // contentId
    private String contentId;
    // sceneId
    private String sceneId;
    @BindView(R2.id.live_refresh)
    SmartRefreshLayout liveRefresh;
    @BindView(R2.id.live_layout)
    LoadingLayout liveLayout;
    @BindView(R2.id.teletext_recycle_view)
    RecyclerView teletextRecycleView;
    // 适配器
    private MultiItemTypeAdapter adapter;
    private HeaderAndFooterWrapper headerAdapter;
    // 数据源
    private List<TeleTextLiveBean> dataList = new ArrayList<>();

    /**
     * Cursor for load-more: the id of the last item received, sent as the contentId parameter. For
     * example, if the last page ended with id 57, the next load-more requests contentId "57".
     * Refresh sets it back to 0.
     */
    private int lastId = 0;
    // p
    private TeleTextLiveContract.TeleTextLivePresenter presenter;

    /**
     * Chooses which item delegates are registered; it is read only in initView, so changing it
     * after the view exists has no effect.
     */
    private boolean nanBuMode;

    /**
     * Runs once per inflated rootView. The presenter is created before the listeners and before
     * autoRefresh, because autoRefresh fires onRefresh, which uses it.
     */
    private void initView() {
        if ("0".equals(contentId)) {
            teletextRecycleView.setNestedScrollingEnabled(true);
        } else {
            teletextRecycleView.setNestedScrollingEnabled(false);
        }

        // Loading state stays until showData, showEmpty or showError replaces it.
        liveLayout.setStatus(LoadingLayout.Loading);
        // p
        presenter = new TeleTextLivePresenter(this);
        // 设定下拉刷新脚布局
        liveRefresh.setRefreshHeader(new MaterialHeader(getActivity()));
        liveRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Content interaction is disabled while loading or refreshing, so the list cannot be
        // touched while dataList is being changed.
        liveRefresh.setDisableContentWhenLoading(true);
        liveRefresh.setDisableContentWhenRefresh(true);
        liveRefresh.setEnableAutoLoadMore(true);
        liveRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 加载新数据
                lastId = 0;
                // Asks for cursor "0" with isLoadMore false, so showData clears the list before
                // adding the new page.
                presenter.loadData(sceneId, "0", false);
            }
        });
        liveRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Passes lastId as contentId, so the request continues after the last item already
                // shown.
                presenter.loadData(sceneId, "" + lastId, true);
            }
        });
        // 设置recyclerview相关
        teletextRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        teletextRecycleView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // showData changes this list only with clear and addAll and never reassigns the field, so
        // the list handed here stays the one being filled.
        adapter = new MultiItemTypeAdapter<>(getContext(), dataList);
        if (nanBuMode) {
            adapter.addItemViewDelegate(new NanBuIconItemDelegete(getContext(), dataList));
            adapter.addItemViewDelegate(new NanBuVideoItemDelegete(getContext(), dataList));
        } else {
            adapter.addItemViewDelegate(new MoreIconItemDelegete(getContext(), dataList));
            adapter.addItemViewDelegate(new SingleIconItemDelegete(getContext(), dataList));
            adapter.addItemViewDelegate(new VideoItemDelegete(getContext(), dataList));
        }

        // The radio delegate is registered in both modes.
        adapter.addItemViewDelegate(new RadioItemDelegete(getContext(), dataList));

        // This choice must match showData: with contentId "0", headerAdapter stays null and only
        // adapter is notified.
        if ("0".equals(contentId)) {
            teletextRecycleView.setAdapter(adapter);
        } else {
            // The header is a blank white view 500 pixels high, placed above the items.
            headerAdapter = new HeaderAndFooterWrapper(adapter);
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.color.white);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 500));
            headerAdapter.addHeaderView(imageView);
            teletextRecycleView.setAdapter(headerAdapter);
        }
        // 加载失败后重新加载事件
        liveLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload repeats a first-page load; showData then replaces the list and sets
                // lastId again.
                presenter.loadData(sceneId, "0", false);
            }
        });
        // The first load happens here, through the onRefresh listener.
        liveRefresh.autoRefresh();
    }

    /**
     * Same as the three-argument factory with nanBuMode false.
     */
    public static TeleTextLiveFragment newInstance(String sceneId, String contentId) {
        TeleTextLiveFragment fragment = new TeleTextLiveFragment();
        fragment.setSceneId(sceneId);
        fragment.setContentId(contentId);
        fragment.setNanBuMode(false);
        return fragment;
    }

    public static TeleTextLiveFragment newInstance(String sceneId, String contentId, boolean nanBuMode) {
        TeleTextLiveFragment fragment = new TeleTextLiveFragment();
        fragment.setSceneId(sceneId);
        fragment.setContentId(contentId);
        fragment.setNanBuMode(nanBuMode);
        return fragment;
    }


    /**
     * 接口：数据回调
     */

    @Override
    public void showNoMoreData(String msg) {
        // Tells the refresh layout that no further load-more should be triggered, then shows msg
        // through showToast, which also ends both animations.
        liveRefresh.setNoMoreData(true);
        showToast(msg);
    }

    @Override
    public void showError(String msg) {
        liveRefresh.finishLoadMore();
        liveRefresh.finishRefresh();
        liveLayout.setStatus(LoadingLayout.Error);
    }

    public void setNanBuMode(boolean nanBuMode) {
        this.nanBuMode = nanBuMode;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void showEmpty(String msg) {
        liveRefresh.finishRefresh();
        liveRefresh.finishLoadMore();
        liveLayout.setStatus(LoadingLayout.Empty);
    }

    @Override
    public void showToast(String msg) {
        liveRefresh.finishRefresh();
        liveRefresh.finishLoadMore();
        // Appending "" turns a null msg into the text "null" instead of passing null.
        Toasty.normal(getContext(), msg + "").show();
    }

    @Override
    public void showData(List<TeleTextLiveBean> dataList, boolean isLoadMore) {
        liveRefresh.finishLoadMore();
        liveRefresh.finishRefresh();
        liveLayout.setStatus(LoadingLayout.Success);
        // Load-more appends the page; otherwise the old items are cleared first.
        if (isLoadMore) {
            this.dataList.addAll(dataList);
        } else {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
        // Reads the id from the last element of the received page (the parameter, not the field),
        // so it needs at least one element. For example, a page whose last item has id 88 sets
        // lastId to 88.
        lastId = dataList.get(dataList.size() - 1).getId();
        // Notifies whichever adapter initView attached.
        if ("0".equals(contentId)) {
            adapter.notifyDataSetChanged();
        } else {
            headerAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //在此进行设定视图绑定
        if (rootView == null) {
            // Inflating, binding and initView run only while rootView is null, so a later
            // onCreateView reuses the same view, list and state.
            rootView = inflater.inflate(R.layout.live_fragment_teletext_live, container, false);
            ButterKnife.bind(this, rootView);
            initView();
        }
        // A view with a parent cannot be added to another parent, so the reused rootView is
        // detached from its old one first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onLiveRefresh() {
        // Jumps to the top and turns off stack-from-end before reloading the first page.
        RecyclerView.LayoutManager layoutManager = teletextRecycleView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
            ((LinearLayoutManager) layoutManager).setStackFromEnd(false);
        }
        liveRefresh.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes hidden and the shared media player is playing, playback stops and
        // its button is reset to show the current item's audio duration.
        if (!isVisibleToUser) {
            MediaListManager manager = MediaListManager.getInstance();
            if (manager.isPlaying()) {
                manager.stop();
                manager.getButton().reset();
                manager.getButton().setContent(manager.getLiveBean().getAudioDuration());
            }
        }
    }
}
