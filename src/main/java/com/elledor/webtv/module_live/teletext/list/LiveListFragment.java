/*
 * Fragment form of the live room list, with the same row binding, paging cursor and presenter
 * callbacks as LiveListActivity. The title comes from newInstance, and the title bar is hidden
 * when there is none. initView creates LivesListPresenter and wires the adapter and listeners, but
 * the first page is only requested from onFirstVisible. Refresh, reload, load-more and reloadData
 * all call presenter.loadRooms with the liveId/liveType cursor, and results return through
 * onDataLoaded, onEmpty or onLoadError. Taps on interactive, liveNews and program rows also log a
 * scene change through ActionLogUtils.
 */
package com.elledor.webtv.module_live.teletext.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.entity.live.LiveRoomBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.elledor.webtv.module_live.R;
import com.elledor.webtv.module_live.R2;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFragment implements LivesListContract.LiveListView {

    private LivesListPresenter presenter;
    private CommonAdapter<LiveRoomBean> adapter;
    /**
     * Backing list for the adapter; row binding and item clicks both index into it, so it is
     * changed in place before notifyDataSetChanged.
     */
    List<LiveRoomBean> roomList = new ArrayList<>();
    private View rootView;
    @BindView(R2.id.title)
    TextView mTitle;
    @BindView(R2.id.rv_lives_list)
    ListView mLiveRecyclerView;
    @BindView(R2.id.srl_live_list)
    SmartRefreshLayout mLliveRefresh;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;
    @BindView(R2.id.title_layout)
    RelativeLayout title_layout;

    /**
     * Set by newInstance and restored from the arguments in onCreate. When it is empty, the title
     * bar is hidden and initImmersionBar skips the status bar styling.
     */
    private String title;

    /**
     * Paging cursor taken from the last room loaded; a liveId of "0" makes the model report the
     * next result as a first page.
     */
    private String liveId = "0";
    private String liveType = "0";

    @Override
    protected void initView() {
        // The presenter has to exist before any listener or onFirstVisible calls loadRooms.
        presenter = new LivesListPresenter(this);
        initViews();
    }

    private void initViews() {
        if (TextUtils.isEmpty(title)) {
            title_layout.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
        }
        // Load-more is switched on explicitly, and refresh keeps the layout's default; the
        // activity instead turns refresh off.
        mLliveRefresh.setEnableLoadMore(true);//是否启用下拉刷新功能
        mLliveRefresh.setDisableContentWhenRefresh(true);//是否启用列表惯性滑动到底部时自动加载更多
        mLliveRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        mLliveRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // The loading state remains until one of the three view callbacks replaces it.
        mLoading.setStatus(LoadingLayout.Loading);

        adapter = new CommonAdapter<LiveRoomBean>(getContext(), R.layout.live_item_lives_list, roomList) {
            @Override
            protected void convert(ViewHolder holder, LiveRoomBean bean, int position) {
                holder.setText(R.id.item_live_title, bean.getTitle());
                // A null or empty hitcount is shown as "0人参与"; otherwise the count is prefixed, so
                // "35" becomes "35人参与".
                String hitcount = bean.getHitcount();
                TextView textView = (TextView) holder.getView(R.id.item_live_friends);
                if (!StringUtils.isEmpty(hitcount)) {
                    textView.setText(hitcount + "人参与");
                } else {
                    textView.setText("0人参与");
                }

                ImageView logo = (ImageView) holder.getView(R.id.item_live_logo);
                ImageView tagType = (ImageView) holder.getView(R.id.item_live_tagtype);
                ImageView statusIcon = holder.getView(R.id.live_status);

                // Loads with the fragment's context, and a failed logo load shows the no-image
                // drawable.
                Glide.with(LiveListFragment.this.getContext())
                        .load(bean.getLogo())
                        .apply(new RequestOptions().error(R.drawable.icon_live_no_img))
                        .into(logo);
                statusIcon.setVisibility(View.GONE);

                String livetype = bean.getLivetype();

                if ("media".equals(livetype)) {
                    tagType.setImageResource(R.drawable.icon_lives_tv);
                } else if ("camera".equals(livetype)) {
                    // camera rooms keep no tag icon
                    tagType.setImageDrawable(null);
                } else if ("interactive".equals(livetype)) {
                    tagType.setImageResource(R.drawable.icon_lives_hulive);
                } else if ("audio".equals(livetype)) {
                    tagType.setImageResource(R.drawable.icon_lives_radio);
                } else if ("program".equals(livetype)) {
                    // Type "1" gets the TV tag, and any other value, null included, gets the radio
                    // tag, matching the video/radio routing in onItemClick.
                    if ("1".equals(bean.getType())) {
                        tagType.setImageResource(R.drawable.icon_lives_tv);
                    } else {
                        tagType.setImageResource(R.drawable.icon_lives_radio);
                    }
                } else if ("liveNews".equals(livetype)) {
                    tagType.setImageResource(R.drawable.icon_lives_media);
                    // parseInt throws NumberFormatException on a null or non-numeric status. Only
                    // 2, 3, 6 and 7 show an icon, and 2 and 6 share the same one.
                    int status = Integer.parseInt(bean.getStatus());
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
        mLiveRecyclerView.setAdapter(adapter);
        //刷新监听
        mLliveRefresh.setOnRefreshListener(refreshlayout -> onRefresh(refreshlayout));
        mLoading.setOnReloadListener(view -> onReload(view));
        //加载监听
        mLliveRefresh.setOnLoadMoreListener(refreshlayout -> onLoadMore(refreshlayout));

        //item点击监听
        mLiveRecyclerView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));

    }

    /**
     * Resets the cursor so the result counts as a first page and replaces roomList.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        liveId = "0";
        liveType = "0";
        presenter.loadRooms(liveId, liveType);
    }

    /**
     * Starts over at the first page and shows a busy label on the reload button while the request
     * runs.
     */
    private void onReload(View v) {
        mLoading.setReloadButtonText("加载中...");
        liveId = "0";
        liveType = "0";
        presenter.loadRooms(liveId, liveType);
    }

    /**
     * Keeps the cursor from the last non-empty page; an empty or failed page leaves it unchanged,
     * so the next attempt repeats the same request.
     */
    private void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadRooms(liveId, liveType);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes roomList directly; no header views are added to this ListView.
        LiveRoomBean bean = roomList.get(position);
        String livetype = bean.getLivetype();
        // media and audio rooms open by getId(), and liveNews and program rooms open by
        // getRoomId(). A camera tap does nothing, and an interactive tap only logs a scene change.
        if ("media".equals(livetype)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            RouterManager.navigateToPathWithBundle("/live/liveVideo", bundle);
        } else if ("camera".equals(livetype)) {
        } else if ("interactive".equals(livetype)) {
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "interactivelive");
        } else if ("audio".equals(livetype)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            RouterManager.navigateToPathWithBundle("/live/liveRadio", bundle);
        } else if ("liveNews".equals(livetype)) {
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "teletextDetail");
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getRoomId() + "");
            RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
        } else if ("program".equals(livetype)) {
            // Program rooms log the same scene as liveNews, then open video for type "1" and radio
            // for anything else.
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "teletextDetail");
            if ("1".equals(bean.getType())) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getRoomId() + "");
                RouterManager.navigateToPathWithBundle("/live/liveVideo", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getRoomId() + "");
                RouterManager.navigateToPathWithBundle("/live/liveRadio", bundle);
            }

        }
    }

    /**
     * Starts from the first page; onFirstVisible calls this for the initial load.
     */
    private void reloadData() {
        liveId = "0";
        liveType = "0";
        presenter.loadRooms(liveId, liveType);
    }

    /**
     * The title is also stored in the fragment arguments, so it is restored when the system
     * recreates the fragment.
     */
    public static LiveListFragment newInstance(String title) {
        LiveListFragment fragment = new LiveListFragment();
        fragment.setTitle(title);
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A title already set through setTitle is kept. After the system recreates the fragment
        // the field is null, so it is read back from the arguments.
        if (title == null && getArguments() != null) {
            title = getArguments().getString("title");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes have no container to apply
        // to at this point.
        rootView = inflater.inflate(R.layout.live_fragment_live_list, null);
        return rootView;
    }

    /**
     * Receives only non-empty lists, since the presenter routes null or empty ones to onEmpty, so
     * the last element read below always exists. A first page clears roomList, a load-more page
     * appends, and the cursor moves to the page's last room.
     */
    @Override
    public void onDataLoaded(List<LiveRoomBean> roomBeanList, boolean isLoadMore) {
        mLoading.setStatus(LoadingLayout.Success);
        if (isLoadMore) {
            mLliveRefresh.finishLoadMore();
        } else {
            mLliveRefresh.finishRefresh();
            roomList.clear();
        }
        liveId = roomBeanList.get(roomBeanList.size() - 1).getRoomId() + "";
        liveType = roomBeanList.get(roomBeanList.size() - 1).getLivetype();
        roomList.addAll(roomBeanList);
        adapter.notifyDataSetChanged();
    }


    /**
     * An empty load-more only stops the footer and keeps the rows; an empty first page shows the
     * empty layout.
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

    /**
     * A failed load-more keeps the rows and shows a toast, while a failed first page swaps in the
     * error layout.
     */
    @Override
    public void onLoadError(String msg, boolean isLoadMore) {
        if (isLoadMore) {
            mLliveRefresh.finishLoadMore();
            showToastWithDuration(msg, 4);

        } else {
            mLliveRefresh.finishRefresh();
            setErrorLayout(msg, mLoading);
        }
    }

    /**
     * The first page is requested here, when the fragment first becomes visible, and not during
     * initView.
     */
    @Override
    protected void onFirstVisible() {
        this.reloadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The status bar is styled only when there is a title, which is the only case in which the
     * title bar is shown.
     */
    @Override
    public void initImmersionBar() {

        if (!TextUtils.isEmpty(title)) {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
        }
    }


    /**
     * initViews reads this once, so setting it after the view is built does not change the title
     * on screen.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

}
