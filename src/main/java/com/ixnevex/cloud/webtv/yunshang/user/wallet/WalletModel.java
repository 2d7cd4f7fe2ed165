/*
 * Performs the wallet's two network calls and reports their outcome to the presenter. Each call
 * builds a JSON request and gets a URL and a codeKey from DESedeUtil.encodeMapUrl. It sends the
 * output of encryptMode over the JSON text as the POST body, and a DeCodeGenericsCallback with the
 * same codeKey turns the reply into a typed result. Every request carries one shared tag, so
 * onDestroy can cancel all in-flight calls and drop the presenter reference.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet;

import android.text.TextUtils;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ExchangerRateClass;
import com.ixnevex.cloud.webtv.yunshang.entity.WallerClass;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletModel implements WallerContract.WallerModel {
    private WallerContract.WallerPresenter presenter;
    /**
     * A single tag for both requests; cancelTag in onDestroy relies on it.
     */
    private final String tag;

    public WalletModel(WallerContract.WallerPresenter presenter) {
        this.presenter = presenter;
        this.tag = "Wallet";
    }

    @Override
    public void getData() {
        // With no network, the presenter is told at once and no request is sent.
        if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
            Map<String, String> encodeMapUrl = DESedeUtil.encodeMapUrl("http://service.example/api");
            JSONObject jsonObject = new JSONObject();
            try {
                // The request names the call "myCoin" and carries the app version, the stored user
                // name cast to String, and a fixed siteId of 189.
                jsonObject.put("name","myCoin");
                jsonObject.put("version", MyConfig.version);
                jsonObject.put("username", (String) AppContext.getApp().getConValue("userName"));
                jsonObject.put("siteId",189);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpUtils.postByte()
                    .url(encodeMapUrl.get("url"))
                    .content(DESedeUtil.encryptMode(encodeMapUrl.get("codeKey"), jsonObject.toString()))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .tag(tag).build().execute(new DeCodeGenericsCallback<WallerClass>(new JsonGenericsSerializator(), encodeMapUrl.get("codeKey")) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A cancelled call, such as one stopped by onDestroy, reports nothing, so no
                    // error reaches a presenter that has already been released.
                    if (call.isCanceled()){
                        return;
                    }
                    presenter.getDataError("网络异常，请检查您的网络...");
                }

                @Override
                public void onResponse(WallerClass response, int id) {
                    // Only code 200 counts as success. Any other code becomes an error carrying
                    // the server's message, or the generic text when that message is null or
                    // empty.
                    if (response.getCode() == 200) {
                        presenter.getDataSuccess(response.getData());
                    } else {
                        presenter.getDataError(TextUtils.isEmpty(response.getMessage()) ? "请求失败" : response.getMessage());
                    }
                }
            });
        } else {
            presenter.getDataError("无网络连接，请检查您的网络...");
        }

    }

    @Override
    public void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(tag);
        this.presenter = null;
    }

    @Override
    public void getCoinRate() {
        // Follows the same request path as getData, but the call is named "coinRate" and sends no
        // user name, no site id and no connectivity check.
        Map<String, String> encodeMapUrl = DESedeUtil.encodeMapUrl("http://service.example/api");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name","coinRate");
            jsonObject.put("version", MyConfig.version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postByte()
                .url(encodeMapUrl.get("url"))
                .content(DESedeUtil.encryptMode(encodeMapUrl.get("codeKey"), jsonObject.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .tag(tag).build().execute(new DeCodeGenericsCallback<ExchangerRateClass>(new JsonGenericsSerializator(), encodeMapUrl.get("codeKey")) {
            @Override
            public void onResponse(ExchangerRateClass erc, int id) {
                // Only a code-200 reply is passed on, as the rate from its data. The onError
                // handler below is empty, so a failure reports nothing to the presenter.
                if (erc.getCode() == 200) {
                    presenter.getCoinRateSuccess(erc.getData().getRate());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
