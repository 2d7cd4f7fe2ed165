package com.elledor.module_activities;

import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.orhanobut.hawk.Hawk;

/** Opens the activities part's screens the way the program does, and sets up what a login leaves. */
public final class ActivitiesScreens extends Screens {
    private ActivitiesScreens() {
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
}
