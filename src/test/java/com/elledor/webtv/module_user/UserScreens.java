package com.elledor.webtv.module_user;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.entity.config.AppConfigBean;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.service.UserService;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Opens the user part's screens the way the program does, and sets up the state a login leaves. */
public final class UserScreens extends Screens {
    private UserScreens() {
    }

    /** Navigates with ARouter (interceptors run on another thread) and returns the activity it starts. */
    public static Intent navigate(Postcard postcard) {
        routeFromThisApp();
        postcard.navigation();
        return nextStarted(null);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return show(type, intent).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a login leaves behind (LoginUtils.saveLoginInfo and the presenters): token, profile, config. */
    public static UserInfoBean loggedIn(LocalServer server, String phone, String nickName) {
        server.reply("GET", "App_Config/user/decodeUserInfo", "{\"code\":200,\"message\":\"ok\",\"data\":{\"username\":\"" + phone + "\"}}");
        UserInfoBean bean = new Gson().fromJson("{\"username\":\"" + phone + "\",\"telphone\":\"" + phone
                + "\",\"nickName\":\"" + nickName + "\",\"inviteCode\":\"INV42\",\"sex\":\"M\"}", UserInfoBean.class);
        AppConfigUtil config = AppConfigUtil.getInstance();
        config.put("loginToken", "token-" + phone);
        config.put("userName", phone);
        config.put("nickName", nickName);
        config.put("phoneNum", phone);
        config.put("inviteCode", "INV42");
        config.put("sex", "M");
        Hawk.put("token", "token-" + phone);
        Hawk.put("login", bean);
        return bean;
    }

    /** The app config the main screen stores under "config": its tab types and the coin switch. */
    public static void appConfig(String integralSwitch, int... tabTypes) {
        StringBuilder tabs = new StringBuilder();
        for (int type : tabTypes) {
            tabs.append(tabs.length() == 0 ? "" : ",").append("{\"typeId\":").append(type).append('}');
        }
        Hawk.put("config", new Gson().fromJson("{\"integralSwitch\":\"" + integralSwitch + "\",\"tabMenus\":[" + tabs + "]}",
                AppConfigBean.class));
    }

    /**
     * The "Mine" tab as the home screen shows it (tab 5): the fragment the user service gives, in a
     * host activity. The tab listens to login events until it is destroyed: destroy the host after the test.
     */
    public static ActivityController<AppCompatActivity> mineTab() {
        Fragment tab = ((UserService) ARouter.getInstance().build("/user/userInfo").navigation()).getUserCenterFragment(new Home());
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    /** The text of the latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        LocalServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
