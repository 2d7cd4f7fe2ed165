/*
 * Declares, as an ARouter provider, the per-channel configuration that an implementation supplies.
 * This covers server and web page URLs, ad placement ids and secrets, third-party share,
 * analytics, chat and push keys, the launcher icon, the cache path, a privacy value, and the site
 * id and name. Callers look up an implementation through ARouter and read values from it; nothing
 * here fixes where the values come from.
 */
package com.elledor.webtv.commonlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ChannelConfigService extends IProvider {

    String getBaseUrl();

    String getCivilizedUrl();

    String getIntegralUrl();

    String getLuckDrawUrl();

    String getMicroVideoUrl();

    String getRecNewsUrl();

    String getSceneUrl();

    String getScoreUrl();

    String getUserCenterUrl();

    String getSchoolUrl();

    String getQuestionUrl();

    String getActivityUrl();

    /**
     * Unlike the other ad ids, the home placement is returned as an array, so a channel can supply
     * several.
     */
    String[] getPtgHomeId();

    String getPtgDetailId();

    String getPtgSplashId();

    String getPtgAdId();

    String getPtgAdSecret();

    String getPID();

    String getSignCode();

    String getShopUrl();

    String getADV_APPKEY();

    String getSHARE_QQ_APPID();

    String getSHARE_QQ_APPSECRET();

    String getSHARE_WEIXIN_APPID();

    String getSHARE_WEIXIN_APPSECRET();

    String getUMENG_APP_KEY();

    String getUMENG_CHANNEL_ID();

    String getLEAN_CLOUD_APPID();

    String getLEAN_CLOUD_APPKEY();

    String getBannerID();

    String getChatRoomUrl();

    String getCircleUrl();

    String getSocketUrl();

    String getCachePath();

    String getUMAppKey();

    String getUMChannlId();

    String getXiaoMiId();

    String getXiaoMiKey();

    String getOppoAppKey();

    String getOppoAppSecret();

    int getAppLauncherIcon();

    String getGoldUrl();

    String getComplainUrl();

    String getHLSchoolUrl();

    String getPrivacy();

    /**
     * One of only two setters; every other member only reads configuration.
     */
    void setLuckDrawUrl(String url);

    void setSiteName(String siteName);

    int getSiteId();

    String getLeanCloudAppid();

    String getLeanCloudAppkey();

    String getSdkListUrl();

    String getSITE_NAME();

    /** Addresses of the report, news, user-info, statistics, party and tracking servers. */
    String getReportUrl();

    String getNewsApiUrl();

    String getUserInfoUrl();

    String getStatsUrl();

    String getPartyUrl();

    String getTrackUrl();

    String getStatisticsUrl();
}
