/*
 * Forwards the message screen's mark-read action to a CircleMessageModel it creates itself.
 */
package com.elledor.webtv.module_circle.circle.msg;

public class CircleMessagePresenter implements CircleMessageContract.CircleMessagePresenter {
    private final CircleMessageContract.CirclMessageView view;
    private final CircleMessageModel model;
    CircleMessagePresenter(CircleMessageContract.CirclMessageView view) {
        this.view = view;
        model=new CircleMessageModel();
    }

    @Override
    public void markMessagesRead() {
        // The model reports no result back, so nothing reaches the view.
        model.markSystemMsgRead();
    }
}
