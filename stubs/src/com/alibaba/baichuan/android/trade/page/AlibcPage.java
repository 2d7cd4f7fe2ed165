// Stand-in for Alibaba Baichuan trade SDK (not served): a Taobao sign-in and purchase service; no Taobao here, so nothing opens and nothing is bought.
package com.alibaba.baichuan.android.trade.page;

/** A page of Taobao given by its URL. */
public class AlibcPage extends AlibcBasePage {
    private final String url;

    public AlibcPage(String url) {
        this.url = url;
    }
}
