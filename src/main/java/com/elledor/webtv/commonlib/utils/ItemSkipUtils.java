/*
 * Routes a tapped feed item to a destination page by reading string codes on a GlobalNewsBean,
 * packing some of its fields into a Bundle and handing the Bundle to RouterManager under a route
 * path. When the calling Activity's local class name contains "HomeActivity", it then records a
 * home scene-change event through ActionLogUtils, using a tag chosen by the branch taken.
 * skipByType and skipByTypeWithView both switch on the bean's type and send type "0" to
 * skipByTopStyle, which switches on topStyle instead. Each call builds its own Bundle and keeps no
 * state between calls. All three entry points cast the Context to Activity, so callers must pass
 * an Activity.
 */
package com.elledor.webtv.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.news.GlobalNewsBean;
import com.elledor.webtv.commonlib.utils.action.ActionLogUtils;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.router.RouterManager;

import es.dmoral.toasty.Toasty;

public class ItemSkipUtils {
    /**
     * Created eagerly when the class loads. The class has no other fields, so every caller shares
     * an instance that carries no state.
     */
    private static final ItemSkipUtils instance = new ItemSkipUtils();

    //私有构造方法
    private ItemSkipUtils() {
    }

    //获取单例
    public static ItemSkipUtils getInstance() {
        return instance;
    }

    /*
     * 根据type对不同状态点击进行页面的跳转（类型）
     * */
    public void skipByType(GlobalNewsBean bean, Context context) {
        // Read once per call and compared with 21 for types 14, 15, 16 and 18. Below that level
        // those types show a toast instead of navigating, and name stays "", so on the home screen
        // the common log at the end still fires, with an empty tag.
        int sdk = Build.VERSION.SDK_INT;
        //是否为首页
        boolean isHome = ((Activity) context).getLocalClassName().contains("HomeActivity");
        //行为对应的埋点
        String name = "";
        // A fresh Bundle for each call, filled only by the branch taken. Keys differ by
        // destination ("id", "section", "actId", "newsId", "bean"), so each route expects its own
        // key names.
        Bundle bundle = new Bundle();
        //type 1普通新闻  2图文新闻 3视频新闻 4外链 7小视频
        switch (bean.getType()) {
            case "1":
                name = "news";
                // Type 1 passes only newsId. Type 2 below adds catalogId under "section".
                bundle.putString("id", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/news/normal", bundle);
                break;
            case "2":
                name = "news";
                bundle.putString("id", bean.getNewsId());
                bundle.putString("section", bean.getCatalogId());
                RouterManager.navigateToPathWithBundle("/news/picture", bundle);
                break;
            case "3":
                name = "newsDetail";
                bundle.putString("id", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/news/video", bundle);
                break;
            // For a link item the url decides the path. A non-empty url goes straight to the
            // advDetail fallback below. An empty url lets livetype pick an in-app page, and
            // isHandle records whether one was opened. Example: url "" with livetype "7" matches
            // no case, isHandle stays false, and advDetail opens with the empty url.
            case "4":
                boolean isHandle = false;
                name = "adv";
                //为广告的时候再根据origin的状态判断跳转（livetype）
                if (StringUtils.isEmpty(bean.getUrl())) {
                    // A switch on a String throws NullPointerException for null, so livetype must
                    // be non-null whenever url is empty.
                    switch (bean.getLivetype()) {
                        case "1":
                            bundle.putString("id", bean.getCatalogId());
                            RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                            isHandle = true;
                            break;
                        case "2":
                            bundle.putString("id", bean.getCatalogId());
                            RouterManager.navigateToPathWithBundle("/broke/detail", bundle);
                            isHandle = true;
                            break;
                        case "3":
                            // origin chooses the news page that opens with catalogId as its id. An
                            // origin outside "1", "2", "5" and "101" opens nothing, yet isHandle
                            // is still set below, so no fallback page opens either.
                            switch (bean.getOrigin()) {
                                case "1":
                                    bundle.putString("id", bean.getCatalogId());
                                    RouterManager.navigateToPathWithBundle("/news/normal", bundle);
                                    break;
                                case "2":
                                    bundle.putString("id", bean.getCatalogId());
                                    // In this branch "section" is filled from publishDate, not
                                    // from catalogId as in type 2.
                                    bundle.putString("section", bean.getPublishDate());
                                    RouterManager.navigateToPathWithBundle("/news/picture", bundle);
                                    break;
                                case "5":
                                    bundle.putString("id", bean.getCatalogId());
                                    RouterManager.navigateToPathWithBundle("/news/video", bundle);
                                    break;
                                case "101":
                                    bundle.putString("id", bean.getCatalogId());
                                    RouterManager.navigateToPathWithBundle("/news/catch", bundle);
                                    break;
                            }
                            isHandle = true;
                            break;
                        // Livetype "4" has no break. It opens the activity detail page and then
                        // runs the "5" code too, so two pages are opened. The second one receives
                        // the same Bundle, which already holds "actId".
                        case "4":
                            bundle.putString("actId", bean.getCatalogId());
                            RouterManager.navigateToPathWithBundle("/act/newdetail", bundle);
                            //不中断，继续跳转抽奖页
                        case "5":
                            bundle.putString("userName", CommonUtils.getInstance().getUserName());
                            // Integer.parseInt throws NumberFormatException for a catalogId that
                            // is not a decimal integer, and nothing here catches it. Livetypes "4"
                            // and "5" therefore need a numeric catalogId, or the tap ends in an
                            // exception after the activity page has opened.
                            bundle.putInt("id", Integer.parseInt(bean.getCatalogId()));
                            // The route is passed the context along with the Bundle, unlike the
                            // other navigation calls, which take only a path and a Bundle.
                            RouterManager.navigateToPathWithBundleAfterLogin(context, bundle,
                                    "/news/nineLuckDraw");
                            isHandle = true;
                            break;
                    }
                    // This break leaves the outer type switch, because the inner livetype switch
                    // has already closed. It skips the advDetail fallback once an in-app page has
                    // been chosen.
                    if (isHandle) {
                        break;
                    }
                }
                //没有更多的html页面，跳到链接页面
                bundle.putString("id", bean.getNewsId());
                bundle.putString("title", bean.getTitle());
                bundle.putString("url", bean.getUrl());
                // Sharing is turned off only when isShare is exactly "0". For null, "1" or any
                // other value, hasShare is true.
                if (bean.getIsShare() != null && "0".equals(bean.getIsShare())) {
                    bundle.putBoolean("hasShare", false);
                } else {
                    bundle.putBoolean("hasShare", true);
                }
                RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
                break;
            case "5":
                try {
                    Integer.parseInt(bean.getNewsId());
                } catch (Exception e) {

                }
                break;
            case "6":
                // This route reads its id under "newsId", not "id".
                bundle.putString("newsId", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/news/goodLifeDetail", bundle);
                name = "interactivelive";
                break;
            case "7":
                // The whole bean goes into the Bundle through putSerializable, so GlobalNewsBean
                // must be Serializable for this to compile.
                bundle.putSerializable("bean", bean);
                name = "smallvideo";
                RouterManager.navigateToPathWithBundle("/rec/videoList", bundle);
                break;
            case "8":
                name = "newsDetail";
                bundle.putString("id", bean.getNewsId());
                bundle.putString("title", bean.getTitle());
                bundle.putString("url", bean.getUrl());
                bundle.putString("logo", bean.getCover());
                // The config value is cast to int, which unboxes an Integer. A null value throws
                // NullPointerException and a non-Integer throws ClassCastException. A value of 1
                // turns sharing off, and any other number leaves it on.
                if ((int) AppConfigUtil.getInstance().get("linkUrlShare") == 1) {
                    bundle.putBoolean("hasShare", false);
                } else {
                    bundle.putBoolean("hasShare", true);
                }
                RouterManager.navigateToPathWithBundle("/news/title", bundle);
                break;
            case "9":
                //根据livetype判断为直播音频还是视频 audio  live
                if ("audio".equals(bean.getLivetype())) {
                    bundle.putString("id", bean.getNewsId());
                    RouterManager.navigateToPathWithBundle("/live/liveRadio", bundle);
                } else {
                    bundle.putString("id", bean.getNewsId());
                    RouterManager.navigateToPathWithBundle("/live/liveVideo", bundle);
                }
                break;
            // Opens the same "/news/catch" route used for origin "101" in the link branch, here
            // with newsId rather than catalogId.
            case "10":
                name = "recommendNews";
                bundle.putString("id", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/news/catch", bundle);
                break;
            case "11":
                name = "townDetail";
                // Types 11 to 13 key the page by catalogId and also pass title and cover for the
                // page header.
                bundle.putString("id", bean.getCatalogId());
                bundle.putString("title", bean.getTitle());
                bundle.putString("cover", bean.getCover());
                RouterManager.navigateToPathWithBundle("/news/detailTown", bundle);
                break;
            case "12":
                name = "govDetail";
                bundle.putString("id", bean.getCatalogId());
                bundle.putString("title", bean.getTitle());
                bundle.putString("cover", bean.getCover());
                RouterManager.navigateToPathWithBundle("/news/detailGov", bundle);
                break;
            case "13":
                name = "speciaDetail";
                bundle.putString("id", bean.getCatalogId());
                bundle.putString("title", bean.getTitle());
                bundle.putString("cover", bean.getCover());
                RouterManager.navigateToPathWithBundle("/news/detailSpecial", bundle);
                break;
            case "14":
                if (sdk >= 21) {
                    name = "teletextDetail";
                    // The string concatenation turns a null newsId into the text "null" rather
                    // than passing null.
                    bundle.putString("id", "" + bean.getNewsId());
                    RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "15":
                if (sdk >= 21) {
                    name = "circleDetail";
                    bundle.putString("id", bean.getNewsId());
                    RouterManager.navigateToPathWithBundle("/circle/detail", bundle);
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "16":
                if (sdk >= 21) {
                    name = "circleTopic";
                    bundle.putString("id", bean.getNewsId());
                    RouterManager.navigateToPathWithBundle("/circle/topic", bundle);
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            // Both codes open nothing, but they are not excluded from the home log, which then
            // records an empty tag.
            case "17":
            case "101":
                break;
            case "18":
                if (sdk >= 21) {
                    name = "brokeDetail";
                    bundle.putString("id", bean.getNewsId());
                    RouterManager.navigateToPathWithBundle("/broke/detail", bundle);
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "19":
                bundle.putString("actId", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/act/newdetail", bundle);
                // This branch logs "activityDetail" itself and leaves name empty, so on the home
                // screen the common log below adds a second event with an empty tag.
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "activityDetail");
                break;
            case "100":
                bundle.putString("id", bean.getCatalogId());
                bundle.putString("title", bean.getTitle());
                RouterManager.navigateToPathWithBundle("/news/newsList", bundle);
                break;
            case "0":
                // Control passes to the topStyle dispatch, which does its own home logging. name
                // here stays "", so this method then also logs an empty tag when on the home
                // screen.
                skipByTopStyle(bean, context);
                break;
            default:
                // An unknown type opens nothing and is the only case here that turns off the home
                // log.
                isHome = false;
                break;
        }
        //公共行为记录埋点
        if (isHome) {
            // name keeps its initial "" in branches that never set it, such as types 9 and 100, so
            // those log an empty tag.
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", name);
        }
    }

    //      从某个具体view上进行的页面跳转
    public void skipByTypeWithView(GlobalNewsBean bean, Context context, View view) {
        // Same dispatch as skipByType, with these differences: the view parameter is never read;
        // the link branch uses a default case in place of the isHandle flag; types 11 to 13 prefer
        // the url as the cover; type 19 sets its tag; and types 20 and 101 have their own
        // handling.
        int sdk = Build.VERSION.SDK_INT;
        //是否为首页
        boolean isHome = ((Activity) context).getLocalClassName().contains("HomeActivity");
        //行为对应的埋点
        String name = "";
        Bundle bundle = new Bundle();
        //type 1普通新闻  2图文新闻 3视频新闻 4外链 7小视频
        switch (bean.getType()) {
            case "1":
                bundle.putString("id", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/news/normal", bundle);
                name = "news";
                break;
            case "2":
                bundle.putString("id", bean.getNewsId());
                bundle.putString("section", bean.getCatalogId());
                RouterManager.navigateToPathWithBundle("/news/picture", bundle);
                name = "news";
                break;
            case "3":
                bundle.putString("id", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/news/video", bundle);
                name = "newsDetail";
                break;
            case "4":
                name = "adv";
                //为广告的时候再根据origin的状态判断跳转（livetype）
                if (StringUtils.isEmpty(bean.getUrl())) {
                    // Here the fallback to advDetail sits in the default case. A matched livetype
                    // never reaches it, even when it opens nothing, such as livetype "3" with an
                    // unmatched origin.
                    switch (bean.getLivetype()) {
                        // Falls through into "5", so the activity detail page and the luck-draw
                        // page both open. The break below ends only the inner switch, and the
                        // outer break then leaves the type switch.
                        case "4":
                            bundle.putString("actId", bean.getCatalogId());
                            RouterManager.navigateToPathWithBundle("/act/newdetail", bundle);
                            //不中断，继续跳转抽奖页
                        case "5":
                            bundle.putString("userName", CommonUtils.getInstance().getUserName());
                            // As in skipByType, a non-numeric catalogId throws here, and the
                            // exception is not caught.
                            bundle.putInt("id", Integer.parseInt(bean.getCatalogId()));
                            RouterManager.navigateToPathWithBundleAfterLogin(context, bundle,
                                    "/news/nineLuckDraw");
                            break;
                        case "1":
                            bundle.putString("id", bean.getCatalogId());
                            RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                            break;
                        case "2":
                            bundle.putString("id", bean.getCatalogId());
                            RouterManager.navigateToPathWithBundle("/broke/detail", bundle);
                            break;
                        case "3":
                            switch (bean.getOrigin()) {
                                case "1":
                                    bundle.putString("id", bean.getCatalogId());
                                    RouterManager.navigateToPathWithBundle("/news/normal", bundle);
                                    break;
                                case "2":
                                    bundle.putString("id", bean.getCatalogId());
                                    bundle.putString("section", bean.getPublishDate());
                                    RouterManager.navigateToPathWithBundle("/news/picture", bundle);
                                    break;
                                case "5":
                                    bundle.putString("id", bean.getCatalogId());
                                    RouterManager.navigateToPathWithBundle("/news/video", bundle);
                                    break;
                                case "101":
                                    bundle.putString("id", bean.getCatalogId());
                                    RouterManager.navigateToPathWithBundle("/news/catch", bundle);
                                    break;
                            }
                            break;
                        // Any other livetype opens the link page, even though url is empty on this
                        // path. Example: livetype "9" opens advDetail with an empty url.
                        default:
                            bundle.putString("id", bean.getNewsId());
                            bundle.putString("title", bean.getTitle());
                            bundle.putString("url", bean.getUrl());
                            if (bean.getIsShare() != null && "0".equals(bean.getIsShare())) {
                                bundle.putBoolean("hasShare", false);
                            } else {
                                bundle.putBoolean("hasShare", true);
                            }
                            RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
                            break;
                    }
                } else {
                    // A non-empty url always opens the link page, whatever livetype holds.
                    bundle.putString("id", bean.getNewsId());
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("url", bean.getUrl());
                    if (bean.getIsShare() != null && "0".equals(bean.getIsShare())) {
                        bundle.putBoolean("hasShare", false);
                    } else {
                        bundle.putBoolean("hasShare", true);
                    }
                    RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
                }
                break;
            case "5":
                try {
                    Integer.parseInt(bean.getNewsId());
                } catch (Exception e) {

                }
                // The tag is set although no page is opened for this type.
                name = "interactivelive";
                break;
            case "6":
                bundle.putString("newsId", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/news/goodLifeDetail", bundle);
                name = "interactivelive";
                break;
            case "7":
                bundle.putSerializable("bean", bean);
                name = "smallvideo";
                RouterManager.navigateToPathWithBundle("/rec/videoList", bundle);
                break;
            case "8":
                name = "newsDetail";
                bundle.putString("id", bean.getNewsId());
                bundle.putString("title", bean.getTitle());
                bundle.putString("url", bean.getUrl());
                bundle.putString("logo", bean.getCover());
                if ((int) AppConfigUtil.getInstance().get("linkUrlShare") == 1) {
                    bundle.putBoolean("hasShare", false);
                } else {
                    bundle.putBoolean("hasShare", true);
                }
                RouterManager.navigateToPathWithBundle("/news/title", bundle);
                break;
            case "9":
                //根据livetype判断为直播音频还是视频 audio  live
                if ("audio".equals(bean.getLivetype())) {
                    bundle.putString("id", bean.getNewsId());
                    RouterManager.navigateToPathWithBundle("/live/liveRadio", bundle);
                } else {
                    bundle.putString("id", bean.getNewsId());
                    RouterManager.navigateToPathWithBundle("/live/liveVideo", bundle);
                }
                break;
            case "10":
                name = "recommendNews";
                bundle.putString("id", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/news/catch", bundle);
                break;
            case "11":
                name = "townDetail";
                bundle.putString("id", bean.getCatalogId());
                bundle.putString("title", bean.getTitle());
                // Example: url "" keeps cover as the header image, while a non-empty url replaces
                // it. The same rule applies to types 12 and 13.
                bundle.putString("cover", StringUtils.isEmpty(bean.getUrl()) ? bean.getCover() : bean.getUrl());
                RouterManager.navigateToPathWithBundle("/news/detailTown", bundle);
                break;
            case "12":
                name = "govDetail";
                bundle.putString("id", bean.getCatalogId());
                bundle.putString("title", bean.getTitle());
                bundle.putString("cover", StringUtils.isEmpty(bean.getUrl()) ? bean.getCover() : bean.getUrl());
                RouterManager.navigateToPathWithBundle("/news/detailGov", bundle);
                break;
            case "13":
                name = "speciaDetail";
                bundle.putString("id", bean.getCatalogId());
                bundle.putString("title", bean.getTitle());
                bundle.putString("cover", StringUtils.isEmpty(bean.getUrl()) ? bean.getCover() : bean.getUrl());
                RouterManager.navigateToPathWithBundle("/news/detailSpecial", bundle);
                break;
            case "14":
                if (sdk >= 21) {
                    name = "teletextDetail";
                    bundle.putString("id", "" + bean.getNewsId());
                    RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "15":
                if (sdk >= 21) {
                    name = "circleDetail";
                    bundle.putString("id", bean.getNewsId());
                    RouterManager.navigateToPathWithBundle("/circle/detail", bundle);
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "16":
                if (sdk >= 21) {
                    name = "circleTopic";
                    bundle.putString("id", bean.getNewsId());
                    RouterManager.navigateToPathWithBundle("/circle/topic", bundle);
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "17":
                break;
            case "18":
                if (sdk >= 21) {
                    name = "brokeDetail";
                    bundle.putString("id", bean.getNewsId());
                    RouterManager.navigateToPathWithBundle("/broke/detail", bundle);
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "19":
                // Setting name means the common log records "activityDetail" a second time on the
                // home screen, after the explicit log below.
                name = "activityDetail";
                bundle.putString("actId", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/act/newdetail", bundle);
                ActionLogUtils.getInstance().logSceneChange("flowScene", "home", "activityDetail");
                break;
            // Only this method handles type 20. skipByType sends it to default, which opens
            // nothing.
            case "20":
                bundle.putString("id", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/live/shopDetail", bundle);
                break;

            case "100":
                bundle.putString("id", bean.getCatalogId());
                bundle.putString("title", bean.getTitle());
                RouterManager.navigateToPathWithBundle("/news/newsList", bundle);
                break;
            // Opens no page. It records a click_ad4 action and, on the home screen, the tag "ad4".
            // skipByType treats 101 as a silent no-op.
            case "101":
                ActionLogUtils.getInstance().logAction("click_ad4");
                name = "ad4";
                break;
            case "0":
                // As in skipByType, the topStyle method logs on its own, and then this method logs
                // again with the empty name.
                skipByTopStyle(bean, context);
                break;
            default:
                isHome = false;
                break;
        }
        //公共行为记录埋点
        if (isHome) {
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", name);
        }
    }

    /*
     * 根据topstyle对不同状态点击进行页面的跳转（样式）
     * */
    public void skipByTopStyle(GlobalNewsBean bean, Context context) {
        //是否为首页
        boolean isHome = ((Activity) context).getLocalClassName().contains("HomeActivity");
        //行为对应的埋点
        String name = "topNews";
        // name starts as "topNews", so styles 1, 2, 3, 8 and 9 log that tag without setting it.
        // Styles 4, 5, 6, 7, 11 and 12 turn the log off. Style 10 uses "topRecommendNews". Style
        // 13 and unknown styles log an empty tag.
        Bundle bundle = new Bundle();
        //topStyle 1普通新闻  2图文新闻 3视频新闻 4外链 9直播间
        switch (bean.getTopStyle()) {
            case "1":
                bundle.putString("id", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/news/normal", bundle);
                break;
            case "2":
                bundle.putString("id", bean.getNewsId());
                bundle.putString("section", bean.getCatalogId());
                RouterManager.navigateToPathWithBundle("/news/picture", bundle);
                break;
            case "3":
                bundle.putString("id", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/news/video", bundle);
                break;
            case "4":
                boolean isHandle = false;
                // Link items never log a home scene change from this method, whichever page they
                // open.
                isHome = false;
                //为广告的时候再根据origin的状态判断跳转
                if (StringUtils.isEmpty(bean.getUrl())) {
                    // The same livetype rules as the type-4 branch of skipByType: url must be
                    // empty and livetype non-null, and an unmatched origin under livetype "3"
                    // opens nothing and skips the fallback.
                    switch (bean.getLivetype()) {
                        case "1":
                            bundle.putString("id", bean.getCatalogId());
                            RouterManager.navigateToPathWithBundle("/live/teletextVideo", bundle);
                            isHandle = true;
                            break;
                        case "2":
                            bundle.putString("id", bean.getCatalogId());
                            RouterManager.navigateToPathWithBundle("/broke/detail", bundle);
                            isHandle = true;
                            break;
                        case "3":
                            switch (bean.getOrigin()) {
                                case "1":
                                    bundle.putString("id", bean.getCatalogId());
                                    RouterManager.navigateToPathWithBundle("/news/normal", bundle);
                                    break;
                                case "2":
                                    bundle.putString("id", bean.getCatalogId());
                                    bundle.putString("section", bean.getPublishDate());
                                    RouterManager.navigateToPathWithBundle("/news/picture", bundle);
                                    break;
                                case "5":
                                    bundle.putString("id", bean.getCatalogId());
                                    RouterManager.navigateToPathWithBundle("/news/video", bundle);
                                    break;
                                case "101":
                                    bundle.putString("id", bean.getCatalogId());
                                    RouterManager.navigateToPathWithBundle("/news/catch", bundle);
                                    break;
                            }
                            isHandle = true;
                            break;
                        // No break, so the luck-draw page also opens, with the "actId" key still
                        // in the Bundle.
                        case "4":
                            bundle.putString("actId", bean.getCatalogId());
                            RouterManager.navigateToPathWithBundle("/act/newdetail", bundle);
                            //不中断，继续跳转抽奖页
                        case "5":
                            isHandle = true;
                            bundle.putString("userName", CommonUtils.getInstance().getUserName());
                            // Throws NumberFormatException for a non-numeric catalogId, and the
                            // exception leaves this method uncaught.
                            bundle.putInt("id", Integer.parseInt(bean.getCatalogId()));
                            RouterManager.navigateToPathWithBundleAfterLogin(context, bundle,
                                    "/news/nineLuckDraw");
                            break;
                    }
                    if (isHandle) {
                        break;
                    }
                }
                //没有更多的html页面，跳到链接页面
                bundle.putString("id", bean.getNewsId());
                bundle.putString("title", bean.getTitle());
                bundle.putString("url", bean.getUrl());
                // Sharing is off only for an isShare of exactly "0".
                if (bean.getIsShare() != null && "0".equals(bean.getIsShare())) {
                    bundle.putBoolean("hasShare", false);
                } else {
                    bundle.putBoolean("hasShare", true);
                }
                RouterManager.navigateToPathWithBundle("/adv/advDetail", bundle);
                break;
            case "6":
                bundle.putString("newsId", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/news/goodLifeDetail", bundle);
                isHome = false;
                break;
            case "7":
                bundle.putString("newsId", bean.getNewsId());
                // Opens "/rec/video" with newsId, unlike type 7 in the type dispatch, which passes
                // the whole bean to "/rec/videoList".
                RouterManager.navigateToPathWithBundle("/rec/video", bundle);
                isHome = false;
                break;
            case "8":
                bundle.putString("id", bean.getNewsId());
                bundle.putString("title", bean.getTitle());
                bundle.putString("url", bean.getUrl());
                bundle.putString("logo", bean.getCover());
                // The same rule as type 8, written inline: a config value of 1 turns sharing off.
                // The cast needs a non-null Integer in the config.
                bundle.putBoolean("hasShare", ((int) AppConfigUtil.getInstance().get("linkUrlShare")) != 1);
                RouterManager.navigateToPathWithBundle("/news/title", bundle);
                break;
            case "9":
                //直播间
                bundle.putString("newsId", bean.getNewsId());
                // The raw livetype is forwarded under the key "liveType" for the live page to
                // interpret.
                bundle.putString("liveType", bean.getLivetype());
                RouterManager.navigateToPathWithBundle("/news/live", bundle);
                break;
            case "10":
                name = "topRecommendNews";
                bundle.putString("id", bean.getNewsId());
                RouterManager.navigateToPathWithBundle("/news/catch", bundle);
                break;
            // These styles open nothing and do not log.
            case "5":
            case "11":
            case "12":
                isHome = false;
                break;
            case "13":
                bundle.putString("id", bean.getNewsId());
                // Falls into default, which blanks name, so style 13 logs an empty tag on the home
                // screen.
                RouterManager.navigateToPathWithBundle("/news/jlNews", bundle);
                //不中断，埋点名称置空
            default:
                // Unlike the type dispatch, an unknown topStyle does not turn off the home log. It
                // logs an empty tag instead.
                name = "";
                break;
        }
        //公共行为记录埋点
        if (isHome) {
            // Fired after navigation has been requested, using whatever tag the branch left in
            // name.
            ActionLogUtils.getInstance().logSceneChange("flowScene", "home", name);
        }
    }
}
