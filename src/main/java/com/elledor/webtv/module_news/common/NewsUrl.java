/*
 * Builds the request addresses for the news module from base URLs read from the CommonUtils
 * singleton. Each base is read once, when the class is first initialised, and every endpoint is
 * its base followed by a fixed path. The endpoints are grouped by base: the config base for most
 * news, ad and subscription calls, the recommendation base, the meeting base and the lucky-draw
 * base. Because the fields are static, later changes to the CommonUtils settings do not reach
 * strings that have already been built.
 */
package com.elledor.webtv.module_news.common;

import com.elledor.webtv.commonlib.common.CommonUtils;

public class NewsUrl {

    /**
     * Static fields initialise in textual order, so each base must stay above the endpoints that
     * concatenate it; each getter runs once, during class initialisation.
     */
    public static final String baseUrl = CommonUtils.getInstance().getNewsApiUrl();

    /**
     * Base for most of the endpoints below, taken from the configured base URL.
     */
    public static final String mainUrl = CommonUtils.getInstance().getConfigBaseUrl();


    public static final String recommendBaseUrl = CommonUtils.getInstance().getRecNewsUrl();

    public static final String mettingBaseUrl = CommonUtils.getInstance().getSceneUrl();

    public static final String secondaryBaseUrl = CommonUtils.getInstance().getCircleUrl();

    /**
     * Base for the receipt, current-activity and winner endpoints at the end of the class, taken
     * from the lucky-draw URL.
     */
    public static final String receiptBaseUrl = CommonUtils.getInstance().getLuckDrawUrl();

    /**
     * Paths are joined with no separator, so the base has to end with a slash, e.g. a base "x/"
     * gives "x/home/catalog".
     */
    public static final String homeCatalogUrl = baseUrl+ "home/catalog";



    public static final String collectNewsUrl = mainUrl+"app/CollectNews";




    public static final String shopNewsDetailUrl = mainUrl + "news/shopNewsDetail";

    /**
     * 获取生活栏目其他栏目
     */
    public static final String lifeNewsUrl = mainUrl + "app/lifeNews";

    /**
     * 获取生活栏目轮播
     */
    public static final String lifeTopUrl = mainUrl + "app/lifeTop";

    /**
     * 广告点击接口
     */
    public static final String advClickUrl = mainUrl + "adv/advClick";

    /**
     * Meeting endpoints are built on mettingBaseUrl rather than mainUrl, so they follow the scene
     * URL from CommonUtils.
     */
    public static final String streetUrl = mettingBaseUrl + "metting/street";

    public static final String addEncryptUrl = mettingBaseUrl + "metting/addEncrypt";

    public static final String townUrl = mainUrl + "app/town";

    public static final String sectionsTopUrl = mainUrl + "app/sectionsTop";

    public static final String mettingListUrl = mettingBaseUrl + "metting/list";

    /**
     * 普通二级列表
     */
    public static final String subSectionUrl = mainUrl + "news/subSection";

    public static final String topicNewsUrl = mainUrl + "app/topicNews";

    /**
     * The recommendNews and comment endpoints are built on recommendBaseUrl, the rec-news address
     * from CommonUtils.
     */
    public static final String listBySectionUrl = recommendBaseUrl + "recommendNews/listBySection";

    public static final String newNewsUrl = recommendBaseUrl + "recommendNews/newNews";

    public static final String randomBySectionUrl = recommendBaseUrl + "recommendNews/randomBySection";

    /**
     * 普通新闻评论列表
     */
    public static final String newsCommentsUrl = mainUrl + "news/comments";

    /**
     * Unlike its neighbours, this field is not final, so code can reassign it at run time, and
     * later readers see the new value.
     */
    public static String reportAddUrl = mainUrl + "report/add";

    /**
     * 总台新闻详情
     */
    public static final String recNewsDetailUrl = mainUrl + "news/recNewsDetail";

    /**
     * 总台新闻评论列表
     */
    public static final String commentListUrl = recommendBaseUrl + "comment/list";

    /**
     * 点赞总台
     */
    public static final String addComUrl = recommendBaseUrl + "comment/addCom";

    /**
     * 点击率请求
     */
    public static final String onClickUrl = recommendBaseUrl + "recommendNews/onClick";

    /**
     * 直播列表(二级页面)
     */
    public static final String homeNewsUrl = mainUrl + "app/homeNews";

    /**
     * 新闻列表(二级页面)
     */
    public static final String catalogNewsByHitUrl = mainUrl + "app/catalogNewsByHit";

    /**
     * 首页轮播一级页面
     */
    public static final String getListAdvUrl = mainUrl + "adv/getListAdv";

    /**
     * 二级目录
     */
    public static final String getMenuSecListUrl = mainUrl + "menuSec/getMenuSecList";

    /**
     * 显示数据
     */
    public static final String showNewsUrl = mainUrl + "news/showNews";


    /**
     * 普通新闻
     */
    public static final String commonNewsUrl = mainUrl+"news/commonNews";

    /**
     * 轮播横幅二级页面
     */
    public static final String getBanerAdvUrl = mainUrl+"adv/getBanerAdv";

    /**
     * 分享计数
     */
    public static final String shareCountUrl = mainUrl+"news/shareCount";

    /**
     * 点赞点击 计数
     */
    public static final String newsCountUrl = mainUrl+"news/NewsCount";

    /**
     * 图片新闻二级页面
     */
    public static final String imageNewsUrl =  mainUrl+"news/imageNews";

    /**
     * 我的定阅省份列表
     */
    public static final String provinceListUrl =  mainUrl+"otherNews/provinceList";

    /**
     * 我的订阅地市列表
     */
    public static final String countyListUrl = mainUrl+"otherNews/countyList";

    /**
     * 订阅列表
     */
    public static final String otherDetailUrl = mainUrl+"otherNews/detail";

    /**
     * 订阅的地市
     */
    public static final String getAreaUrl = mainUrl+"otherNews/getarea";

    /**
     * 订阅地市
     */
    public static final String subscribeUrl = mainUrl+"otherNews/subscribe";

    /**
     * 获取领取记录列表
     */
    public static final String receiptByPhoneUrl = receiptBaseUrl + "app/getReceiptByPhone";

    /**
     * 获取当前活动
     */
    public static final String currentActivityUrl = receiptBaseUrl + "app/getcurrentactivity";

    /**
     * 中奖者列表
     */
    public static final String winnerUrl = receiptBaseUrl + "app/querywinner";

    /**
     * 添加领取记录
     */
    public static final String addReceiptUrl = receiptBaseUrl + "app/addreceipt";

    //目录数据
    public static final String cataLogUrl = mainUrl + "news/cataLog";
}
