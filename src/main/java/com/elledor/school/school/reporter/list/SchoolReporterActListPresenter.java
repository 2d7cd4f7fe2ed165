/*
 * Passes calls between view and model without changing them. Requests from the activity go to the
 * model, and the model's callbacks go to the view with their arguments as received. The presenter
 * creates the model it owns and gives it itself as the callback target.
 */
package com.elledor.school.school.reporter.list;

import com.elledor.webtv.commonlib.entity.school.SchoolReporterActBean;

import java.util.List;

public class SchoolReporterActListPresenter implements SchoolReporterActListContract.SchoolReporterActListPresenter {
    private SchoolReporterActListModel model;
    private SchoolReporterActListContract.SchoolReporterActListView view;

    public SchoolReporterActListPresenter(SchoolReporterActListContract.SchoolReporterActListView view) {
        this.view = view;
        // The model receives this presenter so its asynchronous callbacks come back here; each
        // presenter creates exactly one model.
        model = new SchoolReporterActListModel(this);
    }

    @Override
    public void onListError(String errorMsg, boolean isLoadMore) {
        view.showListError(errorMsg, isLoadMore);
    }

    @Override
    public void onListLoaded(List<SchoolReporterActBean> actList, boolean isLoadMore) {
        view.showActList(actList, isLoadMore);
    }

    @Override
    public void signUp(String username, int actId) {
        model.signUp(username, actId);
    }

    @Override
    public void loadList(int lastId) {
        model.loadList(lastId);
    }

    @Override
    public void onSignUpResult(boolean isSuccess, String msg) {
        view.onSignUpResult(isSuccess, msg);
    }
}
