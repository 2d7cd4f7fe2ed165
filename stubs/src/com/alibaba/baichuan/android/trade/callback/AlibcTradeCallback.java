// Stand-in for Alibaba Baichuan trade SDK (not served): a Taobao sign-in and purchase service; no Taobao here, so nothing opens and nothing is bought.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.android.trade.model.TradeResult;

public interface AlibcTradeCallback {
    void onTradeSuccess(TradeResult tradeResult);

    void onFailure(int code, String msg);
}
