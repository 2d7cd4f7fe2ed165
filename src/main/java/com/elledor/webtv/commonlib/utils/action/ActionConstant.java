/*
 * Holds string keys for app actions, screens and events. The string value, not the field name, is
 * what gets stored or compared: ActionLogUtils.logShareAction writes ACTION_SHARE into
 * ActionLogBean.action, and logPageVisit writes ACTION_VISIT_PAGE. Every field is a public static
 * final String initialised with a literal, so Java inlines the value into each class that uses it,
 * and changing a value takes effect only in code recompiled against the new one. Some fields share
 * a value, so anything comparing values cannot tell them apart.
 */
package com.elledor.webtv.commonlib.utils.action;

public class ActionConstant {


    /**
     * Values are matched as exact strings, so spelling and case are part of the contract. Most are
     * lower camel case, but some are not, such as "interactivelive" here and "smallvideo" at the
     * end of the class.
     */
    public static final String ACTION_NEWS = "news";
    public static final String ACTION_NEWS_DETAIL = "newsDetail";
    public static final String ACTION_SEARCH = "search";
    public static final String ACTION_INTERACTIVE_LIVE = "interactivelive";
    public static final String ACTION_MIX_LIVE = "mixLive";
    public static final String ACTION_COMMIT_INVITATION_CODE = "commitInvitationCode";
    public static final String ACTION_BROWSE_ADVERTISE = "browseAdvertise";
    public static final String ACTION_CLICK_ADVERTISE = "clickAdvertise";

    /**
     * Screen-level keys for user pages, home, category and settings; each value differs from the
     * others, so any of them can safely be told apart by equals.
     */
    public static final String ACTION_MY_COLLECTION_ACTIVITY = "myCollectionActivity";
    public static final String ACTION_GOV_DETAIL = "govDetail";
    public static final String ACTION_MY_SIGN_UP_ACTIVITY = "mySignUpActivity";
    public static final String ACTION_HOME = "home";
    public static final String ACTION_CATEGORY = "category";
    public static final String ACTION_USER_CENTER = "userCenter";
    public static final String ACTION_COUPON = "coupon";
    public static final String ACTION_WALLER_HOME = "wallerHome";
    public static final String ACTION_SETTING = "setting";
    public static final String ACTION_SIGN_IN_HOME = "signInHome";

    public static final String ACTION_EDIT_USER_INFO = "editUserInfo";
    public static final String ACTION_PLAYER_DETAIL = "playerDetail";
    public static final String ACTION_WATCH_AUDIO = "watchAudio";
    public static final String ACTION_LIVE_LIST = "liveList";

    public static final String ACTION_TOP_NEWS = "topNews";
    public static final String ACTION_TOP_RECOMMEND_NEWS = "topRecommendNews";
    public static final String ACTION_RECOMMEND_NEWS = "recommendNews";

    //分享
    public static final String ACTION_SHARE = "share";
    /**
     * ACTION_SHARE_ALT has the same value as ACTION_SHARE, so a log entry cannot show which one
     * was used. A string switch cannot list both as case labels, since the duplicate label does
     * not compile.
     */
    public static final String ACTION_SHARE_ALT = "share";
    //扫一扫
    public static final String ACTION_PRACTICE_SCAN = "practiceScan";
    //社区模块

    //热门圈子
    public static final String ACTION_CIRCLE_HOME = "circleHome";
    //圈子内部
    public static final String ACTION_CIRCLE_DETAIL = "circleDetail";
    public static final String ACTION_CIRCLE_TOPIC = "circleTopic";
    public static final String ACTION_CIRCLE_USER = "circleUser";
    public static final String ACTION_CIRCLE_OTHER_USER = "circleOtherUser";
    public static final String ACTION_CIRCLE_FANS = "circleFans";
    //新增动态
    public static final String ACTION_CIRCLE_ADD = "circleAdd";
    //启动页广告
    public static final String ACTION_CLICK_AD4 = "click_ad4";

    /**
     * "shareShop" is its own value, separate from "share", so shop shares and plain shares are
     * logged as different actions.
     */
    public static final String ACTION_SHARE_SHOP = "shareShop";
    // START_UP
    public static final String ACTION_START_UP = "startUp";
    /**
     * ACTION_START_UP, ACTION_NO_UPDATE, ACTION_STARTUP_PAGE, ACTION_FIRST_START and ACTION_UPDATE
     * all have different values, although several names look alike.
     */
    public static final String ACTION_NO_UPDATE = "noUpdate";
    //闪屏
    public static final String ACTION_STARTUP_PAGE = "startupPage";
    public static final String ACTION_FIRST_START = "firstStart";
    /**
     * This value is the action that logPageVisit writes for a timed page visit.
     */
    public static final String ACTION_VISIT_PAGE = "visitPage";

    public static final String ACTION_UPDATE = "update";
    //登录
    public static final String ACTION_ACCOUNT_LOGIN = "accountLogin";
    public static final String ACTION_PHONE_LOGIN = "phoneLogin";
    public static final String ACTION_REGISTER = "register";

    //积分兑换金币
    public static final String ACTION_EXCHANGE_GOLD = "exchangeGold";
    //提现
    public static final String ACTION_PUTFORWARD = "putforward";
    //我的优惠券
    public static final String ACTION_COUPON_HOME = "couponHome";

    public static final String ACTION_LUCK_DRAW_DETAIL = "luckDrawDetail";
    public static final String ACTION_LUCK_DRAW_HOME = "luckDrawHome";
    //商品详情
    public static final String ACTION_GOODS_DETAIL = "goodsDetail";
    //商品兑换
    public static final String ACTION_BUY_GOODS = "buyGoods";
    public static final String ACTION_ADVERTISE = "advertise";
    public static final String ACTION_GOODS_SPECIAL = "goodsSpecial";
    //新闻列表
    public static final String ACTION_SECTIONS = "sections";
    /**
     * "ad4" is separate from "click_ad4" above, which alone among these values uses an underscore,
     * and from "advertise" and "adv", so each of them is recorded separately.
     */
    public static final String ACTION_AD4 = "ad4";
    /**
     * The value starts with a capital S, so a case-sensitive equals against "signin" fails. It
     * also differs from "signInHome" and "signActivity".
     */
    public static final String ACTION_SIGNIN = "Signin";
    //找优惠
    public static final String ACTION_FIND_COUPON = "findCoupon";
    //橱窗
    public static final String ACTION_BROWSE_SHOP = "browseShop";
    //抽奖
    public static final String ACTION_LOTTERY = "lottery";

    //品牌列表
    public static final String ACTION_PRACTICE_BRAND_LIST = "practiceBrandList";
    //品牌详情
    public static final String ACTION_PRACTICE_BRAND_DETAIL = "practiceBrandDetail";

    //慈善捐款详情
    public static final String ACTION_PRACTICE_DONATE_DETAIL = "practiceDonateDetail";
    //慈善主页
    public static final String ACTION_PRACTICE_DONATE_LIST = "practiceDonateList";

    //志愿活动列表
    public static final String ACTION_PRACTICE_LIST = "practiceList";
    //志愿活动详情
    public static final String ACTION_PRACTICE_ACT_DETAIL = "practiceActDetail";
    //我的志愿活动信息
    public static final String ACTION_PRACTICE_ACT_MINE = "practiceActMine";
    //网络地图
    public static final String ACTION_PRACTICE_MAP = "practiceMap";
    //报名
    public static final String ACTION_PRACTICE_APPLY = "practiceApply";
    //评价
    public static final String ACTION_PRACTICE_COMMENT = "practiceComment";
    //时间银行
    public static final String ACTION_PRACTICE_SCORE_BANK = "practiceScoreBank";
    //消息
    public static final String ACTION_PRACTICE_MESSAGE = "practiceMessage";
    //服务记录
    public static final String ACTION_PRACTICE_ORDER = "practiceOrder";
    //我的接单
    public static final String ACTION_PRACTICE_ORDER_MINE = "practiceOrderMine";
    //我的接单 新版
    public static final String ACTION_PRACTICE_MY_ORDER_NEW = "practiceMyOrderNew";
    //订单详情
    public static final String ACTION_PRACTICE_ORDER_DETAIL = "practiceOrderDetail";
    // 订单通知详情
    public static final String ACTION_PRACTICE_NEW_ORDER_DETAIL = "practiceNewOrderDetail";

    /**
     * The values in the practice group share the "practice" prefix and otherwise follow the field
     * name in camel case, for example ACTION_PRACTICE_VOLUNTEER_SIGN is "practiceVolunteerSign".
     */
    public static final String ACTION_PRACTICE_VOLUNTEER_SIGN = "practiceVolunteerSign";
    public static final String ACTION_PRACTICE_CENTER = "practiceCenter";
    //志愿地图 志愿点搜索
    public static final String ACTION_PRACTICE_VOL_SEARCH = "practiceVolSearch";
    //积分排行
    public static final String ACTION_PRACTICE_SCORE_RANK = "practiceScoreRank";
    //志愿地图 志愿点
    public static final String ACTION_PRACTICE_VOL_LIST = "practiceVolList";
    //商品兑换
    public static final String ACTION_PRACTICE_SHOPPING_DETAIL = "practiceShoppingDetail";
    //志愿地图 志愿等级
    public static final String ACTION_PRACTICE_VOL_LEVEL = "practiceVolLevel";
    //志服务 在岗签到 离岗签离
    public static final String ACTION_PRACTICE_SIGN_HOME = "practiceSignHome";
    /**
     * The order-related keys here and below, "practiceOrderPending", "practiceOrderNew" and
     * "practiceOrderAccept", are separate from "practiceOrder", "practiceOrderMine" and
     * "practiceMyOrderNew" above, so each is its own action.
     */
    public static final String ACTION_PRACTICE_SCORE_MY_SHOP = "practiceScoreMyShop";
    //志服务 扫码签到
    public static final String ACTION_PRACTICE_QR_CODE = "practiceQRCode";
    public static final String ACTION_PRACTICE_ORDER_PENDING = "practiceOrderPending";
    public static final String ACTION_PRACTICE_SERVICE = "practiceService";
    public static final String ACTION_PRACTICE_ORDER_NEW = "practiceOrderNew";
    //志愿团队列表
    public static final String ACTION_PRACTICE_TEAM_LIST = "practiceTeamList";
    public static final String ACTION_PRACTICE_ORDER_ACCEPT = "practiceOrderAccept";
    //志愿团队详情
    public static final String ACTION_PRACTICE_TEAM_DETAIL = "practiceTeamDetail";
    public static final String ACTION_PRACTICE_LOVE = "practiceLove";
    public static final String ACTION_PRACTICE_RANK = "practiceRank";
    public static final String ACTION_PRACTICE_SUB_STREET = "practiceSubStreet";
    //积分履历
    public static final String ACTION_PRACTICE_SCORE_BILL = "practiceScoreBill";
    public static final String ACTION_PRACTICE_STREET_DETAIL = "practiceStreetDetail";
    public static final String ACTION_PRACTICE_RANK_INST = "practiceRankInst";
    public static final String ACTION_PRACTICE_RANK_TEAM = "practiceRankTeam";
    /**
     * The "broke" values sit among the practice keys but do not carry the "practice" prefix, so a
     * prefix test on "practice" does not match them.
     */
    public static final String ACTION_BROKE_ADD = "brokeAdd";
    public static final String ACTION_PRACTICE_STUDY = "practiceStudy";
    public static final String ACTION_BROKE_MINE = "brokeMine";
    public static final String ACTION_PRACTICE_SHOW_SCORE = "practiceShowScore";
    public static final String ACTION_BROKE_MY_CONCERN = "brokeMyConcern";
    //积分投诉
    public static final String ACTION_PRACTICE_SCORE_COMPLAIN = "practiceScoreComplain";
    public static final String ACTION_BROKE_HOME = "brokeHome";
    public static final String ACTION_PRACTICE_HOME = "practiceHome";
    public static final String ACTION_BROKE_DETAIL = "brokeDetail";



    //跳转图文直播
    public static final String ACTION_TELETEXT_DETAIL = "teletextDetail";
    //跳转图文直播列表
    public static final String ACTION_TELETEXT_LIST = "teletextList";
    //活动专题跳转
    public static final String ACTION_ACTIVITY_DETAIL = "activityDetail";
    //活动列表跳转
    public static final String ACTION_ACTIVITY_LIST = "activityList";
    //活动专题民意调查
    public static final String ACTION_ACTIVITY_VOTE = "activityVote";
    public static final String ACTION_SIGN_ACTIVITY = "signActivity";
    /**
     * ACTION_NEWS_ALT repeats the value of ACTION_NEWS, so the two are interchangeable wherever
     * the value is compared.
     */
    public static final String ACTION_NEWS_ALT = "news";
    //跳转专题详情
    public static final String ACTION_SPECIA_DETAIL = "speciaDetail";

    public static final String ACTION_ADV = "adv";
    public static final String ACTION_COLLECT = "collect";
    /**
     * The value is "shareQRcode" with a lower-case c, while "practiceQRCode" above uses a capital
     * C, so a case-sensitive comparison needs each one spelt exactly.
     */
    public static final String ACTION_SHARE_QR_CODE = "shareQRcode";
    public static final String ACTION_TOWN_DETAIL = "townDetail";
    public static final String ACTION_PRACTICE_SEARCH = "practiceSearch";
    public static final String ACTION_INFORMATION = "information";
    public static final String ACTION_GOOD_LIFE = "goodLife";
    public static final String ACTION_GOOD_LIFE_DETAIL = "goodLifeDetail";
    /**
     * "smallvideo" is all lower case, unlike its camel-case neighbours.
     */
    public static final String ACTION_SMALL_VIDEO = "smallvideo";
    public static final String ACTION_FLOW_SCENE = "flowScene";
    public static final String ACTION_DANG_SHI_STUDY = "dangShiStudy";
}
