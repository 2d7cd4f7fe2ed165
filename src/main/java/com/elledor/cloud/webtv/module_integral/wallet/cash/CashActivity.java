/*
 * Sets up the presenter, the amount grid and the two first requests in initViews, and then only
 * reacts: the presenter calls back showCashLimit, showUserInfo, the error methods or
 * onCashSubmitted, and each redraws from the fields. The amounts list and the selected index are
 * shared by the adapter, its click listener and the commit handler, so any change to either is
 * followed by notifyDataSetChanged. The balance and account shown come from the route extras
 * first, and are then replaced by server data or by the result of the bind screen. A cash-out is
 * only sent once an amount is picked and an account is set.
 */
package com.elledor.cloud.webtv.module_integral.wallet.cash;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.cloud.webtv.module_integral.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.AccountBean;
import com.elledor.webtv.commonlib.entity.intergral.CashLimitBean;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Cash-out: moves money from the wallet to the bound Alipay account. The user centre opens it with
 * the account's payout details (alipayName, alipayAccount, currMoney); the screen then loads the
 * amounts that may be cashed out (cashLimit) and the account's current coin data (userInfo). An
 * amount is picked from the grid, and the cash-out (applyCash) goes to platform 1, Alipay. An
 * unbound account is bound first through /inter/bindAlipay, which hands back the bound account.
 */
@Route(path = "/inter/putforward")
public class CashActivity extends BaseActivity implements CashContract.CashView {

    /**
     * Platform code of Alipay in the cash-out request (messages show platform 1 as Alipay).
     */
    private static final String PLATFORM_ALIPAY = "1";
    /**
     * Sent with the bind request, and checked again in onActivityResult to pick out that screen's
     * answer.
     */
    private static final int BIND_REQUEST_CODE = 100;
    /**
     * AlipayBindActivity finishes with this code when the binding went through.
     */
    private static final int BIND_RESULT_CODE = 200;

    @BindView(R2.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R2.id.cash_toolbar)
    Toolbar cashToolbar;
    @BindView(R2.id.cash_title)
    TextView cashTitle;
    @BindView(R2.id.cash_current)
    TextView cashCurrent;
    @BindView(R2.id.cash_recyclerView)
    RecyclerView cashRecyclerView;
    @BindView(R2.id.cash_account)
    TextView cashAccount;
    @BindView(R2.id.cash_account_set)
    TextView cashAccountSet;

    /**
     * The three route extras under these names; showUserInfo and onActivityResult overwrite them
     * later, and showMoney and showAccount always read the current values.
     */
    @Autowired(name = "alipayName")
    String alipayName;
    @Autowired(name = "alipayAccount")
    String alipayAccount;
    @Autowired(name = "currMoney")
    double currMoney;

    /**
     * Created in initViews before any request is made; it sends the view's requests on and calls
     * the CashView methods back.
     */
    private CashPresenter presenter;
    private CommonAdapter<Integer> amountAdapter;
    /**
     * The adapter holds this same list, so it is only cleared and refilled in place, never
     * replaced.
     */
    private final List<Integer> amounts = new ArrayList<>();
    /**
     * Index of the picked amount in amounts; -1 while none is picked.
     */
    private int selected = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.inter_activity_cash;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // Must exist before loadCashLimit and requestAccount below, and before any click reaches
        // onViewClicked.
        presenter = new CashPresenter(this);
        cashTitle.setText("提现");
        setSupportActionBar(cashToolbar);
        // Shows the values from the extras until the server's account data comes back.
        showMoney();
        showAccount();
        cashRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        amountAdapter = new CommonAdapter<Integer>(this, R.layout.inter_item_cash_num, amounts) {
            @Override
            protected void convert(ViewHolder holder, Integer amount, int position) {
                TextView text = holder.getView(R.id.cash_num_text);
                // An amount of 10 shows as "10元".
                text.setText(amount + "元");
                // Only the cell whose position equals selected is marked; with selected 2, the
                // third cell is marked and the others are cleared.
                text.setSelected(position == selected);
            }
        };
        amountAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selected = position;
                // The whole grid is bound again so the cell picked before loses its mark.
                amountAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        cashRecyclerView.setAdapter(amountAdapter);
        // The two requests run on their own, and their answers may come back in either order.
        presenter.loadCashLimit();
        presenter.requestAccount(CommonUtils.getInstance().getUserName());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
        initImmersionBar();
    }

    private void showMoney() {
        // Always two decimals: 12.5 shows as "12.50", and 0 shows as "0.00".
        cashCurrent.setText("当前零钱：" + new DecimalFormat("0.00").format(currMoney) + "元");
    }

    private void showAccount() {
        // An empty account counts as unbound, whatever the name holds; the button then reads
        // "bind" and not "change".
        if (StringUtils.isEmpty(alipayAccount)) {
            cashAccount.setText("支付宝：未绑定");
            cashAccountSet.setText("去绑定");
        } else {
            // A missing name leaves only the account in the brackets, for example "支付宝：（account）".
            cashAccount.setText("支付宝：" + (StringUtils.isEmpty(alipayName) ? "" : alipayName) + "（" + alipayAccount + "）");
            cashAccountSet.setText("修改");
        }
    }

    @OnClick({R2.id.cash_account_set, R2.id.cash_commit})
    public void onViewClicked(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.cash_account_set) {
            Bundle bundle = new Bundle();
            bundle.putString("account", alipayAccount);
            bundle.putString("name", alipayName);
            // The bind screen answers through onActivityResult with this request code.
            RouterManager.navigateToForResultWithBundle(this, "/inter/bindAlipay", bundle, BIND_REQUEST_CODE);
        } else if (id == R.id.cash_commit) {
            // Catches both an unpicked grid (-1) and an index left past the end of a shorter list.
            if (selected < 0 || selected >= amounts.size()) {
                Toasty.normal(this, "请选择提现金额").show();
            } else if (StringUtils.isEmpty(alipayAccount)) {
                Toasty.normal(this, "请先绑定支付宝账号").show();
            } else {
                // The dialog is closed again by showNetworkError, showError or onCashSubmitted.
                showGlobalLoadingDialog();
                presenter.withdraw(CommonUtils.getInstance().getUserName(), amounts.get(selected), PLATFORM_ALIPAY);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled bind, any other result code, or no data leaves the account as it was.
        if (requestCode == BIND_REQUEST_CODE && resultCode == BIND_RESULT_CODE && data != null) {
            alipayAccount = data.getStringExtra("account");
            alipayName = data.getStringExtra("name");
            showAccount();
        }
    }

    @Override
    public void showCashLimit(CashLimitBean cashLimitBean) {
        amounts.clear();
        // Indices into the old list no longer mean anything, so the pick is cleared together with
        // it.
        selected = -1;
        // A null bean or a null list leaves the grid empty.
        if (cashLimitBean != null && cashLimitBean.getCashLimit() != null) {
            for (int amount : cashLimitBean.getCashLimit()) {
                amounts.add(amount);
            }
        }
        amountAdapter.notifyDataSetChanged();
    }

    /**
     * The account's current coin data: the balance and, when the server has one, the bound
     * Alipay account.
     */
    @Override
    public void showUserInfo(IntegralUserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        // A null balance keeps the one already shown.
        if (userInfoBean.getCurrMoney() != null) {
            currMoney = userInfoBean.getCurrMoney();
        }
        // The account is only taken when the server has one, so an empty server value does not
        // wipe an account bound here; the name is taken along with it even if it is empty.
        if (StringUtils.isNotEmpty(userInfoBean.getAlipayAccount())) {
            alipayAccount = userInfoBean.getAlipayAccount();
            alipayName = userInfoBean.getAlipayName();
        }
        showMoney();
        showAccount();
    }

    @Override
    public void showCashLimitError(String message) {
        Toasty.normal(this, message).show();
    }

    @Override
    public void showNetworkError(String message) {
        dismissLoadingDialogs();
        // The Snackbar is anchored to the root layout, and its action opens the system Wi-Fi
        // settings.
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG)
                .setAction("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClickAgent(v);
                        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                    }
                }).show();
    }

    @Override
    public void showError(String message) {
        dismissLoadingDialogs();
        Toasty.error(this, message).show();
    }

    /**
     * The cash-out is filed; the balance is read again so the screen shows what is left.
     */
    @Override
    public void onCashSubmitted(AccountBean accountBean) {
        dismissLoadingDialogs();
        Toasty.normal(this, "提现申请已提交").show();
        // Clears the pick, so sending again needs a new choice of amount.
        selected = -1;
        amountAdapter.notifyDataSetChanged();
        presenter.requestAccount(CommonUtils.getInstance().getUserName());
    }

    @Override
    public void showMessage(String message) {
        Toasty.normal(this, message).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
