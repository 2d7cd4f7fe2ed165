/*
 * Fetches one page of messages over HTTP and turns the outcome into a presenter call. The request
 * sends site id, device type "Android", phone, time, msgId and type as parameters to HomeUrl.messageListUrl.
 * Whether msgId equals "0" decides every branch between first page and load-more, so the caller's
 * cursor alone selects the flag or result code passed back.
 */
package com.elledor.module_home.new_message.detail;

import com.elledor.module_home.common.HomeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.config.MessageDetailBean;

import java.util.List;

public class MessageDetailModel implements  MessageDetailContract.MessageDetailModel {
    private MessageDetailPresenter presenter;

    MessageDetailModel(MessageDetailPresenter messageDetailPresenter) {
        presenter = messageDetailPresenter;
    }

    @Override
    public void requestMessages(final String phone, String time, final String msgId, final String type) {
        EasyHttp.get(HomeUrl.messageListUrl)
                .params("siteId", CommonUtils.getInstance().getSiteId() + "")
                .params("devType", "Android")
                .params("phone",phone)
                .params("time", time)
                .params("msgId", msgId)
                .params("type",type)
                .execute(new SimpleCallBack<List<MessageDetailBean>>() {

                    @Override
                    public void onError(ApiException e) {
                        // Error code 202 is treated as running out of data rather than as a
                        // failure. For example, 202 with msgId "0" gives code 2, while any other
                        // error with msgId "21" gives code 5.
                        if (e.getCode() == 202) {
                            // 暂无更多消息
                            if (msgId.equals("0")) {
                                presenter.handleResult(2, "暂无任何消息！");
                            } else {
                                presenter.handleResult(3, "暂无更多消息！");
                            }
                        } else {
                            // 请求消息列表失败
                            if (msgId.equals("0")) {
                                presenter.handleResult(4, "请求消息失败！");
                            } else {
                                presenter.handleResult(5, "请求消息失败！");
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<MessageDetailBean> messages) {
                        // A null or empty body is handled like 202, so showMessages only ever
                        // receives a non-empty list.
                        if (messages != null && messages.size() > 0) {
                            // 请求消息成功，处理结果
                            if (msgId.equals("0")) {
                                presenter.showMessages(messages, false);
                            } else {
                                presenter.showMessages(messages, true);
                            }

                        } else {
                            // 暂无更多消息
                            if (msgId.equals("0")) {
                                presenter.handleResult(2, "暂无任何消息！");
                            } else {
                                presenter.handleResult(3, "暂无更多消息！");
                            }
                        }
                    }
                });
    }
}
