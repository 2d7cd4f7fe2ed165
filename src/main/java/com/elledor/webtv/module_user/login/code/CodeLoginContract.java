package com.elledor.webtv.module_user.login.code;

import com.elledor.webtv.commonlib.entity.user.UserInfoBean;

/**
 * Contract between the SMS code login fragment and its presenter.
 */
public interface CodeLoginContract {
    interface CodeLoginView {
        void showCodeSent();

        void showCodeFailure(String error);

        void onLoginSuccess(UserInfoBean userInfoBean);

        void showLoginFailure(String error);

        /**
         * Called when the login needs extra profile data; the fragment passes the phone number and
         * code on to the profile screen.
         */
        void navigateToPerfect();

        void showError(String error);
    }

    interface CodeLoginPresenterModel {
        void requestCode(String phone);

        void login(String phone, String code);
    }
}
