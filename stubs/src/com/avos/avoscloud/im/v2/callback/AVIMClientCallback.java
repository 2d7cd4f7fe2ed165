// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): result of opening or closing an IM client.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMClientCallback {
    public abstract void done(AVIMClient client, AVIMException e);
}
