/*
 * Both URLs are fixed once, when the class first loads, from the configured base address.
 */
package com.elledor.webtv.commonlib.base;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class BaseUrl {
    public static final String baseUrl = CommonUtils.getInstance().getConfigBaseUrl();

    public static final String shareUrl = baseUrl + "share/shareUrlNew";
}
