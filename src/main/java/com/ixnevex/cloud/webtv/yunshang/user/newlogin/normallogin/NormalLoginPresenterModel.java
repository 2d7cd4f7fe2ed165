/*
 * Logs in with two requests in a row. goLogin posts the phone and the already-encoded password in
 * a body passed through DESedeUtil.encryptMode, using a codeKey from encodeMapUrl. On code 200 it
 * stores the returned token and calls getUserInfo with the username from the reply. getUserInfo
 * fetches the profile with a plain GET and only then calls loginSuccess, so the view hears of
 * success only after both requests succeed. Every failure, whether no network, a transport error,
 * a non-200 code or missing data, ends in loginError, which the fragment relies on to close its
 * dialog.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.normallogin;

import com.orhanobut.hawk.Hawk;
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

public class NormalLoginPresenterModel implements NormalLoginContract.NormalLoginPresenterModel {

    /**
     * Receives every outcome of both requests; it is set only in the constructor.
     */
    private NormalLoginContract.NormalLoginView view;

    public NormalLoginPresenterModel(NormalLoginContract.NormalLoginView view) {
        this.view = view;
    }

    @Override
    public void goLogin(String phone, String password) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // url and codeKey come from this one map; the key encodes the body and is passed to
            // the callback for decoding the reply.
            Map<String, String> params = DESedeUtil.encodeMapUrl("http://config.service.example/App_Config/user/newLogin");
            OkHttpUtils
                    .postByte()
                    .url(params.get("url"))
                    .content(DESedeUtil.encryptMode(params.get("codeKey"), "siteId=189&password="+password+"&username="+phone))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonUser>(new JsonGenericsSerializator(), params.get("codeKey")) {


                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.loginError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUser response, int id) {
                            if (response.getCode() == 200) {
                                // The token is saved in two places, AppContext config data and
                                // Hawk, before the profile fetch; if getUserInfo then fails, the
                                // token stays stored even though the view reports an error.
                                AppContext.getApp().getConfData().put("loginToken", response.getData().getToken());
                                Hawk.put("token",response.getData().getToken());
                                // Uses the username returned by the server, not the phone the user
                                // typed.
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


    private void getUserInfo(String username) {
        // Connectivity is checked again because this runs later, from the login callback.
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // Unlike the login post, this sends username and siteId as plain query parameters, and
            // the callback gets no codeKey.
            OkHttpUtils.get()
                    .url("http://config.service.example/App_Config/user/getUserInfo")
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
                            // The code is checked before the data, so a 200 reply with null data
                            // still ends in loginError and loginSuccess never receives null.
                            if (response.getCode() != 200) {
                                view.loginError(LoginUtils.getMessage(response.getCode()));
                            } else if (response.getData() == null) {
                                view.loginError("网络繁忙，请稍后再试");
                            } else {
                                view.loginSuccess(response.getData());
                            }
                        }
                    });
        } else {
            view.loginError("请检查网络...");
        }
    }
}
