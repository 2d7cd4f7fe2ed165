/*
 * Screen for turning the user's gold coins into an exchange. On creation it asks the presenter for
 * the coin balance and coin ratio, which arrive in integralSuccess and fill nowCoin and coinRate.
 * A text watcher keeps the typed amount a whole number no larger than nowCoin and shows an
 * estimate in 元. Commit checks a minimum and hands the text to the presenter. Presenter callbacks
 * show toasts, and a successful exchange returns result 666 and closes the screen.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;

/**
 * 兑换金币
 */
@Route(value = "ExchangeGold")
public class ExchangeGold extends BaseActivity implements ExchangeGoldContract.ExchangeGoldView {
    @BindView(R.id.exchangehave)//金币数量
            TextView exchangehave;
    @BindView(R.id.exchangeabout)//约元
            TextView exchangeabout;
    @BindView(R.id.exchangecoinRate)//金币比值
            TextView exchangecoinRate;
    @BindView(R.id.exchangeedit)//兑换金币数量
            EditText exchangeedit;
    private ExchangeGoldContract.ExchangeGoldPresenter presenter;
    /**
     * Upper bound for the input; it stays 0 until integralSuccess, so any amount typed before the
     * data arrives is reset to 0.
     */
    private int nowCoin = 0;//当前金币数量
    /**
     * -1 means the ratio has not loaded yet; while it is not positive, no estimate is shown and
     * commit does nothing.
     */
    private int coinRate = -1;//金币比值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From Lollipop on, the window draws a white status bar, with dark icons from Marshmallow;
        // older versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 状态栏使用深色图标
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gold);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        presenter = new ExchangeGoldPresenter(this);
        // Starts the asynchronous balance request; the result comes back later through
        // integralSuccess or integralError.
        presenter.getIntegralData();
        exchangeedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = exchangeedit.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    exchangeabout.setText("");
                } else {
                    int c;//输入的金币数量
                    try {
                        // Text that does not parse, such as a lone "-" or a value beyond int
                        // range, falls back to the whole balance.
                        c = Integer.parseInt(s);
                    } catch (NumberFormatException e) {
                        c = nowCoin;
                    }
                    // Amounts above the balance are clamped, e.g. with nowCoin 500, typing 800
                    // yields 500.
                    if (c > nowCoin) {
                        c = nowCoin;
                    }
                    // Rewriting the text runs this watcher again, and that run finds the text
                    // already canonical and stops. This also strips leading zeros, e.g. "007"
                    // becomes "7", and the cursor is moved to the end.
                    if (!s.equals(String.valueOf(c))) {
                        exchangeedit.setText(String.valueOf(c));
                        exchangeedit.setSelection(String.valueOf(c).length());
                    }

                    // The pattern keeps two to four decimals with no forced integer digit: c 250
                    // at ratio 100 gives "≈2.50元", and c 50 gives "≈.50元".
                    DecimalFormat df = new DecimalFormat("#.00##");
                    if (coinRate > 0) {
                        exchangeabout.setText("≈" + df.format((float) c / coinRate) + "元");
                    }
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.exchangeall, R.id.commit})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exchangeall:
                // Setting the text runs the watcher, which refreshes the estimate.
                exchangeedit.setText(String.valueOf(nowCoin));
                break;
            case R.id.commit:
                if (coinRate > 0) {
                    String s = exchangeedit.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        Toasty.normal(this, "请输入兑换金币数").show();
                    } else {
                        // The watcher has already replaced any unparseable text, so this parse
                        // gets an int string.
                        int c = Integer.parseInt(s);//输入的金币数量
                        int min=0;
                        // The minimum is one tenth of the ratio, rounded up: ratio 95 gives
                        // ceil(9.5) = 10, so 9 coins are refused with a message ending in 10.
                        if(c<((min=(int)Math.ceil(((double)coinRate)/10)))){
                            Toasty.normal(this, "兑换金币数量不足"+min).show();
                            return;
                        }
                        presenter.exchange(s);
                    }

                }
                break;
        }
    }

    @Override
    public void integralError(String message) {
        Toasty.normal(this, message).show();
    }

    @Override
    public void integralSuccess(IntegralUserInfoBean data) {
        nowCoin = data.getCurrCoin() == null ? 0 : data.getCurrCoin();
        exchangehave.setText("可兑换金币数量：" + nowCoin + "个");
        coinRate = data.getCoinRate();
        exchangecoinRate.setText("金币比值：1:" + coinRate);
    }

    @Override
    public void exchangeError(String message) {
        Toasty.normal(this, message).show();
    }

    @Override
    public void exchangeSuccess() {
        Toasty.normal(this, "兑换成功").show();
        // A finish through back sets no result, so 666 lets the caller tell a completed exchange
        // apart.
        setResult(666);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter and model, so network replies that arrive late are
        // dropped.
        presenter.onDestroy();
    }
}
