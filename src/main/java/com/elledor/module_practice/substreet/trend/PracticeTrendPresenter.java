/*
 * Creates its own PracticeTrendModel and forwards the fragment's page requests to it. It then
 * relays the model's success and failure callbacks to the view unchanged, including the isLoadMore
 * flag.
 */
package com.elledor.module_practice.substreet.trend;

import com.elledor.webtv.commonlib.entity.civilized.PracticeTrendBean;

import java.util.List;

public class PracticeTrendPresenter implements PracticeTrendContract.PracticeTrendPresenter {
    private PracticeTrendContract.PracticeTrendView view;
    private PracticeTrendModel model;

    PracticeTrendPresenter(PracticeTrendContract.PracticeTrendView view) {
        this.view = view;
        // The model keeps this presenter to call back into, so the two are created together here.
        model = new PracticeTrendModel(this);
    }

    @Override
    public void onLoadFailed(String msg, boolean isLoadMore) {
        view.showLoadError(msg, isLoadMore);
    }

    @Override
    public void onLoadSucceeded(List<PracticeTrendBean> list, boolean isLoadMore) {
        view.showTrendList(list, isLoadMore);
    }

    @Override
    public void getTrendList(String targetId, String page, boolean orgFlag) {
        model.requestTrendList(targetId, page, orgFlag);
    }
}
