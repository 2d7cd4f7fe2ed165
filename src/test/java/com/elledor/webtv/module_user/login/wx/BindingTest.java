package com.elledor.webtv.module_user.login.wx;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elledor.webtv.app.LocalServer;
import com.elledor.webtv.commonlib.entity.user.UserInfoBean;
import com.elledor.webtv.module_user.R;
import com.elledor.webtv.module_user.UserScreens;
import com.elledor.webtv.module_user.login.wx.binding.BindingActivity;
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

/** Binding a phone to a WeChat login (/users/binding, with the WeChat user's extras as WXLoginFragment sends them). */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private static final String PHONE = "13700003333";

    @Rule
    public LocalServer server = new LocalServer();

    private BindingActivity binding;

    @Before
    public void openBinding() {
        UserScreens.routeFromThisApp();
        Hawk.delete("login");
        binding = start(navigate(ARouter.getInstance().build("/users/binding")
                .withString("uid", "wx-open-1").withString("name", "WeFan")
                .withString("gender", "女").withString("iconurl", "http://127.0.0.1:18080/head.png")));
    }

    private void type(int id, String text) {
        ((EditText) binding.findViewById(id)).setText(text);
    }

    @Test
    public void bindsThePhoneAndLogsIn() {
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":200,\"message\":\"sent\"}");
        server.reply("POST", "App_Config/user/wechatAuthorize", "{\"code\":200,\"data\":{\"token\":\"tk-wx\",\"username\":\"" + PHONE + "\"}}");
        server.reply("POST", "App_Config/user/getUserInfoC", "{\"code\":200,\"data\":{\"username\":\"" + PHONE
                + "\",\"telphone\":\"" + PHONE + "\",\"nickName\":\"WeFan\",\"sex\":\"F\"}}");
        assertEquals("WeFan", ((EditText) binding.findViewById(R.id.editname)).getText().toString());

        type(R.id.phononum, PHONE);
        click(binding.findViewById(R.id.btncode));
        waitForToast("验证码已发送，请耐心等待...");
        assertTrue(server.last("App_Config/user/newGetCaptcha").decodedBody.endsWith("&type=4&telphone=" + PHONE));

        type(R.id.editcode, "2468");
        click(binding.findViewById(R.id.binding));
        LocalServer.waitFor(binding::isFinishing);

        assertEquals(666, shadowOf(binding).getResultCode());
        assertEquals("openid=wx-open-1&siteId=1&telphone=" + PHONE + "&captcha=2468&nickname=WeFan&sex=F"
                        + "&logo=http://127.0.0.1:18080/head.png&inviteCode=",
                server.last("App_Config/user/wechatAuthorize").decodedBody);
        assertEquals(PHONE, ((UserInfoBean) Hawk.get("login")).getTelphone());
    }

    @Test
    public void refusedCodeAndBadPhoneAreShown() {
        server.reply("POST", "App_Config/user/newGetCaptcha", "{\"code\":207,\"message\":\"limit\"}");
        type(R.id.phononum, PHONE);
        click(binding.findViewById(R.id.btncode));
        waitForToast("获取验证码失败!");
        assertEquals("获取验证码失败!", toast());
        assertTrue(binding.findViewById(R.id.btncode).isEnabled());

        type(R.id.phononum, "123");
        type(R.id.editcode, "2468");
        click(binding.findViewById(R.id.binding));
        assertEquals("请输入正确的手机号", toast());
        assertNull(server.last("App_Config/user/wechatAuthorize"));
        assertFalse(binding.isFinishing());
    }
}
