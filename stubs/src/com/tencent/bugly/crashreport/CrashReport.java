// Stand-in for Bugly crash reporting (com.tencent.bugly:crashreport:3.3.9, served but it reports to Tencent's servers): nothing is reported here.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
