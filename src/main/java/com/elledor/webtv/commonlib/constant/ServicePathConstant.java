/*
 * Path strings for each module's IService, one per module, as compile-time constants with no state
 * or methods.
 */
package com.elledor.webtv.commonlib.constant;

public class ServicePathConstant {
    //各模块的IService路径
    public static final String appConfigService = "/app/config";
    /**
     * This uses the group user, while the page paths use users. Like intergral and
     * circles/services below, each value must be used exactly as written.
     */
    public static final String userInfoService = "/user/userInfo";
    public static final String newsService = "/news/service";
    public static final String liveService = "/live/service";
    public static final String shopService = "/shop/service";
    public static final String intergralService = "/intergral/service";
    public static final String schoolService = "/school/service";
    public static final String practiceService = "/practice/service";
    public static final String questionService = "/question/service";
    public static final String partyService = "/party/service";
    public static final String actService = "/act/service";
    public static final String brokeService = "/broke/service";
    public static final String circlesService = "/circles/services";
}
