// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): a conversation's display name (its own name, else its id).
package cn.leancloud.chatkit.utils;

import com.avos.avoscloud.AVCallback;
import com.avos.avoscloud.im.v2.AVIMConversation;

public final class LCIMConversationUtils {
    private LCIMConversationUtils() {
    }

    public static void getConversationName(AVIMConversation conversation, AVCallback<String> callback) {
        String name = conversation.getName();
        callback.internalDone(name != null && !name.isEmpty() ? name : conversation.getConversationId(), null);
    }
}
