/*
 * Runs the password-reset flow: first requesting a verification code for a phone number, then
 * submitting a new password together with that code. Each call checks connectivity first. If there
 * is a network, it gets a URL and key from DESedeUtil.encodeMapUrl. It posts a query-style body
 * passed through DESedeUtil.encryptMode with that key, and lets DeCodeGenericsCallback turn the
 * reply into a bean with the same key. Outcomes reach the screen only through the view callbacks:
 * code 200 maps to a success call, and anything else maps to the matching error call with a
 * message.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.modifypwd;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUser;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class NewModifyPresenterModel implements NewModifyContract.NewModifyPresenterModel {

    /**
     * Receives every outcome of both requests; it is set only in the constructor and never
     * replaced.
     */
    private NewModifyContract.NewModifyView view;

    public NewModifyPresenterModel(NewModifyContract.NewModifyView view) {
        this.view = view;
    }

    @Override
    public void getCode(String phone) {
        // With no network, no request is built and the view gets the check-network message at
        // once.
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            // The map supplies both "url" and "codeKey"; the same codeKey encodes the body here
            // and is handed to the callback for the reply, so both must come from this one map.
            Map<String, String> params = DESedeUtil.encodeMapUrl("http://config.service.example/App_Config/user/newGetCaptcha");
            // The body is a string such as siteId=189&type=2&telphone= followed by the phone, sent
            // as raw bytes with a JSON media type.
            OkHttpUtils
                    .postByte()
                    .url(params.get("url"))
                    .content(DESedeUtil.encryptMode(params.get("codeKey"), "siteId=189&type=2&telphone="+phone))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), params.get("codeKey")) {


                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.getCodeError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(BaseBean response, int id) {
                            // Only code 200 counts as success; every other server code gets the
                            // same fixed failure text rather than a code-specific one.
                            if (response.getCode() == 200){
                                view.getCodeSuccess();
                            }else {
                                view.getCodeError("获取验证码失败!");
                            }
                        }
                    });
        }else {
            view.getCodeError("请检查网络...");
        }
    }

    /**
     * Places password and yanzhengma into the body exactly as given, so any encoding the server
     * expects must already be applied by the caller.
     */
    @Override
    public void goConfirm(String phone, String password,String yanzhengma) {
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            Map<String, String> params = DESedeUtil.encodeMapUrl("http://config.service.example/App_Config/user/newChangePassword");
            OkHttpUtils
                    .postByte()
                    .url(params.get("url"))
                    .content(DESedeUtil.encryptMode(params.get("codeKey"), "siteId=189&password="+password+"&username="+phone+"&captcha="+yanzhengma))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonUser>(new JsonGenericsSerializator(), params.get("codeKey")) {


                        @Override
                        public void onError(Call call, Exception e, int id) {
                            view.modifyError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onResponse(JsonUser response, int id) {
                            if (response.getCode() == 200){
                                view.modifySuccess();
                            }else {
                                // Unlike getCode, non-200 codes here are turned into text by
                                // LoginUtils.getMessage, so the user sees a reason tied to the
                                // server code.
                                view.modifyError(LoginUtils.getMessage(response.getCode()));
                            }
                        }
                    });
        }else {
            view.modifyError("请检查网络...");
        }
    }
}
