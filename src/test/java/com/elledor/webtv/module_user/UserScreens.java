package com.elledor.webtv.module_user;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Opens the user part's screens the way the program does, and sets up the state a login leaves. */
public final class UserScreens {
    private UserScreens() {
    }

    /**
     * ARouter is set up once per test JVM and keeps the first test's Application for the navigations
     * made without a context (RouterManager.navigateToPath...); points it at this test's Application.
     */
    public static void routeFromThisApp() {
        try {
            // ButterKnife drops a click while its re-enable post from the last click waits in the
            // main looper; a test that ends there leaves it off for the next test
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Navigates with ARouter (interceptors run on another thread) and returns the activity it starts. */
    public static Intent navigate(Postcard postcard) {
        routeFromThisApp();
        postcard.navigation();
        return nextStarted(null);
    }

    /** The next activity started from the application, or from {@code from} when given. */
    public static Intent nextStarted(Activity from) {
        final Intent[] started = {null};
        LocalServer.waitFor(() -> (started[0] = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a login leaves behind (LoginUtils.saveLoginInfo and the presenters): token, profile, config. */
    public static UserInfoBean loggedIn(LocalServer server, String phone, String nickName) {
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":200,\"message\":\"ok\",\"data\":{\"username\":\"" + phone + "\"}}");
        UserInfoBean bean = new Gson().fromJson("{\"username\":\"" + phone + "\",\"telphone\":\"" + phone
                + "\",\"nickName\":\"" + nickName + "\",\"inviteCode\":\"INV42\",\"sex\":\"M\"}", UserInfoBean.class);
        AppConfigUtil config = AppConfigUtil.getInstance();
        config.put("loginToken", "token-" + phone);
        config.put("userName", phone);
        config.put("nickName", nickName);
        config.put("phoneNum", phone);
        config.put("inviteCode", "INV42");
        config.put("sex", "M");
        Hawk.put("token", "token-" + phone);
        Hawk.put("login", bean);
        return bean;
    }

    /** The app config the main screen stores under "config": its tab types and the coin switch. */
    public static void appConfig(String integralSwitch, int... tabTypes) {
        StringBuilder tabs = new StringBuilder();
        for (int type : tabTypes) {
            tabs.append(tabs.length() == 0 ? "" : ",").append("{\"typeId\":").append(type).append('}');
        }
        Hawk.put("config", new Gson().fromJson("{\"integralSwitch\":\"" + integralSwitch + "\",\"tabMenus\":[" + tabs + "]}",
                AppConfigBean.class));
    }

    /** A user's tap: the click, then the main looper runs what it posted. */
    public static void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible TextViews under root, after the main looper has laid them out. */
    public static java.util.List<String> texts(android.view.View root) {
        ShadowLooper.idleMainLooper();
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(android.view.View view, java.util.List<String> out) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The text of the latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        LocalServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
