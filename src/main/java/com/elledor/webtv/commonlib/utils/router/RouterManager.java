/*
 * Static helpers that wrap ARouter navigation with preset transition animations, optional Bundle
 * data and optional request codes for results. Each helper except navigateByPush calls
 * greenChannel, which makes ARouter skip interceptors, so LoginInterceptor does not run for them.
 * The AfterLogin helpers instead check login through CommonUtils and then open either the target
 * page or the login page. navigateByPush maps a push payload's type code to a destination page and
 * goes through the normal interceptor chain.
 */
package com.elledor.webtv.commonlib.utils.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.R;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.entity.PushParametersBean;
import com.elledor.webtv.commonlib.service.UserService;

public class RouterManager {
    /**
     * 使用淡入淡出动画的跳转
     *
     * @param path
     * @param context
     */
    public static void navigateTo(String path, Context context) {
        // Uses the alpha_open/alpha_colse pair instead of the open_next/close_main pair that the
        // other fixed-animation helpers use.
        ARouter.getInstance().build(path).greenChannel().withTransition(R.anim.alpha_open, R.anim.alpha_colse).navigation();
    }

    /**
     * 用于不需要传递数据、需要返回结果的跳转
     *
     * @param context
     * @param path
     * @param requestCode
     */
    public static void navigateToForResult(Activity context, String path, int requestCode) {
        // Passing the Activity and a request code makes ARouter start the page for a result, which
        // returns through that Activity's onActivityResult.
        ARouter.getInstance().build(path).greenChannel().withTransition(R.anim.open_next, R.anim.close_main).navigation(context, requestCode);
    }

    /**
     * 用于带有动画、传递数据并需要返回结果的跳转
     *
     * @param context
     * @param path
     * @param openAnim
     * @param closeAnim
     * @param requestCode
     * @param bundle
     */
    public static void navigateToForResultWithAnim(Activity context, String path, int openAnim, int closeAnim, int requestCode, Bundle bundle) {
        // The caller supplies both animation resources, and the bundle's entries are added to the
        // route's arguments.
        ARouter.getInstance().build(path).with(bundle).greenChannel().withTransition(openAnim, closeAnim).navigation(context, requestCode);
    }

    /**
     * 用于传递数据并需要返回结果的跳转
     *
     * @param context
     * @param path
     * @param bundle
     * @param requestCode
     */
    public static void navigateToForResultWithBundle(Activity context, String path, Bundle bundle, int requestCode) {
        ARouter.getInstance().build(path).with(bundle).greenChannel().withTransition(R.anim.open_next, R.anim.close_main).navigation(context, requestCode);
    }

    /**
     * 用于不需要传递数据的跳转
     *
     * @param path
     */
    public static void navigateToPath(String path) {
        ARouter.getInstance().build(path).greenChannel().withTransition(R.anim.open_next, R.anim.close_main).navigation();
    }

    /**
     * 用于不需要传递数据、需要返回结果的跳转
     *
     * @param path
     * @param activity
     * @param requestCode
     */
    public static void navigateToPathForResult(String path, Activity activity, int requestCode) {
        ARouter.getInstance().build(path).greenChannel().withTransition(R.anim.open_next, R.anim.close_main).navigation(activity, requestCode);
    }


    /**
     * 用于传递数据的跳转
     *
     * @param path
     * @param bundle
     */
    public static void navigateToPathWithBundle(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).greenChannel().withTransition(R.anim.open_next, R.anim.close_main).navigation();
    }

    /**
     * 用于带有动画的传参跳转
     *
     * @param path
     * @param bundle
     * @param openAnim
     * @param closeAnim
     */
    public static void navigateToPathWithBundleAnim(String path, Bundle bundle, int openAnim, int closeAnim) {
        ARouter.getInstance().build(path).with(bundle).greenChannel().withTransition(openAnim, closeAnim).navigation();
    }

    /**
     * 从Fragment发起需要返回结果的跳转
     *
     * @param path
     * @param fragment
     * @param requestCode
     */
    public static void navigateToPathFromFragment(String path, Fragment fragment, int requestCode) {
        // The page is started from the fragment's host Activity, so the result comes back through
        // that Activity; getActivity() returns null once the fragment is detached.
        ARouter.getInstance().build(path).greenChannel().withTransition(R.anim.open_next, R.anim.close_main).navigation(fragment.getActivity(), requestCode);
    }

    /**
     * 延迟跳转到登录页
     *
     * @param context
     * @param delay
     */
    public static void navigateToLoginDelayed(final Context context, int delay) {
        // A Handler built without a Looper argument binds to the calling thread's Looper, so this
        // must be called from a thread that has one, normally the main thread. The delay is in
        // milliseconds.
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> ARouter.getInstance().build("/users/login").greenChannel().withTransition(R.anim.open_next, R.anim.close_main).navigation(), delay);

    }

    public static void navigateToPathWithBundleAfterLogin(final Context context, Bundle bundle, String path) {
        // Login is checked asynchronously: the route opens only when the user is logged in,
        // otherwise the login page opens.
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            // A failed check is ignored, so neither the route nor the login page opens.
            @Override
            public void onError(String json) {
            }

            @Override
            public void onLoginResult(boolean isLogin) {
                if (isLogin) {
                    navigateToPathWithBundle(path, bundle);
                } else {
                    // Even a zero delay posts the login navigation to the message queue rather
                    // than running it inside this callback.
                    navigateToLoginDelayed(context, 0);
                }
            }
        });
    }

    public static void navigateToPathAfterLogin(final Context context, String path) {
        CommonUtils.getInstance().checkUserLogin(new UserService.LoginCallBack() {
            @Override
            public void onError(String json) {
            }

            @Override
            public void onLoginResult(boolean isLogin) {
                if (isLogin) {
                    navigateToPath(path);
                } else {
                    navigateToLoginDelayed(context, 0);
                }
            }
        });
    }

    /**
     * 根据推送参数跳转到对应页面
     */
    public static void navigateByPush(PushParametersBean bean, Context context) {
        // A null or empty type does nothing.
        if (StringUtils.isNotEmpty(bean.getType())) {
            switch (bean.getType()) {
                case "1":
                    // FLAG_ACTIVITY_NEW_TASK lets these pages start from a context that is not an
                    // Activity, such as a push receiver. Only this case passes the caller's
                    // context to navigation.
                    ARouter.getInstance().build("/news/normal").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("id", bean.getNewID()).navigation(context);
                    break;
                case "2":
                    // Picture pages also receive the section ID.
                    ARouter.getInstance().build("/news/picture").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("id", bean.getNewID()).withString("section", bean.getSectionID()).navigation();
                    break;
                case "3":
                    // Live pages also receive the live type.
                    ARouter.getInstance().build("/news/live").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("id", bean.getNewID()).withString("liveType", bean.getLiveType()).navigation();
                    break;
                case "5":
                    ARouter.getInstance().build("/news/video").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("id", bean.getNewID()).navigation();
                    break;
                // Types 6, 7 and 8 are accepted but open nothing, unlike unknown types, which go
                // to the home page.
                case "6":
                    break;
                case "7":
                    break;
                case "8":
                    break;
                case "9":
                    ARouter.getInstance().build("/broke/detail").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("id", bean.getNewID()).navigation();
                    break;
                case "10":
                    ARouter.getInstance().build("/live/teletextVideo").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("id", bean.getNewID()).navigation();
                    break;
                case "101":
                    ARouter.getInstance().build("/news/catch").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("id", bean.getNewID()).navigation();
                    break;
                case "102":
                    ARouter.getInstance().build("/rec/video").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("id", bean.getNewID()).navigation();
                    break;
                // Any other non-empty type falls back to the home page.
                default:
                    ARouter.getInstance().build("/home/default").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                    break;
            }
        }

    }
}
