// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): receives incoming IM messages of any type.
package com.avos.avoscloud.im.v2;

public class AVIMMessageHandler extends MessageHandler<AVIMMessage> {
    @Override
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }
}
