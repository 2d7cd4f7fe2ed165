/*
 * Holds the circle API endpoint, read once from CommonUtils when the class loads.
 */
package com.elledor.webtv.module_circle.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class CircleUrl {
    public static final String apiUrl = CommonUtils.getInstance().getCircleUrl();
}
