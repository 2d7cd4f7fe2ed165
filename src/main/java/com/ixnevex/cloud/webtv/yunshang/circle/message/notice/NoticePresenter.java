/*
 * Connects the notice fragment and NoticeModel. It creates the model with itself as the callback,
 * forwards page requests to it unchanged, and passes both kinds of result straight back to the
 * view, keeping the type value that tells replace from append.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.notice;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleNoticeBean;

import java.util.List;

public class NoticePresenter implements NoticeContract.NoticePresenter {
    private final NoticeContract.NoticeView view;
    private final NoticeModel model;

    NoticePresenter(NoticeContract.NoticeView view) {
        this.view = view;
        model = new NoticeModel(this);
    }

    @Override
    public void getMessageError() {
        view.getMessageError();
    }

    @Override
    public void getMessageSuccess(List<CircleNoticeBean> list, int type) {
        view.getMessageSuucess(list, type);
    }

    @Override
    public void getMessageData(int lastId, int type) {
        model.getNoticeData(lastId, type);
    }
}
