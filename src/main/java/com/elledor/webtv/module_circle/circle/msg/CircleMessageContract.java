/*
 * Declares the presenter, model and view roles for the circle message screen; the view role has no
 * methods.
 */
package com.elledor.webtv.module_circle.circle.msg;

public class CircleMessageContract {
    interface CircleMessagePresenter {
        void markMessagesRead();
    }

    interface CircleMessageModel {
        void markSystemMsgRead();
    }

    interface CirclMessageView {

    }
}
