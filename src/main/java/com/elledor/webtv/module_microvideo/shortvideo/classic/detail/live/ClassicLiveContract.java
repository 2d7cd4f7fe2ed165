/*
 * Defines the three roles of the live-notice screen: the view shows a notice list or an error, the
 * presenter relays both and forwards load requests, and the model fetches notices for a program
 * id.
 */
package com.elledor.webtv.module_microvideo.shortvideo.classic.detail.live;

import com.elledor.webtv.commonlib.entity.microvideo.ClassicProgramNoticeBean;

import java.util.List;

public interface ClassicLiveContract {

    interface ClassicLiveModel {
        void loadNotices(String proId);
    }

    interface ClassicLivePresenter {
        void showError(String error);

        void showNotices(List<ClassicProgramNoticeBean> notices);

        void loadNotices(String proId);
    }

    interface ClassicLiveView {
        void showError(String error);

        void showNotices(List<ClassicProgramNoticeBean> notices);
    }
}
