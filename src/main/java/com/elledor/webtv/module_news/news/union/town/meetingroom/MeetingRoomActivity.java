/*
 * Shows a meeting room's posts as a paged list. MeetingRoomPresenter fetches them by streetId with
 * a cursor: "0" for a first page, refresh or retry, and the last post's id for load-more. Results
 * come back through the MeetingRoomView methods, which fill the posts list the adapter draws from.
 * Each callback also finishes the refresh or load-more spinners. The LoadingLayout mask covers the
 * list with a loading, empty, no-network or error state. Publishing first checks login and opens
 * the publish page for a result. A RESULT_OK return reloads the list from the first page.
 */
package com.elledor.webtv.module_news.news.union.town.meetingroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.basiclib.utils.glide.GlideCircleTransform;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.gyf.immersionbar.ImmersionBar;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * A town's meeting room: its posts, newest first, paged by pulling up, and a button that opens
 * AddMeetingActivity to publish one. Reached through "/news/meetingRoom" with the room (street)
 * id, its name as title and its message rule.
 */
@Route(path = "/news/meetingRoom")
public class MeetingRoomActivity extends BaseActivity implements MeetingRoomContract.MeetingRoomView {
    /**
     * Lets onActivityResult tell the publish page's result apart from any other returned result.
     */
    private static final int PUBLISH_REQUEST = 100;

    @Autowired(name = "id")
    String streetId;
    @Autowired(name = "title")
    String title;
    /** Handed on to the publish page: 1 shows a post at once, otherwise it waits for review. */
    @Autowired(name = "rule")
    String rule;

    @BindView(R2.id.mtitle)
    TextView mTitle;
    @BindView(R2.id.mtoolbar)
    Toolbar mToolbar;
    @BindView(R2.id.mrecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.add_meeting)
    TextView addMeeting;

    private MeetingRoomPresenter presenter;
    /**
     * The adapter is given this same list instance, so the view callbacks edit it in place and
     * then call notifyDataSetChanged.
     */
    private final List<MeetingRoomListBean> posts = new ArrayList<>();
    private CommonAdapter<MeetingRoomListBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_meeting_room;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // The base class gets no presenter; initViews creates MeetingRoomPresenter directly.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }

    @Override
    protected void initViews() {
        // Created here because the listeners and view callbacks all send their requests through
        // it.
        presenter = new MeetingRoomPresenter(this);
        mTitle.setText(StringUtils.isEmpty(title) ? "议事厅" : title);
        mToolbar.setNavigationOnClickListener(v -> finish());
        // The mask shows loading until one of the view callbacks replaces that state.
        loadMask.setStatus(LoadingLayout.Loading);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        // Built once and shared by every row: a centre-cropped, circular avatar, with the default
        // head for both the placeholder and the error.
        RequestOptions avatarOptions = new RequestOptions().centerCrop()
                .placeholder(R.drawable.comment_head_default)
                .error(R.drawable.comment_head_default)
                .transform(new GlideCircleTransform(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<MeetingRoomListBean>(this, R.layout.news_item_meeting_room, posts) {
            @Override
            protected void convert(ViewHolder holder, MeetingRoomListBean item, int position) {
                holder.setText(R.id.nickName, item.getNickName());
                holder.setText(R.id.content, item.getContent());
                // createTime is shown through DateUtils.formatNewsTime rather than as received.
                holder.setText(R.id.publish_date, DateUtils.formatNewsTime(item.getCreateTime()));
                Glide.with(MeetingRoomActivity.this).load(item.getUserAvatar()).apply(avatarOptions)
                        .into((ImageView) holder.getView(R.id.head_icon));
                LinearLayout images = holder.getView(R.id.image_layout);
                // Rows are recycled, so pictures added for an earlier post must be removed first;
                // otherwise a reused row would keep that post's pictures.
                images.removeAllViews();
                // Only type "2" posts with a non-empty images string show pictures. For example,
                // "a.jpg,b.jpg" adds two 90dp squares, each with a 5dp right margin. Every other
                // post hides the row.
                if ("2".equals(item.getType()) && StringUtils.isNotEmpty(item.getImages())) {
                    for (String url : item.getImages().split(",")) {
                        ImageView image = new ImageView(MeetingRoomActivity.this);
                        int size = StringUtils.dp2px(MeetingRoomActivity.this, 90);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                        params.rightMargin = StringUtils.dp2px(MeetingRoomActivity.this, 5);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        images.addView(image, params);
                        Glide.with(MeetingRoomActivity.this).load(url)
                                .apply(new RequestOptions().placeholder(R.drawable.cover_normal_default).error(R.drawable.cover_normal_default))
                                .into(image);
                    }
                    images.setVisibility(View.VISIBLE);
                } else {
                    images.setVisibility(View.GONE);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Pull-down refresh asks for the first page again with cursor "0".
        refresh.setOnRefreshListener(layout -> presenter.getMeetingList(streetId, "0"));
        // Load-more asks for the page after the last post now on screen.
        refresh.setOnLoadMoreListener(layout -> presenter.getMeetingList(streetId, lastId()));
        loadMask.setOnReloadListener(v -> {
            // The retry label reads "加载中..." until a callback resets it to "点击重试~~".
            loadMask.setReloadButtonText("加载中...");
            presenter.getMeetingList(streetId, "0");
        });
        addMeeting.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            openPublish();
        });
        // The first page is requested as soon as the listeners are in place.
        presenter.getMeetingList(streetId, "0");
    }

    /** Paging cursor: the id of the last post on screen. */
    private String lastId() {
        // For example, posts with ids 40, 39 and 38 give "38". An empty list gives "0", the same
        // cursor as a first-page request.
        return posts.isEmpty() ? "0" : String.valueOf(posts.get(posts.size() - 1).getId());
    }

    private void openPublish() {
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onLoginResult(boolean result) {
                if (result) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", streetId);
                    // A missing rule is passed on as "0".
                    bundle.putString("rule", StringUtils.isEmpty(rule) ? "0" : rule);
                    RouterManager.navigateToForResultWithBundle(MeetingRoomActivity.this, "/news/addMeeting", bundle, PUBLISH_REQUEST);
                } else {
                    // With no signed-in user, the login screen opens instead of the publish page.
                    RouterManager.navigateToLoginDelayed(MeetingRoomActivity.this, 0);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A post that shows at once (rule 1) comes back with RESULT_OK: the list starts again.
        if (requestCode == PUBLISH_REQUEST && resultCode == RESULT_OK) {
            presenter.getMeetingList(streetId, "0");
        }
    }

    @Override
    public void getListSuccess(List<MeetingRoomListBean> data, boolean isLoadmore) {
        // Both spinners are finished because this one callback answers both refresh and load-more.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // A first page, whether from refresh, retry or a return from publishing, replaces the
        // list; load-more appends to it. Null data adds nothing.
        if (!isLoadmore) {
            posts.clear();
        }
        if (data != null) {
            posts.addAll(data);
        }
        adapter.notifyDataSetChanged();
        // The empty state is chosen from the merged list, not from the page just received.
        if (posts.isEmpty()) {
            loadMask.setEmptyText("还没有人发言，快来说两句吧！");
            loadMask.setStatus(LoadingLayout.Empty);
        } else {
            loadMask.setStatus(LoadingLayout.Success);
        }
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNoNetwork(String msg) {
        // Only the refresh spinner is finished here; the mask then covers the list with the
        // message and a retry button.
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNoMore(String msg) {
        refresh.finishLoadMore();
        // Marks the footer as having no more data, so further pull-ups stop asking for pages.
        refresh.setNoMoreData(true);
    }

    @Override
    public void showMessage(String msg) {
        // Both spinners are finished before the toast, since the message may answer either
        // request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }
}
