/*
 * Implements the two reset-password requests for NewModifyActivity: sending a verification code
 * and submitting the new password. Each method checks connectivity first, then gets the endpoint
 * URL and key from DESedeUtil.getUrlAndKey. It encrypts a key=value query string with that key and
 * posts it through EasyHttp with encryption turned on. Results go back only through the
 * NewModifyView passed to the constructor.
 */
package com.elledor.webtv.module_user.login.modifypwd;

import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.base.BaseModel;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.UserBean;
import com.elledor.webtv.module_user.app.UserApplication;
import com.elledor.webtv.module_user.common.UserUrl;
import com.elledor.webtv.module_user.util.LoginUtils;

import java.util.Map;

public class NewModifyPresenterModel extends BaseModel implements NewModifyContract.NewModifyPresenterModel {

    /**
     * Set once in the constructor; it is called from the network callbacks and also directly when
     * offline.
     */
    private NewModifyContract.NewModifyView view;

    public NewModifyPresenterModel(NewModifyContract.NewModifyView view) {
        this.view = view;
    }

    // =========================================
    // Presenter 接口实现 (Presenter Implementation)
    // =========================================

    /**
     * 发送忘记密码的验证码
     *
     * @param phone 手机号码
     */
    @Override
    public void sendCode(String phone){
        // No request is tried offline; showError is called at once, and on the activity that also
        // resets the code button.
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {// 联网状态下做联网操作

            Map<String, String> encryptMap = DESedeUtil.getUrlAndKey(UserUrl.newGetCaptchaUrl);

            EasyHttp.post(encryptMap.get("url"))
                    .upString(DESedeUtil.encrypt(encryptMap.get("codeKey"), "siteId=" + CommonUtils.getInstance().getSiteId() + "&type=" +
                            2 +
                            "&telphone=" + phone))
                    .setEncrypt(true)
                    .setEncryptKey(encryptMap.get("codeKey"))
                    .execute(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    // The reply comes as a raw string and is parsed with Gson here; only code 200
                    // counts as sent, and LoginUtils.getRegisterErrorMessage turns any other code
                    // into a message.
                    ApiResult result = new Gson().fromJson(data, ApiResult.class);
                    if (result.getCode() == 200) {
                        view.onCodeSent();
                    } else {
                        view.showError(LoginUtils.getRegisterErrorMessage(result.getCode()));
                    }
                }

                @Override
                public void onError(ApiException e) {
                    // Transport or API errors all show one fixed message instead of a message
                    // chosen by the error code.
                    view.showError("获取验证码失败!");
                }
            });
        } else {
            view.showError("请检查网络...");
        }
    }

    /**
     * 提交新密码请求并修改账号密码
     *
     * @param username 用户名(通常同手机号)
     * @param password 新密码MD5加密结果
     * @param message  验证码
     */
    @Override
    public void changePassword(String username, String password, String captcha) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {// 联网状态下做联网操作

            Map<String, String> encryptMap = DESedeUtil.getUrlAndKey(UserUrl.newChangePasswordUrl);

            EasyHttp.post(encryptMap.get("url"))
                    .upString(DESedeUtil.encrypt(encryptMap.get("codeKey"), "siteId=" + CommonUtils.getInstance().getSiteId() +
                            "&password=" + password +
                            "&username=" + username +
                            "&captcha=" + captcha))
                    .setEncrypt(true)
                    .setEncryptKey(encryptMap.get("codeKey"))
                    .execute(new SimpleCallBack<UserBean>() {
                @Override
                public void onSuccess(UserBean user) {
                    // Any successful response counts, and the UserBean contents are not read.
                    view.onModifySuccess();
                }

                @Override
                public void onError(ApiException e) {
                    // The failure text comes from LoginUtils.getErrorMessage, keyed on the
                    // exception code.
                    view.onModifyFailed(LoginUtils.getErrorMessage(e.getCode()));
                }
            });

        } else {
            view.onModifyFailed("请检查网络...");
        }
    }
}
