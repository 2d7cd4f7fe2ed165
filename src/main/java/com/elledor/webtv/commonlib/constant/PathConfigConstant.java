/*
 * Holds app configuration: literal build values, four cache subdirectory paths, and mutable
 * statics that act as state shared across the process. The first read of a non-constant field
 * initialises the class, and that calls CommonUtils.getInstance().getCachePath() once for each
 * directory, whose results then stay fixed.
 */
package com.elledor.webtv.commonlib.constant;

import com.elledor.webtv.commonlib.common.CommonUtils;

/**
 * 功能：基本配置常量
 */
public class PathConfigConstant {

    /**
     * typeCodeA and typeCodeB both hold "1", so comparing currentType with either one by value
     * cannot tell them apart.
     */
    public static final String typeCodeA = "1";
    public static final String typeCodeB = "1";
    public static final String typeCodeC = "2";
    public static final String serverTag = "hsh";
    public static String currentType = typeCodeA;

    //更新所需信息
    public static final int versionCode = 142;
    public static final String apkFileName = "WebTV_YunShang.apk";

    //成功
    public static final int successCode = 200;
    //登录信息
    public static String loginToken = "";
    public static int retryCount = 0;

    //网络地址
    public static final String localHost = "127.0.0.1";

    //Android平台判定
    public static final String platformName = "ANDROID";
    public static final String tokenUrl = "http://v.ccsobey.com/upload/appGetToken.c";
    //视频存放路径
    public static final String videoDir = CommonUtils.getInstance().getCachePath() + "/video";
    //广告存放路径
    public static final String advertisementDir = CommonUtils.getInstance().getCachePath() + "/advertisement";
    //图片缓存地址
    public static final String pictureDir = CommonUtils.getInstance().getCachePath() + "/picture";
    //apk存放路径
    public static final String apkDir = CommonUtils.getInstance().getCachePath() + "/apk";
    //语音路径
    public static final String voicePath = "/voice";
    /**
     * These start at 0, empty and false. They are plain non-volatile statics, so sharing them
     * between threads needs synchronization from the callers.
     */
    public static int pageIndex = 0;
    public static String cachedPath = "";
    public static String cachedName = "";
    public static boolean isLoading = false;
}
