/*
 * Gives the whole app one access point for two kinds of settings. The first kind is fixed
 * per-build values, forwarded to the ChannelConfigService that ARouter injects. The second is
 * runtime values read from the AppConfigUtil store, which ComminApplication.initAppConfig seeds.
 * The single instance is created on the first getInstance call, and its constructor performs the
 * injection, so every configService getter depends on that injection having found a service. Most
 * store getters turn the stored object into text by appending an empty string, while a few cast it
 * directly and so behave differently when the key holds another type or nothing.
 */
package com.elledor.webtv.commonlib.common;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.commonlib.entity.VersionBean;
import com.elledor.webtv.commonlib.entity.config.MessageDetailBean;
import com.elledor.webtv.commonlib.entity.news.NewsStyleBean;
import com.elledor.webtv.commonlib.service.ChannelConfigService;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;

import java.util.List;
import java.util.Map;

public class CommonUtils {
    /**
     * Filled by ARouter from the route /user/userInfo during construction; only checkUserLogin
     * uses it.
     */
    @Autowired(name = "/user/userInfo")
    public UserService userService;
    /**
     * Injected from the route /app/config; all build-specific ids, keys and URLs below come from
     * it, including the site id that drives the push tags, channel id and statistics in
     * ComminApplication.
     */
    @Autowired(name = "/app/config")
    public ChannelConfigService configService;
    private static CommonUtils instance;

    /**
     * Private, so instances come only from getInstance; inject runs once per instance, so both
     * services are looked up a single time.
     */
    private CommonUtils() {
        //注入服务
        ARouter.getInstance().inject(this);
    }

    /**
     * Creates the instance lazily on first call; BaseUrl's static fields also call this, so
     * loading BaseUrl triggers the ARouter injection.
     */
    public static CommonUtils getInstance() {
        if (CommonUtils.instance == null) {
            instance = new CommonUtils();
        }
        return instance;
    }


    /**
     * hasHistory is not seeded by initAppConfig, so until something stores a Boolean the cast
     * fails and the catch returns false; a stored true returns true.
     */
    public boolean hasHistory() {
        try {
            return (boolean) AppConfigUtil.getInstance().get("hasHistory");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Direct cast, so the seeded empty DataBean comes back until another value is stored, and a
     * value of another type throws ClassCastException.
     */
    public VersionBean.DataBean getVersionBean() {
        return (VersionBean.DataBean) AppConfigUtil.getInstance().get("versionBean");
    }

    /**
     * Appending an empty string turns any stored value into text, so the seeded "0" stays "0"; if
     * the store yields null, the result is the text "null" rather than null.
     */
    public String getHomeAdv() {
        return AppConfigUtil.getInstance().get("homeAdv") + "";
    }

    /**
     * Read by ComminApplication when it registers the vendor push channel.
     */
    public String getXiaoMiId() {
        return configService.getXiaoMiId();
    }

    public String getXiaoMiKey() {
        return configService.getXiaoMiKey();
    }

    public String getIntegralUrl() {
        return configService.getIntegralUrl();
    }

    public String getReportUrl() {
        return configService.getReportUrl();
    }

    public String getNewsApiUrl() {
        return configService.getNewsApiUrl();
    }

    public String getUserInfoUrl() {
        return configService.getUserInfoUrl();
    }

    public String getStatsUrl() {
        return configService.getStatsUrl();
    }

    public String getPartyUrl() {
        return configService.getPartyUrl();
    }

    /**
     * 检查用户是否登录
     */
    public void checkUserLogin(final UserService.LoginCallBack callback) {
        // Delegates to the injected UserService; the result arrives through the callback, not as a
        // return value.
        userService.checkUserLogin(callback);
    }

    public String getIntegralSwitch() {
        return AppConfigUtil.getInstance().get("integralSwitch") + "";
    }

    /**
     * Writes into the same store that the getters read, so a value put under a key such as
     * "bannerNum" must keep the type its getter expects.
     */
    public void putAppConfig(String string, Object object) {
        AppConfigUtil.getInstance().put(string, object);
    }

    public String getInviteCode() {
        return AppConfigUtil.getInstance().get("inviteCode") + "";
    }

    public void setLuckDrawUrl(String luckDrawUrl) {
        configService.setLuckDrawUrl(luckDrawUrl);
    }

    public String getLeanCloudAppid() {
        return configService.getLeanCloudAppid();
    }

    public void setSiteName(String siteName) {
        configService.setSiteName(siteName);
    }

    public String getLeanCloudAppkey() {
        return configService.getLeanCloudAppkey();
    }

    /**
     * Casts straight to int: the seeded 0 works, but a null value throws NullPointerException and
     * a String throws ClassCastException.
     */
    public int getLinkUrlShare() {
        return (int) AppConfigUtil.getInstance().get("linkUrlShare");
    }

    public String getListAdv() {
        return AppConfigUtil.getInstance().get("listAdv") + "";
    }

    public String getLuckDrawUrl() {
        return configService.getLuckDrawUrl();
    }

    public String getMicroVideoUrl() {
        return configService.getMicroVideoUrl();
    }

    public String getMinPlay() {
        return AppConfigUtil.getInstance().get("minPlay") + "";
    }

    public String getNickName() {
        return AppConfigUtil.getInstance().get("nickName") + "";

    }

    public String getOppoAppKey() {
        return configService.getOppoAppKey();
    }

    public String getOppoAppSecret() {
        return configService.getOppoAppSecret();
    }

    public String getOtherAdv() {
        return AppConfigUtil.getInstance().get("otherAdv") + "";

    }

    public String getPrivacy() {
        return configService.getPrivacy();
    }

    public String getPtgDetailId() {
        return configService.getPtgDetailId();
    }

    public String[] getPtgHomeId() {
        return configService.getPtgHomeId();
    }

    public String getPtgAdId() {
        return configService.getPtgAdId();
    }

    public String getPtgAdSecret() {
        return configService.getPtgAdSecret();
    }

    public String getPtgSplashId() {
        return configService.getPtgSplashId();
    }

    public String getQuestionUrl() {
        return configService.getQuestionUrl();
    }

    /**
     * readHistory is not seeded at startup, so this can return null; the unchecked cast does not
     * check what the map actually holds.
     */
    public Map<String, String> getReadHistory() {
        return (Map<String, String>) AppConfigUtil.getInstance().get("readHistory");
    }

    public String getRecNewsUrl() {
        return configService.getRecNewsUrl();
    }

    public String getAffairsId() {
        return AppConfigUtil.getInstance().get("affairsId") + "";
    }

    public String getShareQqAppId() {
        return configService.getSHARE_QQ_APPID();
    }

    public String getActivityUrl() {
        return configService.getActivityUrl();
    }

    public String getShareQqAppSecret() {
        return configService.getSHARE_QQ_APPSECRET();
    }

    public String getAdvUrl() {
        return AppConfigUtil.getInstance().get("advUrl") + "";
    }

    public String getShareWeixinAppId() {
        return configService.getSHARE_WEIXIN_APPID();
    }

    public String getBaseUrl() {
        return configService.getBaseUrl();
    }

    public String getShareWeixinAppSecret() {
        return configService.getSHARE_WEIXIN_APPSECRET();
    }

    public int getAppLauncherIcon() {
        return configService.getAppLauncherIcon();
    }

    public String getSceneUrl() {
        return configService.getSceneUrl();
    }

    public String getAppName() {
        return AppConfigUtil.getInstance().get("appName") + "";
    }

    public String getSchoolUrl() {
        return configService.getSchoolUrl();
    }

    public String getBannerId() {
        return configService.getBannerID();
    }

    public String getScoreUrl() {
        return configService.getScoreUrl();
    }

    /**
     * Parses the text form, so both the seeded Integer 3 and a String "3" give 3; non-numeric text
     * throws NumberFormatException.
     */
    public int getBannerNum() {
        return Integer.parseInt(AppConfigUtil.getInstance().get("bannerNum") + "");
    }

    public String getSdkListUrl() {
        return configService.getSdkListUrl();
    }

    /**
     * Appends App_Config/ to the configured base URL; BaseUrl keeps this once as its baseUrl,
     * which EasyHttp uses as the default request address.
     */
    public String getConfigBaseUrl() {
        return configService.getBaseUrl() + "App_Config/";
    }

    public String getSectionBannerNum() {
        return AppConfigUtil.getInstance().get("sectionBannerNum") + "";
    }

    public String getCachePath() {
        return configService.getCachePath();
    }

    public String getSectionId() {
        return AppConfigUtil.getInstance().get("sectionId") + "";
    }

    public String getChatRoomUrl() {
        return configService.getChatRoomUrl();
    }

    public String getSex() {
        return AppConfigUtil.getInstance().get("sex") + "";
    }

    public String getCircleUrl() {
        return configService.getCircleUrl();
    }

    public String getShopUrl() {
        return configService.getShopUrl();
    }

    public String getCivilizedUrl() {
        return configService.getCivilizedUrl();
    }

    /**
     * Unlike the other text getters, this casts directly, so a null stored value comes back as
     * null, and a non-String value throws ClassCastException.
     */
    public String getShortVideoState() {
        return (String) AppConfigUtil.getInstance().get("short_video_state");
    }

    public String getHttpCodeUrl() {
        return AppConfigUtil.getInstance().get("HttpCodeUrl") + "";

    }

    public String getSignCode() {
       return configService.getSignCode();
    }

    public String getCode() {
        return AppConfigUtil.getInstance().get("code") + "";
    }

    /**
     * The site id selects the push tag, notification channel id and statistics setup in
     * ComminApplication.
     */
    public int getSiteId() {
        return configService.getSiteId();
    }

    public String getCommentNum() {
        return AppConfigUtil.getInstance().get("commentNum") + "";
    }

    public String getSiteName() {
        return configService.getSITE_NAME();
    }

    public String getCommentRule() {
        return AppConfigUtil.getInstance().get("commentRule") + "";
    }

    public String getSocketUrl() {
        return configService.getSocketUrl();
    }

    public String getComplainUrl() {
        return configService.getComplainUrl();
    }

    public String getSpecialId() {
        return AppConfigUtil.getInstance().get("specialId") + "";
    }

    public String getCountrysideId() {
        return AppConfigUtil.getInstance().get("countrysideId") + "";
    }

    /**
     * Seeded with an empty ArrayList, so callers get an empty list until real messages are stored;
     * the cast does not check element types.
     */
    public List<MessageDetailBean> getTopMessage() {
        return (List<MessageDetailBean>) AppConfigUtil.getInstance().get("topMessage");
    }

    public String getEmail() {
        return AppConfigUtil.getInstance().get("email") + "";
    }

    public String getUmAppKey() {
        return configService.getUMAppKey();
    }

    public String getGlobalCommon() {
        return AppConfigUtil.getInstance().get("globalCommon") + "";
    }

    public String getUmChannelId() {
        return configService.getUMChannlId();
    }

    /**
     * Unboxing cast: the seeded false works, but a null or non-Boolean value throws.
     */
    public boolean isGlobalStyle() {
        return (boolean) AppConfigUtil.getInstance().get("globalStyle");
    }

    public String getUserCenterUrl() {
        return configService.getUserCenterUrl();
    }

    public List<NewsStyleBean> getStyleBeanList() {
        return (List<NewsStyleBean>) AppConfigUtil.getInstance().get("styleBeanList");
    }

    /**
     * userCheck and userCheckReason are not among the startup defaults, unlike most keys read
     * here.
     */
    public String getUserCheck() {
        return AppConfigUtil.getInstance().get("userCheck") + "";
    }

    public String getGlobalVideo() {
        return AppConfigUtil.getInstance().get("globalVideo") + "";
    }

    public String getUserCheckReason() {
        return AppConfigUtil.getInstance().get("userCheckReason") + "";
    }

    public String getGoldUrl() {
        return configService.getGoldUrl();
    }

    public String getHeadicon() {
        return AppConfigUtil.getInstance().get("headicon") + "";
    }

    public String getHLSchoolUrl() {
        return configService.getHLSchoolUrl();
    }

    public String getUserName() {
        return AppConfigUtil.getInstance().get("userName") + "";
    }

    /**
     * Like the other profile fields, phoneNum is seeded as an empty string, so this returns ""
     * until a value is stored.
     */
    public String getPhoneNum() {
        return AppConfigUtil.getInstance().get("phoneNum") + "";
    }
}
