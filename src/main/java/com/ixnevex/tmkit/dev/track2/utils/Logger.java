/*
 * Holds a process-wide debug flag set through setDebug, which logDebug and logError check.
 */
package com.ixnevex.tmkit.dev.track2.utils;

public class Logger {

    public static boolean debug = false;

    public static void setDebug(boolean debugMode) {
        debug = debugMode;
    }

    public static void logDebug(String tag, String message) {
        if (debug) {

        }
    }

    public static void logError(String tag, String message) {
        if (debug) {

        }
    }
}
