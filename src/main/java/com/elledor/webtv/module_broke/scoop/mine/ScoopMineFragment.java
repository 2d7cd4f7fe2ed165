/*
 * Shows a pull-to-refresh, paged list of scoop entries, each rendered with its author, text,
 * picture grid or video cover, topic, status label and follow button. ScoopMinePresenter loads
 * pages and calls back through showList or one of the show* state methods, while
 * ScoopItemPresenter handles follow and unfollow and reports through onFollowResult and
 * onUnfollowResult. All these paths share one list, scoopList, which the adapter reads directly,
 * and the pageNo cursor, which showList advances and refresh or retry reset. Follow state changed
 * elsewhere arrives as an EventBus event and is merged into the same list.
 */
package com.elledor.webtv.module_broke.scoop.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.circle.ScoopListBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.commonlib.utils.view.imagebrowser.MNImageBrowser;
import com.elledor.webtv.module_broke.R;
import com.elledor.webtv.module_broke.utils.itemview.ScoopItemContract;
import com.elledor.webtv.module_broke.utils.itemview.ScoopItemPresenter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for two presenters at once: the list loader and the per-item follow/unfollow
 * handler.
 */
public class ScoopMineFragment extends BaseFragment implements ScoopMineContract.ScoopMineView, ScoopItemContract.ScoopItemView {

    /**
     * Injected by ButterKnife from matching ids in the inflated broke_activity_scoop_topic layout;
     * this fragment hides the title bar and reuses the rest.
     */
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Overlay that shows loading, empty, no-network or error states over the list; its reload
     * button drives onRetryClick.
     */
    @BindView(R.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private ScoopMinePresenter presenter;
    private ScoopItemPresenter itemPresenter;
    /**
     * Raw-typed adapter bound to scoopList itself, so any change to that list must be followed by
     * a notify call.
     */
    private CommonAdapter adapter;
    /**
     * Created once in initViews and only mutated in place afterwards, never replaced, because the
     * adapter keeps the reference it was built with.
     */
    private List<ScoopListBean> scoopList;
    /**
     * Paging cursor (the id of the last entry shown), kept as a string because the presenter takes
     * it that way. Refresh and retry reset it to "0"; load-more sends the id of the last entry.
     */
    private String pageNo = "0";

    /**
     * Stores the int tab as a string under the "isPrivate" key; every load call reads it back as a
     * string and passes it unchanged to the presenter, e.g. tab 1 is sent as "1".
     */
    public static ScoopMineFragment newInstance(int tab) {
        ScoopMineFragment f = new ScoopMineFragment();
        Bundle args = new Bundle();
        args.putString("isPrivate", tab+"");
        f.setArguments(args);
        return f;
    }

    /**
     * Visibility hooks are left empty; the first load is started from initData instead.
     */
    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.broke_activity_scoop_topic, container, false);
    }

    /**
     * Order matters: presenters first, then initViews builds the adapter, then initListeners
     * attaches the item click listener to that adapter, which would be null if these two calls
     * were swapped. The first page is requested last, after the loading overlay is shown.
     */
    @Override
    protected void initData() {
        presenter = new ScoopMinePresenter(this);
        itemPresenter = new ScoopItemPresenter(this);
        initViews();
        initListeners();
        // Starts with cursor "0"; requireNonNull means the fragment must have been built through
        // newInstance or otherwise given arguments.
        presenter.loadScoops(pageNo, Objects.requireNonNull(getArguments()).getString("isPrivate"));
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void initView() {

    }

    /**
     * With loadMore true the page is appended, otherwise it replaces the list; both refresh and
     * load-more indicators are stopped because the callback does not say which gesture started the
     * request.
     */
    @Override
    public void showList(List<ScoopListBean> data, boolean loadMore) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (loadMore) {
            scoopList.addAll(data);
        } else {
            // Cleared in place rather than reassigned so the adapter keeps pointing at the same
            // list.
            scoopList.clear();
            scoopList.addAll(data);
        }
        // The next cursor is the id of the last entry received, so data must not be empty here;
        // for a page ending with id 358 the next load-more sends "358".
        pageNo = data.get(data.size() - 1).getBrokeNews().getId() + "";
        adapter.notifyDataSetChanged();
    }

    /**
     * Each state method below ends both indicators and switches the overlay; the reload button
     * text is set back here because onRetryClick changes it while a retry is running.
     */
    @Override
    public void showNoNetwork(String content) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(content);
    }

    @Override
    public void showEmpty(String content) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(content);
    }

    /**
     * Only ends the indicators and shows a toast; the overlay and list are left as they were.
     */
    @Override
    public void showToast(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(getContext(), message).show();
    }

    /**
     * Only stops the indicators; the message is not shown.
     */
    @Override
    public void onRefreshFinished(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    @Override
    public void showError(String content) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(content);
    }

    /**
     * 控件的初始化相关
     */
    private void initViews() {
        // Starts in the loading state so nothing from the empty list is visible until the first
        // result arrives.
        loadMask.setStatus(LoadingLayout.Loading);
        // Registers for the refreshMessage subscriber below, which keeps follow counts in step
        // with changes made on other screens.
        BusFactory.getBus().register(this);
        titleLayout.setVisibility(View.GONE);
        scoopList = new ArrayList<>();
        refresh.setRefreshFooter(new ClassicsFooter(Objects.requireNonNull(getContext())));
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        // Blocks touches on the list while a refresh or load-more is in progress, so rows are not
        // clicked while scoopList is about to change.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds one row per ScoopListBean; rows are recycled, so every branch below sets
        // visibility and text explicitly rather than relying on a previous state.
        adapter = new CommonAdapter<ScoopListBean>(getContext(), R.layout.broke_item_scoop_list, scoopList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder viewHolder, ScoopListBean item, int position) {
                ImageView headIcon = (ImageView) viewHolder.getView(R.id.head_icon);
                TextView nickname = (TextView) viewHolder.getView(R.id.nickname);
                // When the anonymous flag is 0 the row shows the bundled default avatar and a
                // fixed label; any other value loads the creator's avatar, cropped round, and
                // shows the author name.
                if (item.getBrokeNews().getIsAnonymous() == 0) {
                    Glide.with(ScoopMineFragment.this).load(R.drawable.scoop_head_default)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.comment_head_default)
                                    .error(R.drawable.comment_head_default)).into(headIcon);
                    nickname.setText("匿名用户");
                } else {
                    Glide.with(ScoopMineFragment.this).load(item.getBrokeNews().getCreatorAvatar())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.comment_head_default)
                                    .error(R.drawable.comment_head_default)
                                    .optionalTransform(new GlideCircleTransform(ScoopMineFragment.this.getContext()))).into(headIcon);
                    nickname.setText(item.getBrokeNews().getAuthor());
                }
                viewHolder.setText(R.id.title, item.getBrokeNews().getTitle());
                TextView date = (TextView) viewHolder.getView(R.id.publish_date);
                date.setText(DateUtils.formatNewsTime(item.getBrokeNews().getPublishtime()));
                viewHolder.setText(R.id.like_num, item.getAttention() + "人关注");
                TextView likeBtn = (TextView) viewHolder.getView(R.id.like_btn);
                // An attention flag of 0 shows the follow label in the base color; any other value
                // shows the followed label in a darker color with the other icon.
                if (item.getIsAttention() == 0) {
                    likeBtn.setText("关注");
                    likeBtn.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.global_base));
                    likeBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.scoop_like_on_icon), null, null, null);
                } else {
                    likeBtn.setText("已关注");
                    likeBtn.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.global_black_lv1));
                    likeBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.scoop_like_off_icon), null, null, null);
                }
                // The action is chosen from the button's current label, not from the bean, so the
                // label set above decides whether a click follows or unfollows.
                likeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        if (likeBtn.getText().toString().equals("关注")) {
                            // Login is checked before calling the presenter; if the user is not
                            // logged in a toast is shown and the login screen opens after 300 ms.
                            // The result comes back through onFollowResult.
                            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                @Override
                                public void onLoginResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        itemPresenter.followScoop(item.getBrokeNews().getId() + "");
                                    } else {
                                        Toast.makeText(getContext(), "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                        RouterManager.navigateToLoginDelayed(getActivity(), 300);
                                    }
                                }

                                @Override
                                public void onError(String t) {

                                }
                            });
                        } else {
                            // Same login gate as the follow branch, calling unfollow instead; the
                            // result comes back through onUnfollowResult.
                            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                @Override
                                public void onLoginResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        itemPresenter.unfollowScoop(item.getBrokeNews().getId() + "");
                                    } else {
                                        Toast.makeText(getContext(), "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                        RouterManager.navigateToLoginDelayed(getActivity(), 300);
                                    }
                                }

                                @Override
                                public void onError(String t) {

                                }
                            });
                        }
                    }
                });
                TextView topic = (TextView) viewHolder.getView(R.id.topic_title);
                topic.setText("#" + item.getBrokePlate().getName() + "#");
                // Opens the topic page, passing the plate id as a string and its name as the page
                // title.
                topic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClickAgent(view);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getBrokePlate().getId() + "");
                        bundle.putString("title", item.getBrokePlate().getName());
                        RouterManager.navigateToPathWithBundle("/broke/scoopTopic", bundle);
                    }
                });
                TextView content = (TextView) viewHolder.getView(R.id.summary);
                // The summary is hidden for empty content so recycled rows don't keep text from an
                // earlier item.
                if (StringUtils.isEmpty(item.getBrokeNews().getContent())) {
                    content.setVisibility(View.GONE);
                } else {
                    content.setVisibility(View.VISIBLE);
                    content.setText(item.getBrokeNews().getContent());
                }
                // Type 0 shows a picture grid, type 1 a video cover, and any other type hides the
                // media area.
                switch (item.getBrokeNews().getType()) {
                    case 0:
                        // A type 0 entry without images hides the media area entirely instead of
                        // showing an empty grid.
                        if (item.getImages() != null && item.getImages().size() > 0) {
                            viewHolder.setVisible(R.id.content_layout, true);
                            viewHolder.setVisible(R.id.picture_layout, true);
                            viewHolder.setVisible(R.id.video_layout, false);
                            RoundedImageView oneImage = (RoundedImageView) viewHolder.getView(R.id.pic_one);
                            RoundedImageView twoImage = (RoundedImageView) viewHolder.getView(R.id.pic_two);
                            RoundedImageView threeImage = (RoundedImageView) viewHolder.getView(R.id.pic_three);
                            RelativeLayout threeRel = (RelativeLayout) viewHolder.getView(R.id.pic_three_layout);
                            // Up to three thumbnails are shown; empty slots are INVISIBLE rather
                            // than GONE so the filled ones keep their positions.
                            switch (item.getImages().size()) {
                                case 1:
                                    oneImage.setVisibility(View.VISIBLE);
                                    twoImage.setVisibility(View.INVISIBLE);
                                    threeRel.setVisibility(View.INVISIBLE);
                                    Glide.with(getContext()).load(item.images.get(0).getThumbnailUrl())
                                            .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                            .into(oneImage);
                                    break;
                                case 2:
                                    oneImage.setVisibility(View.VISIBLE);
                                    twoImage.setVisibility(View.VISIBLE);
                                    threeRel.setVisibility(View.INVISIBLE);
                                    Glide.with(getContext()).load(item.images.get(0).getThumbnailUrl())
                                            .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                            .into(oneImage);
                                    Glide.with(getContext()).load(item.images.get(1).getThumbnailUrl())
                                            .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                            .into(twoImage);
                                    break;
                                case 3:
                                    oneImage.setVisibility(View.VISIBLE);
                                    twoImage.setVisibility(View.VISIBLE);
                                    threeRel.setVisibility(View.VISIBLE);
                                    // The count badge is hidden here because exactly three images
                                    // fit the grid.
                                    viewHolder.setVisible(R.id.pic_num, false);
                                    Glide.with(getContext()).load(item.images.get(0).getThumbnailUrl())
                                            .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                            .into(oneImage);
                                    Glide.with(getContext()).load(item.images.get(1).getThumbnailUrl())
                                            .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                            .into(twoImage);
                                    Glide.with(getContext()).load(item.images.get(2).getThumbnailUrl())
                                            .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                            .into(threeImage);
                                    break;
                                // Four or more images show the first three plus a badge with the
                                // total count; five images shows "+5" on the third slot.
                                default:
                                    oneImage.setVisibility(View.VISIBLE);
                                    twoImage.setVisibility(View.VISIBLE);
                                    threeRel.setVisibility(View.VISIBLE);
                                    viewHolder.setVisible(R.id.pic_num, true);
                                    Glide.with(getContext()).load(item.images.get(0).getThumbnailUrl())
                                            .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                            .into(oneImage);
                                    Glide.with(getContext()).load(item.images.get(1).getThumbnailUrl())
                                            .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                            .into(twoImage);
                                    Glide.with(getContext()).load(item.images.get(2).getThumbnailUrl())
                                            .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                            .into(threeImage);
                                    viewHolder.setText(R.id.pic_num, "+" + item.getImages().size());
                                    break;
                            }
                            // Tapping a slot opens the full-size gallery at that slot's index (0,
                            // 1 or 2), built from full URLs rather than the thumbnails used in the
                            // grid.
                            oneImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    MNImageBrowser.showImageBrowser(getContext(), oneImage, 0, collectImageUrls(item));
                                }
                            });
                            twoImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    MNImageBrowser.showImageBrowser(getContext(), twoImage, 1, collectImageUrls(item));
                                }
                            });
                            threeRel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    MNImageBrowser.showImageBrowser(getContext(), threeRel, 2, collectImageUrls(item));
                                }
                            });
                        } else {
                            viewHolder.setVisible(R.id.content_layout, false);
                        }
                        break;
                    case 1:
                        viewHolder.setVisible(R.id.content_layout, true);
                        viewHolder.setVisible(R.id.picture_layout, false);
                        viewHolder.setVisible(R.id.video_layout, true);
                        ImageView videoCover = (ImageView) viewHolder.getView(R.id.video_cover);
                        ViewGroup.LayoutParams layoutParams = videoCover.getLayoutParams();
                        // The cover is boxed to at most 600 on its longer side with a 16:9 ratio.
                        // A 1280x720 cover becomes 600 wide and 600*9/16 = 337 high after integer
                        // division; a 400x300 cover stays 400 wide and becomes 225 high.
                        if (item.getVideoCoverWidth() > item.getVideoCoverHeight()) {
                            layoutParams.width = item.getVideoCoverWidth() <= 600 && item.getVideoCoverWidth() > 0 ? item.getVideoCoverWidth() : 600;
                            layoutParams.height = layoutParams.width * 9 / 16;
                        } else {
                            // Portrait or square covers, and covers with no size (0x0 goes to this
                            // branch), get height 600, or the real height if it is between 1 and
                            // 600, with width set to height*9/16, so 600 gives a width of 337.
                            layoutParams.height = item.getVideoCoverHeight() <= 600 && item.getVideoCoverHeight() > 0 ? item.getVideoCoverHeight() : 600;
                            layoutParams.width = layoutParams.height * 9 / 16;
                        }
                        videoCover.setLayoutParams(layoutParams);
                        Glide.with(ScoopMineFragment.this).load(item.getBrokeNews().getCoverImgUrl())
                                .apply(new RequestOptions().error(R.drawable.video_list_portrait_default).placeholder(R.drawable.video_list_portrait_default))
                                .into(videoCover);
                        ((RelativeLayout) viewHolder.getView(R.id.video_layout)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClickAgent(v);
                                Bundle bundle = new Bundle();
                                bundle.putString("IntentKey_VideoUrl", item.getBrokeNews().getUrl());
                                bundle.putString("IntentKey_VideoCover", item.getBrokeNews().getCoverImgUrl());
                                RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
                            }
                        });
                        break;
                    default:
                        viewHolder.setVisible(R.id.content_layout, false);
                        break;
                }
                TextView status = viewHolder.getView(R.id.status);
                // Only codes 21 and 22 show a status label, each with its own text and color; 2,
                // 23 and every other code hide it.
                switch (item.getBrokeNews().getStatus()) {
                    case 21:
                        status.setVisibility(View.VISIBLE);
                        status.setText("处理中");
                        status.setTextColor(Objects.requireNonNull(getActivity()).getResources().getColor(R.color.global_base));
                        break;
                    case 22:
                        status.setVisibility(View.VISIBLE);
                        status.setText("已处理");
                        status.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.global_black_lv4));
                        break;
                    case 2:
                        status.setVisibility(View.GONE);
                        break;
                    case 23:
                        status.setVisibility(View.GONE);
                        break;
                    default:
                        status.setVisibility(View.GONE);
                        break;
                }

                TextView location = viewHolder.getView(R.id.location);
                // Location is shown only when an address is present, again resetting visibility
                // for recycled rows.
                if (StringUtils.isEmpty(item.getBrokeNews().getAddress())) {
                    location.setVisibility(View.GONE);
                } else {
                    location.setVisibility(View.VISIBLE);
                    location.setText(item.getBrokeNews().getAddress());
                }
            }
        };

        recyclerView.setAdapter(adapter);
    }

    /**
     * Delivered on the main thread, so scoopList and the adapter are touched on the UI thread.
     * Every entry whose id matches gets the event's follow flag and count, and the whole list is
     * redrawn afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage message) {
        if (message != null) {
            ScoopListBean bean = message.getScoop();
            for (int i = 0; i < scoopList.size(); i++) {
                if (scoopList.get(i).getBrokeNews().getId() == bean.getBrokeNews().getId()) {
                    scoopList.get(i).setIsAttention(bean.getIsAttention());
                    scoopList.get(i).setAttention(bean.getAttention());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the gallery list from each image's full URL, in the same order as the thumbnails, so
     * the index passed by a tapped slot points at the same picture.
     */
    private ArrayList<String> collectImageUrls(ScoopListBean bean) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < bean.getImages().size(); i++) {
            list.add(bean.getImages().get(i).getUrl());
        }
        return list;
    }

    /**
     * 事件的初始化相关
     */
    private void initListeners() {
        // Pull-to-refresh resets the cursor to "0" so showList is then expected to replace the
        // list rather than append.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = "0";
                presenter.loadScoops(pageNo, Objects.requireNonNull(getArguments()).getString("isPrivate"));
            }
        });
        refresh.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            onLoadMore(refreshLayout);
        });
        loadMask.setOnReloadListener((View v) -> {
            onRetryClick(v);
        });
        // The click position indexes scoopList directly, which holds because the adapter shows
        // that list with no header rows.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", scoopList.get(position).getBrokeNews().getId() + "");
                RouterManager.navigateToPathWithBundle("/broke/detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Finds the first entry whose id matches, using the same id string sent with the unfollow
     * request, lowers its count by one, clears its flag and redraws only that row, e.g. a count of
     * 12 becomes 11.
     */
    @Override
    public void onUnfollowResult(boolean success, String id) {
        if (success) {
            for (int i = 0; i < scoopList.size(); i++) {
                if (scoopList.get(i).getBrokeNews().getId() == Integer.parseInt(id)) {
                    int attention = scoopList.get(i).getAttention() - 1;
                    scoopList.get(i).setAttention(attention);
                    scoopList.get(i).setIsAttention(0);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        } else {
            Toasty.normal(Objects.requireNonNull(getContext()), "取关失败，请稍后再试！").show();
        }
    }

    /**
     * Mirror of onUnfollowResult: the matching entry's count goes up by one and its flag is set to
     * 1, so the row then shows the followed label; a failure only shows a toast and leaves the
     * list unchanged.
     */
    @Override
    public void onFollowResult(boolean success, String id) {
        if (success) {
            for (int i = 0; i < scoopList.size(); i++) {
                if (scoopList.get(i).getBrokeNews().getId() == Integer.parseInt(id)) {
                    int attention = scoopList.get(i).getAttention() + 1;
                    scoopList.get(i).setAttention(attention);
                    scoopList.get(i).setIsAttention(1);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        } else {
            Toasty.normal(Objects.requireNonNull(getContext()), "关注失败，请稍后再试！").show();
        }
    }

    /**
     * Resets the cursor and shows a busy label on the reload button until one of the state methods
     * sets it back.
     */
    private void onRetryClick(View v) {
        pageNo = "0";
        loadMask.setReloadButtonText("加载中...");
        presenter.loadScoops(pageNo, getArguments().getString("isPrivate"));
    }

    /**
     * Sends the cursor left by the last showList, i.e. the id of the last entry currently in the
     * list.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadScoops(pageNo, getArguments().getString("isPrivate"));
    }

    /**
     * Left empty; the list and state methods above already handle each result.
     */
    @Override
    public void onComplete() {

    }
}
