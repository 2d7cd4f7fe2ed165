package com.elledor.webtv.module_user.login.register;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.elledor.webtv.basiclib.utils.DESedeUtil;
import com.elledor.webtv.basiclib.utils.NetUtil;
import com.elledor.webtv.basiclib.utils.network.EasyHttp;
import com.elledor.webtv.basiclib.utils.network.callback.SimpleCallBack;
import com.elledor.webtv.basiclib.utils.network.exception.ApiException;
import com.elledor.webtv.basiclib.utils.network.model.ApiResult;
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

public class NewRegisterPresenterModel implements NewRegisterContract.NewRegisterPresenterModel {
    private NewRegisterContract.NewRegisterView view;

    @Autowired(name = "/app/config")
    ChannelConfigService channelConfigService;

    public NewRegisterPresenterModel(NewRegisterContract.NewRegisterView view) {
        ARouter.getInstance().inject(this);
        this.view = view;
    }

    @Override
    public void requestCode(String phone) {
        if (NetUtil.d(UserApplication.h())) {
            Map<String, String> codeMap = DESedeUtil.d(UserUrl.newGetCaptchaUrl);
            PostRequest postRequest = EasyHttp.J(codeMap.get("url"))
                    .d0(DESedeUtil.e(codeMap.get("codeKey"), "siteId=" + channelConfigService.getSiteId() + "&type=1&telphone=" + phone))
                    .A(true)
                    .r(codeMap.get("codeKey"));

            postRequest.o0(new SimpleCallBack<String>() {
                @Override
                public void d(ApiException e) {
                    String code = e.getCode() + "";
                    view.onCodeFailed(LoginUtils.f(e.getCode()));
                }

                @Override
                public void f(String t) {
                    Gson gson = new Gson();
                    ApiResult result = gson.fromJson(t, ApiResult.class);
                    if (result.getCode() == 200) {
                        view.onCodeSent();
                    } else {
                        view.onCodeFailed(LoginUtils.f(result.getCode()));
                    }
                }
            });
        } else {
            view.onCodeFailed("请检查网络...");
        }
    }

    @Override
    public void register(String username, String password, String nickname, String captcha, String code) {
        if (NetUtil.d(UserApplication.h())) {
            Map<String, String> regMap = DESedeUtil.d(UserUrl.newMobileRegisterUrl);
            PostRequest postRequest = EasyHttp.J(regMap.get("url"))
                    .d0(DESedeUtil.e(regMap.get("codeKey"), "siteId=" + channelConfigService.getSiteId() +
                            "&password=" + password +
                            "&username=" + username +
                            "&nickname=" + nickname +
                            "&captcha=" + captcha +
                            "&code=" + code))
                    .A(true)
                    .r(regMap.get("codeKey"));

            postRequest.o0(new SimpleCallBack<UserBean>() {
                @Override
                public void d(ApiException e) {
                    view.onRegisterFailed(LoginUtils.f(e.getCode()));
                }

                @Override
                public void f(UserBean t) {
                    AppConfigUtil.getInstance().put("loginToken", t.getToken());
                    Hawk.k("token", t.getToken());
                    fetchUserInfo(t.getUsername());
                }
            });
        } else {
            view.onRegisterFailed("请检查网络...");
        }
    }

    private void fetchUserInfo(String username) {
        if (NetUtil.d(UserApplication.h())) {
            String timeStr = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            // The request key is built around the same timestamp that goes into the URL
            String sign = "Z5" + timeStr + "I2863";
            String userInfoUrl = UserUrl.getUserInfoCUrl + "?timestamp=" + timeStr;
            PostRequest postRequest = EasyHttp.J(userInfoUrl)
                    .d0(DESedeUtil.e(sign, "siteId=" + CommonUtils.getInstance().getSiteId() + "&username=" + username))
                    .A(true)
                    .r(sign);

            postRequest.o0(new SimpleCallBack<UserInfoBean>() {
                @Override
                public void d(ApiException e) {
                    view.onRegisterFailed("网络繁忙，请稍后再试");
                }

                @Override
                public void f(UserInfoBean t) {
                    view.onRegisterSuccess(t);
                }
            });
        } else {
            view.onRegisterFailed("请检查网络...");
        }
    }
}
