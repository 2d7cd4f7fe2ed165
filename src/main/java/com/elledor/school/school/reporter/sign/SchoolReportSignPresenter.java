/*
 * Passes the activity's requests to SchoolReportSignModel and the model's results back to the view
 * unchanged, with no state or logic of its own. The constructor creates the model with this
 * presenter as its callback target, so presenter and model refer to each other. The view is held
 * for as long as the presenter lives.
 */
package com.elledor.school.school.reporter.sign;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

public class SchoolReportSignPresenter implements SchoolReportSignContract.SchoolReportSignPresenter {
    private SchoolReportSignModel model;
    private SchoolReportSignContract.SchoolReportSignView view;

    public SchoolReportSignPresenter(SchoolReportSignContract.SchoolReportSignView view) {
        this.view = view;
        // Built with this presenter so that the model's network callbacks reach the view through
        // the methods below.
        this.model = new SchoolReportSignModel(this);
    }

    @Override
    public void requestToken(boolean submit) {
        model.requestToken(submit);
    }

    @Override
    public void submitSignUp(String username, String realName, int sexType, String phoneNum, int ageValue, int schoolId, String schoolName,String logo) {
        model.submitSignUp(username, realName, sexType, phoneNum, ageValue, schoolId, schoolName,logo);
    }

    @Override
    public void onTokenLoaded(UpTokenBean bean, boolean submit) {
        view.onTokenLoaded(bean, submit);
    }

    @Override
    public void onApplyFailed(boolean submit) {
        view.onApplyFailed(submit);
    }

    @Override
    public void onSignResult(boolean state, String message) {
        view.onSignResult(state, message);
    }
}
