/*
 * Covers the page that binds a phone number to a WeChat sign-in. The before hook opens the login
 * screen and hands its WeChat fragment a hand-built user map, as the share SDK's auth answer would
 * supply it. It then takes the Intent the fragment starts and launches the binding activity from
 * it; login, binding and bindingIntent are kept for the tests. The success test passes the
 * binding's result back to the login screen with receiveResult, then checks that login closes, the
 * exact wechatAuthorize body, and the stored user. The other test covers a refused code, a bad
 * phone and the back button.
 */
package com.elledor.webtv.module_user.login.wx;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.elledor.webtv.module_user.login.NewLoginActivity;
import com.elledor.webtv.module_user.login.wx.binding.BindingActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static com.elledor.webtv.module_user.UserScreens.click;
import static com.elledor.webtv.module_user.UserScreens.navigate;
import static com.elledor.webtv.module_user.UserScreens.nextStarted;
import static com.elledor.webtv.module_user.UserScreens.start;
import static com.elledor.webtv.module_user.UserScreens.toast;
import static com.elledor.webtv.module_user.UserScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a phone to a WeChat login (/users/binding, opened by the login screen's WeChat fragment, which closes the login on its answer). */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private static final String PHONE = "13700003333";

    @Rule
    public LocalServer server = new LocalServer();

    private NewLoginActivity login;
    private BindingActivity binding;
    /**
     * Kept so receiveResult can pair the result with the request the login screen started.
     */
    private Intent bindingIntent;

    /**
     * The login screen's WeChat fragment, given the WeChat user as the share SDK's auth answer gives
     * it (no WeChat client here), opens the binding page for result 666.
     */
    @Before
    public void openBinding() {
        UserScreens.routeFromThisApp();
        // Only the stored login is removed; the login screen must open, not be skipped for an
        // existing user.
        Hawk.delete("login");
        login = start(navigate(ARouter.getInstance().build("/users/login")));
        // The map's name prefills the nickname field, iconurl becomes logo, and gender 女 ends up
        // as sex=F in the authorize body, as the success test shows.
        Map<String, String> weChatUser = new HashMap<>();
        weChatUser.put("uid", "wx-open-1");
        weChatUser.put("name", "WeFan");
        weChatUser.put("gender", "女");
        weChatUser.put("iconurl", "http://127.0.0.1:18080/head.png");
        ((WXLoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.frameLayout)).navigateToBinding(weChatUser, "wx-open-1");
        // The Intent the fragment started is captured here and launched as the binding screen, in
        // place of a real WeChat client round trip.
        bindingIntent = nextStarted(login);
        binding = start(bindingIntent);
    }

    /**
     * Same as a plain setText on the binding screen's field; the cast fails if the id is not an
     * EditText.
     */
    private void type(int id, String text) {
        ((EditText) binding.findViewById(id)).setText(text);
    }

    @Test
    public void bindsThePhoneAndLogsIn() {
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":200,\"message\":\"sent\"}");
        server.reply("POST", "App_Config/user/wechatAuthorize", "{\"code\":200,\"data\":{\"token\":\"tk-wx\",\"username\":\"" + PHONE + "\"}}");
        server.reply("POST", "App_Config/user/getUserInfoC", "{\"code\":200,\"data\":{\"username\":\"" + PHONE
                + "\",\"telphone\":\"" + PHONE + "\",\"nickName\":\"WeFan\",\"sex\":\"F\"}}");
        // The nickname is prefilled from the WeChat name before anything is typed.
        assertEquals("WeFan", ((EditText) binding.findViewById(R.id.editname)).getText().toString());

        type(R.id.phononum, PHONE);
        click(binding.findViewById(R.id.btncode));
        waitForToast("验证码已发送，请耐心等待...");
        // The binding page asks for its code with type=4.
        assertTrue(server.last("App_Config/user/newGetCaptcha").decodedBody.endsWith("&type=4&telphone=" + PHONE));

        type(R.id.editcode, "2468");
        click(binding.findViewById(R.id.binding));
        LocalServer.waitFor(binding::isFinishing);

        // The binding page finishes with result code 666; feeding that result to the login screen
        // makes it close.
        assertEquals(666, shadowOf(binding).getResultCode());
        shadowOf(login).receiveResult(bindingIntent, 666, shadowOf(binding).getResultIntent());
        assertTrue(login.isFinishing());
        // Compared whole, so parameter order matters: siteId is fixed at 1 and inviteCode is sent
        // empty when none was entered.
        assertEquals("openid=wx-open-1&siteId=1&telphone=" + PHONE + "&captcha=2468&nickname=WeFan&sex=F"
                        + "&logo=http://127.0.0.1:18080/head.png&inviteCode=",
                server.last("App_Config/user/wechatAuthorize").decodedBody);
        // The stored user comes from the getUserInfoC reply that follows the authorize call.
        assertEquals(PHONE, ((UserInfoBean) Hawk.get("login")).getTelphone());
    }

    @Test
    public void refusedCodeAndBadPhoneAreShown() {
        // Here a 207 reply yields a generic failure toast, unlike the daily-limit message the
        // reset screen shows for the same code.
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":207,\"message\":\"limit\"}");
        type(R.id.phononum, PHONE);
        click(binding.findViewById(R.id.btncode));
        waitForToast("获取验证码失败!");
        assertEquals("获取验证码失败!", toast());
        assertTrue(binding.findViewById(R.id.btncode).isEnabled());

        // A three-digit phone fails the local check on the bind click even with a code entered, so
        // wechatAuthorize is never called.
        type(R.id.phononum, "123");
        type(R.id.editcode, "2468");
        click(binding.findViewById(R.id.binding));
        assertEquals("请输入正确的手机号", toast());
        assertNull(server.last("App_Config/user/wechatAuthorize"));
        assertFalse(binding.isFinishing());

        // The back control closes the page on its own, with no server call.
        Screens.tap(binding.findViewById(R.id.login_back));
        assertTrue(binding.isFinishing());
    }
}
