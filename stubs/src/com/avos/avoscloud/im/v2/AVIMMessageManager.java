// Stand-in for LeanCloud Android SDK (cn.leancloud.android:avoscloud-sdk, not served here): keeps the handlers for incoming messages per message class (no message arrives here, as no IM connection opens).
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMMessageManager {
    private static final Map<Class<? extends AVIMMessage>, List<MessageHandler>> HANDLERS = new HashMap<>();

    public static synchronized void registerMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler handler) {
        List<MessageHandler> list = HANDLERS.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            HANDLERS.put(clazz, list);
        }
        list.add(handler);
    }

    public static synchronized void unregisterMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler handler) {
        List<MessageHandler> list = HANDLERS.get(clazz);
        if (list != null) {
            list.remove(handler);
        }
    }
}
