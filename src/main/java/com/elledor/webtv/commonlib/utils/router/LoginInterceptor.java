/*
 * ARouter interceptor that holds back routes whose extra equals 1 until an asynchronous login
 * check from UserService completes. Navigation continues if the user is logged in and is
 * interrupted if they are not or if the check fails; every other route continues unchanged.
 */
package com.elledor.webtv.commonlib.utils.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.commonlib.service.UserService;

@Interceptor(name = "login", priority = 8)
public class LoginInterceptor implements IInterceptor {
    private Context mContext;
    @Autowired(name = "/user/userInfo")
    UserService userService;

    @Override
    public void init(Context context) {
        mContext = context;
        // Injection fills userService from the /user/userInfo route; process depends on this
        // having run first.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Routes mark login-required pages by setting extras to 1 in their route declaration; any
        // other value passes straight through.
        if (postcard.getExtra() == 1) {
            userService.checkUserLogin(new UserService.LoginCallBack() {
                @Override
                public void onError(String error) {
                    // A failed check is handled the same way as not being logged in.
                    callback.onInterrupt(null);
                }

                @Override
                public void onLoginResult(boolean isLogin) {
                    if (isLogin) {
                        callback.onContinue(postcard);
                    } else {
                        callback.onInterrupt(null);
                    }
                }
            });
        } else {
            callback.onContinue(postcard);
        }

    }
}
