// Stand-in for Alibaba Baichuan trade SDK (not served): a Taobao sign-in and purchase service; no Taobao here, so nothing opens and nothing is bought.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {
    /** Error code reported when the trade page can't be shown (no Taobao client or SDK service here). */
    public static final int NOT_AVAILABLE = -1;

    /** Opens no page: the callback is told at once that nothing was bought. Returns the failure code. */
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, Object taokeParams,
                           Map<String, String> exParams, AlibcTradeCallback callback) {
        if (callback != null) {
            callback.onFailure(NOT_AVAILABLE, "Taobao trade is not available");
        }
        return NOT_AVAILABLE;
    }
}
