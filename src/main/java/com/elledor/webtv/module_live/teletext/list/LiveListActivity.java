/*
 * Shows a paged list of live rooms in a ListView, routed as "/live/liveList", and opens the
 * matching player when a row is tapped. setupViews builds the adapter and listeners, then asks
 * LivesListPresenter for the first page. The presenter's model fetches it over HTTP, and the
 * result comes back through onDataLoaded, onEmpty or onLoadError. liveId and liveType are a paging
 * cursor shared by the listeners and these callbacks: "0" means a first page, and each non-empty
 * page moves the cursor to its last room.
 */
package com.elledor.webtv.module_live.teletext.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.live.LiveRoomBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/live/liveList")
public class LiveListActivity extends BaseActivity implements LivesListContract.LiveListView {

    @BindView(R2.id.title_left)
    ImageView titleLeft;
    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.title_right)
    ImageView titleRight;
    @BindView(R2.id.rv_lives_list)
    ListView mLiveRecyclerView;
    @BindView(R2.id.srl_live_list)
    SmartRefreshLayout mLliveRefresh;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;

    private LivesListPresenter presenter;
    private CommonAdapter<LiveRoomBean> adapter;
    /**
     * Backing list passed to the adapter; row binding and item clicks both index into it, so
     * onDataLoaded changes it in place and then calls notifyDataSetChanged.
     */
    List<LiveRoomBean> roomList = new ArrayList<>();

    /**
     * Paging cursor holding the roomId and livetype of the last room loaded. A liveId of "0" makes
     * the model report the result as a first page (isLoadMore false).
     */
    private String liveId = "0";
    private String liveType = "0";

    /**
     * Filled from the route's "title" extra; if it is null or empty, setupViews falls back to the
     * default heading.
     */
    @Autowired(name = "title")
    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_live_list;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base presenter is used; the list runs on its own LivesListPresenter, created in
        // initViews.
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        // The supplied bar is not used; the base class's initImmersionBar styles the status bar
        // instead.
        initImmersionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        presenter = new LivesListPresenter(this);
        setupViews();
    }

    private void setupViews() {
        titleLeft.setVisibility(View.VISIBLE);
        mTitle.setText(StringUtils.isEmpty(title)?"直播列表":title);
        // Pull-to-refresh is turned off on this screen, whereas LiveListFragment switches
        // load-more on and leaves refresh at its default.
        mLliveRefresh.setEnableRefresh(false);//是否启用下拉刷新功能
        mLliveRefresh.setDisableContentWhenRefresh(true);//是否启用列表惯性滑动到底部时自动加载更多
        mLliveRefresh.setRefreshHeader(new MaterialHeader(this));
        mLliveRefresh.setRefreshFooter(new ClassicsFooter(this));
        // The loading state stays until one of the three view callbacks replaces it with content,
        // the empty layout or the error layout.
        mLoading.setStatus(LoadingLayout.Loading);
        adapter = new CommonAdapter<LiveRoomBean>(this, R.layout.live_item_lives_list, roomList) {
            @Override
            protected void convert(ViewHolder holder, LiveRoomBean liveRoomBean, int position) {
                holder.setText(R.id.item_live_title, liveRoomBean.getTitle());

                // A null or empty hitcount shows zero participants; otherwise the count is
                // prefixed, so "12" becomes "12人参与".
                String hitcount = liveRoomBean.getHitcount();
                if (!StringUtils.isEmpty(hitcount)) {
                    holder.setText(R.id.item_live_friends, hitcount + "人参与");
                } else {
                    holder.setText(R.id.item_live_friends, "0人参与");
                }

                ImageView logo = (ImageView) holder.getView(R.id.item_live_logo);
                ImageView tagType = (ImageView) holder.getView(R.id.item_live_tagtype);
                ImageView statusIcon = holder.getView(R.id.live_status);
                // The logo loads asynchronously, and the no-image drawable is shown when the load
                // fails.
                Glide.with(LiveListActivity.this)
                        .load(liveRoomBean.getLogo())
                        .apply(new RequestOptions().error(R.drawable.icon_live_no_img))
                        .into(logo);
                statusIcon.setVisibility(View.GONE);


                // The tag icon is set for every row type, so a recycled view never keeps the
                // icon it last showed.
                String livetype = liveRoomBean.getLivetype();
                if ("media".equals(livetype)) {
                    tagType.setImageResource(R.drawable.icon_lives_tv);
                } else if ("camera".equals(livetype)) {
                    // camera rooms keep no tag icon
                    tagType.setImageDrawable(null);
                } else if ("interactive".equals(livetype)) {
                    tagType.setImageResource(R.drawable.icon_lives_hulive);
                } else if ("audio".equals(livetype)) {
                    // Audio rooms show the radio tag, as LiveListFragment does for the same type.
                    tagType.setImageResource(R.drawable.icon_lives_radio);
                } else if ("program".equals(livetype)) {
                    // Type "1" gets the TV tag, and any other value, null included, gets the radio
                    // tag; the click handler sends these rooms to video or radio the same way.
                    if ("1".equals(liveRoomBean.getType())) {
                        tagType.setImageResource(R.drawable.icon_lives_tv);
                    } else {
                        tagType.setImageResource(R.drawable.icon_lives_radio);
                    }
                } else if ("liveNews".equals(livetype)) {
                    tagType.setImageResource(R.drawable.icon_lives_media);
                    // The status must be a decimal integer string, since parseInt throws
                    // NumberFormatException on null or non-numeric text. Only 2, 3, 6 and 7 show
                    // an icon, with 2 and 6 sharing one; any other value leaves the icon hidden.
                    int status = Integer.parseInt(liveRoomBean.getStatus());
                    switch (status) {
                        case 2:
                            statusIcon.setVisibility(View.VISIBLE);
                            statusIcon.setImageResource(R.drawable.icon_lives_live);
                            break;
                        case 3:
                            statusIcon.setVisibility(View.VISIBLE);
                            statusIcon.setImageResource(R.drawable.icon_lives_end);
                            break;
                        case 6:
                            statusIcon.setVisibility(View.VISIBLE);
                            statusIcon.setImageResource(R.drawable.icon_lives_live);
                            break;
                        case 7:
                            statusIcon.setVisibility(View.VISIBLE);
                            statusIcon.setImageResource(R.drawable.icon_lives_review);
                            break;
                        default:
                            break;
                    }
                } else {
                    tagType.setImageResource(R.drawable.icon_lives_no);
                }
            }
        };

        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClickAgent(view);
                finish();
            }
        });

        mLiveRecyclerView.setAdapter(adapter);
        //刷新监听
        mLliveRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the cursor makes the model report a first page, so onDataLoaded clears
                // roomList instead of appending to it.
                liveId = "0";
                liveType = "0";
                presenter.loadRooms(liveId, liveType);
            }
        });
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The reload button shows a busy label while the list starts over at the first
                // page.
                mLoading.setReloadButtonText("加载中...");
                liveId = "0";
                liveType = "0";
                presenter.loadRooms(liveId, liveType);
            }
        });
        //加载监听
        mLliveRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Sends the cursor left by the last non-empty page. For example, a last room with
                // id 57 and type "media" sends liveId "57" and liveType "media". An empty or
                // failed page leaves the cursor unchanged, so the next attempt repeats the same
                // request.
                presenter.loadRooms(liveId, liveType);
            }
        });

        //item点击监听
        mLiveRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as a roomList index; no header views are added to this
                // ListView, so the two positions match.
                LiveRoomBean liveRoomBean = roomList.get(position);
                String livetype = liveRoomBean.getLivetype();
                // media and audio rooms open by getId(), while liveNews and program rooms open by
                // getRoomId(); tapping a camera or interactive room does nothing.
                if ("media".equals(livetype)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", liveRoomBean.getId());
                    RouterManager.navigateToPathWithBundle("/live/liveVideo", bundle);
                } else if ("camera".equals(livetype)) {
                } else if ("interactive".equals(livetype)) {
                } else if ("audio".equals(livetype)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", liveRoomBean.getId());
                    RouterManager.navigateToPathWithBundle("/live/liveRadio", bundle);
                } else if ("liveNews".equals(livetype)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", liveRoomBean.getRoomId() + "");
                    RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                } else if ("program".equals(livetype)) {
                    if ("1".equals(liveRoomBean.getType())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", liveRoomBean.getRoomId() + "");
                        RouterManager.navigateToPathWithBundle("/live/liveVideo", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", liveRoomBean.getRoomId() + "");
                        RouterManager.navigateToPathWithBundle("/live/liveRadio", bundle);
                    }

                }
            }
        });
        //调用modle方法去加载
        presenter.loadRooms(liveId, liveType);
    }

    /**
     * The presenter sends null or empty pages to onEmpty, so this only ever receives a non-empty
     * list, which guarantees the last element read below exists.
     */
    @Override
    public void onDataLoaded(List<LiveRoomBean> roomBeanList, boolean isLoadMore) {
        // Switches the loading layout to the content view; the Loading status set in setupViews shows the
        // loading state until this point.
        mLoading.setStatus(LoadingLayout.Success);
        if (isLoadMore) {
            mLliveRefresh.finishLoadMore();
        } else {
            mLliveRefresh.finishRefresh();
            // A first page replaces the list's contents, while a load-more page is appended after
            // the existing rows.
            roomList.clear();
        }
        // The cursor moves to the last room of this page, so the next load-more continues after
        // it.
        liveId = roomBeanList.get(roomBeanList.size() - 1).getRoomId() + "";
        liveType = roomBeanList.get(roomBeanList.size() - 1).getLivetype();
        roomList.addAll(roomBeanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty load-more only stops the footer and keeps the current rows; an empty first page
     * swaps the whole area for the empty layout.
     */
    @Override
    public void onEmpty(boolean isLoadMore) {
        if (isLoadMore) {
            mLliveRefresh.finishLoadMore();
        } else {
            mLliveRefresh.finishRefresh();
            setEmptyLayout(mLoading);
        }
    }

    @Override
    public void onLoadError(String msg, boolean isLoadMore) {
        if (isLoadMore) {
            mLliveRefresh.finishLoadMore();
            // A failed extra page keeps the rows on screen and shows the message as a toast, while
            // a failed first page replaces the content with the error layout.
            showToastWithDuration(msg, 4);

        } else {
            mLliveRefresh.finishRefresh();
            setErrorLayout(msg, mLoading);
        }
    }


    @Override
    protected void initListeners() {

    }

    /**
     * title_right has no action; title_left closes the screen, as the listener set in setupViews
     * also does.
     */
    @OnClick({R2.id.title_right, R2.id.title_left})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.title_right) {

        } else if (id == R.id.title_left) {
            finish();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
