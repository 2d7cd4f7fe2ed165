/*
 * Does the network side of account binding. requestVerifyCode posts the phone to the captcha
 * endpoint and reports onCodeSent or onCodeFailed. bindAccount posts the WeChat id with the form
 * fields to the authorise endpoint and stores the returned token; fetchUserInfo then loads the
 * profile and reports onBindSuccess. Every failure, including no network, becomes a fixed message
 * for the view.
 */
package com.elledor.webtv.module_user.login.wx.binding;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.UserBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.module_user.app.UserApplication;
import com.elledor.webtv.module_user.common.UserUrl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class BindingPresenterModel implements BindingContract.BindingPresenterModel {
    private BindingContract.BindingView view;

    public BindingPresenterModel(BindingContract.BindingView view) {
        this.view = view;
    }



    /**
     * Builds the same request as the WeChat login model's profile step: a key based on the
     * timestamp encrypts the site id and username, and the timestamp is also sent as a query
     * parameter.
     */
    private void fetchUserInfo(String username) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            String dateTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            String securityCode = "XX" + dateTime + "XXXXX";
            EasyHttp.post(UserUrl.getUserInfoCUrl + "?timestamp=" + dateTime)
                    .upString(DESedeUtil.encrypt(securityCode, "siteId=" + CommonUtils.getInstance().getSiteId() + "&username=" + username))
                    .setEncrypt(true)
                    .setEncryptKey(securityCode)
                    .execute(new SimpleCallBack<UserInfoBean>() {
                        @Override
                        public void onSuccess(UserInfoBean userInfoBean) {
                            view.onBindSuccess(userInfoBean);
                        }

                        @Override
                        public void onError(ApiException e) {
                            view.showError("网络繁忙，请稍后再试");
                        }


                    });
        } else {
            view.showError("请检查网络...");
        }
    }

    @Override
    public void requestVerifyCode(String phone) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            Map<String, String> paramMap = DESedeUtil.getUrlAndKey(UserUrl.newGetCaptchaUrl);
            EasyHttp.post(paramMap.get("url"))
                    .upString(DESedeUtil.encrypt(paramMap.get("codeKey"), "siteId=" + CommonUtils.getInstance().getSiteId() + "&type=4&telphone=" + phone))
                    .setEncrypt(true)
                    .setEncryptKey(paramMap.get("codeKey"))
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // The body is parsed here, so success depends on the body's own code
                            // being 200, not only on the call succeeding. Any other code, for
                            // example 500, gives the generic failure message.
                            ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                            if (apiResult.getCode() == 200) {
                                view.onCodeSent();
                            } else {
                                view.onCodeFailed("获取验证码失败!");
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            view.onCodeFailed("网络繁忙，请稍后再试");
                        }
                    });

        } else {
            view.onCodeFailed("请检查网络...");
        }
    }

    @Override
    public void bindAccount(String openid, String nickname, String phone, String code, String inviteCode, String gender, String iconUrl) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            // This is the same authorise endpoint the direct WeChat login uses; here the request
            // also carries the phone, captcha and profile fields.
            Map<String, String> paramMap = DESedeUtil.getUrlAndKey(UserUrl.wechatAuthorizeUrl);

            // Every key is always present, so an empty invite code still ends the string with
            // "inviteCode=".
            String params = "openid=" + openid + "&siteId=" + CommonUtils.getInstance().getSiteId() + "&telphone=" + phone + "&captcha=" + code + "&nickname=" + nickname + "&sex=" + gender + "&logo=" + iconUrl + "&inviteCode=" + inviteCode;
            EasyHttp.post(paramMap.get("url"))
                    .upString(DESedeUtil.encrypt(paramMap.get("codeKey"), params))
                    .setEncrypt(true)
                    .setEncryptKey(paramMap.get("codeKey"))
                    .execute(new SimpleCallBack<UserBean>() {
                        @Override
                        public void onSuccess(UserBean userBean) {
                            // As in the direct login path, the token is stored in both the app
                            // config and Hawk before the profile request.
                            CommonUtils.getInstance().putAppConfig("loginToken", userBean.getToken());
                            Hawk.put("token", userBean.getToken());
                            fetchUserInfo(userBean.getUsername());
                        }

                        @Override
                        public void onError(ApiException e) {
                            // Any bind error shows the same message. The activity's showError also
                            // hides its loading dialog.
                            view.showError("网络繁忙，请稍后再试");
                        }


                    });
        } else {
            view.showError("请检查网络...");
        }
    }
}
