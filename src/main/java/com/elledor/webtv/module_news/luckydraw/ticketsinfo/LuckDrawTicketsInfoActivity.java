/*
 * Shows a read-only list of lottery invoices that the caller passes in; it makes no request and
 * has no presenter. initViews fills the list from the "list" extra. It binds each invoice's
 * activity name, code, number, Chinese-formatted date and two-decimal amount to a row, then sets
 * the loading mask to empty or success in one step. The back button finishes the screen.
 */
package com.elledor.webtv.module_news.luckydraw.ticketsinfo;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.cloud.webtv.module_news.R;
import com.elledor.cloud.webtv.module_news.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.DateUtils;
import com.elledor.webtv.commonlib.entity.news.LuckDrawInfoBean;
import com.gyf.immersionbar.ImmersionBar;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The invoices a phone number has entered in the lottery, as the lottery page queried them
 * (app/getReceiptByPhone). Reached through "/news/luckDrawTickets" with the phone number and the
 * list (Serializable) in the extras.
 */
@Route(path = "/news/luckDrawTickets")
public class LuckDrawTicketsInfoActivity extends BaseActivity {
    /**
     * Marked for ARouter injection from the "phone" extra; initViews shows null as an empty
     * string.
     */
    @Autowired(name = "phone")
    String phone;

    @BindView(R2.id.back_btn)
    ImageView backBtn;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.phone)
    TextView phoneView;
    @BindView(R2.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R2.id.recycle_view)
    RecyclerView recycleView;

    /**
     * Filled once in initViews and handed to the adapter as its backing list, so it is only ever
     * changed in place.
     */
    private final List<LuckDrawInfoBean> tickets = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_luck_draw_tickets;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        immersionBar.fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews() {
        title.setText("我的发票");
        phoneView.setText(phone == null ? "" : phone);
        // A missing extra, or one that is not a List, leaves tickets empty, which leads to the
        // empty state below.
        Object list = getIntent().getSerializableExtra("list");
        if (list instanceof List) {
            tickets.addAll((List<LuckDrawInfoBean>) list);
        }
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // One formatter is shared by all rows, so amounts always show two decimals: 12.5 becomes
        // "12.50元" and 3 becomes "3.00元".
        DecimalFormat moneyFormat = new DecimalFormat("0.00");
        recycleView.setAdapter(new CommonAdapter<LuckDrawInfoBean>(this, R.layout.news_item_luck_draw_ticket, tickets) {
            @Override
            protected void convert(ViewHolder holder, LuckDrawInfoBean item, int position) {
                holder.setText(R.id.title, item.getActivity());
                holder.setText(R.id.invocie_code, item.getReceiptCode());
                holder.setText(R.id.invocie_num, item.getReceiptCodeNum());
                holder.setText(R.id.invocie_date, DateUtils.formatChineseDate(item.getReceiptDate()));
                holder.setText(R.id.invoice_sum, moneyFormat.format(item.getMoney()) + "元");
            }
        });
        // The mask is set only here because the list never reloads; with no invoices it shows the
        // empty text instead of rows.
        if (tickets.isEmpty()) {
            loadMask.setEmptyText("暂无发票信息！");
            loadMask.setStatus(LoadingLayout.Empty);
        } else {
            loadMask.setStatus(LoadingLayout.Success);
        }
    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(v -> {
            // The click is reported to the tracking agent before the screen closes.
            AutoTrackerAgent.onViewClickAgent(v);
            finish();
        });
    }
}
