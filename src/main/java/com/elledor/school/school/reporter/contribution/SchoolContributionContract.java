/*
 * Declares the view, presenter and model roles for the contribution screen. Results flow from
 * model to presenter through onDetailLoaded or onError, then from presenter to view through
 * showDetail or showError.
 */
package com.elledor.school.school.reporter.contribution;

import com.elledor.webtv.commonlib.entity.school.SchoolContributionBean;

public interface SchoolContributionContract {
    interface SchoolContributionView {
        void showError(String msg);

        void showDetail(SchoolContributionBean contributionBean);
    }

    interface SchoolContributionPresenter {
        void onError(String msg);

        void loadData(int id);

        void onDetailLoaded(SchoolContributionBean contributionBean);
    }

    interface SchoolContributionModel {
        void requestData(int id);
    }
}
