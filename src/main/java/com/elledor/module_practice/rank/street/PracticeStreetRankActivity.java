/*
 * Shows a paged ranking list of practice units for one instId, with the ranking kind chosen by the
 * "type" intent extra. initViews reads the extras, sets up the refresh layout and adapter, then
 * asks PracticeStreetRankPresenter for page 1, and results come back through appendList or
 * showListState. pageNum is the shared paging cursor: it moves forward only when a page arrives
 * and returns to 1 on pull-to-refresh or reload. Load-more therefore always requests the page
 * after the last one received. Tapping a row routes to the unit detail screen.
 */
package com.elledor.module_practice.rank.street;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.module_practice.R;
import com.elledor.module_practice.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/practice/rankInst")
public class PracticeStreetRankActivity extends BaseActivity implements PracticeStreetRankContract.PracticeStreetRankView {

    @BindView(R2.id.back_btn)
    TextView backBtn;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;
    private CommonAdapter<PracticeListBean> adapter;
    private List<PracticeListBean> items = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and is the only paging state kept here.
     */
    private int pageNum = 1;
    private PracticeStreetRankPresenter presenter;
    private String instId;
    /**
     * Ranking kind from the intent, 1, 2 or 3; it picks the title, the endpoint in the model and
     * which bean field each row shows.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.practice_activity_rank_team;
    }

    @Override
    protected void configImmersionBar(ImmersionBar bar) {
        bar.fullScreen(true)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void initViews() {
        loadMask.setStatus(LoadingLayout.Loading);
        presenter = new PracticeStreetRankPresenter(this);
        // A missing "type" extra falls back to 1.
        type = getIntent().getIntExtra("type", 1);
        instId = getIntent().getStringExtra("instId");
        // The back button's text doubles as the header and names the ranking for the chosen type.
        switch (type){
            case 1:
                backBtn.setText("实践单位服务时长排行");
                break;
            case 2:
                backBtn.setText("实践单位服务项目排行");
                break;
            case 3:
                backBtn.setText("实践单位服务积分排行");
                break;
        }
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));

        // Load-more is switched on so the footer can trigger the next page request.
        refresh.setEnableLoadMore(true);

        recycleView.setLayoutManager(new LinearLayoutManager(this));//设置为垂直布局，这也是默认的
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.practice_item_news_divider));
        recycleView.addItemDecoration(dividerItemDecoration);
        //设置Adapter
        recycleView.setAdapter(adapter = new CommonAdapter<PracticeListBean>(this, R.layout.practice_item_rank_street, items) {
            @Override
            protected void convert(ViewHolder holder, PracticeListBean bean, int position) {
                holder.setText(R.id.title, bean.getName());
                ImageView cover = holder.getView(R.id.cover);
                // Glide shows the default cover both while the logo loads and when it fails.
                Glide.with(PracticeStreetRankActivity.this)
                        .load(bean.getLogo())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.cover_normal_default)
                                .error(R.drawable.cover_normal_default))
                        .into(cover);
                // The value column follows the ranking type: for type 1 getActTimes is formatted
                // by DateUtils.formatHalfHours, and for 2 and 3 the count or score is shown as
                // plain text.
                switch (type){
                    case 1:
                        holder.setText(R.id.value_num, DateUtils.formatHalfHours(bean.getActTimes()));
                        break;
                    case 2:
                        holder.setText(R.id.value_num,"" + bean.getActNums());
                        break;
                    case 3:
                        holder.setText(R.id.value_num,""+ bean.getScore());
                        break;
                }
                // The adapter position is the rank. The first three rows swap the number text for
                // a medal image, and later rows show text, e.g. position 3 shows "No.4". Every
                // branch sets both views' visibility because RecyclerView reuses holders, and a
                // recycled medal row would otherwise keep its image.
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
                    default:
                        holder.setVisible(R.id.rank_num, true);
                        holder.setVisible(R.id.rank_num_tag, false);
                        holder.setText(R.id.rank_num, "No." + (position + 1));
                        break;
                }
            }

        });
        //加载列表
        presenter.loadRankList(instId, "" + pageNum, type);
    }

    @Override
    protected void initListeners() {
        // Reload from the error mask shows a loading label on the button and restarts from page 1.
        loadMask.setOnReloadListener(view -> {
            loadMask.setReloadButtonText("加载中...");
            pageNum = 1;
            presenter.loadRankList(instId, "" + pageNum, type);
        });
        refresh.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            presenter.loadRankList(instId, "" + pageNum, type);
        });
        // Load-more sends the current pageNum, which already points past the last page received.
        refresh.setOnLoadMoreListener(refreshLayout -> presenter.loadRankList(instId, "" + pageNum, type));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("instId",instId);
                // The row's id is turned into a string, and instId is passed on with it and the
                // row's name.
                bundle.putString("streetId",items.get(position).getId() + "");
                bundle.putString("title",items.get(position).getName());
                RouterManager.navigateToPathWithBundle("/practice/practice_street_detail",bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    public void showListState(String msg, boolean isLoadMore) {
        // A load-more failure or empty page only stops the footer and keeps the rows already
        // shown.
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            loadMask.setReloadButtonText("点击重试~");
            loadMask.setStatus(LoadingLayout.Error);
            // The network check comes first, so an offline failure shows the network message even
            // if msg says the list is empty. Otherwise a message containing 暂无, as the model sends
            // for code 202 or an empty list, gets the empty-content image, and any other message
            // gets the error image.
            if (!NetUtil.isNetworkAvailable(this)) {
                //没有网络，显示没有网络的界面
                loadMask.setErrorImage(R.drawable.error_network);
                loadMask.setErrorText("网络异常，请检查您的网络！");
            } else if (msg.contains("暂无")) {
                //没有内容
                loadMask.setErrorImage(R.drawable.empty_content);
                loadMask.setErrorText(msg);
            } else {
                //出现错误
                loadMask.setErrorImage(R.drawable.error_content);
                loadMask.setErrorText(msg);
            }
        }
    }

    @Override
    public void appendList(List<PracticeListBean> list, boolean isLoadMore) {
        // Restores the retry label that the reload listener replaced with the loading text.
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // pageNum advances only here, after a page actually arrives. For example, after page 1
        // loads it becomes 2, so the next load-more asks for "2".
        pageNum++;
        if (isLoadMore) {
            refresh.finishLoadMore();
        } else {
            refresh.finishRefresh();
            // A refresh result replaces the old rows instead of adding to them.
            items.clear();
        }
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so each visit is logged under the same page name.
        ActionLogUtils.getInstance().logPageVisit(this, "practiceRankInst");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "practiceRankInst");
    }

    @OnClick(R2.id.back_btn)
    public void onViewClicked() {
        finish();
    }
}
