// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): receives incoming typed IM messages.
package com.avos.avoscloud.im.v2;

public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> extends MessageHandler<T> {
    @Override
    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
