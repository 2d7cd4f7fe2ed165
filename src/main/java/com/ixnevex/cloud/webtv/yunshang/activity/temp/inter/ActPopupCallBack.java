/*
 * Callback reporting which activity popup type to show, with a site name.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.inter;

public interface ActPopupCallBack {
    /**
     * 返回当前的类型（用于区分是哪个popup需要展示效果）
     * @param actType int
     */
    void onPopupCheck(int actType, String siteName);
}
