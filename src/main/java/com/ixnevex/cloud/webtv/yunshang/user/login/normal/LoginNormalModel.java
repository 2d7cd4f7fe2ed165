/*
 * Does the network work for password login and reports every outcome to LoginNormalPresenter.
 * Login runs on its own thread: it posts a triple-DES-encrypted form string and hands the raw
 * reply to a Handler. The Handler decrypts and parses the reply and chooses success or error. The
 * profile lookup and the scene follow use OkHttpUtils asynchronously. The Handler is built with
 * the model, which the presenter creates during the activity's onCreate, so its results are
 * delivered on the main thread.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.normal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginNormalModel implements LoginNormalContract.LoginModel {
    private LoginNormalPresenter mPresenter;

    public LoginNormalModel(LoginNormalPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Message 1 carries the encrypted reply under "re"; message 2 means the request itself failed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    try {
                        String re = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                        Gson gson = new Gson();
                        JsonUser bean = gson.fromJson(re, JsonUser.class);
                        // Only reply code 200 counts as success; any other code is turned into
                        // text by LoginUtils.getMessage.
                        if (bean.getCode() == 200) {
                            mPresenter.loginSuccess(bean.getData());
                        } else {
                            mPresenter.loginError(LoginUtils.getMessage(bean.getCode()));
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        mPresenter.loginError("信息出错，登录失败！");
                    }

                    break;
                case 2:
                    mPresenter.loginError("网络异常，登录失败！");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void goLogin(final String phone, final String pwd) {
        //生成调用地址
        final String url = DESedeUtil.encodeUrl("http://conf.example/App_Config/user/newLogin");
        // A new thread and a new OkHttpClient are created for each call, because execute below
        // blocks until the reply arrives.
        Thread thread = new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                //创建请求体，加密参数
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=189&password=" + pwd + "&username=" + phone));
                Request post = new Request.Builder().url(url).post(requestBody).build();
                Response response;
                try {
                    response = client.newCall(post).execute();
                    // The body is read before the status is checked. A non-2xx reply is thrown and
                    // caught below, so it ends as message 2 like any other exception.
                    byte[] result = response.body().bytes();
                    //读取服务器返回结果
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    } else {
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putByteArray("re", result);
                        msg.setData(data);
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    handler.sendEmptyMessage(2);
                }
            }
        };
        thread.start();
    }

    @Override
    public void getUserInfo(String name) {
        // Asynchronous GET by username and siteId 189; a successful reply passes its data to the
        // presenter with no check of its code.
        OkHttpUtils.get().url("http://conf.example/App_Config/user/getUserInfo").addParams("username", name).addParams("siteId", String.valueOf(189)).build().execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                mPresenter.userInfoError("网络异常，用户信息获取失败！");
            }

            @Override
            public void onResponse(JsonUserInfo response, int id) {
                mPresenter.userInfoSuccess(response.getData());
            }
        });
    }

    @Override
    public void dofollow(String id) {
        // Reads the "userName" that LoginNormalActivity.userInfoSuccess stored before scheduling
        // this call.
        String name = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get().url("http://livenewsapi.example/attention/remind").addParams("userName",name).addParams("sceneId",id).build().execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
            @Override
            public void onResponse(JsonString response, int id) {
                // The reply code is read but not used, and errors are silently dropped, so a
                // follow gives no feedback.
                response.getCode();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }
}
