/*
 * Shows an activity's players in a two-column staggered grid, loaded through PlayerListPresenter
 * either page by page with a sort type or, when the top header is hidden, by a cursor holding the
 * last player id. initView reads the factory arguments, then initData runs setupViews, which
 * registers on the event bus, wires the list and search box, and requests the first batch. The
 * presenter answers through the PlayerListView callbacks, which fill the shared playerList that
 * the adapter displays. Users tick players up to a limit derived from the vote settings, and a
 * DoVote bus event checks the ticks and opens the vote popup. Keyword search replaces playerList
 * with results and restores a saved copy when the keyword is cleared.
 */
package com.elledor.module_activities.act.player.newlist;

import android.content.Intent;
import android.graphics.Typeface;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.elledor.module_activities.R;
import com.elledor.module_activities.R2;
import com.elledor.module_activities.act.player.detail.PlayerDetailActivity;
import com.elledor.module_activities.act.player.list.PlayerListContract;
import com.elledor.module_activities.act.player.list.PlayerListPresenter;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.basiclib.utils.dialog.OtherDialog;
import com.elledor.webtv.commonlib.entity.act.PlayerVOBean;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.commonlib.utils.eventbus.Event;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerNewListFragment extends BaseFragment implements PlayerListContract.PlayerListView {
    private static final String TYPE_ONE = "1";
    /**
     * Every cursor request passes TYPE_TWO as its third argument.
     */
    private static final String TYPE_TWO = "2";

    @BindView(R2.id.player_list_loading)
    LoadingLayout mPlayerListLoading;

    @BindView(R2.id.amountnum)
    TextView amountnum;
    @BindView(R2.id.participant)
    TextView participant;
    @BindView(R2.id.votenum)
    TextView votenum;

    @BindView(R2.id.sorttext)
    TextView sorttext;
    @BindView(R2.id.sortimg)
    ImageView sortimg;

    @BindView(R2.id.edit_search)
    EditText edit_search;

    @BindView(R2.id.player_list_recyle)
    RecyclerView mPlayerListRecyle;

    @BindView(R2.id.player_list_refresh)
    SmartRefreshLayout mPlayerListRefresh;
    /**
     * Binds rows directly from playerList, so each change to that list is followed by a notify
     * call on this adapter.
     */
    private CommonAdapter<PlayerVOBean> adapter;

    // 传递进页面的参数
    private int actId;
    private int sumVote;
    private int sumPlayer;
    /**
     * voteNum divided by perMinVote gives maxSelect, and both values are also handed to the vote
     * popup.
     */
    private int voteNum;
    private int perMinVote;
    /**
     * Minimum number of ticked players that submitVote accepts before opening the vote popup.
     */
    private int perReceiver;
    private long pageViews;

    /**
     * Flipped between "1" and "2" by toggleSort and sent with every page request.
     */
    private String sortType = "1";
    /**
     * Next page to request; showPlayers increments it after each page result, and a value of 1
     * there means the result replaces the list instead of appending.
     */
    private int pageNum = 1;

    private PlayerListPresenter presenter;

    /**
     * Cleared when a detail screen opens and set again only by onActivityResult, so a second tap
     * cannot start another detail screen while one is pending.
     */
    private boolean canOpenDetail = true;
    private List<PlayerVOBean> playerList = new ArrayList<>();
    /**
     * Upper limit on ticked players, checked in the tick click handler.
     */
    private int maxSelect;

    @BindView(R2.id.top_layout)
    RelativeLayout topLayout;

    @BindView(R2.id.search_clear)
    ImageView search_clear;

    /**
     * True while playerList holds search results; hides the tick icons and keeps the pre-search
     * snapshot from being overwritten.
     */
    private boolean isSearching = false;

    // 存放未搜索前的数据
    private List<PlayerVOBean> allPlayerList = new ArrayList<>();
    private boolean isHideTop;
    /**
     * Cursor for hidden-top mode: "0" asks for the first batch, and afterwards it holds the id of
     * the last player received.
     */
    private String lastPlayerId;

    /**
     * Column width is half the screen minus 20dp; for example a 1080px screen at density 3 gives
     * (1080 - 60) / 2 = 510. A 1000x1500 cover then scales by 1000/510 ≈ 1.96, giving a height of
     * 1500 / 1.96 ≈ 765px, so the cover keeps its aspect ratio.
     */
    private int calcCoverHeight(PlayerVOBean playerVOBean) {
        int imgWidth = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 20.0F)) / 2;
        int imgHeight;
        if (playerVOBean.getApplyCoverWidth() == 0 || playerVOBean.getApplyCoverHeight() == 0) {
            Random random = new Random();
            // When either cover dimension is 0 the height is a random value from 350 to 549, drawn
            // again on every bind.
            imgHeight = random.nextInt(200) + 350;
        } else { // 按封面宽高比例计算显示高度
            float newHeight = (float) playerVOBean.getApplyCoverWidth() / imgWidth;
            imgHeight = (int) (playerVOBean.getApplyCoverHeight() / newHeight);
        }
        return imgHeight;
    }

    private void setupViews() {
        BusFactory.getBus().register(this);
        // Integer division, so voteNum 10 with perMinVote 3 allows 3 ticks; a perMinVote of 0
        // makes this throw ArithmeticException.
        maxSelect = voteNum / perMinVote;
        votenum.setText(String.valueOf(sumVote));
        participant.setText(String.valueOf(sumPlayer));
        amountnum.setText(String.valueOf(pageViews));
        // Starting the cursor at "0" makes showPlayers replace the list with the first cursor
        // batch.
        lastPlayerId = "0";

        if (isHideTop) {
            topLayout.setVisibility(View.GONE);
            presenter.getPlayerListByCursor("" + actId, lastPlayerId, TYPE_TWO);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            presenter.getPlayerListByPage("" + actId, "" + pageNum, sortType);
        }


        mPlayerListLoading.setStatus(LoadingLayout.Loading);
        mPlayerListRefresh.setEnableLoadMore(true);
        // Pull-to-refresh is off; reloading happens through the PlayerListRefresh event, and the
        // footer only loads more.
        mPlayerListRefresh.setEnableRefresh(false);
        mPlayerListRefresh.setDisableContentWhenRefresh(true);
        mPlayerListRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        // Load-more issues the same request as the first load; page mode relies on pageNum having
        // been advanced by showPlayers, and cursor mode on lastPlayerId.
        mPlayerListRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isHideTop) {
                    presenter.getPlayerListByCursor("" + actId, lastPlayerId, TYPE_TWO);
                } else {
                    presenter.getPlayerListByPage("" + actId, "" + pageNum, sortType);
                }
            }
        });

        mPlayerListRecyle.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mPlayerListRecyle.setAdapter(adapter = new CommonAdapter<PlayerVOBean>(getContext(),
                R.layout.act_item_new_act_player, playerList) {

            @Override
            protected void convert(ViewHolder holder, final PlayerVOBean bean, final int position) {
                ImageView ivImg = holder.getView(R.id.player_avatar);
                // The height is set before Glide loads the image, so the staggered grid can size
                // the cell before the image arrives.
                ivImg.getLayoutParams().height = calcCoverHeight(bean);
                Glide.with(mContext).load(bean.getPlayer().getApplyUrl())
                        .apply(new RequestOptions().error(R.drawable.cover_large_default)).into(ivImg);

                holder.setText(R.id.player_name, bean.getPlayer().getPlayerName());
                TextView tvTickets = holder.getView(R.id.player_tickets);
                tvTickets.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/ReductoCondSSK.ttf"));
                tvTickets.setText(String.valueOf(bean.getVoteNumber()));

                ImageView mSelect = holder.getView(R.id.player_status);
                if (bean.getIsSelected() == 0) {
                    mSelect.setImageResource(R.drawable.act_player_selected_off_icon);
                } else {
                    mSelect.setImageResource(R.drawable.act_player_selected_on_icon);
                }

                // Ticks are hidden during search because submitVote and the limit check read
                // playerList, which holds search results then.
                if (isSearching) {
                    mSelect.setVisibility(View.GONE);
                } else {
                    mSelect.setVisibility(View.VISIBLE);
                }

                mSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        // Counts ticks over every loaded player in playerList, not only the rows
                        // on screen.
                        int number = 0;
                        for (int i = 0; i < playerList.size(); i++) {
                            if (playerList.get(i).getIsSelected() == 1) {
                                number++;
                            }
                        }
                        if (bean.getIsSelected() == 0) {
                            // With maxSelect 3 and three players already ticked, a fourth tap
                            // shows the limit dialog instead of ticking.
                            if (number < maxSelect) {
                                bean.setIsSelected(1);
                                // Uses the position captured when the row was bound to redraw only
                                // this row.
                                adapter.notifyItemChanged(position);
                            } else {
                                new OtherDialog.Builder(getActivity())
                                        .setContentView(R.layout.act_dialog_new_vote_tips)
                                        .setText(R.id.tips, "最多只能为" + maxSelect + "位选手投票哦～")
                                        .setCancelable(false)
                                        .setCloseButton(R.id.cancel).show();
                            }

                        } else {
                            bean.setIsSelected(0);
                            adapter.notifyItemChanged(position);
                        }
                    }
                });
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 选手详情
                if (canOpenDetail) {
                    // Cleared before the activity starts, so fast repeated taps open one detail
                    // screen.
                    canOpenDetail = false;
                    PlayerVOBean bean = adapter.getDatas().get(position);
                    int playerId = bean.getPlayer().getId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("playerId", playerId);
                    bundle.putInt("actId", actId);
                    bundle.putInt("width", bean.getApplyCoverWidth());
                    bundle.putInt("height", bean.getApplyCoverHeight());

                    bundle.putBoolean("isNew", true);
                    bundle.putString("applyImage", "" + bean.getPlayer().getApplyUrl());
                    Intent intent = new Intent(getActivity(), PlayerDetailActivity.class);
                    // The cover view is shared with the detail screen under the transition name
                    // "applyImg", and the cover size goes along in the bundle.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.player_avatar), "applyImg");
                    intent.putExtras(bundle);
                    // Request code 888 is the one onActivityResult checks before allowing another
                    // detail screen.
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
            public void onFocusChange(View view, boolean b) {
                if (b) {//获取焦点
                    // Stops the window from resizing or panning when the keyboard opens, so the
                    // grid keeps its layout while typing.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = edit_search.getText().toString();
                // Emptying the box by hand or through search_clear both arrive here, so clearing
                // the text alone is enough to leave search.
                if (TextUtils.isEmpty(keyword)) {//如果输入框为空，则取消搜索
                    resetSearch();
                } else {
                    search_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The boxed arguments are unboxed when stored, so passing null for any of them throws
     * NullPointerException; isHideTop is not stored and initView reads it as false.
     */
    public static PlayerNewListFragment newInstance(int actId, Long pageView, Integer sumPlayer, Integer sumVote, Integer voteRule, Integer perMinTicket, Integer perReceiver) {
        PlayerNewListFragment instance = new PlayerNewListFragment();
        Bundle args = new Bundle();
        args.putInt("actId", actId);
        args.putLong("pageViews", pageView);
        args.putInt("sumPlayer", sumPlayer);
        args.putInt("sumVote", sumVote);
        args.putInt("voteNum", voteRule);
        args.putInt("perMinVote", perMinTicket);
        args.putInt("perReceiver", perReceiver);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Same as newInstance but also stores isHideTop, which switches the fragment to cursor loading
     * and hides the top layout.
     */
    public static PlayerNewListFragment newInstanceHideTop(int actId, Long pageView, Integer sumPlayer, Integer sumVote, Integer voteRule, Integer perMinTicket, Integer perReceiver, boolean isHideTop) {
        PlayerNewListFragment instance = new PlayerNewListFragment();
        Bundle args = new Bundle();
        args.putInt("actId", actId);
        args.putLong("pageViews", pageView);
        args.putInt("sumPlayer", sumPlayer);
        args.putInt("sumVote", sumVote);
        args.putInt("voteNum", voteRule);
        args.putInt("perMinVote", perMinTicket);
        args.putInt("perReceiver", perReceiver);
        args.putBoolean("isHideTop", isHideTop);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initView() {
        // Must run before setupViews, which uses these values for the first request and for
        // maxSelect.
        actId = getArguments().getInt("actId");
        sumVote = getArguments().getInt("sumVote");
        sumPlayer = getArguments().getInt("sumPlayer");
        voteNum = getArguments().getInt("voteNum");
        perMinVote = getArguments().getInt("perMinVote");
        perReceiver = getArguments().getInt("perReceiver");
        pageViews = getArguments().getLong("pageViews");
        isHideTop = getArguments().getBoolean("isHideTop", false);

        // The presenter reports back through this fragment's PlayerListView callbacks.
        presenter = new PlayerListPresenter(this);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_fragment_player_list, container, false);
    }

    @Override
    protected void initData() {
        // setupViews registers on the bus here, and onDestroy unregisters.
        setupViews();
    }

    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dovote(Event.DoVote doVote) {
        if (doVote != null) {
            submitVote();
        }
    }

    /**
     * Reloads from the first page (page 1 with the current sort, or the first cursor page in
     * hidden-top mode). The vote label shows sumVote plus voteNum, while
     * sumVote itself stays unchanged, so repeated events show the same total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.PlayerListRefresh playerListRefresh) {
        if (playerListRefresh != null) {
            pageNum = 1;
            if (isHideTop) {
                lastPlayerId = "0";
                presenter.getPlayerListByCursor("" + actId, lastPlayerId, TYPE_TWO);
            } else {
                presenter.getPlayerListByPage("" + actId, "" + pageNum, sortType);
            }
            votenum.setText(String.valueOf(sumVote + voteNum));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 555 for request 888 re-enables opening details; any other result leaves
        // canOpenDetail false.
        if (requestCode == 888 && resultCode == 555) {
            canOpenDetail = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in setupViews so the bus stops delivering events to a destroyed
        // fragment.
        BusFactory.getBus().unregister(this);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showPlayers(List<PlayerVOBean> players) {
        mPlayerListRefresh.finishLoadMore();
        mPlayerListLoading.setStatus(LoadingLayout.Success);
        if (isHideTop) {
            // An empty cursor batch changes neither the list nor the cursor, so the next load-more
            // repeats the same request.
            if (players != null && players.size() > 0) {
                if (lastPlayerId.equals("0")) {
                    playerList.clear();
                    playerList.addAll(players);
                } else {
                    playerList.addAll(players);
                }
                // For a batch with player ids 5, 8 and 12, the next cursor request uses "12".
                lastPlayerId = "" + players.get(players.size() - 1).getPlayer().getId();
            }

        } else {
            // Page 1 replaces the list, later pages append; pageNum advances on every result, so
            // page 1 is followed by page 2.
            if (pageNum == 1) {
                playerList.clear();
                playerList.addAll(players);
            } else {
                playerList.addAll(players);
            }
            pageNum++;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // Puts the loading layout into its Error state with a retry label, used both for an empty
        // load and for leaving search when no snapshot was taken.
        mPlayerListLoading.setErrorText("暂无内容");
        mPlayerListLoading.setReloadButtonText("点击重试");
        mPlayerListLoading.setErrorImage(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Error);
    }

    @Override
    public void onError(String message) {
        // Ends the load-more spinner and shows the presenter's message on the Error state.
        mPlayerListRefresh.finishLoadMore();
        mPlayerListLoading.setErrorText(message);
        mPlayerListLoading.setReloadButtonText("点击重试");
        mPlayerListLoading.setErrorImage(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Error);
    }

    @Override
    public void onVoteSuccess() {

    }

    @Override
    public void onVoteFailed(String message) {

    }

    @Override
    public void showLoadError(String message) {
        // Shows the message on the Empty state and turns load-more off, so no further pages are
        // requested until search reset turns it back on.
        mPlayerListLoading.setEmptyText(message);
        mPlayerListLoading.setEmptyImage(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Empty);
        mPlayerListRefresh.setEnableLoadMore(false);
    }

    @Override
    public void showNoData() {
        // Keeps the current list visible and only ends the load-more spinner and shows a toast.
        mPlayerListLoading.setStatus(LoadingLayout.Success);
        mPlayerListRefresh.finishLoadMore();
        Toasty.normal(getContext(), getString(R.string.no_data)).show();
    }

    @Override
    public void showSearchResult(List<PlayerVOBean> players) {
        mPlayerListRefresh.finishLoadMore();
        mPlayerListLoading.setStatus(LoadingLayout.Success);

        // Search results replace playerList outright; the list before search lives in
        // allPlayerList.
        playerList.clear();
        playerList.addAll(players);
        adapter.notifyDataSetChanged();

        // Load-more is turned off so a page or cursor result cannot be appended to search results;
        // resetSearch turns it back on.
        mPlayerListRefresh.setEnableLoadMore(false);
    }

    @OnClick({R2.id.search, R2.id.search_clear, R2.id.sortimg, R2.id.sorttext})
    public void onclick(View view) {
        int i = view.getId();
        if (i == R.id.search) {// 点击搜索
            // Only the first search snapshots the list; searching again while already searching
            // keeps the pre-search copy.
            if (!isSearching) {
                allPlayerList.clear();
                allPlayerList.addAll(playerList);
            }

            String keyword = edit_search.getText().toString();
            // An empty keyword sends no request, though the snapshot above has already been taken.
            if (!TextUtils.isEmpty(keyword)) {
                // 搜索
                mPlayerListLoading.setStatus(LoadingLayout.Loading);
                presenter.searchPlayers("" + actId, keyword);

                sorttext.setVisibility(View.GONE);
                sortimg.setVisibility(View.GONE);
                isSearching = true;
            }

        } else if (i == R.id.search_clear) {// 点击清除关键词
            // setText("") fires the text watcher, which calls resetSearch first; this second call
            // then does nothing more than set visibility again, since isSearching is already
            // false.
            edit_search.setText("");
            resetSearch();

        } else if (i == R.id.sortimg) {// 点击排序
            toggleSort();

        } else if (i == R.id.sorttext) {// 点击排序
            toggleSort();

        }
    }

    /**
     * Restores the sort controls and, only if a search was active, puts the pre-search snapshot
     * back into playerList and re-enables load-more.
     */
    private void resetSearch() {
        // 取消搜索
        search_clear.setVisibility(View.GONE);
        sorttext.setVisibility(View.VISIBLE);
        sortimg.setVisibility(View.VISIBLE);

        if (isSearching) {
            isSearching = false;
            mPlayerListRefresh.setEnableLoadMore(true);

            // An empty snapshot means nothing was loaded before searching, so the empty state is
            // shown instead.
            if (allPlayerList.isEmpty()) {
                showEmpty();
            } else {
                playerList.clear();
                playerList.addAll(allPlayerList);
                adapter.notifyDataSetChanged();

                mPlayerListLoading.setStatus(LoadingLayout.Success);
            }
        }
    }

    /**
     * Switches the sort, swaps the icon and restarts at page 1, so the page result replaces the
     * list instead of appending.
     */
    private void toggleSort() {
        mPlayerListLoading.setStatus(LoadingLayout.Loading);
        if (sortType.equals("1")) {
            sortType = "2";
            sortimg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_activeplayer_sorting_icon_min));

        } else {
            sortimg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_activeplayer_sorting_icon_max));
            sortType = "1";
        }

        pageNum = 1;
        presenter.getPlayerListByPage("" + actId, "" + pageNum, sortType);
    }

    /**
     * Gathers ticked players from playerList and opens the vote popup only when the count is at
     * least perReceiver.
     */
    public void submitVote() {
        List<PlayerVOBean> selectedPlayer = new ArrayList<>();
        int number = 0;
        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).getIsSelected() == 1) {
                number++;
                selectedPlayer.add(playerList.get(i));
            }
        }
        // No ticks shows a toast; with perReceiver 3 and two ticks the minimum-count dialog is
        // shown instead.
        if (number == 0) {
            Toasty.normal(getContext(), "尚未选择任何选手！").show();
            return;
        } else if (number < perReceiver) {
            new OtherDialog.Builder(getActivity())
                    .setContentView(R.layout.act_dialog_new_vote_tips)
                    .setText(R.id.tips, "至少为" + perReceiver + "位选手投票哦~")
                    .setCancelable(false)
                    .setCloseButton(R.id.cancel).show();
            return;
        }
        // The popup receives the ticked players together with perMinVote and voteNum.
        new ActVotePopupWindow(getActivity(), actId + "", selectedPlayer, perMinVote, voteNum).showPopupWindow();
    }

}
