/*
 * Relays between the notice view and its model, holding no data itself. It builds the model with
 * itself as the callback, so loads go down to the model and outcomes return here and on to the
 * view.
 */
package com.elledor.webtv.module_circle.circle.msg.notice;

import com.elledor.webtv.commonlib.entity.circle.CircleNoticeBean;

import java.util.List;

public class NoticePresenter implements NoticeContract.NoticePresenter {

    private final NoticeContract.NoticeView view;
    private final NoticeModel model;

    NoticePresenter(NoticeContract.NoticeView view) {
        this.view = view;
        model = new NoticeModel(this);
    }

    @Override
    public void loadNotices(int lastId, int action) {
        model.loadNotices(lastId, action);
    }

    @Override
    public void onLoadSuccess(List<CircleNoticeBean> msgs, int action) {
        view.showNotices(msgs, action);
    }

    @Override
    public void onLoadFailed() {
        view.showLoadError();
    }
}
