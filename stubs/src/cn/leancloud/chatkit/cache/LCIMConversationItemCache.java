// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): the list of conversations the user has had, newest first (kept in memory).
package cn.leancloud.chatkit.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LCIMConversationItemCache {
    private static final LCIMConversationItemCache INSTANCE = new LCIMConversationItemCache();

    private final Map<String, Long> updateTimes = new LinkedHashMap<>();

    public static LCIMConversationItemCache getInstance() {
        return INSTANCE;
    }

    public synchronized void insertConversation(String conversationId) {
        updateTimes.put(conversationId, System.currentTimeMillis());
    }

    public synchronized void deleteConversation(String conversationId) {
        updateTimes.remove(conversationId);
    }

    public synchronized List<String> getSortedConversationList() {
        List<String> ids = new ArrayList<>(updateTimes.keySet());
        Collections.reverse(ids);
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(updateTimes.get(b), updateTimes.get(a));
            }
        });
        return ids;
    }
}
