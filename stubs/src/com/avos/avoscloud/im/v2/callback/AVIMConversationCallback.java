// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): result of a conversation operation (join, send).
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {
    public abstract void done(AVIMException e);
}
