/*
 * Relays between MessageActivity and MessageModel. Requests go down to the model, which it creates
 * with itself as the callback, and results come back up to the activity. Error code 0 goes to
 * netWorkError, which offers Wi-Fi settings; any other code goes to getMessageError, which shows a
 * toast.
 */
package com.ixnevex.cloud.webtv.yunshang.user.message;

import com.ixnevex.cloud.webtv.yunshang.entity.MessageBean;

import java.util.List;

public class MessagePresenter implements MessageContract.MessagePresenter {

    private MessageActivity mView;
    private MessageModel mModel;

    public MessagePresenter(MessageActivity mView) {
        this.mView = mView;
        mModel = new MessageModel(this);
    }

    @Override
    public void getMessage(String username, String lastDate) {
        mModel.getMessage(username, lastDate);
    }

    @Override
    public void getMessageSuccess(List<MessageBean> result) {
        mView.getMessageSuccess(result);
    }

    @Override
    public void getMessageError(int code, String error_msg) {
        if (code == 0)
            mView.netWorkError(error_msg);
        else
            mView.getMessageError(error_msg);
    }

    @Override
    public void domark(String username) {
        mModel.domark(username);
    }
}
