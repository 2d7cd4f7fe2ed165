/*
 * Shows a screen listing live rooms. On creation it styles the status bar, binds the views,
 * creates a LivesListPresenter and requests the list; the presenter later calls error, success or
 * empty, which fill the list or switch the LoadingLayout state. Each row shows a title, a
 * participant count, a logo loaded with Glide and a badge chosen by live type, and tapping a row
 * routes to a player or detail screen picked by the same type. Pull-to-refresh and the reload
 * button both re-run the same request, and every callback ends the refresh animation. Resume and
 * pause report the page to two analytics SDKs under one page name.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router under "liveList"; an optional "title" intent extra replaces the
 * default heading.
 */
@Route("liveList")
public class LiveListActivity extends BaseActivity implements LivesListContract.LiveListView {
    @BindView(R.id.live_recyclerView)
    ListView mLiveRecyclerView;
    @BindView(R.id.live_refresh)
    SmartRefreshLayout mLliveRefresh;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.lives_loading)
    LoadingLayout mLoading;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_right)
    ImageView titleRight;

    /**
     * Built over mData; rows redraw only after notifyDataSetChanged, which success calls once the
     * list is refilled.
     */
    private CommonAdapter<LiveRoomBean> mAdatapter;
    private LivesListPresenter mPresenter;
    /**
     * Backs both the adapter and the click handler, so a tapped position indexes straight into it;
     * success refills it in place.
     */
    List<LiveRoomBean> mData = new ArrayList<>();
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older devices keep the default bar;
        // from API 23 on, a white bar with dark icons is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen before init, which uses every bound view.
        ButterKnife.bind(this);
        // Created before init because init ends by calling getLiveList on it.
        mPresenter = new LivesListPresenter(this);

        // Null when the extra is absent; init then falls back to "直播列表" (live list).
        title = getIntent().getStringExtra("title");
        init();
    }

    private void init() {
        titleLeft.setVisibility(View.VISIBLE);
        mTitle.setText(StringUtils.isEmpty(title)?"直播列表":title);
        // The whole list arrives in one request, so load-more is off and only pull-down refresh is
        // used; touches on the list are blocked while a refresh runs.
        mLliveRefresh.setEnableLoadMore(false);
        mLliveRefresh.setDisableContentWhenRefresh(true);
        mLliveRefresh.setRefreshHeader(new MaterialHeader(this));
        mLliveRefresh.setRefreshFooter(new ClassicsFooter(this));
        // Starts in the loading state; success, empty or error moves it out.
        mLoading.setStatus(LoadingLayout.Loading);
        mLiveRecyclerView.setAdapter(mAdatapter = new CommonAdapter<LiveRoomBean>(this, R.layout.item_lives_list, mData) {
            @Override
            protected void convert(ViewHolder holder, LiveRoomBean s, int position) {
                holder.setText(R.id.item_live_title, s.getTitle());
                // A hitcount of "125" gives "125人参与" (125 taking part); when StringUtils reports
                // it empty the row reads "0人参与".
                String count = s.getHitcount();
                if (!StringUtils.isEmpty(count)) {
                    holder.setText(R.id.item_live_friends, count + "人参与");
                } else {
                    holder.setText(R.id.item_live_friends, "0人参与");
                }
                ImageView logo = holder.getView(R.id.item_live_logo);
                ImageView tag_type = holder.getView(R.id.item_live_tagtype);
                ImageView statusView = holder.getView(R.id.live_status);
                // A failed logo load shows the placeholder drawable instead.
                Glide.with(LiveListActivity.this).load(s.getLogo())
                        .apply(new RequestOptions().error(R.drawable.icon_live_no_img))
                        .into(logo);
                statusView.setVisibility(View.GONE);
                // Badge by live type: media and audio share the TV icon, camera clears the badge,
                // and a type matching no branch gets the no-type icon.
                String type = s.getLivetype();
                if ("media".equals(type)) {
                    tag_type.setImageResource(R.drawable.icon_lives_tv);
                } else if ("camera".equals(type)) {
                    tag_type.setImageDrawable(null);
                } else if ("interactive".equals(type)) {
                    tag_type.setImageResource(R.drawable.icon_lives_hulive);
                } else if ("audio".equals(type)) {
                    tag_type.setImageResource(R.drawable.icon_lives_tv);
                } else if ("program".equals(type)) {
                    // Program rooms use their type field: "1" gives the TV icon, any other value
                    // the radio icon.
                    if ("1".equals(s.getType())) {
                        tag_type.setImageResource(R.drawable.icon_lives_tv);
                    } else {
                        tag_type.setImageResource(R.drawable.icon_lives_radio);
                    }
                } else if ("liveNews".equals(type)) {
                    tag_type.setImageResource(R.drawable.icon_lives_media);
                    // The status string is parsed as a number: 2 and 6 show the live badge, 3 the
                    // ended badge, 7 the review badge, and other values leave it hidden.
                    switch (Integer.parseInt(s.getStatus())) {
                        case 2:
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setImageResource(R.drawable.icon_lives_live);
                            break;
                        case 6:
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setImageResource(R.drawable.icon_lives_live);
                            break;
                        case 3:
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setImageResource(R.drawable.icon_lives_end);
                            break;
                        case 7:
                            statusView.setVisibility(View.VISIBLE);
                            statusView.setImageResource(R.drawable.icon_lives_review);
                            break;
                    }
                } else {
                    tag_type.setImageResource(R.drawable.icon_lives_no);
                }
            }
        });
        // The back arrow closes the screen.
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mLliveRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Requests the full list again; the result replaces the rows, and each outcome
                // calls finishRefresh to stop the header.
                mPresenter.getLiveList();
            }
        });
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Shows "加载中..." (loading) on the button while the retry runs; success sets it
                // back to "点击重试" (tap to retry).
                mLoading.setReloadButtonText("加载中...");
                mPresenter.getLiveList();
            }
        });
        mLiveRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // No header views are added to this ListView, so the position is a direct index
                // into mData.
                LiveRoomBean bean = mData.get(position);

                String type = bean.getLivetype();
                // Media and audio rooms open the video or radio player with the room's id, and
                // interactive rooms open the room screen by roomId.
                if ("media".equals(type)) {//IPTV直播
                    Router.build("live_video").with("id", bean.getId()).go(LiveListActivity.this);
                } else if ("camera".equals(type)) {//摄像直播
                } else if ("interactive".equals(type)) {//互动直播
                    Router.build("room_act").with("roomId", bean.getRoomId()).go(LiveListActivity.this);
                } else if ("audio".equals(type)) {//音频直播
                    Router.build("live_radio").with("id", bean.getId()).go(LiveListActivity.this);
                } else if ("liveNews".equals(type)) {//图文直播
                    // Live-news rooms with status "6" open the detail page; otherwise type "1"
                    // opens the video variant and any other type the detail page. Appending ""
                    // passes roomId as a string.
                    if ("6".equals(bean.getStatus())) {
                        Router.build("teletext_detail").with("id", bean.getRoomId() + "").go(LiveListActivity.this);
                    } else {
                        if ("1".equals(bean.getType())) {
                            Router.build("teletext_video").with("id", bean.getRoomId() + "").go(LiveListActivity.this);
                        } else {
                            Router.build("teletext_detail").with("id", bean.getRoomId() + "").go(LiveListActivity.this);
                        }
                    }
                } else if ("program".equals(type)) {//直播节目
                    // Program rooms pass roomId, not id, choosing the video player for type "1"
                    // and the radio player otherwise.
                    if ("1".equals(bean.getType())) {
                        Router.build("live_video").with("id", bean.getRoomId() + "").go(LiveListActivity.this);
                    } else {
                        Router.build("live_radio").with("id", bean.getRoomId() + "").go(LiveListActivity.this);
                    }
                }
            }
        });
        // First load; the loading layout stays up until the presenter calls back.
        mPresenter.getLiveList();
    }

    /**
     * Butter Knife click binding for the title bar; the back arrow finishes the activity.
     */
    @OnClick({R.id.title_left, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    public void error(String error) {
        mLliveRefresh.finishRefresh();
        errorLoad(error,mLoading);
    }

    @Override
    public void success(List<LiveRoomBean> data) {
        mLoading.setStatus(LoadingLayout.Success);
        mLoading.setReloadButtonText("点击重试");
        mData.clear();
        mData.addAll(data);
        mAdatapter.notifyDataSetChanged();
        mLliveRefresh.finishRefresh();
    }

    @Override
    public void empty() {
        mLliveRefresh.finishRefresh();
        emptyLoad(mLoading);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this,"直播列表");
        MobclickAgent.onPageStart("直播列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this,"直播列表");
        MobclickAgent.onPageEnd("直播列表");
        MobclickAgent.onPause(this);
    }
}
