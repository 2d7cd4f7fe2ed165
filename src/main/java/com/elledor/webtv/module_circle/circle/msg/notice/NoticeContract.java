/*
 * Declares the notice screen's roles: the view shows results or errors, the presenter starts loads
 * and relays outcomes, and the model fetches notices after a given id.
 */
package com.elledor.webtv.module_circle.circle.msg.notice;

import com.elledor.webtv.commonlib.entity.circle.CircleNoticeBean;

import java.util.List;

public class NoticeContract {

    interface NoticeView {

        void showNotices(List<CircleNoticeBean> notices, int action);

        void showLoadError();
    }

    interface NoticePresenter {

        void loadNotices(int lastId, int action);

        void onLoadSuccess(List<CircleNoticeBean> msgs, int action);

        void onLoadFailed();
    }

    interface NoticeModel {

        void loadNotices(int lastId, int action);
    }
}
