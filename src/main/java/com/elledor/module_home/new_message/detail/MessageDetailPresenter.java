/*
 * Sits between MessageDetailActivity and a MessageDetailModel it creates itself. It passes
 * requests down unchanged and maps the model's results back onto the view's methods.
 */
package com.elledor.module_home.new_message.detail;

import com.elledor.webtv.commonlib.entity.config.MessageDetailBean;

import java.util.List;

public class MessageDetailPresenter implements MessageDetailContract.MessageDetailPresenter {

    private MessageDetailActivity view;
    private MessageDetailModel model;

    /**
     * Keeps the concrete activity and hands itself to the model, so every model callback returns
     * through this object.
     */
    MessageDetailPresenter(MessageDetailActivity messageDetailView) {
        view = messageDetailView;
        model = new MessageDetailModel(this);
    }

    @Override
    public void showMessages(List<MessageDetailBean> messages, boolean loadMore) {
        view.showMessages(messages,loadMore);
    }

    @Override
    public void handleResult(int code, String msg) {
        // Even codes are first-page results and odd codes are load-more results: 0/1 load error,
        // 2/3 no data, 4/5 request error. Any other code is ignored and leaves the view unchanged.
        switch (code) {
            case 0:
                view.showLoadError(msg, false);
                break;
            case 1:
                view.showLoadError(msg, true);
                break;
            case 2:
                view.showNoData(msg, false);
                break;
            case 3:
                view.showNoData(msg, true);
                break;
            case 4:
                view.showRequestError(msg, false);
                break;
            case 5:
                view.showRequestError(msg, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestMessages(String phone, String time, String msgId, String type) {
        model.requestMessages(phone, time, msgId, type);
    }
}
