/*
 * Runs the program end to end for inspection rather than assertion. It starts a stub server from a
 * data folder and the app's settings file, brings the program up through either the launcher
 * intent or an ARouter route, and follows the screens it starts. It then prints the visible view
 * tree and writes a PNG of the last screen with any showing dialog. Device.Runner creates the
 * manifest's content providers before Application.onCreate, native graphics give real drawing, and
 * the paused looper advances only where this code idles it.
 */
package com.elledor.webtv.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.module_home.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: starts the stand-in server with a data folder and the program in its host,
 * from the Application and the launcher (or, with -Droute=PATH, at that route), then prints the
 * visible view tree and writes a screenshot.
 *
 *   mvn -B -q test -Dtest=Launcher [-Droute=/home/mainAct] [-Ddata=stubs/server/data] [-Dshot=target/screenshot.png]
 */
@RunWith(Device.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void start() throws Exception {
        Path data = Paths.get(System.getProperty("data", "stubs/server/data"));
        String route = System.getProperty("route", "");
        StubServer server = StubServer.fromSettings(data, Paths.get("src/main/assets/settings.properties")).logTo(System.out);
        try {
            // An empty route means a launch as from the launcher; any other value is navigated the
            // way the program navigates.
            Activity activity = route.isEmpty() ? launch() : open(route);
            // Lets replies to the first screen's requests arrive before the next started screen is
            // looked for.
            settle();
            Activity shown = followStarts(activity);
            System.out.println("== " + shown.getClass().getName());
            print(shown.getWindow().getDecorView(), "");
            // The latest dialog may already be dismissed, so it is printed and drawn only while
            // isShowing is true.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView(), "");
            }
            screenshot(shown, dialog, Paths.get(System.getProperty("shot", "target/screenshot.png")));
        } finally {
            // Runs in finally so the server's port is freed even when no screen answers or drawing
            // fails.
            server.stop();
        }
    }

    /** As the launcher starts the program: the main/launcher intent to SplashActivity. */
    private static Activity launch() {
        // Only this launcher path gives the package a signing certificate, as an installed app
        // has; open() does not.
        Device.signApp();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Screens.show(SplashActivity.class, intent).get();
    }

    /** As the program navigates: ARouter from the application to the route's screen. */
    private static Activity open(String route) {
        ARouter.getInstance().build(route).navigation();
        // ARouter runs its interceptors on its own thread, then starts the screen from the main thread
        Intent started = null;
        // Polls for at most 5 s, idling the main looper on each pass so that ARouter's start on
        // the main thread can run; the loop ends as soon as an intent appears.
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (started == null) {
            throw new IllegalStateException("no screen answers " + route);
        }
        return start(started);
    }

    private static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Screens.show(type, intent).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Screens that start the next screen (splash -> main -> home) are followed while the server answers. */
    private static Activity followStarts(Activity activity) {
        // At most 5 hops are followed (splash -> main -> home uses two), so a screen that keeps
        // starting others cannot loop forever; an intent with no component ends the chain, as it
        // names no class to build.
        for (int i = 0; i < 5; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = start(next);
            settle();
        }
        return activity;
    }

    /** Runs the main looper while replies from the server arrive. */
    private static void settle() {
        // Always runs for the full time, 3000 ms unless -Dsettle gives another value, idling every
        // 50 ms, so about 60 passes by default; it does not stop early once the looper is idle.
        long end = System.currentTimeMillis() + Long.getLong("settle", 3000L);
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops settling at once.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree, so only what a user could see
        // is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for an id that has no resource entry; the view is
                // still printed, just without an id.
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        // The bounds are left and top within the parent, then the size, for example " [0,48
        // 360x56]".
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void screenshot(Activity activity, Dialog dialog, Path file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which a root that was never laid out would
        // give, so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Black at alpha 120 of 255 dims the screen behind the dialog to a little under half.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            // Centers the dialog: a 720 px root and a 600 px dialog give an x offset of 60;
            // restore then undoes the translation.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // Creates the parent folders, so the default target/screenshot.png can be written on a
        // clean tree.
        Files.createDirectories(file.toAbsolutePath().getParent());
        try (FileOutputStream out = new FileOutputStream(file.toFile())) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.toAbsolutePath());
    }
}
