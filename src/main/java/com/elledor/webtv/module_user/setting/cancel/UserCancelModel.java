/*
 * Sends the two network requests of account cancellation and reports each outcome to the
 * presenter. Each request fetches an endpoint URL and key, encrypts a query-style parameter string
 * with that key, and posts it as the raw body with encryption enabled. Each response is parsed as
 * an ApiResult, and only code 200 counts as success.
 */
package com.elledor.webtv.module_user.setting.cancel;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.service.ChannelConfigService;
import com.elledor.webtv.module_user.common.UserUrl;

import java.util.Map;

public class UserCancelModel implements UserCancelContract.UserCancelModel {
    /**
     * Receives every outcome, always on one of its four callback methods.
     */
    private UserCancelPresenter presenter;
    /**
     * Filled in by the ARouter injection in the constructor; cancelAccount reads it.
     */
    @Autowired(name = "/app/config")
    ChannelConfigService channelConfigService;
    /**
     * Injection runs here, so channelConfigService is set before cancelAccount can use it.
     */
    UserCancelModel(UserCancelPresenter presenter) {
        this.presenter = presenter;
        ARouter.getInstance().inject(this);
    }

    @Override
    public void requestCode(String moblie) {
        // The returned map gives the endpoint under "url" and the encryption key under "codeKey".
        Map<String, String> stringStringMap = DESedeUtil.getUrlAndKey(UserUrl.newGetCaptchaUrl);
        String url = stringStringMap.get("url");
        String cryptKey = stringStringMap.get("codeKey");
        // For example, moblie "<phone>" gives "siteId=<id>&type=5&telphone=<phone>" before
        // encryption; the site id comes from CommonUtils here, not from the injected service.
        String encryptStr = "siteId=" + CommonUtils.getInstance().getSiteId() + "&type=5&telphone=" + moblie;

        String encryptUrl = DESedeUtil.encrypt(cryptKey, encryptStr);

        // The same key both encrypts the body and is handed to the client through setEncryptKey.
        EasyHttp.post(url)
                .upString(encryptUrl)
                .setEncrypt(true)
                .setEncryptKey(cryptKey)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any transport failure maps to one fixed busy message, whatever the
                        // cause.
                        presenter.onCodeError("网络繁忙，请稍后再试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            presenter.onCodeSent();
                        } else {
                            // The server's message is placed inside the error text shown to the
                            // user.
                            presenter.onCodeError("获取验证码失败," + apiResult.getMessage() + "！");
                        }
                    }
                });
    }

    @Override
    public void cancelAccount(String phone, String code) {
        Map<String, String> stringStringMap = DESedeUtil.getUrlAndKey(UserUrl.destroyUserUrl);
        String url = stringStringMap.get("url");
        String cryptKey = stringStringMap.get("codeKey");
        // Carries the code and the phone number as userName; the site id comes from the injected
        // config service.
        String encryptStr = "siteId=" + channelConfigService.getSiteId() + "&captcha=" + code+"&userName="+phone;

        String encryptUrl = DESedeUtil.encrypt(cryptKey, encryptStr);


        EasyHttp.post(url)
                .upString(encryptUrl)
                .setEncrypt(true)
                .setEncryptKey(cryptKey)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        presenter.onCancelError("网络繁忙，请稍后再试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Parsed with the same ApiResult shape as the code request, so both
                        // endpoints must use the same code and message fields.
                        ApiResult apiResult = new Gson().fromJson(s, ApiResult.class);
                        if (apiResult.getCode() == 200) {
                            presenter.onCancelSuccess();
                        } else {
                            presenter.onCancelError("注销失败，" + apiResult.getMessage() + "！");
                        }
                    }
                });
    }
}
