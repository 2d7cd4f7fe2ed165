package com.elledor.webtv.commonlib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;

import org.robolectric.RuntimeEnvironment;

/** What commonlib's tests share: ARouter and ButterKnife set up for this test's Application. */
public final class CommonTestSupport extends Screens {
    private CommonTestSupport() {
    }

    /** The next activity started from the application (ARouter's interceptors answer on another thread), or null. */
    public static Intent nextStarted() {
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
