/*
 * Holds the fully qualified class names of the feature modules' Application classes as string
 * constants, gathered into one public array.
 */
package com.elledor.webtv.basiclib.base;

/**
 * The array lists these fourteen names in declaration order. Because they are plain strings, the
 * compiler does not check that each class exists or that its package path is spelled correctly.
 */
public class BaseAppConfig {

  // 用户模块
  private static final String USER_APPLICATION = "com.elledor.webtv.module_user.app.UserApplication";
  //公共模块
  private static final String COMMON_APPLICATION = "com.elledor.webtv.commonlib.base.ComminApplication";
  // 直播模块
  private static final String LIVE_APPLICATION = "com.elledor.webtv.module_live.app.LiveApplication";
  // 积分模块
  private static final String INTEGRAL_APPLICATION = "com.elledor.cloud.webtv.module_integral.app.IntegralApplication";
  // 活动模块
  private static final String ACTIVITIES_APPLICATION = "com.elledor.module_activities.app.ActivitiesApplication";
  // 新闻模块
  private static final String NEWS_APPLICATION = "com.elledor.webtv.module_news.app.NewsApplication";
  // 爆料模块
  private static final String BROKE_APPLICATION = "com.elledor.webtv.module_broke.app.BrokeApplication";
  // 圈子模块
  private static final String CIRCLE_APPLICATION = "com.elledor.webtv.module_circle.app.CircleApplication";
  // 首页模块
  private static final String HOME_APPLICATION = "com.elledor.module_home.app.HomeApplication";
  //文明实践模块
  private static final String CIVILIZED_APPLICATION = "com.elledor.module_civilized.app.CivilizedApplication";

  private static final String QUESTION_APPLICATION = "com.elledor.question.app.QuestionApplication";

  private static final String PARTY_APPLICATION = "com.elledor.party.app.PartyApplication";

  private static final String SHOP_APPLICATION = "com.elledor.shop.app.ShopApplication";

  private static final String SCHOOL_APPLICATION = "com.elledor.school.app.SchoolApplication";

  // 各module的Application类名
  public static String[] APPLICATION_CLASS_NAMES = new String[]{
          USER_APPLICATION,
          COMMON_APPLICATION,
          LIVE_APPLICATION,
          INTEGRAL_APPLICATION,
          ACTIVITIES_APPLICATION,
          NEWS_APPLICATION,
          BROKE_APPLICATION,
          CIRCLE_APPLICATION,
          HOME_APPLICATION,
          CIVILIZED_APPLICATION,
          QUESTION_APPLICATION,
          PARTY_APPLICATION,
          SHOP_APPLICATION,
          SCHOOL_APPLICATION};

}
