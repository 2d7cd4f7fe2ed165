package com.elledor.webtv.module_user;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Opens the user part's screens the way the program does, and sets up the state a login leaves. */
public final class UserScreens {
    private UserScreens() {
    }

    /** Navigates with ARouter (interceptors run on another thread) and returns the activity it starts. */
    public static Intent navigate(Postcard postcard) {
        postcard.navigation();
        return nextStarted(null);
    }

    /** The next activity started from the application, or from {@code from} when given. */
    public static Intent nextStarted(Activity from) {
        final Intent[] started = {null};
        LocalServer.waitFor(() -> (started[0] = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a login leaves behind (LoginUtils.saveLoginInfo and the presenters): token, profile, config. */
    public static UserInfoBean loggedIn(String phone, String nickName) {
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

    /** The text of the latest toast, after the main looper has run. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        LocalServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
