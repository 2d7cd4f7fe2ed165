/*
 * Sends the registration network calls and reports each outcome to the NewRegisterView it was
 * built with. Code requests and sign-ups post a query-string body encrypted with a key that
 * DESedeUtil supplies along with the URL. A successful sign-up stores the returned token and then
 * chains to fetchUserInfo, and only that step's result reaches onRegisterSuccess. Every path
 * checks connectivity first and, when offline, fails at once with a fixed message without sending
 * anything.
 */
package com.elledor.webtv.module_user.login.register;

import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.UserBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.service.ChannelConfigService;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.app.UserApplication;
import com.elledor.webtv.module_user.common.UserUrl;
import com.elledor.webtv.module_user.util.LoginUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class NewRegisterPresenterModel implements NewRegisterContract.NewRegisterPresenterModel {
    private NewRegisterContract.NewRegisterView view;

    /**
     * Filled by the ARouter inject call in the constructor; requestCode and register read the site
     * id from it.
     */
    @Autowired(name = "/app/config")
    ChannelConfigService channelConfigService;

    public NewRegisterPresenterModel(NewRegisterContract.NewRegisterView view) {
        // Must run before requestCode or register, since both read channelConfigService.
        ARouter.getInstance().inject(this);
        this.view = view;
    }

    @Override
    public void requestCode(String phone) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            // The map holds the request URL under "url" and the key under "codeKey"; the same key
            // encrypts the body and is passed to setEncryptKey.
            Map<String, String> codeMap = DESedeUtil.getUrlAndKey(UserUrl.newGetCaptchaUrl);
            PostRequest postRequest = EasyHttp.post(codeMap.get("url"))
                    .upString(DESedeUtil.encrypt(codeMap.get("codeKey"), "siteId=" + channelConfigService.getSiteId() + "&type=1&telphone=" + phone))
                    .setEncrypt(true)
                    .setEncryptKey(codeMap.get("codeKey"));

            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    String code = e.getCode() + "";
                    // Transport and API errors both become user text through LoginUtils, looked up
                    // by the numeric code.
                    view.onCodeFailed(LoginUtils.getRegisterErrorMessage(e.getCode()));
                }

                @Override
                public void onSuccess(String t) {
                    Gson gson = new Gson();
                    // This callback receives the raw string, so the body is parsed here; only code
                    // 200 counts as sent, and any other code goes to onCodeFailed.
                    ApiResult result = gson.fromJson(t, ApiResult.class);
                    if (result.getCode() == 200) {
                        view.onCodeSent();
                    } else {
                        view.onCodeFailed(LoginUtils.getRegisterErrorMessage(result.getCode()));
                    }
                }
            });
        } else {
            view.onCodeFailed("请检查网络...");
        }
    }

    @Override
    public void register(String username, String password, String nickname, String captcha, String code) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            // Uses the same URL-and-key scheme as requestCode. Only the last field is URL-encoded,
            // so a value such as a&b becomes a%26b, while the other values go into the body as
            // passed.
            Map<String, String> regMap = DESedeUtil.getUrlAndKey(UserUrl.newMobileRegisterUrl);
            PostRequest postRequest = EasyHttp.post(regMap.get("url"))
                    .upString(DESedeUtil.encrypt(regMap.get("codeKey"), "siteId=" + channelConfigService.getSiteId() +
                            "&password=" + password +
                            "&username=" + username +
                            "&nickname=" + nickname +
                            "&captcha=" + captcha +
                            "&code=" + Uri.encode(code)))
                    .setEncrypt(true)
                    .setEncryptKey(regMap.get("codeKey"));

            postRequest.execute(new SimpleCallBack<UserBean>() {
                @Override
                public void onError(ApiException e) {
                    view.onRegisterFailed(LoginUtils.getRegisterErrorMessage(e.getCode()));
                }

                @Override
                public void onSuccess(UserBean t) {
                    // The token is stored in both AppConfigUtil and Hawk before user info is
                    // fetched, and the follow-up uses the username from the response.
                    AppConfigUtil.getInstance().put("loginToken", t.getToken());
                    Hawk.put("token", t.getToken());
                    fetchUserInfo(t.getUsername());
                }
            });
        } else {
            view.onRegisterFailed("请检查网络...");
        }
    }

    /**
     * Last step of register: any failure here still ends in onRegisterFailed, though the token is
     * already stored. It reads the site id from CommonUtils rather than channelConfigService.
     */
    private void fetchUserInfo(String username) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            // The pattern yyyyMMddHHmmssSSS gives 17 digits (4+2+2+2+2+2+3) in the device's
            // default time zone.
            String timeStr = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            // The request key is built around the same timestamp that goes into the URL
            String sign = "Z5" + timeStr + "I2863";
            String userInfoUrl = UserUrl.getUserInfoCUrl + "?timestamp=" + timeStr;
            PostRequest postRequest = EasyHttp.post(userInfoUrl)
                    .upString(DESedeUtil.encrypt(sign, "siteId=" + CommonUtils.getInstance().getSiteId() + "&username=" + username))
                    .setEncrypt(true)
                    .setEncryptKey(sign);

            postRequest.execute(new SimpleCallBack<UserInfoBean>() {
                @Override
                public void onError(ApiException e) {
                    // The server error code is ignored here, so every failure shows the same busy
                    // message.
                    view.onRegisterFailed("网络繁忙，请稍后再试");
                }

                @Override
                public void onSuccess(UserInfoBean t) {
                    view.onRegisterSuccess(t);
                }
            });
        } else {
            view.onRegisterFailed("请检查网络...");
        }
    }
}
