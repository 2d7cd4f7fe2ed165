/*
 * Wraps the Router library so each screen jump uses the same open_next/close_main animation pair
 * and skips interceptors, with variants for fragments, request codes, delays, bundles and a fade
 * animation. intercepterRouter adds a login gate: jump requests wait in a shared five-slot queue,
 * only one LoginUtils.checkLogin runs at a time under the checking flag, and on success
 * loginSuccess drains the queue and performs each held jump, while failure or error empties it.
 * The delayed variants post to a Handler bound to the calling thread's Looper, so they must be
 * called from a thread that has one.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.R;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * describe:路由管理
 */
public class RouterManager {

    /**
     * True while no login check is in flight; intercepterRouter sets it false before calling
     * LoginUtils.checkLogin and each callback branch sets it back to true, so jumps requested in
     * between only join the queue.
     */
    private static boolean checking = true;

    /**
     * Pending jumps waiting on the login check, each a map with keys a (Activity), b (Bundle), c
     * (request code) and t (route tag); capacity five, matching the size check in
     * intercepterRouter.
     */
    private static ArrayBlockingQueue<Map<String, Object>> loginQueue = new ArrayBlockingQueue<>(5);

    //去登录
    public static void routerLogin(final Context context, int time) {
        // Delay is in milliseconds; even a time of 0 defers the jump to a later pass of the
        // calling thread's message loop instead of running it inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.build("newlogin_code").anim(R.anim.open_next, R.anim.close_main).skipInterceptors().go(context);
            }
        }, time);
    }

    //打开ACTIVITY界面
    public static void router(String tag, Context context) {
        Router.build(tag).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().go(context);
    }

    //打开FRGMENT界面
    public static void router(String tag, Fragment context) {
        Router.build(tag).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().go(context);
    }

    //打开带跳转码ACTIVITY界面
    public static void router(String tag, Context context, int requestCode) {
        Router.build(tag).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().requestCode(requestCode).go(context);
    }

    //打开带跳转码FRAGMENT界面
    public static void router(String tag, Fragment context, int requestCode) {
        Router.build(tag).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().requestCode(requestCode).go(context);
    }

    //带ACTIVITY延时跳转
    public static void routerDelay(final String tag, final Context context, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.build(tag).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().go(context);
            }
        }, delay);
    }

    //带FRGMENT延时跳转
    public static void routerDelay(final String tag, final Fragment fragment, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Router.build(tag).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().go(fragment);
            }
        }, delay);
    }

    //带参数跳转
    public static void bundleRouter(String tag, Bundle bundle, Context context) {
        Router.build(tag).anim(R.anim.open_next, R.anim.close_main).skipInterceptors().with(bundle).go(context);
    }

    //渐变动画跳转
    public static void alphaRouter(String tag, Context context) {
        // Uses the alpha_open/alpha_colse pair instead of the slide pair used by the other
        // helpers.
        Router.build(tag).anim(R.anim.alpha_open, R.anim.alpha_colse).skipInterceptors().go(context);
    }

    //带拦截跳转(登录回调中跳转)
    public static void intercepterRouter(String tag, Bundle bundle, int requestCode, final Activity activity) {
        // When five requests are already queued the call is dropped, with no jump and no login
        // check.
        if (loginQueue.size() < 5) {
            Map<String, Object> map = new HashMap<>(4);
            map.put("a", activity);
            map.put("b", bundle);
            map.put("c", requestCode);
            map.put("t", tag);
            loginQueue.offer(map);
            // Only a caller arriving while no check runs starts LoginUtils.checkLogin; later
            // callers rely on that check's callback to serve their queued entries. Example: two
            // taps before the callback gives two queued maps, one check and two jumps on success.
            if (checking) {
                checking = false;
                LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                    @Override
                    public void login(boolean bool) {
                        if (bool) {
                            loginSuccess();
                            checking = true;
                        } else {
                            // The activity may have closed while the check ran, so the toast and
                            // login jump happen only for a live one; the queue is cleared either
                            // way so stale jumps never run after a later login.
                            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                                Toasty.normal(activity, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                routerLogin(activity, 0);
                            }
                            loginQueue.clear();
                            checking = true;
                        }
                    }

                    @Override
                    public void error(String str) {
                        loginQueue.clear();
                        checking = true;
                    }
                });
            }
        }
    }

    /**
     * Polls until empty, so each queued jump is tried once and entries whose activity is destroyed
     * or finishing are discarded. Unlike the other helpers this jump does not call
     * skipInterceptors, and it always passes the stored bundle and request code.
     */
    private static void loginSuccess() {
        while (!loginQueue.isEmpty()) {
            Map<String, Object> map = loginQueue.poll();
            Activity activity = (Activity) map.get("a");
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                Router.build((String) map.get("t")).anim(R.anim.open_next, R.anim.close_main).with((Bundle) map.get("b")).requestCode((Integer) map.get("c")).go(activity);
            }
        }
    }
}
