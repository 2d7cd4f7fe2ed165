/*
 * Shows the players of one activity in a two-column staggered grid, under a header with total
 * votes, participants and views. It adds load-more, name search, sort toggling and voting. Data
 * comes in two modes chosen by isHideTop. Cursor mode hides the header and asks for players after
 * lastPlayerId in ascending order. Page mode asks by pageNum in the current sortType. Presenter
 * results return through the PlayerListView methods, which change playerList in place. That list
 * is the one the adapter holds. allPlayerList keeps everything loaded so a cleared search can
 * restore it. setupViews relies on the arguments and presenter that initView sets.
 */
package com.elledor.module_activities.act.player.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.elledor.module_activities.R;
import com.elledor.module_activities.act.player.detail.PlayerDetailActivity;
import com.elledor.module_activities.utils.event.PlayerMessageEvent;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.entity.act.PlayerVOBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerListFragment extends BaseFragment
    implements PlayerListContract.PlayerListView {
    // 排序类型常量
    private static final String SORT_DESC = "1";
    /**
     * The sort values are sent as the type argument of getPlayerListByPage.
     */
    private static final String SORT_ASC = "2";

    @BindView(R.id.participant)
    TextView participant;

    @BindView(R.id.votenum)
    TextView votenum;

    @BindView(R.id.amountnum)
    TextView amountnum;

    @BindView(R.id.sorttext)
    TextView sorttext;

    @BindView(R.id.sortimg)
    ImageView sortimg;

    @BindView(R.id.player_list_loading)
    LoadingLayout mPlayerListLoading;
    @BindView(R.id.player_list_recyle)
    RecyclerView mPlayerListRecyle;
    @BindView(R.id.player_list_refresh)
    SmartRefreshLayout mPlayerListRefresh;

    //搜索框

    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.search_clear)
    ImageView search_clear;

    @BindView(R.id.top_layout)
    RelativeLayout topLayout;

    /**
     * The list starts in descending order, and toggleSort flips it.
     */
    private String sortType = SORT_DESC; // 倒序
    /**
     * Next page to request in page mode. showPlayers increments it, and sorting or reloading
     * resets it to 1.
     */
    private int pageNum = 1;
    private int actId;
    private int sumPlayer;
    private int sumVote;
    private long pageViews;
    private int voteStatus;
    private int actStatus;
    private boolean isHideTop;

    private PlayerListPresenter presenter;
    private PlayerCommonAdapter adapter;
    /**
     * Cleared when a player card opens the detail screen. onActivityResult sets it back only for
     * request 888 with result 555.
     */
    private boolean canClickItem = true;
    /**
     * Cursor for cursor mode. "0" means the first page, whose results replace the lists. After a
     * page it holds the id of the last player received.
     */
    private String lastPlayerId;

    /**
     * The same instance is handed to the adapter, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<PlayerVOBean> playerList = new ArrayList<>();

    // 保存完整的玩家列表（用于搜索功能）
    private List<PlayerVOBean> allPlayerList = new ArrayList<>();
    // 标记当前是否在搜索状态
    private boolean isSearching = false;

    /**
     * Sets no isHideTop, so initView reads false and page mode is used. The boxed arguments are
     * unboxed here, so each must be non-null.
     */
    public static PlayerListFragment newInstance(int actId, Long pageViews, Integer sumPlayer,
                                                 Integer sumVote, Integer voteStatus, Integer actStatus) {
        PlayerListFragment fragment = new PlayerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("actId", actId);
        bundle.putLong("pageViews", pageViews);
        bundle.putInt("sumPlayer", sumPlayer);
        bundle.putInt("sumVote", sumVote);
        bundle.putInt("voteStatus", voteStatus);
        bundle.putInt("actStatus", actStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance, plus the isHideTop flag that selects cursor mode and hides the header.
     */
    public static PlayerListFragment newInstanceHideTop(int actId, Long pageViews, Integer sumPlayer,
                                                 Integer sumVote, Integer voteStatus, Integer actStatus, boolean isHideTop) {
        PlayerListFragment fragment = new PlayerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("actId", actId);
        bundle.putLong("pageViews", pageViews);
        bundle.putInt("sumPlayer", sumPlayer);
        bundle.putInt("sumVote", sumVote);
        bundle.putInt("voteStatus", voteStatus);
        bundle.putInt("actStatus", actStatus);
        bundle.putBoolean("isHideTop", isHideTop);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 清除搜索
     */
    private void clearSearch() {
        search_clear.setVisibility(View.GONE);
        sorttext.setVisibility(View.VISIBLE);
        sortimg.setVisibility(View.VISIBLE);
        // The list is restored only after a search was actually run. Emptying the text without
        // searching only restores the sort controls.
        if (isSearching) {
            isSearching = false;
            mPlayerListRefresh.setEnableLoadMore(true);
            // With nothing loaded to restore, the empty state is shown instead of a blank grid.
            if (!allPlayerList.isEmpty()) {
                // 恢复完整列表
                playerList.clear();
                playerList.addAll(allPlayerList);
                adapter.notifyDataSetChanged();
                mPlayerListLoading.setStatus(LoadingLayout.Success);
            } else {
                // 没有数据时显示空状态
                showEmpty();
            }
        }
    }

    /**
     * 切换排序
     */
    private void toggleSort() {
        // The response replaces both lists, because pageNum is reset to 1 before the request.
        mPlayerListLoading.setStatus(LoadingLayout.Loading);
        if (sortType.equals(SORT_DESC)) {
            sortType = SORT_ASC;
            sortimg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_activeplayer_sorting_icon_min)); // 正序图标
        } else {
            sortimg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_activeplayer_sorting_icon_max)); // 倒序图标
            sortType = SORT_DESC;
        }

        // 按排序重新加载
        pageNum = 1;
        presenter.getPlayerListByPage(actId + "", pageNum + "", sortType);
    }

    /**
     * Outside a search, playerList and allPlayerList hold the same objects, so one increment
     * covers both. During a search, playerList holds the search results, so the full list is
     * updated separately. For example, a player at index 3 with 10 votes goes to 11, and row 3 is
     * redrawn. The header total rises by one even if the id is not found.
     */
    private void updateVoteCount(Integer playerId) {
        // 在当前列表中查找该玩家并更新票数
        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).getPlayer().getId().equals(playerId)) {
                playerList.get(i).setVoteNumber(playerList.get(i).getVoteNumber() + 1);
                adapter.notifyItemChanged(i);
                break;
            }
        }

        // 如果是搜索状态，同时更新完整列表中的数据
        if (isSearching) {
            for (int i = 0; i < allPlayerList.size(); i++) {
                if (allPlayerList.get(i).getPlayer().getId().equals(playerId)) {
                    allPlayerList.get(i).setVoteNumber(allPlayerList.get(i).getVoteNumber() + 1);
                    break;
                }
            }
        }

        // 更新总票数显示
        sumVote++;
        votenum.setText(String.valueOf(sumVote));
    }

    @Override
    public void showPlayers(List<PlayerVOBean> playerVOBeans) {
        // Stops the footer spinner. Load-more stays off while search results are shown.
        mPlayerListRefresh.finishLoadMore();
        if (!isSearching) {
            mPlayerListRefresh.setEnableLoadMore(true);
        }
        mPlayerListLoading.setStatus(LoadingLayout.Success);

        // In cursor mode an empty or null page changes nothing. For example, a page ending with
        // player id 57 makes the next load-more ask for players after "57".
        if(isHideTop){
            if (playerVOBeans != null && playerVOBeans.size() > 0) {
                if (lastPlayerId.equals("0")) {
                    allPlayerList.clear();
                    allPlayerList.addAll(playerVOBeans);
                    playerList.clear();
                    playerList.addAll(playerVOBeans);
                } else {
                    allPlayerList.addAll(playerVOBeans);
                    playerList.addAll(playerVOBeans);
                }
                lastPlayerId = playerVOBeans.get(playerVOBeans.size() - 1).getPlayer().getId() + "";
            }
        }else {
            // 保存完整列表到allPlayerList
            if (pageNum == 1) {
                allPlayerList.clear();
                allPlayerList.addAll(playerVOBeans);
                // 新加载时清空playerList并添加新数据
                playerList.clear();
                playerList.addAll(playerVOBeans);
            } else {
                // 分页加载时，追加到allPlayerList
                allPlayerList.addAll(playerVOBeans);
                // 同时追加到playerList
                playerList.addAll(playerVOBeans);
            }
            // Moves to the next page after every page-mode load. The first load, at pageNum 1,
            // replaces the lists and leaves 2 for the next load-more.
            pageNum++;
        }
        adapter.notifyDataSetChanged();


    }

    /**
     * Runs on the main thread. Only "updatePlayerList" events change counts. The "updateAct" event
     * this fragment posts itself is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(PlayerMessageEvent message) {
        if ("updatePlayerList".equals(message.getType())) {
            updateVoteCount(message.getPlayerId());
        }
    }

    /**
     * Logs the action, increments the voted player and the total, and lets the adapter accept taps
     * again. It then tells other subscribers which player was voted for.
     */
    @Override
    public void onVoteSuccess() {
        ActionLogUtils.getInstance().logAction("activityVote");
        // 更新总票数
        updateVoteCount(adapter.getSelectedPlayerId());
        adapter.enableVote();
        Toasty.normal(getActivity(), "投票成功").show();

        EventBus.getDefault().post(new PlayerMessageEvent("updateAct", adapter.getSelectedPlayerId()));
    }

    /**
     * Uses the Error status with a retry label, and the same error image as onError.
     */
    @Override
    public void showEmpty() {
        mPlayerListLoading.setErrorText("暂无内容");
        mPlayerListLoading.setReloadButtonText("点击重试");
        mPlayerListLoading.setErrorImage(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Error);
    }

    /**
     * Shown under the Empty status, with the presenter's message as its text.
     */
    @Override
    public void showLoadError(String message) {
        mPlayerListLoading.setEmptyText(message);
        mPlayerListLoading.setEmptyImage(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Empty);

        // Load-more is off after an error until a later paged load succeeds or a search is cleared.
        mPlayerListRefresh.setEnableLoadMore(false);
    }

    /**
     * Keeps the loaded list, stops the footer and only shows a toast.
     */
    @Override
    public void showNoData() {
        mPlayerListLoading.setStatus(LoadingLayout.Success);
        mPlayerListRefresh.finishLoadMore();
        Toasty.normal(getContext(), getString(R.string.no_data)).show();
    }

    /**
     * Replaces only playerList, leaving allPlayerList for clearSearch to restore. Load-more is
     * turned off for search results.
     */
    @Override
    public void showSearchResult(List<PlayerVOBean> playerVOBeans) {
        mPlayerListRefresh.finishLoadMore();
        mPlayerListLoading.setStatus(LoadingLayout.Success);
        playerList.clear();
        playerList.addAll(playerVOBeans);
        adapter.notifyDataSetChanged();
        mPlayerListRefresh.setEnableLoadMore(false);
    }

    @Override
    protected void initView() {
        // 注册 EventBus
        EventBus.getDefault().register(this);

        actId = getArguments().getInt("actId");
        sumVote = getArguments().getInt("sumVote");
        sumPlayer = getArguments().getInt("sumPlayer");
        voteStatus = getArguments().getInt("voteStatus");
        actStatus = getArguments().getInt("actStatus");
        pageViews = getArguments().getLong("pageViews");
        // Defaults to false for fragments created through newInstance.
        isHideTop = getArguments().getBoolean("isHideTop", false);
        presenter = new PlayerListPresenter(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_fragment_player_list, container, false);
    }

    @Override
    protected void initData() {
        setupViews();
    }

    private void setupViews() {
        // 设置总票数
        votenum.setText(String.valueOf(sumVote));
        // 设置参赛人数
        participant.setText(String.valueOf(sumPlayer));
        // 设置总浏览量
        amountnum.setText(String.valueOf(pageViews));


        // Starts the cursor at the first page before the first request.
        lastPlayerId = "0";
        // 加载数据
        if (isHideTop) {
            topLayout.setVisibility(View.GONE);
            presenter.getPlayerListByCursor(actId + "", lastPlayerId, SORT_ASC); // 升序
        } else {
            topLayout.setVisibility(View.VISIBLE);
            presenter.getPlayerListByPage(actId + "", pageNum + "", sortType);
        }

        // 初始化 loading 状态
        mPlayerListLoading.setStatus(LoadingLayout.Loading);

        mPlayerListRefresh.setEnableLoadMore(true);
        // Pull-to-refresh is off, so a full reload only comes from the loading layout's reload
        // action.
        mPlayerListRefresh.setEnableRefresh(false);

        mPlayerListRefresh.setDisableContentWhenRefresh(true);
        mPlayerListRefresh.setRefreshFooter(new ClassicsFooter(getContext()));

        //上拉加载
        mPlayerListRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isHideTop) {
                    presenter.getPlayerListByCursor(actId +"", lastPlayerId, SORT_ASC); // 升序
                } else {
                    // 正常加载下一页
                    presenter.getPlayerListByPage(actId + "", pageNum + "", sortType);
                }
            }
        });

        // Two columns match the half-screen column width the adapter uses for image heights.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mPlayerListRecyle.setLayoutManager(staggeredGridLayoutManager);
        // 创建 Adapter，传入投票和活动状态
        adapter = new PlayerCommonAdapter(getActivity(), R.layout.act_item_act_player, playerList, actId, presenter,
                voteStatus, actStatus);
        mPlayerListRecyle.setAdapter(adapter);

        //状态的监听
        mPlayerListLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Resets both the page and the cursor, so the response replaces the lists instead
                // of adding to them.
                mPlayerListLoading.setStatus(LoadingLayout.Loading);
                pageNum = 1;
                lastPlayerId = "0";
                if (isHideTop) {
                    presenter.getPlayerListByCursor(actId +"", lastPlayerId, SORT_ASC); // 升序
                } else {
                    presenter.getPlayerListByPage(actId + "", pageNum + "", sortType);
                }
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Blocks a second tap from opening another detail screen before the first one
                // returns.
                if (canClickItem) {
                    canClickItem = false;
                    PlayerVOBean data = adapter.getDatas().get(position);
                    int playerId = data.getPlayer().getId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("playerId", playerId);
                    bundle.putInt("actId", actId);
                    bundle.putInt("voteStatus", voteStatus);
                    bundle.putInt("actStatus", actStatus);
                    // Cover size and image URL go to the detail screen. A null URL becomes the
                    // string "null" through the concatenation.
                    bundle.putInt("width", data.getApplyCoverWidth());
                    bundle.putInt("height", data.getApplyCoverHeight());
                    bundle.putString("applyImage", data.getPlayer().getApplyUrl()+"");
                    Intent intent = new Intent(getActivity(), PlayerDetailActivity.class);
                    // Shares the tapped card's avatar view with the detail screen under the
                    // transition name "applyImg".
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.player_avatar), "applyImg");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 888, options.toBundle());
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Makes the keyboard overlay the layout rather than resize or pan the window.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }

            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing only shows the clear button. A search runs only from the search button,
                // and emptied text ends the search.
                if (TextUtils.isEmpty(edit_search.getText().toString())) {
                    clearSearch();
                } else {
                    search_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onInvisible() {

    }


    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void initImmersionBar() {

    }

    @OnClick({R.id.search, R.id.search_clear, R.id.sortimg, R.id.sorttext})
    public void onclick(View view) {
        int viewId = view.getId();
        // An empty keyword is ignored. isSearching is set before the result arrives, so
        // showPlayers keeps load-more off.
        if (viewId == R.id.search) {
            String keyword = edit_search.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                mPlayerListLoading.setStatus(LoadingLayout.Loading);
                presenter.searchPlayers(actId + "", keyword);
                sorttext.setVisibility(View.GONE);
                sortimg.setVisibility(View.GONE);
                isSearching = true;
            }
        } else if (viewId == R.id.search_clear) {
            // Setting empty text fires afterTextChanged, which already calls clearSearch. The
            // second call finds isSearching false and only resets visibility.
            edit_search.setText("");
            clearSearch();
        } else if (viewId == R.id.sortimg || viewId == R.id.sorttext) {
            toggleSort();
        }
    }

    /**
     * Re-enables the adapter's vote button after showing the failure message.
     */
    @Override
    public void onVoteFailed(String msg) {
        Toasty.normal(getActivity(), msg).show();
        // 投票失败时重置标志
        adapter.enableVote();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair re-enables item taps. Any other result leaves them
        // blocked.
        if (requestCode == 888 && resultCode == 555) {
            canClickItem = true;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the subscription made in initView, once it is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Stops the footer and shows the message with a retry label under the Error status.
     */
    @Override
    public void onError(String message) {
        mPlayerListRefresh.finishLoadMore();
        mPlayerListLoading.setErrorText(message);
        mPlayerListLoading.setReloadButtonText("点击重试");
        mPlayerListLoading.setErrorImage(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Error);
    }
}
