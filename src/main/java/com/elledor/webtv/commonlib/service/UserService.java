package com.elledor.webtv.commonlib.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.elledor.webtv.basiclib.base.BaseFragment;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;

/**
 * User module services looked up through ARouter at "/user/userInfo": the user-center page, the
 * login check and the signed-in user's phone (the account name).
 */
public interface UserService extends IProvider {

    BaseFragment getUserCenterFragment(HomeActivityInterface homeActivityInterface);

    /**
     * Reports through the callback whether a user is signed in.
     */
    void checkUserLogin(LoginCallBack callBack);

    String getUserPhone();

    interface LoginCallBack {
        void onError(String msg);

        void onLoginResult(boolean isLogin);
    }
}
