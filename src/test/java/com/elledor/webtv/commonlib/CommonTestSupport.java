package com.elledor.webtv.commonlib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elledor.webtv.app.LocalServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What commonlib's tests share: ARouter and ButterKnife set up for this test's Application. */
public final class CommonTestSupport {
    private CommonTestSupport() {
    }

    /**
     * ARouter is set up once per test JVM and keeps the first test's Application for navigations
     * made without a context; this points it at this test's Application. ButterKnife's click
     * debouncer is switched back on in case an earlier test ended between a click and its re-enable.
     */
    public static void routeFromThisApp() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity started from the application (ARouter's interceptors answer on another thread), or null. */
    public static Intent nextStarted() {
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
