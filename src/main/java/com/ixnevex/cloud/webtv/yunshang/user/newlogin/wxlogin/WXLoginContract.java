/*
 * Declares the three roles of WeChat login: the model runs server calls, the presenter relays
 * outcomes, and the view shows them or opens binding.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

import java.util.Map;

public interface WXLoginContract {

    interface WXLoginModel {
        void wxLogin(String openid);
    }

    interface WXLoginPresenter {
        void wxLogin(Activity activity);

        void wxLoginError(String message);

        void wxRegister(String openid);

        void loginSuccess(UserInfoBean bean);
    }

    interface WXLoginView {

        void wxLoginError(String message);

        /**
         * Unlike the presenter's version, this also receives the profile map captured during
         * authorization.
         */
        void wxRegister(Map<String, String> map, String openid);

        void loginSuccess(UserInfoBean bean);
    }
}
