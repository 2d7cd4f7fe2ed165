/*
 * Declares both sides of the registration screen: the view callbacks that report code-request and
 * sign-up results, and the presenter calls that start them.
 */
package com.elledor.webtv.module_user.login.register;

import com.elledor.webtv.commonlib.entity.user.UserInfoBean;

public interface NewRegisterContract {

    interface NewRegisterView {

        void onCodeSent();

        void onCodeFailed(String message);

        void onRegisterSuccess(UserInfoBean userInfo);

        void onRegisterFailed(String message);
    }

    interface NewRegisterPresenterModel {

        void requestCode(String phone);

        void register(String username, String password, String nickname, String captcha, String code);
    }

}
