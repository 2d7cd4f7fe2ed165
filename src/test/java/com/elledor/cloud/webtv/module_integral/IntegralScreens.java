package com.elledor.cloud.webtv.module_integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.common.CommonUtils;
import com.elledor.webtv.commonlib.utils.router.RouterManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the integral tests share: a logged-in user, screens opened the way the program opens them
 * (RouterManager over ARouter, then the started Intent), and the text a screen shows.
 */
public final class IntegralScreens extends Screens {
    /** The logged-in user's name, as the login stores it. */
    public static final String USER = "13800000001";

    private IntegralScreens() {
    }

    public static void login() {
        CommonUtils.getInstance().putAppConfig("userName", USER);
    }

    /** As the program navigates: RouterManager to the route, then the screen of the Intent ARouter started. */
    public static <T extends Activity> T open(String route, Bundle extras) {
        routeFromThisApplication();
        if (extras == null) {
            RouterManager.navigateToPath(route);
        } else {
            RouterManager.navigateToPathWithBundle(route, extras);
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("route " + route + " starts a screen", started);
        return start(started);
    }

    /**
     * ARouter keeps the Application of its first init in a static field, and the host keeps ARouter's
     * statics from one test to the next while every test gets a new Application; navigations without a
     * context start from that field, so it is pointed at this test's Application.
     */
    private static void routeFromThisApplication() {
        setStatic("com.alibaba.android.arouter.launcher._ARouter", "mContext", RuntimeEnvironment.getApplication());
        // Likewise ButterKnife's debounce flag (static): a tap turns it off until a message on the main
        // looper turns it on again, and a tap at the end of an earlier test may leave it off.
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
    }

    private static void setStatic(String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the screen as the system does, laid out before the network answers (Screens.show). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            return show((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A tap: ButterKnife's click listeners ignore a second tap until the main looper has run once
     * after the first (its debounce), so the looper runs after each tap, as it does between two taps
     * of a user.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, frames included, until the condition holds (at most 5 s). */
    public static void settle(BooleanSupplier condition) {
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** The visible text of the screen, laid out on a phone-sized window, one view a line. */
    public static String text(Activity activity) {
        View decor = layOut(activity);
        StringBuilder text = new StringBuilder();
        collect(decor, text);
        return text.toString();
    }

    private static View layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 2400);
        return decor;
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** The last request of this gateway operation that reached the server, decoded; null if none did. */
    public static String lastDecoded(LocalServer server, String operation) {
        StubServer.Recorded found = null;
        for (StubServer.Recorded recorded : server.requests()) {
            if (recorded.path.equals("integral") && recorded.decodedBody != null
                    && recorded.decodedBody.contains("\"name\":\"" + operation + "\"")) {
                found = recorded;
            }
        }
        return found == null ? null : found.decodedBody;
    }

    /** A gateway reply with an error code. */
    public static String failure(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }
}
