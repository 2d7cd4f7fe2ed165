/*
 * Declares one int version field and a long list of route path strings for app pages, sorted into
 * numbered sections by feature area. Every field is a public static final compile-time constant,
 * so javac inlines the values into the classes that use them, and a changed value only reaches
 * code that is recompiled. Each path has the form /group/name; for example, "/news/union_town2"
 * has group news and name union_town2. The group usually matches the section's area, but not
 * always: the news section also holds /rec paths, and the party section's fields are named
 * oldView. The class has no state and no methods, so it needs no setup and no call order.
 */
package com.elledor.webtv.commonlib.constant;

/**
 * 功能：ARoute路径和版本号常量
 */

public class ARouterPathConstant {

    // 版本
    public static final int version = 1;


//############################################### Start -- 1.0 通用 Start ###############################################//
    public static final String commonPhoto = "/common/photo";
//############################################### End  ###############################################//


//############################################### Start -- 1.1 主页 Start ###############################################//
    public static final String homeDefault = "/home/default";
    /**
     * Renaming a field only changes Java references to it, but editing the string changes the path
     * itself. That is why the two are kept apart here: field names follow a group plus camelCase
     * pattern, while the values keep whatever spelling each page was given.
     */
    public static final String homeBestoneTypeList = "/home/bestoneTypeList";
    public static final String homeBestoneType = "/home/bestoneType";
    /**
     * Coupon pages appear in more than one group. These two are under /home/, section 2.5 declares
     * /coupon/home on its own, and the shop section has its own coupon_list and coupon_adv. Search
     * by value, not by field name, to find them all.
     */
    public static final String homeCouponHomeActivity = "/home/couponHomeActivity";
    public static final String homeCouponGoodsDetailsActivity = "/home/couponGoodsDetailsActivity";
    public static final String homeSplash = "/home/splash";
    /**
     * privacy_rule uses an underscore, while its neighbours use camelCase. Separators and case are
     * part of the value, so copy them exactly as written instead of bringing them into one style.
     */
    public static final String homePrivacyRule = "/home/privacy_rule";
    public static final String homeSearch = "/home/search";
    /**
     * mainAct here and homeAct at the end of this section are two separate paths with different
     * values. They are not aliases of one another.
     */
    public static final String homeMainAct = "/home/mainAct";
    public static final String homeNewMessage = "/home/newMessage";
    public static final String homeMessageDetail = "/home/messageDetail";
    public static final String homeCity = "/home/city";
    public static final String homeTest = "/home/test";
    public static final String homeHomeAct = "/home/homeAct";
//############################################### End  ###############################################//


//############################################### Start -- 1.2 用户 Start ###############################################//
    public static final String usersLogin = "/users/login";
    /**
     * The users group has irregular casing such as shareFacingtwo and newmodify. A change in case
     * makes a different string, so keep the spelling exactly as it stands.
     */
    public static final String usersShareFacingtwo = "/users/shareFacingtwo";
    public static final String usersTeachActivity = "/users/teachActivity";
    public static final String usersBinding = "/users/binding";
    public static final String usersExchange = "/users/exchange";
    public static final String usersCode = "/users/code";
    public static final String usersShareHome = "/users/shareHome";
    public static final String usersPerfect = "/users/perfect";
    public static final String usersRegister = "/users/register";
    public static final String usersUserInfo = "/users/userInfo";
    public static final String usersNewmodify = "/users/newmodify";
    public static final String usersUserCancelTip = "/users/userCancelTip";
    public static final String usersUserCancel = "/users/userCancel";
    public static final String usersCommonProblem = "/users/commonProblem";
    /**
     * /users/setting on the next line is a string prefix of /users/setting_individuation. In this
     * class they are two unrelated constants, and nothing here links one to the other.
     */
    public static final String usersSettingIndividuation = "/users/setting_individuation";
    public static final String usersSetting = "/users/setting";
    public static final String usersReport = "/users/report";
    public static final String usersClause = "/users/clause";
//############################################### End  ###############################################//


//############################################### Start -- 1.3 圈子 Start ###############################################//
    public static final String circleAdd = "/circle/add";
    /**
     * The circle group has ten paths, all under /circle/. pra_circle is the only one with an
     * underscore; the rest use camelCase.
     */
    public static final String circleDetail = "/circle/detail";
    public static final String circleComplain = "/circle/complain";
    public static final String circleTopic = "/circle/topic";
    public static final String circleUser = "/circle/user";
    public static final String circleUserList = "/circle/userList";
    public static final String circleCircleShield = "/circle/circleShield";
    public static final String circleMessageInteraction = "/circle/messageInteraction";
    public static final String circleCircleMessages = "/circle/circleMessages";
    public static final String circlePraCircle = "/circle/pra_circle";
//############################################### End  ###############################################//


//############################################### Start -- 1.4 新闻 Start ###############################################//
    public static final String newsNormal = "/news/normal";
    /**
     * Blank lines split the news section into runs of related constants. The split is only visual:
     * every field is still a direct member of the class, with no nesting.
     */
    public static final String newsLive = "/news/live";
    public static final String newsSpecialList = "/news/specialList";
    public static final String newsDetailSpecial = "/news/detailSpecial";
    public static final String newsVideo = "/news/video";
    public static final String newsPicture = "/news/picture";
    public static final String newsTownList = "/news/townList";
    public static final String newsDetailTown = "/news/detailTown";
    public static final String newsGov = "/news/gov";
    public static final String newsDetailGov = "/news/detailGov";
    public static final String newsTitle = "/news/title";

    /**
     * The luck draw family has four distinct paths: luckDraw, nineLuckDraw, luckDrawTickets and
     * luckDrawWinner. Each one is a complete value, not a suffix added to a shared base.
     */
    public static final String newsLuckDraw = "/news/luckDraw";
    public static final String newsCollect = "/news/collect";
    public static final String newsGoodlife = "/news/goodlife";
    public static final String newsScanCode = "/news/scanCode";
    public static final String newsGoodLifeDetail = "/news/goodLifeDetail";
    public static final String newsGlifeList = "/news/glifeList";
    public static final String newsNineLuckDraw = "/news/nineLuckDraw";
    public static final String newsLuckDrawTickets = "/news/luckDrawTickets";
    public static final String newsLuckDrawWinner = "/news/luckDrawWinner";
    public static final String newsSmallvideo = "/news/smallvideo";

    /**
     * These two use the rec group, not news, even though they sit in the news section. Any code
     * that sorts or filters paths by their first segment will see them apart from the news paths
     * around them.
     */
    public static final String recVideo = "/rec/video";
    public static final String recVideoList = "/rec/videoList";

    /**
     * newsUnionTown2 maps to union_town2, but newsUnionTown3 maps to unionTown3. The field names
     * follow one pattern and the values do not, so neither value can be built from the other.
     */
    public static final String newsUnionTown2 = "/news/union_town2";
    public static final String newsUnionTown3 = "/news/unionTown3";
    public static final String newsNewsComplain = "/news/newsComplain";
    public static final String newsCatch = "/news/catch";
    public static final String newsInfo = "/news/info";
    public static final String newsComment = "/news/comment";
    public static final String newsMeetingRoom = "/news/meetingRoom";
    public static final String newsAddMeeting = "/news/addMeeting";
    public static final String newsNewsList = "/news/newsList";


    /**
     * jlNews uses camelCase, while jl_multi_list and jl_list just below use underscores. Code that
     * compares or builds these strings must follow each value as written.
     */
    public static final String newsJlNews = "/news/jlNews";
    public static final String newsSunny = "/news/sunny";

    /**
     * The two list paths here, jl_multi_list and jl_list, are separate from newsNewsList above,
     * whose value is /news/newsList.
     */
    public static final String newsJlMultiList = "/news/jl_multi_list";
    public static final String newsColumn = "/news/column";
    public static final String newsJlList = "/news/jl_list";
    public static final String newsNbList = "/news/nb_list";

//############################################### End  ###############################################//


//############################################### Start -- 1.5 直播 Start ###############################################//
    public static final String liveTeletextDetail = "/live/teletextDetail";
    /**
     * The live group has twelve paths. They include three teletext forms (detail, video, list) and
     * both nanbu and nanbuDetail, each a separate string.
     */
    public static final String liveShopDetail = "/live/shopDetail";
    public static final String liveShopList = "/live/shopList";
    public static final String liveNewliveList = "/live/newliveList";
    public static final String liveLiveList = "/live/liveList";
    public static final String liveTeletextVideo = "/live/teletextVideo";
    public static final String liveTeletextList = "/live/teletextList";
    public static final String liveLiveVideo = "/live/liveVideo";
    public static final String liveNanbuDetail = "/live/nanbuDetail";
    public static final String liveLiveRadio = "/live/liveRadio";
    public static final String liveNanbu = "/live/nanbu";
    public static final String liveMixLive = "/live/mixLive";
//############################################### End  ###############################################//


//############################################### Start -- 1.6 实践 Start ###############################################//
    public static final String practiceActDetail = "/practice/practice_act_detail";
    /**
     * Most practice paths repeat the group as a practice_ prefix, as in /practice/practice_apply.
     * volSearch, rankInst, rankTeam, rank, orderDetail, order, orderType, map and home do not, so
     * these values cannot be built by concatenation from a field name.
     */
    public static final String practiceActivityList = "/practice/practice_activity_list";
    /**
     * This practiceService is a page path. ServicePathConstant declares a field with the same name
     * but the value /practice/service. If both are static-imported, the bare name becomes
     * ambiguous and javac rejects it, so qualify it with the class name.
     */
    public static final String practiceService = "/practice/practice_service";
    public static final String practiceSearch = "/practice/practice_search";
    public static final String practiceComment = "/practice/practice_comment";
    public static final String practiceSignHome = "/practice/practice_sign_home";
    public static final String practiceQrCode = "/practice/practice_qr_code";
    public static final String practiceScan = "/practice/practice_scan";
    public static final String practiceApply = "/practice/practice_apply";
    public static final String practiceVolunteerSign = "/practice/practice_volunteer_sign";
    public static final String practiceBrandList = "/practice/practice_brand_list";
    public static final String practiceBrandDetail = "/practice/practice_brand_detail";
    public static final String practiceLevel = "/practice/practice_level";
    public static final String practiceCenter = "/practice/practice_center";
    public static final String practiceScoreShop = "/practice/practice_score_shop";
    public static final String practiceOrderMine = "/practice/practice_order_mine";
    public static final String practiceTeamDetail = "/practice/practice_team_detail";
    public static final String practiceTeamList = "/practice/practice_team_list";
    public static final String practiceScoreMyAct = "/practice/practice_score_my_act";
    public static final String practiceScoreMyShop = "/practice/practice_score_my_shop";
    public static final String practiceScoreBill = "/practice/practice_score_bill";
    public static final String practiceScoreRank = "/practice/practice_score_rank";
    public static final String practiceScoreShopDetail = "/practice/practice_score_shop_detail";
    /**
     * practice_score is the plain form. Six longer practice_score_ paths sit above it: shop,
     * my_act, my_shop, bill, rank and shop_detail. All are separate strings with no parent-child
     * link in this class.
     */
    public static final String practiceScore = "/practice/practice_score";
    public static final String practiceDonateDetail = "/practice/practice_donate_detail";
    public static final String practiceDonateNew = "/practice/practice_donate_new";
    public static final String practiceDonateList = "/practice/practice_donate_list";
    public static final String practiceVolunteer = "/practice/practice_volunteer";
    public static final String practiceVolNew = "/practice/practice_vol_new";
    public static final String practiceVolSearch = "/practice/volSearch";
    public static final String practiceTagSearch = "/practice/practice_tag_search";
    public static final String practiceStreetDetail = "/practice/practice_street_detail";
    public static final String practiceSubStreetShow = "/practice/practice_sub_street_show";
    public static final String practiceSubStreet = "/practice/practice_sub_street";
    public static final String practiceStudy = "/practice/practice_study";
    public static final String practiceStudyNew = "/practice/practice_study_new";
    public static final String practiceRankInst = "/practice/rankInst";
    public static final String practiceRankTeam = "/practice/rankTeam";
    public static final String practiceRank = "/practice/rank";

    /**
     * orderDetail, order and orderType are set apart by blank lines, and like map and home they
     * skip the practice_ prefix the rest of the section uses.
     */
    public static final String practiceOrderDetail = "/practice/orderDetail";

    public static final String practiceOrder = "/practice/order";
    public static final String practiceOrderType = "/practice/orderType";

    public static final String practiceMap = "/practice/map";
    public static final String practiceHome = "/practice/home";

//############################################### End  ###############################################//


//############################################### Start -- 1.7 学校 Start ###############################################//
    public static final String schoolHome = "/school/home";
    /**
     * All school paths are lowercase snake_case after /school/. The column_, reporter_ and vlog_
     * prefixes group related pages by name only.
     */
    public static final String schoolColumn = "/school/column";
    public static final String schoolColumnDetail = "/school/column_detail";
    public static final String schoolColumnNews = "/school/column_news";
    public static final String schoolColumnCourse = "/school/column_course";
    public static final String schoolColumnCourseDetail = "/school/column_course_detail";
    public static final String schoolReporterNews = "/school/reporter_news";
    public static final String schoolReporterClue = "/school/reporter_clue";
    public static final String schoolReporterPublish = "/school/reporter_publish";
    public static final String schoolReporterActList = "/school/reporter_act_list";
    public static final String schoolReporterActDetail = "/school/reporter_act_detail";
    public static final String schoolReporterSign = "/school/reporter_sign";
    public static final String schoolReporterSignSchool = "/school/reporter_sign_school";
    public static final String schoolReporterContributionList = "/school/reporter_contribution_list";
    public static final String schoolReporterContributionDetail = "/school/reporter_contribution_detail";
    public static final String schoolVlog = "/school/vlog";
    public static final String schoolVlogUpload = "/school/vlog_upload";
    public static final String schoolVlogPlay = "/school/vlog_play";
    public static final String schoolVlogThemeList = "/school/vlog_theme_list";
    public static final String schoolVlogThemeDetail = "/school/vlog_theme_detail";
    public static final String schoolShoot = "/school/shoot";
    /**
     * shoot and shoot2 are two separate paths. The trailing digit is part of the value, not a
     * version or parameter.
     */
    public static final String schoolShoot2 = "/school/shoot2";
    public static final String schoolSearch = "/school/search";
    public static final String schoolCenterCertificate = "/school/center_certificate";

//############################################### End  ###############################################//


//############################################### Start -- 1.8 广告 Start ###############################################//
    public static final String advDetail = "/adv/advDetail";
//############################################### End  ###############################################//


//############################################### Start -- 1.9 微视频 Start ###############################################//
    public static final String microShortVideoUpload = "/micro/short_video_upload";
    /**
     * The micro group mixes snake_case names (classic_home, short_video_ ones) with camelCase
     * names (videoUser, themeDetail, videoPlay), so check each value before reusing its pattern.
     */
    public static final String microClassicHome = "/micro/classic_home";
    public static final String microNewList = "/micro/new_list";
    public static final String microClassicList = "/micro/classic_list";
    public static final String microClassicDetail = "/micro/classic_detail";
    public static final String microVideoUser = "/micro/videoUser";
    public static final String microClassicDetailNew = "/micro/classic_detail_new";
    public static final String microThemeDetail = "/micro/themeDetail";
    public static final String microThemeNew = "/micro/themeNew";
    public static final String microVideoPlay = "/micro/videoPlay";
    /**
     * videoPlay_qx joins a camelCase stem and an underscore suffix in one name. It is distinct
     * from /micro/videoPlay on the line above.
     */
    public static final String microVideoPlayQx = "/micro/videoPlay_qx";
    public static final String microShortVideoShoot = "/micro/short_video_shoot";
    /**
     * short_video_shoot2 sits beside short_video_shoot as its own path, in the same way as
     * /school/shoot2.
     */
    public static final String microShortVideoShoot2 = "/micro/short_video_shoot2";
    public static final String microShortVideoRank = "/micro/short_video_rank";
    public static final String microShortVideoMain = "/micro/short_video_main";
    public static final String microShortVideoSearch = "/micro/short_video_search";
    public static final String microShortVideoTagSelect = "/micro/short_video_tag_select";
//############################################### End  ###############################################//


//############################################### Start -- 2.0 商城 Start ###############################################//
    public static final String shopHome = "/shop/home";
    /**
     * The word shop appears twice in some values, as in /shop/shop_list. The rush_purchase_ and
     * gift_ runs below each have three paths: list, detail and result for rush_purchase, and list,
     * detail and order for gift.
     */
    public static final String shopShopList = "/shop/shop_list";
    public static final String shopShopDetail = "/shop/shop_detail";
    public static final String shopCouponList = "/shop/coupon_list";
    public static final String shopCouponAdv = "/shop/coupon_adv";
    public static final String shopCenter = "/shop/center";
    public static final String shopCenterShop = "/shop/center_shop";
    public static final String shopCenterCouponList = "/shop/center_coupon_list";
    public static final String shopCenterCouponDetail = "/shop/center_coupon_detail";
    public static final String shopSearch = "/shop/search";
    public static final String shopSettled = "/shop/settled";
    public static final String shopNewsList = "/shop/news_list";
    public static final String shopRushPurchaseList = "/shop/rush_purchase_list";
    public static final String shopRushPurchaseDetail = "/shop/rush_purchase_detail";
    public static final String shopRushPurchaseResult = "/shop/rush_purchase_result";
    public static final String shopGiftList = "/shop/gift_list";
    public static final String shopGiftDetail = "/shop/gift_detail";
    public static final String shopGiftOrder = "/shop/gift_order";
    public static final String shopShowcaseList = "/shop/showcase_list";
    public static final String shopShowcaseDetail = "/shop/showcase_detail";
//############################################### End  ###############################################//


//############################################### Start -- 2.1 互动 Start ###############################################//
    public static final String interTaskCenter = "/inter/taskCenter";
    /**
     * The inter group has eight camelCase paths. interAdv is /inter/adv, which is not the
     * /adv/advDetail path in the advertising section.
     */
    public static final String interExchangeGold = "/inter/exchangeGold";
    public static final String interWaller = "/inter/waller";
    public static final String interPutforward = "/inter/putforward";
    public static final String interBindAlipay = "/inter/bindAlipay";
    public static final String interAntic = "/inter/antic";
    public static final String interMessage = "/inter/message";
    public static final String interAdv = "/inter/adv";
//############################################### End  ###############################################//


//############################################### Start -- 2.2 爆料 Start ###############################################//
    public static final String brokeScoopAttention = "/broke/scoopAttention";
    /**
     * The broke group has eight paths. Six of them start with scoop after the group, and home and
     * detail do not.
     */
    public static final String brokeScoopMine = "/broke/scoopMine";
    public static final String brokeHome = "/broke/home";
    public static final String brokeDetail = "/broke/detail";
    public static final String brokeScoopPic = "/broke/scoopPic";
    public static final String brokeScoopRadio = "/broke/scoopRadio";
    public static final String brokeScoopVideo = "/broke/scoopVideo";
    public static final String brokeScoopTopic = "/broke/scoopTopic";
//############################################### End  ###############################################//


//############################################### Start -- 2.3 调查问卷 Start ###############################################//
    public static final String questionHome = "/question/home";
    /**
     * The question group holds only these three paths, plus questionHome just above.
     */
    public static final String questionRank = "/question/rank";
    public static final String questionChallenge = "/question/challenge";
//############################################### End  ###############################################//


//############################################### Start -- 2.4 活动 Start ###############################################//
    public static final String actSignUp = "/act/signUp";
    /**
     * The act group has six paths. newdetail is all lowercase, unlike playerDetail and the other
     * camelCase names here.
     */
    public static final String actActivityMine = "/act/activityMine";
    public static final String actNewdetail = "/act/newdetail";
    public static final String actPlayerDetail = "/act/playerDetail";
    public static final String actWorkVideo = "/act/workVideo";
    public static final String actActList = "/act/actList";
//############################################### End  ###############################################//


//############################################### Start -- 2.5 优惠券 Start ###############################################//
    public static final String couponHome = "/coupon/home";
//############################################### End  ###############################################//


//############################################### Start -- 2.6 党建 Start ###############################################//
    public static final String oldViewPartyHome = "/party/party_building_home";
    /**
     * Fields in this section start with oldView, but their values all use the party group. Search
     * by the /party/ value, not by field prefix, to find every path of this group.
     */
    public static final String oldViewPartySubject = "/party/party_subject";
    public static final String oldViewPartySubjectSingle = "/party/party_subject_single";
    public static final String oldViewPartySupplement = "/party/party_supplement";
    public static final String oldViewPartySupplementDepartment = "/party/party_supplement_department";
    public static final String oldViewPartyTestChallenge = "/party/test_challenge";
    public static final String oldViewPartyTestCompare = "/party/test_compare";
    public static final String oldViewPartyUserCenter = "/party/party_user_center";
//############################################### End  ###############################################//


//############################################### Start -- 2.7 节目 Start ###############################################//
    public static final String newProgramHome = "/new/program";
//############################################### End  ###############################################//

//############################################### Start -- 2.8 播放器 Start ###############################################//
    public static final String playerVideoEmptyControl = "/player/videoEmptyControl";
    /**
     * Like every field in this class, these are compile-time constants, so they can be used in
     * annotation attributes and switch case labels. A computed or non-final field could not be
     * used there.
     */
    public static final String playerVideoOnlyProgress = "/player/videoOnlyProgress";
//############################################### End  ###############################################//

}
