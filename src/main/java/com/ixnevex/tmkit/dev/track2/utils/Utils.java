/*
 * Walks a context's chain of wrappers until it reaches an Activity, or returns null once the chain
 * can go no further.
 */
package com.ixnevex.tmkit.dev.track2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class Utils {

    /**
     * The activity behind a view's context, unwrapping ContextWrappers; null if there is none.
     */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A context that is neither an Activity nor a wrapper has no base to follow, so no
            // activity can be reached.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would make the loop spin forever, so the walk stops
            // there.
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
