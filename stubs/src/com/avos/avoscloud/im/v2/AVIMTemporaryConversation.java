// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): a conversation that expires.
package com.avos.avoscloud.im.v2;

public class AVIMTemporaryConversation extends AVIMConversation {
    AVIMTemporaryConversation(AVIMClient client, String conversationId) {
        super(client, conversationId);
    }

    public boolean isExpired() {
        return false;
    }
}
