/*
 * Declares the three roles of the activity list screen. The view shows pages, errors and sign-up
 * results. The presenter takes requests from the view and results from the model. The model makes
 * the two network calls. The isLoadMore flag tells whether a result extends the current list.
 */
package com.elledor.school.school.reporter.list;

import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;

import java.util.List;

public interface SchoolReporterActListContract {
    // view
    interface SchoolReporterActListView {
        void showListError(String errorMsg, boolean isLoadMore);

        void showActList(List<SchoolReporterActBean> actList, boolean isLoadMore);

        void onSignUpResult(boolean isSuccess, String msg);
    }

    // presenter
    interface SchoolReporterActListPresenter {
        void onListError(String errorMsg, boolean isLoadMore);

        void onListLoaded(List<SchoolReporterActBean> actList, boolean isLoadMore);

        void signUp(String username, int actId);

        void loadList(int lastId);

        void onSignUpResult(boolean isSuccess, String msg);
    }

    // model
    interface SchoolReporterActListModel {
        void signUp(String username, int actId);

        void loadList(int lastId);
    }
}
