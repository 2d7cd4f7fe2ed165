/*
 * Passes search requests from the view to a model it builds with a reference back to itself, and
 * relays the model's result or error message unchanged to the view. It holds no state besides
 * these two references.
 */
package com.elledor.school.school.home.search;

import com.elledor.webtv.commonlib.entity.school.SchoolSearchBean;

public class SchoolSearchPresenter implements SchoolSearchContract.SchoolSearchPresenter {
    private SchoolSearchContract.SchoolSearchView view;
    private SchoolSearchModel model;

    public SchoolSearchPresenter(SchoolSearchContract.SchoolSearchView view) {
        this.view = view;
        model = new SchoolSearchModel(this);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void search(String keyword) {
        model.search(keyword);
    }

    @Override
    public void showResult(SchoolSearchBean result) {
        view.showResult(result);
    }
}
