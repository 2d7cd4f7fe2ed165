/*
 * Declares the three roles of the message screen. The view renders results, and the presenter
 * takes requests from the view and receives the model's results through showMessages and
 * showError. The model performs the fetch and mark requests.
 */
package com.elledor.cloud.webtv.module_integral.message;

import com.elledor.webtv.commonlib.entity.intergral.MessageBean;

import java.util.List;

public interface MessageContract {
    interface MessageView {
        void showToastAndStopRefresh(String msg);
        void showNetworkError(String msg);
        void showMessages(List<MessageBean> msgs);
    }

    interface MessagePresenter {
        void fetchMessages(String userName, String date);
        void flagMessagesRead(String userName);
        void showMessages(List<MessageBean> msgs);
        void showError(int errorCode, String message);
    }

    interface MessageModel {
        void fetchMessages(String userName, String date);
        void flagMessagesRead(String userName);
    }
}
