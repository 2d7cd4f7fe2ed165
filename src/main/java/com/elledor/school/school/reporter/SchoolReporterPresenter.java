/*
 * Relays between the view and the home-page model. loadData is forwarded to the model this class
 * builds in its constructor, and the model's results come back through showHomeData or showError
 * to the view.
 */
package com.elledor.school.school.reporter;

import com.elledor.webtv.commonlib.entity.school.SchoolReporterHomeBean;

public class SchoolReporterPresenter implements SchoolReporterContract.SchoolReporterPresenter {
    private SchoolReporterContract.SchoolReporterView view;
    private SchoolReporterModel model;

    public SchoolReporterPresenter(SchoolReporterContract.SchoolReporterView view) {
        this.view = view;
        this.model = new SchoolReporterModel(this);
    }
    @Override
    public void showError(String msg) {
        view.showError(msg);
    }

    @Override
    public void loadData() {
        model.loadData();
    }

    @Override
    public void showHomeData(SchoolReporterHomeBean schoolReporterHomeBean) {
        view.showHomeData(schoolReporterHomeBean);
    }
}
