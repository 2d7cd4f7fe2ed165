/*
 * Router interceptor registered as "login". It blocks a route and opens the login page when the
 * token check fails or when no userName is stored.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.content.Context;

import com.chenenyu.router.RouteInterceptor;
import com.chenenyu.router.RouteRequest;
import com.chenenyu.router.annotation.Interceptor;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;

import es.dmoral.toasty.Toasty;

@Interceptor("login")
public class LoginInterceptor implements RouteInterceptor {


    @Override
    public boolean intercept(Context context, RouteRequest request) {
        String memberId = (String) AppContext.getApp().getConValue("userName");
        if (!LoginUtils.isTokenValid(context) || !StringUtils.isNotEmpty(memberId)) {
            Toasty.normal(context, "尚未登录或登录已失效！", 0).show();
            RouterManager.routerLogin(context, 0);
            // Returning true stops the original route; returning false lets it proceed.
            return true;
        }
        return false;
    }
}
