/*
 * Opens the cart page as soon as the views are set up, and has no presenter or status-bar styling
 * of its own.
 */
package com.elledor.module_home.coupon.detail;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.elledor.module_home.R;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.basiclib.base.BaseIViewPresenter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * The selected page's shopping-cart button: shows the user's Taobao cart through the Baichuan
 * trade SDK, and closes when the SDK is done with it (bought or failed).
 */
public class CouponDetailsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_details;
    }

    @Override
    protected void initViews() {
        Map<String, String> exParam = new HashMap<>();
        // Extra parameters handed to the SDK along with the page.
        exParam.put("isv_code", "appisvcode");
        // OpenType.Auto leaves it to the SDK to choose how the cart is opened; no Taobao affiliate
        // parameters are passed (null).
        AlibcTrade.show(this, new AlibcMyCartsPage(), new AlibcShowParams(OpenType.Auto, false), null, exParam, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
                // Both callbacks finish the activity, so leaving the cart also leaves this screen
                // whatever the outcome.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected BaseIViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected void configImmersionBar(ImmersionBar immersionBar) {
    }
}
