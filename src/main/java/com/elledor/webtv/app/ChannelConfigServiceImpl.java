/*
 * Serves one build's channel settings (URLs, ids and keys) from a properties file bundled in the
 * app's assets. init loads the file into a Properties table, and each getter then looks up a fixed
 * key through value, which gives an empty string for a missing key. A few getters turn the text
 * into an array or an int. The two setters write into the same in-memory table, so later getters
 * see the new value while the asset stays unchanged.
 */
package com.elledor.webtv.app;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.webtv.R;
import com.elledor.webtv.commonlib.service.ChannelConfigService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The channel settings of this build: every URL and key is read from the settings file shipped
 * with the app (assets/settings.properties), under the name of its getter without "get".
 */
@Route(path = "/app/config")
public class ChannelConfigServiceImpl implements ChannelConfigService {
    /**
     * Filled by init and changed only by the two setters; this copy lives as long as this
     * instance.
     */
    private final Properties settings = new Properties();

    /**
     * Must run before any getter that needs a real value. A second call loads the file over the
     * current table, so any key the file has replaces what a setter stored.
     */
    @Override
    public void init(Context context) {
        try (InputStream in = context.getAssets().open("settings.properties")) {
            // Read through a UTF-8 reader because Properties.load on a raw stream decodes as
            // ISO-8859-1, which would garble non-Latin values such as a site name.
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A missing or unreadable file stops start-up with an unchecked exception instead of
            // leaving every setting empty.
            throw new IllegalStateException("assets/settings.properties can't be read", e);
        }
    }

    private String value(String name) {
        // The empty-string default keeps every string getter from returning null for a key the
        // file lacks.
        return settings.getProperty(name, "");
    }

    @Override public String getBaseUrl() { return value("BaseUrl"); }
    @Override public String getCivilizedUrl() { return value("CivilizedUrl"); }
    @Override public String getIntegralUrl() { return value("IntegralUrl"); }
    @Override public String getLuckDrawUrl() { return value("LuckDrawUrl"); }
    @Override public String getMicroVideoUrl() { return value("MicroVideoUrl"); }
    @Override public String getRecNewsUrl() { return value("RecNewsUrl"); }
    @Override public String getSceneUrl() { return value("SceneUrl"); }
    @Override public String getScoreUrl() { return value("ScoreUrl"); }
    @Override public String getUserCenterUrl() { return value("UserCenterUrl"); }
    @Override public String getSchoolUrl() { return value("SchoolUrl"); }
    @Override public String getQuestionUrl() { return value("QuestionUrl"); }
    @Override public String getActivityUrl() { return value("ActivityUrl"); }
    /**
     * The value is a comma-separated list: "a,b,c" gives three ids, and spaces around the commas
     * stay in the ids.
     */
    @Override public String[] getPtgHomeId() { return value("PtgHomeId").split(","); }
    @Override public String getPtgDetailId() { return value("PtgDetailId"); }
    @Override public String getPtgSplashId() { return value("PtgSplashId"); }
    @Override public String getPtgAdId() { return value("PtgAdId"); }
    @Override public String getPtgAdSecret() { return value("PtgAdSecret"); }
    @Override public String getPID() { return value("PID"); }
    @Override public String getSignCode() { return value("SignCode"); }
    @Override public String getShopUrl() { return value("ShopUrl"); }
    @Override public String getADV_APPKEY() { return value("ADV_APPKEY"); }
    @Override public String getSHARE_QQ_APPID() { return value("SHARE_QQ_APPID"); }
    @Override public String getSHARE_QQ_APPSECRET() { return value("SHARE_QQ_APPSECRET"); }
    @Override public String getSHARE_WEIXIN_APPID() { return value("SHARE_WEIXIN_APPID"); }
    @Override public String getSHARE_WEIXIN_APPSECRET() { return value("SHARE_WEIXIN_APPSECRET"); }
    @Override public String getUMENG_APP_KEY() { return value("UMENG_APP_KEY"); }
    @Override public String getUMENG_CHANNEL_ID() { return value("UMENG_CHANNEL_ID"); }
    @Override public String getLEAN_CLOUD_APPID() { return value("LEAN_CLOUD_APPID"); }
    @Override public String getLEAN_CLOUD_APPKEY() { return value("LEAN_CLOUD_APPKEY"); }
    @Override public String getBannerID() { return value("BannerID"); }
    @Override public String getChatRoomUrl() { return value("ChatRoomUrl"); }
    @Override public String getCircleUrl() { return value("CircleUrl"); }
    @Override public String getSocketUrl() { return value("SocketUrl"); }
    @Override public String getCachePath() { return value("CachePath"); }
    @Override public String getUMAppKey() { return value("UMAppKey"); }
    @Override public String getUMChannlId() { return value("UMChannlId"); }
    @Override public String getXiaoMiId() { return value("XiaoMiId"); }
    @Override public String getXiaoMiKey() { return value("XiaoMiKey"); }
    @Override public String getOppoAppKey() { return value("OppoAppKey"); }
    @Override public String getOppoAppSecret() { return value("OppoAppSecret"); }
    /**
     * Comes from the app's resources, not from the settings file.
     */
    @Override public int getAppLauncherIcon() { return R.mipmap.ic_launcher; }
    @Override public String getGoldUrl() { return value("GoldUrl"); }
    @Override public String getComplainUrl() { return value("ComplainUrl"); }
    @Override public String getHLSchoolUrl() { return value("HLSchoolUrl"); }
    @Override public String getPrivacy() { return value("Privacy"); }
    /**
     * Only the in-memory table changes; a new instance or another init reads the file's value
     * again.
     */
    @Override public void setLuckDrawUrl(String url) { settings.setProperty("LuckDrawUrl", url); }
    @Override public void setSiteName(String siteName) { settings.setProperty("SITE_NAME", siteName); }
    /**
     * Parsed on each call: "12" gives 12, while a missing or non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    @Override public int getSiteId() { return Integer.parseInt(value("SiteId")); }
    /**
     * Reads the same key as getLEAN_CLOUD_APPID, so both return the same value; the next getter
     * pairs with getLEAN_CLOUD_APPKEY in the same way.
     */
    @Override public String getLeanCloudAppid() { return value("LEAN_CLOUD_APPID"); }
    @Override public String getLeanCloudAppkey() { return value("LEAN_CLOUD_APPKEY"); }
    @Override public String getSdkListUrl() { return value("SdkListUrl"); }
    /**
     * Returns what setSiteName stored last, otherwise the file's value.
     */
    @Override public String getSITE_NAME() { return value("SITE_NAME"); }
    @Override public String getReportUrl() { return value("ReportUrl"); }
    @Override public String getNewsApiUrl() { return value("NewsApiUrl"); }
    @Override public String getUserInfoUrl() { return value("UserInfoUrl"); }
    @Override public String getStatsUrl() { return value("StatsUrl"); }
    @Override public String getPartyUrl() { return value("PartyUrl"); }
    @Override public String getTrackUrl() { return value("TrackUrl"); }
    @Override public String getStatisticsUrl() { return value("StatisticsUrl"); }
}
