/*
 * Shows a user's lottery winnings (activity, invoice code and number, date, prize level and
 * amount) in a paged list with pull-to-refresh and load-more. It can start from a list passed in
 * through the route and keep paging from that list's last id. Every request goes to
 * LuckDrawWinnerDetailPresenter with the phone number and lastId, and the presenter calls back
 * into the view methods here. lastId is the shared paging cursor: refresh and retry reset it to
 * "0" to fetch the first page, load-more sends the current value, and showLuckDrawList moves it to
 * the last id received.
 */
package com.elledor.webtv.module_news.luckydraw.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.commonlib.entity.news.LuckDrawInfoBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/luckDrawWinner")
public class LuckDrawWinnerDetailActivity extends BaseActivity implements LuckDrawWinnerDetailContract.LuckDrawWinnerDetailView {

    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R2.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Filled from the route parameters named list and phone. mList may be null when no list was
     * passed, and initViews handles that case.
     */
    @Autowired(name = "list")
    ArrayList<LuckDrawInfoBean> mList;
    @Autowired(name = "phone")
    String phoneNum;
    private LuckDrawWinnerDetailPresenter presenter;
    private CommonAdapter adapter;
    /**
     * Paging cursor sent to the server as lastId. "0" asks for the first page; any other value
     * asks for records after that id.
     */
    private String lastId;

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_luck_draw_winner;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * mList is made non-null before initView because the adapter is built on this exact list
     * object. Example: a passed-in list whose last item has id 57 sets lastId to "57", so the
     * first load-more asks for what follows it.
     */
    @Override
    protected void initViews() {
        this.presenter = new LuckDrawWinnerDetailPresenter(this);

        if (mList == null) {
            mList = new ArrayList<>();
            lastId = "0";
        } else {
            lastId = mList.get(mList.size() - 1).getId() + "";
        }

        loadMask.setStatus(LoadingLayout.Loading);

        initView();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(v -> onBackClick(v));
        refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));//下拉刷新
        refresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));//上拉加载
        loadMask.setOnReloadListener(v -> onRetryClick(v));
    }

    /**
     * ==============================================================================================
     * 点击事件函数
     * ==============================================================================================
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * Passing "0" makes the model treat the reply as a first page, so showLuckDrawList replaces
     * the list instead of appending to it.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        lastId = "0";
        presenter.requestWinners(phoneNum, "0");
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadMask.setReloadButtonText("加载中...");
        // lastId holds the id of the last row shown, so the server returns the next page and
        // showLuckDrawList appends it.
        presenter.requestWinners(phoneNum, lastId);
    }

    private void onRetryClick(View v) {
        lastId = "0";
        presenter.requestWinners(phoneNum, "0");
    }

    @Override
    public void finishLoadMore(String error) {
        refresh.finishLoadMore();
    }

    /**
     * The empty, error and network-error states each put the loading layout into its own status
     * with the given message, and stay there until onRetryClick reloads from the first page.
     */
    @Override
    public void showEmptyState(String error) {
        refresh.finishRefresh();
        loadMask.setEmptyText(error);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~");
    }

    @Override
    public void showErrorState(String error) {
        refresh.finishRefresh();
        loadMask.setErrorText(error);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
    }

    @Override
    public void showNetworkError(String error) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(error);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~");
    }

    /**
     * This handles both the presenter's toast code and a failed load-more, so the rows already on
     * screen stay as they are.
     */
    @Override
    public void showToast(String error) {
        refresh.finishLoadMore();

        Toasty.normal(this, error).show();
    }

    /**
     * isLoadMore true appends the page, and false replaces the whole list. Both change mList in
     * place because the adapter holds that same list object; assigning a new list would leave the
     * adapter showing the old one. lastId is then taken from the last received item, which needs
     * list to be non-empty; the model only calls this with at least one item.
     */
    @Override
    public void showLuckDrawList(boolean isLoadMore, List<LuckDrawInfoBean> list) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        if (isLoadMore) {
            refresh.finishLoadMore();

            mList.addAll(list);
        } else {
            refresh.finishRefresh();
            refresh.finishLoadMore();

            mList.clear();
            mList.addAll(list);
        }
        lastId = list.get(list.size() - 1).getId() + "";
        adapter.notifyDataSetChanged();
    }

    /**
     * onPause and onResume pair onPageEnd and onPageStart with the same page key, luckDrawDetail,
     * so the two log calls refer to the same page.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ActionLogUtils.getInstance().logPageVisit(this, "luckDrawDetail");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionLogUtils.getInstance().onPageStart(this, "luckDrawDetail");
    }

    private void initView() {

        title.setText("中奖详情");

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(layoutManager);

        // The adapter is bound to mList itself, which is why later updates change that list and
        // call notifyDataSetChanged.
        adapter = new CommonAdapter<LuckDrawInfoBean>(this, R.layout.news_item_luck_draw_winner_detail, mList) {

            @Override
            protected void convert(ViewHolder holder, LuckDrawInfoBean o, int position) {
                TextView title = holder.getView(R.id.title);
                title.setText(o.getActivity());

                TextView invoiceCode = holder.getView(R.id.invocie_code);
                invoiceCode.setText(o.getReceiptCode());// 发票代码

                TextView invoiceNum = holder.getView(R.id.invocie_num);
                invoiceNum.setText(o.getReceiptCodeNum());// 发票码

                TextView invoiceDate = holder.getView(R.id.invocie_date);
                invoiceDate.setText(DateUtils.formatChineseDate(o.getReceiptDate()));// 日期

                TextView prizeName = holder.getView(R.id.prize_name);
                prizeName.setText(o.getLevelName());// 奖项

                TextView prizeSum = holder.getView(R.id.prize_sum);
                // The 0.00 pattern always gives two decimals. A money value of 12.5 shows as
                // 12.50元, and 0.5 shows as 0.50元.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                prizeSum.setText(decimalFormat.format(o.getMoney()) + "元");// 金额
            }
        };
        recycleView.setAdapter(adapter);
        // This sets the status to Success right after initViews set it to Loading, so the list,
        // empty or passed in, is shown straight away.
        loadMask.setStatus(LoadingLayout.Success);
    }

}
