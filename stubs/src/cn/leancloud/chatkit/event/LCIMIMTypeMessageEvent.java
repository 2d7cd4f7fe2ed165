// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): EventBus event for an incoming typed message.
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class LCIMIMTypeMessageEvent {
    public AVIMTypedMessage message;
    public AVIMConversation conversation;
}
