/*
 * Sends the user-center network requests and reports each outcome back to the presenter through
 * its success or error methods. The invite-code submission is a plain GET that carries the stored
 * user name. The points-info and exchange-rate requests build a JSON body, encrypt it with the key
 * that DESedeUtil.encodeMapUrl returns alongside the URL, and decode the reply with that same key.
 * Every request is tagged with TAG so the requests can be cancelled as a group, and cancelled
 * calls end without notifying the presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ExchangerRateClass;
import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBeanClass;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterModel implements UserCenterContract.UserCenterModel {


    /**
     * Receives every result. It is set once in the constructor and called from the HTTP callbacks
     * without a null check.
     */
    private UserCenterPresenter mPresenter;
    //用来取消网络请求
    private final String TAG = "UserCenterTag";

    public UserCenterModel(UserCenterPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Submits an invite code for the current user, whose name is read from the app config under
     * "userName". With no network the request is never built, and the error goes straight to the
     * presenter.
     */
    @Override
    public void sendCode(String code) {

        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {

            String userName = (String) AppContext.getApp().getConValue("userName");
            OkHttpUtils.get().url("http://conf.tvapp.example/App_Config/user/submitInviteCode").addParams("username", userName).
                    addParams("code", code).tag(TAG).build().execute(
                    new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A call cancelled through TAG returns here without reporting
                            // anything, so a cancellation is not shown as a network error.
                            if (call.isCanceled()) return;
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.sendError("网络异常，提交失败！");
                        }

                        @Override
                        public void onResponse(JsonString response, int id) {
                            // A reply that parses can still be a failure. Only code 200 counts as
                            // success; any other code passes the server's own message on.
                            if (response.getCode() == 200) {
                                mPresenter.sendSuccess("提交成功！");
                            } else {
                                mPresenter.sendError(response.getMessage());
                            }
                        }
                    });

        } else {
            mPresenter.sendError("无网络连接，请检查您的网络...");
        }

    }

    @Override
    public void getIntegralData() {

        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {

            // The returned map supplies the endpoint under "url" and the key under "codeKey". The
            // same key encrypts the body below and is handed to the callback to read the reply.
            Map<String, String> map = DESedeUtil.encodeMapUrl("http://mps.tvapp.example/api");
            JSONObject json = new JSONObject();
            String userName = (String) AppContext.getApp().getConValue("userName");
            // The "name" field selects the server operation. A JSONException here is only printed,
            // so the request still goes out with whatever fields were already set.
            try {
                json.put("name", "userInfo");//接口号
                json.put("version", MyConfig.version);
                json.put("username", userName);
                json.put("siteId", 189);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Posts the encrypted JSON string as the raw request body, tagged with TAG like the
            // other requests.
            OkHttpUtils
                    .postByte()
                    .url(map.get("url"))
                    .content(DESedeUtil.encryptMode(map.get("codeKey"), json.toString()))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(TAG)
                    .build()
                    .execute(new DeCodeGenericsCallback<IntegralUserInfoBeanClass>(new JsonGenericsSerializator(), map.get("codeKey")) {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     if (call.isCanceled()) return;
                                     mPresenter.integralError("网络异常，请检查您的网络...");
                                 }

                                 @Override
                                 public void onResponse(IntegralUserInfoBeanClass response, int id) {
                                     // On code 200 only the data part of the reply is forwarded.
                                     // Any other code forwards the server message instead.
                                     if (response.getCode() == 200) {
                                         mPresenter.integralSuccess(response.getData());
                                     } else {
                                         mPresenter.integralError(response.getMessage());
                                     }
                                 }
                             }
                    );

        } else {
            mPresenter.integralError("无网络连接，请检查您的网络...");
        }


    }

    /**
     * Fetches the coin exchange rate with the same encrypted request scheme as getIntegralData,
     * but with no user fields and no network check, so an offline failure arrives through onError.
     * Errors reach the presenter with no message; the details go only to the log.
     */
    @Override
    public void getExchangerRate() {

        Map<String, String> map = DESedeUtil.encodeMapUrl("http://mps.tvapp.example/api");
        JSONObject json = new JSONObject();
        try {
            json.put("name", "coinRate");//接口号
            json.put("version", MyConfig.version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postByte()
                .url(map.get("url"))
                .content(DESedeUtil.encryptMode(map.get("codeKey"), json.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .tag(TAG)
                .build()
                .execute(new DeCodeGenericsCallback<ExchangerRateClass>(new JsonGenericsSerializator(), map.get("codeKey")) {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 if (call.isCanceled()) return;
                                 mPresenter.exchangerRateError();
                                 Log.e("wafweafwafe", e.getMessage() + "");
                             }

                             @Override
                             public void onResponse(ExchangerRateClass response, int id) {
                                 // A non-200 reply is treated like a network error from the view's
                                 // side, with the code and message logged for diagnosis.
                                 if (response.getCode() == 200) {
                                     mPresenter.exchangerRateSuccess(response.getData());
                                 } else {
                                     mPresenter.exchangerRateError();
                                     Log.e("wafweafwafe", response.getCode() + "--" + response.getMessage());
                                 }
                             }
                         }
                );

    }

}
