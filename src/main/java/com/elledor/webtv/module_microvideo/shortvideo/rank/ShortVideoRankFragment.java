/*
 * Shows the daily rank of short videos for one activity as a two-column grid inside
 * ShortVideoActivity, always loading rank type 2. initView creates the presenter, reads the
 * activity id and sets up the grid; initData attaches listeners and requests page 1. showVideos
 * and showError share the page counter and videoList with the listeners, so results replace the
 * list on page 1 and append otherwise. Its buttons open ShortVideoRankActivity for the weekly (6)
 * or all-time (7) rank, or reload page 1. Scrolling drives the host activity's bottom bar.
 */
package com.elledor.webtv.module_microvideo.shortvideo.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class ShortVideoRankFragment extends BaseFragment implements ShortVideoRankContract.ShortVideoRankView {

    /**
     * Set by newInstance through setActivityId and also stored in the arguments. This lets
     * initView restore it from "activityId" when a recreated fragment starts with a null field.
     */
    private String activityId;

    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    private CommonAdapter adapter;
    /**
     * Next page to request. It is 1 before the first load and after a reload, and showVideos adds
     * one after each successful page.
     */
    private int page = 1;
    /**
     * Shared by reference with the adapter. It is cleared on first-page results, appended to on
     * load-more, and passed whole to the player.
     */
    private List<ShortVideoBean> videoList = new ArrayList<>();
    private ShortVideoRankPresenter presenter;

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        return inflater.inflate(R.layout.micro_fragment_short_video_rank,null);
    }

    @Override
    protected void initView() {
        //初始化presenter
        presenter = new ShortVideoRankPresenter(this);
        // Arguments are read only while the field is still null, so a value already set through
        // setActivityId wins.
        if (activityId == null && getArguments() != null) {
            activityId = getArguments().getString("activityId");
        }

        initViews();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    private void initViews(){
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setEnableLoadMore(true);
        // Pulling down does not refresh. Page 1 is reloaded through refresh_btn or the error
        // mask's retry instead.
        refresh.setEnableRefresh(false);
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycleView.addItemDecoration(new GridDividerItemDecoration(4, getResources().getColor(R.color.micro_short_video_bg)));
        // The adapter binds videoList itself, so showVideos only has to change the list and
        // notify.
        recycleView.setAdapter(adapter = new CommonAdapter<ShortVideoBean>(getContext(), R.layout.micro_item_short_video_home, videoList) {
            @Override
            protected void convert(ViewHolder holder, ShortVideoBean item, int position) {
                holder.setText(R.id.summary, item.getTitle());
                holder.setText(R.id.user_nickname, item.getUserNickName());
                holder.setText(R.id.hot_value, item.getScore()+"");
                holder.setText(R.id.tagName, item.getTagName());
                ImageView cover = (ImageView) holder.getView(R.id.cover);
                ImageView rank_tag = (ImageView) holder.getView(R.id.rank_tag);

                // Only day ranks 1 to 3 get a badge; other rows clear the image.
                switch (item.getdRanking()){
                    case 1:
                        rank_tag.setImageResource(R.drawable.short_video_day_rank_top1);
                        break;
                    case 2:
                        rank_tag.setImageResource(R.drawable.short_video_day_rank_top2);
                        break;
                    case 3:
                        rank_tag.setImageResource(R.drawable.short_video_day_rank_top3);
                        break;
                    default:
                        rank_tag.setImageDrawable(null);
                        break;
                }

                Glide.with(getContext()).load(item.getLogo()).apply(new RequestOptions()
                        .placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default)).into(cover);

                RoundedImageView user_avatar = (RoundedImageView) holder.getView(R.id.user_avatar);
                Glide.with(getContext()).load(item.getUserLogo()).apply(new RequestOptions()
                        .placeholder(R.drawable.comment_head_default).error(R.drawable.comment_head_default)).into(user_avatar);

            }
        });

    }

    @Override
    protected void initData() {
        // Listeners are attached after initViews has built the adapter; then page 1 of type 2 is
        // requested.
        initListeners();
        // Type 2 selects the day-ranking URL in the model.
        presenter.loadRank(2,activityId,page+"");
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        presenter.loadRank(2,activityId,page+"");
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the current page unchanged; only a successful showVideos advances it, so an empty
        // or failed load-more repeats the same page.
        presenter.loadRank(2,activityId,page+"");
    }

    private void onRetry(View view) {
        // The button shows a loading label until the result handler restores the retry label.
        loadMask.setReloadButtonText("加载中...");
        page = 1;
        presenter.loadRank(2,activityId,page+"");
    }

    private void initListeners() {
        refresh.setOnRefreshListener(this::onRefresh);
        refresh.setOnLoadMoreListener(this::onLoadMore);
        loadMask.setOnReloadListener(this::onRetry);
        // Scrolls are forwarded to the host's animateBottomBar, so this fragment must be attached
        // to a ShortVideoActivity or the cast fails.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((ShortVideoActivity)getActivity()).animateBottomBar(dy);
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 跳转视频播放页
                Bundle bundle = new Bundle();
                // The player gets the loaded list, the tapped position, the next page to fetch and
                // the fixed type 2.
                bundle.putSerializable("bean", (Serializable) videoList);
                bundle.putString("actId",activityId);
                bundle.putInt("position",position);
                bundle.putInt("page",page);
                bundle.putInt("type",2);
                RouterManager.navigateToPathWithBundle("/micro/videoPlay",bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 初始化方法，为静态方法，想当于Activity的构造方法，可以根据所需参数调整
     */
    public static ShortVideoRankFragment newInstance(String activityId){
        // The activity id goes both into the arguments and directly into the field; the field
        // serves this instance, and the arguments let a recreated instance recover the id.
        ShortVideoRankFragment fragment = new ShortVideoRankFragment();
        Bundle args = new Bundle();
        args.putString("activityId", activityId);
        fragment.setArguments(args);
        fragment.setActivityId(activityId);
        return fragment;
    }

    @OnClick({R2.id.week_rank, R2.id.total_rank,R2.id.refresh_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The weekly and all-time buttons open the ShortVideoRankActivity route with type 6 or 7
        // and this activity id.
        if (id == R.id.week_rank) {
            Bundle bundle = new Bundle();
            bundle.putInt("type",6);
            bundle.putString("id",activityId);
            RouterManager.navigateToPathWithBundle("/micro/short_video_rank",bundle);
        } else if (id == R.id.total_rank) {
            Bundle bundle = new Bundle();
            bundle.putInt("type",7);
            bundle.putString("id",activityId);
            RouterManager.navigateToPathWithBundle("/micro/short_video_rank",bundle);
        } else if (id == R.id.refresh_btn) {
            // Reloads from page 1 without putting the mask into its loading state. The model
            // treats page "1" as not load-more, so the result replaces the list.
            page = 1;
            presenter.loadRank(2,activityId,page+"");
        }
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public void showError(String msg, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        // A failed load-more only closes the footer and keeps the rows already shown.
        if (isLoadMore){
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            loadMask.setStatus(LoadingLayout.Error);
            loadMask.setErrorText(msg);
            // Message text picks the image: network wording, the model's empty wording, or a
            // generic error.
            if (msg.contains("网络")){
                loadMask.setErrorImage(R.drawable.error_network);
            } else if (msg.contains("暂无")){
                loadMask.setErrorImage(R.drawable.empty_content);
            } else {
                loadMask.setErrorImage(R.drawable.error_content);
            }
        }
    }

    @Override
    public void showVideos(List<ShortVideoBean> videoList, boolean isLoadMore) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // page advances on every success, so after the first page it holds 2 for the next
        // load-more.
        page++;
        if (isLoadMore){
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // A first-page result replaces the old rows.
            this.videoList.clear();
        }
        this.videoList.addAll(videoList);
        adapter.notifyDataSetChanged();
    }

}
