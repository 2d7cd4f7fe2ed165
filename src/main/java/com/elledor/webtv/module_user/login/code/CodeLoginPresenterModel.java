/*
 * Logs a user in by phone number and SMS captcha, and requests that captcha, reporting every
 * outcome to the view supplied at construction. Login is a chain of three asynchronous requests.
 * First a plain existence check runs on the username. Then an encrypted captcha-login POST returns
 * a token. Then an encrypted user-info POST runs, and its result is handed to the view. Each step
 * runs only from the previous step's success callback. The two encrypted calls get their URL and
 * key from DESedeUtil.getUrlAndKey. The user-info call builds its key from a timestamp.
 */
package com.elledor.webtv.module_user.login.code;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.base.BaseModel;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.LoginFirstBean;
import com.elledor.webtv.commonlib.entity.user.UserBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.app.UserApplication;
import com.elledor.webtv.module_user.common.UserUrl;
import com.elledor.webtv.module_user.util.LoginUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CodeLoginPresenterModel extends BaseModel implements CodeLoginContract.CodeLoginPresenterModel {
    /**
     * Each branch in the methods below, including the offline checks, ends by calling one method
     * on this view.
     */
    private CodeLoginContract.CodeLoginView codeLoginView;

    public CodeLoginPresenterModel(CodeLoginContract.CodeLoginView codeLoginView) {
        this.codeLoginView = codeLoginView;
    }

    @Override
    public void login(String username, final String code) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {

            PostRequest post = EasyHttp.post(UserUrl.userExistUrl).params("username", username);
            post.execute(new SimpleCallBack<LoginFirstBean>() {
                @Override
                public void onError(ApiException e) {
                    codeLoginView.onCheckError(LoginUtils.getErrorMessage(e.getCode()));
                }

                @Override
                public void onSuccess(LoginFirstBean loginFirstBean) {
                    if (loginFirstBean.isExist()) {
                        // Only existing accounts reach here. The username is sent as the telphone
                        // field, the captcha as captcha, and nickname, invitation code and
                        // password go out empty.
                        login(username, code, "", "", "");

                    } else {
                        // No login request is made for an unknown account. The view is told to
                        // collect profile details instead.
                        codeLoginView.onNeedPerfect();
                    }
                }
            });
        } else {
            codeLoginView.onCheckError("请检查网络...");
        }
    }

    @Override
    public void requestCode(String telphone) {

        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            // The map holds both the target "url" and the "codeKey". The same key encrypts the
            // body and is set on the request, so the two must come from one call.
            Map resultMap = DESedeUtil.getUrlAndKey(UserUrl.newGetCaptchaUrl);
            // The whole form string is encrypted as one body. For example, siteId S and phone P
            // give "siteId=S&type=3&telphone=P" before encryption.
            PostRequest post = EasyHttp.post((String) resultMap.get("url")).upString(DESedeUtil.encrypt((String) resultMap.get("codeKey"), "siteId=" + CommonUtils.getInstance().getSiteId() + "&type=3&telphone=" + telphone));
            post.setEncrypt(true);
            post.setEncryptKey((String) resultMap.get("codeKey"));
            post.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    codeLoginView.onCodeError("获取验证码失败!");
                }

                @Override
                public void onSuccess(String loginBean) {
                    // The body arrives as a raw String and is parsed here. Only code 200 counts as
                    // success, and any other code is mapped through getRegisterErrorMessage.
                    ApiResult result = new Gson().fromJson(loginBean, ApiResult.class);
                    if (result.getCode() == 200) {
                        codeLoginView.onCodeSuccess();
                    } else {
                        codeLoginView.onCodeError(LoginUtils.getRegisterErrorMessage(result.getCode()));
                    }
                }
            });
        } else {
            codeLoginView.onCodeError("请检查网络...");
        }
    }

    private void login(final String telphone, final String captcha, final String nickname, final String code, final String password) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            Map resultMap = DESedeUtil.getUrlAndKey(UserUrl.newCaptchaLoginUrl);
            // Empty arguments still appear as empty keys, so a plain login ends in
            // "&nickname=&code=&password=".
            PostRequest post = EasyHttp.post((String) resultMap.get("url")).upString(DESedeUtil.encrypt((String) resultMap.get("codeKey"), "siteId=" + CommonUtils.getInstance().getSiteId() + "&captcha=" + captcha + "&telphone=" + telphone + "&nickname=" + nickname + "&code=" + code + "&password=" + password));
            post.setEncrypt(true);
            post.setEncryptKey((String) resultMap.get("codeKey"));
            post.execute(new SimpleCallBack<UserBean>() {
                @Override
                public void onError(ApiException e) {
                    codeLoginView.onLoginError(LoginUtils.getErrorMessage(e.getCode()));
                }

                @Override
                public void onSuccess(UserBean userBean) {
                    // The token is saved in both stores before user info is fetched. If
                    // loadUserInfo then fails, the token stays saved while the view sees a login
                    // error.
                    AppConfigUtil.getInstance().put("loginToken", userBean.getToken());
                    Hawk.put("token", userBean.getToken());
                    // The username returned by the server is used, not the phone number passed in.
                    loadUserInfo(userBean.getUsername());
                }
            });
        } else {
            codeLoginView.onLoginError("请检查网络...");
        }
    }

    private void loadUserInfo(final String username) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            // The pattern yields a 17-digit stamp, so the key built from it is 2 + 17 + 5 = 24
            // characters and differs on every call.
            String dateCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            // the encryption key is derived from the request timestamp
            final String encryptKey = "Z5" + dateCode + "I2863";
            // The same stamp goes into the timestamp query parameter, so the URL and the key come
            // from one moment.
            PostRequest post = EasyHttp.post(UserUrl.getUserInfoCUrl + "?timestamp=" + dateCode).upString(DESedeUtil.encrypt(encryptKey, "siteId=" + CommonUtils.getInstance().getSiteId() + "&username=" + username));
            post.setEncrypt(true);
            post.setEncryptKey(encryptKey);
            post.execute(new SimpleCallBack<UserInfoBean>() {
                @Override
                public void onError(ApiException e) {
                    // Every failure here shows the same fixed message. Unlike the login step, no
                    // error code is mapped.
                    codeLoginView.onLoginError("网络繁忙，请稍后再试");
                }

                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    codeLoginView.onLoginSuccess(userInfoBean);
                }
            });
        } else {
            codeLoginView.onLoginError("请检查网络...");
        }
    }

}
