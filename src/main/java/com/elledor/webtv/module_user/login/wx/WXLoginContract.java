/*
 * Declares the WeChat login contract: the view calls startWxLogin, the presenter hands the
 * authorised id to checkWxUser, and the model answers through the presenter's three callbacks,
 * which are relayed to the matching view methods.
 */
package com.elledor.webtv.module_user.login.wx;

import android.app.Activity;

import com.elledor.webtv.commonlib.entity.user.UserInfoBean;

import java.util.Map;

public interface WXLoginContract {
    interface WXLoginView {

        void navigateToBinding(Map<String, String> userInfoMap, String openid);

        void onLoginSuccess(UserInfoBean userInfoBean);

        void showError(String error);
    }
    interface WXLoginModel {
        void checkWxUser(String openId);
    }
    interface WXLoginPresenter {
        void onLoginSuccess(UserInfoBean userInfoBean);

        void showError(String error);

        void onNeedBinding(String openId);

        void startWxLogin(Activity activity);
    }

}
