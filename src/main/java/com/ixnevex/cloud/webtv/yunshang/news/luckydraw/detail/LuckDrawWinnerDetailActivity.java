/*
 * Shows a paged list of lottery winnings for one phone number. The activity starts from a list
 * passed in its intent, then asks the presenter for pages keyed by the id of the last item shown.
 * The model answers through the presenter, which calls one of the view methods below; each of them
 * ends the refresh or load-more spinner and updates the loading mask. lastId is the shared cursor:
 * "0" asks for a first page that replaces the list, and any other id asks for a page appended
 * after it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route("luck_draw_winner")
public class LuckDrawWinnerDetailActivity extends BaseActivity implements LuckDrawWinnerDetailContract.LuckDrawWinnerDetailView{
    /**
     * Created in onCreate before any listener can fire, so every query goes through it.
     */
    private LuckDrawWinnerDetailPresenter mPresenter;
    /**
     * Backs the adapter directly, so it is changed in place and never reassigned after initView.
     */
    private List<LuckDrawInfoBean> mList;
    /**
     * phoneNum comes from the intent and is sent unchanged with every query; lastId holds the id
     * of the last item as text, or "0" for a first page.
     */
    private String phoneNum,lastId;
    private CommonAdapter commonAdapter;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_draw_winner);
        ButterKnife.bind(this);

        // From API 23 on, the status bar gets a white background with dark icons.
        if(Build.VERSION.SDK_INT >=23){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体颜色
        }


        mPresenter = new LuckDrawWinnerDetailPresenter(this);
        // The "list" bundle extra must be present or this line throws; only its "list" entry may
        // be null.
        mList = (List<LuckDrawInfoBean>) getIntent().getBundleExtra("list").getSerializable("list");
        phoneNum = getIntent().getStringExtra("phone");
        // With no list the cursor starts at "0", so the model treats a first load-more as a first
        // page, and its reply replaces the list rather than being appended.
        if(mList==null){
            mList = new ArrayList<>();
            lastId = "0";
        }else{
            // A non-null list must be non-empty, since its last element supplies the cursor.
            lastId = ""+mList.get(mList.size()-1).getId();
        }
        loadMask.setStatus(4);
        initView();
        setListener();
    }

    private void initView() {
        title.setText("中奖详情");
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);

        // Each row formats the receipt date with DateUtils and the money with "#.00", so 12.5
        // shows as "12.50元" and 0.5 shows as "0.50元".
        commonAdapter = new CommonAdapter<LuckDrawInfoBean>(this,R.layout.item_luck_draw_winner_detail,mList) {
            @Override
            protected void convert(ViewHolder holder, LuckDrawInfoBean bean, int position) {
                ((TextView)holder.getView(R.id.title)).setText(bean.getActivity());
                ((TextView)holder.getView(R.id.invocie_code)).setText(bean.getReceiptCode());
                ((TextView)holder.getView(R.id.invocie_num)).setText(bean.getReceiptCodeNum());
                ((TextView)holder.getView(R.id.invocie_date)).setText(DateUtils.dateToString(bean.getReceiptDate(),"yyyy年MM月dd日"));
                ((TextView)holder.getView(R.id.prize_name)).setText(bean.getLevelName());
                ((TextView)holder.getView(R.id.prize_sum)).setText(new DecimalFormat("0.00").format(bean.getMoney())+"元");
            }
        };
        recycleView.setAdapter(commonAdapter);

        loadMask.setStatus(0);
    }

    private void setListener(){
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             LuckDrawWinnerDetailActivity.this.finish();
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets the cursor, so the model reports a first page and the
                // list is replaced.
                lastId = "0";
                mPresenter.queryInfo(phoneNum,lastId);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current cursor, so the reply is appended after the last item
                // shown.
                loadMask.setReloadButtonText("加载中...");
                mPresenter.queryInfo(phoneNum,lastId);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reloading from an error or empty mask restarts from the first page, as a refresh
                // does.
                lastId = "0";
                mPresenter.queryInfo(phoneNum,lastId);
            }
        });
    }


    /**
     * Only called with a non-empty list, because the model sends empty data down the error paths.
     * The cursor is then taken from the new page's last item.
     */
    @Override
    public void setQueryInfoSuccess(boolean isLoadMore, List<LuckDrawInfoBean> list) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(0);
        // isLoadMore is true exactly when the request cursor was not "0"; a first-page reply may
        // come from a load-more, so it finishes both spinners.
        if(isLoadMore){
            refresh.finishLoadMore();
            mList.addAll(list);
        }else{
            refresh.finishRefresh();
            refresh.finishLoadMore();
            mList.clear();
            mList.addAll(list);
        }
        lastId = ""+list.get(list.size()-1).getId();
        commonAdapter.notifyDataSetChanged();
    }

    /**
     * Reached when a first-page reply fails. The error text is set before the status changes, so
     * the mask shows it.
     */
    @Override
    public void setQueryInfoError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(2);
        loadMask.setReloadButtonText("点击重试~");
    }

    /**
     * Reached when a first page comes back with no records.
     */
    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(1);
        loadMask.setReloadButtonText("点击重试~");
    }

    /**
     * Used when a later page has no more data. The list and the mask stay as they are, and the
     * message goes only to the log.
     */
    @Override
    public void setLog(String msg) {
        refresh.finishLoadMore();
        Log.i("info",msg);
    }

    /**
     * Reached when a first-page request fails at the network level.
     */
    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(3);
        loadMask.setReloadButtonText("点击重试~");
    }

    /**
     * Used for failures on later pages. It leaves the shown list in place and only closes the
     * load-more spinner.
     */
    @Override
    public void showToast(String msg) {
        refresh.finishLoadMore();
        Toasty.normal(this,msg).show();
    }
}
