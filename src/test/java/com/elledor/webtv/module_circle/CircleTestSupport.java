package com.elledor.webtv.module_circle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.util.LoginUtils;

import stubs.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the circle tests share: the login state the program keeps after a login, a host for pages, view lookups. */
public final class CircleTestSupport {

    private CircleTestSupport() {
    }

    /** Waits for the circle gateway request of this operation and gives its decoded body, or null if none came. */
    public static String waitForOperation(LocalServer server, String method) {
        String[] sent = {null};
        LocalServer.waitFor(() -> {
            for (StubServer.Recorded request : server.requests()) {
                if (request.path.equals("circle") && request.decodedBody != null && request.decodedBody.contains("method=" + method + "&")) {
                    sent[0] = request.decodedBody;
                }
            }
            return sent[0] != null;
        });
        return sent[0];
    }

    /** Logged in as the program stores it (user/decodeUserInfo answers the token with code 200). */
    public static void logIn(LocalServer server, String userName) {
        freshStart();
        AppConfigUtil.getInstance().put("userName", userName);
        AppConfigUtil.getInstance().put("nickName", "nick " + userName);
        AppConfigUtil.getInstance().put("loginToken", "token-" + userName);
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":200,\"message\":\"ok\",\"data\":{}}");
    }


    /** Shows a page in a host activity as the home screen does. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * A fresh program start for each test. The login check (LoginUtils) keeps its queue and in-flight flag in static
     * fields, and ARouter the Application it was initialised with (init runs once per sandbox); both outlive a test in the
     * same sandbox, so a check left unanswered when an earlier test ended would hold every later one, and context-less
     * navigations would start screens in an earlier test's Application.
     */
    public static void freshStart() {
        try {
            java.lang.reflect.Field requesting = LoginUtils.class.getDeclaredField("requesting");
            requesting.setAccessible(true);
            requesting.setBoolean(null, true);
            java.lang.reflect.Field queue = LoginUtils.class.getDeclaredField("callbackQueue");
            queue.setAccessible(true);
            ((java.util.Collection<?>) queue.get(null)).clear();
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Waits for the program to start a screen and starts it with the program's intent. */
    public static <T extends android.app.Activity> T startNext(Class<T> type) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.elledor.webtv.app.LocalServer.waitFor(CircleTestSupport::started);
        Intent next = nextStarted();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to start, got " + next);
        }
        return com.elledor.webtv.app.Screens.show(type, next).get();
    }

    /** Navigates to a route with string extras as the program's callers do; the intent it starts. */
    public static Intent route(String path, String... keyValues) {
        com.alibaba.android.arouter.facade.Postcard card = ARouter.getInstance().build(path);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            card.withString(keyValues[i], keyValues[i + 1]);
        }
        card.navigation();
        // without the green channel the navigation passes ARouter's interceptors on another thread first
        com.elledor.webtv.app.LocalServer.waitFor(CircleTestSupport::started);
        return nextStarted();
    }

    /** All visible texts under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static boolean shows(View view, String text) {
        for (String t : texts(view)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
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
}
