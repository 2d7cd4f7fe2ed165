/*
 * Relays between MessageActivity and MessageModel. Requests from the activity pass straight to the
 * model, and the model's callbacks come back here to be forwarded to the activity. The constructor
 * creates the model and passes this presenter to it so the model can call back.
 */
package com.elledor.cloud.webtv.module_integral.message;

import com.elledor.webtv.commonlib.entity.intergral.MessageBean;

import java.util.List;

public class MessagePresenter implements MessageContract.MessagePresenter {

    private MessageActivity activity;
    private MessageModel model;

    public MessagePresenter(MessageActivity activity){
        this.activity=activity;
        model=new MessageModel(this);
    }

    @Override
    public void fetchMessages(String userName, String date) {
        model.fetchMessages(userName, date);
    }

    @Override
    public void flagMessagesRead(String userName) {
        model.flagMessagesRead(userName);
    }

    @Override
    public void showMessages(List<MessageBean> msgs) {
        activity.showMessages(msgs);
    }

    @Override
    public void showError(int errorCode, String message) {
        // Code 0 gets the network-error snackbar with its settings action, and any other code gets
        // a toast.
        if (errorCode==0){
            activity.showNetworkError(message);
        }else{
            activity.showToastAndStopRefresh(message);
        }
    }


}
