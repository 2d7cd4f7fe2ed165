/*
 * Logs in through two chained requests for NormalLoginFragment. login posts the encrypted site id,
 * password and username, and on success it stores the returned token. fetchUserInfo then asks for
 * the profile of the username the server returned, and only that second reply reaches the view as
 * onLoginSuccess. Both request failures and both offline checks report through onLoginError.
 */
package com.elledor.webtv.module_user.login.normal;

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
import com.elledor.webtv.commonlib.service.ChannelConfigService;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.app.UserApplication;
import com.elledor.webtv.module_user.common.UserUrl;
import com.elledor.webtv.module_user.util.LoginUtils;

import java.util.Map;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NormalLoginPresenterModel implements NormalLoginContract.NormalLoginPresenterModel {
    /**
     * Filled by ARouter.inject in the constructor from the /app/config service; login reads the
     * site id from it.
     */
    @Autowired(name = "/app/config")
    ChannelConfigService channelConfigService;

    private NormalLoginContract.NormalLoginView view;

    public NormalLoginPresenterModel(NormalLoginContract.NormalLoginView view) {
        this.view = view;
        // Must run here, before any call to login reaches channelConfigService.
        ARouter.getInstance().inject(this);
    }

    /**
     * 获取用户信息
     *
     * @param userName 用户名
     */
    private void fetchUserInfo(String userName) {
        // Checked again because this runs from inside the login success callback.
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            Map<String, String> encryptMap = DESedeUtil.getUrlAndKey(UserUrl.getUserInfoUrl);
            EasyHttp.post(encryptMap.get("url"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .setEncryptKey(encryptMap.get("codeKey"))
                    .upString(DESedeUtil.encrypt(encryptMap.get("codeKey"), "siteId=" + CommonUtils.getInstance().getSiteId() +
                            "&username=" + userName))
                    .setEncrypt(true)
                    .setEncryptKey(encryptMap.get("codeKey"))
                    .execute(new SimpleCallBack<UserInfoBean>() {
                        @Override
                        public void onError(ApiException e) {
                            // Any failure of the profile request shows one fixed busy message,
                            // whatever the error code is.
                            view.onLoginError("网络繁忙，请稍后再试");
                        }

                        @Override
                        public void onSuccess(UserInfoBean userInfoBean) {
                            // Only this call finishes the login for the view; the fragment then
                            // saves this object and closes its host.
                            view.onLoginSuccess(userInfoBean);
                        }
                    });
        } else {
            view.onLoginError("请检查网络...");
        }
    }


    @Override
    public void login(String userName, String password) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {// 联网状态下做联网操作
            Map<String, String> encryptMap = DESedeUtil.getUrlAndKey(UserUrl.newLoginUrl);
            EasyHttp.post(encryptMap.get("url"))
                    .setEncrypt(true)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .setEncryptKey(encryptMap.get("codeKey"))
                    // 加密请求参数
                    .upString(DESedeUtil.encrypt(encryptMap.get("codeKey"), "siteId=" + channelConfigService.getSiteId() +
                            "&password=" + password +
                            "&username=" + userName))
                    .execute(new SimpleCallBack<UserBean>() {
                        @Override
                        public void onSuccess(UserBean user) {
                            // 持久存储登录凭据
                            AppConfigUtil.getInstance().put("loginToken", user.getToken());
                            Hawk.put("token", user.getToken());

                            // 登录成功后续处理：获取用户信息
                            fetchUserInfo(user.getUsername());
                        }

                        @Override
                        public void onError(ApiException e) {
                            // LoginUtils.getErrorMessage picks the message from the exception
                            // code.
                            view.onLoginError(LoginUtils.getErrorMessage(e.getCode()));
                        }
                    });
        } else {
            view.onLoginError("请检查网络...");
        }
    }
}
