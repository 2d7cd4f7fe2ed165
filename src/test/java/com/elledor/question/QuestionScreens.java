package com.elledor.question;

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

/** Opens the question part's screens the way the program does, and sets up what a login leaves. */
public final class QuestionScreens extends Screens {
    private QuestionScreens() {
    }

    /** Screens opened by open(), closed by closeAll() so that none of them outlives its test. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Navigates as the program does and starts the activity that the route opens. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T open(Postcard postcard) {
        routeFromThisApp();
        postcard.navigation();
        Intent intent = nextStarted();
        try {
            Class<android.app.Activity> type = (Class<android.app.Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<android.app.Activity> screen = show(type, intent);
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

    /** The user leaves every screen the test opened (their windows must not outlive the test). */
    public static void closeAll() {
        for (ActivityController<?> screen : OPENED) {
            screen.pause().stop().destroy();
        }
        OPENED.clear();
        ShadowLooper.idleMainLooper();
    }
}
