/*
 * Passes calls between the home screen view and SchoolMainModel. The view's requests (getData,
 * signUp) go straight to the model, and the model's results (showData, showError,
 * showSignUpResult) go straight back to the view.
 */
package com.elledor.school.school.home;

import com.elledor.webtv.commonlib.entity.school.SchoolMainBean;

public class SchoolMainPresenter implements SchoolMainContract.SchoolMainPresenter {
    private SchoolMainContract.SchoolMainView view;
    private SchoolMainModel model;

    /**
     * Creates its own model and hands it this presenter, so the model's callbacks arrive here.
     */
    public SchoolMainPresenter(SchoolMainContract.SchoolMainView view) {
        this.view = view;
        model = new SchoolMainModel(this);
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void signUp(String username, int actId) {
        model.signUp(username, actId);
    }

    @Override
    public void getData() {
        model.getData();
    }

    @Override
    public void showData(SchoolMainBean t) {
        view.showData(t);
    }

    @Override
    public void showSignUpResult(boolean isSuccess, String message) {
        view.showSignUpResult(isSuccess, message);
    }
}
