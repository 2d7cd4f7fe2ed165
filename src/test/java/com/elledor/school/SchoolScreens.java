package com.elledor.school;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.orhanobut.hawk.Hawk;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Opens the campus part's screens the way the program does, and sets up what a login leaves. */
public final class SchoolScreens extends Screens {
    /** The campus gateway's path on the stand-in server (settings: SchoolUrl). */
    public static final String GATEWAY = "school";

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private SchoolScreens() {
    }

    /** Navigates as the program does and starts the activity that the route opens. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Postcard postcard) {
        routeFromThisApp();
        postcard.navigation();
        return start(nextStarted());
    }

    /** Starts the activity an Intent names (one the program started). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> screen = show(type, intent);
            OPENED.add(screen);
            return (T) screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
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

    /** Whether some visible text under the activity's window contains this text. */
    public static boolean shows(Activity activity, String text) {
        for (String shown : texts(activity.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** What the screen shows and what reached the server (for a failing assertion's message). */
    public static String seen(Activity activity, LocalServer server) {
        StringBuilder out = new StringBuilder("shown: ").append(texts(activity.getWindow().getDecorView())).append("\nrequests:");
        for (stubs.server.StubServer.Recorded r : server.requests()) {
            out.append("\n  ").append(r.method).append(' ').append(r.path).append(' ').append(r.status).append(' ')
                    .append(r.decodedBody != null ? r.decodedBody : r.body);
        }
        return out.toString();
    }

    /** A tap on the list row that shows this text (the row is the RecyclerView's child holding it). */
    public static void clickRow(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        android.view.View view = viewWithText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no row shows " + text);
        }
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (android.view.View) view.getParent();
        }
        click(view);
    }

    /** The user leaves every screen the test opened. */
    public static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the screen itself
            }
        }
        OPENED.clear();
        ShadowLooper.idleMainLooper();
    }
}
