// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): receives incoming IM messages of a registered type.
package com.avos.avoscloud.im.v2;

public abstract class MessageHandler<T extends AVIMMessage> {
    public abstract void onMessage(T message, AVIMConversation conversation, AVIMClient client);

    public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
