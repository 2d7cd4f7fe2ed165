// Stand-in for Alibaba Baichuan trade SDK (not served): a Taobao sign-in and purchase service; no Taobao here, so nothing opens and nothing is bought.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private final OpenType openType;
    private final boolean isClose;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        this.openType = openType;
        this.isClose = isClose;
    }
}
