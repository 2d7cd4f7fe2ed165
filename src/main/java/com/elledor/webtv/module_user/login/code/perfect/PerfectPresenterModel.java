/*
 * Finishes sign-up for a new phone user and logs them in. It sends the captcha-login request with
 * a nickname and invitation code, stores the returned token, and then fetches user info. The
 * result goes to the view through onLoginSuccess or showMessage.
 */
package com.elledor.webtv.module_user.login.code.perfect;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.request.PostRequest;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.user.UserBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.service.ChannelConfigService;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.app.UserApplication;
import com.elledor.webtv.module_user.common.UserUrl;
import com.elledor.webtv.module_user.util.LoginUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class PerfectPresenterModel implements PerfectContract.PerfectPresenterModel {

    private PerfectContract.PerfectView view;
    /**
     * Filled by ARouter under the path "/app/config". It supplies the siteId for the registration
     * request.
     */
    @Autowired(name = "/app/config")
    ChannelConfigService channelConfigService;

    public PerfectPresenterModel(PerfectContract.PerfectView view) {
        // Injection runs first, so channelConfigService is set before completeRegistration can use
        // it.
        ARouter.getInstance().inject(this);
        this.view = view;
    }

    @Override
    public void completeRegistration(final String phone, final String code, final String name,final String editinvitation) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            // Uses the same endpoint as the plain code login. Here nickname and invitation code
            // are filled, and password is left empty.
            Map resultMap = DESedeUtil.getUrlAndKey(UserUrl.newCaptchaLoginUrl);
            String codeKey= (String) resultMap.get("codeKey");
            PostRequest post = EasyHttp.post((String) resultMap.get("url")).
                    upString(DESedeUtil.encrypt((String) resultMap.get("codeKey"), "siteId=" + channelConfigService.getSiteId() + "&captcha=" + code + "&telphone=" + phone + "&nickname=" + name + "&code=" + editinvitation + "&password="));
            post.setEncrypt(true);
            post.setEncryptKey(codeKey);
            post.execute(new SimpleCallBack<UserBean>() {
                @Override
                public void onError(ApiException e) {
                    view.showMessage(LoginUtils.getErrorMessage(e.getCode()));
                }

                @Override
                public void onSuccess(UserBean userBean) {
                    // The token is saved to both stores before user info is requested. A failure
                    // there leaves the token stored.
                    AppConfigUtil.getInstance().put("loginToken", userBean.getToken());
                    Hawk.put("token",userBean.getToken());
                    loadUserInfo(userBean.getUsername());
                }
            });
        } else {
            view.showMessage("请检查网络...");
        }
    }


    private void loadUserInfo(final String username) {
        if (NetUtil.isNetworkAvailable(UserApplication.getAppContext())) {
            String dateCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            // the encryption key is derived from the request timestamp
            final String encryptKey = "Z5" + dateCode + "I2863";
            PostRequest post = EasyHttp.post(UserUrl.getUserInfoCUrl + "?timestamp=" + dateCode).upString(DESedeUtil.encrypt(encryptKey, "siteId=" + CommonUtils.getInstance().getSiteId() + "&username=" + username));
            post.setEncrypt(true);
            post.setEncryptKey(encryptKey);
            post.execute(new SimpleCallBack<UserInfoBean>() {
                @Override
                public void onError(ApiException e) {
                    // Every failure shows one fixed message, and no error code is mapped.
                    view.showMessage("网络繁忙，请稍后再试");
                }

                @Override
                public void onSuccess(UserInfoBean userInfoBean) {
                    view.onLoginSuccess(userInfoBean);
                }
            });
        } else {
            view.showMessage("请检查网络...");
        }
    }

}
