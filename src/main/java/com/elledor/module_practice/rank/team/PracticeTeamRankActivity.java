/*
 * Shows a paged, pull-to-refresh ranking of practice teams by service duration, project count or
 * score, chosen by the "type" extra. The activity builds a presenter, and the presenter builds a
 * model. The model fetches one page over HTTP and calls back through the presenter into showList
 * or showLoadError. The field page is the shared cursor: refresh and reload reset it to 1, each
 * successful response advances it, and the model treats a response as an append whenever the page
 * it sent was not "1". Tapping a row opens the team detail screen with the team, volunteer and
 * institution ids.
 */
package com.elledor.module_practice.rank.team;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.civilized.PracticeTeamBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice/rankTeam")
public class PracticeTeamRankActivity extends BaseActivity implements PracticeTeamRankContract.PracticeTeamRankView {
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.back_btn)
    TextView backBtn;
    /**
     * Created in initViews before the first load; every request from this screen goes through it.
     */
    private PracticeTeamRankPresenter presenter;
    /**
     * Backs the adapter directly: showList changes this list and then notifies, so it must stay
     * the same instance that was handed to CommonAdapter.
     */
    private List<PracticeTeamBean> teamList = new ArrayList<>();
    private CommonAdapter<PracticeTeamBean> adapter;
    /**
     * Next page to request, starting at 1. A failed load leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Ranking kind 1, 2 or 3; it picks the title, the endpoint in the model and which value each
     * row shows.
     */
    private int type;
    private String instId;
    /**
     * Read from the "id" int extra, 0 when absent, and forwarded as a string to the team detail
     * screen.
     */
    private int volId;

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_rank_team;
    }

    @Override
    protected void initListeners() {
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {//加载被errorView内的“重新加载”按钮时的
                loadMask.setReloadButtonText("加载中...");
                page = 1;
                presenter.loadPage(page + "", type);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting before the call makes the model send "1", which makes showList clear
                // teamList before adding rows.
                page = 1;
                presenter.loadPage(page + "", type);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {//加载更多
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the current page unchanged; after the first success it is past 1, so the
                // model flags the result as load-more and rows are appended.
                presenter.loadPage(page + "", type);
            }
        });
        // adapter is only assigned in initViews, so this must run after it or the call would hit
        // null.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                Bundle bundle = new Bundle();
                // Position i indexes teamList directly, which matches the rows because the adapter
                // renders that same list; ids go out as strings, e.g. volId 0 becomes "0".
                bundle.putString("orgId","" + teamList.get(i).getId());
                bundle.putString("volId","" + volId);
                bundle.putString("instId",instId);
                RouterManager.navigateToPathWithBundle("/practice/practice_team_detail", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new PracticeTeamRankPresenter(this);
        // type falls back to 1, the duration ranking, when the extra is missing.
        type = getIntent().getIntExtra("type", 1);
        instId = getIntent().getStringExtra("instId");
        volId = getIntent().getIntExtra("id",0);
        // The back button's text doubles as the screen title.
        switch (type) {
            case 1:
                backBtn.setText("团体服务时长排行");
                break;
            case 2:
                backBtn.setText("团体服务项目排行");
                break;
            case 3:
                backBtn.setText("团体服务积分排行");
                break;
        }

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.practice_item_news_divider));
        recycleView.addItemDecoration(itemDecoration);

        // type is read at bind time, so it has to be set before the first load, as it is above.
        adapter = new CommonAdapter<PracticeTeamBean>(this, R.layout.practice_item_rank_team, teamList) {
            @Override
            protected void convert(ViewHolder holder, PracticeTeamBean item, int position) {
                holder.setText(R.id.title, item.getName());
                switch (type) {
                    case 1:
                        // Only the duration is formatted through DateUtils; the other two metrics
                        // print as plain numbers.
                        holder.setText(R.id.value_num, DateUtils.formatHalfHours(item.getActTimes()));
                        break;
                    case 2:
                        holder.setText(R.id.value_num, item.getActNums() + "");
                        break;
                    case 3:
                        holder.setText(R.id.value_num, item.getActScore() + "");
                        break;
                }

                // the first three places show a medal icon instead of the number
                switch (position) {
                    case 0:
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no1_icon);
                        break;
                    case 1:
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no2_icon);
                        break;
                    case 2:
                        holder.setVisible(R.id.rank_num, false);
                        holder.setVisible(R.id.rank_num_tag, true);
                        holder.setImageResource(R.id.rank_num_tag, R.drawable.practice_rank_no3_icon);
                        break;
                    // From the fourth row on, a 1-based text rank is shown, e.g. position 3 shows
                    // "No.4". Appends keep earlier rows, so positions stay absolute and the medals
                    // stay on the top three.
                    default:
                        holder.setVisible(R.id.rank_num, true);
                        holder.setVisible(R.id.rank_num_tag, false);
                        holder.setText(R.id.rank_num, "No." + (position + 1));
                        break;
                }
            }
        };
        recycleView.setAdapter(adapter);

        // First request, for page "1", so the model reports it as a refresh.
        presenter.loadPage(page + "", type);
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        mImmersionBar.fullScreen(true).statusBarDarkFont(false).init();
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void showLoadError(String msg, boolean isLoadMore) {
        // A failed load-more leaves the list and the mask as they are; only refresh is notified.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // A first-page failure covers the content with the mask. The icon is chosen in order:
            // no network first; then a message containing "暂无", the model's "no teams" text, gets
            // the empty icon; any other message gets the error icon.
            loadMask.setStatus(LoadingLayout.Error);
            if (!NetUtil.isNetworkAvailable(this)) {
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else {
                if (msg.contains("暂无")) {
                    loadMask.setErrorImage(R.drawable.empty_content);
                    loadMask.setErrorText(msg);
                } else {
                    loadMask.setErrorImage(R.drawable.error_content);
                    loadMask.setErrorText(msg);
                }
            }
        }
    }

    @Override
    public void showList(List<PracticeTeamBean> list, boolean isLoadMore) {//成功获取列表
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // Advances on every success, refresh or append: after page 1 loads it becomes 2, so the
        // next load-more asks for page 2.
        page++;

        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // Clearing only on refresh means a pull-to-refresh never duplicates rows, while
            // load-more keeps them.
            teamList.clear();
        }
        teamList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume under the same key "practiceRankTeam".
        ActionLogUtils.getInstance().logPageVisit(this, "practiceRankTeam");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceRankTeam");
    }

    @OnClick(R2.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
