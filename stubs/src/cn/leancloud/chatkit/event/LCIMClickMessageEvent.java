// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): EventBus event for a tapped conversation row.
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class LCIMClickMessageEvent {
    public AVIMConversation conversation;
}
