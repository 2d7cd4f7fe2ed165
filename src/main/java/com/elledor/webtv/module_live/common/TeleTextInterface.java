/*
 * Groups two callback interfaces, one for a posted comment and one for a live refresh.
 */
package com.elledor.webtv.module_live.common;

public interface TeleTextInterface {

    interface TeleTextComment{
        void onCommentPosted(String commentNumber);
    }

    interface TeleTextLive{
        void onLiveRefresh();
    }
}
