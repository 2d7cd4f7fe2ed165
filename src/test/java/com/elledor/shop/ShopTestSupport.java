package com.elledor.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the shop tests share: ARouter, ButterKnife and the login check set up for this test, routes, view lookups. */
public final class ShopTestSupport extends Screens {
    public static final String OK = "{\"code\":200,\"message\":\"ok\",\"data\":\"ok\"}";

    private ShopTestSupport() {
    }

    /** ARouter's context points at this test's Application; the click debouncer and the login check's static state are reset. */
    public static void freshRun() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            for (String owner : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                    "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                Field context = Class.forName(owner).getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, RuntimeEnvironment.getApplication());
            }
            Class<?> login = Class.forName("com.elledor.webtv.module_user.util.LoginUtils");
            Field queue = login.getDeclaredField("callbackQueue");
            queue.setAccessible(true);
            ((java.util.Collection<?>) queue.get(null)).clear();
            Field requesting = login.getDeclaredField("requesting");
            requesting.setAccessible(true);
            requesting.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logged in as the program stores it after a login (the token is accepted by user/decodeUserInfo). */
    public static void logIn(LocalServer server, String userName) {
        freshRun();
        AppConfigUtil.getInstance().put("userName", userName);
        AppConfigUtil.getInstance().put("phoneNum", userName);
        AppConfigUtil.getInstance().put("loginToken", "token-" + userName);
        server.reply("GET", "App_Config/user/decodeUserInfo", ok("{}"));
    }

    /** Logged out: the server refuses the stored token. */
    public static void logOut(LocalServer server) {
        freshRun();
        AppConfigUtil.getInstance().put("loginToken", "expired");
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":401,\"message\":\"token expired\"}");
    }

    /** The next activity started from the application, or null. */
    public static Intent nextStarted() {
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Navigates the postcard as the program does and starts the activity it opened. */
    @SuppressWarnings("unchecked")
    public static Activity open(Postcard postcard) {
        postcard.navigation(RuntimeEnvironment.getApplication());
        Intent intent = nextStarted();
        if (intent == null) {
            throw new AssertionError(postcard.getPath() + " started nothing");
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return show(type, intent).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean shows(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** Waits until the activity shows the text. */
    public static boolean showsSoon(Activity a, String text) {
        LocalServer.waitFor(() -> shows(a, text));
        return shows(a, text);
    }

    /** The first visible view with this id and text inside, or any view with this id. */
    public static View find(View root, int id) {
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = find(((ViewGroup) root).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
