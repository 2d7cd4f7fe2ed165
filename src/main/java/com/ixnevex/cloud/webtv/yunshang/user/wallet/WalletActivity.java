/*
 * Shows the user's wallet: four labelled figures (yesterdayGold, todayGold, myGold, myMoney), an
 * exchange-rate note and a three-tab pager. onCreate styles the status bar, binds the views and
 * builds a WalletPresenter, which creates the model. The activity then asks for the wallet data
 * and the coin rate, and the answers arrive through the WallerView callbacks. Wallet results go
 * both to the header and to the gold-coin fragment taken from the adapter's first page. The
 * exchange button opens another screen, and the data is reloaded when that screen returns result
 * 666.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.WallerBean;
import com.ixnevex.cloud.webtv.yunshang.user.goldcoin.GlodFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;

/**
 * Registered with the router under the name "waller".
 */
@Route("waller")
public class WalletActivity extends BaseActivity implements WallerContract.WallerView{
    @BindView(R.id.wallertab)
    SlidingTabLayout wallertab;
    @BindView(R.id.waller_vp)
    ViewPager waller_vp;
    @BindView(R.id.yesterdayGold)
    TextView yesterdayGold;
    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.todayGold)
    TextView todayGold;
    @BindView(R.id.myGold)
    TextView myGold;
    @BindView(R.id.myMoney)
    TextView myMoney;

    /**
     * First pager fragment, taken from the adapter so that wallet results and errors can also be
     * forwarded to it.
     */
    private GlodFragment glodFragment;
    private WallerContract.WallerPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 21 and above, the app draws a white status bar and lets the layout extend under
        // it. On M and above, the light-status-bar flag is added so the icons stay readable on
        // white. Older versions fall back to a translucent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The presenter creates its own WalletModel, so this one call wires up the whole chain.
        presenter = new WalletPresenter(this);
        WalletPresenter.MAdapter adapter = presenter.getTabAdapter(this);
        // The cast holds because MAdapter puts a GlodFragment first, and getItem returns the
        // instance the adapter created.
        glodFragment = (GlodFragment) adapter.getItem(0);
        waller_vp.setAdapter(adapter);
        wallertab.setViewPager(waller_vp);
        wallertab.setTextSelectColor(ContextCompat.getColor(ContextUtilts.getInstance().getmContext(),R.color.global_base_0));
        wallertab.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        // Only the first tab title is made bold here; selecting another tab does not change this.
        wallertab.getTitleView(0).getPaint().setFakeBoldText(true);

        // Shows 0 placeholders until getDataSuccess replaces them; only myMoney gets a unit
        // suffix.
        setText(yesterdayGold,0,"昨日金币",null);
        setText(todayGold,0,"今日金币",null);
        setText(myGold,0,"我的金币",null);
        setText(myMoney,0,"我的零钱"," (元)");
        // Both requests go out together and may finish in either order, since each one updates
        // different views.
        getData();
        presenter.getCoinRate();
    }

    public void getData(){
        presenter.getData();
    }

    /**
     * Builds a two-line label: the number with at most two decimals, then str1 on the next line,
     * then str2 if it is non-empty. For example, 12.5 shows as "12.5", 3.0 as "3" and 1.256 as
     * "1.26".
     */
    private void setText(TextView textView,float value,String str1,String str2) {
        DecimalFormat df = new DecimalFormat("#.##");
        SpanUtils spanUtils = new SpanUtils(this);
        spanUtils.append(df.format(value));
        spanUtils.setSpans(new TextAppearanceSpan(this, R.style.task_center_special_two));
        spanUtils.append("\n" + str1);
        // A null or empty str2 skips both the suffix and its second text style.
        if (!TextUtils.isEmpty(str2)){
            spanUtils.append(str2);
            spanUtils.setSpans(new TextAppearanceSpan(this, R.style.goldcointext));
        }
        textView.setText(spanUtils.create());
    }

    @OnClick({R.id.back, R.id.exchangegold})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exchangegold:
                // Opens the exchange screen with request code 999 so that onActivityResult can
                // recognise its return.
                RouterManager.router("ExchangeGold",WalletActivity.this,999);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from that request with result code 666 reloads the wallet figures; any
        // other result leaves them as they are.
        if (requestCode == 999 && resultCode == 666){
            presenter.getData();
        }
    }

    @Override
    public void getDataError(String msg) {
        Toasty.normal(this,msg).show();
        // The error is both toasted and passed on to the gold-coin tab.
        glodFragment.dataError(msg);
    }

    @Override
    public void getDataSuccess(WallerBean bean) {
        setText(yesterdayGold,bean.getYesterdayCoin(),"昨日金币",null);
        setText(todayGold,bean.getTodayCoin(),"今日金币",null);
        setText(myGold,bean.getCurrCoin(),"我的金币",null);
        setText(myMoney,bean.getCurrMoney(),"我的零钱"," (元)");
        // The same bean also feeds the gold-coin tab.
        glodFragment.setBean(bean);
    }

    @Override
    public void getCoinRateSuccess(int rate) {
        // rate is the number of coins that equal one yuan, inserted into the explanatory text.
        introduce.setText("金币兑零钱比值，会随整体收益变动，当前为"+rate+"金币=1元");
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, which cancels pending requests and drops references
        // before the activity is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }
}
