/*
 * Declares the two sides of the SMS-code login screen: the outcomes the presenter reports back to
 * the view, and the two requests the view starts.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public interface CodeLoginContract {
    interface CodeLoginView {
        void getCodeError(String message);
        void getCodeSuccess();
        void userExistError(String message);
        void userNoExist();
        void loginError(String message);
        void loginSuccess(UserInfoBean info);
    }

    interface CodeLoginPresenterModel {
        void getCode(String phone);
        /**
         * The code is only carried along here; a registered phone then logs in with it.
         */
        void isUserExist(String phone, String code);
    }
}
