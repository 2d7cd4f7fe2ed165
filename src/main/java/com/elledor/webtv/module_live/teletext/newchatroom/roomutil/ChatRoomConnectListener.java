package com.elledor.webtv.module_live.teletext.newchatroom.roomutil;

import com.elledor.webtv.commonlib.entity.live.TeleTextMessageBean;

/**
 * Callbacks of NewChatRoomUtil. They run on the WebSocket's thread, so receivers hand the work
 * over to the main thread themselves.
 */
public interface ChatRoomConnectListener {
    /** The socket opened and the REPORT message was sent. */
    void onConnected();

    /** A MSG message for the current room arrived. */
    void onMessageReceived(TeleTextMessageBean message);

    /** Connecting or joining failed, including after the last retry. */
    void onConnectFailed();
}
