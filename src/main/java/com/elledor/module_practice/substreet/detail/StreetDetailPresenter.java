/*
 * Connects StreetDetailActivity and StreetDetailModel: loadDetail is handed to the model, and the
 * model's success or error callbacks are passed straight back to the activity unchanged.
 */
package com.elledor.module_practice.substreet.detail;

import com.elledor.webtv.commonlib.entity.civilized.PracticeListBean;

public class StreetDetailPresenter implements StreetDetailContract.StreetDetailPresenter {
    private StreetDetailModel model;
    private StreetDetailActivity activity;

    StreetDetailPresenter(StreetDetailActivity activity) {
        this.activity = activity;
        // Passes itself so the model can report results back here.
        this.model = new StreetDetailModel(this);
    }

    @Override
    public void showDetail(PracticeListBean detailEntity) {
        activity.showDetail(detailEntity);
    }

    @Override
    public void showError(String msg) {
        activity.showError(msg);
    }

    @Override
    public void loadDetail(String streetId) {
        model.loadDetail(streetId);
    }
}
