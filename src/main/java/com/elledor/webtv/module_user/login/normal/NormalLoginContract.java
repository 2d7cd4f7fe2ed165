/*
 * Declares the login contract, in which the presenter takes a username and password and answers
 * the view with a UserInfoBean or an error message.
 */
package com.elledor.webtv.module_user.login.normal;

import com.elledor.webtv.commonlib.entity.user.UserInfoBean;

/**
 * 契约转换
 */
public interface NormalLoginContract {
    interface NormalLoginPresenterModel{

        void login(String username, String password);
    }

    interface NormalLoginView{

        void onLoginSuccess(UserInfoBean user);

        void onLoginError(String msg);
    }
}
