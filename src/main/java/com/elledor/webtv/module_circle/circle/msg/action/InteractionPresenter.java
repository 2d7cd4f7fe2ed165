/*
 * Relays calls from the view to the model and results from the model back to the view, with no
 * logic of its own.
 */
package com.elledor.webtv.module_circle.circle.msg.action;

import com.elledor.webtv.commonlib.entity.circle.InteractionMessageBean;

import java.util.List;

public class InteractionPresenter implements InteractionContract.InteractionPresenter {
    private final InteractionModel model;
    private final InteractionContract.InteractionView view;

    InteractionPresenter(InteractionContract.InteractionView view) {
        this.view = view;
        // The model gets this presenter as its callback, which closes the loop model → presenter →
        // view.
        this.model = new InteractionModel(this);
    }

    @Override
    public void flagInteract(int lastMsgId) {
        model.flagInteract(lastMsgId);
    }

    @Override
    public void onLoadFailed() {
        view.onLoadFailed();
    }

    @Override
    public void loadInteractions(int lastMsgId, int loadType) {
        model.requestInteractions(lastMsgId, loadType);
    }

    @Override
    public void onMessagesLoaded(List<InteractionMessageBean> messages, int loadType) {
        view.showInteractions(messages, loadType);
    }
}
