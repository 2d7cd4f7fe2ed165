// Stand-in for Qiniu Android SDK (com.qiniu:qiniu-android-sdk:7.5.2, served but it uploads to Qiniu's cloud): the upload region. httpsAutoZone uploads to Qiniu's upload host; the system property "qiniu.upload.host" (e.g. http://127.0.0.1:8080) points it elsewhere, as a local stand-in server.
package com.qiniu.android.common;

public class Zone {
    public static final Zone httpsAutoZone = new Zone("https://upload.qiniup.com");

    private final String defaultUpHost;

    private Zone(String defaultUpHost) {
        this.defaultUpHost = defaultUpHost;
    }

    public String upHost(String token, boolean useHttps, String frozenDomain) {
        return System.getProperty("qiniu.upload.host", defaultUpHost);
    }
}
