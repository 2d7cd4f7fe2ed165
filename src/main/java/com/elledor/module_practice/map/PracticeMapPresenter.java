/*
 * Relays between the practice map and PracticeMapModel: a load goes to the model, and the venues
 * or the message it reports go on to the view.
 */
package com.elledor.module_practice.map;

import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

import java.util.List;

public class PracticeMapPresenter implements PracticeMapContract.PracticeMapPresenter {
    private PracticeMapContract.PracticeMapView view;
    private PracticeMapModel model;

    PracticeMapPresenter(PracticeMapContract.PracticeMapView view) {
        this.view = view;
        model = new PracticeMapModel(this);
    }

    @Override
    public void loadPractices(String instId) {
        model.requestPractices(instId);
    }

    @Override
    public void onError(String msg) {
        view.showMessage(msg);
    }

    @Override
    public void onDataLoaded(List<PracticeListBean> practiceList) {
        view.showPractices(practiceList);
    }
}
