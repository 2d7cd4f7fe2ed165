/*
 * Passes requests from the view to the model and results back to the view without changing them.
 * It creates its own model and hands it this presenter for callbacks. View, presenter and model
 * are therefore created together, one set per activity.
 */
package com.elledor.school.school.reporter.contribution;

import com.elledor.webtv.commonlib.entity.school.SchoolContributionBean;

public class SchoolContributionPresenter implements SchoolContributionContract.SchoolContributionPresenter {
    private SchoolContributionContract.SchoolContributionView view;
    private SchoolContributionModel model;

    public SchoolContributionPresenter(SchoolContributionContract.SchoolContributionView view) {
        this.view = view;
        this.model = new SchoolContributionModel(this);
    }

    @Override
    public void onError(String msg) {
        view.showError(msg);
    }

    @Override
    public void loadData(int id) {
        model.requestData(id);
    }

    @Override
    public void onDetailLoaded(SchoolContributionBean contributionBean) {
        view.showDetail(contributionBean);
    }
}
