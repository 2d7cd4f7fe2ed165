/*
 * Sends a verification-code request and an openid-to-phone binding request, then reports each
 * outcome to the view. Both requests build a key=value string that is encrypted with the key
 * returned alongside the endpoint URL. A successful binding stores the returned token in app
 * config and in Hawk, then chains into a user-info fetch by username. Only that third step calls
 * bindingSuccess, so the view sees success only after both binding and lookup succeed. Every step
 * first checks network availability and reports failure without sending anything.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding;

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

public class BindingPresenterModel implements BindingContract.BindingPresenterModel {

    /**
     * Receives every success and error callback; it is set once by the constructor and used from
     * the response callbacks.
     */
    private BindingContract.BindingView view;

    public BindingPresenterModel(BindingContract.BindingView view) {
        this.view = view;
    }

    @Override
    public void getCode(String telphone) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // The map supplies both the "url" to post to and the "codeKey". That same key encrypts
            // the body and is handed to the response callback.
            Map<String, String> urlMap = DESedeUtil.encodeMapUrl("http://conf.site.example/App_Config/user/newGetCaptcha");
            // The body is plain key=value pairs joined by "&", even though the media type says
            // JSON; siteId 189 and type 4 are fixed.
            OkHttpUtils.postByte()
                    .url(urlMap.get("url"))
                    .content(DESedeUtil.encryptMode(urlMap.get("codeKey"),
                            "siteId=" + 189 + "&type=" + 4 + "&" + "telphone=" + telphone))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), urlMap.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.getCodeError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            // Only code 200 counts as success; any other code gets the same
                            // generic failure text.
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
    public void gobinding(String openid, String nickname,
                          String telphone, String captcha, String inviteCode,
                          String sex, String logo) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            Map<String, String> urlMap = DESedeUtil.encodeMapUrl("http://conf.site.example/App_Config/user/wechatAuthorize");
            // Parameters are concatenated exactly as given, in the order openid, siteId, telphone,
            // captcha, nickname, sex, logo, inviteCode.
            OkHttpUtils.postByte()
                    .url(urlMap.get("url"))
                    .content(DESedeUtil.encryptMode(urlMap.get("codeKey"),
                            "openid=" + openid + "&" +
                                    "siteId=" + 189 + "&" +
                                    "telphone=" + telphone + "&" +
                                    "captcha=" + captcha + "&" +
                                    "nickname=" + nickname + "&" +
                                    "sex=" + sex + "&" +
                                    "logo=" + logo + "&" +
                                    "inviteCode=" + inviteCode
                    ))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonUser>(new JsonGenericsSerializator(), urlMap.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.bindingError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUser response, int id) {
                            // The token is saved before the user-info request, so it stays stored
                            // even if that later request fails.
                            if (response.getCode() == 200) {
                                //登录接口二次处理 获取token值
                                AppContext.getApp().getConfData().put("loginToken", response.getData().getToken());
                                Hawk.put("token", response.getData().getToken());
                                getUserInfo(response.getData().getUsername());
                            } else {
                                // Non-200 codes are turned into user-facing text by
                                // LoginUtils.getMessage.
                                view.bindingError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            view.bindingError("请检查网络...");
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(String username) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            OkHttpUtils.get()
                    .url("http://conf.site.example/App_Config/user/getUserInfo")
                    .addParams("username", username)
                    .addParams("siteId", String.valueOf(189))
                    .build()
                    .execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.bindingError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUserInfo response, int id) {
                            // A missing response or missing data is reported as a busy-network
                            // error instead of passing null to the view.
                            if (response == null || response.getData() == null) {
                                view.bindingError("网络繁忙，请稍后再试");
                                return;
                            }
                            view.bindingSuccess(response.getData());
                        }
                    });
        } else {
            view.bindingError("请检查网络...");
        }
    }
}
