package com.elledor.webtv.app;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.elledor.webtv.basiclib.base.BaseActivity;
import com.elledor.webtv.commonlib.utils.inter.HomeActivityInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the parts' test support classes share: opening screens the way the program does, a user's
 * taps, and reading what the screens show and what reached the server.
 */
public class Screens {
    protected Screens() {
    }

    /** A gateway reply envelope with this data. */
    public static String ok(String data) {
        return "{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}";
    }

    /**
     * ARouter is set up once per test JVM and keeps the first test's Application for navigations made
     * without a context; points it at this test's Application. ButterKnife's click debouncer is switched
     * back on, as a test can end between a click and its re-enable.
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
    public static <T extends Activity> T open(Postcard postcard) {
        routeFromThisApp();
        postcard.navigation();
        Intent intent = nextStarted();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return show(type, intent).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the screen as the system does (create, start, resume, shown) and lays it out before the
     * network answers, as on a device, where a window's first frame comes before any reply can: the host
     * takes longer to bring a screen up than the stand-in server takes to answer, and a reply queued
     * while it does comes before the window's first traversal in the main looper, so it would run first
     * when ActivityController.visible() idles the looper. So the I/O the screen starts on its way up (the
     * program's requests run on RxJava's I/O scheduler) is held until the screen is shown.
     */
    public static <T extends Activity> ActivityController<T> show(Class<T> type, Intent intent) {
        HeldIo held = new HeldIo();
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held));
        try {
            return Robolectric.buildActivity(type, intent).setup();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            held.release();
        }
    }

    /**
     * Lets the I/O that shown screens started finish (for at most 10 s) before a test ends, so that a
     * reply the test did not wait for is queued in this test's main looper, which the host clears, and
     * not in the next test's.
     */
    static void awaitHeldIo() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; HeldIo.RUNNING.get() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
    }

    /** I/O work held until released, then run on threads of its own. */
    private static final class HeldIo implements Executor {
        private static final ExecutorService IO = Executors.newCachedThreadPool();
        private static final AtomicInteger RUNNING = new AtomicInteger();
        private final List<Runnable> held = new ArrayList<>();
        private boolean released;

        @Override
        public synchronized void execute(Runnable work) {
            if (released) {
                run(work);
            } else {
                held.add(work);
            }
        }

        synchronized void release() {
            released = true;
            for (Runnable work : held) {
                run(work);
            }
            held.clear();
        }

        private static void run(Runnable work) {
            RUNNING.incrementAndGet();
            IO.execute(() -> {
                try {
                    work.run();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        }
    }

    /** The next activity started from the application (ARouter starts them there). */
    public static Intent nextStarted() {
        return nextStarted(null);
    }

    /** The next activity started from the application, or from {@code from} when given (waits up to 10 s). */
    public static Intent nextStarted(Activity from) {
        final Intent[] started = {null};
        LocalServer.waitFor(() -> (started[0] = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }


    /** A user's tap: the click, then the main looper runs what it posted. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A user's tap on the back (navigation) button of a screen's toolbar; fails unless the screen closes. */
    public static void tapBack(Activity activity, int toolbarId) {
        tap(navigationButton(activity, toolbarId));
        if (!activity.isFinishing()) {
            throw new AssertionError("the toolbar's back button did not close " + activity);
        }
    }

    /** The back (navigation) button of a screen's toolbar. */
    private static View navigationButton(Activity activity, int toolbarId) {
        ViewGroup toolbar = activity.findViewById(toolbarId);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }

    /** A user's tap on a control that the user can see: shown and with a size on screen, or the test fails. */
    public static void tap(View view) {
        assertSeen(view);
        click(view);
    }

    /** Fails unless the view is shown with a size on screen. */
    public static void assertSeen(View view) {
        ShadowLooper.idleMainLooper();
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError("not seen by a user: " + view
                    + (view == null ? "" : " " + view.getWidth() + "x" + view.getHeight() + " shown=" + view.isShown()));
        }
    }

    /** The first view under root that shows this text. */
    public static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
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

    /** A home screen stand-in for the pages the home tab hosts. */
    public static class Home implements HomeActivityInterface {
        @Override
        public void addInputListener(BaseActivity.InputListener inputListener) {
        }

        @Override
        public void removeInputListener(BaseActivity.InputListener inputListener) {
        }

        @Override
        public void hideBottomBar() {
        }
    }

    /** A finger pulling the list up past its end. */
    public static void swipeUp(View view) {
        long now = SystemClock.uptimeMillis();
        float[] ys = {1200, 1100, 500};
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }
}
