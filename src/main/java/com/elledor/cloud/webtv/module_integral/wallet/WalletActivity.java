/*
 * Shows a wallet screen with four coin and money counters, a three-tab pager and an exchange-rate
 * note. On setup it builds a WalletPresenter, takes the first pager fragment as a GlodFragment,
 * fills the counters with zero, then asks for wallet data and the rate. The presenter calls back
 * into showWalletInfo, showExchangeRate or showError, which update the counters and pass data or
 * errors on to that fragment. Returning from the exchange screen with result 666 triggers a fresh
 * data request, and onDestroy detaches the presenter chain.
 */
package com.elledor.cloud.webtv.module_integral.wallet;

import android.content.Intent;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.elledor.cloud.webtv.module_integral.R;
import com.elledor.cloud.webtv.module_integral.R2;
import com.elledor.cloud.webtv.module_integral.wallet.goldcoin.GlodFragment;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.elledor.webtv.basiclib.utils.ContextUtilts;
import com.elledor.webtv.basiclib.utils.SpanUtils;
import com.elledor.webtv.commonlib.entity.intergral.WallerBean;
import com.elledor.webtv.commonlib.utils.config.HomeThemeColorUtil;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;

@Route(path = "/inter/waller", extras = 1)
public class WalletActivity extends BaseActivity implements WallerContract.WallerView {


    @BindView(R2.id.wallertab)
    SlidingTabLayout wallertab;
    @BindView(R2.id.waller_vp)
    ViewPager waller_vp;
    @BindView(R2.id.yesterday_gold)
    TextView yesterdayGold;
    @BindView(R2.id.today_gold)
    TextView todayGold;
    @BindView(R2.id.my_gold)
    TextView myGold;
    @BindView(R2.id.my_money)
    TextView myMoney;
    @BindView(R2.id.introduce)
    TextView introduce;
    /**
     * Set in initPresenter, which runs from initViews; every later call on it depends on that
     * having happened first.
     */
    private WallerContract.WallerPresenter walletPresenter;
    /**
     * Same instance as adapter item 0, kept so that wallet data and error messages can reach it.
     */
    private GlodFragment goldFragment;

    private void initPresenter() {
        walletPresenter = new WalletPresenter(this);
        WalletPresenter.MAdapter adapter = walletPresenter.createAdapter(this);
        // The cast relies on MAdapter putting a GlodFragment first.
        adapter.startUpdate(waller_vp);
        goldFragment = (GlodFragment) adapter.instantiateItem(waller_vp, 0);
        adapter.finishUpdate(waller_vp);
        waller_vp.setAdapter(adapter);
        // The tab strip is built from the pager's adapter, so the adapter is set on the pager
        // first.
        wallertab.setViewPager(waller_vp);
        wallertab.setTextSelectColor(ContextCompat.getColor(ContextUtilts.getInstance().getContext(), R.color.global_base_0));
        wallertab.setTextUnselectColor(HomeThemeColorUtil.getUnselectedColor());
        wallertab.getTitleView(0).getPaint().setFakeBoldText(true);
        // The counters show 0 until showWalletInfo replaces them.
        setCoinText(yesterdayGold, 0.00f, "昨日金币", null);
        setCoinText(todayGold, 0.00f, "今日金币", null);
        setCoinText(myGold, 0.00f, "我的金币", null);
        setCoinText(myMoney, 0.00f, "我的零钱", " (元)");
        requestData();
        walletPresenter.getExchangeRate();
    }

    /**
     * Builds a two-line label: the number formatted with pattern #.## in one text style, a newline
     * and the caption, plus an optional suffix in another style when it is non-empty. Example:
     * 12.5 gives 12.5, 3.0 gives 3, and 1.239 gives 1.24.
     */
    private void setCoinText(TextView textView, float amount, String caption, String suffix) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        SpanUtils spanUtils = new SpanUtils(this);
        spanUtils.append(decimalFormat.format((double) amount)).setSpans(new TextAppearanceSpan(this, R.style.inter_task_center_special_two2));
        spanUtils.append("\n" + caption);
        if (!TextUtils.isEmpty(suffix)) {
            spanUtils.append(suffix).setSpans(new TextAppearanceSpan(this, R.style.inter_goldcointext));
        }
        textView.setText(spanUtils.create());
    }


    @Override
    protected void initViews() {
        initPresenter();
    }

    @Override
    protected void configImmersionBar(ImmersionBar mImmersionBar) {
        initImmersionBar();
    }

    @Override
    public void showError(String message) {
        Toasty.normal(this, message).show();
        goldFragment.showErrorState(message);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inter_activity_wallet;
    }


    public void requestData() {
        walletPresenter.getData();
    }

    @Override
    public void showWalletInfo(WallerBean bean) {
        setCoinText(yesterdayGold, (float) bean.getYesterdayCoin(), "昨日金币", null);
        setCoinText(todayGold, (float) bean.getTodayCoin(), "今日金币", null);
        setCoinText(myGold, (float) bean.getCurrCoin(), "我的金币", null);
        setCoinText(myMoney, (float) bean.getCurrMoney(), "我的零钱", " (元)");
        goldFragment.bindData(bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 999 is the request code passed to navigateToPathForResult below; data is reloaded only
        // when that screen finishes with 666.
        if (requestCode == 999 && resultCode == 666) {
            walletPresenter.getData();
        }
    }

    @OnClick({R2.id.back, R2.id.exchangegold})
    public void onClick(View view) {
        AutoTrackerAgent.onViewClickAgent(view);
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        }

        if (id == R.id.exchangegold) {
            RouterManager.navigateToPathForResult("/inter/exchangeGold", this, 999);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's view reference and the model's presenter reference.
        walletPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showExchangeRate(int rate) {
        introduce.setText("金币兑零钱比值，会随整体收益变动，当前为" + rate + "金币=1元");
    }
}
