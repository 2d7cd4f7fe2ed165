package com.elledor.webtv.module_live.teletext.chatroom;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.elledor.webtv.commonlib.utils.eventbus.BusFactory;
import com.elledor.webtv.module_live.utils.Event;

/**
 * Receives the chat room's incoming text messages and puts each one on the event bus, where
 * TeleTextCommentFragment.getMessage appends it to the list on the main thread.
 */
public class TeleTextMessageHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {

    @Override
    public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        BusFactory.getBus().post(new Event.TeleTextEventMessage(message));
    }
}
