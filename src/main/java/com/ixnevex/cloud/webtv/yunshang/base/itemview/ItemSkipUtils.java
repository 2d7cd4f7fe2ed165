/*
 * Turns a clicked feed item into a navigation. The bean's type string, or its top style when the
 * type is "0", picks a Router route name, an explicit Intent or a bundle route, and copies the
 * bean's id, title, url or cover fields into the extras. Both itemSkip overloads use the same
 * dispatch table; the three-argument one also passes type "101" clicks, with the clicked view, to
 * the object from getQuadNativeAd. Each entry point first checks the calling Activity's class name
 * for a home screen. If it matches, it logs a "flowScene"/"home" action after navigation starts,
 * tagged with a stage label set by the branch taken.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;

import es.dmoral.toasty.Toasty;

public class ItemSkipUtils {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking; the
     * object has no fields, so sharing it carries no state between calls.
     */
    private final static ItemSkipUtils skip = new ItemSkipUtils();

    /**
     * Private so that getInstance is the only way to reach the shared object.
     */
    private ItemSkipUtils() {
    }

    public static ItemSkipUtils getInstance() {
        return skip;
    }

    /**
     * Dispatches on bean.getType(). The context must be an Activity because it is cast
     * unconditionally, and any other Context throws ClassCastException before navigation starts.
     * Each branch starts its own route and may set stage. One log call at the end runs only while
     * isHomeSkip is still true, so branches that must not log clear the flag instead of returning
     * early.
     */
    public void itemSkip(GlobalNewsBean bean, Context context) {
        boolean isHomeSkip = false;
        String stage = "";
        Activity activity = (Activity) context;
        // getLocalClassName gives the name relative to the app package, and the substring test
        // treats any activity whose name contains HomeActivity as the home screen.
        String name = activity.getLocalClassName();
        if (name.contains("HomeActivity")) {
            isHomeSkip = true;
        }
        // A switch on a String needs a non-null value, so a null type throws NullPointerException.
        // Values match exactly, so " 1" or "01" fall to default and nothing opens.
        switch (bean.getType()) {

            case "0":
                // Type "0" hands off to itemTopSkip, which applies its own home check and logging;
                // this method therefore does not log again afterwards.
                itemTopSkip(bean, context);
                isHomeSkip = false;
                break;
            case "1":
                Router.build("news_normal")
                        .with("id", bean.getNewsId())
                        .go(context);
                stage = "news";
                break;
            case "2":
                // This route gets the catalog id as its section extra, next to the news id.
                Router.build("news_picture")
                        .with("id", bean.getNewsId())
                        .with("section", bean.getCatalogId())
                        .go(context);
                stage = "news";
                break;
            case "3":
                Router.build("news_video")
                        .with("id", bean.getNewsId())
                        .go(context);
                stage = "newsDetail";
                break;
            case "4":
                // Type 4 has two forms. A non-empty url opens the adv page with that url.
                // Otherwise the live type, and for some live types the origin, pick an internal
                // route that uses the catalog id as its id.
                if (StringUtils.isEmpty(bean.getUrl())) {
                    // Live types or origins with no matching case start no route, yet stage is
                    // still set to adv below, so a home click is logged although nothing opened. A
                    // null live type throws NullPointerException here.
                    switch (bean.getLivetype()) {
                        case "1":
                            // Needs a non-null origin; any value other than "0", including an
                            // empty one, opens the teletext video route.
                            if (bean.getOrigin().equals("0")) {
                                Router.build("teletext_detail")
                                        .with("id", bean.getCatalogId())
                                        .go(context);
                            } else {
                                Router.build("teletext_video")
                                        .with("id", bean.getCatalogId())
                                        .go(context);
                            }
                            break;
                        case "2":
                            Router.build("scoop_detail")
                                    .with("id", Integer.parseInt(bean.getCatalogId()))
                                    .go(context);
                            break;
                        case "3":
                            switch (bean.getOrigin()) {
                                case "1":
                                    Router.build("news_normal")
                                            .with("id", bean.getCatalogId())
                                            .go(context);
                                    break;
                                case "2":
                                    // For this origin the publish date, not the catalog id, is
                                    // sent as the section extra.
                                    Router.build("news_picture")
                                            .with("id", bean.getCatalogId())
                                            .with("section", bean.getPublishDate())
                                            .go(context);
                                    break;
                                case "5":
                                    Router.build("news_video")
                                            .with("id", bean.getCatalogId())
                                            .go(context);
                                    break;
                                case "101":
                                    Router.build("news_catch")
                                            .with("id", bean.getCatalogId())
                                            .go(context);
                                    break;
                                case "8":
                                    Router.build("room_act")
                                            .with("roomId", Integer.parseInt(bean.getCatalogId()))
                                            .go(context);
                                    break;

                            }
                            break;

                        case "4":
                            Router.build("activity_newdetail")
                                    .with("actId", Integer.parseInt(bean.getCatalogId()))
                                    .go(context);
                            break;
                    }
                } else {
                    Router.build("adv")
                            .with("id", bean.getNewsId())
                            .with("title", bean.getTitle())
                            .with("url", bean.getUrl())
                            .go(context);
                }
                // Set after both the url and internal branches, so adv is the stage whichever path
                // was used.
                stage = "adv";
                break;
            case "5":
                // -1 is the room id sent when the news id is null or not a number, since parseInt
                // throws and the exception is swallowed. For example, "123" gives 123 and "x12"
                // gives -1.
                int id = -1;
                try {
                    id = Integer.parseInt(bean.getNewsId());
                } catch (Exception ignored) {
                }
                Router.build("room_act")
                        .with("roomId", id)
                        .go(context);
                stage = "interactivelive";
                break;
            case "6":
                Router.build("goodlifedetail")
                        .with("newsId", bean.getNewsId())
                        .go(context);
                // Logged under the same stage label as type 5.
                stage = "interactivelive";
                break;
            case "7":
                Router.build("smallvideo_list")
                        .with("bean", bean)
                        .go(context);
                stage = "smallvideo";
                break;
            case "8":
                Router.build("news_title")
                        .with("id", bean.getNewsId())
                        .with("title", bean.getTitle())
                        .with("url", bean.getUrl())
                        .go(context);
                stage = "newsDetail";
                break;
            case "9":
                // An exact, case-sensitive match on "audio" picks the radio route, and
                // "audio".equals is null-safe. Any other live type, including null, opens the
                // video route. No stage is set, so a home click logs an empty stage.
                if ("audio".equals(bean.getLivetype())) {
                    Router.build("live_radio")
                            .with("id", bean.getNewsId())
                            .go(context);
                } else {
                    Router.build("live_video")
                            .with("id", bean.getNewsId())
                            .go(context);
                }
                break;
            case "10":
                Router.build("news_catch")
                        .with("id", bean.getNewsId())
                        .go(context);
                stage = "recommendNews";
                break;
            case "100":
                // Opens a list for the catalog id and title. No stage is set, so the home event
                // carries an empty stage.
                Router.build("newslist")
                        .with("id", bean.getCatalogId())
                        .with("title", bean.getTitle())
                        .go(context);
                break;
            //专题
            case "11":
                // Types 11 to 13 send the same extras (catalog id, title, cover) and differ only
                // in route name and stage.
                Router.build("detail_town" )
                        .with("id", bean.getCatalogId())
                        .with("title", bean.getTitle())
                        .with("cover", bean.getCover())
                        .go(context);
                stage = "townDetail";
                break;
            case "12":
                Router.build("detail_gov" )
                        .with("id", bean.getCatalogId())
                        .with("title", bean.getTitle())
                        .with("cover", bean.getCover())
                        .go(context);
                stage = "govDetail";
                break;
            case "13":
                Router.build("detail_special" )
                        .with("id", bean.getCatalogId())
                        .with("title", bean.getTitle())
                        .with("cover", bean.getCover())
                        .go(context);
                stage = "speciaDetail";
                break;
            //图说
            case "14":
                // Below API 21 (Android 5.0), types 14, 15, 16 and 18 show a toast instead of
                // navigating. Stage then stays empty, but the flag stays true, so a home click
                // still logs with an empty stage.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    // Origin "6" is tested before the url. Otherwise a url of exactly "1" opens
                    // the video route, and any other url, including null, opens the detail route.
                    // For example, origin "6" with url "1" opens teletext_detail.
                    if ("6".equals(bean.getOrigin())) {
                        Router.build("teletext_detail")
                                .with("id", bean.getNewsId() + "")
                                .go(context);
                    } else if ("1".equals(bean.getUrl())) {
                        Router.build("teletext_video")
                                .with("id", bean.getNewsId() + "")
                                .go(context);
                    } else {
                        Router.build("teletext_detail")
                                .with("id", bean.getNewsId() + "")
                                .go(context);
                    }
                    stage = "teletextDetail";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            //云上圈
            case "15":
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Router.build("circle_detail")
                            .with("id", bean.getNewsId())
                            .go(context);
                    stage = "circleDetail";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            //话题
            case "16":
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Router.build("circle_topic")
                            .with("id", bean.getNewsId())
                            .go(context);
                    stage = "circleTopic";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            //无跳转，仍记录首页事件
            case "17":
            // Neither type starts a route, so on the home screen the event is sent with an empty
            // stage. The three-argument overload instead gives "101" its own ad-click branch.
            case "101":
                break;
            //爆料
            case "18":
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    // Type 18 starts ScoopDetailActivity through an explicit Intent rather than a
                    // route. The id extra is an int, so a non-numeric news id throws
                    // NumberFormatException before startActivity.
                    Intent intent = new Intent(context, ScoopDetailActivity.class);
                    intent.putExtra("id",  Integer.parseInt(bean.getNewsId() ));
                    context.startActivity(intent);
                    stage = "brokeDetail";

                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            //活动
            case "19":
                Bundle bundle = new Bundle();
                // The news id is parsed to an int before bundleRouter runs, so a bad id throws
                // before any routing. No stage is set, so a home click logs an empty stage.
                bundle.putInt("actId", Integer.parseInt(bean.getNewsId()));
                RouterManager.bundleRouter("activity_newdetail", bundle, context);
                break;
            default:
                // Unknown types start nothing and clear the flag, so nothing is logged for them.
                isHomeSkip = false;
        }
        // Runs after the switch, so it also fires for branches that started no route, as long as
        // the flag stayed true.
        if (isHomeSkip)
            ActionLogUtils.getInstance().onEvent("flowScene", "home", stage);
    }


    /**
     * Handles top items by switching on getTopStyle. itemSkip calls it for type "0", but it
     * repeats the home-screen check itself, so it can also be called directly with an Activity
     * context. Styles 1, 2, 3, 8, 9 and 10 log with a top-news stage. Styles 4, 5, 6, 7, 11 and 12
     * clear the flag and never log.
     */
    public void itemTopSkip(GlobalNewsBean bean, Context context) {
        boolean isHomeSkip = false;
        String stage = "";
        Activity activity = (Activity) context;
        String name = activity.getLocalClassName();
        if (name.contains("HomeActivity")) {
            isHomeSkip = true;
        }
        // A null top style throws NullPointerException. An unknown style reaches default without
        // clearing the flag, so on the home screen it logs an empty stage although no route was
        // started.
        switch (bean.getTopStyle()) {
            case "1":
                Router.build("news_normal")
                        .with("id", bean.getNewsId())
                        .go(context);
                //news_normal
                stage = "topNews";
                break;
            case "2":
                Router.build("news_picture")
                        .with("id", bean.getNewsId())
                        .with("section", bean.getCatalogId())
                        .go(context);

                //图集
                stage = "topNews";
                break;
            case "3":
                //视屏新闻
                Router.build("news_video")
                        .with("id", bean.getNewsId())
                        .go(context);
                stage = "topNews";
                break;
            case "4":
                //新闻广告
                Router.build("adv")
                        .with("id", bean.getNewsId())
                        .with("title", bean.getTitle())
                        .with("url", bean.getUrl())
                        .go(context);
                isHomeSkip = false;
                break;
            case "5":
                //活动
                int id = -1;
                try {
                    id = Integer.parseInt(bean.getNewsId());
                } catch (Exception ignored) {
                }
                Router.build("room_act")
                        .with("roomId", id)
                        .go(context);
                isHomeSkip = false;
                break;
            case "6":
                //生活
                Router.build("goodlifedetail")
                        .with("newsId", bean.getNewsId())
                        .go(context);
                isHomeSkip = false;
                break;
            case "7":
                //短视频
                Router.build("detail_smallvideo")
                        .with("newsId", bean.getNewsId())
                        .go(context);
                isHomeSkip = false;
                break;
            case "8":
                Router.build("news_title")
                        .with("id", bean.getNewsId())
                        .with("title", bean.getTitle())
                        .with("url", bean.getUrl())
                        .go(context);
                stage = "topNews";
                break;
            case "9":
                // Passes the live type through as the liveType extra instead of choosing a route
                // by it, as type 9 in itemSkip does.
                Router.build("news_live")
                        .with("newsId", bean.getNewsId())
                        .with("liveType", bean.getLivetype())
                        .go(context);
                stage = "topNews";
                break;
            case "10":
                Router.build("news_catch")
                        .with("id", bean.getNewsId())
                        .go(context);
                stage = "topRecommendNews";
                break;
            case "11":
                //投票
                Router.build("activity_vote")
                        .with("title",bean.getTitle())
                        .with("type", bean.getType())
                        .with("cover", bean.getCover())
                        .with("id", bean.getNewsId())
                        .go(context);
                isHomeSkip = false;
                break;
            case "12":
                // Sends the same extras as style 11 and differs only in the route name.
                Router.build("activity_offline")
                        .with("title",bean.getTitle())
                        .with("type", bean.getType())
                        .with("cover", bean.getCover())
                        .with("id", bean.getNewsId())
                        .go(context);
                isHomeSkip = false;
                break;
            default:
                break;
        }
        if (isHomeSkip)
            ActionLogUtils.getInstance().onEvent("flowScene", "home", stage);
    }

    /**
     * 根据type跳转新闻，广告等
     *
     * @param bean
     * @param context
     * @param view    广告点击上报时使用的view
     */
    public void itemSkip(GlobalNewsBean bean, Context context, View view) {
        // Same dispatch, checks and logging as the two-argument itemSkip, except that type "101"
        // reports an ad click. The view is read only in that branch.
        boolean isHomeSkip = false;
        String stage = "";
        Activity activity = (Activity) context;
        String name = activity.getLocalClassName();
        if (name.contains("HomeActivity")) {
            isHomeSkip = true;
        }
        switch (bean.getType()) {

            case "0":
                itemTopSkip(bean, context);
                isHomeSkip = false;
                break;
            case "1":
                Router.build("news_normal")
                        .with("id", bean.getNewsId())
                        .go(context);
                stage = "news";
                break;
            case "2":
                Router.build("news_picture")
                        .with("id", bean.getNewsId())
                        .with("section", bean.getCatalogId())
                        .go(context);
                stage = "news";
                break;
            case "3":
                Router.build("news_video")
                        .with("id", bean.getNewsId())
                        .go(context);
                stage = "newsDetail";
                break;
            case "4":
                // As in the two-argument overload, an empty url selects an internal route by live
                // type and origin, and unmatched values still log the adv stage.
                if (StringUtils.isEmpty(bean.getUrl())) {
                    switch (bean.getLivetype()) {
                        case "1":
                            if (bean.getOrigin().equals("0")) {
                                Router.build("teletext_detail")
                                        .with("id", bean.getCatalogId())
                                        .go(context);
                            } else {
                                Router.build("teletext_video")
                                        .with("id", bean.getCatalogId())
                                        .go(context);
                            }
                            break;
                        case "2":
                            Router.build("scoop_detail")
                                    .with("id", Integer.parseInt(bean.getCatalogId()))
                                    .go(context);
                            break;
                        case "3":
                            switch (bean.getOrigin()) {
                                case "1":
                                    Router.build("news_normal")
                                            .with("id", bean.getCatalogId())
                                            .go(context);
                                    break;
                                case "2":
                                    Router.build("news_picture")
                                            .with("id", bean.getCatalogId())
                                            .with("section", bean.getPublishDate())
                                            .go(context);
                                    break;
                                case "5":
                                    Router.build("news_video")
                                            .with("id", bean.getCatalogId())
                                            .go(context);
                                    break;
                                case "101":
                                    Router.build("news_catch")
                                            .with("id", bean.getCatalogId())
                                            .go(context);
                                    break;
                                case "8":
                                    Router.build("room_act")
                                            .with("roomId", Integer.parseInt(bean.getCatalogId()))
                                            .go(context);
                                    break;

                            }
                            break;

                        case "4":
                            Router.build("activity_newdetail")
                                    .with("actId", Integer.parseInt(bean.getCatalogId()))
                                    .go(context);
                            break;
                    }
                } else {
                    Router.build("adv")
                            .with("id", bean.getNewsId())
                            .with("title", bean.getTitle())
                            .with("url", bean.getUrl())
                            .go(context);
                }
                stage = "adv";
                break;
            case "5":
                // A null or non-numeric news id leaves the room id at -1 instead of failing.
                int id = -1;
                try {
                    id = Integer.parseInt(bean.getNewsId());
                } catch (Exception ignored) {
                }
                Router.build("room_act")
                        .with("roomId", id)
                        .go(context);
                stage = "interactivelive";
                break;
            case "6":
                Router.build("goodlifedetail")
                        .with("newsId", bean.getNewsId())
                        .go(context);
                stage = "interactivelive";
                break;
            case "7":
                Router.build("smallvideo_list")
                        .with("bean", bean)
                        .go(context);
                stage = "smallvideo";
                break;
            case "8":
                Router.build("news_title")
                        .with("id", bean.getNewsId())
                        .with("title", bean.getTitle())
                        .with("url", bean.getUrl())
                        .go(context);
                stage = "newsDetail";
                break;
            case "9":
                // Null-safe test: only the exact value "audio" opens the radio route, and no stage
                // is set for either route.
                if ("audio".equals(bean.getLivetype())) {
                    Router.build("live_radio")
                            .with("id", bean.getNewsId())
                            .go(context);
                } else {
                    Router.build("live_video")
                            .with("id", bean.getNewsId())
                            .go(context);
                }
                break;
            case "10":
                Router.build("news_catch")
                        .with("id", bean.getNewsId())
                        .go(context);
                stage = "recommendNews";
                break;
            case "100":
                Router.build("newslist")
                        .with("id", bean.getCatalogId())
                        .with("title", bean.getTitle())
                        .go(context);
                break;
            //专题
            case "11":
                Router.build("detail_town" )
                        .with("id", bean.getCatalogId())
                        .with("title", bean.getTitle())
                        .with("cover", bean.getCover())
                        .go(context);
                stage = "townDetail";
                break;
            case "12":
                Router.build("detail_gov" )
                        .with("id", bean.getCatalogId())
                        .with("title", bean.getTitle())
                        .with("cover", bean.getCover())
                        .go(context);
                stage = "govDetail";
                break;
            case "13":
                Router.build("detail_special" )
                        .with("id", bean.getCatalogId())
                        .with("title", bean.getTitle())
                        .with("cover", bean.getCover())
                        .go(context);
                stage = "speciaDetail";
                break;
            //图说
            case "14":
                // Below API 21 this branch only shows a toast; the flag stays true, so a home
                // click logs an empty stage.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    if ("6".equals(bean.getOrigin())) {
                        Router.build("teletext_detail")
                                .with("id", bean.getNewsId() + "")
                                .go(context);
                    } else if ("1".equals(bean.getUrl())) {
                        Router.build("teletext_video")
                                .with("id", bean.getNewsId() + "")
                                .go(context);
                    } else {
                        Router.build("teletext_detail")
                                .with("id", bean.getNewsId() + "")
                                .go(context);
                    }
                    stage = "teletextDetail";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            //云上圈
            case "15":
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Router.build("circle_detail")
                            .with("id", bean.getNewsId())
                            .go(context);
                    stage = "circleDetail";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            //话题
            case "16":
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Router.build("circle_topic")
                            .with("id", bean.getNewsId())
                            .go(context);
                    stage = "circleTopic";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            //无跳转，仍记录首页事件
            case "17":
                // Here only type 17 starts nothing, and on the home screen it logs with an empty
                // stage.
                break;
            //爆料
            case "18":
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(context, ScoopDetailActivity.class);
                    // An int extra, so a non-numeric news id throws before the activity starts.
                    intent.putExtra("id",  Integer.parseInt(bean.getNewsId() ));
                    context.startActivity(intent);
                    stage = "brokeDetail";

                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            //活动
            case "19":
                Bundle bundle = new Bundle();
                bundle.putInt("actId", Integer.parseInt(bean.getNewsId()));
                RouterManager.bundleRouter("activity_newdetail", bundle, context);
                break;
            case "101":
                // Forwards the click to the object from getQuadNativeAd with the Activity, the
                // clicked view and four fixed "10" arguments. No route is built, and a null result
                // from getQuadNativeAd throws NullPointerException. Stage stays empty, so on the
                // home screen an event with an empty stage is also logged.
                bean.getQuadNativeAd().onAdClick(activity, view, "10", "10", "10", "10");
                break;
            default:
                // Unknown types start nothing and clear the flag, so no event is sent.
                isHomeSkip = false;
        }
        // The single log point for this overload; branches that delegated or must stay silent have
        // already cleared the flag.
        if (isHomeSkip)
            ActionLogUtils.getInstance().onEvent("flowScene", "home", stage);
    }
}
