// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): a conversation query; finding needs the LeanCloud IM server, so it reports a connection failure.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.HashMap;
import java.util.Map;

public class AVIMConversationsQuery {
    private final Map<String, Object> conditions = new HashMap<>();

    AVIMConversationsQuery() {
    }

    public AVIMConversationsQuery whereEqualTo(String key, Object value) {
        conditions.put(key, value);
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        AVIMConversation.post(new Runnable() {
            @Override
            public void run() {
                callback.done(null, AVIMException.notConnected());
            }
        });
    }
}
