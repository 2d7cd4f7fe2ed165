/*
 * Performs the registration network calls. getCode and goRegister each check connectivity and get
 * a URL and key from DESedeUtil.encodeMapUrl. They encrypt a key=value body with that key, post it
 * as bytes and decode the reply with the same key. A successful registration stores the returned
 * token and then chains into getUserInfo, an unencrypted GET whose reply completes the flow. Each
 * branch ends in a call to one of the view's callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.register;

import android.net.Uri;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class NewRegisterPresenterModel implements NewRegisterContract.NewRegisterPresenterModel {

    /**
     * Callbacks arrive through OkHttpUtils; this reference is held for the presenter's whole
     * lifetime.
     */
    private NewRegisterContract.NewRegisterView view;

    public NewRegisterPresenterModel(NewRegisterContract.NewRegisterView view) {
        this.view = view;
    }

    @Override
    public void getCode(String phone) {
        // When offline, the error is reported at once and no request is built.
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // The map supplies "url" and "codeKey". The same codeKey encrypts the body and is
            // given to DeCodeGenericsCallback to decode the reply, so both must come from this one
            // map.
            Map<String,String> map=DESedeUtil.encodeMapUrl("http://conf.app-config.example/App_Config/user/newGetCaptcha");
            OkHttpUtils
                    .postByte()
                    .url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), "siteId=189&type=1&telphone=" + phone))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(),map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.getCodeError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            // Only code 200 counts as success; any other code is turned into a
                            // message by LoginUtils.getMessage.
                            if (response.getCode() == 200) {
                                view.getCodeSuccess();
                            } else {
                                view.getCodeError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });

        } else {
            view.getCodeError("请检查网络...");
        }
    }


    @Override
    public void goRegister(String phone, String password, String nickname, String code, String pp) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            Map<String,String> map=DESedeUtil.encodeMapUrl("http://conf.app-config.example/App_Config/user/newMobileRegister");
            OkHttpUtils
                    .postByte()
                    .url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), "siteId=189&password=" + password +
                            "&username=" + phone + "&nickname=" + Uri.encode(nickname) + "&captcha=" + code + "&code=" + Uri.encode(pp)))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonUser>(new JsonGenericsSerializator(),map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.loginError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUser response, int id) {
                            if (response.getCode() == 200) {
                                // The token is saved in both the app config data and Hawk before
                                // the user info request. The lookup uses the username from the
                                // response, not the typed phone.
                                AppContext.getApp().getConfData().put("loginToken", response.getData().getToken());
                                Hawk.put("token", response.getData().getToken());
                                getUserInfo(response.getData().getUsername());
                            } else {
                                view.loginError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            view.loginError("请检查网络...");
        }
    }

    /**
     * 获取用户信息
     * @param username
     */
    private void getUserInfo(final String username) {
        // This request is a plain GET with query parameters and GenericsCallback, so no key is
        // involved in sending or decoding.
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            OkHttpUtils
                    .get()
                    .url("http://conf.app-config.example/App_Config/user/getUserInfo")
                    .addParams("username", username)
                    .addParams("siteId", String.valueOf(189))
                    .build()
                    .execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.loginError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUserInfo response, int id) {
                            if (response.getCode() == 200) {
                                // The view only hears of success here, after both requests have
                                // returned 200.
                                view.loginSuccess(response.getData());
                            } else {
                                view.loginError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            view.loginError("请检查网络...");
        }
    }
}
