/*
 * Relays calls between the report activity and UserReportModel without changing them. Requests go
 * down to the model it creates, and results come back up to the view it holds. The token flag
 * passes through untouched in both directions.
 */
package com.elledor.webtv.module_user.report;

import com.elledor.webtv.commonlib.entity.UpTokenBean;

public class UserReportPresenter implements UserReportContract.UserReportPresenter {
    private UserReportModel model;
    private UserReportContract.UserReportView view;

    public UserReportPresenter(UserReportContract.UserReportView view) {
        this.view = view;
        // The model receives this presenter so that its network callbacks come back through it.
        model = new UserReportModel(this);
    }

    @Override
    public void showMessage(String msg) {
        view.showMessage(msg);
    }

    @Override
    public void submitReport(int reportType, String desc, String picture) {
        model.submitReport(reportType, desc, picture);
    }

    @Override
    public void onUpTokenReceived(UpTokenBean upToken,boolean flag) {
        view.onUpTokenReceived(upToken,flag);
    }

    @Override
    public void onUpTokenError(boolean flag) {
        view.onUpTokenError(flag);
    }

    @Override
    public void onSubmitSuccess(String msg) {
        view.onSubmitSuccess(msg);
    }

    @Override
    public void requestUpToken(boolean flag) {
        model.requestUpToken(flag);
    }
}
