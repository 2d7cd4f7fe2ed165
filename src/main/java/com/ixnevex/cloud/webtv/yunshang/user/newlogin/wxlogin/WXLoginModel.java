/*
 * Runs the server side of WeChat login as a chain of three requests: look up the authorized
 * openid, authorize it to get a token, then fetch the user's profile. Each step checks
 * connectivity first. On no network, a transport error or an unexpected code, it reports a message
 * to the presenter and stops, and only the last step reports success. Code 211 on the first
 * request sends the presenter to registration instead. Responses arrive through callbacks, so each
 * next step starts from the previous step's onResponse.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.WXUserClass;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class WXLoginModel implements WXLoginContract.WXLoginModel {

    private WXLoginContract.WXLoginPresenter presenter;

    public WXLoginModel(WXLoginContract.WXLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void wxLogin(String openid) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // encodeMapUrl supplies the request URL under "url" and a key under "codeKey". The
            // same key encrypts the body here and is handed to the callback to decode the reply.
            Map map = DESedeUtil.encodeMapUrl("http://api.example/App_Config/user/weChatInfo");
            OkHttpUtils.postByte()
                    .url((String) map.get("url"))
                    .content(DESedeUtil.encryptMode((String) map.get("codeKey"), "openid=" + openid + "&siteId=189"))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<WXUserClass>(new JsonGenericsSerializator(), (String) map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            presenter.wxLoginError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(WXUserClass response, int id) {
                            if (response.getCode() == 200) {
                                // The next step uses the openid returned by the server, not the
                                // one passed in.
                                getToken(response.getData().getOpenid());
                            } else if (response.getCode() == 211) {
                                // Code 211 routes to registration with the openid passed in rather
                                // than one from the response.
                                presenter.wxRegister(openid);
                            } else {
                                presenter.wxLoginError("登录失败");
                            }
                        }
                    });
        } else {
            presenter.wxLoginError("请检查网络...");
        }
    }

    private void getToken(String openid) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            Map map = DESedeUtil.encodeMapUrl("http://api.example/App_Config/user/wechatAuthorize");
            OkHttpUtils.postByte()
                    .url((String) map.get("url"))
                    .content(DESedeUtil.encryptMode((String) map.get("codeKey"), "openid=" + openid + "&siteId=189"))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonUser>(new JsonGenericsSerializator(), (String) map.get("codeKey")) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            presenter.wxLoginError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUser response, int id) {
                            if (response.getCode() == 200) {
                                // The token is stored in both the app's config data and Hawk
                                // before the profile request, so it is in place by the time
                                // loginSuccess is reported.
                                AppContext.getApp().getConfData().put("loginToken", response.getData().getToken());
                                Hawk.put("token", response.getData().getToken());
                                getUserInfo(response.getData().getUsername());
                            } else {
                                // Non-200 codes are turned into a message by
                                // LoginUtils.getMessage.
                                presenter.wxLoginError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });
        } else {
            presenter.wxLoginError("请检查网络...");
        }
    }

    private void getUserInfo(String username) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // Unlike the first two steps, this is a plain GET with query parameters, with no
            // encrypted body and no decoding key.
            OkHttpUtils.get().url("http://api.example/App_Config/user/getUserInfo")
                    .addParams("username", username)
                    .addParams("siteId", String.valueOf(189))
                    .build().execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    presenter.wxLoginError("网络繁忙，请稍后再试");
                }

                @Override
                public void onResponse(JsonUserInfo response, int id) {
                    if (response.getCode() == 200) {
                        // Only here does the chain reach the presenter's loginSuccess, carrying
                        // the fetched profile.
                        presenter.loginSuccess(response.getData());
                    } else {
                        presenter.wxLoginError(LoginUtils.getMessage(response.getCode()));
                    }
                }
            });
        } else {
            presenter.wxLoginError("请检查网络...");
        }
    }
}
