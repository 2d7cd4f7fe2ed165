/*
 * Pairs the registration screen with its presenter: the screen calls getCode and goRegister, and
 * each request is answered through the success or error callback of NewRegisterView.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.register;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public interface NewRegisterContract {
    interface NewRegisterView {
        void getCodeError(String msg);

        void getCodeSuccess();

        void loginError(String msg);


        void loginSuccess(UserInfoBean bean);
    }
    interface NewRegisterPresenterModel {
        void getCode(String phone);

        void goRegister(String phone, String password, String nickname, String code, String pp);
    }
}
