/*
 * Defines the three roles of the detail screen. The view only displays results. The model only
 * issues the detail and sign-up requests. The presenter carries requests to the model and carries
 * results back to the view.
 */
package com.elledor.school.school.reporter.detail;

import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;

public interface SchoolReporterActDetailContract {
    interface SchoolReporterActDetailView {
        void showDetail(SchoolReporterActBean reporterAct);

        void showError(String error);

        void showSignResult(boolean result, String message);
    }

    interface SchoolReporterActDetailModel {
        void loadDetail(String user, int actId);

        void signUp(String user, int actId);
    }

    interface SchoolReporterActDetailPresenter {
        void showDetail(SchoolReporterActBean reporterAct);

        void showError(String error);

        void loadDetail(String user, int actId);

        void signUp(String user, int actId);

        void showSignResult(boolean result, String message);
    }
}
