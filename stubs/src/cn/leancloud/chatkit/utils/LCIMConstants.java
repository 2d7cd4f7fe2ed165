// Stand-in for LeanCloud ChatKit (cn.leancloud.android:chatkit, not served here): intent keys and actions of the kit.
package cn.leancloud.chatkit.utils;

public final class LCIMConstants {
    private static final String PREFIX = "cn.leancloud.chatkit.";

    public static final String PEER_ID = PREFIX + "peer_id";
    public static final String CONVERSATION_ID = PREFIX + "conversation_id";
    public static final String CONVERSATION_ITEM_CLICK_ACTION = PREFIX + "conversation_item_click_action";
    public static final String LCIM_LOG_TAG = "LCIM_LOG_TAG";

    private LCIMConstants() {
    }
}
