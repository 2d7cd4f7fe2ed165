/*
 * Runs the server side of WeChat login as a chain of three encrypted POSTs. checkWxUser looks up
 * the WeChat id, loginByOpenId exchanges the server's openid for a token, and fetchUserInfo loads
 * the profile for the returned username. Each step starts the next one only from its success
 * callback. Each step checks connectivity first and turns a failure into a message for the
 * presenter, so each branch of the chain ends in onLoginSuccess, onNeedBinding or showError.
 */
package com.elledor.webtv.module_user.login.wx;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.UserBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.entity.user.WXUser;
import com.elledor.webtv.commonlib.service.ChannelConfigService;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.app.UserApplication;
import com.elledor.webtv.module_user.common.UserUrl;
import com.elledor.webtv.module_user.util.LoginUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class WXLoginModel implements WXLoginContract.WXLoginModel {
    /**
     * Filled by the ARouter inject call in the constructor. It supplies the site id for the first
     * two requests.
     */
    @Autowired(name = "/app/config")
    ChannelConfigService channelConfigService;

    private WXLoginContract.WXLoginPresenter presenter;

    public WXLoginModel(WXLoginContract.WXLoginPresenter wxLoginPresenter) {
        // Injection has to run before any request, because checkWxUser and loginByOpenId both read
        // channelConfigService.
        ARouter.getInstance().inject(this);
        this.presenter = wxLoginPresenter;
    }

    @Override
    public void checkWxUser(String openid) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            // getUrlAndKey returns the endpoint under "url" and a key under "codeKey". The same
            // key encrypts the body and is also passed to setEncryptKey.
            Map<String, String> paramMap = DESedeUtil.getUrlAndKey(UserUrl.weChatInfoUrl);
            EasyHttp.post(paramMap.get("url"))
                    .upString(DESedeUtil.encrypt(paramMap.get("codeKey"), "openid=" + openid + "&siteId=" + channelConfigService.getSiteId()))
                    .setEncrypt(true)
                    .setEncryptKey(paramMap.get("codeKey"))
                    .execute(new SimpleCallBack<WXUser>() {
                        @Override
                        public void onSuccess(WXUser wxUser) {
                            // The login step uses the openid from the server response, not the uid
                            // that the check was called with.
                            loginByOpenId(wxUser.getOpenid());
                        }

                        @Override
                        public void onError(ApiException e) {
                            // 211: this WeChat account has no bound user yet
                            if (e.getCode() == 211) {
                                // The openid passed here is the one the check was called with, not
                                // one taken from a response.
                                presenter.onNeedBinding(openid);
                            } else {
                                presenter.showError("登录失败");
                            }

                        }
                    });
        } else {
            presenter.showError("请检查网络...");
        }
    }

    /**
     * Posts the openid and site id to the authorise endpoint. On an error it maps the API code to
     * a message through LoginUtils, unlike the fixed messages used by the other two steps.
     */
    private void loginByOpenId(String openId) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            Map<String, String> paramMap = DESedeUtil.getUrlAndKey(UserUrl.wechatAuthorizeUrl);
            EasyHttp.post(paramMap.get("url"))
                    .upString(DESedeUtil.encrypt(paramMap.get("codeKey"), "openid=" + openId + "&siteId=" + channelConfigService.getSiteId()))
                    .setEncrypt(true)
                    .setEncryptKey(paramMap.get("codeKey"))
                    .execute(new SimpleCallBack<UserBean>() {
                        @Override
                        public void onSuccess(UserBean userBean) {
                            // The token is stored in both the app config and Hawk before the
                            // profile request starts.
                            AppConfigUtil.getInstance().put("loginToken", userBean.getToken());
                            Hawk.put("token", userBean.getToken());
                            fetchUserInfo(userBean.getUsername());
                        }

                        @Override
                        public void onError(ApiException e) {
                            presenter.showError(LoginUtils.getErrorMessage(e.getCode()));
                        }
                    });
        } else {
            presenter.showError("请检查网络...");
        }
    }

    private void fetchUserInfo(String username) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            // yyyyMMddHHmmssSSS always gives 17 digits. That value is the timestamp query
            // parameter and also sits between the fixed prefix and suffix of the key, so the key
            // changes with every call.
            String dateTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            String securityCode = "XX" + dateTime + "XXXXX";
            // Unlike the first two steps, this URL and key do not come from getUrlAndKey, and the
            // site id comes from CommonUtils instead of the injected service.
            EasyHttp.post(UserUrl.getUserInfoCUrl + "?timestamp=" + dateTime)
                    .upString(DESedeUtil.encrypt(securityCode, "siteId=" + CommonUtils.getInstance().getSiteId() + "&username=" + username))
                    .setEncrypt(true)
                    .setEncryptKey(securityCode)
                    .execute(new SimpleCallBack<UserInfoBean>() {
                        @Override
                        public void onSuccess(UserInfoBean userInfoBean) {
                            presenter.onLoginSuccess(userInfoBean);
                        }

                        @Override
                        public void onError(ApiException e) {
                            presenter.showError("网络繁忙，请稍后再试");
                        }


                    });
        } else {
            presenter.showError("请检查网络...");
        }
    }
}
