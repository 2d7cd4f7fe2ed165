// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): a failed LeanCloud call, with its error code.
package com.avos.avoscloud;

public class AVException extends Exception {
    public static final int CONNECTION_FAILED = 100;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
