// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): the chat kit singleton: keeps the app's profile provider and keys; opening a user's IM client needs the LeanCloud IM server, so open() reports a connection failure and getClient() stays null.
package cn.leancloud.chatkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

public final class LCChatKit {
    private static final LCChatKit INSTANCE = new LCChatKit();

    private LCChatProfileProvider profileProvider;
    private String appId;
    private String appKey;
    private AVIMClient client;

    private LCChatKit() {
    }

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setProfileProvider(LCChatProfileProvider profileProvider) {
        this.profileProvider = profileProvider;
    }

    public void open(final String userId, final AVIMClientCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(null, new AVIMException(AVException.CONNECTION_FAILED, "LeanCloud IM server not reachable"));
            }
        });
    }

    public void close(final AVIMClientCallback callback) {
        final AVIMClient closed = client;
        client = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(closed, null);
            }
        });
    }

    public AVIMClient getClient() {
        return client;
    }
}
