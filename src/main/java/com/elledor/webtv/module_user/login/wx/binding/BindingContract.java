/*
 * Declares the binding page's contract: BindingView receives the code and bind outcomes, and a
 * single BindingPresenterModel both requests SMS codes and performs the bind.
 */
package com.elledor.webtv.module_user.login.wx.binding;

import com.elledor.webtv.commonlib.entity.user.UserInfoBean;

public interface BindingContract {
    interface BindingView {
        void onCodeSent();
        void showError(String error);

        void onCodeFailed(String message);

        void onBindSuccess(UserInfoBean userInfoBean);
    }
    interface BindingPresenterModel {
        void requestVerifyCode(String phone);

        void bindAccount(String openid, String nickname, String phone, String code, String inviteCode, String gender, String iconUrl);
    }
}
