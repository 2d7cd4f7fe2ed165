/*
 * Reads the school API and base URLs once, at class load; publishUrl is fixed from baseUrl at that
 * moment.
 */
package com.elledor.school.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class SchoolUrl {
    public static String apiUrl = CommonUtils.getInstance().getSchoolUrl();

    public static String baseUrl = CommonUtils.getInstance().getHLSchoolUrl();

    public static String publishUrl = baseUrl + "manuscript/publish";

}
