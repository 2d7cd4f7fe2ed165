// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): one IM message.
package com.avos.avoscloud.im.v2;

public class AVIMMessage {
    protected String messageId;
    protected long timestamp;

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
