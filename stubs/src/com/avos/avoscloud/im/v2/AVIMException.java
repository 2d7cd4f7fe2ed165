// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): a failed instant-messaging call.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {
    public AVIMException(int code, String message) {
        super(code, message);
    }

    /** What every IM call gets here: the LeanCloud IM server can't be reached. */
    static AVIMException notConnected() {
        return new AVIMException(CONNECTION_FAILED, "LeanCloud IM server not reachable");
    }
}
