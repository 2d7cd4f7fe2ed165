/*
 * Fetches the user center's data and submits invite codes, and hands each outcome back to the
 * presenter through callbacks. Sign-in info, lucky-draw ads and the exchange rate come from an
 * IntergralService that ARouter injects by path. User info and invite codes go over HTTP through
 * EasyHttp. Every result arrives asynchronously, so the presenter must accept calls after the
 * requesting method has returned.
 */
package com.elledor.webtv.module_user.home;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
import com.elledor.webtv.basiclib.utils.network.request.GetRequest;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.intergral.ExchangerRateBean;
import com.elledor.webtv.commonlib.entity.intergral.IntegralUserInfoBean;
import com.elledor.webtv.commonlib.entity.user.LuckDrawAdvBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.service.IntergralService;
import com.elledor.webtv.module_user.app.UserApplication;
import com.elledor.webtv.module_user.common.UserUrl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserCenterModel implements UserCenterContract.UserCenterModel {

    private UserCenterPresenter presenter;
    private final String logTag = "UserCenterTag";

    /**
     * Filled by ARouter.inject in the constructor, which looks up the service registered at this
     * path; this class never assigns it.
     */
    @Autowired(name = "/intergral/service")
    public IntergralService intergralService;

    public UserCenterModel(UserCenterPresenter presenter) {
        this.presenter = presenter;
        // Must run before any load method, because those call intergralService directly.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void loadIntegralUserInfo() {
        // With no network the service is not called; the presenter gets a fixed no-network message
        // through the same error method that a service failure uses.
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            intergralService.getSignInfo(new IntergralService.SignInCallBack() {
                @Override
                public void onError(String msg) {
                    presenter.showIntegralUserInfoError(msg);
                }

                @Override
                public void onSuccess(IntegralUserInfoBean data) {
                    presenter.setIntegralUserInfo(data);
                }
            });
        } else {
            presenter.showIntegralUserInfoError("无网络连接，请检查您的网络...");
        }
    }

    @Override
    public void refreshUserInfo(String userName) {
        // A 17-digit yyyyMMddHHmmssSSS string; the same value goes into both the token and the
        // query string, so both must come from this one variable.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // Token used as the encryption key, formed by placing the timestamp between a fixed prefix
        // and suffix, so it differs from one millisecond to the next.
        String token = "Z5"+timestamp+"I2863";
        String params = "siteId=" + CommonUtils.getInstance().getSiteId() +"&username=" + userName;
        // The params string is DESede-encrypted with token before upload, and setEncrypt and
        // setEncryptKey hand the same token to the request layer.
        PostRequest request = EasyHttp.post(UserUrl.getUserInfoCUrl+ "?timestamp=" + timestamp)
                .upString(DESedeUtil.encrypt(token, params))
                .setEncrypt(true)
                .setEncryptKey(token);

        request.execute(new SimpleCallBack<UserInfoBean>() {
            @Override
            public void onError(ApiException e) {
                // Any failure, whatever e holds, is reported with one fixed message, so the cause
                // is not passed on to the presenter.
                UserCenterModel.this.presenter.showUserInfoError("网络异常，用户信息更新失败！");
            }

            @Override
            public void onSuccess(UserInfoBean response) {
                UserCenterModel.this.presenter.setUserInfo(response);
            }
        });
    }

    @Override
    public void loadLuckDraw() {
        intergralService.getLuckDraw(new IntergralService.LuckDraw() {
            @Override
            public void onError(String msg) {
                // On error the presenter receives null rather than an empty list, so
                // setLuckDrawAdvs further up must accept null.
                presenter.setLuckDrawAdvs(null);
            }

            @Override
            public void onSuccess(List<LuckDrawAdvBean> data) {
                presenter.setLuckDrawAdvs(data);
            }
        });
    }

    @Override
    public void submitInviteCode(String code) {

        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            // The user name comes from CommonUtils rather than from a parameter, so the code is
            // submitted for whichever user CommonUtils currently holds.
            String userName = CommonUtils.getInstance().getUserName();
            GetRequest request = EasyHttp.get(UserUrl.submitInviteCodeUrl)
                    .params("username", userName)
                    .params("code", code);
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    UserCenterModel.this.presenter.onInviteCodeFailed("网络异常，提交失败！");
                }

                @Override
                public void onSuccess(String response) {
                    // The success callback only means the HTTP call completed; the raw body is
                    // parsed into ApiResult here, and only code 200 counts as accepted. Any other
                    // code passes the server's own message to onInviteCodeFailed.
                    ApiResult apiResult = new Gson().fromJson(response, ApiResult.class);
                    //判断请求是否成功
                    if (apiResult.getCode() == 200) {
                        //返回请求成功提示
                        UserCenterModel.this.presenter.onInviteCodeAccepted("提交成功！");
                    } else {
                        //返回请求失败提示
                        UserCenterModel.this.presenter.onInviteCodeFailed(apiResult.getMessage());
                    }
                }
            });

        } else {
            presenter.onInviteCodeFailed("无网络连接，请检查您的网络...");
        }
    }

    /**
     * 获取汇率
     */
    @Override
    public void loadExchangeRate() {
        intergralService.getExchangerRate(new IntergralService.ExchangerRate() {
            @Override
            public void onError(String msg) {
                // The error text in msg is dropped; the presenter is only told that loading the
                // rate failed.
                presenter.showExchangeRateError();
            }

            @Override
            public void onSuccess(ExchangerRateBean data) {
                presenter.setExchangeRate(data);
            }
        });
    }
}
