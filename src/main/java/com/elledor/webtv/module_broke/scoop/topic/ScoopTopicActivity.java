/*
 * Shows a pull-to-refresh list of scoop posts for one topic, whose id and title arrive as the
 * intent's "id" and "title" extras. initViews reads the extras, builds both presenters and the
 * adapter, then requests the first page. The topic presenter answers through showScoopList or one
 * of the error, empty or message callbacks, which fill or replace scoopList, the one list the
 * adapter renders. Follow and unfollow taps pass a login check and go to the item presenter, whose
 * results change the matching row's attention count in place. EventBus login and refresh events
 * re-request the list or copy attention state from elsewhere, and a playing voice clip is stopped
 * on refresh and on pause.
 */
package com.elledor.webtv.module_broke.scoop.topic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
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
import com.elledor.webtv.module_broke.R2;
import com.elledor.webtv.module_broke.utils.itemview.ScoopItemContract;
import com.elledor.webtv.module_broke.utils.itemview.ScoopItemPresenter;
import com.elledor.webtv.module_broke.utils.radiobutton.MediaManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/broke/scoopTopic")
public class ScoopTopicActivity extends BaseActivity
        implements ScoopTopicContract.ScoopTopicView, ScoopItemContract.ScoopItemView {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Paging cursor sent with every list request; "0" asks for the first page, and the initial
     * load, pull-to-refresh and mask reload all start from it.
     */
    private String lastId = "0";
    /**
     * Loads pages of this topic's list and reports back through the ScoopTopicView callbacks
     * below; it is created in initViews.
     */
    private ScoopTopicPresenter topicPresenter;
    private CommonAdapter adapter;
    /**
     * Backing list shared by reference with the adapter: it is created once in initView and
     * afterwards only mutated (clear, addAll, setters), never reassigned, so adapter notifications
     * always see the current contents.
     */
    private List<ScoopListBean> scoopList;
    /**
     * Sends follow requests (followScoop) and unfollow requests (unfollowScoop) and answers through
     * onFollowResult and onUnfollowResult.
     */
    private ScoopItemPresenter scoopItemPresenter;
    @BindView(R2.id.title)
    TextView mTitle;

    /**
     * topicId scopes every list request; topicTitle only sets the header text.
     */
    String topicId;
    String topicTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.broke_activity_scoop_topic;
    }

    /**
     * Returns no base presenter; this screen creates and holds its own two presenters in initViews
     * instead.
     */
    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    /**
     * Builds the full-size URL list (getUrl) handed to the image browser, while rows display the
     * thumbnail URLs. It is only called from the picture click handlers, which are attached only
     * inside the branch that has already checked the image list is non-null and non-empty.
     */
    private ArrayList<String> collectImageUrls(ScoopListBean dataBean) {
        ArrayList<String> urls = new ArrayList<>();

        for (int i = 0; i < dataBean.getImages().size(); i++) {
            urls.add(dataBean.getImages().get(i).getUrl());
        }

        return urls;
    }

    /**
     * Must run after topicTitle is read, because the header text comes from it, and before
     * bindListeners, which attaches a row click listener to the adapter built here. The EventBus
     * registration here is paired with the unregister in onDestroy.
     */
    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        //注册EventBus
        BusFactory.getBus().register(this);

        scoopList = new ArrayList<>();

        mTitle.setText(topicTitle);
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(this));
        // Each bind fills one recycled row from its ScoopListBean: author block, title and time,
        // follow button, summary, a media area chosen by post type, processing status and address.
        // Listeners are reattached on every bind so they close over the current item rather than
        // whichever item the row showed before.
        recyclerView.setAdapter(
                adapter = new CommonAdapter<ScoopListBean>(this, R.layout.broke_item_scoop_list, scoopList) {
                    @Override
                    @SuppressLint("SetTextI18n")
                    protected void convert(ViewHolder holder, final ScoopListBean item, int position) {
                        ImageView headIcon = holder.getView(R.id.head_icon);
                        TextView nickName = holder.getView(R.id.nickname);
                        // A zero isAnonymous value takes this branch, showing the default head
                        // image and the "匿名用户" label; any other value shows the creator's avatar,
                        // cropped by GlideCircleTransform, and the author name.
                        if (item.getBrokeNews().getIsAnonymous() == 0) {//匿名爆料
                            Glide.with(ScoopTopicActivity.this)
                                    .load(R.drawable.scoop_head_default)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.comment_head_default)
                                            .error(R.drawable.comment_head_default)
                                    )
                                    .into(headIcon);
                            nickName.setText("匿名用户");
                        } else {//普通爆料
                            Glide.with(ScoopTopicActivity.this)
                                    .load(item.getBrokeNews().getCreatorAvatar())
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.comment_head_default)
                                            .error(R.drawable.comment_head_default)
                                            .optionalTransform(new GlideCircleTransform(ScoopTopicActivity.this)))
                                    .into(headIcon);
                            nickName.setText(item.getBrokeNews().getAuthor());
                        }
                        holder.setText(R.id.title, item.getBrokeNews().getTitle());
                        TextView publishDate = holder.getView(R.id.publish_date);
                        publishDate.setText(DateUtils.formatNewsTime(item.getBrokeNews().getPublishtime()));

                        // The count and button state come from attention and isAttention, which
                        // onFollowResult, onUnfollowResult and refreshMessage update before
                        // rebinding the row.
                        holder.setText(R.id.like_num, item.getAttention() + "人关注");
                        final TextView likeBtn = holder.getView(R.id.like_btn);
                        // isAttention 0 shows the "关注" state with the on icon; any other value
                        // shows "已关注" with the off icon.
                        if (item.getIsAttention() == 0) {
                            likeBtn.setText("关注");   // 未关注
                            likeBtn.setTextColor(getResources().getColor(R.color.global_base));
                            likeBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(ScoopTopicActivity.this, R.drawable.scoop_like_on_icon), null, null, null);
                        } else {
                            likeBtn.setText("已关注");
                            likeBtn.setTextColor(getResources().getColor(R.color.global_black_lv1));
                            likeBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(ScoopTopicActivity.this, R.drawable.scoop_like_off_icon), null, null, null);
                        }

                        likeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AutoTrackerAgent.onViewClickAgent(view);
                                // The action is chosen from the button's current text, i.e.
                                // whatever the last bind set: "关注" sends a follow through
                                // followScoop, anything else an unfollow through unfollowScoop.
                                // Both first check login; a logged-out user gets a toast and a
                                // delayed move to the login screen, and a login-check error does
                                // nothing.
                                if (likeBtn.getText().toString().equals("关注")) {
                                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                        @Override
                                        public void onError(String message) {

                                        }

                                        @Override
                                        public void onLoginResult(boolean isLogin) {
                                            if (isLogin) {//已登录
                                                // The numeric post id is sent as a string;
                                                // onFollowResult parses it back to find the row to
                                                // update.
                                                scoopItemPresenter.followScoop(item.getBrokeNews().getId() + "");
                                            } else {//未登录
                                                showToast("尚未登录或登录已失效！");
                                                RouterManager.navigateToLoginDelayed(ScoopTopicActivity.this, 300);
                                            }
                                        }
                                    });

                                } else {
                                    CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                        @Override
                                        public void onError(String message) {

                                        }

                                        @Override
                                        public void onLoginResult(boolean isLogin) {
                                            if (isLogin) {//已登录
                                                scoopItemPresenter.unfollowScoop(item.getBrokeNews().getId() + "");
                                            } else {//未登录
                                                showToast("尚未登录或登录已失效！");
                                                RouterManager.navigateToLoginDelayed(ScoopTopicActivity.this, 300);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                        holder.setVisible(R.id.topic_title, false);

                        TextView summary = holder.getView(R.id.summary);
                        // Visibility is set in both branches because the row view may be recycled
                        // from an item in the other state; an empty content string hides the
                        // summary.
                        if (StringUtils.isEmpty(item.getBrokeNews().getContent())) {
                            summary.setVisibility(View.GONE);
                        } else {
                            summary.setVisibility(View.VISIBLE);
                            summary.setText(item.getBrokeNews().getContent());
                        }

                        // Post type picks the media area: 0 shows image thumbnails, 1 shows a
                        // sized video cover, and any other type, or type 0 without images, hides
                        // content_layout altogether.
                        switch (item.getBrokeNews().getType()) {
                            case 0: // 图片类型
                                if (item.getImages() != null && item.getImages().size() > 0) {
                                    holder.setVisible(R.id.content_layout, true);
                                    holder.setVisible(R.id.picture_layout, true);
                                    holder.setVisible(R.id.video_layout, false);

                                    final RoundedImageView picOneImage = holder.getView(R.id.pic_one);
                                    final RoundedImageView picTwoImage = holder.getView(R.id.pic_two);
                                    final RoundedImageView picThreeImage = holder.getView(R.id.pic_three);
                                    RelativeLayout picThreeLayout = holder.getView(R.id.pic_three_layout);

                                    // Image count decides how many of the three thumbnail slots
                                    // show; for one or two images the unused slots are INVISIBLE,
                                    // not GONE. From four images on, the third slot also carries a
                                    // "+N" badge with the full count, e.g. five images show the
                                    // first three thumbnails and "+5".
                                    switch (item.getImages().size()) {
                                        case 1:
                                            picOneImage.setVisibility(View.VISIBLE);
                                            picTwoImage.setVisibility(View.INVISIBLE);
                                            picThreeLayout.setVisibility(View.INVISIBLE);

                                            Glide.with(ScoopTopicActivity.this)
                                                    .load(item.images.get(0).getThumbnailUrl())
                                                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                                    .into(picOneImage);
                                            break;

                                        case 2:
                                            picOneImage.setVisibility(View.VISIBLE);
                                            picTwoImage.setVisibility(View.VISIBLE);
                                            picThreeLayout.setVisibility(View.INVISIBLE);

                                            Glide.with(ScoopTopicActivity.this)
                                                    .load(item.images.get(0).getThumbnailUrl())
                                                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                                    .into(picOneImage);
                                            Glide.with(ScoopTopicActivity.this)
                                                    .load(item.images.get(1).getThumbnailUrl())
                                                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                                    .into(picTwoImage);
                                            break;

                                        case 3:
                                            picOneImage.setVisibility(View.VISIBLE);
                                            picTwoImage.setVisibility(View.VISIBLE);
                                            picThreeLayout.setVisibility(View.VISIBLE);
                                            holder.setVisible(R.id.pic_num, false);

                                            Glide.with(ScoopTopicActivity.this)
                                                    .load(item.images.get(0).getThumbnailUrl())
                                                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                                    .into(picOneImage);
                                            Glide.with(ScoopTopicActivity.this)
                                                    .load(item.images.get(1).getThumbnailUrl())
                                                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                                    .into(picTwoImage);
                                            Glide.with(ScoopTopicActivity.this)
                                                    .load(item.images.get(2).getThumbnailUrl())
                                                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                                    .into(picThreeImage);
                                            break;
                                        default: // >3
                                            picOneImage.setVisibility(View.VISIBLE);
                                            picTwoImage.setVisibility(View.VISIBLE);
                                            picThreeLayout.setVisibility(View.VISIBLE);
                                            holder.setVisible(R.id.pic_num, true);

                                            Glide.with(ScoopTopicActivity.this)
                                                    .load(item.images.get(0).getThumbnailUrl())
                                                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                                    .into(picOneImage);
                                            Glide.with(ScoopTopicActivity.this)
                                                    .load(item.images.get(1).getThumbnailUrl())
                                                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                                    .into(picTwoImage);
                                            Glide.with(ScoopTopicActivity.this)
                                                    .load(item.images.get(2).getThumbnailUrl())
                                                    .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                                    .into(picThreeImage);
                                            holder.setText(R.id.pic_num, "+" + item.getImages().size());
                                            break;
                                    }

                                    // Each slot opens the image browser at its own index (0, 1 or
                                    // 2) over the full URL list, so tapping the third slot of a
                                    // five-image post starts on the third image with all five
                                    // available.
                                    picOneImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AutoTrackerAgent.onViewClickAgent(view);
                                            MNImageBrowser.showImageBrowser(ScoopTopicActivity.this, picOneImage, 0, collectImageUrls(item));
                                        }
                                    });

                                    picTwoImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AutoTrackerAgent.onViewClickAgent(view);
                                            MNImageBrowser.showImageBrowser(ScoopTopicActivity.this, picTwoImage, 1, collectImageUrls(item));
                                        }
                                    });

                                    picThreeLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AutoTrackerAgent.onViewClickAgent(view);
                                            MNImageBrowser.showImageBrowser(ScoopTopicActivity.this, picThreeLayout, 2, collectImageUrls(item));
                                        }
                                    });
                                } else {
                                    holder.setVisible(R.id.content_layout, false);
                                }

                                break;

                            case 1: // 视频类型
                                holder.setVisible(R.id.content_layout, true);
                                holder.setVisible(R.id.picture_layout, false);
                                holder.setVisible(R.id.video_layout, true);
                                final ImageView videoCover = holder.getView(R.id.video_cover);
                                // 根据宽高适配视频显示的大小，默认最长边为600。
                                ViewGroup.LayoutParams params = videoCover.getLayoutParams();
                                // Covers wider than tall keep their width up to 600 and get a 16:9
                                // height; all others, including square or 0-sized ones, keep their
                                // height up to 600 and get a 9:16 width. Examples with integer
                                // division: 1280x720 gives 600x337 (600*9/16 = 337); 720x1280
                                // gives height 600, width 337; 400x400 takes the second branch and
                                // gives height 400, width 225; 0x0 falls back to height 600, width
                                // 337.
                                if (item.getVideoCoverWidth() > item.getVideoCoverHeight()) {
                                    params.width = item.getVideoCoverWidth() <= 600 &&
                                            item.getVideoCoverWidth() > 0 ?
                                            item.getVideoCoverWidth() : 600;
                                    params.height = params.width * 9 / 16;
                                } else {
                                    params.height = item.getVideoCoverHeight() <= 600 &&
                                            item.getVideoCoverHeight() > 0 ?
                                            item.getVideoCoverHeight() : 600;
                                    params.width = params.height * 9 / 16;
                                }
                                videoCover.setLayoutParams(params);
                                Glide.with(ScoopTopicActivity.this)
                                        .load(item.getBrokeNews().getCoverImgUrl())
                                        .apply(new RequestOptions()
                                                .error(R.drawable.video_list_portrait_default)
                                                .placeholder(R.drawable.video_list_portrait_default))
                                        .into(videoCover);
                                RelativeLayout videoPlayLayout = holder.getView(R.id.video_layout);
                                // Tapping the video area opens the player route with the post's
                                // video URL and cover URL in the bundle.
                                videoPlayLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AutoTrackerAgent.onViewClickAgent(view);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("IntentKey_VideoUrl", item.getBrokeNews().getUrl());
                                        bundle.putString("IntentKey_VideoCover", item.getBrokeNews().getCoverImgUrl());
                                        RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
                                    }
                                });
                                break;

                            default:
                                holder.setVisible(R.id.content_layout, false);
                                break;
                        }
                        TextView status = holder.getView(R.id.status);
                        // Status 21 shows "处理中" in the base color, 22 shows "已处理" in a grey tone,
                        // and 23 or any other value hides the label.
                        switch (item.getBrokeNews().getStatus()) {
                            case 21:
                                status.setVisibility(View.VISIBLE);
                                status.setText("处理中");
                                status.setTextColor(getResources().getColor(R.color.global_base));
                                break;

                            case 22:
                                status.setVisibility(View.VISIBLE);
                                status.setText("已处理");
                                status.setTextColor(getResources().getColor(R.color.global_black_lv4));
                                break;

                            case 23:
                                status.setVisibility(View.GONE);
                                break;

                            default:
                                status.setVisibility(View.GONE);
                                break;
                        }

                        TextView location = holder.getView(R.id.location);
                        // An empty address hides the location line; as with the summary, both
                        // branches set visibility because rows are recycled.
                        if (StringUtils.isEmpty(item.getBrokeNews().getAddress())) {
                            location.setVisibility(View.GONE);
                        } else {
                            location.setVisibility(View.VISIBLE);
                            location.setText(item.getBrokeNews().getAddress());
                        }
                    }
                });
    }

    /**
     * Wires the three ways a list request starts, plus row clicks. Pull-to-refresh and mask reload
     * reset lastId to "0" before requesting, so they fetch from the start; load-more sends the
     * current lastId. The user name is read at each request, so a login change since the last load
     * is reflected.
     */
    private void bindListeners() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lastId = "0";
                String userName = CommonUtils.getInstance().getUserName();

                topicPresenter.requestScoopList(userName, lastId, topicId);

                // 停止正在播放的音频
                MediaManager manager = MediaManager.getInstance();
                // Refresh also stops a playing voice clip: the current button is reset and its
                // label restored to the current post's audio duration, since the list is about to
                // be replaced. onPause runs the same steps.
                if (manager.isPlaying()) {
                    manager.stop();
                    manager.getCurrentButton().showStoppedState();
                    manager.getCurrentButton().setContent(manager.getCurrentBean().getBrokeNews().getAudioDuration());
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                String userName = CommonUtils.getInstance().getUserName();
                topicPresenter.requestScoopList(userName, lastId, topicId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                lastId = "0";
                loadMask.setReloadButtonText("加载中...");

                String userName = CommonUtils.getInstance().getUserName();

                topicPresenter.requestScoopList(userName, lastId, topicId);
            }
        });

        // Row tap opens the detail route with the post id as a string; position indexes scoopList
        // directly, the same list the adapter renders.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", scoopList.get(position).getBrokeNews().getId() + "");
                RouterManager.navigateToPathWithBundle("/broke/detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
    }

    /**
     * Order matters: the extras must be read before initView sets the title, and both presenters
     * must exist before the first request and before any row can be tapped. The first request uses
     * lastId's initial "0".
     */
    @Override
    protected void initViews() {
        topicId = getIntent().getStringExtra("id");
        topicTitle = getIntent().getStringExtra("title");
        topicPresenter = new ScoopTopicPresenter(this);
        scoopItemPresenter = new ScoopItemPresenter(this);
        initView();

        String userName = CommonUtils.getInstance().getUserName();

        topicPresenter.requestScoopList(userName, lastId, topicId);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initListeners() {
        bindListeners();
    }

    /**
     * Like every list callback it first makes the same two calls on refresh; it then puts loadMask
     * in its error status and passes it the message. Tapping
     * the mask runs the reload listener from bindListeners.
     */
    @Override
    public void showErrorView(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(message);
    }

    /**
     * No-network counterpart of showErrorView: same refresh calls and retry text, its own mask
     * status, and the message passed to the mask.
     */
    @Override
    public void showNoNetworkView(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(message);
    }

    /**
     * Empty counterpart of showErrorView, with its own mask status and the message passed to
     * the mask.
     */
    @Override
    public void showEmptyView(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(message);
    }

    /**
     * Any login-state change, in or out, re-requests the list from the first page with the
     * current user name, so per-user fields such as isAttention are reloaded; both branches issue
     * the same call, and a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        String userName = CommonUtils.getInstance().getUserName();

        if (event != null) {
            lastId = "0";
            if (event.getLoggedIn()) {
                topicPresenter.requestScoopList(userName, lastId, topicId);
            } else {
                topicPresenter.requestScoopList(userName, lastId, topicId);
            }
        }
    }

    /**
     * A load-more page is appended; any other page replaces the contents in place (clear then
     * addAll on the object the adapter holds). Example: ten rows plus a five-row load-more page
     * give fifteen; a refresh returning ten leaves exactly ten.
     */
    @Override
    public void showScoopList(List<ScoopListBean> list, boolean isLoadMore) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        if (isLoadMore) {
            scoopList.addAll(list);
        } else {
            scoopList.clear();
            scoopList.addAll(list);
        }
        if (!list.isEmpty()) {
            lastId = list.get(list.size() - 1).getBrokeNews().getId() + "";
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Makes the same two refresh calls and shows the message as a toast, leaving the loading mask
     * and the list as they were.
     */
    @Override
    public void showMessage(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(this, message).show();
    }

    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregisters from EventBus to pair with the registration in initView, so login and refresh
     * events stop reaching this activity once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusFactory.getBus().unregister(this);
    }

    /**
     * Stops a playing voice clip the same way refresh does, restoring the current button's label
     * to its audio duration, before the base pause runs.
     */
    @Override
    public void onPause() {
        // 停止正在播放的音频
        MediaManager manager = MediaManager.getInstance();
        if (manager.isPlaying()) {
            manager.stop();
            manager.getCurrentButton().showStoppedState();
            manager.getCurrentButton().setContent(manager.getCurrentBean().getBrokeNews().getAudioDuration());
        }
        GSYVideoManager.releaseAllVideos();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R2.id.back_icon)
    public void onViewClicked() {
        finish();
    }

    /**
     * Copies the attention count and state from a scoop changed elsewhere onto every row with the
     * same post id, then rebinds the whole list; if no row matches, nothing changes but the
     * rebind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage event) {

        if (event != null) {
            ScoopListBean message = event.getScoop();

            for (int i = 0; i < scoopList.size(); i++) {
                if (scoopList.get(i).getBrokeNews().getId() == message.getBrokeNews().getId()) {
                    scoopList.get(i).setIsAttention(message.getIsAttention());
                    scoopList.get(i).setAttention(message.getAttention());
                }

            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only makes the two refresh calls; the code argument does not change what happens.
     */
    @Override
    public void onRefreshFinished(String code) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }

    /**
     * On success, finds the first row whose post id equals the parsed id, adds one to its
     * attention count, marks it followed and rebinds just that row, e.g. 12 followers become 13
     * and the button turns to "已关注". On failure only a toast is shown and the row is unchanged.
     */
    @Override
    public void onFollowResult(boolean result, String id) {
        if (result) {
            for (int i = 0; i < scoopList.size(); i++) {
                if (scoopList.get(i).getBrokeNews().getId() == Integer.parseInt(id)) {
                    int followCount = scoopList.get(i).getAttention() + 1;
                    scoopList.get(i).setAttention(followCount);
                    scoopList.get(i).setIsAttention(1);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            showToastWithDuration("关注失败，请稍后再试！", 4);
        }
    }

    /**
     * Unfollow mirror of onFollowResult: the first matching row loses one from its count, e.g. 13
     * becomes 12, is marked not followed and rebinds to "关注"; failure only shows a toast.
     */
    @Override
    public void onUnfollowResult(boolean result, String id) {
        if (result) {
            for (int i = 0; i < scoopList.size(); i++) {
                if (scoopList.get(i).getBrokeNews().getId() == Integer.parseInt(id)) {
                    int followCount = scoopList.get(i).getAttention() - 1;
                    scoopList.get(i).setAttention(followCount);
                    scoopList.get(i).setIsAttention(0);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            showToastWithDuration("取关失败，请稍后再试！", 4);
        }
    }
}
