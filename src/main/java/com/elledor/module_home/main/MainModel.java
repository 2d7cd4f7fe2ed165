/*
 * Makes the startup network calls for MainPresenter: a POST that sends a token and returns a
 * TokenBean, and a GET for the site's app configuration. Both calls are asynchronous and report
 * only through presenter callbacks. A successful config is also stored in Hawk under "config"
 * before the presenter is told.
 */
package com.elledor.module_home.main;

import com.orhanobut.hawk.Hawk;
import com.elledor.module_home.common.HomeUrl;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.entity.home.TokenBean;

public class MainModel implements MainContract.MainModel {
    private MainPresenter presenter;

    MainModel(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestToken(String token) {

        // Sends the token as the token parameter; success and failure are passed straight through
        // to the presenter.
        PostRequest postRequest = EasyHttp.post(HomeUrl.decodeUserInfoUrl);

        postRequest.params("token", token);

        postRequest.execute(new SimpleCallBack<TokenBean>() {
            @Override
            public void onError(ApiException e) {
                presenter.onTokenError();
            }

            @Override
            public void onSuccess(TokenBean tokenBean) {
                presenter.onTokenLoaded(tokenBean);
            }

        });


    }

    @Override
    public void loadConfig() {
        String tagName = CommonUtils.getInstance().getSiteName();
        String siteId = CommonUtils.getInstance().getSiteId() + "";

        GetRequest getRequest = EasyHttp.get(HomeUrl.appConfigUrl);
        getRequest.params("tagName", tagName);
        getRequest.params("siteId", siteId);

        getRequest.execute(new SimpleCallBack<AppConfigBean>() {
            @Override
            public void onError(ApiException e) {
                // Error code 202 is passed on as a load with a null config rather than as an
                // error. Every other error code becomes onConfigError.
                if (e.getCode() == 202) {
                    presenter.onConfigLoaded(null);
                } else {
                    presenter.onConfigError();
                }

            }

            @Override
            public void onSuccess(AppConfigBean appConfigBean) {
                // Cached before the presenter is notified, so code reacting to onConfigLoaded can
                // already read the stored config.
                Hawk.put("config", appConfigBean);
                presenter.onConfigLoaded(appConfigBean);
            }
        });
    }
}
