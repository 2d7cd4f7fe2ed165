package com.elledor.school.school.reporter.detail;

import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;

/**
 * Passes calls straight through between the view and the model. Requests from the view go to the
 * model, and the model's results go back to the view. It keeps no state of its own.
 */
public class SchoolReporterActDetailPresenter implements SchoolReporterActDetailContract.SchoolReporterActDetailPresenter {
    private SchoolReporterActDetailContract.SchoolReporterActDetailView view;
    private SchoolReporterActDetailModel model;

    public SchoolReporterActDetailPresenter(SchoolReporterActDetailContract.SchoolReporterActDetailView view) {
        this.view = view;
        // Passing itself to the model ties the two together, because the model's callbacks arrive
        // here and are forwarded to the view.
        model = new SchoolReporterActDetailModel(this);
    }

    @Override
    public void showDetail(SchoolReporterActBean reporterAct) {
        view.showDetail(reporterAct);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void loadDetail(String user, int actId) {
        model.loadDetail(user, actId);
    }

    @Override
    public void signUp(String user, int actId) {
        model.signUp(user, actId);
    }

    @Override
    public void showSignResult(boolean result, String message) {
        view.showSignResult(result, message);
    }
}
