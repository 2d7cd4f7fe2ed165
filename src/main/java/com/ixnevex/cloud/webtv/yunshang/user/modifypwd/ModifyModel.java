/*
 * Sends the verification-code and password-change requests to the server on a new background
 * thread per call, using OkHttp. Each request body is encrypted with DESedeUtil under
 * MyConfig.codeKey, and the URL goes through encodeUrl. Raw encrypted response bytes are handed to
 * MyHandler as message 1 or 3, and HTTP or IO failures as message 2 or 4. The handler decrypts and
 * parses the bytes, then calls the matching presenter callback. The handler uses the looper of the
 * thread that builds the model; here that is the activity's onCreate thread, so callbacks reach
 * the views there.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:修改密码 的Model层
 */
public class ModifyModel implements ModifyContract.ModifyModel {
    private ModifyPresenter mPresenter;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the
     * constructing thread. Background threads post to it instead of calling the presenter
     * directly.
     */
    Handler handler = new MyHandler(this);

    public ModifyModel(ModifyPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getCode(String phone) {
        // Every call starts its own thread and creates a new OkHttpClient; nothing is shared
        // between calls.
        new Thread() {
            @Override
            public void run() {
                String url = DESedeUtil.encodeUrl("http://config.example/App_Config/user/newGetCaptcha");
                final OkHttpClient client = new OkHttpClient();
                // The form-style parameter string is encrypted as a whole and sent as the body
                // under a JSON media type.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=189&type=2&telphone=" + phone));
                Request request = new Request.Builder().url(url).post(body).build();
                Response response;
                try {
                    response = client.newCall(request).execute();

                    // The body is read before the status check, so it is consumed whether or not
                    // the call succeeded.
                    byte[] bytes = response.body().bytes();
                    if (!response.isSuccessful()) {
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    //加密的响应体交给主线程解密处理
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    // The key "re" must match the key MyHandler reads.
                    bundle.putByteArray("re", bytes);
                    msg.setData(bundle);
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network or read errors become message 2, which the handler reports as a
                    // code-request failure.
                    handler.sendEmptyMessage(2);
                }
            }
        }.start();
    }

    @Override
    public void goModify(String phone, String pwd, String code) {
        new Thread() {
            @Override
            public void run() {
                String url = DESedeUtil.encodeUrl("http://config.example/App_Config/user/newChangePassword");
                final OkHttpClient client = new OkHttpClient();
                // pwd already arrives as the MD5 hash computed in the activity.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), DESedeUtil.encryptMode(MyConfig.codeKey, "siteId=189&password=" + pwd + "&username=" + phone + "&captcha=" + code));
                Request request = new Request.Builder().url(url).post(body).build();
                Response response;
                try {
                    response = client.newCall(request).execute();
                    byte[] bytes = response.body().bytes();
                    if (!response.isSuccessful()) {
                        handler.sendEmptyMessage(4);
                        return;
                    }
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("re", bytes);
                    msg.setData(bundle);
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Message 4 is the password-change counterpart of message 2.
                    handler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    private static class MyHandler extends Handler {

        /**
         * Held weakly so pending messages do not keep the model alive; get() returns the model, or
         * null once it has been collected.
         */
        private final WeakReference<ModifyModel> mActivity;

        public MyHandler(ModifyModel modifyModel) {
            mActivity = new WeakReference<ModifyModel>(modifyModel);
        }

        @Override
        public void handleMessage(Message msg) {
            String str;
            JsonUser user;
            ModifyModel modifyModel = mActivity.get();
            // 1 is a code response, 2 a code network failure, 3 a password-change response and 4 a
            // password-change network failure.
            switch (msg.what) {
                case 1:
                    str = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                    JSONObject jsonObject1 = null;
                    try {
                        jsonObject1 = new JSONObject(str);
                        // A code of 200 means success; any other code is turned into user text by
                        // LoginUtils.getMessage.
                        int code = jsonObject1.getInt("code");
                        if (code == 200) {
                            modifyModel.mPresenter.codeSuccess("验证码已发送，请耐心等待...");
                        } else {
                            modifyModel.mPresenter.codeError(LoginUtils.getMessage(code));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed as a JSON object is reported through
                        // codeError, so the code button is restored.
                        modifyModel.mPresenter.codeError("信息解析异常！");
                    }
                    break;
                case 2:
                    modifyModel.mPresenter.codeError("网络异常，获取验证码失败！");
                    break;
                case 3:
                    str = DESedeUtil.decryptMode(MyConfig.codeKey, msg.getData().getByteArray("re"));
                    // The decrypted reply is mapped onto JsonUser; its code decides success, and
                    // its data is passed on as the UserBean.
                    user = new Gson().fromJson(str, JsonUser.class);
                    if (user.getCode() == 200) {
                        modifyModel.mPresenter.modifySuccess(user.getData());
                    } else {
                        modifyModel.mPresenter.modifyError(LoginUtils.getMessage(user.getCode()));
                    }
                    break;
                case 4:
                    modifyModel.mPresenter.modifyError("网络异常,修改密码失败！");
                    break;
            }
        }
    }
}
