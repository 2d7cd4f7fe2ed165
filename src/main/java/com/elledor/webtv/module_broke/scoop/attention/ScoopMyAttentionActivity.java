/*
 * Shows a paged, pull-to-refresh list of the posts the user follows, and lets the user follow or
 * unfollow each post in place. initViews builds both presenters and, through initData, the
 * adapter. initListeners then wires the refresh, load-more, retry and click handlers and requests
 * the first page. Results come back through the view callbacks, which stop the refresh indicators
 * and switch the loading mask. scoopList is the single list shared by the adapter, the item clicks
 * and the follow callbacks, so it is changed in place and then the adapter is notified. The
 * activity is on the event bus from initData until onDestroy, and a refresh event reloads from the
 * first page.
 */
package com.elledor.webtv.module_broke.scoop.attention;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/broke/scoopAttention", extras = 1)
public class ScoopMyAttentionActivity extends BaseActivity implements ScoopMyAttentionContract.ScoopMyAttentionView, ScoopItemContract.ScoopItemView {

    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.loadMask)
    LoadingLayout loadMask;
    @BindView(R2.id.back_icon)
    ImageView backBtn;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Paging cursor, where "0" means the first page. Refresh, retry and the refresh event reset it
     * to "0". After each loaded page, it moves to the id of the last post in the list, so
     * load-more asks for the page after it.
     */
    private String lastId = "0";
    /**
     * Backing list handed to the adapter by reference. showScoopList and the follow callbacks
     * change this same instance, so it must never be reassigned after initData, or the adapter
     * would keep drawing the old list.
     */
    private List<ScoopListBean> scoopList;
    /**
     * Created in initData. setListeners calls methods on it, so initData must run before
     * initListeners.
     */
    private MultiItemTypeAdapter adapter;
    /**
     * Sends follow and unfollow requests for single posts. Its answers arrive in onFollowResult
     * and onUnfollowResult.
     */
    private ScoopItemPresenter scoopItemPresenter;
    /**
     * Loads pages of followed posts. Its answers arrive through the ScoopMyAttentionView methods
     * implemented below.
     */
    private ScoopMyAttentionPresenter attentionPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.broke_activity_scoop_topic;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No presenter comes from the base class. Both presenters are built directly in initViews.
        return null;
    }

    @Override
    protected void initViews() {
        attentionPresenter = new ScoopMyAttentionPresenter(this);
        scoopItemPresenter = new ScoopItemPresenter(this);
        // initData needs the bound views and creates the adapter that setListeners later uses.
        initData();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        setListeners();
        // lastId is still "0" at this point, so this asks for the first page.
        attentionPresenter.requestAttentionList(lastId);
    }

    private void initData() {
        // The mask stays in the loading state until the first response sets it to Success, Error,
        // No_Network or Empty.
        loadMask.setStatus(LoadingLayout.Loading);
        // Registered here and unregistered in onDestroy. refreshMessage receives the events in
        // between.
        BusFactory.getBus().register(this);
        scoopList = new ArrayList<>();
        // Site id 174 gets one title text; every other site gets the other.
        if (CommonUtils.getInstance().getSiteId() == 174){
            mTitle.setText("关注");
        }else {
            mTitle.setText("问答关注");
        }
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Disables touches on the list while a refresh or load-more is running. During that time
        // scoopList is about to be replaced or extended.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setEnableLoadMore(true);
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binds each ScoopListBean to broke_item_scoop_list. Row views are recycled, so every
        // branch below sets the visibility of each view it touches; a row must not keep a state
        // left over from the post shown before it.
        adapter = new CommonAdapter<ScoopListBean>(ScoopMyAttentionActivity.this, R.layout.broke_item_scoop_list, scoopList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(ViewHolder holder, final ScoopListBean b, int i) {
                //头像
                final ImageView headIcon = holder.getView(R.id.head_icon);
                //昵称
                final TextView nickname = holder.getView(R.id.nickname);
                // When getIsAnonymous() is 0, the row shows the default head image and a fixed
                // nickname. Any other value loads the creator avatar, cropped to a circle, and the
                // author name. Both paths fall back to comment_head_default while loading or on
                // error.
                if (b.getBrokeNews().getIsAnonymous() == 0) {
                    Glide.with(ScoopMyAttentionActivity.this)
                            .load(R.drawable.scoop_head_default)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.comment_head_default)
                                    .error(R.drawable.comment_head_default)).into(headIcon);
                    nickname.setText("匿名用户");
                } else {
                    Glide.with(ScoopMyAttentionActivity.this)
                            .load(b.getBrokeNews().getCreatorAvatar())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.comment_head_default)
                                    .error(R.drawable.comment_head_default)
                                    .optionalTransform(new GlideCircleTransform(ScoopMyAttentionActivity.this))).into(headIcon);
                    nickname.setText(b.getBrokeNews().getAuthor());
                }
                //标题
                holder.setText(R.id.title, b.getBrokeNews().getTitle());
                //时间
                TextView publish_date = holder.getView(R.id.publish_date);
                // Publish time is shown through DateUtils.formatNewsTime, not as the raw value.
                publish_date.setText(DateUtils.formatNewsTime(b.getBrokeNews().getPublishtime()));
                //关注数
                holder.setText(R.id.like_num, b.getAttention()+"人关注");
                final TextView likeBtn = holder.getView(R.id.like_btn);
                // An isAttention of 0 shows the "关注" label in the base colour with the on icon.
                // Any other value shows "已关注" in black with the off icon. The click handler below
                // reads this label to pick its action.
                if (b.getIsAttention() == 0) {
                    likeBtn.setText("关注");
                    likeBtn.setTextColor(getResources().getColor(R.color.global_base));
                    likeBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(ScoopMyAttentionActivity.this, R.drawable.scoop_like_on_icon),
                            null, null, null);
                } else {
                    likeBtn.setText("已关注");
                    likeBtn.setTextColor(getResources().getColor(R.color.global_black_lv1));
                    likeBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(ScoopMyAttentionActivity.this, R.drawable.scoop_like_off_icon),
                            null, null, null);
                }
                likeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        // The action is chosen from the label text, not from the bean. Any label
                        // other than exactly "关注" leads to an unfollow, so the label set above
                        // must stay in step with getIsAttention.
                        if (likeBtn.getText().toString().equals("关注")) {
                            // Each action first checks login. If the user is not logged in, a
                            // toast is shown and the login page opens after a delay of 300.
                            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                @Override
                                public void onLoginResult(boolean isLogin) {
                                    if (isLogin) {
                                        // The result comes back through onFollowResult, which
                                        // changes the bean locally. No list reload is needed.
                                        scoopItemPresenter.followScoop(b.getBrokeNews().getId()+"");
                                    } else {
                                        showToast("尚未登录或登录已失效！");
                                        RouterManager.navigateToLoginDelayed(ScoopMyAttentionActivity.this, 300);
                                    }
                                }

                                @Override
                                public void onError(String s) {

                                }
                            });
                        } else {
                            CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
                                @Override
                                public void onLoginResult(boolean isLogin) {
                                    if (isLogin) {
                                        // The result comes back through onUnfollowResult, which
                                        // lowers the count and clears the follow flag.
                                        scoopItemPresenter.unfollowScoop(b.getBrokeNews().getId()+"");
                                    } else {
                                        showToast("尚未登录或登录已失效！");
                                        RouterManager.navigateToLoginDelayed(ScoopMyAttentionActivity.this, 300);
                                    }
                                }

                                @Override
                                public void onError(String s) {

                                }
                            });
                        }
                    }
                });
                //所属话题
                TextView topic_title = holder.getView(R.id.topic_title);
                // The topic name is wrapped in '#' characters. Tapping it opens the topic route
                // with that topic's id and name.
                topic_title.setText("#" + b.getBrokePlate().getName() + "#");
                topic_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", b.getBrokePlate().getId() + "");
                        bundle.putString("title", b.getBrokePlate().getName());
                        RouterManager.navigateToPathWithBundle("/broke/scoopTopic", bundle);
                    }
                });
                //摘要
                final TextView summary = holder.getView(R.id.summary);
                // The summary is removed from the layout (GONE) when the content is empty, so
                // there is no blank line.
                if (StringUtils.isEmpty(b.getBrokeNews().getContent())) {
                    summary.setVisibility(View.GONE);
                } else {
                    summary.setVisibility(View.VISIBLE);
                    summary.setText(b.getBrokeNews().getContent());
                }
                //分类判断
                switch (b.getBrokeNews().getType()) {
                    case 0://图文
                        // The picture area is shown only when the image list is non-null and
                        // non-empty. Otherwise content_layout is hidden, so a picture post without
                        // images shows text only.
                        if (b.getImages() != null && b.getImages().size() > 0) {
                            holder.setVisible(R.id.content_layout, true);
                            holder.setVisible(R.id.picture_layout, true);
                            holder.setVisible(R.id.video_layout, false);
                            final RoundedImageView pic1 = holder.getView(R.id.pic_one);
                            final RoundedImageView pic2 = holder.getView(R.id.pic_two);
                            final RoundedImageView pic3 = holder.getView(R.id.pic_three);
                            final RelativeLayout layout = holder.getView(R.id.pic_three_layout);
                            int size = b.getImages().size();
                            // One image fills the first slot only. The other two slots are
                            // INVISIBLE rather than GONE, so the first thumbnail keeps its
                            // position.
                            if (size == 1) {
                                pic1.setVisibility(View.VISIBLE);
                                pic2.setVisibility(View.INVISIBLE);
                                layout.setVisibility(View.INVISIBLE);
                                Glide.with(ScoopMyAttentionActivity.this).load(b.images.get(0).getThumbnailUrl())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.cover_normal_default)
                                                .error(R.drawable.cover_normal_default)).into(pic1);
                            } else if (size == 2) {
                                pic1.setVisibility(View.VISIBLE);
                                pic2.setVisibility(View.VISIBLE);
                                layout.setVisibility(View.INVISIBLE);
                                Glide.with(ScoopMyAttentionActivity.this).load(b.images.get(0).getThumbnailUrl())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.cover_normal_default)
                                                .error(R.drawable.cover_normal_default)).into(pic1);
                                Glide.with(ScoopMyAttentionActivity.this).load(b.images.get(1).getThumbnailUrl())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.cover_normal_default)
                                                .error(R.drawable.cover_normal_default)).into(pic2);
                            } else if (size == 3) {
                                // Exactly three images fill all three slots, and the count overlay
                                // is hidden. Recycling may have left it visible from a row with
                                // more images.
                                pic1.setVisibility(View.VISIBLE);
                                pic2.setVisibility(View.VISIBLE);
                                layout.setVisibility(View.VISIBLE);
                                holder.setVisible(R.id.pic_num, false);
                                Glide.with(ScoopMyAttentionActivity.this).load(b.images.get(0).getThumbnailUrl())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.cover_normal_default)
                                                .error(R.drawable.cover_normal_default)).into(pic1);
                                Glide.with(ScoopMyAttentionActivity.this).load(b.images.get(1).getThumbnailUrl())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.cover_normal_default)
                                                .error(R.drawable.cover_normal_default)).into(pic2);
                                Glide.with(ScoopMyAttentionActivity.this).load(b.images.get(2).getThumbnailUrl())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.cover_normal_default)
                                                .error(R.drawable.cover_normal_default)).into(pic3);
                            } else {
                                // More than three images show the first three thumbnails plus a
                                // count overlay on the third slot.
                                pic1.setVisibility(View.VISIBLE);
                                pic2.setVisibility(View.VISIBLE);
                                layout.setVisibility(View.VISIBLE);
                                int pic_num = R.id.pic_num;
                                holder.setVisible(pic_num, true);
                                Glide.with(ScoopMyAttentionActivity.this).load(b.images.get(0).getThumbnailUrl())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.cover_normal_default)
                                                .error(R.drawable.cover_normal_default)).into(pic1);
                                Glide.with(ScoopMyAttentionActivity.this).load(b.images.get(1).getThumbnailUrl())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.cover_normal_default)
                                                .error(R.drawable.cover_normal_default)).into(pic2);
                                Glide.with(ScoopMyAttentionActivity.this).load(b.images.get(2).getThumbnailUrl())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.cover_normal_default)
                                                .error(R.drawable.cover_normal_default)).into(pic3);
                                // The overlay shows the total image count, not the remainder. For
                                // example, five images show "+5" over the third thumbnail.
                                holder.setText(pic_num, "+" + b.getImages().size());
                            }
                            // Each slot opens the image browser at its own index (0, 1 or 2). The
                            // browser gets the full-size URLs from getImageUrls, not the
                            // thumbnails loaded above.
                            pic1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    MNImageBrowser.showImageBrowser(ScoopMyAttentionActivity.this, pic1, 0, getImageUrls(b));
                                }
                            });
                            pic2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    MNImageBrowser.showImageBrowser(ScoopMyAttentionActivity.this, pic2, 1, getImageUrls(b));
                                }
                            });
                            layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AutoTrackerAgent.onViewClickAgent(v);
                                    MNImageBrowser.showImageBrowser(ScoopMyAttentionActivity.this, layout, 2, getImageUrls(b));
                                }
                            });

                        } else {
                            holder.setVisible(R.id.content_layout, false);
                        }
                        break;
                    case 1://视频

                        holder.setVisible(R.id.content_layout, true);
                        holder.setVisible(R.id.picture_layout, false);
                        int video_layout = R.id.video_layout;
                        holder.setVisible(video_layout, true);
                        ImageView coverImg = holder.getView(R.id.video_cover);
                        ViewGroup.LayoutParams imgParams = coverImg.getLayoutParams();
                        // When width > height, the width is capped at 600 (600 is also used when
                        // the width is 0 or less), and the height is 9/16 of the width. For
                        // example, 1280x720 gives 600x337. Otherwise the height is capped at 600
                        // the same way, and the width is 9/16 of it. For example, 720x1280 gives
                        // 337x600, and 0x0 also gives 337x600.
                        if (b.getVideoCoverWidth() > b.getVideoCoverHeight()) {//横屏视频，以视频宽度为准
                            if (b.getVideoCoverWidth() > 600 || b.getVideoCoverWidth() <= 0) {
                                imgParams.width = 600;
                            } else {
                                imgParams.width = b.getVideoCoverWidth();
                            }
                            imgParams.height = 9 * imgParams.width / 16;
                        } else {//竖屏视频
                            if (b.getVideoCoverHeight() > 600 || b.getVideoCoverHeight() <= 0) {
                                imgParams.height = 600;
                            } else {
                                imgParams.height = b.getVideoCoverHeight();
                            }
                            imgParams.width = 9 * imgParams.height / 16;
                        }
                        // The params object was changed in place. Setting it again makes the view
                        // re-measure with the new size.
                        coverImg.setLayoutParams(imgParams);
                        Glide.with(ScoopMyAttentionActivity.this).load(b.getBrokeNews().getCoverImgUrl())
                                .apply(new RequestOptions()
                                        .error(R.drawable.video_list_portrait_default)
                                        .placeholder(R.drawable.video_list_portrait_default)).into(coverImg);
                        RelativeLayout videoLayout = holder.getView(video_layout);
                        // Tapping the video area opens the player route with the post's video URL
                        // and cover URL.
                        videoLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClickAgent(v);
                                Bundle bundle = new Bundle();
                                bundle.putString("IntentKey_VideoUrl", b.getBrokeNews().getUrl());
                                bundle.putString("IntentKey_VideoCover", b.getBrokeNews().getCoverImgUrl());
                                RouterManager.navigateToPathWithBundle("/player/videoEmptyControl", bundle);
                            }
                        });
                        break;
                    default:
                        holder.setVisible(R.id.content_layout, false);
                }
                TextView status = holder.getView(R.id.status);
                // Status 21 shows "处理中" in the base colour, and 22 shows "已处理" in a light grey. 23
                // and every other value hide the label.
                switch (b.getBrokeNews().getStatus()) {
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
                }
                TextView location = holder.getView(R.id.location);
                // The location line is hidden when the address is empty.
                if (StringUtils.isEmpty(b.getBrokeNews().getAddress())) {
                    location.setVisibility(View.GONE);
                } else {
                    location.setVisibility(View.VISIBLE);
                    location.setText(b.getBrokeNews().getAddress());
                }
            }

        };
        recyclerView.setAdapter(adapter);

    }

    /**
     * Resets the cursor before asking for the first page, so a later load-more starts after the
     * new first page.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        lastId = "0";
        attentionPresenter.requestAttentionList("0");
    }


    /**
     * Sends the cursor that showScoopList set from the last row, so the request asks for the page
     * after it.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        attentionPresenter.requestAttentionList(lastId);
    }


    /**
     * Triggered from the mask's reload button. The button shows a loading label until
     * showScoopList or one of the show* methods restores its text.
     */
    private void onRetry(View view) {
        lastId = "0";
        loadMask.setReloadButtonText("加载中...");
        attentionPresenter.requestAttentionList(lastId);
    }


    private void onBackClick(View view) {
        finish();
    }

    /**
     * Builds a fresh list of full-size URLs in the same order as the thumbnails, so index 0, 1 or
     * 2 in the browser matches the tapped slot. It is only called from rows that have at least one
     * image.
     */
    private ArrayList<String> getImageUrls(ScoopListBean scoopListBean) {
        ArrayList<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < scoopListBean.getImages().size(); i++) {
            imageUrls.add(scoopListBean.getImages().get(i).getUrl());
        }
        return imageUrls;
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        loadMask.setOnReloadListener(view -> onRetry(view));
        backBtn.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClickAgent(view);
            onBackClick(view);
        });
        // A tap opens the detail route for the post at that position. Position indexes scoopList
        // directly, so the list and the adapter must stay in step through notify calls.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", scoopList.get(position).getBrokeNews().getId() + "");
                RouterManager.navigateToPathWithBundle("/broke/detail", bundle);
            }
        });
    }

    @Override
    public void showScoopList(List<ScoopListBean> scoopList, boolean isMore) {
        // Both indicators are stopped, because the same callback answers a refresh and a load-more
        // alike.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // When isMore is true, the page is appended. Otherwise the list contents are replaced in
        // place, so the adapter still holds the same list.
        if (isMore) {
            this.scoopList.addAll(scoopList);
        } else {
            this.scoopList.clear();
            this.scoopList.addAll(scoopList);
        }
        // Moves the cursor to the last row's post id. For example, a last post with id 987 gives
        // "987". An empty list leaves lastId unchanged, and after a refresh or retry that value is
        // "0".
        if (!this.scoopList.isEmpty()) {
            lastId = this.scoopList.get(this.scoopList.size() - 1).getBrokeNews().getId() + "";
        }
        // The whole list is redrawn, because rows may have been replaced, not just added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        // Only stops the indicators and shows a toast. The mask and the list stay as they are.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        showToast(message);
    }

    @Override
    public void showError(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // Each failure state also restores the reload button label that onRetry changed.
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(message);
    }

    @Override
    public void showLoadFailed(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(message);
    }

    @Override
    public void showEmpty(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(message);
    }

    @Override
    public void onBackPressed() {
        // While a video is in full-screen mode, back first leaves full screen and does not close
        // the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        BusFactory.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        // If audio is playing, it is stopped, and its button is reset to the stopped state with
        // the post's audio duration. All video players are then released.
        MediaManager mediaManager = MediaManager.getInstance();
        if (mediaManager.isPlaying()) {
            mediaManager.stop();
            mediaManager.getCurrentButton().showStoppedState();
            mediaManager.getCurrentButton().setContent(mediaManager.getCurrentBean().getBrokeNews().getAudioDuration());
        }
        GSYVideoManager.releaseAllVideos();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finds the first row whose post id equals the parsed id. The id string was built from that
     * int in the click handler, so parseInt gives the same value back. It adds one to the count,
     * for example 12 becomes 13, sets the flag to 1, and rebinds only that row. If no row matches,
     * nothing changes.
     */
    @Override
    public void onFollowResult(boolean isSuccess, String id) {
        if (isSuccess) {
            for (int i = 0; i < scoopList.size(); i++) {
                if (scoopList.get(i).getBrokeNews().getId() == Integer.parseInt(id)) {
                    int likeNum = scoopList.get(i).getAttention() + 1;
                    scoopList.get(i).setAttention(likeNum);
                    scoopList.get(i).setIsAttention(1);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        } else {
            // A failed follow changes no row; it only shows a toast with a duration of 4.
            showToastWithDuration("关注失败，请稍后再试！", 4);
        }
    }

    /**
     * Mirrors onFollowResult: it lowers the count by one, for example 13 becomes 12, and clears
     * the flag to 0 on the first matching row.
     */
    @Override
    public void onUnfollowResult(boolean isSuccess, String id) {
        if (isSuccess) {
            for (int i = 0; i < scoopList.size(); i++) {
                if (scoopList.get(i).getBrokeNews().getId() == Integer.parseInt(id)) {
                    int likeNum = scoopList.get(i).getAttention() - 1;
                    scoopList.get(i).setAttention(likeNum);
                    scoopList.get(i).setIsAttention(0);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        } else {
            showToastWithDuration("取关失败，请稍后再试！", 4);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage message) {
        // Any non-null refresh event resets the cursor and reloads the first page, just like a
        // pull-to-refresh.
        if (message != null) {
            lastId = "0";
            attentionPresenter.requestAttentionList("0");
        }
    }

    @Override
    public void hideRefresh(String message) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
