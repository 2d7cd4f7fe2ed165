/*
 * Declares the view, model and presenter interfaces for the interaction list; loadType 0 asks for
 * a fresh first page and 1 asks to append more.
 */
package com.elledor.webtv.module_circle.circle.msg.action;

import com.elledor.webtv.commonlib.entity.circle.InteractionMessageBean;

import java.util.List;

public class InteractionContract {
    interface InteractionView {
        void onLoadFailed();

        void showInteractions(List<InteractionMessageBean> messages, int loadType);
    }

    interface InteractionModel {
        void flagInteract(int lastMsgId);

        void requestInteractions(int lastMsgId, int loadType);
    }

    interface InteractionPresenter {
        void onLoadFailed();

        void onMessagesLoaded(List<InteractionMessageBean> messages, int loadType);

        void flagInteract(int lastMsgId);

        void loadInteractions(int lastMsgId, int loadType);
    }
}
