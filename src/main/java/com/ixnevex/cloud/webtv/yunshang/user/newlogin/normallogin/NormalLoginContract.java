/*
 * Defines phone-and-password login: the fragment calls goLogin, and the presenter answers through
 * loginError or loginSuccess.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public interface NormalLoginContract {

    interface NormalLoginView {

        void loginError(String msg);

        void loginSuccess(UserInfoBean info);
    }

    interface NormalLoginPresenterModel {

        void goLogin(String phone,String password);
    }
}
