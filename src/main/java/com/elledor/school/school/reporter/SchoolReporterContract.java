/*
 * Declares the three roles of the reporter home screen: loadData starts a fetch, and the presenter
 * passes either the home bean or an error message on to the view.
 */
package com.elledor.school.school.reporter;

import com.elledor.webtv.commonlib.entity.school.SchoolReporterHomeBean;

public interface SchoolReporterContract {
    interface SchoolReporterView {
        void showHomeData(SchoolReporterHomeBean homeBean);

        void showError(String message);
    }

    interface SchoolReporterModel {
        void loadData();
    }

    interface SchoolReporterPresenter {
        void showHomeData(SchoolReporterHomeBean homeBean);

        void showError(String message);

        void loadData();
    }
}
