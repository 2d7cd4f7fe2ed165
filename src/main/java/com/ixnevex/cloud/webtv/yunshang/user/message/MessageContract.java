/*
 * Declares the three roles of the message screen: the view receives results, the presenter relays
 * calls and turns an error code into a view callback, and the model issues the history and domark
 * requests.
 */
package com.ixnevex.cloud.webtv.yunshang.user.message;

import com.ixnevex.cloud.webtv.yunshang.entity.MessageBean;

import java.util.List;

public interface MessageContract {

    interface MessageView {
        void getMessageSuccess(List<MessageBean> result);

        void getMessageError(String error_msg);

        void netWorkError(String error_msg);
    }

    interface MessagePresenter {
        void getMessage(String username, String lastDate);

        void getMessageSuccess(List<MessageBean> result);

        void getMessageError(int code, String error_msg);

        void domark(String username);
    }

    interface MessageModel {
        void getMessage(String username, String lastDate);

        void domark(String username);
    }

}
