/*
 * Holds the party module's endpoint addresses, each built by appending a path to one of two base
 * addresses read from CommonUtils when the class is initialized. The login, user, zone and
 * answering endpoints use baseUrl; the news endpoints use dataUrl.
 */
package com.elledor.party.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class PartyUrl {
    /**
     * These two are not final, but the constants below are computed from them once at class
     * initialization, so assigning them later changes no constant.
     */
    public static String baseUrl = CommonUtils.getInstance().getPartyUrl();
    public static String dataUrl =CommonUtils.getInstance().getConfigBaseUrl();
    //模板数据
    /*模板*/
    public final static String homeCatalogUrl = baseUrl+"home/catalog";
    /**
     * News endpoints build on dataUrl rather than baseUrl.
     */
    public final static String newsCatalogUrl = dataUrl+"news/cataLog";
    public final static String homeNewsUrl = dataUrl+"app/homeNews";
    public final static String newsSubSectionUrl = dataUrl+"news/subSection";
    /*登录、注册*/
    public final static String loginUrl = baseUrl+"user/app/login";
    public final static String smsMsgUrl = baseUrl+"user/getSmsMsg";
    public final static String registerUrl = baseUrl+"user/register";
    public final static String updateUrl = baseUrl+"user/update";
    public final static String streetListUrl = baseUrl+"zone/streetList";
    public final static String depListUrl = baseUrl+"zone/depList";
    public final static String userCenterUrl = baseUrl+"user/center";
    /*答题考试*/
    public final static String beginPassUrl = baseUrl+"dt/beginPass";
    public final static String answerPassUrl = baseUrl+"dt/answerPass";
    public final static String passTimeoutUrl = baseUrl+"dt/passTimeout";
    public final static String beginPkUrl = baseUrl+"dt/beginPk";
    public final static String answerPkUrl = baseUrl+"dt/answerPk";
    public final static String pkTimeoutUrl = baseUrl+"dt/pkTimeout";

}
