package com.elledor.module_practice.common;

/**
 * Turns the body codes of the practice server's operation replies (sign-in by scan, joining or
 * leaving a team) into the text shown to the user. Callers handle code 200 themselves, and the
 * scan sign-in handles its sign-out codes 308 and 314 itself before asking for a message.
 */
public class PracticeUtils {

    /**
     * Message for a failed sign-in or sign-out reply; the code is kept in the text so an unknown
     * code can still be told apart.
     */
    public static String getErrorMessage(int code) {
        switch (code) {
            case 202:
                return "暂无任何内容！";
            case -1:
                return "网络异常，请检查您的网络！";
            default:
                return "签到失败，请稍后再试！(" + code + ")";
        }
    }

    /**
     * Message for a failed team application or exit reply.
     */
    public static String getCodeMessage(int code) {
        switch (code) {
            case 202:
                return "暂无任何内容！";
            case -1:
                return "网络异常，请检查您的网络！";
            default:
                return "操作失败，请稍后再试！(" + code + ")";
        }
    }
}
