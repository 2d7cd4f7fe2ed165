package com.elledor.webtv.module_broke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the scoop tests share: the login state the program keeps after a login, hosts, routes, view lookups, data. */
public final class BrokeTestSupport extends Screens {

    public static final String OK = "{\"code\":200,\"message\":\"ok\",\"data\":\"ok\"}";
    public static final String NONE = "{\"code\":202,\"message\":\"no data\"}";

    private BrokeTestSupport() {
    }

    /** Logged in as the program stores it (user/decodeUserInfo answers the token with code 200). */
    public static void logIn(LocalServer server, String userName) {
        freshRun();
        AppConfigUtil.getInstance().put("userName", userName);
        AppConfigUtil.getInstance().put("nickName", "nick " + userName);
        AppConfigUtil.getInstance().put("loginToken", "token-" + userName);
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":200,\"message\":\"ok\",\"data\":{}}");
    }

    /** Logged out: the server no longer accepts the stored token. */
    public static void logOut(LocalServer server) {
        freshRun();
        AppConfigUtil.getInstance().put("loginToken", "expired");
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":401,\"message\":\"token expired\"}");
    }

    /** One scoop as the scene server lists it. */
    public static String scoop(int id, int type, String title, String content, int attention, int isAttention, String images) {
        return "{\"attention\":" + attention + ",\"isAttention\":" + isAttention + ",\"videoCoverWidth\":0,\"videoCoverHeight\":0,"
                + "\"brokeNews\":{\"id\":" + id + ",\"title\":\"" + title + "\",\"content\":\"" + content + "\",\"url\":\"\","
                + "\"coverImgUrl\":\"\",\"status\":21,\"type\":" + type + ",\"publishtime\":\"2026-12-18 10:00:00\","
                + "\"author\":\"Wen\",\"creatorAvatar\":\"\",\"isAnonymous\":1,\"address\":\"Elm Street 4\",\"audioDuration\":\"0:12\"},"
                + "\"brokePlate\":{\"name\":\"Roads\",\"id\":5,\"siteId\":1},\"images\":" + images + "}";
    }

    public static String list(String... items) {
        return "{\"code\":200,\"message\":\"ok\",\"data\":[" + String.join(",", items) + "]}";
    }


    /**
     * The classes of a test run outlive the Application of each test. ARouter keeps the Application
     * of its first init in static fields: screens are started from this test's Application. The
     * login check keeps its pending callers and its in-flight flag in static fields: a check left
     * unanswered by an earlier test must not hold this test's checks.
     */
    public static void freshRun() {
        try {
            for (String owner : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                    "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                java.lang.reflect.Field context = Class.forName(owner).getDeclaredField("mContext");
                context.setAccessible(true);
                context.set(null, RuntimeEnvironment.getApplication());
            }
            Class<?> login = Class.forName("com.elledor.webtv.module_user.util.LoginUtils");
            java.lang.reflect.Field queue = login.getDeclaredField("callbackQueue");
            queue.setAccessible(true);
            ((java.util.Collection<?>) queue.get(null)).clear();
            java.lang.reflect.Field requesting = login.getDeclaredField("requesting");
            requesting.setAccessible(true);
            requesting.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows a page in a host activity as the home screen does. */
    public static AppCompatActivity host(Fragment fragment) {
        freshRun();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Follows the ARouter navigation the program made last: the started screen. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to start, got " + next);
        }
        return show(type, next).get();
    }

    /** Navigates a route with extras as the program's callers do and starts the screen it leads to. */
    public static <T extends Activity> T open(String path, Bundle extras, Class<T> type) {
        freshRun();
        ARouter.getInstance().build(path).with(extras).navigation();
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext(type);
    }

    public static Bundle extras(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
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

    /** The shown TextView with exactly this text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view with this id whose text is the given one, or null. */
    public static View find(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
