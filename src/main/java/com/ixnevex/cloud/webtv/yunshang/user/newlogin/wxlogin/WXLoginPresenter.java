/*
 * Connects the login view to the model. It runs WeChat authorization through the UMeng share API,
 * passes the returned uid to the model as the openid, and forwards each model outcome unchanged to
 * the view. The authorization profile map is kept here because the model's registration callback
 * carries only the openid, while the view needs the full profile.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin;

import android.app.Activity;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WXLoginPresenter implements WXLoginContract.WXLoginPresenter {

    private WXLoginContract.WXLoginView view;
    private WXLoginContract.WXLoginModel model;
    private Map<String, String> map;

    public WXLoginPresenter(WXLoginContract.WXLoginView view) {
        this.view = view;
        model = new WXLoginModel(this);
    }

    @Override
    public void wxLogin(Activity activity) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The map is saved before the model call, so it is set by the time wxRegister can
                // be called back.
                WXLoginPresenter.this.map = map;
                model.wxLogin(map.get("uid"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                view.wxLoginError("微信授权失败");
            }

            // Cancellation reports nothing to the view.
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    @Override
    public void wxLoginError(String message) {
        view.wxLoginError(message);
    }

    @Override
    public void wxRegister(String openid) {
        view.wxRegister(map, openid);
    }

    @Override
    public void loginSuccess(UserInfoBean bean) {
        view.loginSuccess(bean);
    }
}
