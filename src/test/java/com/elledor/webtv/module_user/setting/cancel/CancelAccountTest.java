/*
 * Walks account cancellation in Robolectric against the LocalServer rule. The path runs from the
 * mine tab to settings, through the terms page, to the screen that requests an SMS code and posts
 * the cancellation. loggedIn logs a user in before each test, so the phone field is filled from
 * that account. The first test follows the whole path and checks how each screen opened on the way
 * reacts to the cancelled account; the second opens the code screen directly and checks the
 * refused and failing paths.
 */
package com.elledor.webtv.module_user.setting.cancel;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

/** Cancelling the account: terms page (/users/userCancelTip), then the SMS code (/users/userCancel). */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest {
    private static final String PHONE = "13500005555";

    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Only the full-path test creates the mine tab; elsewhere this stays null.
     */
    private ActivityController<AppCompatActivity> mine;

    @After
    public void closeMine() {
        if (mine != null) {
            mine.pause().stop().destroy();
        }
    }

    @Before
    public void loggedIn() {
        UserScreens.routeFromThisApp();
        UserScreens.loggedIn(server, PHONE, "Cara");
        UserScreens.appConfig("0", 1);
    }

    private UserCancelActivity openCancel() {
        // Opens the code screen directly through its route, skipping the terms page.
        return start(navigate(ARouter.getInstance().build("/users/userCancel")));
    }

    @Test
    public void agreeingToTheTermsThenTheCodeCancelsTheAccount() {
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":200,\"message\":\"sent\"}");
        server.reply("POST", "App_Config/user/user/destroyUser", "{\"code\":200,\"message\":\"ok\"}");
        server.reply("POST", "App_Config/user/getUserInfoC", "{\"code\":200,\"data\":{\"username\":\"" + PHONE + "\",\"nickName\":\"Cara\"}}");
        mine = UserScreens.mineTab();
        click(mine.get().findViewById(R.id.user_setting));
        AppCompatActivity settings = start(nextStarted(null));
        click(settings.findViewById(R.id.cancel));
        UserCancelTipActivity tip = start(nextStarted(null));
        // The commit button stays disabled until the rules box is ticked.
        assertFalse(tip.findViewById(R.id.commit_btn).isEnabled());
        click(tip.findViewById(R.id.user_rule));
        assertTrue(tip.findViewById(R.id.commit_btn).isEnabled());
        click(tip.findViewById(R.id.commit_btn));

        UserCancelActivity cancel = start(nextStarted(null));
        EditText phone = cancel.findViewById(R.id.phone);
        // The phone field holds the logged-in number and is locked against editing.
        assertEquals(PHONE, phone.getText().toString());
        assertFalse(phone.isEnabled());
        click(cancel.findViewById(R.id.code_btn));
        // The code request runs off the click, so waitForToast waits for its result toast before
        // the request body is read.
        waitForToast("验证码已发送，请耐心等待...");
        assertTrue(server.last("App_Config/user/newGetCaptcha").decodedBody.endsWith("&type=5&telphone=" + PHONE));

        ((EditText) cancel.findViewById(R.id.code)).setText("1357");
        click(cancel.findViewById(R.id.commit_btn));
        // Cancellation is asynchronous, so the test waits until the code screen finishes.
        LocalServer.waitFor(cancel::isFinishing);

        assertEquals("注销成功！", toast());
        // The body carries the typed code 1357 and the phone as userName.
        assertEquals("siteId=1&captcha=1357&userName=" + PHONE, server.last("App_Config/user/user/destroyUser").decodedBody);
        // Success also finishes the terms page and returns the mine tab to its sign-in button. It
        // removes the Hawk login and hides the logout and cancel rows on the settings screen,
        // which is still open.
        assertTrue(tip.isFinishing());
        assertEquals(View.VISIBLE, mine.get().findViewById(R.id.btn_signin).getVisibility());
        assertFalse(Hawk.contains("login"));
        assertEquals(View.GONE, settings.findViewById(R.id.unlogin).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.cancel).getVisibility());
        assertEquals("", AppConfigUtil.getInstance().get("userName"));
    }

    @Test
    public void aRefusedCodeKeepsTheAccount() {
        // Code 207 refuses the SMS and 205 refuses the cancellation; the server's message is
        // appended to each failure toast.
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":207,\"message\":\"too many\"}");
        server.reply("POST", "App_Config/user/user/destroyUser", "{\"code\":205,\"message\":\"验证码错误\"}");
        UserCancelActivity cancel = openCancel();

        click(cancel.findViewById(R.id.code_btn));
        waitForToast("获取验证码失败,too many！");
        // After a refused request the code button stays enabled, so the user can ask again.
        assertTrue(cancel.findViewById(R.id.code_btn).isEnabled());

        click(cancel.findViewById(R.id.commit_btn));
        assertEquals("请填写验证码！", toast());
        // An empty code is caught on the screen: a toast asks for it and no destroyUser request is
        // sent.
        assertNull(server.last("App_Config/user/user/destroyUser"));

        ((EditText) cancel.findViewById(R.id.code)).setText("0000");
        click(cancel.findViewById(R.id.commit_btn));
        waitForToast("注销失败，验证码错误！");
        assertEquals("注销失败，验证码错误！", toast());
        // A refused code leaves the screen open.
        assertFalse(cancel.isFinishing());
    }
}
