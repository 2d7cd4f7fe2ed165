package com.elledor.webtv.module_user.login.code;

import com.elledor.webtv.commonlib.entity.user.UserInfoBean;

/**
 * Defines the two sides of SMS-code login: the presenter accepts code and login requests, and the
 * view receives code, login, profile-completion and check outcomes.
 */
public interface CodeLoginContract {
    interface CodeLoginView {
        void onCodeSuccess();

        void onCodeError(String error);

        void onLoginSuccess(UserInfoBean userInfoBean);

        void onLoginError(String error);

        void onNeedPerfect();

        void onCheckError(String error);
    }

    interface CodeLoginPresenterModel {
        void requestCode(String phone);

        void login(String phone, String code);
    }
}
