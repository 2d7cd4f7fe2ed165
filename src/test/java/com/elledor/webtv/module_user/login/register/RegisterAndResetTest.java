/*
 * Runs the phone registration and SMS password-reset screens under Robolectric, with LocalServer
 * returning canned JSON for each backend path. Each test reaches its screen through its ARouter
 * route, fills EditText fields with type, and clicks buttons. It then checks three things: the
 * toast, the request body LocalServer recorded, and what was stored in Hawk or AppConfigUtil. The
 * before hook removes the stored login and token so every test starts logged out. Body checks use
 * endsWith, so only the trailing parameters the screen appends are pinned down, in their order.
 */
package com.elledor.webtv.module_user.login.register;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.basiclib.utils.Md5Builder;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.commonlib.utils.config.AppConfigUtil;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.elledor.webtv.module_user.login.modifypwd.NewModifyActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elledor.webtv.module_user.UserScreens.click;
import static com.elledor.webtv.module_user.UserScreens.navigate;
import static com.elledor.webtv.module_user.UserScreens.start;
import static com.elledor.webtv.module_user.UserScreens.toast;
import static com.elledor.webtv.module_user.UserScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering with phone + SMS code (/users/register) and resetting the password by SMS code (/users/newmodify). */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest {
    /**
     * The same number is typed into the form and embedded in the canned replies, so the sent
     * bodies and the stored user can be compared against one value.
     */
    private static final String PHONE = "13900002222";

    @Rule
    public LocalServer server = new LocalServer();

    @Before
    public void loggedOut() {
        // Routing is set up first; then both Hawk keys are removed so a user saved by an earlier
        // test cannot carry over.
        UserScreens.routeFromThisApp();
        Hawk.delete("login");
        Hawk.delete("token");
    }

    /**
     * Casts the view to EditText, so passing an id that is not an EditText in that layout fails
     * with a ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registerSendsCodeThenCreatesAndLogsInTheAccount() {
        // Three replies cover the whole success path: sending the code, registering, then fetching
        // the user info that is stored afterwards.
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":200,\"message\":\"sent\"}");
        server.reply("POST", "App_Config/user/newMobileRegister", "{\"code\":200,\"data\":{\"token\":\"tk-r\",\"username\":\"" + PHONE + "\"}}");
        server.reply("POST", "App_Config/user/getUserInfoC", "{\"code\":200,\"data\":{\"username\":\"" + PHONE
                + "\",\"telphone\":\"" + PHONE + "\",\"nickName\":\"Rita\"}}");
        // The screen is opened by its route rather than its class, so the route mapping is
        // exercised too.
        NewRegisterActivity register = start(navigate(ARouter.getInstance().build("/users/register")));

        type(register, R.id.phononum, PHONE);
        // Only the phone field is filled at this point; the code request needs nothing else.
        click(register.findViewById(R.id.btncode));
        waitForToast("验证码已发送，请耐心等待...");
        // The register screen asks for its code with type=1, whereas the reset screen below sends
        // type=2.
        assertTrue(server.last("App_Config/user/newGetCaptcha").decodedBody.endsWith("&type=1&telphone=" + PHONE));

        type(register, R.id.editname, "Rita");
        type(register, R.id.editpassword, "pass123");
        type(register, R.id.editcode, "8888");
        type(register, R.id.editinvitation, "FRIEND1");
        // With all five fields filled, the register button has to be enabled before it is clicked.
        assertTrue(register.findViewById(R.id.register).isEnabled());
        click(register.findViewById(R.id.register));
        // Waiting on finish rather than on a toast lets the registration and user-info requests
        // complete before stored state is read.
        LocalServer.waitFor(register::isFinishing);

        // The screen reports result code 888 to whoever opened it.
        assertEquals(888, shadowOf(register).getResultCode());
        // The password is sent as its MD5 hex, not as typed; the SMS code goes out as captcha and
        // the invitation code as code.
        assertTrue(server.last("App_Config/user/newMobileRegister").decodedBody.endsWith("&password=" + Md5Builder.md5("pass123")
                + "&username=" + PHONE + "&nickname=Rita&captcha=8888&code=FRIEND1"));
        // The token comes from the register reply and is kept in AppConfigUtil under loginToken,
        // while Hawk holds the user from getUserInfoC.
        assertEquals("tk-r", AppConfigUtil.getInstance().get("loginToken"));
        assertEquals("Rita", ((UserInfoBean) Hawk.get("login")).getNickName());
    }

    @Test
    public void registerShowsTheServersReasonsAndChecksInput() {
        // Non-200 codes: 210 on the code request and 208 on registration are each shown as the
        // specific toasts asserted below.
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":210,\"message\":\"registered\"}");
        server.reply("POST", "App_Config/user/newMobileRegister", "{\"code\":208,\"message\":\"expired\"}");
        NewRegisterActivity register = start(navigate(ARouter.getInstance().build("/users/register")));

        // Seven digits fail the local phone check, so no code request reaches the server at all.
        type(register, R.id.phononum, "1390000");
        click(register.findViewById(R.id.btncode));
        assertEquals("请输入正确的手机号", toast());
        assertNull(server.last("App_Config/user/newGetCaptcha"));

        type(register, R.id.phononum, PHONE);
        click(register.findViewById(R.id.btncode));
        waitForToast("该手机号已经被注册！");
        assertEquals("该手机号已经被注册！", toast());
        // After a refused send the code button is enabled again, so the user can retry.
        assertTrue(register.findViewById(R.id.btncode).isEnabled());

        type(register, R.id.editname, "Rita");
        type(register, R.id.editcode, "8888");
        // Five characters are refused locally with the 6-20 length toast before any request.
        type(register, R.id.editpassword, "12345");
        click(register.findViewById(R.id.register));
        assertEquals("密码应为6-20位", toast());

        // Six characters is the lower edge and passes, so this time the request is sent and meets
        // the 208 reply.
        type(register, R.id.editpassword, "123456");
        click(register.findViewById(R.id.register));
        waitForToast("验证码已经失效,请重新获取验证码！");
        assertEquals("验证码已经失效,请重新获取验证码！", toast());
        // A refused registration leaves the screen open.
        assertFalse(register.isFinishing());
    }

    @Test
    public void registerSendsAnInvitationCodeWithAmpersandAndEqualsSignWhole() {
        // Only the register reply is needed because the code button is never pressed in this test.
        server.reply("POST", "App_Config/user/newMobileRegister", "{\"code\":208,\"message\":\"expired\"}");
        NewRegisterActivity register = start(navigate(ARouter.getInstance().build("/users/register")));

        type(register, R.id.phononum, PHONE);
        type(register, R.id.editname, "Rita");
        type(register, R.id.editpassword, "pass123");
        type(register, R.id.editcode, "8888");
        // The invitation contains & and =, which, if sent unencoded, would split into a second
        // code parameter.
        type(register, R.id.editinvitation, "FR&code=X1");
        click(register.findViewById(R.id.register));
        waitForToast("验证码已经失效,请重新获取验证码！");

        // The whole value arrives as one code parameter, with & and = kept as %26 and %3D in the
        // decoded body.
        assertTrue(server.last("App_Config/user/newMobileRegister").decodedBody.endsWith("&password=" + Md5Builder.md5("pass123")
                + "&username=" + PHONE + "&nickname=Rita&captcha=8888&code=FR%26code%3DX1"));
    }

    @Test
    public void resetPasswordSaysWhenTheServerSendsNoCode() {
        // On the reset screen a 207 reply to the code request is shown as the daily-limit toast.
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":207,\"message\":\"limit\"}");
        NewModifyActivity modify = start(navigate(ARouter.getInstance().build("/users/newmodify")));
        type(modify, R.id.phononum, PHONE);
        click(modify.findViewById(R.id.btncode));
        waitForToast("对不起,今日验证码发送次数已超过系统最大限制！");
        assertEquals("对不起,今日验证码发送次数已超过系统最大限制！", toast());
        // As on the register screen, the code button is re-enabled after the refusal.
        assertTrue(modify.findViewById(R.id.btncode).isEnabled());
    }

    @Test
    public void resetPasswordBySmsCodeLogsOut() {
        // A user is logged in first so the last assertion can show that a successful reset removes
        // it.
        UserScreens.loggedIn(server, PHONE, "Rita");
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":200,\"message\":\"sent\"}");
        server.reply("POST", "App_Config/user/newChangePassword", "{\"code\":200,\"data\":{\"username\":\"" + PHONE + "\"}}");
        NewModifyActivity modify = start(navigate(ARouter.getInstance().build("/users/newmodify")));

        type(modify, R.id.phononum, PHONE);
        click(modify.findViewById(R.id.btncode));
        waitForToast("验证码已发送，请耐心等待...");
        assertTrue(server.last("App_Config/user/newGetCaptcha").decodedBody.endsWith("&type=2&telphone=" + PHONE));

        type(modify, R.id.editcode, "7777");
        type(modify, R.id.editpassword, "newpass1");
        // The confirmation differs by one character; this is caught locally, and the assertion
        // after it checks that no change request went out.
        type(modify, R.id.editconfirmpassword, "newpass2");
        click(modify.findViewById(R.id.confirm));
        assertEquals("两次密码不一致", toast());
        assertNull(server.last("App_Config/user/newChangePassword"));

        // Once both passwords match, the same click sends the change request and the screen
        // finishes.
        type(modify, R.id.editconfirmpassword, "newpass1");
        click(modify.findViewById(R.id.confirm));
        LocalServer.waitFor(modify::isFinishing);

        assertEquals("密码修改成功！", toast());
        // The body ends with the MD5 of the new password, then username, then captcha, in that
        // order.
        assertTrue(server.last("App_Config/user/newChangePassword").decodedBody
                .endsWith("&password=" + Md5Builder.md5("newpass1") + "&username=" + PHONE + "&captcha=7777"));
        // A successful reset removes the stored login from Hawk.
        assertFalse(Hawk.contains("login"));
    }
}
