/*
 * Declares the interfaces of the school home screen: requests (getData, signUp) appear on the
 * model and the presenter, and results (showData, showError, showSignUpResult) appear on the
 * presenter and the view, so the presenter sits between the two.
 */
package com.elledor.school.school.home;

import com.elledor.webtv.commonlib.entity.school.SchoolMainBean;

public interface SchoolMainContract {
    interface SchoolMainModel {
        void signUp(String username, int actId);

        void getData();
    }

    interface SchoolMainView {
        void showError(String message);

        void showData(SchoolMainBean bean);

        void showSignUpResult(boolean success, String message);
    }

    interface SchoolMainPresenter {
        void showError(String message);

        void signUp(String username, int actId);

        void getData();

        void showData(SchoolMainBean bean);

        void showSignUpResult(boolean success, String message);
    }
}
