/*
 * Screen that turns coins into cash: it loads the user's coin balance and coin rate, keeps the
 * typed amount at or below the balance, shows an estimated cash value, and submits the exchange.
 * User info flows from ExchangeGoldModel through ExchangeGoldPresenter into showUserInfo, which
 * sets coinBalance and coinRate; both the text watcher and the commit button read those two
 * fields. The presenter is built in initViews through setupListeners and released in onDestroy. A
 * successful exchange sets result code 666 and closes the screen.
 */
package com.elledor.cloud.webtv.module_integral.wallet.exchangegold;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.cloud.webtv.module_integral.R2;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;

@Route(path = "/inter/exchangeGold")
public class ExchangeGold extends BaseActivity implements ExchangeGoldContract.ExchangeGoldView {

    /**
     * Stays 0 until user info arrives, so any number typed before then is clamped to 0.
     */
    private int coinBalance = 0;
    /**
     * -1 means the rate is not loaded yet; the estimate and the commit are both skipped while the
     * rate is not positive.
     */
    private int coinRate = -1;

    @BindView(R2.id.exchangecoinRate)
    TextView exchangecoinRate;
    @BindView(R2.id.exchangehave)
    TextView exchangehave;
    @BindView(R2.id.exchangeedit)
    EditText exchangeedit;
    @BindView(R2.id.exchangeabout)
    TextView exchangeabout;

    private ExchangeGoldContract.ExchangeGoldPresenter exchangePresenter;

    private void setupListeners() {
        exchangePresenter = new ExchangeGoldPresenter(this);
        // The request is asynchronous, so its answer always lands after the watcher below has been
        // attached.
        exchangePresenter.loadUserInfo();
        exchangeedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = exchangeedit.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    exchangeabout.setText("");
                } else {
                    // Leading zeros are normalised here: "007" parses to 7, and because 7 differs
                    // from the text, the field is rewritten to "7".
                    int coin = Integer.parseInt(text);
                    if (coin > coinBalance) coin = coinBalance;
                    // Calling setText inside afterTextChanged fires this watcher again; on that
                    // second pass the text equals String.valueOf(coin), so no further rewrite
                    // happens and the calls do not loop.
                    if (!text.equals(String.valueOf(coin))) {
                        exchangeedit.setText(String.valueOf(coin));
                        // setText resets the cursor, so it is moved back to the end of the new
                        // text.
                        exchangeedit.setSelection(String.valueOf(coin).length());
                    }
                    // The pattern gives two to four decimals with no leading zero, e.g. 150 coins
                    // at rate 100 gives "1.50", and 1 coin at rate 3 gives ".3333".
                    DecimalFormat df = new DecimalFormat("#.00##");

                    // While the rate is not positive, the previous estimate text is left as it
                    // was.
                    if (coinRate > 0) {
                        exchangeabout.setText("≈" + df.format((float) coin / coinRate) + "元");
                    }
                }
            }
        });
    }

    @Override
    public void showUserInfo(IntegralUserInfoBean userInfoBean) {
        // A null coin count counts as a balance of 0.
        coinBalance = userInfoBean.getCurrCoin() == null ? 0 : userInfoBean.getCurrCoin();
        exchangehave.setText("可兑换金币数量：" + coinBalance + "个");

        // Both the estimate and the minimum treat coinRate as the number of coins per one unit of
        // cash, so the cash value is coin / coinRate.
        coinRate = userInfoBean.getCoinRate();
        exchangecoinRate.setText("金币比值：1:" + coinRate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inter_activity_exchange_gold;
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        // No base presenter is used; exchangePresenter is created by hand in setupListeners.
        return null;
    }

    @Override
    protected void initViews() {
        setupListeners();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference and the model's presenter reference.
        exchangePresenter.onDestroy();
    }

    @OnClick({R2.id.back, R2.id.exchangeall, R2.id.commit})
    public void onclick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            // 返回
            finish();
        } else if (id == R.id.exchangeall) {
            // Setting the text fires the watcher, which then refreshes the estimate for the full
            // balance.
            exchangeedit.setText(String.valueOf(coinBalance));
        } else if (id == R.id.commit) {
            // Until a positive rate has loaded, taps on commit are ignored without any message.
            if (coinRate <= 0) return;
            String edit = exchangeedit.getText().toString();
            if (TextUtils.isEmpty(edit)) {
                Toasty.normal(this, "请输入兑换金币数").show();
                return;
            }
            // The number is parsed only for the minimum check; the text itself is what gets
            // submitted.
            int coin = Integer.parseInt(edit);
            // 最少兑换 0.1 元对应的金币数
            int limit = (int) Math.ceil(coinRate / 10.0);
            // For example, coinRate 25 gives ceil(2.5) = 3, so entering 2 is rejected with a toast
            // naming 3.
            if (coin < limit) {
                Toasty.normal(this, "兑换金币数量不足" + limit).show();
                return;
            }
            // 提交兑换请求
            exchangePresenter.exchangeCoin(edit);
        }
    }

    @Override
    public void onExchangeSuccess() {
        ActionLogUtils.getInstance().logAction("exchangeGold");
        Toasty.normal(this, "兑换成功").show();
        // Result code 666 marks a completed exchange for the activity that started this screen.
        setResult(666);
        finish();
    }

    @Override
    public void showExchangeError(String errorMessage) {
        Toasty.normal(this, errorMessage).show();
    }

    @Override
    public void showError(String errorMessage) {
        // Identical to showExchangeError: both show a plain toast.
        Toasty.normal(this, errorMessage).show();
    }
}
