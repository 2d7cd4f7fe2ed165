package com.elledor.webtv.module_news;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.util.LoginUtils;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;


import stubs.server.StubServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** What the news tests share: the app config the home screen would have loaded, a login, the texts on screen. */
public final class NewsTestSupport extends Screens {
    /** The CMS interface the app config names (HttpCodeUrl): like, collect, comment, top article. */
    public static final String CMS = baseUrl() + "cms/interface";

    private NewsTestSupport() {
    }

    private static String baseUrl() {
        try {
            return StubServer.settings(Paths.get("src/main/assets/settings.properties")).getProperty("BaseUrl");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The app config entries MainPresenter stores from appConfig/getAppConfigNew. Also points
     * ARouter at this test's Application: it keeps the context of its first init, which in this
     * host is the first test's; and lets no login check of an earlier test hold this one's.
     */
    public static void appConfig() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
            // LoginUtils merges login checks into one request through static state; a check a
            // previous test left unanswered would hold every later one.
            Field requesting = LoginUtils.class.getDeclaredField("requesting");
            requesting.setAccessible(true);
            requesting.set(null, true);
            Field queue = LoginUtils.class.getDeclaredField("callbackQueue");
            queue.setAccessible(true);
            ((Collection<?>) queue.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppConfigUtil app = AppConfigUtil.getInstance();
        app.put("HttpCodeUrl", CMS);
        app.put("sectionBannerNum", "2");
        app.put("listAdv", 0);
        app.put("minPlay", 0);
        app.put("integralSwitch", "0");
    }

    /** A login as LoginUtils stores it, with a token the server confirms (user/decodeUserInfo). */
    public static void login(LocalServer server, String userName) {
        AppConfigUtil app = AppConfigUtil.getInstance();
        app.put("loginToken", "token-" + userName);
        app.put("userName", userName);
        app.put("nickName", "reader");
        app.put("headicon", "");
        Hawk.put("login", new Gson().fromJson("{\"username\":\"" + userName + "\",\"telphone\":\"" + userName + "\"}", UserInfoBean.class));
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":200,\"message\":\"ok\",\"data\":{\"username\":\"" + userName + "\"}}");
    }

    /** The server says the token is no longer valid. */
    public static void loggedOut(LocalServer server) {
        AppConfigUtil.getInstance().put("loginToken", "");
        AppConfigUtil.getInstance().put("userName", "");
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":401,\"message\":\"token invalid\"}");
    }

    /**
     * Navigates as the program does (ARouter, through its interceptors, which answer on another
     * thread) and starts the screen it reached, with the route's extras.
     */
    public static <T extends Activity> T open(Postcard postcard, Class<T> screen) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        postcard.navigation(RuntimeEnvironment.getApplication());
        LocalServer.waitFor(() -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(postcard.getPath() + " started " + intent);
        }
        return show(screen, intent).get();
    }

    /** Texts of the shown text views under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static boolean shows(View root, String text) {
        for (String t : texts(root)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The user drags up at the end of the list (load more) inside this refresh layout. */
    public static void pullUp(View refresh) {
        drag(refresh, 0.8f, 0.2f);
    }

    /** The user drags down at the top of the list (refresh). */
    public static void pullDown(View refresh) {
        drag(refresh, 0.2f, 0.8f);
    }

    private static void drag(View v, float from, float to) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float h = v.getHeight();
        float step = from < to ? 0.05f : -0.05f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h * from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, h * (from + step), 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, h * to, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, h * to, 0));
    }
}
