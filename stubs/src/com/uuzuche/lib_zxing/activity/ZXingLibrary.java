// Stand-in for lib_zxing (com.uuzuche:lib_zxing, not served): the library's set-up, which reads the screen size for
// its camera preview; the stand-in only keeps the display metrics.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    private static DisplayMetrics displayMetrics;

    public static void initDisplayOpinion(Context context) {
        if (context == null) {
            return;
        }
        displayMetrics = context.getResources().getDisplayMetrics();
    }
}
