package com.elledor.party;

import android.widget.TextView;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.orhanobut.hawk.Hawk;

import org.robolectric.shadows.ShadowLooper;

/** Opens the party part's screens the way the program does, and sets up what a login leaves. */
public final class PartyScreens extends Screens {
    private PartyScreens() {
    }

    public static String fail(int code, String message) {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\",\"data\":null}";
    }

    /** What the app's login leaves behind (token, phone), and the server's answer to the token check. */
    public static void loggedIn(LocalServer server, String phone) {
        server.reply("GET", "App_Config/user/decodeUserInfo", ok("{\"username\":\"" + phone + "\"}"));
        AppConfigUtil config = AppConfigUtil.getInstance();
        config.put("loginToken", "token-" + phone);
        config.put("userName", phone);
        config.put("phoneNum", phone);
        Hawk.put("token", "token-" + phone);
    }

    /** The texts of all TextViews in the window (visible or not). */
    public static String text(android.app.Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
