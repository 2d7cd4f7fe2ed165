/*
 * Implements the shared UserService contract for the user module and registers it under a router
 * path. init only stores the context. The user-center fragment and the login check are passed on
 * to this module's own classes, and the phone lookup reads the shared app config.
 */
package com.elledor.webtv.module_user.serviceimp;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;
import com.elledor.webtv.module_user.home.UserCenterFragment;
import com.elledor.webtv.module_user.util.LoginUtils;

@Route(path = "/user/userInfo")
public class UserServiceImpl implements UserService {
    private Context mContext;

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public BaseFragment getUserCenterFragment(HomeActivityInterface homeActivityInterface) {
        return UserCenterFragment.newInstance(homeActivityInterface);
    }

    @Override
    public void checkUserLogin(final LoginCallBack callBack) {
        // Adapts the LoginUtils callback to the UserService callback: onError becomes error and
        // onResult becomes success, with the message or login flag passed through unchanged.
        LoginUtils.checkLogin(new LoginUtils.LoginCallBack() {
            @Override
            public void onError(String msg) {
                callBack.onError(msg);
            }

            @Override
            public void onResult(boolean loggedIn) {
                callBack.onLoginResult(loggedIn);
            }
        });
    }

    @Override
    public String getUserPhone() {
        // Returns the value stored under the "userName" config key, cast to String.
        return (String) AppConfigUtil.getInstance().get("userName");
    }
}
