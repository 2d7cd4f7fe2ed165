package com.elledor.webtv.module_live;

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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the live tests share: ARouter and ButterKnife set up for this test's Application, routes, view lookups. */
public class LiveTestSupport {
    public static final String OK = "{\"code\":200,\"message\":\"ok\",\"data\":\"ok\"}";
    public static final String NONE = "{\"code\":202,\"message\":\"no data\"}";

    protected LiveTestSupport() {
    }

    /**
     * ARouter keeps the first test's Application in static fields; this points it at this test's
     * Application. ButterKnife's click debouncer is switched back on.
     */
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
            // The login check keeps its pending callers and its in-flight flag in static fields.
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

    /** Logged in as the program stores it (user/decodeUserInfo answers the token with code 200). */
    public static void logIn(LocalServer server, String userName) {
        freshRun();
        com.elledor.webtv.commonlib.utils.config.AppConfigUtil.getInstance().put("userName", userName);
        com.elledor.webtv.commonlib.utils.config.AppConfigUtil.getInstance().put("loginToken", "token-" + userName);
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":200,\"message\":\"ok\",\"data\":{}}");
    }

    /** Logged out: the server no longer accepts the stored token. */
    public static void logOut(LocalServer server) {
        freshRun();
        com.elledor.webtv.commonlib.utils.config.AppConfigUtil.getInstance().put("loginToken", "expired");
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":401,\"message\":\"token expired\"}");
    }

    /**
     * The live room's detail request is 3DES-encoded with the key form "<SECURITY_KEY>{timestamp}<CARRIER_ID>"
     * (TeleTextModel.loadTeleText); the stand-in server is told this form as well.
     */
    public static void acceptLiveRoomKey(LocalServer server) {
        try {
            Field inner = LocalServer.class.getDeclaredField("server");
            inner.setAccessible(true);
            Object stub = inner.get(server);
            Field forms = stub.getClass().getDeclaredField("keyForms");
            forms.setAccessible(true);
            String[] known = (String[]) forms.get(stub);
            for (String form : known) {
                if (form.equals(LIVE_ROOM_KEY)) {
                    return;
                }
            }
            String[] more = java.util.Arrays.copyOf(known, known.length + 1);
            more[known.length] = LIVE_ROOM_KEY;
            forms.set(stub, more);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String LIVE_ROOM_KEY = "<SECURITY_KEY>{timestamp}<CARRIER_ID>";

    public static String list(String... items) {
        return "{\"code\":200,\"message\":\"ok\",\"data\":[" + String.join(",", items) + "]}";
    }

    public static String data(String json) {
        return "{\"code\":200,\"message\":\"ok\",\"data\":" + json + "}";
    }

    /** The next activity started from the application, or null. */
    public static Intent nextStarted() {
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Navigates a route with extras as the program's callers do and starts the screen it leads to. */
    public static <T extends Activity> T open(String path, Bundle extras, Class<T> type) {
        freshRun();
        ARouter.getInstance().build(path).with(extras).navigation();
        Intent next = nextStarted();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " to start, got " + next);
        }
        return com.elledor.webtv.app.Screens.show(type, next).get();
    }

    /** Shows a page in a host activity as the home screen does. */
    public static AppCompatActivity host(Fragment fragment) {
        freshRun();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    public static Bundle extras(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    public static boolean shows(View view, String text) {
        for (String t : texts(view)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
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

    /** Clicks the list row (the direct child of a RecyclerView or ListView) that holds this text. */
    public static void clickRow(View root, String text) {
        View view = text(root, text);
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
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

    /** A room's cover showing a picture narrower than the screen still fills the header's width (no strip at the right). */
    public static void assertCoverFillsItsWidth(android.widget.ImageView cover) {
        cover.setImageBitmap(android.graphics.Bitmap.createBitmap(100, 60, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        com.elledor.webtv.app.Screens.assertSeen(cover);
        org.junit.Assert.assertEquals(((View) cover.getParent()).getWidth(), cover.getWidth());
    }
}
