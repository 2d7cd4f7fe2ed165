/*
 * Relays between the view and the model. View requests go straight to the model, and model results
 * go straight back to the view, with no transformation and no state beyond the two references.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.action;

import com.ixnevex.cloud.webtv.yunshang.entity.InteractionMessageBean;

import java.util.List;

public class InteractionPresenter implements InteractionContract.InteractionPresenter {

    private final InteractionContract.InteractionView view;
    private final InteractionModel model;

    InteractionPresenter(InteractionContract.InteractionView interactionView) {
        this.view = interactionView;
        // Handing this presenter to the model also wires the reply path, so nothing else needs
        // setting up before the first request.
        this.model = new InteractionModel(this);
    }

    @Override
    public void getMessageError() {
        view.getMessageError();
    }

    @Override
    public void getMessageSuccess(List<InteractionMessageBean> data, int Type) {
        view.getMessageSuccess(data, Type);
    }

    @Override
    public void getInteractionMessage(int msgId, int Type) {
        model.getInteractionMessage(msgId, Type);
    }

    @Override
    public void clearMessageTip(int msgId) {
        model.clearMessageTip(msgId);
    }
}
