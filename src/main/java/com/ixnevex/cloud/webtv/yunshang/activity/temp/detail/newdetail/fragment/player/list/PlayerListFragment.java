/*
 * Shows an activity's players in a two-column staggered grid with vote totals, loads more pages on
 * scroll, flips the vote sort order and runs a keyword search, all through PlayerListPresenter,
 * which calls back into the view methods here. Paging state is page plus two lists: mDataPlayer is
 * what the adapter shows, and sortPlayer keeps the last paged, unsearched results so that clearing
 * a search can bring them back without a request. Votes cast here, or reported over EventBus, add
 * one to the matching player's count and to the header total. initView relies on the arguments and
 * presenter that create sets up.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail.PlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerListFragment extends ActivityBaseFragment implements PlayerListContract.PlayerListView {
    private int actId;
    private int sumPlayer;
    private int sumVote;
    private long pageViews;
    /**
     * Sort type values sent as the request's type parameter; sort flips between them.
     */
    private static final String TYPE_VOTE_HIGH = "1";
    private static final String TYPE_VOTE_SHORT = "2";

    /**
     * Current sort order, which starts high-first and is changed only by sort.
     */
    private String type = TYPE_VOTE_HIGH;

    /**
     * Next page to request: onSuccess increments it after each loaded page, and reload and sort
     * reset it to 1.
     */
    private int page = 1;
    @BindView(R.id.player_list_recyle)
    RecyclerView mPlayerListRecyle;
    @BindView(R.id.player_list_refresh)
    SmartRefreshLayout mPlayerListRefresh;
    @BindView(R.id.player_list_loading)
    LoadingLayout mPlayerListLoading;
    /**
     * Blocks further item clicks once a detail screen is opened, until onActivityResult sees the
     * expected result.
     */
    private boolean listEnable = true;
    /**
     * Backing list handed to the adapter, so it is changed in place and never replaced.
     */
    private List<PlayerVOBean> mDataPlayer = new ArrayList<>();
    private PlayerListPresenter mPresenter;
    private PlayerCommonAdapter mAdapter;
    @BindView(R.id.participant)
    TextView participant;
    @BindView(R.id.votenum)
    TextView votenum;
    @BindView(R.id.amountnum)
    TextView amountnum;
    @BindView(R.id.sorttext)
    TextView sorttext;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.search_clear)
    ImageView search_clear;
    @BindView(R.id.sortimg)
    ImageView sortimg;
    /**
     * True while the grid shows search results instead of paged results; restore uses it to decide
     * whether to bring the paged list back.
     */
    private boolean isSearch = false;

    /**
     * Paged results, holding the same bean objects as mDataPlayer after each page load, kept so
     * restore can show them again after a search.
     */
    private List<PlayerVOBean> sortPlayer = new ArrayList<>();
    /**
     * Passed through unchanged to the adapter and to the detail screen.
     */
    private int voteStatus;
    private int actStatus;


    /**
     * The boxed arguments are unboxed when stored, so passing null for any of them throws
     * NullPointerException here.
     */
    public static PlayerListFragment newInstance(int actId, Long pageView, Integer sumPlayer, Integer sumVote, Integer voteStatus, Integer actStatus) {
        PlayerListFragment fragment = new PlayerListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("actId", actId);
        bundle.putLong("pageViews", pageView);
        bundle.putInt("sumPlayer", sumPlayer);
        bundle.putInt("sumVote", sumVote);
        bundle.putInt("voteStatus", voteStatus);
        bundle.putInt("actStatus", actStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_list, container, false);
    }

    @Override
    protected void create() {
        // Registered here and unregistered in onDestroy; onUserEvent receives events between the
        // two calls.
        EventBus.getDefault().register(this);
        actId = getArguments().getInt("actId");
        sumVote = getArguments().getInt("sumVote");
        sumPlayer = getArguments().getInt("sumPlayer");
        voteStatus = getArguments().getInt("voteStatus");//投票权限
        actStatus = getArguments().getInt("actStatus");//判断活动是否结束
        pageViews = getArguments().getLong("pageViews");
        mPresenter = new PlayerListPresenter(this);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onFristVisible() {
        // Views are set up and the first page is fetched only the first time the fragment becomes
        // visible.
        initView();
    }

    private void initView() {
        votenum.setText(String.valueOf(sumVote));
        participant.setText(String.valueOf(sumPlayer));
        amountnum.setText(String.valueOf(pageViews));
        // Requests page 1 in the current order; onSuccess replaces both lists because page is
        // still 1.
        mPresenter.getData(actId + "", page + "", type);
        mPlayerListLoading.setStatus(LoadingLayout.Loading);
        mPlayerListRefresh.setEnableLoadMore(true);
        // Pull-to-refresh is off, so only load-more at the bottom fetches, asking for whatever
        // page onSuccess left in page.
        mPlayerListRefresh.setEnableRefresh(false);
        mPlayerListRefresh.setDisableContentWhenRefresh(true);
        mPlayerListRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mPlayerListRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.getData(actId + "", page + "", type);
            }
        });
        mPlayerListRecyle.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new PlayerCommonAdapter(getActivity(), R.layout.item_act_player, mDataPlayer, actId, mPresenter, voteStatus, actStatus);
        mPlayerListRecyle.setAdapter(mAdapter);
        mPlayerListLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying from the error state restarts at page 1 so that the result replaces the
                // lists rather than appending to them.
                mPlayerListLoading.setStatus(LoadingLayout.Loading);
                page = 1;
                mPresenter.getData(actId + "", page + "", type);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Stops a second tap from opening another detail screen before the first returns;
                // only onActivityResult resets it.
                if (listEnable) {
                    listEnable = false;
                    // The position indexes the adapter's data, which is mDataPlayer, so during a
                    // search it points into the search results.
                    PlayerVOBean bean = mAdapter.getDatas().get(position);
                    int playerId = ((PlayerVOBean) bean).getPlayer().getId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("playerId", playerId);
                    bundle.putInt("actId", actId);
                    bundle.putInt("voteStatus", voteStatus);//投票权限
                    bundle.putInt("actStatus", actStatus);//判断活动是否结束
                    bundle.putInt("width", bean.getApplyCoverWidth());
                    bundle.putInt("height", bean.getApplyCoverHeight());
                    bundle.putString("applyImage", bean.getPlayer().getApplyUrl() + "");
                    Intent intent = new Intent(getActivity(), PlayerDetailActivity.class);
                    // The shared-element transition animates this item's player_avatar view into
                    // the detail screen under the name applyImg.
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            getActivity(), view.findViewById(R.id.player_avatar), "applyImg");
                    intent.putExtras(bundle);
                    // Request code 888 is the one onActivityResult checks before enabling clicks
                    // again.
                    startActivityForResult(intent, 888, optionsCompat.toBundle());

                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Keeps the window from resizing or panning when the keyboard opens for the
                    // search box.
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
                // Emptying the box, by typing or by setText, returns to the paged list through
                // restore; any text only shows the clear button.
                if (TextUtils.isEmpty(edit_search.getText().toString())) {
                    restore();

                } else {
                    search_clear.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    //详情回调

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this pair of codes enables item clicks again; any other result from the detail
        // screen leaves listEnable false.
        if (requestCode == 888 && resultCode == 555) {
            listEnable = true;
        }
    }

    @OnClick({R.id.sorttext, R.id.sortimg, R.id.search_clear, R.id.search})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.sorttext:
                sort();
                break;

            case R.id.sortimg:
                sort();
                break;
            case R.id.search_clear:
                // setText("") already fires afterTextChanged, which calls restore; this second
                // call then finds isSearch false and only resets the buttons' visibility.
                edit_search.setText("");
                restore();
                break;
            case R.id.search:
                // Cancels every pending request tagged with the app context, the tag the model
                // puts on list, vote and search calls, so a page still loading cannot land on top
                // of the search results.
                OkHttpUtils.getInstance().cancelTag(ContextUtilts.getInstance().getmContext());
                String key = edit_search.getText().toString();
                // A blank key does nothing; the sort controls are hidden only once a search
                // actually starts.
                if (!TextUtils.isEmpty(key)) {
                    mPlayerListLoading.setStatus(LoadingLayout.Loading);
                    mPresenter.searchData(actId + "", key);
                    sorttext.setVisibility(View.GONE);
                    sortimg.setVisibility(View.GONE);
                    isSearch = true;
                }
                break;

        }
    }

    private void restore() {
        search_clear.setVisibility(View.GONE);
        sorttext.setVisibility(View.VISIBLE);
        sortimg.setVisibility(View.VISIBLE);
        // Outside a search there is nothing to undo, because mDataPlayer already holds the paged
        // list.
        if (isSearch) {
            isSearch = false;
            OkHttpUtils.getInstance().cancelTag(ContextUtilts.getInstance().getmContext());
            // Paging is turned back on, since a search result or search error turns it off.
            mPlayerListRefresh.setEnableLoadMore(true);
            // If no page was ever loaded, the empty-content message is shown instead of an empty
            // grid.
            if (sortPlayer.isEmpty()) {
                onEmpty();
            } else {
                mDataPlayer.clear();
                mDataPlayer.addAll(sortPlayer);
                mAdapter.notifyDataSetChanged();
                mPlayerListLoading.setStatus(LoadingLayout.Success);
            }
        }
    }

    private void sort() {
        mPlayerListLoading.setStatus(LoadingLayout.Loading);
        // Compares with "1", the value of TYPE_VOTE_HIGH, so each call flips the order: "1"
        // becomes "2" with the min icon, and "2" becomes "1" with the max icon.
        if ("1".equals(type)) {
            type = TYPE_VOTE_SHORT;
            sortimg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_activeplayer_sorting_icon_min));
        } else {
            sortimg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_activeplayer_sorting_icon_max));
            type = TYPE_VOTE_HIGH;
        }
        // Restarting at page 1 makes onSuccess replace the lists with the newly ordered results.
        page = 1;
        mPresenter.getData(actId + "", page + "", type);
    }

    @Override
    public void onError(String err) {
        // Stops the load-more spinner and shows the error state, whose reload button retries from
        // page 1.
        mPlayerListRefresh.finishLoadMore();
        mPlayerListLoading.setErrorText(err);
        mPlayerListLoading.setReloadButtonText("点击重试");
        mPlayerListLoading.setErrorImage(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Error);
    }


    @Override
    public void onSuccess(List<PlayerVOBean> mData) {
        mPlayerListRefresh.finishLoadMore();
        mPlayerListLoading.setStatus(LoadingLayout.Success);
        // Example: on page 1 both lists are replaced and page becomes 2; the next load-more asks
        // for page 2, whose players are appended, and page becomes 3. Both lists receive the same
        // bean objects, so a vote count changed in one shows in the other.
        if (page == 1) {
            sortPlayer.clear();
            sortPlayer.addAll(mData);
            mDataPlayer.clear();
            mDataPlayer.addAll(mData);
        } else {
            sortPlayer.addAll(mData);
            mDataPlayer.addAll(mData);
        }
        page++;

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        // Uses the error state rather than the empty state so that a reload button appears and
        // retries page 1.
        mPlayerListLoading.setErrorText("暂无内容");
        mPlayerListLoading.setReloadButtonText("点击重试");
        mPlayerListLoading.setErrorImage(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Error);
    }

    @Override
    public void onVoteError(String err) {
        Toasty.normal(getContext(), err).show();
        // Voting in the adapter is enabled again after either outcome.
        mAdapter.recoveryCanVote();
    }

    @Override
    public void onVoteSuccess() {
        // The adapter keeps the id of the player just voted for, and that id picks the entry to
        // update.
        updateVote(mAdapter.getMPlayerId());
        mAdapter.recoveryCanVote();
        Toasty.normal(getContext(),"投票成功").show();
        // The posted message is updateAct, not updatePlayerList, so onUserEvent here does not
        // count this vote a second time.
        EventBus.getDefault().post(new PlayerMessageEvent("updateAct",mAdapter.getMPlayerId()));
    }

    /**
     * Adds one to the first shown entry with the given player id and to the header total; if no
     * entry matches, only the total changes.
     */
    private void updateVote(Integer mPlayerId) {
        //加票操作
        for (int i = 0; i < mDataPlayer.size(); i++) {
            if (mDataPlayer.get(i).getPlayer().getId().equals(mPlayerId)) {
                mDataPlayer.get(i).setVoteNumber(mDataPlayer.get(i).getVoteNumber() + 1);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
        // During a search the shown entries are different objects from those in sortPlayer, so the
        // paged copy is updated separately; outside a search both lists share objects and the
        // first loop already covered it.
        if (isSearch){
            for (int i = 0; i < sortPlayer.size(); i++) {
                if (sortPlayer.get(i).getPlayer().getId().equals(mPlayerId)) {
                    sortPlayer.get(i).setVoteNumber(sortPlayer.get(i).getVoteNumber() + 1);
                    break;
                }
            }
        }

        sumVote++;
        votenum.setText(String.valueOf(sumVote));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(PlayerMessageEvent event) {
        // A vote reported over the event bus with this message is applied the same way as a vote
        // cast here.
        if ("updatePlayerList".equals(event.getMessage())){
            updateVote(event.getPlayerId());
        }
    }

    @Override
    public void notData() {
        // Stops the spinner and shows a toast; page is left unchanged, so the next load-more asks
        // for the same page again.
        mPlayerListRefresh.finishLoadMore();
        Toasty.normal(getContext(), getString(R.string.no_data)).show();
    }


    @Override
    public void onSearchError(String err) {
        // Shows the empty state with the message and turns paging off; restore turns it back on.
        mPlayerListLoading.setEmptyText(err);
        mPlayerListLoading.setEmptyImage(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Empty);
        mPlayerListRefresh.setEnableLoadMore(false);
    }

    @Override
    public void onSearchSuccess(List<PlayerVOBean> mData) {
        // Replaces only the shown list, leaving sortPlayer and page as they were, so restore and
        // later paging continue from the paged results.
        mPlayerListRefresh.finishLoadMore();
        mPlayerListLoading.setStatus(LoadingLayout.Success);
        mDataPlayer.clear();
        mDataPlayer.addAll(mData);
        mAdapter.notifyDataSetChanged();
        mPlayerListRefresh.setEnableLoadMore(false);
    }


    @Override
    protected void onHide() {

    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no event reaches the fragment after this
        // point.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
