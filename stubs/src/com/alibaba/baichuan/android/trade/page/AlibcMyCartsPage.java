// Stand-in for Alibaba Baichuan trade SDK (not served): a Taobao sign-in and purchase service; no Taobao here, so nothing opens and nothing is bought.
package com.alibaba.baichuan.android.trade.page;

/** The user's Taobao shopping cart. */
public class AlibcMyCartsPage extends AlibcBasePage {
}
