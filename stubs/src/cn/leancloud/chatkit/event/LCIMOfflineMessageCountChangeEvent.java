// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): EventBus event for a changed unread count of a conversation.
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class LCIMOfflineMessageCountChangeEvent {
    public AVIMConversation conversation;
}
