/*
 * Builds the home module's endpoint addresses by appending fixed paths to base addresses that
 * CommonUtils supplies once, when the class first loads. Most endpoints hang off apiBaseUrl, while
 * appTopUrl uses altBaseUrl. Every derived constant is fixed at load time, so changing a base
 * address afterwards does not reach them.
 */
package com.elledor.module_home.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class HomeUrl {

    //api主域名
    public static final String reportBaseUrl = CommonUtils.getInstance().getReportUrl();
    /**
     * Not final, but the constants below copy its value during class initialization, so
     * reassigning it later leaves them pointing at the old base. It must stay declared above them,
     * because static initializers run in text order.
     */
    public static String apiBaseUrl = CommonUtils.getInstance().getConfigBaseUrl();
    /**
     * Only appTopUrl is built on this base, so the shopping list request goes to a different base
     * address than the rest of the home feed.
     */
    public static String altBaseUrl = CommonUtils.getInstance().getScoreUrl();

    // 首页数据
    public static final String homeNewsUrl = apiBaseUrl + "app/homeNews";

    // 消息
    public static final String unreadMessageUrl = apiBaseUrl + "message/unread";
    public static final String messageListUrl = apiBaseUrl + "message/list";

    /*-----------------------------------------------首页----------------------------------------------------*/

    //新闻搜索
    public static final String newsSearchUrl = apiBaseUrl + "news/search";

    //按栏目搜索新闻
    public static final String newsSearchByCatalogUrl = apiBaseUrl +"news/searchByCatalog";

    //城市模板菜单
    public static final String cityMenuUrl = apiBaseUrl + "menuGroup/city";

    //电话搜索
    public static final String phoneSearchUrl = apiBaseUrl + "phone/search";

    //列表分类
    public static final String phoneTypeListUrl = apiBaseUrl + "phone/typeList";
    public static final String phoneListByTypeUrl = apiBaseUrl + "phone/listByType";

    public static final String polNewsUrl = apiBaseUrl + "app/polNews";

    /*-----------------------------------------------购物车----------------------------------------------------*/

    public static final String appTopUrl = altBaseUrl + "item/appTop";


    public static final String advListUrl = apiBaseUrl + "";
    public static final String homePageUrl = apiBaseUrl + "app/home";

    /*-----------------------------------------------工具----------------------------------------------------*/
    public static final String appConfigUrl = apiBaseUrl + "appConfig/getAppConfigNew";
    public static final String decodeUserInfoUrl = apiBaseUrl + "user/decodeUserInfo";
}
