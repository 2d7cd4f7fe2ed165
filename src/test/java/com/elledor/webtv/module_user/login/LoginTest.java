/*
 * Opens the login screen through its ARouter path before each test, with any stored login and
 * token cleared. Each test fills a form and checks the requests sent, the stored login state, the
 * toasts and whether the screen finishes. The password and SMS-code forms are chosen with the
 * userandcode and wxandcode buttons. Two tests recreate the screen: one checks that the frame
 * holds a single form, the other holds the code login's IO work until after recreation. A Mine tab
 * host opened in the new-user test is destroyed after it.
 */
package com.elledor.webtv.module_user.login;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.app.Screens;
import com.elledor.webtv.basiclib.utils.Md5Builder;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.elledor.webtv.module_user.login.code.perfect.PerfectActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import stubs.server.StubServer;

import static com.elledor.webtv.module_user.UserScreens.click;
import static com.elledor.webtv.module_user.UserScreens.navigate;
import static com.elledor.webtv.module_user.UserScreens.routeFromThisApp;
import static com.elledor.webtv.module_user.UserScreens.nextStarted;
import static com.elledor.webtv.module_user.UserScreens.start;
import static com.elledor.webtv.module_user.UserScreens.toast;
import static com.elledor.webtv.module_user.UserScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen (/users/login): password login, SMS-code login with first-time profile, terms. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The number typed into the forms and echoed in most canned replies.
     */
    private static final String PHONE = "13800001111";

    @Rule
    public LocalServer server = new LocalServer();

    /**
     * The screen under test, which one test points at its recreated activity instead.
     */
    private NewLoginActivity login;
    /**
     * Set only by the new-user test; closeMine destroys it when present.
     */
    private ActivityController<AppCompatActivity> mine;

    @Before
    public void openLogin() {
        routeFromThisApp();
        // Clears the stored user and token, so every test starts logged out.
        Hawk.delete("login");
        AppConfigUtil.getInstance().put("loginToken", null);
        // navigate returns the intent the route started, and start builds that activity from it.
        login = start(navigate(ARouter.getInstance().build("/users/login")));
    }

    @After
    public void closeMine() {
        if (mine != null) {
            mine.pause().stop().destroy();
        }
    }

    private void switchTo(int button) {
        // Idling the main looper after the tap runs the work it posted before the test types into
        // the chosen form.
        login.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void acceptTerms() {
        ((CheckBox) login.findViewById(R.id.rule_chk)).setChecked(true);
    }

    /**
     * The profile reply always carries invite code AB12, checked after the password login.
     */
    private void replyUser(String path, String nickName) {
        server.reply("POST", path, "{\"code\":200,\"message\":\"ok\",\"data\":{\"username\":\"" + PHONE
                + "\",\"telphone\":\"" + PHONE + "\",\"nickName\":\"" + nickName + "\",\"inviteCode\":\"AB12\"}}");
    }

    @Test
    public void passwordLoginStoresTheUserAndCloses() {
        // tk-1 is the token that must end up stored as loginToken.
        server.reply("POST", "App_Config/user/newLogin", "{\"code\":200,\"data\":{\"token\":\"tk-1\",\"username\":\"" + PHONE + "\"}}");
        replyUser("App_Config/user/getUserInfo", "Walker");
        switchTo(R.id.userandcode);
        assertEquals("账号密码登录", ((TextView) login.findViewById(R.id.title)).getText().toString());

        type(R.id.phononum, PHONE);
        type(R.id.edipassword, "secret1");
        acceptTerms();
        click(login.findViewById(R.id.login));
        LocalServer.waitFor(login::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals("登录成功！", toast());
        StubServer.Recorded sent = server.last("App_Config/user/newLogin");
        // The password goes out as the MD5 of the typed text, placed between & and &username.
        assertTrue(sent.decodedBody, sent.decodedBody.contains("&password=" + Md5Builder.md5("secret1") + "&username=" + PHONE));
        assertEquals("tk-1", AppConfigUtil.getInstance().get("loginToken"));
        assertEquals("Walker", AppConfigUtil.getInstance().get("nickName"));
        assertEquals("AB12", ((UserInfoBean) Hawk.get("login")).getInviteCode());
    }

    @Test
    public void passwordLoginWithoutNicknameMasksTheMiddleDigits() {
        // With an empty nickname, the stored name keeps the first three and last four digits and
        // masks the rest: 138 + **** + 2345.
        String phone = "13813812345";
        server.reply("POST", "App_Config/user/newLogin", "{\"code\":200,\"data\":{\"token\":\"tk-4\",\"username\":\"" + phone + "\"}}");
        server.reply("POST", "App_Config/user/getUserInfo", "{\"code\":200,\"data\":{\"username\":\"" + phone
                + "\",\"telphone\":\"" + phone + "\",\"nickName\":\"\"}}");
        switchTo(R.id.userandcode);
        type(R.id.phononum, phone);
        type(R.id.edipassword, "secret1");
        acceptTerms();
        click(login.findViewById(R.id.login));
        LocalServer.waitFor(login::isFinishing);

        assertEquals("138****2345", AppConfigUtil.getInstance().get("nickName"));
    }

    @Test
    public void recreatedLoginScreenShowsOneLoginForm() {
        // A second screen is built from the same intent; the one from openLogin is left as it is.
        ActivityController<NewLoginActivity> screen = Screens.show(NewLoginActivity.class, login.getIntent());
        screen.get().findViewById(R.id.userandcode).performClick();
        ShadowLooper.idleMainLooper();

        // Recreated after picking the password form, the frame must hold exactly one form.
        screen.recreate();
        ShadowLooper.idleMainLooper();

        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.frameLayout)).getChildCount());
    }

    @Test
    public void passwordLoginRefusesBadInputAndShowsServerError() {
        // Terms are not yet accepted, so the terms toast is expected before any number or password
        // check.
        switchTo(R.id.userandcode);
        type(R.id.phononum, PHONE);
        type(R.id.edipassword, "secret1");
        click(login.findViewById(R.id.login));
        assertEquals("请认真阅读并同意《使用条款》和《隐私政策》", toast());

        acceptTerms();
        // "12345" has only five digits.
        type(R.id.phononum, "12345");
        click(login.findViewById(R.id.login));
        assertEquals("请输入正确的手机号！", toast());

        type(R.id.phononum, PHONE);
        // "abc" has 3 characters, below the 6 to 20 range the toast names.
        type(R.id.edipassword, "abc");
        click(login.findViewById(R.id.login));
        assertEquals("密码应为6-20位", toast());
        // None of the three refusals sent a login request.
        assertNull(server.last("App_Config/user/newLogin"));

        // Code 12 must give the timeout toast, leave the screen open and store no login.
        server.reply("POST", "App_Config/user/newLogin", "{\"code\":12,\"message\":\"timeout\"}");
        type(R.id.edipassword, "secret1");
        click(login.findViewById(R.id.login));
        waitForToast("请求超时，请稍后再试！");
        assertEquals("请求超时，请稍后再试！", toast());
        assertTrue(!login.isFinishing());
        assertNull(Hawk.get("login"));

        // The back button finishes the screen even after a failed login.
        Screens.tap(login.findViewById(R.id.login_back));
        assertTrue(login.isFinishing());
    }

    @Test
    public void codeLoginOfKnownUserSendsCodeThenLogsIn() {
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":200,\"message\":\"sent\"}");
        server.reply("POST", "App_Config/user/userExist", "{\"code\":200,\"data\":{\"exist\":true}}");
        server.reply("POST", "App_Config/user/newCaptchaLogin", "{\"code\":200,\"data\":{\"token\":\"tk-2\",\"username\":\"" + PHONE + "\"}}");
        replyUser("App_Config/user/getUserInfoC", "Coder");
        switchTo(R.id.wxandcode);
        assertEquals("手机验证登录", ((TextView) login.findViewById(R.id.title)).getText().toString());
        acceptTerms();
        type(R.id.phononum, PHONE);
        click(login.findViewById(R.id.btncode));
        waitForToast("验证码已发送，请耐心等待...");
        // The code request ends with type=3 and the number.
        assertTrue(server.last("App_Config/user/newGetCaptcha").decodedBody.endsWith("&type=3&telphone=" + PHONE));
        // The button stays disabled after a code has been sent.
        assertTrue(!login.findViewById(R.id.btncode).isEnabled());

        type(R.id.editcode, "4321");
        click(login.findViewById(R.id.login));
        LocalServer.waitFor(login::isFinishing);

        assertTrue(login.isFinishing());
        // Checked in the raw body rather than decodedBody.
        assertTrue(server.last("App_Config/user/userExist").body.contains("username=" + PHONE));
        assertTrue(server.last("App_Config/user/newCaptchaLogin").decodedBody.contains("&captcha=4321&telphone=" + PHONE));
        assertEquals("tk-2", AppConfigUtil.getInstance().get("loginToken"));
        assertEquals("Coder", ((UserInfoBean) Hawk.get("login")).getNickName());
    }

    /** The user turns the phone while the code login is on its way: the replies reach the dropped form and are let go. */
    @Test
    public void aCodeLoginThatAnswersAfterTheScreenWasRecreatedIsDropped() throws Exception {
        // No code is requested here; the code is typed straight in.
        server.reply("POST", "App_Config/user/userExist", "{\"code\":200,\"data\":{\"exist\":true}}");
        server.reply("POST", "App_Config/user/newCaptchaLogin", "{\"code\":200,\"data\":{\"token\":\"tk-5\",\"username\":\"" + PHONE + "\"}}");
        replyUser("App_Config/user/getUserInfoC", "Turner");
        // login is pointed at the new screen, so switchTo, type and acceptTerms act on it.
        ActivityController<NewLoginActivity> screen = Screens.show(NewLoginActivity.class, login.getIntent());
        login = screen.get();
        switchTo(R.id.wxandcode);
        acceptTerms();
        type(R.id.phononum, PHONE);
        type(R.id.editcode, "4321");
        List<Runnable> held = new ArrayList<>();   // the login's requests wait until the screen is recreated
        // The IO scheduler now only adds each task to held instead of running it, so no request
        // runs until the loop below releases it.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held::add));
        try {
            click(login.findViewById(R.id.login));
            // Recreated while every login request is still held.
            screen.recreate();
            ShadowLooper.idleMainLooper();
            // Each held task runs on its own thread, joined for up to 10 seconds, then the main
            // looper is idled; tasks queued along the way are picked up by the loop.
            while (!held.isEmpty()) {
                Thread request = new Thread(held.remove(0));
                request.start();
                request.join(10000);
                ShadowLooper.idleMainLooper();
            }
            // The profile request was sent, so the held chain ran to its end.
            assertTrue(server.last("App_Config/user/getUserInfoC").decodedBody.contains("&username=" + PHONE));
            // Even so, the recreated screen must not finish.
            assertTrue(!screen.get().isFinishing());
        } finally {
            // Restores the default IO scheduler and destroys this screen, even if an assertion
            // failed.
            RxJavaPlugins.setIoSchedulerHandler(null);
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void codeLoginSaysWhenTheServerSendsNoCodeAndFreesTheButton() {
        // Code 207 must give the daily-limit toast and enable the button again.
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":207,\"message\":\"limit\"}");
        switchTo(R.id.wxandcode);
        acceptTerms();
        type(R.id.phononum, PHONE);
        click(login.findViewById(R.id.btncode));
        waitForToast("对不起,今日验证码发送次数已超过系统最大限制！");
        assertEquals("对不起,今日验证码发送次数已超过系统最大限制！", toast());
        assertTrue(login.findViewById(R.id.btncode).isEnabled());
    }

    /** The user picks the code login, goes back to WeChat and picks the code login again: the form is whole and sends a code. */
    @Test
    public void theCodeFormChosenASecondTimeSendsACode() {
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":200,\"message\":\"sent\"}");
        switchTo(R.id.wxandcode);
        switchTo(R.id.wxandcode);
        // The third tap on the same button ends on the code form, chosen for the second time.
        switchTo(R.id.wxandcode);
        acceptTerms();
        type(R.id.phononum, PHONE);
        click(login.findViewById(R.id.btncode));
        waitForToast("验证码已发送，请耐心等待...");
        assertTrue(server.last("App_Config/user/newGetCaptcha").decodedBody.endsWith("&type=3&telphone=" + PHONE));
    }

    @Test
    public void codeLoginOfNewUserCompletesProfileFirst() {
        // exist false sends the login through the profile screen first.
        server.reply("POST", "App_Config/user/userExist", "{\"code\":200,\"data\":{\"exist\":false}}");
        server.reply("POST", "App_Config/user/newCaptchaLogin", "{\"code\":200,\"data\":{\"token\":\"tk-3\",\"username\":\"" + PHONE + "\"}}");
        replyUser("App_Config/user/getUserInfoC", "Newbie");
        // The Mine tab is opened before login, so its nickname can be checked once login
        // completes.
        mine = UserScreens.mineTab();
        switchTo(R.id.wxandcode);
        acceptTerms();
        type(R.id.phononum, PHONE);
        type(R.id.editcode, "5555");
        click(login.findViewById(R.id.login));

        // Taken from the login screen's own started activities.
        Intent perfect = nextStarted(login);
        assertEquals(PerfectActivity.class.getName(), perfect.getComponent().getClassName());
        PerfectActivity profile = start(perfect);
        ((EditText) profile.findViewById(R.id.editname)).setText("Newbie");
        ((EditText) profile.findViewById(R.id.editinvitation)).setText(" INV9 ");
        click(profile.findViewById(R.id.complete));
        LocalServer.waitFor(profile::isFinishing);

        // PerfectActivity finishes with result code 777, which is then passed back to the login
        // screen.
        assertEquals(777, shadowOf(profile).getResultCode());
        shadowOf(login).receiveResult(perfect, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
        assertTrue(login.isFinishing());
        // The name and the trimmed invite code, " INV9 " sent as INV9, are appended after the
        // captcha and number, ahead of password=.
        assertTrue(server.last("App_Config/user/newCaptchaLogin").decodedBody
                .contains("&captcha=5555&telphone=" + PHONE + "&nickname=Newbie&code=INV9&password="));
        assertEquals("Newbie", AppConfigUtil.getInstance().get("nickName"));
        TextView name = mine.get().findViewById(R.id.user_nickname);
        assertEquals(View.VISIBLE, name.getVisibility());
        // The already open tab now shows the new nickname without being reopened.
        assertEquals("Newbie", name.getText().toString());
    }

    @Test
    public void termsLinkOpensTheTermsPage() {
        // The terms link opens a page whose url and title extras are checked.
        click(login.findViewById(R.id.clause));
        Intent page = nextStarted(null);
        assertEquals("http://terms.example/customerUse.html", page.getExtras().getString("url"));
        assertEquals("使用条款", page.getExtras().getString("title"));
    }
}
