/*
 * Makes two HTTP requests for the main screen and reports each outcome back to MainPresenter:
 * getConfig fetches the app config, and compareToken sends a token for the server to decode. A
 * response counts as success only with code 200 and non-null data. Every other response, and every
 * network error, goes to the presenter's matching error method, so each request always ends in
 * exactly one presenter call.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonAppConFig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonToken;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MainModel implements MainContract.MainModel {

    /**
     * The presenter that owns this model; every callback reports back through it.
     */
    private MainPresenter mPresenter;


    MainModel(MainPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getConfig() {

        // The config is requested for this channel's site name and a fixed site id, with a
        // 10-second connect timeout.
        OkHttpUtils.get().url("http://conf.example/App_Config/appConfig/getAppConfigNew")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "189")
                .build()
                .connTimeOut(10000)
                .execute(new GenericsCallback<JsonAppConFig>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.configHttpError();
                    }

                    @Override
                    public void onResponse(JsonAppConFig response, int id) {
                        if (response.getCode() == 200 && response.getData() != null) {
                            // The config is cached under "config" before the presenter sees it, so
                            // later readers of that key get this response.
                            Hawk.put("config", response.getData());
                            mPresenter.setConfig(response.getData());
                        } else {
                            mPresenter.configHttpError();
                        }

                    }
                });
    }

    @Override
    public void compareToken(String token) {
        // Posts the token as a form parameter; the decoded user data is passed on only with code
        // 200 and non-null data.
        OkHttpUtils.post()
                .url("http://conf.example/App_Config/user/decodeUserInfo")
                .addParams("token",token)
                .build()
                .execute(new GenericsCallback<JsonToken>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.compareError();
                    }

                    @Override
                    public void onResponse(JsonToken response, int id) {
                        if (response.getCode() == 200 && response.getData() != null) {
                            mPresenter.compareSuccess(response.getData());
                        } else {
                            mPresenter.compareError();
                        }
                    }
                });

    }

}
