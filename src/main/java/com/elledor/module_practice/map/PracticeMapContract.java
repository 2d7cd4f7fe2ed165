/*
 * Declares the view, model and presenter roles of the practice map. The presenter loads by instId,
 * receives either data or an error, and passes venues or a message on to the view.
 */
package com.elledor.module_practice.map;

import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

import java.util.List;

public interface PracticeMapContract {

    interface PracticeMapView {
        void showMessage(String msg);

        void showPractices(List<PracticeListBean> practiceList);
    }

    interface PracticeMapModel {
        void requestPractices(String instId);
    }

    interface PracticeMapPresenter {
        void loadPractices(String instId);

        void onError(String msg);

        void onDataLoaded(List<PracticeListBean> practiceList);
    }
}
