/*
 * Holds the practice module's server addresses as static strings, each made by appending a path to
 * one of two base URLs taken from CommonUtils. The bases and every address are computed once, in
 * declaration order, when the class is first initialized.
 */
package com.elledor.module_practice.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class PracticeUrl {
    /**
     * Java rejects reading a static field by its simple name in an initializer placed before its
     * declaration, so these two bases must stay above the addresses built from them.
     */
    public static String appUrl = CommonUtils.getInstance().getConfigBaseUrl();
    /**
     * Neither base is final, but the addresses below copy their values at class initialization, so
     * reassigning a base later changes none of those constants; CommonUtils is also read only
     * once, so its configuration must be in place before PracticeUrl is first used.
     */
    public static String practiceUrl = CommonUtils.getInstance().getCivilizedUrl();

    // 获取首页最新新闻
    public final static String appHomeNewsUrl = appUrl + "app/homeNews";
    /**
     * This address and the one on each side of it are built on appUrl; every address from
     * insHomeUrl on is built on practiceUrl. Nothing is inserted between base and path, so each
     * address is the base string followed directly by the path, for example appUrl +
     * "news/subSection".
     */
    public final static String appSubSectionUrl = appUrl + "news/subSection";
    public final static String appTopicNewsUrl = appUrl + "app/topicNews";
    public final static String insHomeUrl = practiceUrl + "ins/homeHL";//志愿首页
    /**
     * The street/ addresses cover detail, plain lists and rankings by score, activity count and
     * activity time.
     */
    public final static String streetDetailUrl=practiceUrl + "street/detail";
    public final static String streetListUrl = practiceUrl + "street/list";
    public final static String streetListByScoreUrl = practiceUrl + "street/listByScore";//街道排行
    public final static String streetListByActNumsUrl = practiceUrl + "street/listByActNums";//志愿活动数量
    public final static String streetListByActTimeUrl = practiceUrl + "street/listByActTime";//志愿服务时长排行
    /**
     * The vol/ addresses from here list volunteers by site, activity count and activity time, and
     * by organisation.
     */
    public final static String volListBySiteUrl = practiceUrl + "vol/listBySite";
    public final static String volListByActNumUrl = practiceUrl + "vol/listByActNum";//志愿者参与活动
    public final static String volListByActTimeUrl = practiceUrl + "vol/listByActTime";//志愿者服务时长排行
    public final static String volByOrgUrl = practiceUrl + "vol/volByOrg";//服务团队展示
    /**
     * The act/ addresses list activities overall, by organisation or by site, and fetch one
     * activity's detail.
     */
    public final static String actListUrl = practiceUrl + "act/list";
    public final static String actListByOrgUrl=practiceUrl+"act/listByOrg";

    public final static String actListBySiteUrl = practiceUrl + "act/listBySite";
    public final static String actDetailUrl = practiceUrl + "act/detail";
    public final static String volMassUrl = practiceUrl + "vol/mass";//团队签到
    public final static String volJoinUrl = practiceUrl + "vol/join";//次追报名参加
    public final static String volOptionUrl = practiceUrl + "vol/option";//次追是否参加
    public final static String actLikeUrl = practiceUrl + "act/like";//次追点赞
    public final static String volIsVolUrl = practiceUrl + "vol/isVol";//次追志愿者选择
    public final static String streetSearchUrl = practiceUrl + "street/search";
    public final static String streetSimpleListUrl = practiceUrl + "street/simpleList";//街道列表
    public final static String commentAddUrl = practiceUrl + "comment/add";//评论
    public final static String volSearchByPhoneUrl=practiceUrl+"vol/searchByPhone";//手机号搜志愿者
    public final static String commentListUrl=practiceUrl+"comment/list";//评论列表

    public final static String volCheckTypeUrl=practiceUrl+"vol/checkType";//提交志愿者功能更改

    public final static String volCheckScoreUrl=practiceUrl+"vol/checkScore";// 查看志愿者评分等级

    public final static String volDetailsUrl=practiceUrl+"vol/details";//获取志愿者详情详情

    public final static String volBriefInfoUrl=practiceUrl+"vol/briefInfo";//志愿者信息原有字段加一个机构说明信息

    public final static String volJoinActUrl=practiceUrl+"vol/joinAct";//志愿者参加过的活动

    /**
     * The shop/ addresses cover the item list, exchange records, item details and the exchange
     * itself.
     */
    public final static String shopListUrl=practiceUrl+"shop/list";//商场

    public final static String shopExcListUrl=practiceUrl+"shop/excList";//兑换记录
    public final static String shopDetailsUrl=practiceUrl+"shop/details";//商品详情

    public final static String shopExchangeUrl=practiceUrl+"shop/exchange";
    public final static String actListByVolUrl=practiceUrl+"act/listByVol";
    public final static String actListByMassUrl=practiceUrl+"act/listByMass";

    /**
     * The order/ addresses add an order, act on one, and list orders, including the listByMass
     * variant.
     */
    public final static String orderAddUrl=practiceUrl+"order/add";
    public final static String orderOptionUrl=practiceUrl+"order/option";
    public final static String orderListUrl=practiceUrl+"order/list";
    public final static String orderListByMassUrl=practiceUrl+"order/listByMass";

    /**
     * Ranking and score lists; orgRankUrl also sits under the vol/ path, not org/.
     */
    public final static String volRankUrl=practiceUrl+"vol/volRank";
    public final static String volListByScoreUrl=practiceUrl+"vol/listByScore";
    public final static String orgRankUrl=practiceUrl+"vol/orgRank";
    public final static String volScoreListUrl=practiceUrl+"vol/scoreList";


    public final static String volStatisticalUrl=practiceUrl+"vol/statistical";// 机构端查看服务时长统计信息

    public final static String volSearchUrl=practiceUrl+"vol/search";//按条件搜索志愿者

    public final static String volSearchByOrgUrl=practiceUrl+"vol/searchByOrg";//机构内搜索志愿者

    public final static String orgSearchUrl=practiceUrl+"org/search";//搜索机构

    public final static String orgListBySiteUrl=practiceUrl+"org/listBySite";//按区域查找服务机构

    public final static String orgListByInsUrl=practiceUrl+"org/listByIns";//首页获取机构列表（两组且能滑动）

    /**
     * Holds the same string as orgListBySiteUrl: both fields are practiceUrl + "org/listBySite".
     */
    public final static String orgListBySiteAltUrl=practiceUrl+"org/listBySite";//按区域查找服务机构

    public final static String orgListByActNumsUrl=practiceUrl+"org/listByActNums";//机构服务次数

    public final static String orgListByActTimeUrl=practiceUrl+"org/listByActTime";

    public final static String orgDetailsUrl=practiceUrl+"org/details";//获取机构详情

    public final static String volJoinOrgUrl=practiceUrl+"vol/joinOrg";//申请加入机构

    public final static String volExitOrgUrl=practiceUrl+"vol/exitOrg";//志愿者申请退出机构

    public final static String orgTagsUrl=practiceUrl+"org/tags";//获取机构所有标签

    public final static String actNotCheckListUrl=practiceUrl+"act/notCheckList";//更改志愿者信用分提交活动列表

    /**
     * The don/ addresses list donation organisations and add a donation.
     */
    public final static String donListBySiteUrl=practiceUrl+"don/listBySite";// 按区域（或按机构）和捐赠类型（或标签）获取捐赠机构列表

    public final static String donAddUrl=practiceUrl+"don/add";

    /**
     * Sign-in and sign-out addresses, all under vol/.
     */
    public final static String volSwSignUrl=practiceUrl+"vol/volSwSign";//志愿卫士签到

    public final static String volSignUrl=practiceUrl+"vol/volSign";//签到

    public final static String volSignOutUrl=practiceUrl+"vol/volSignOut";//签退

    public final static String rankListUrl=practiceUrl+"rank/rankList";//排行榜列表

    /**
     * Holds the same string as streetSimpleListUrl.
     */
    public final static String streetSimpleListAltUrl=practiceUrl+"street/simpleList";//街道列表

    public final static String streetSiteListUrl=practiceUrl+"street/siteStreetList";//全部街道列表

    public final static String streetMapUrl=practiceUrl+"street/map";//地址搜索列表

    public final static String volUpdateLogoUrl=practiceUrl+"vol/updateLogo";// 保存志愿者头像与信用分

    public final static String actListByStatusUrl=practiceUrl+"act/listByStatus";// 获取志愿者或机构的活动列表

    public final static String menuLayoutListUrl=practiceUrl+"menu/layoutList";//获取当前站点的小程序界面布局

    public final static String orgContentListUrl=practiceUrl+"org/contentList";//获取机构展示内容列表

    public final static String insContentListUrl=practiceUrl+"ins/contentList";//获取志愿行列表

    public final static String streetPlaceListUrl=practiceUrl+"street/placeList";

    public final static String insListUrl=practiceUrl+"ins/list";

    /**
     * Holds the same string as streetSearchUrl.
     */
    public final static String streetSearchAltUrl=practiceUrl+"street/search";

    public final static String insBrandListUrl=practiceUrl+"ins/brandList";//志愿品牌列表

    public final static String orgListByVolUrl=practiceUrl+"org/listByVol";//志愿者所属机构列表

    /**
     * PracticeLevelModel sends a GET here with a siteId parameter and reads the reply as a list of
     * PracticeLevelBean.
     */
    public final static String volLevelUrl = practiceUrl + "vol/volLevel";//获取星级信息及志愿者所属星级
    // No address for these two is named anywhere in the code; the paths follow the vol/ group and
    // the callers' names: the sign-up form's choices (orgList, tagList) and the application itself.
    public final static String VOLUNTEER_SIGN_INFO = practiceUrl + "vol/signInfo";//志愿者报名信息（机构、服务类型）
    public final static String VOLUNTEER_REGISTER = practiceUrl + "vol/register";//提交志愿者申请


}
