/*
 * Runs the code-login flow against the server through OkHttpUtils and reports each outcome to the
 * view. getCode sends an encrypted request for an SMS code. isUserExist checks registration: an
 * unregistered phone goes to userNoExist, and a registered one chains goLogin and then
 * getUserInfo. Between those two steps the token is stored in the app config map and in Hawk.
 * Every step first checks the network and sends failures to the matching error method, so the view
 * can dismiss its dialog or reset its button.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLoginFirst;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class CodeLoginPresenterModel implements CodeLoginContract.CodeLoginPresenterModel {
    /**
     * Set once in the constructor; receives every result, including those from response callbacks.
     */
    private CodeLoginContract.CodeLoginView view;

    public CodeLoginPresenterModel(CodeLoginContract.CodeLoginView view) {
        this.view = view;
    }

    @Override
    public void getCode(String phone) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // The map supplies "url" and "codeKey". The same key encrypts the body and is passed
            // to the callback that parses the reply, so both must come from this one map.
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://conf.example/App_Config/user/newGetCaptcha");
            // The body is a form-style string, encrypted before sending. For phone 13800000000 the
            // plaintext is "siteId=189&type=3&telphone=13800000000", with the phone appended
            // unescaped.
            OkHttpUtils.postByte().url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), "siteId=189&type=3&telphone=" + phone))
                    .mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), map.get("codeKey")) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    view.getCodeError("网络繁忙，请稍后再试");
                }

                @Override
                public void onResponse(BaseBean response, int id) {
                    // Only code 200 counts as sent; any other code gives fixed failure text rather
                    // than a server message.
                    if (response.getCode() == 200) {
                        view.getCodeSuccess();
                    } else {
                        view.getCodeError("获取验证码失败!");
                    }
                }
            });
        } else {
            view.getCodeError("请检查网络...");
        }
    }

    @Override
    public void isUserExist(String phone, String code) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // This is a plain unencrypted form post carrying only the phone as username; the code
            // is held for goLogin.
            OkHttpUtils.post().url("http://conf.example/App_Config/user/userExist")
                    .addParams("username", phone)
                    .build().execute(new GenericsCallback<JsonLoginFirst>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    view.userExistError("网络异常，信息解析失败！");
                }

                @Override
                public void onResponse(JsonLoginFirst response, int id) {
                    if (response.getCode() == 200) {
                        if (response.getData().isExist()) {
                            //已注册，直接登录
                            goLogin(phone, code, "", "", "");
                        } else {
                            //未注册，去完善信息
                            view.userNoExist();
                        }
                    } else {
                        // A non-200 code is turned into display text by LoginUtils.getMessage.
                        view.userExistError(LoginUtils.getMessage(response.getCode()));
                    }
                }
            });
        } else {
            view.userExistError("请检查网络...");
        }
    }

    /**
     * From isUserExist, username, avatar and password arrive empty. avatar is sent under the
     * "code" field, and the SMS code goes under "captcha".
     */
    private void goLogin(String phone, String code, String username, String avatar, String password) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://conf.example/App_Config/user/newCaptchaLogin");
            OkHttpUtils.postByte().url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"),
                            "siteId=189&captcha=" + code + "&telphone=" + phone + "&nickname=" + username + "&code=" + avatar + "&password=" + password))
                    .mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DeCodeGenericsCallback<JsonUser>(new JsonGenericsSerializator(), map.get("codeKey")) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    view.loginError("网络繁忙，请稍后再试");
                }

                @Override
                public void onResponse(JsonUser response, int id) {
                    if (response.getCode() == 200) {
                        // The token is stored under "loginToken" in the app config and under
                        // "token" in Hawk before the profile fetch, so both stay set even if
                        // getUserInfo fails.
                        AppContext.getApp().getConfData().put("loginToken", response.getData().getToken());
                        Hawk.put("token", response.getData().getToken());
                        // The profile is looked up by the username the server returns, not by the
                        // phone.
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
     * This is the last step of the chain. A 200 response passes its data to loginSuccess, and
     * every failure uses loginError so the view still dismisses its dialog.
     */
    private void getUserInfo(String userName) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            OkHttpUtils.get().url("http://conf.example/App_Config/user/getUserInfo")
                    .addParams("username", userName)
                    .addParams("siteId", String.valueOf(189))
                    .build().execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    view.loginError("网络繁忙，请稍后再试");
                }

                @Override
                public void onResponse(JsonUserInfo response, int id) {
                    if (response.getCode() == 200) {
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
