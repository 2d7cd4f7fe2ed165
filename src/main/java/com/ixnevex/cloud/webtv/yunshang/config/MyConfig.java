/*
 * Static configuration shared across the app: fixed site and terminal identifiers, an upload token
 * endpoint, an APK file name and storage subpaths. These are followed by non-final static fields
 * that any class can read and overwrite at runtime.
 */
package com.ixnevex.cloud.webtv.yunshang.config;

public class MyConfig {
    // 站点ID
    public static final int OWNER_SITE_ID = 142;
    public static final String TerminalType = "ANDROID";
    // 标签名
    public static final String HSH_TAGNAME = "hsh";
    public static final int NOTIFICATION_ID = 200;
    // 上传token地址
    public static final String UPLOAD_TOKEN = "http://v.media-upload.example/upload/appGetToken.c";
    // 本地apk文件名
    public static final String APK_NAME = "WebTV_YunShang.apk";
    // apk下载路径
    public static final String Apk = "/gujiao/apk";
    //广告页 存储路径
    public static final String Adv = "/gujiao/advertisement";
    //视频路径
    public static final String VideoPath = "/gujiao/video";
    //语音路径
    public static final String VoicePath = "/voice";
    //图片路径
    public static final String Pic = "/gujiao/picture";
    //域名
    public static final String ip = "127.0.0.1";
    //应用绑定码
    public static String codeKey = "";
    /**
     * These fields, like codeKey above, are not final; each starts at the value shown and then
     * holds whatever was last assigned anywhere in the process.
     */
    public static String version = "1";
    public static int curProgress = 0;
    public static int goodsProgress = 0;
    public static boolean isLoading = false;
    public static String H5_PTYPE = "";
    public static String H5_PID = "";

}
