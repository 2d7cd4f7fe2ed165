/*
 * Shows a paged, pull-to-refresh list of trend posts for one target id, which the model sends as
 * orgId or insId depending on orgFlag. The fragment builds its list, then asks
 * PracticeTrendPresenter for page 1. The presenter passes the request to PracticeTrendModel, whose
 * callback comes back through the presenter to showTrendList or showLoadError. The page counter is
 * shared state across these paths: each successful load increments it, refresh and reload reset it
 * to 1, and the model treats any page other than "1" as a load-more. Each row shows text plus one
 * image, a nine-grid of images, a video cover that opens a player route, or no media.
 */
package com.elledor.module_practice.substreet.trend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.glide.GlideRoundTransform;
import com.elledor.webtv.commonlib.entity.Image;
import com.elledor.webtv.commonlib.entity.civilized.PracticeTrendBean;
import com.elledor.webtv.commonlib.utils.ResizableImageView;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.NineGridLayout.NineAdapter;
import com.elledor.webtv.commonlib.utils.view.NineGridLayout.NineLayout;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PracticeTrendFragment extends BaseFragment implements PracticeTrendContract.PracticeTrendView {
    // 控件
    @BindView(R2.id.recycler_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;

    // 属性
    private CommonAdapter<PracticeTrendBean> adapter;
    /**
     * Backing list handed to the adapter by reference; it is changed in place and followed by
     * notifyDataSetChanged, so assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<PracticeTrendBean> trendList = new ArrayList<>();
    private View rootView;
    private String targetId;
    private PracticeTrendPresenter presenter;
    /**
     * Next page to request, starting at 1. It is only incremented after a successful load, so a
     * failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Passed through to the model, where true selects the orgId endpoint and false the insId
     * endpoint.
     */
    private boolean orgFlag = false;

    /**
     * targetId and orgFlag are also kept in the arguments, so they are restored if the system
     * recreates the fragment.
     */
    public static PracticeTrendFragment newInstance(String targetId, boolean orgFlag) {
        PracticeTrendFragment toProvinceFragment = new PracticeTrendFragment();
        toProvinceFragment.setTargetId(targetId);
        toProvinceFragment.setOrgFlag(orgFlag);
        Bundle args = new Bundle();
        args.putString("targetId", targetId);
        args.putBoolean("orgFlag", orgFlag);
        toProvinceFragment.setArguments(args);
        return toProvinceFragment;
    }

    @Override
    protected void initView() {
        // 数据初始化
        if (getArguments() != null && getArguments().containsKey("targetId")) {
            targetId = getArguments().getString("targetId");
            orgFlag = getArguments().getBoolean("orgFlag", false);
        }
        // The presenter has to exist before setupData, because initList ends by requesting the
        // first page through it.
        presenter = new PracticeTrendPresenter(this);
        setupData();
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params declared on the root of the XML are not
        // applied.
        rootView = inflater.inflate(R.layout.practice_fragment_trend, null);
        return rootView;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        // Reload, pull-to-refresh and load-more all go through the same presenter call and differ
        // only in how they set page.
        setListeners();
    }

    /**
     * 初始化数据
     */
    private void setupData() {
        initList();
    }

    private void initList() {
        // The mask keeps showing its loading state until the first showTrendList or showLoadError
        // call switches it to Success or Error.
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setEnableLoadMore(true);
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        refresh.setRefreshFooter(classicsFooter);
        MaterialHeader materialHeader = new MaterialHeader(getContext());
        refresh.setRefreshHeader(materialHeader);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The divider drawable replaces the default list divider between rows.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.practice_item_news_divider));
        recycleView.addItemDecoration(dividerItemDecoration);
        // Rows are bound straight from trendList, so any change to that list must be followed by
        // notifyDataSetChanged.
        adapter = new CommonAdapter<PracticeTrendBean>(getContext(), R.layout.practice_item_trend, trendList) {
            @Override
            protected void convert(ViewHolder holder, final PracticeTrendBean item, int position) {
                holder.setText(R.id.author, item.getAuthor());
                holder.setText(R.id.date, DateUtils.formatNewsTime(item.getCreateDate()));
                holder.setText(R.id.content, item.getContent());
                holder.setText(R.id.title, item.getTitle());

                ImageView videoCover = holder.getView(R.id.video_cover);
                RelativeLayout videoLayout = holder.getView(R.id.video_layout);
                ResizableImageView singleImage = holder.getView(R.id.single_image);
                NineLayout nineLayout = holder.getView(R.id.nine_layout);

                // contentType 0 means images, 1 means video, and any other value hides all three
                // media views. Each branch sets visibility for every media view it uses, so a
                // recycled row does not keep the previous item's media.
                if (item.getContentType() == 0) {
                    // 图片
                    holder.setVisible(R.id.video_layout, false);
                    if (item.getImgs() != null && item.getImgs().size() > 0) {
                        // Exactly one image is shown large; two or more go into the nine-grid.
                        if (item.getImgs().size() == 1) {
                            holder.setVisible(R.id.video_layout, false);
                            holder.setVisible(R.id.single_image, true);
                            holder.setVisible(R.id.nine_layout, false);

                            // 图片产品样式大图
                            Glide.with(PracticeTrendFragment.this).load(item.getImgs().get(0).getUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(singleImage);
                            // The listener is replaced on every bind so a recycled row always
                            // opens the current item's images.
                            singleImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    List<Image> list = convertImages(item.getImgs());
                                    ArrayList<String> photos = new ArrayList<>();
                                    // 设置图片浏览
                                    for (int i = 0; i < list.size(); i++) {
                                        photos.add(list.get(i).getUrl());
                                    }
                                    // The browser opens at index 0 because this branch only runs
                                    // when the list holds a single URL.
                                    MNImageBrowser.showImageBrowser(getContext(), v, 0, photos);
                                }
                            });
                        } else {
                            holder.setVisible(R.id.video_layout, false);
                            holder.setVisible(R.id.single_image, false);
                            holder.setVisible(R.id.nine_layout, true);

                            nineLayout.setGap(10);
                            List<Image> images = convertImages(item.getImgs());
                            // A new grid adapter is built on every bind from the item's current
                            // image list.
                            nineLayout.setAdapter(new Adapter(getActivity(), images));
                            nineLayout.setOnItemClickListerner(new NineLayout.OnItemClickListerner() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    ArrayList<String> ninePhotos = new ArrayList<>();
                                    for (int i = 0; i < item.getImgs().size(); i++) {
                                        ninePhotos.add(item.getImgs().get(i).getUrl());
                                    }
                                    // position is the tapped cell, so the browser opens on that
                                    // image within the full list of the item's URLs.
                                    MNImageBrowser.showImageBrowser(getContext(), view, position, ninePhotos);
                                }
                            });
                        }
                    } else {
                        // No image list, or an empty one, leaves the row with text only.
                        holder.setVisible(R.id.video_layout, false);
                        holder.setVisible(R.id.single_image, false);
                        holder.setVisible(R.id.nine_layout, false);
                    }

                } else if (item.getContentType() == 1) {
                    // 视频
                    holder.setVisible(R.id.video_layout, true);
                    holder.setVisible(R.id.single_image, false);
                    holder.setVisible(R.id.nine_layout, false);
                    // A video needs at least two entries: one cover and one video URL. When the
                    // first entry has type 0, it is the cover and the second is the video.
                    // Otherwise the roles swap. For example, [A type 0, B] gives cover A and video
                    // B, while [X type 1, Y] gives cover Y and video X.
                    if (item.getImgs() != null && item.getImgs().size() > 1) {
                        if (item.getImgs().get(0).getType() == 0) {
                            Glide.with(PracticeTrendFragment.this).load(item.getImgs().get(0).getUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(videoCover);
                            videoLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("IntentKey_VideoUrl", item.getImgs().get(1).getUrl());
                                    bundle.putString("IntentKey_VideoCover", item.getImgs().get(0).getUrl());
                                    RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
                                }
                            });
                        } else {
                            Glide.with(PracticeTrendFragment.this).load(item.getImgs().get(1).getUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default)).into(videoCover);
                            videoLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("IntentKey_VideoUrl", item.getImgs().get(0).getUrl());
                                    bundle.putString("IntentKey_VideoCover", item.getImgs().get(1).getUrl());
                                    RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
                                }
                            });
                        }
                    } else {
                        // With zero or one entry there is nothing to play, so the video area is
                        // hidden as well.
                        holder.setVisible(R.id.video_layout, false);
                    }
                } else {
                    holder.setVisible(R.id.video_layout, false);
                    holder.setVisible(R.id.single_image, false);
                    holder.setVisible(R.id.nine_layout, false);
                }
            }
        };
        recycleView.setAdapter(adapter);

        // First request; page is still 1 here, so the model reports the result as a refresh.
        presenter.getTrendList(targetId, page + "", orgFlag);
    }

    /**
     * Wraps each URL in an Image for the grid adapter and the browser. Callers only pass a list
     * they have already checked is non-null.
     */
    private List<Image> convertImages(List<PracticeTrendBean.Images> imgs) {
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            images.add(new Image(imgs.get(i).getUrl(), 0, 0));
        }
        return images;
    }

    /**
     * 设置各类监听
     */
    private void setListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The temporary loading label stays until showTrendList or showLoadError sets the
                // retry text again.
                loadMask.setReloadButtonText("加载中...");

                // Resetting to 1 makes the model flag the result as a refresh, so showTrendList
                // clears the old rows before adding the new ones.
                page = 1;
                presenter.getTrendList(targetId, page + "", orgFlag);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over from page 1 for the same reason as reload.
                page = 1;
                presenter.getTrendList(targetId, page + "", orgFlag);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page already points one past the last loaded page, so this fetches the next one
                // without changing the counter first.
                presenter.getTrendList(targetId, page + "", orgFlag);
            }
        });
    }

    @Override
    public void showTrendList(List<PracticeTrendBean> list, boolean isLoadMore) {
        // Restores the retry label that onReload replaced with the loading text.
        loadMask.setReloadButtonText("点击重试~");

        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            // Only a refresh result switches the mask to Success; load-more results arrive while
            // the list is already visible.
            loadMask.setStatus(LoadingLayout.Success);
            refresh.finishRefresh();
            // A refresh replaces the rows instead of appending to them.
            trendList.clear();
        }
        // For example, after page 1 succeeds page becomes 2, so the next load-more sends "2".
        // After a refresh it is back to 2 again.
        page++;
        trendList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError(String msg, boolean isLoadMore) {

        loadMask.setReloadButtonText("点击重试~");
        if (isLoadMore) {
            refresh.finishLoadMore();
            // A failed load-more keeps the rows already shown. The toast appears only when there
            // is no network; other load-more failures, including the no-more-content message, only
            // stop the footer.
            if(!NetUtil.isNetworkAvailable(getContext())){
                showToastWithDuration("网络异常，请检查您的网络！",4);
            }
        } else {
            refresh.finishRefresh();
            // A failed refresh or first load replaces the list with the error mask, whose reload
            // button calls onReload.
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(getContext())) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                // The model sends messages containing "暂无" for code 202 or an empty result. These
                // get the empty-content image rather than the error image.
                if (msg.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(msg);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(msg);
                }
            }
        }

    }

    @Override
    public void resetView() {

    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setOrgFlag(boolean orgFlag) {
        this.orgFlag = orgFlag;
    }

    /**
     * 九宫代码
     */
    class Adapter extends NineAdapter {
        /**
         * list is the field NineAdapter keeps for the data passed here.
         */
        Adapter(Context context, List<Image> data) {
            super(context, data);
        }

        @Override
        public int getCount() {
            // A null list counts as an empty grid.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the id, since the grid does not reorder its items.
            return position;
        }

        @Override
        public String getImageUrl(int position) {
            // Goes through getItem so a null list yields a null URL instead of throwing.
            return getItem(position) == null ? null : ((Image) getItem(position)).getUrl();
        }

        @Override
        public View getView(int position, View view) {
            // A new ImageView is created on each call and the passed view is not reused. The image
            // is centre-cropped and goes through GlideRoundTransform, with the default cover shown
            // while loading and on error.
            ImageView imageView = new ImageView(PracticeTrendFragment.this.getContext());
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.cover_normal_default).placeholder(R.drawable.cover_normal_default).centerCrop().optionalTransform(new GlideRoundTransform(4));
            Glide.with(PracticeTrendFragment.this.getContext()).load(list.get(position).getUrl()).apply(requestOptions).into(imageView);
            return imageView;
        }
    }
}
