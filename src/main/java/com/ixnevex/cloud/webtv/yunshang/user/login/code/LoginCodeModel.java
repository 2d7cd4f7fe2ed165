/*
 * Carries out the login network calls for the presenter. The code request and the login each run
 * on a new thread. Each posts a body that DESedeUtil.encryptMode builds from MyConfig.codeKey and
 * a form-style string, then hands the raw reply bytes to handler under a what code: 1 or 2 for the
 * code request, 3 or 4 for login. The handler decodes these and calls the presenter. The profile
 * fetch, the existence check and the scene follow use OkHttpUtils callbacks instead. Every method
 * except dofollow turns each failure into a presenter error call.
 */
package com.ixnevex.cloud.webtv.yunshang.user.login.code;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonLoginFirst;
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

import org.json.JSONObject;

public class LoginCodeModel implements LoginCodeContract.LoginModel {

    private LoginCodePresenter mPresenter;


    public LoginCodeModel(LoginCodePresenter mPresenter) {
        this.mPresenter = mPresenter;

    }


    @Override
    public void getCode(final String teleNum) {
        new Thread() {
            @Override
            public void run() {
                // The address goes through DESedeUtil.encodeUrl before the request is built.
                String url = "http://conf.login.example/App_Config/user/newGetCaptcha";
                url = DESedeUtil.encodeUrl(url);
                OkHttpClient client = new OkHttpClient();
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=189&type=3&telphone=" + teleNum));
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // A non-2xx status becomes an exception, so the single catch below posts
                    // what=2 for both HTTP and network failures.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }
                    // The body is read on the worker thread; only the bytes reach the handler,
                    // inside a Bundle under key "re".
                    byte[] result = response.body().bytes();
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("re", result);
                    msg.setData(bundle);
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }

            }
        }.start();


    }

    /**
     * 终端验证码登录
     *
     * @param telphone
     * @param captcha
     */
    @Override
    public void goLogin(final String telphone, final String captcha, final String nickname, final String code, final String way) {
        new Thread() {
            @Override
            public void run() {
                String url = "http://conf.login.example/App_Config/user/newCaptchaLogin";
                url = DESedeUtil.encodeUrl(url);
                OkHttpClient client = new OkHttpClient();


                // The fifth parameter is sent as the password field. For an existing user,
                // nickname, code and password all go out empty.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=189&captcha=" + captcha + "&" +
                                "telphone=" + telphone + "&nickname=" + nickname + "&code=" + code + "&password=" + way));
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    } else {
                        byte[] result = response.body().bytes();
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putByteArray("re", result);
                        msg.setData(bundle);
                        // what=3 carries a login reply to the handler; any exception in the
                        // request instead posts the empty what=4.
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();


    }

    @Override
    public void getUserInfo(String userName) {
        OkHttpUtils.get().url("http://conf.login.example/App_Config/user/getUserInfo")
                .addParams("username", userName)
                .addParams("siteId", String.valueOf(189))
                .build().execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                mPresenter.getInfoError("网络异常，用户信息获取失败！");
            }

            @Override
            public void onResponse(JsonUserInfo response, int id) {

                // A missing response or a missing data object counts as a failure, so
                // getInfoSuccess always receives a non-null bean.
                if (response == null || response.getData() == null) {
                    mPresenter.getInfoError("用户信息获取失败！");
                    return;
                }
                mPresenter.getInfoSuccess(response.getData());

            }
        });
    }

    @Override
    public void isUserExist(String telphone) {
        OkHttpUtils.post().url("http://conf.login.example/App_Config/user/userExist")
                .addParams("username", telphone).build().execute(new GenericsCallback<JsonLoginFirst>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                mPresenter.userExistError("网络异常，信息解析失败！");
            }

            @Override
            public void onResponse(JsonLoginFirst response, int id) {

                // Only code 200 passes the data on; any other code is turned into a message by
                // LoginUtils.getMessage.
                if (response.getCode() == 200) {

                    mPresenter.userExistSuccess(response.getData());

                } else {
                    mPresenter.userExistError(LoginUtils.getMessage(response.getCode()));
                }

            }
        });

    }

    @Override
    public void dofollow(String sceneId) {
        // Reads the userName that getInfoSuccess writes into the config map before its delayed
        // scene loop calls this method.
        String username = (String) AppContext.getApp().getConValue("userName");
        OkHttpUtils.get().url("http://livenewsapi.login.example/attention/remind")
                .addParams("userName", username)
                .addParams("sceneId", sceneId)
                .build().execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
            // Errors are ignored, and no presenter method is called on either outcome.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(JsonString response, int id) {
                response.getCode();
            }
        });

    }


    /**
     * Handler() binds to the Looper of the thread that builds this model, so messages from the
     * worker threads are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    byte[] result = msg.getData().getByteArray("re");
                    // The bytes are decoded with the same MyConfig.codeKey used to build the
                    // request body.
                    String re = DESedeUtil.decryptMode(MyConfig.codeKey, result);
                    try {
                        JSONObject jsonObject = new JSONObject(re);
                        // getInt throws if "code" is missing or not a number, and that falls into
                        // the parse-failure message below.
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            mPresenter.codeSuccess("验证码已发送，请耐心等待...");
                        } else {

                            mPresenter.codeError(LoginUtils.getMessage(code));
                        }
                    } catch (Exception e) {

                        mPresenter.codeError("解析异常，获取验证码失败!");
                    }
                    break;
                case 2:
                    mPresenter.codeError("网络异常，获取验证码失败!");
                    break;
                case 3:

                    try {
                        // Any exception while decoding or mapping with Gson, including use of a
                        // null result, is reported as a parse failure instead of crashing the
                        // handler.
                        byte[] result1 = msg.getData().getByteArray("re");
                        String re1 = DESedeUtil.decryptMode(MyConfig.codeKey, result1);
                        Gson gson = new Gson();
                        JsonUser bean = gson.fromJson(re1, JsonUser.class);
                        if (bean.getCode() == 200) {


                            mPresenter.loginSuccess(bean.getData());

                        } else {
                            mPresenter.loginError(LoginUtils.getMessage(bean.getCode()));


                        }
                    } catch (Exception e) {
                        mPresenter.loginError("解析异常，登录失败！");

                    }

                    break;
                case 4:
                    mPresenter.loginError("网络异常,登录失败！");
                    break;
                default:
                    break;
            }
        }
    };


}
