// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): the IM client of one user. No IM connection opens here (LCChatKit.open reports a failure), so conversations are only local objects and creating one reports a connection failure.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {
    private static boolean autoOpen = true;

    private final String clientId;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();

    AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static void setAutoOpen(boolean enable) {
        autoOpen = enable;
    }

    public AVIMConversation getConversation(String conversationId) {
        AVIMConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            conversation = new AVIMConversation(this, conversationId);
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }

    public AVIMConversationsQuery getConversationsQuery() {
        return new AVIMConversationsQuery();
    }

    public void createConversation(List<String> members, String name, Map<String, Object> attributes, boolean isTransient,
                                   boolean isUnique, final AVIMConversationCreatedCallback callback) {
        AVIMConversation.post(new Runnable() {
            @Override
            public void run() {
                callback.done(null, AVIMException.notConnected());
            }
        });
    }
}
