/*
 * Declares the callbacks the binding screen receives and the two requests it asks its
 * presenter-model to run: sending a code and binding.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public interface BindingContract {

    interface BindingView {
        void bindingError(String message);

        void bindingSuccess(UserInfoBean bean);

        void getCodeError(String message);

        void getCodeSuccess();
    }

    interface BindingPresenterModel {
        void gobinding(String openid, String name, String phoneNum, String pinCode, String invitationCode, String gender, String iconurl);

        void getCode(String phoneNum);
    }
}
