/*
 * Builds the request URLs for the micro live and short video features by joining fixed paths onto
 * base URLs read from CommonUtils. Every value is computed once, when the class is first loaded. A
 * base URL that changes later is therefore not reflected in the constants already built.
 */
package com.elledor.webtv.module_microvideo.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class VideoUrl {
    /**
     * Public and not final, yet the constants below copy its value at class load; assigning it
     * later changes only this field, not homeNewsUrl.
     */
    public static String appBaseUrl = CommonUtils.getInstance().getConfigBaseUrl();
    /**
     * These bases must stay declared above the constants that use them. Static fields initialize
     * in text order, and a constant that names one before its declaration does not compile.
     */
    private static final String apiBaseUrl = CommonUtils.getInstance().getMicroVideoUrl();
    public static final String fileBaseUrl = CommonUtils.getInstance().getCircleUrl();

    /**
     ********************************************微直播****************************************************
     */
    public static final String questionsUrl = apiBaseUrl + "program/questions";
    public static final String putQuestionUrl = apiBaseUrl + "program/putQues";
    public static final String loveUrl = apiBaseUrl + "program/love";
    public static final String programListUrl = apiBaseUrl + "program/list";
    public static final String programNoticeUrl = apiBaseUrl + "program/notice";
    public static final String programDetailUrl = apiBaseUrl + "program/detail";
    /**
     * The only entry built on appBaseUrl instead of the micro video base.
     */
    public static final String homeNewsUrl = appBaseUrl + "app/homeNews";
    public static final String programQxHomeUrl = apiBaseUrl + "program/QXhome";//微直播头部
    /**
     ********************************************微直播****************************************************
     */

    /**
     ********************************************短视频****************************************************
     */
    //视频模块
    public static final String commentListUrl = apiBaseUrl + "comment/list";
    public static final String commentAddUrl = apiBaseUrl + "comment/add";
    public static final String worksDetailUrl = apiBaseUrl + "works/detail";
    public static final String worksLikeUrl = apiBaseUrl + "works/like";
    public static final String worksListByTagUrl = apiBaseUrl + "works/listByTag";
    public static final String worksDayRankingUrl = apiBaseUrl + "works/dayRanking";
    public static final String worksListByTimeUrl = apiBaseUrl + "works/listByTime";//根据时间获取作品列表
    public static final String worksListByUserUrl = apiBaseUrl + "works/listByUser";//根据人员获取作品列表
    public static final String worksUserRankingUrl = apiBaseUrl + "works/userRanking";
    public static final String worksWeekRankingUrl = apiBaseUrl + "works/weekRanking";
    public static final String worksRankingUrl = apiBaseUrl + "works/ranking";
    /**
     * Builds the same address as worksListByTimeUrl.
     */
    public static final String worksTimeUrl = apiBaseUrl + "works/listByTime";//根据时间获取作品列表
    /**
     * All paths here are relative to apiBaseUrl, so each one fails along with it if the configured
     * micro video base is wrong.
     */
    public static final String worksShareUrl = apiBaseUrl + "works/share";//分享


    //活动模块
    public static final String actIsJoinUrl = apiBaseUrl + "act/isJoin";
    public static final String tagDetailUrl = apiBaseUrl + "tag/detail";
    public static final String actDetailUrl = apiBaseUrl + "act/detail";


    //搜索模块
    public static final String tagListUrl = apiBaseUrl + "tag/list";
    public static final String tagHotUrl = apiBaseUrl + "tag/hot";
    public static final String worksSearchUrl = apiBaseUrl + "works/search";


    //作品发布
    public static final String worksAddUrl = apiBaseUrl + "works/add";

    /**
     ********************************************短视频****************************************************
     */

    //用户信息
    public static final String worksUserInfoUrl = apiBaseUrl + "works/userInfo";
}
