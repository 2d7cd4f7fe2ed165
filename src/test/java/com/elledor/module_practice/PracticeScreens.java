package com.elledor.module_practice;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opens the practice part's screens the way the program does, and sets up what a login leaves. */
public final class PracticeScreens {
    private PracticeScreens() {
    }

    /** A gateway reply envelope with this data. */
    public static String ok(String data) {
        return "{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}";
    }

    /**
     * ARouter is set up once per test JVM and keeps the first test's Application; points it at this
     * test's. ButterKnife's click debouncing is reset, as a test can end while it is off.
     */
    public static void routeFromThisApp() {
        try {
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

    /** Navigates as the program does and starts the activity that the route opens. */
    @SuppressWarnings("unchecked")
    public static <T> T open(Postcard postcard) {
        routeFromThisApp();
        postcard.navigation();
        Intent intent = nextStarted();
        try {
            Class<android.app.Activity> type = (Class<android.app.Activity>) Class.forName(intent.getComponent().getClassName());
            return (T) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity started from the application (ARouter starts them there). */
    public static Intent nextStarted() {
        final Intent[] started = {null};
        LocalServer.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** What a login leaves behind (token and profile), and the server's answer to the token check. */
    public static void loggedIn(LocalServer server, String phone, String nickName) {
        server.reply("GET", "App_Config/user/decodeUserInfo", ok("{\"username\":\"" + phone + "\"}"));
        AppConfigUtil config = AppConfigUtil.getInstance();
        config.put("loginToken", "token-" + phone);
        config.put("userName", phone);
        config.put("nickName", nickName);
        config.put("phoneNum", phone);
        Hawk.put("token", "token-" + phone);
    }

    /** A user's tap: the click, then the main looper runs what it posted. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible TextViews under root. */
    public static List<String> texts(View root) {
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The decoded JSON body of the last gateway request with this operation name. */
    public static JSONObject sent(LocalServer server, String name) {
        for (int i = server.requests().size() - 1; i >= 0; i--) {
            String decoded = server.requests().get(i).decodedBody;
            if (decoded != null && decoded.contains("\"name\":\"" + name + "\"")) {
                try {
                    return new JSONObject(decoded);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
