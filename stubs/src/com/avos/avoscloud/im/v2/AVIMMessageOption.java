// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): send options of an IM message.
package com.avos.avoscloud.im.v2;

public class AVIMMessageOption {
    public enum MessagePriority {
        High, Normal, Low
    }

    private MessagePriority priority;

    public void setPriority(MessagePriority priority) {
        this.priority = priority;
    }
}
