/*
 * Connects WeChat authorisation through the UMShareAPI SDK to the model and the view. startWxLogin
 * asks the SDK for the WeChat profile; on completion it keeps the profile map and passes its uid
 * to the model. The model's callbacks come back here and are forwarded to the view unchanged.
 */
package com.elledor.webtv.module_user.login.wx;

import android.app.Activity;

import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WXLoginPresenter implements WXLoginContract.WXLoginPresenter {


    private WXLoginContract.WXLoginModel model;
    private WXLoginContract.WXLoginView view;
    /**
     * Stays null until the first onComplete, and onNeedBinding passes it to the view as is.
     */
    private Map<String, String> userInfoMap;

    public WXLoginPresenter(WXLoginContract.WXLoginView view) {
        this.view = view;
        WXLoginModel model = new WXLoginModel(this);
        this.model = model;
    }

    @Override
    public void onLoginSuccess(UserInfoBean userInfo) {
        view.onLoginSuccess(userInfo);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }

    @Override
    public void onNeedBinding(String openid) {
        view.navigateToBinding(userInfoMap, openid);
    }

    @Override
    public void startWxLogin(Activity activity){
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                userInfoMap = map;
                // The map is stored before the check starts, so it is already in place when the
                // model calls onNeedBinding.
                model.checkWxUser(map.get("uid"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                view.showError("微信授权失败");
            }

            // A cancel reports nothing to the view.
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }
}
