/*
 * Opens a coupon page link through the Alibaba Baichuan trade SDK, using one shared instance.
 * Callers fetch the eagerly built instance and pass an activity and a link. The SDK then shows the
 * page, and its callback ignores both success and failure.
 */
package com.elledor.module_home.coupon.utils;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.HashMap;
import java.util.Map;

public class AliTradeUtils {

    /**
     * Built once when the class loads, so every call to getAliTradeUtils returns this same object.
     */
    private static AliTradeUtils aliTradeUtils = new AliTradeUtils();

    AliTradeUtils() {
    }

    public static AliTradeUtils getAliTradeUtils() {
        return aliTradeUtils;
    }


    public void showCoupon(Activity context, String mCouponLink){
        // OpenType.Auto leaves the choice of how to open the page to the SDK. The false flag is
        // passed to AlibcShowParams unchanged.
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto, false);
        Map<String, String> exParam = new HashMap<>();
        exParam.put("isv_code", "appisvcode");
        // Both callback bodies are empty, so the caller gets no signal on success or failure.
        AlibcTrade.show(context, new AlibcPage(mCouponLink), showParams, null, exParam, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
            }
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
