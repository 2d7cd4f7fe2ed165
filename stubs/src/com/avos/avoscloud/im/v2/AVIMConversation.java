// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): a conversation known by id; joining, history and sending need the LeanCloud IM server, so they report a connection failure.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Every join, history query and send here is answered asynchronously on the main thread with a
 * not-connected error and nothing reaches the server. The name stays null and the member list
 * stays empty, unlike the LeanCloud SDK, which fills both from the server.
 */
public class AVIMConversation {
    private final AVIMClient client;
    private final String conversationId;
    private String name;
    private final List<String> members = new ArrayList<>();

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getName() {
        return name;
    }

    public List<String> getMembers() {
        return members;
    }

    public void join(final AVIMConversationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMException.notConnected());
            }
        });
    }

    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        queryMessages(null, 0, limit, callback);
    }

    public void queryMessages(String msgId, long timestamp, int limit, final AVIMMessagesQueryCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(null, AVIMException.notConnected());
            }
        });
    }

    public void sendMessage(AVIMMessage message, AVIMMessageOption option, final AVIMConversationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(AVIMException.notConnected());
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
